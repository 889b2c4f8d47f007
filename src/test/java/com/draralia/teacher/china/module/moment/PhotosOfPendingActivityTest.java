/*
 * Walks from the albums page to the pending-approval list and approves the photos there. The
 * Moment tab opens in albums mode, and the right title button starts AlbumsActivity. The pending
 * entry then starts PhotosOfPendingActivity. After its photos load, the right title button and the
 * approve button raise a dialog, and its confirm must post one approval request.
 */
package com.draralia.teacher.china.module.moment;

import static org.junit.Assert.assertTrue;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The albums' pending entry lists photos waiting for approval; the teacher approves them all. */
@RunWith(RobolectricTestRunner.class)
public class PhotosOfPendingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void approveAllPendingPhotos() throws Exception {
        HomeActivity home = MomentUi.momentTab(1);
        TestSupport.click(home.findViewById(R.id.tv_right_func));
        AlbumsActivity albums = TestSupport.next(home, AlbumsActivity.class);
        TestSupport.tap(albums, "待审核");
        PhotosOfPendingActivity pending = TestSupport.next(albums, PhotosOfPendingActivity.class);
        // The title button becomes visible before the photo list's own answer has been handled, so
        // a further settle follows.
        TestSupport.waitFor(() -> pending.findViewById(R.id.tv_right_func).isShown());
        TestSupport.settle(); // the pending photos arrive in their own answer

        TestSupport.click(pending.findViewById(R.id.tv_right_func));
        TestSupport.click(pending.findViewById(R.id.ib_approve));
        // Earlier approval requests are counted just before the confirm. That way sent() and
        // get(before) pick out only the request this confirm produces.
        int before = TestSupport.requests("POST", "/api/teacher/7/approve/").size();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

        TestSupport.sent("POST", "/api/teacher/7/approve/", before);
        // The recorded request must carry the id 103, which shows that the selected photo reached
        // the request.
        assertTrue(TestSupport.requests("POST", "/api/teacher/7/approve/").get(before).toString().contains("103"));
    }
}
