/*
 * Follows the Moment tab's students page to one student's photo screen, and checks that two photo
 * adapters take a new list through setPhotoData. The class qualifier gives a tall display, 2000dp
 * high. The UI test finds its targets by visible text and waits for a date label from the served
 * photos, while the adapter tests need no setup beyond the reset.
 */
package com.draralia.teacher.china.module.newmoment;

import static org.junit.Assert.assertEquals;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.PhotoListModel;
import com.draralia.teacher.china.model.PhotoListStu;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.moment.MomentUi;
import com.draralia.teacher.china.module.newmoment.adapter.PhotoDetailListAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.StudentPhotoListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Moment tab's students page opens one student's photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class NewPhotoListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void studentOpensTheirPhotos() throws Exception {
        HomeActivity home = MomentUi.momentTab(2);
        // Tapped by visible text: first the students tab, then the student's row.
        TestSupport.tap(home, "学生");
        TestSupport.tap(home, "李小明");
        NewPhotoListActivity photos = TestSupport.next(home, NewPhotoListActivity.class);
        // The screen counts as loaded once this date label from the student's photos is shown.
        TestSupport.waitShown(photos, "05-20");
    }

    @Test
    public void studentPhotoListShowsTheListItIsGiven() {
        StudentPhotoListAdapter adapter = new StudentPhotoListAdapter(R.layout.item_photo_activity_detail,
                new ArrayList<>(Arrays.asList(new PhotoListStu())));
        // The adapter is built with one item and then given two; a count of 2 shows that the new
        // list replaces the old one, where appending would give 3.
        adapter.setPhotoData(new ArrayList<>(Arrays.asList(new PhotoListStu(), new PhotoListStu())));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void photoDetailListShowsTheListItIsGiven() {
        PhotoDetailListAdapter adapter = new PhotoDetailListAdapter(R.layout.item_photo_activity_detail,
                new ArrayList<>(Arrays.asList(new PhotoListModel())));
        // The same check for the detail adapter: one item to start with, then a list of two gives
        // a count of 2.
        adapter.setPhotoData(new ArrayList<>(Arrays.asList(new PhotoListModel(), new PhotoListModel())));
        assertEquals(2, adapter.getItemCount());
    }
}
