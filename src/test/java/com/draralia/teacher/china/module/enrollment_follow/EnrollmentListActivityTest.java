/*
 * Tests the enquiry screens: browsing the list and calling from a row, adding a follow-up to an
 * enquiry, confirming an empty intention picker, and the lists opened from announcements. setUp
 * resets and logs in for each test and keeps home as the Context for Intents. tearDown closes all
 * opened screens. POST bodies are checked through count followed by sent.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.open;
import static com.draralia.teacher.china.TestSupport.pickWheels;
import static com.draralia.teacher.china.TestSupport.sent;
import static com.draralia.teacher.china.TestSupport.waitShown;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enquiries (Home menu, pref viewenrollment): browse and call, add a follow-up, follow-ups due (announcement). */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentListActivityTest {

    /**
     * The logged-in home screen, used only as the Context for each Intent.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.loginToHome();
    }

    @Test
    public void enquiriesListAndThePhoneOpensTheDialer() throws Exception {
        EnrollmentListActivity list = open(EnrollmentListActivity.class, new Intent(home, EnrollmentListActivity.class));
        waitShown(list, "小明");
        // The first row's view holder exists only once position 0 has been laid out. Until then
        // the lambda returns null, and await tries again.
        View phone = TestSupport.await(() -> list.rvList.findViewHolderForAdapterPosition(0) == null ? null
                : list.rvList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_phone));
        TestSupport.click(phone);
        // Other screens may have been started before the dialer. The loop drains started Intents
        // until it finds one with ACTION_DIAL, and returns null if none has appeared yet so that
        // await retries.
        Intent dial = TestSupport.await(() -> {
            Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
            while (next != null && !Intent.ACTION_DIAL.equals(next.getAction())) {
                next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
            }
            return next;
        });
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialer receives the phone number as a tel: URI.
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void followUpIsAddedToTheEnquiry() throws Exception {
        // enrollment_form_id 15 names the enquiry the follow-up belongs to, and it must come back
        // unchanged in the POST body.
        Intent intent = new Intent(home, EnrollmentFollowAddActivity.class).putExtra("enrollment_form_id", 15);
        EnrollmentFollowAddActivity form = open(EnrollmentFollowAddActivity.class, intent);
        // The time row opens a wheel picker, and pickWheels confirms it so that the follow time is
        // filled before commit.
        TestSupport.click(form.findViewById(R.id.ll_follow_time));
        pickWheels();
        form.etWaitInput.setText("约参观");
        int before = count("POST", "/api/enquiry/followup/");
        TestSupport.click(form.findViewById(R.id.tv_commit));
        JsonObject body = sent("POST", "/api/enquiry/followup/", before);
        assertEquals(15, body.get("enrollment_form_id").getAsInt());
        assertEquals("约参观", body.get("todo").getAsString());
    }

    /** With no intentions loaded, confirming the empty intention picker keeps the form open. */
    @Test
    public void emptyIntentionPickerIsConfirmed() throws Exception {
        // With the intention answer removed, the picker opens with nothing in it. pick(0) then
        // confirms without any item at index 0, and the form must still be open afterwards.
        TestSupport.docs().remove("GET /api/enquiry/intention/");
        Intent intent = new Intent(home, EnrollmentFollowAddActivity.class).putExtra("enrollment_form_id", 15);
        EnrollmentFollowAddActivity form = open(EnrollmentFollowAddActivity.class, intent);
        TestSupport.settle();
        TestSupport.click(form.findViewById(R.id.ll_follow_arrow));
        TestSupport.pick(0);
        assertEquals(false, form.isFinishing());
    }

    /** Opened from an announcement, the list asks for the new enquiries its status label shows. */
    @Test
    public void fromAnnouncementListsNewEnquiries() throws Exception {
        open(EnrollmentListActivity.class, new Intent(home, EnrollmentListActivity.class).putExtra("isFromAnnounce", true));
        // status=0 is the query expected when the list is opened with isFromAnnounce set.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/enquiry/list/").toString().contains("status=0"));
    }

    @Test
    public void followUpsDueList() throws Exception {
        // The follow-ups-due screen must list 小明 once its data loads.
        EnrollmentListAnnounceActivity list = open(EnrollmentListAnnounceActivity.class, new Intent(home, EnrollmentListAnnounceActivity.class));
        waitShown(list, "小明");
    }
}
