/*
 * Exercises the class student list reached from the More tab on the home screen, and the screens
 * it leads to: a student's details and face entry, the avatar photo flow, copying a class invite
 * link and agreeing to a pending application. Each test starts from a fresh login, because setUp
 * resets TestSupport, logs in, taps the student-info menu entry and builds SelectStudentActivity
 * from the Intent home started. Outcomes are checked through the Intents each screen starts, the
 * texts shown in window decor views, the clipboard and the JSON bodies of recorded requests.
 * findText lets a test wait for a button by its visible text.
 */
package com.draralia.teacher.china.module.home.studentinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.HomeActivityTest;
import com.draralia.teacher.china.module.home.studentInvite.NewStudentManagerActivity;
import com.draralia.teacher.china.module.home.studentInvite.ParentInviteActivity;
import com.draralia.teacher.china.module.record.EntryFaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The class student list of the More tab, a student's info, parent invites and applications. */
@RunWith(RobolectricTestRunner.class)
public class SelectStudentActivityTest {

    /**
     * Rebuilt in setUp before every test, so no test sees another test's list state.
     */
    private SelectStudentActivity students;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        HomeActivity home = TestSupport.loginToHome();
        HomeActivityTest.tap(HomeActivityTest.openMore(home), home.getString(R.string.menu_school_student_info));
        students = Robolectric.buildActivity(SelectStudentActivity.class,
                HomeActivityTest.assertStarted(home, SelectStudentActivity.class)).setup().get();
    }

    /** A student's info and parents; the face entry opens. */
    @Test
    public void studentInfoShowsTheParents() throws Exception {
        ExpandableListView list = students.findViewById(R.id.ex_lv_child);
        // Once group 0 is expanded, flat position 0 is its header and position 1 is its first
        // child, so this click opens that child's details.
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
        Intent intent = HomeActivityTest.assertStarted(students, StudentInforNewActivity.class);
        // The student id travels as a long extra; the default of 0 makes a missing extra fail the
        // assertion.
        assertEquals(1L, intent.getLongExtra("student_select_id", 0));

        final StudentInforNewActivity info = Robolectric.buildActivity(StudentInforNewActivity.class, intent).setup().get();
        // Waits until the student's name has loaded, then checks that a parent's name is shown in
        // the same view tree.
        TestSupport.waitFor(() -> TestSupport.shownTexts(info.getWindow().getDecorView()).contains("花生"));
        assertTrue(TestSupport.shownTexts(info.getWindow().getDecorView()).toString().contains("李爸爸"));
        TestSupport.click(info.findViewById(R.id.ll_face));
        HomeActivityTest.assertStarted(info, EntryFaceActivity.class);
    }

    /** The camera's photo is cropped even when the app was killed while the camera was open. */
    @Test
    public void avatarPhotoAfterTheScreenWasRecreated() throws Exception {
        // Permissions and a mounted external storage are set up first, because taking a photo goes
        // through the camera and a file on external storage.
        TestSupport.grant();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((ExpandableListView) students.findViewById(R.id.ex_lv_child)).performItemClick(null, 1, 0);
        Intent intent = HomeActivityTest.assertStarted(students, StudentInforNewActivity.class);
        ActivityController<StudentInforNewActivity> first = Robolectric.buildActivity(StudentInforNewActivity.class, intent).setup();
        TestSupport.click(first.get().findViewById(R.id.rl_change_avatar));
        TestSupport.click(TestSupport.dialogRoot().findViewById(R.id.tv_take_photo));
        Bundle state = new Bundle();
        // Pausing, stopping and saving state mimics the system killing the activity while the
        // camera is open; the second instance is built from that bundle alone.
        first.pause().stop().saveInstanceState(state);
        StudentInforNewActivity info = Robolectric.buildActivity(StudentInforNewActivity.class, intent).setup(state).get();
        // The result arrives with no data Intent, so the crop Intent can only be built from what
        // the recreated instance restored out of the saved state.
        info.onActivityResult(StudentInforNewActivity.REQUEST_TAKE_PHOTO, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(info).getNextStartedActivity().getAction());
    }

    /** A class row's invite link -> copy the class's invite link. */
    @Test
    public void copyParentInviteLink() throws Exception {
        ExpandableListView list = students.findViewById(R.id.ex_lv_child);
        // The list is laid out first so getChildAt(0) returns a real row view.
        HomeActivityTest.layout(list);
        TestSupport.click(list.getChildAt(0).findViewById(R.id.tv_invite));
        final ParentInviteActivity invite = Robolectric.buildActivity(ParentInviteActivity.class,
                HomeActivityTest.assertStarted(students, ParentInviteActivity.class)).setup().get();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy click is repeated inside waitFor, because the clipboard is only filled once a
        // click succeeds; the loop ends as soon as a primary clip exists.
        TestSupport.waitFor(() -> {
            TestSupport.click(invite.findViewById(R.id.tv_copy_link));
            return clipboard.hasPrimaryClip();
        });
        assertEquals("https://example.com/invite/class-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The waiting-applications button -> agree to a student's application. */
    @Test
    public void agreeToAnApplication() throws Exception {
        final String waiting = students.getString(R.string.string_teacher_waiting);
        // waitFor hands back the supplier's non-null result, here the first view showing the
        // waiting-applications text.
        View button = TestSupport.waitFor(() -> findText(students.getWindow().getDecorView(), waiting));
        TestSupport.click(button);
        final NewStudentManagerActivity manager = Robolectric.buildActivity(NewStudentManagerActivity.class,
                HomeActivityTest.assertStarted(students, NewStudentManagerActivity.class)).setup().get();
        View row = TestSupport.waitFor(() -> HomeActivityTest.findRow(manager.findViewById(R.id.rv_list), "王小华"));
        // Audits already recorded are counted first, so the wait below ends on the request caused
        // by this click rather than an earlier one.
        int audits = TestSupport.requests("POST", "/api/guardians/applications/audit/").size();
        TestSupport.click(row.findViewById(R.id.tv_agree));
        JsonArray sent = TestSupport.waitFor(() -> {
            JsonArray all = TestSupport.requests("POST", "/api/guardians/applications/audit/");
            return all.size() > audits ? all : null;
        });
        // The newest audit body is recorded as a string and parsed again; it must name application
        // 5 with status 1.
        JsonObject body = new JsonParser().parse(sent.get(sent.size() - 1).getAsJsonObject().get("body").getAsString())
                .getAsJsonObject();
        assertEquals(5, body.get("application_id").getAsInt());
        assertEquals(1, body.get("status").getAsInt());
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * matches exactly; null means no match yet, which keeps waitFor polling. contentEquals
     * compares the text as a CharSequence, so styled text still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
