/*
 * Robolectric tests that drive the teacher-development centre as a person would and check its
 * screens and server requests. Each test logs in through Taps, builds the centre and taps its
 * views. It then asserts which screen was started and what was recorded against the test server,
 * matched by method and path and often by query. Request counts are taken before an action, so
 * only the requests that action caused are checked. Three helpers build on one another: openCentre
 * opens the centre, opens follows a tap into the next screen, and pickClassAfterLoadMore checks
 * paging around a class filter.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.ApplySealActivityTest;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.module.teacherdevelop.fragment.ImgUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The teacher-development centre from Home's function panel, its tabs and links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ParentCenterActivityTest {

    /**
     * Every test starts from TestSupport.reset, because the assertions below count and read
     * recorded requests and stored login flags that would otherwise carry over from another test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void homeMenuOpensCentreWithLatestCourses() throws Exception {
        HomeActivity home = Taps.loginWithTeacherDevelop();
        // homeMenu hands back the Intent that tapping the parent_center entry started, so its
        // target class is checked before any centre is built.
        Intent intent = TestSupport.homeMenu(home, R.string.parent_center);
        assertEquals(ParentCenterActivity.class.getName(), intent.getComponent().getClassName());

        // The centre is built from that same Intent, so whatever extras Home put in it reach the
        // activity.
        final ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class, intent).setup().get();
        final View list = centre.findViewById(R.id.rv_list);
        // The list fills only after its request is answered, so the test waits for a known course
        // title before checking that the course path was asked.
        TestSupport.waitFor(() -> TestSupport.rows(list).contains("幼儿游戏观察"));
        // This only needs at least one request to the course path, not an exact number.
        assertTrue(TestSupport.requests("GET", "/api/staffdevelopment/traincourse/more_courses/").size() > 0);
        // 日志 keeps the first three of the four served posts.
        final View blog = centre.findViewById(R.id.rv_blog);
        // Waiting for one of the kept posts makes sure the blog list is filled before its rows are
        // read as a whole.
        TestSupport.waitFor(() -> TestSupport.rows(blog).contains("区角材料投放心得"));
        List<String> posts = TestSupport.rows(blog);
        assertTrue(posts.toString(), posts.containsAll(Arrays.asList("晨间接待的小妙招", "午睡环节的观察记录")));
        // The fourth served post must be absent; the posts list is the assertion message, so a
        // failure shows which rows were there.
        assertFalse(posts.toString(), posts.contains("家长会前的准备清单"));
    }

    /**
     * Builds the centre without an Intent after login, calling quiet after login and again after
     * setup, so the caller starts tapping only once the centre's own opening work has been given
     * its turn.
     */
    private ParentCenterActivity openCentre() throws Exception {
        Taps.loginWithTeacherDevelop();
        TestSupport.quiet();
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        TestSupport.quiet();
        return centre;
    }

    /** Taps the view, checks the screen it starts and opens that screen until its loading ends. */
    private static <T extends Activity> T opens(Activity from, View view, Class<T> screen, String request) throws Exception {
        // Counted before the tap, so the final assertion proves the new screen made a further
        // request to this path rather than counting earlier ones.
        int before = TestSupport.requests("GET", request).size();
        TestSupport.touchShown(view);
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the captured Intent, so the new screen gets any extras the tapped view's
        // screen put in it.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.quiet();
        // The rise in the count is the proof that the opened screen loaded; a screen that asked
        // nothing would fail here.
        assertTrue(TestSupport.requests("GET", request).size() > before);
        return opened;
    }

    /**
     * Pulls the course list in root up, which asks for page 2, then picks 线下课程 in its title bar's
     * class list, which asks for kind=3 from page 1.
     */
    private static void pickClassAfterLoadMore(View root) throws Exception {
        String courses = "/api/staffdevelopment/traincourse/more_courses/";
        // The count before the pull is handed to sent, so the query read below belongs to a
        // request made after the pull.
        int pulled = TestSupport.count("GET", courses);
        ApplySealActivityTest.pullUp(root.findViewById(R.id.refresh_layout));
        TestSupport.quiet();
        String more = TestSupport.sent("GET", courses, pulled).get("query").getAsString();
        // The pattern accepts page=2 only as a whole parameter, at the start or after an ampersand
        // and followed by one or by the end; so kind=1&page=2 passes while page=20 or subpage=2
        // fail.
        assertTrue(more, more.matches("(.*&)?page=2(&.*)?"));
        TitleBar title = root.findViewById(R.id.title_bar);
        // The title bar's right icon shows a popup; Robolectric keeps the latest PopupWindow shown
        // in the application, whose content view holds the class list.
        TestSupport.touchShown(title.getImgRightIcon());
        View classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Counted before the class is touched, so the query read below is the one the pick sent.
        int before = TestSupport.count("GET", courses);
        TestSupport.frames();
        TestSupport.touchShown(TestSupport.text(classes, "线下课程"));
        String query = TestSupport.sent("GET", courses, before).get("query").getAsString();
        // Both must hold: the class goes out as kind=3 and paging restarts, so a request like
        // kind=3&page=2 after the earlier pull fails.
        assertTrue(query, query.contains("kind=3") && query.matches("(.*&)?page=1(&.*)?"));
    }

    @Test
    public void moreColumnsOpensTheSpecialColumns() throws Exception {
        ParentCenterActivity centre = openCentre();
        View more = centre.findViewById(R.id.teacher_look_more);
        // Asks the scrolling parents to bring the whole link into view, since touchShown acts on a
        // view that is shown on screen.
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        SpecialListActivity columns = opens(centre, more, SpecialListActivity.class,
                "/api/staffdevelopment/training_column/training_sub_columns/");
        // A column's detail with its served categories: a class picked in its filter goes out as kind, its arrow closes it.
        RecyclerView list = columns.findViewById(R.id.rv_record);
        // The column list fills after its request, so await supplies the first row once it exists
        // and that row opens the detail screen.
        SpecialDetailActivity detail = opens(columns, TestSupport.await(() -> list.getChildAt(0)), SpecialDetailActivity.class,
                "/api/staffdevelopment/column_category/");
        String courses = "/api/staffdevelopment/training_column/sub_column_detail_for_teacher/";
        // A second-level category the server sent without "children" is picked like the others.
        TestSupport.scrollAndTouch(TestSupport.text(detail.findViewById(R.id.rv_01), "区角"));
        // Counted after the first-level pick, so the query read below is the one the second-level
        // pick sent.
        int picked = TestSupport.count("GET", courses);
        TestSupport.scrollAndTouch(TestSupport.text(detail.findViewById(R.id.rv_02), "建构区"));
        String category = TestSupport.sent("GET", courses, picked).get("query").getAsString();
        // The second-level pick goes out as category2_id carrying that category's id.
        assertTrue(category, category.contains("category2_id=612"));
        // The title bar is looked up inside fram_new_content, so the bar of that frame is the one
        // whose icons are tapped.
        TitleBar title = detail.findViewById(R.id.fram_new_content).findViewById(R.id.title_bar);
        TestSupport.touchShown(title.getImgRightIcon());
        View classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Same counting as in pickClassAfterLoadMore: only the request sent after the class is
        // touched is read.
        int before = TestSupport.count("GET", courses);
        TestSupport.frames();
        TestSupport.touchShown(TestSupport.text(classes, "线下课程"));
        String query = TestSupport.sent("GET", courses, before).get("query").getAsString();
        assertTrue(query, query.contains("kind=3"));
        // The left arrow finishes the detail screen; Robolectric does not destroy it on its own,
        // so isFinishing is what the test checks.
        TestSupport.touchShown(title.getImgLeftIcon());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void courseTabAndForumTabLoadFromTheServer() throws Exception {
        ParentCenterActivity centre = openCentre();
        // The centre's home tab already asks for courses when it opens, so only a rise over this
        // count proves the course tab asked again.
        int courses = TestSupport.requests("GET", "/api/staffdevelopment/traincourse/more_courses/").size();
        TestSupport.click(centre.findViewById(R.id.ll_com_book));
        TestSupport.quiet();
        assertTrue(TestSupport.requests("GET", "/api/staffdevelopment/traincourse/more_courses/").size() > courses);
        TestSupport.click(centre.findViewById(R.id.ll_profile));
        TestSupport.quiet();
        // Nothing was counted for the forum path before, so any request to it will do.
        assertTrue(TestSupport.requests("GET", "/api/staffdevelopment/learning_forum/more_list/").size() > 0);
    }

    /** A class picked in the course tab after a load-more asks for the filtered list's first page. */
    @Test
    public void courseFilterAfterLoadMoreStartsAtPageOne() throws Exception {
        ParentCenterActivity centre = openCentre();
        TestSupport.click(centre.findViewById(R.id.ll_com_book));
        TestSupport.quiet();
        // The course tab's views sit in content_frame, which is handed to the helper as the root
        // to search for the list and title bar.
        pickClassAfterLoadMore(centre.findViewById(R.id.content_frame));
    }

    /** A category's course centre: 筛选 shows the type panel, and a class picked after a load-more asks for page 1. */
    @Test
    public void courseCentreFiltersFromPageOne() throws Exception {
        ParentCenterActivity centre = openCentre();
        RecyclerView menu = centre.findViewById(R.id.rv_infant_menu);
        // The first row of the infant menu opens the course centre, and opens requires that screen
        // to ask for courses as it loads.
        NewCourseCenterActivity courses = opens(centre, TestSupport.await(() -> menu.getChildAt(0)),
                NewCourseCenterActivity.class, "/api/staffdevelopment/traincourse/more_courses/");
        TestSupport.click(courses.findViewById(R.id.tv_screen));
        // Tapping 筛选 must show the rl_select panel before any category is picked from it.
        assertEquals(View.VISIBLE, courses.findViewById(R.id.rl_select).getVisibility());
        // A sub-category of 保教实践 is dropped once another category (全部) is picked.
        TestSupport.scrollAndTouch(TestSupport.text(courses.findViewById(R.id.rv_01), "保教实践(2)"));
        TestSupport.scrollAndTouch(TestSupport.text(courses.findViewById(R.id.rv_02), "游戏(1)"));
        TestSupport.scrollAndTouch(TestSupport.text(courses.findViewById(R.id.rv_01), "全部"));
        // The decor view is passed as the root because on this screen the list and title bar are
        // the activity's own views.
        pickClassAfterLoadMore(courses.getWindow().getDecorView());
        // Read after the class pick, this query must carry no course_type2, since 全部 was chosen
        // after the 游戏(1) sub-category.
        String query = TestSupport.sent("GET", "/api/staffdevelopment/traincourse/more_courses/").get("query").getAsString();
        assertFalse(query, query.contains("course_type2"));
    }

    /** A camera photo that is no image (the camera app wrote nothing) does not crash the centre. */
    @Test
    public void emptyCameraPhotoDoesNotCrash() throws Exception {
        ParentCenterActivity centre = openCentre();
        // An empty file named output_image.jpg in the external cache is the photo the camera left
        // empty.
        File photo = new File(centre.getExternalCacheDir(), "output_image.jpg");
        photo.createNewFile();
        // Set directly on ImgUtil so the result handling finds the empty file.
        ImgUtil.imageUri = Uri.fromFile(photo);
        // The result is handed to the activity directly with no data Intent; the test only needs
        // the call to return without throwing or finishing the centre.
        centre.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(centre.isFinishing());
    }

    /** The pending-review page's upload field is answered once a photo is picked from the gallery. */
    @Test
    public void pendingPageUploadFieldIsAnsweredAfterAPick() throws Exception {
        Taps.loginWithTeacherDevelop();
        MyFurmPendingActivity pending = Robolectric.buildActivity(MyFurmPendingActivity.class).setup().get();
        WebView page = pending.findViewById(R.id.webView1);
        List<Uri[]> chosen = new ArrayList<>();
        // The file-chooser callback is chosen::add, so every answer the page gets lands in chosen;
        // the dialog's negative button then leads to the gallery pick read further down.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, chosen::add, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.frames();
        File photo = new File(pending.getCacheDir(), "form.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A real 4x4 PNG is written so that the picked file decodes as an image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(pending).getNextStartedActivityForResult().intent;
        // The gallery's answer is returned for the very Intent the page started, with the PNG's
        // file Uri as its data.
        shadowOf(pending).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The page's chooser is answered (null here: the host has no media store to keep the reduced copy in).
        assertEquals(1, chosen.size());
    }

    /** The home tab's scanner opens the staff-attendance scanner; a decoded course code is sent. */
    @Test
    public void scannerSendsTheCourseAttendanceCode() throws Exception {
        ParentCenterActivity centre = openCentre();
        TitleBar title = centre.findViewById(R.id.titleBar);
        TestSupport.click(title.getImgRightIcon());
        Intent intent = TestSupport.nextStarted(centre);
        assertEquals(ScanQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        // Both isAtt and isStaff extras must be true; a false or missing flag fails the assertion.
        assertTrue(intent.getBooleanExtra("isAtt", false) && intent.getBooleanExtra("isStaff", false));
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
        // No camera here: the decoder's answer for a course's attendance code is handed over as it would be.
        scan.handleDecode(new Result("{\"course_id\": \"11\", \"center_id\": 1, \"sign\": 0}", null, null,
                BarcodeFormat.QR_CODE), null);
        // The success toast is waited for before any request is read, so the attendance POST is
        // already recorded by then.
        TestSupport.waitFor(() -> scan.getString(R.string.course_attendance_code_suc).equals(ShadowToast.getTextOfLatestToast()));
        String body = TestSupport.requests("POST", "/api/staffdevelopment/teacher_attendance/update_attendance/")
                .get(0).getAsJsonObject().get("body").getAsString();
        // The JSON body keeps course_id as the string "11" from the decoded code, quotes included
        // and with no space after the colon.
        assertTrue(body, body.contains("\"course_id\":\"11\""));
    }
}
