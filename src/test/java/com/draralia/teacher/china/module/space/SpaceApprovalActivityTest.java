/*
 * Drives two paths from a logged-in home screen to the venue-application audit request. The first
 * path reaches SpaceApprovalActivity through the notification centre and agrees inside the list.
 * The second reaches it from a "venue_list" push and agrees on SpaceApprovalDetailActivity. Each
 * screen is built by hand from the intent the screen before it started, because Robolectric
 * records started activities without launching them. Both tests end by waiting for a recorded
 * audit POST that carries id 16 with status 3.
 */
package com.draralia.teacher.china.module.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.announcement.AnnouncementActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.space.manager.SpaceApprovalActivity;
import com.draralia.teacher.china.module.space.manager.SpaceApprovalDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notification centre's venue row, or a "venue_list" push, opens the approvals; agreeing sends status 3. */
@RunWith(RobolectricTestRunner.class)
public class SpaceApprovalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void managerAgreesInList() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.iv_icon_anno));
        AnnouncementActivity centre = Robolectric.buildActivity(AnnouncementActivity.class, TestSupport.nextScreen(home)).setup().get();
        TestSupport.tap((RecyclerView) centre.findViewById(R.id.rv_announcement), "场地申请待审批");
        Intent intent = TestSupport.nextScreen(centre);
        assertEquals(SpaceApprovalActivity.class.getName(), intent.getComponent().getClassName());

        SpaceApprovalActivity approvals = Robolectric.buildActivity(SpaceApprovalActivity.class, intent).setup().get();
        // Approvals are nested: the outer row found by its text holds a second list, and the agree
        // button sits on that inner row, which has the same text.
        View group = TestSupport.row((RecyclerView) approvals.findViewById(R.id.rv_approval), "六一排练");
        View row = TestSupport.row((RecyclerView) group.findViewById(R.id.item_aboutDetails_list), "六一排练");
        TestSupport.click(row.findViewById(R.id.tv_agree));
        // The recorded requests print as JSON with each body held as a string, so the body's own
        // quotes appear escaped and the match has to include the backslashes.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/vehiclevenue/venue_application/audit_venueapplication/")
                .toString().contains("{\\\"id\\\":16,\\\"status\\\":3"));
    }

    @Test
    public void managerAgreesInDetail() throws Exception {
        TestSupport.loginToHome();
        Intent opened = TestSupport.push("venue_list", "有新的场地申请待审批");
        assertEquals(SpaceApprovalActivity.class.getName(), opened.getComponent().getClassName());
        SpaceApprovalActivity approvals = Robolectric.buildActivity(SpaceApprovalActivity.class, opened).setup().get();
        View group = TestSupport.row((RecyclerView) approvals.findViewById(R.id.rv_approval), "六一排练");
        TestSupport.tap((RecyclerView) group.findViewById(R.id.item_aboutDetails_list), "六一排练");
        Intent intent = TestSupport.nextScreen(approvals);
        // The detail screen gets the same id 16 that its audit request must later send.
        assertEquals(16, intent.getIntExtra("application_id", 0));
        SpaceApprovalDetailActivity detail = Robolectric.buildActivity(SpaceApprovalDetailActivity.class, intent).setup().get();
        // Agree is tapped only once a text from the loaded application is on screen.
        TestSupport.waitFor(() -> TestSupport.shownTexts(detail.getWindow().getDecorView()).toString().contains("V20240502"));
        TestSupport.click(detail.findViewById(R.id.tv_agree));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/vehiclevenue/venue_application/audit_venueapplication/").toString().contains("{\\\"id\\\":16,\\\"status\\\":3"));
    }
}
