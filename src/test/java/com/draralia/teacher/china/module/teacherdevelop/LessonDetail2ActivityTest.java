/*
 * Exercises a training course opened from the course centre: buying it, its exam, homework and
 * notes tabs, and the offline course in the centre's second row. setUp logs in, builds
 * ParentCenterActivity, touches its first course row and builds LessonDetail2Activity from the
 * started intent, keeping both screens in fields for the tests. page finds a tab's fragment view
 * by class, tab waits for that tab's rows, and sent parses the first POST body recorded for a
 * path. Server answers are altered through TestSupport.docs() before the screen that asks for them
 * is built.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.teacherdevelop.fragment.HomeWorkListFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.LessonListFragment;
import com.draralia.teacher.china.module.teacherdevelop.remark.fragment.RemarkListFragment;
import com.draralia.teacher.china.module.teacherdevelop.service.WorkUploadService;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamResultActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment.TestExamListFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A course opened from the centre's list: buying it, its exam, homework and notes tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LessonDetail2ActivityTest {

    /**
     * Set by setUp before every test; page and tab look up fragments in this screen.
     */
    private LessonDetail2Activity course;
    /**
     * Kept so a test can open another course row with touchCourse.
     */
    private ParentCenterActivity centre;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Taps.loginWithTeacherDevelop();
        TestSupport.quiet();
        centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        TestSupport.quiet();
        touchCourse(0);
        Intent intent = TestSupport.nextStarted(centre);
        assertEquals(LessonDetail2Activity.class.getName(), intent.getComponent().getClassName());
        course = Robolectric.buildActivity(LessonDetail2Activity.class, intent).setup().get();
        TestSupport.quiet();
    }

    /** Taps the centre's course row at the position where its home tab draws it, scrolled to as a user would. */
    private void touchCourse(int position) throws Exception {
        RecyclerView list = centre.findViewById(R.id.rv_list);
        // Asking for layout lets the list attach its rows, so the child can appear while await
        // polls.
        list.requestLayout();
        // position indexes attached children, so it matches the adapter position only while the
        // list is scrolled to its top.
        View row = TestSupport.await(() -> list.getChildCount() > position ? list.getChildAt(position) : null);
        TestSupport.scrollAndTouch(row);
    }

    /** The view of the course's tab page of the given kind. */
    private View page(Class<? extends Fragment> page) {
        for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
            // The first attached fragment of the class wins; with none, the AssertionError names
            // the missing tab.
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
    }

    /** The list of the course's tab page of the given kind, laid out once its rows have come. */
    private RecyclerView tab(Class<? extends Fragment> page) throws Exception {
        RecyclerView list = page(page).findViewById(R.id.rv_list);
        // Waiting for rows keeps tests from reading children of a list whose answer has not come
        // yet.
        TestSupport.waitFor(() -> !TestSupport.rows(list).isEmpty());
        return list;
    }

    private static JsonObject sent(String path) {
        // Only the first POST recorded for the path is read; with none recorded, get(0) throws.
        String body = TestSupport.requests("POST", path).get(0).getAsJsonObject().get("body").getAsString();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    @Test
    public void buyingAPricedCourseCreatesAnOrderAndStaysUnpaid() throws Exception {
        TextView buy = course.findViewById(R.id.tv_button);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // The label ends with the price 99 written with one decimal.
        assertTrue(buy.getText().toString(), buy.getText().toString().endsWith("$ 99.0"));
        TestSupport.touchShown(buy);
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/estore/purchase-order/").size() == 1);
        // The order names course 11, the course the centre's first row opened.
        assertEquals(11, sent("/api/estore/purchase-order/").get("course").getAsInt());
        // The order's credentials are fetched, but no payment app on the host takes them: the screen asks for one,
        // the course stays locked and the cover's buy button tries the same order again.
        TestSupport.toast(course, R.string.txt_install_payment_ocbc);
        assertEquals(1, TestSupport.requests("GET", "/api/estore/purchase-order/1/ocbc-paynow-credentials/").size());
        assertTrue(buy.isEnabled());
        TestSupport.touchShown(course.findViewById(R.id.tv_buy));
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/estore/purchase-order/1/ocbc-paynow-credentials/").size() == 2);
        // Counting both endpoints proves the retry: credentials are fetched twice for order 1, yet
        // only one order is created.
        assertEquals(1, TestSupport.requests("POST", "/api/estore/purchase-order/").size());
    }

    @Test
    public void anOfflineCoursesBuyButtonTriesAgainWhenNoPaymentAppTakesTheOrder() throws Exception {
        // Row 1 is the second course, which opens the offline detail screen rather than
        // LessonDetail2Activity.
        touchCourse(1);
        LessonDetailOfflineActivity offline = TestSupport.next(centre, LessonDetailOfflineActivity.class);
        TestSupport.quiet();
        // The second course's detail is its own, not the first one's.
        TestSupport.waitShown(offline, "二楼多功能室");
        assertEquals("班级管理线下课", ((TextView) offline.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.touchShown(offline.findViewById(R.id.tv_button));
        TestSupport.toast(offline, R.string.txt_install_payment_ocbc);
        // After the refusal the buy button stays enabled, so the cover's buy can try again.
        assertTrue(offline.findViewById(R.id.tv_button).isEnabled());
        TestSupport.touchShown(offline.findViewById(R.id.tv_buy));
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/estore/purchase-order/1/ocbc-paynow-credentials/").size() == 2);
    }

    @Test
    public void anOfflineCourseWhoseLessonsAnswerHasNoLessonsStillShowsItsDetail() throws Exception {
        // The member is keyed with the query id=12 and aimed at the offline course's lessons
        // request; its answer has a reward_point and no lessons.
        TestSupport.docs().add("GET /api/staffdevelopment/traincourse/lessons/?id=12",
                new JsonParser().parse("{\"reward_point\": 0}"));
        touchCourse(1);
        LessonDetailOfflineActivity offline = TestSupport.next(centre, LessonDetailOfflineActivity.class);
        TestSupport.quiet();
        // The course opened in setUp asked for its lessons first; this is the offline course's answer, handled.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/staffdevelopment/traincourse/lessons/").size() == 2);
        TestSupport.quiet();
        // The venue text shows that the detail still rendered after the answer with no lessons.
        TestSupport.waitShown(offline, "二楼多功能室");
    }

    @Test
    public void examTabTakesTheExamAndOpensTheResult() throws Exception {
        RecyclerView exams = tab(TestExamListFragment.class);
        // tv_right_now on the first exam row starts the exam.
        TestSupport.click(exams.getChildAt(0).findViewById(R.id.tv_right_now));
        Intent intent = TestSupport.nextStarted(course);
        assertEquals(TestExamActivity.class.getName(), intent.getComponent().getClassName());
        TestExamActivity exam = Robolectric.buildActivity(TestExamActivity.class, intent).setup().get();
        TestSupport.quiet();
        // The single-choice group is looked up until the exam's questions have loaded.
        RadioGroup options = TestSupport.waitFor(() -> (RadioGroup) exam.findViewById(R.id.rg_single_option));
        ((RadioButton) options.getChildAt(0)).setChecked(true);
        TestSupport.click(exam.findViewById(R.id.tv_next));
        // The positive button of the latest alert confirms the submission before the result screen
        // starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent result = TestSupport.nextStarted(exam);
        assertEquals(TestExamResultActivity.class.getName(), result.getComponent().getClassName());
        // With -1 as the default, a missing extra fails instead of matching; the result screen
        // must get the filled exam's id, 51.
        assertEquals(51, result.getIntExtra("filled_exam_id", -1));
        JsonObject answer = sent("/api/staffdevelopment/lesson_exam/submit_exam/").getAsJsonArray("questions")
                .get(0).getAsJsonObject();
        assertEquals("41", answer.get("answer").getAsString());
    }

    @Test
    public void homeworkWithAPhotoIsSubmittedAndTheUploadReachesStorage() throws Exception {
        // The homework tab's first row, tapped where the pager draws it (the host draws no frames, so the pager
        // goes to the tab at once).
        ((ViewPager) course.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        RecyclerView homework = page(HomeWorkListFragment.class).findViewById(R.id.rv_list);
        TestSupport.touchShown(TestSupport.await(() -> homework.getChildAt(0)));
        Intent intent = TestSupport.nextStarted(course);
        assertEquals(HomeWorkActivity.class.getName(), intent.getComponent().getClassName());
        HomeWorkActivity write = Robolectric.buildActivity(HomeWorkActivity.class, intent).setup().get();
        // The send button follows the text: it is disabled while the text is empty and enabled
        // once something is typed.
        assertFalse("an empty homework can't be sent", write.findViewById(R.id.tv_button).isEnabled());
        ((EditText) write.findViewById(R.id.et_homework)).setText("孩子们在搭积木");
        assertTrue(write.findViewById(R.id.tv_button).isEnabled());

        RecyclerView photos = write.findViewById(R.id.rv_add_picture);
        TestSupport.rows(photos);
        // The first tile of the picture list opens the picker; its started intent is answered
        // below.
        TestSupport.click(photos.getChildAt(0).findViewById(R.id.fiv));
        // A small real file in the cache directory gives the returned Uri something to read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocks.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write("a photo of blocks".getBytes("UTF-8"));
        }
        Intent picker = shadowOf(write).getNextStartedActivityForResult().intent;
        // The picker's result is delivered by hand with RESULT_OK and the file's Uri, as the
        // picker would return it.
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestSupport.click(write.findViewById(R.id.tv_button));
        TestSupport.waitFor(write::isFinishing);
        JsonObject text = sent("/api/staffdevelopment/traincourse/submit_or_update_homework/");
        // Lesson 101 is the homework row's lesson, and the text goes out exactly as typed.
        assertEquals(101, text.get("lesson_id").getAsInt());
        assertEquals("孩子们在搭积木", text.get("text").getAsString());
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The upload service is started with batch 7; the default of -1 makes a missing extra
        // fail.
        assertEquals(7, upload.getLongExtra("batch_id", -1));
        // Robolectric only records started services, so the service is created and given a start
        // command by hand.
        Robolectric.buildService(WorkUploadService.class, upload).create().startCommand(0, 1);
        // The stored upload's path carries batch id 7.
        assertNotNull(TestSupport.waitFor(() -> TestSupport.server().getUpload("homework/7-1.jpg")));
    }

    @Test
    public void homeworkOpenedFromTheLessonListIsSubmittedForItsLesson() throws Exception {
        // The lessons tab (the first): the lesson's row opened, its homework tapped under its attachments.
        RecyclerView lessons = tab(LessonListFragment.class);
        // rl_open unfolds the lesson's row so that its attachments, the homework among them, can
        // be touched.
        TestSupport.scrollAndTouch(lessons.getChildAt(0).findViewById(R.id.rl_open));
        TestSupport.scrollAndTouch(TestSupport.text(lessons, "作业"));
        Intent intent = TestSupport.nextStarted(course);
        assertEquals(HomeWorkActivity.class.getName(), intent.getComponent().getClassName());
        HomeWorkActivity write = Robolectric.buildActivity(HomeWorkActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.et_homework)).setText("孩子们在搭积木");
        TestSupport.click(write.findViewById(R.id.tv_button));
        TestSupport.waitFor(write::isFinishing);
        // Reached from the lesson list, the homework is submitted for the same lesson 101 as it is
        // from the homework tab.
        assertEquals(101, sent("/api/staffdevelopment/traincourse/submit_or_update_homework/").get("lesson_id").getAsInt());
    }

    /** A homework sent back for changes, opened before storage is allowed, brings its image once it is. */
    @Test
    public void homeworkToModifyDownloadsItsImageOnceStorageIsGranted() throws Exception {
        // The homework's answer carries submit id 3 and one image, the image the modify screen
        // must show.
        TestSupport.docs().add("GET /api/staffdevelopment/traincourse/click_homework/", new JsonParser().parse(
                "{\"submit_id\": 3, \"data\": {\"homework_imgs\": [{\"file_url\": \"/media/n6-photo.jpg\"}]}}"));
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Storage is denied while the screen is built, so its request waits for the permission
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        // the extras MyHomeWorkActivity puts on a lesson's homework of status 4
        Intent intent = new Intent(course, HomeWorkModifyActivity.class).putExtra("lesson_id", 101)
                .putExtra("kind", "1").putExtra("status", 4).putExtra("name", "游戏观察").putExtra("course_name", "幼儿游戏观察");
        HomeWorkModifyActivity modify = Robolectric.buildActivity(HomeWorkModifyActivity.class, intent).setup().get();
        TestSupport.quiet();
        // The teacher allows storage in the system's dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // The grant is handed straight to the fragment tagged RxPermissions, as the system would
        // hand it after its dialog.
        modify.getFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(42, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        RecyclerView photos = modify.findViewById(R.id.rv_add_picture);
        TestSupport.waitFor(() -> photos.getAdapter().getItemCount() == 2); // the image and the add tile
    }

    @Test
    public void notesTabAddsAndDeletesNotes() throws Exception {
        RecyclerView notes = tab(RemarkListFragment.class);
        assertTrue(TestSupport.shownTexts(notes).contains("记录要客观"));
        // The add button lives in the list's parent, not in a row.
        View add = ((View) notes.getParent()).findViewById(R.id.tv_add);
        TestSupport.click(add);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.comment_input)).setText(" 多记录对话 ");
        // The input holds spaces around the text, and the posted note must arrive trimmed.
        TestSupport.click(editor.findViewById(R.id.tv_commit_comment));
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/staffdevelopment/lesson_exam/create_coursenote/").size() == 1);
        JsonObject note = sent("/api/staffdevelopment/lesson_exam/create_coursenote/");
        // The note is tied to the course by id 11, the same course id that the purchase order
        // sends.
        assertEquals(11, note.get("id").getAsInt());
        assertEquals("多记录对话", note.get("text").getAsString());

        // Delete on the first row asks for confirmation before anything is posted.
        TestSupport.click(notes.getChildAt(0).findViewById(R.id.tv_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/staffdevelopment/lesson_exam/delete_coursenote/").size() == 1);
        // The deleted note is the first row's note, id 61.
        assertEquals(61, sent("/api/staffdevelopment/lesson_exam/delete_coursenote/").get("id").getAsInt());
    }
}
