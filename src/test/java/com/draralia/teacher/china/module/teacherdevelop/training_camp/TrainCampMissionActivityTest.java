/*
 * Robolectric tests of a training camp's mission answer and of its course tab. openAnswer walks
 * from the centre's camp icon through the camp list, the camp detail and its mission page to the
 * answer screen. On the way it keeps the camp detail in the static camp field, which later steps
 * and tests reuse. Answers are checked through the body of the submit request. Photo answers go
 * through TrainCampImageUploadService, which the tests build and start from the Intent the screen
 * started; the outcome depends on the Qiniu token served. The last test checks that a course
 * search after a load-more lists only its own answer, from page 1.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.ApplySealActivityTest;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterActivity;
import com.draralia.teacher.china.module.teacherdevelop.Taps;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment.TrainCourseCenterFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.TrainCampImageUploadService;
import com.draralia.teacher.china.view.TitleBar;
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

/** A camp's mission, from the centre's camp icon, done with a text answer or with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainCampMissionActivityTest {

    /** The camp openAnswer went through. */
    private static TrainCampDetailActivity camp;

    @Before
    public void setUp() throws Exception {
        // Every test begins from TestSupport.reset; some tests change the served token document
        // and read the first recorded submit, so neither should carry over between tests.
        TestSupport.reset();
    }

    /** The answer screen of the camp's first mission, opened as the person would. */
    private static AddMissionActivity openAnswer() throws Exception {
        Taps.loginWithTeacherDevelop();
        TestSupport.quiet();
        ParentCenterActivity centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        TestSupport.quiet();
        View icon = centre.findViewById(R.id.staff_edu);
        // The camp icon is scrolled into view before it is touched, since it may sit below the
        // visible part of the 360x640dp screen.
        TestSupport.scrollAndTouch(icon);
        TrainCampListActivity camps = Robolectric.buildActivity(TrainCampListActivity.class,
                TestSupport.nextStarted(centre)).setup().get();
        RecyclerView campList = camps.findViewById(R.id.rv_family_task);
        TestSupport.waitFor(() -> TestSupport.rows(campList).contains("新教师训练营"));
        // Once 新教师训练营 shows, its row, the first in the list, is clicked to open the camp detail.
        TestSupport.click(campList.getChildAt(0));
        camp = Robolectric.buildActivity(TrainCampDetailActivity.class,
                TestSupport.nextStarted(camps)).setup().get();
        ((ViewPager) camp.findViewById(R.id.viewPager)).setCurrentItem(2);
        // quiet runs after the pager is moved to its third page, so that page's fragment can load
        // its missions.
        TestSupport.quiet();
        // Which fragment holds the missions is not fixed here, so every fragment's view is
        // searched for an rv_family_task list showing 观察一次户外游戏; waitFor hands back the list once
        // the lambda returns one instead of null.
        RecyclerView missions = TestSupport.waitFor(() -> {
            for (android.support.v4.app.Fragment page : camp.getSupportFragmentManager().getFragments()) {
                // Fragments that have no view yet are skipped rather than dereferenced.
                RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rv_family_task);
                if (list != null && TestSupport.rows(list).contains("观察一次户外游戏")) {
                    return list;
                }
            }
            return null;
        });
        TestSupport.click(missions.getChildAt(0));
        Intent intent = TestSupport.nextStarted(camp);
        assertEquals(TrainCampMissionActivity.class.getName(), intent.getComponent().getClassName());
        TrainCampMissionActivity mission = Robolectric.buildActivity(TrainCampMissionActivity.class, intent).setup().get();
        TestSupport.quiet();

        // iv_send on the mission screen starts the answer screen, which is built from that Intent
        // and returned.
        TestSupport.click(mission.findViewById(R.id.iv_send));
        return Robolectric.buildActivity(AddMissionActivity.class, TestSupport.nextStarted(mission)).setup().get();
    }

    /**
     * Parses the body of the first recorded submit as JSON; tests call it only after the answer
     * screen is finishing, when that submit exists.
     */
    private static JsonObject submitted() {
        String body = TestSupport.requests("POST", "/api/staffdevelopment/training_camp/submit_learning_task/")
                .get(0).getAsJsonObject().get("body").getAsString();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    @Test
    public void missionIsReleasedWithTheWrittenAnswer() throws Exception {
        AddMissionActivity add = openAnswer();
        assertEquals("观察一次户外游戏", ((TextView) add.findViewById(R.id.edit_name)).getText().toString());
        // Releasing with no content written must send no submit at all, as the assertion below
        // checks.
        TestSupport.click(add.findViewById(R.id.btn_release));
        TestSupport.quiet();
        assertEquals(0, TestSupport.requests("POST", "/api/staffdevelopment/training_camp/submit_learning_task/").size());

        ((EditText) add.findViewById(R.id.edit_content)).setText("孩子们轮流搭建滑梯");
        TestSupport.click(add.findViewById(R.id.btn_release));
        // The answer screen finishing marks the end of the submit, so the body is read only after
        // that.
        TestSupport.waitFor(add::isFinishing);
        JsonObject sent = submitted();
        // getAsString reads id as "9" whether the body holds it as a number or a string.
        assertEquals("9", sent.get("id").getAsString());
        assertEquals("孩子们轮流搭建滑梯", sent.get("content").getAsString());
        // A text-only answer must still carry a files array, which is empty; a missing array would
        // make getAsJsonArray return null and fail.
        assertEquals(0, sent.getAsJsonArray("files").size());

        // Back on the camp's course tab: a served type and its sub-type filter the courses;
        // the tab's back arrow leaves the camp.
        TestSupport.scrollAndTouch(TestSupport.find(camp.findViewById(R.id.indicator), TextView.class, "课程"));
        TestSupport.quiet();
        // Each pick is followed by quiet, so the last course request includes both the type and
        // the sub-type.
        TestSupport.scrollAndTouch(TestSupport.text(camp.findViewById(R.id.rv_01), "班级管理"));
        TestSupport.quiet();
        TestSupport.scrollAndTouch(TestSupport.text(camp.findViewById(R.id.rv_02), "家园沟通"));
        TestSupport.quiet();
        String query = TestSupport.sent("GET", "/api/staffdevelopment/training_camp/camp_type_courses/").get("query").getAsString();
        // The last course request must carry the camp id, the picked type and the picked sub-type
        // together.
        assertTrue(query, query.contains("id=3") && query.contains("type=31") && query.contains("camp_type2=311"));
        TestSupport.touchShown(((TitleBar) camp.findViewById(R.id.title_bar)).getImgLeftIcon());
        // The course tab's back arrow leaves the camp detail, which Robolectric shows as
        // isFinishing.
        assertTrue(camp.isFinishing());
    }

    @Test
    public void photoAnswerIsSubmittedOnceItsUploadIsStored() throws Exception {
        AddMissionActivity add = openAnswer();
        ((EditText) add.findViewById(R.id.edit_content)).setText("滑梯前排队");
        TestSupport.click(add.findViewById(R.id.img_select_pic));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            // The file holds plain bytes, not image data; this test only needs a picked file that
            // can be uploaded and stored.
            out.write("a photo of the slide".getBytes("UTF-8"));
        }
        // img_select_pic started a picker for a result; it is answered with the file's Uri as
        // data.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestSupport.click(add.findViewById(R.id.btn_release));
        // Release starts the upload service instead of submitting, and waitFor returns that
        // service Intent once it appears.
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // No submit may be sent before the upload is done.
        assertEquals(0, TestSupport.requests("POST", "/api/staffdevelopment/training_camp/submit_learning_task/").size());
        // Robolectric only records started services, so the test builds the service from that
        // Intent and runs onStartCommand with start id 1.
        Robolectric.buildService(TrainCampImageUploadService.class, upload).create().startCommand(0, 1);
        TestSupport.waitFor(add::isFinishing);
        // The server must hold the upload under camp/9-1.jpg, and the same key must appear in the
        // submitted files.
        assertNotNull(TestSupport.server().getUpload("camp/9-1.jpg"));
        JsonObject file = submitted().getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("camp/9-1.jpg", file.get("key").getAsString());
        // The written content goes out together with the photo in that same submit.
        assertEquals("滑梯前排队", submitted().get("content").getAsString());
    }

    /** A photo whose upload Qiniu refuses (a token it can't read) is not sent with the answer as stored. */
    @Test
    public void photoAnswerWhoseUploadIsRefusedIsNotSubmitted() throws Exception {
        // The served token is changed before the answer screen opens, so the upload gets a token
        // Qiniu refuses.
        TestSupport.docs().getAsJsonObject("POST /api/fileupload/qiniu-token/").addProperty("token", "expired");
        AddMissionActivity add = openAnswer();
        ((EditText) add.findViewById(R.id.edit_content)).setText("滑梯前排队");
        TestSupport.click(add.findViewById(R.id.img_select_pic));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write("a photo of the slide".getBytes("UTF-8"));
        }
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        TestSupport.click(add.findViewById(R.id.btn_release));
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        TrainCampImageUploadService service = Robolectric.buildService(TrainCampImageUploadService.class, upload)
                .create().startCommand(0, 1).get();
        String submit = "/api/staffdevelopment/training_camp/submit_learning_task/";
        // Waits for either outcome, the service stopping itself or a submit arriving, so any
        // submit that was sent is counted by the assertion below.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf() || TestSupport.count("POST", submit) > 0);
        TestSupport.settle();
        assertEquals(0, TestSupport.count("POST", submit));
        // The release button is enabled again, so the person can release the answer once more.
        assertTrue(add.findViewById(R.id.btn_release).isEnabled());
    }

    /** Released again once Qiniu takes the photo, the answer goes with that one photo, not also the refused one. */
    @Test
    public void photoAnswerReleasedAgainAfterARefusedUploadSendsThePhotoOnce() throws Exception {
        JsonObject token = TestSupport.docs().getAsJsonObject("POST /api/fileupload/qiniu-token/");
        // The working token is kept so it can be served again for the second release.
        String good = token.get("token").getAsString();
        token.addProperty("token", "expired");
        AddMissionActivity add = openAnswer();
        ((EditText) add.findViewById(R.id.edit_content)).setText("滑梯前排队");
        TestSupport.click(add.findViewById(R.id.img_select_pic));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write("a photo of the slide".getBytes("UTF-8"));
        }
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.click(add.findViewById(R.id.btn_release));
        Intent upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Robolectric.buildService(TrainCampImageUploadService.class, upload).create().startCommand(0, 1);
        // The button coming back on marks the end of the refused attempt, the point where a second
        // release can be made.
        TestSupport.waitFor(() -> add.findViewById(R.id.btn_release).isEnabled());

        // Serving the working token again lets the second upload succeed.
        token.addProperty("token", good);
        TestSupport.click(add.findViewById(R.id.btn_release));
        upload = TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Robolectric.buildService(TrainCampImageUploadService.class, upload).create().startCommand(0, 1);
        TestSupport.waitFor(add::isFinishing);
        // Exactly one file entry: the refused attempt adds no second entry to files.
        assertEquals(1, submitted().getAsJsonArray("files").size());
    }

    /** A search after the course tab has loaded a second page lists its answer alone, from page 1. */
    @Test
    public void courseSearchAfterLoadingMoreReplacesTheList() throws Exception {
        // Only the camp field set by openAnswer is needed; the answer screen itself is not used.
        openAnswer();
        TestSupport.scrollAndTouch(TestSupport.find(camp.findViewById(R.id.indicator), TextView.class, "课程"));
        TestSupport.quiet();
        View courses = null;
        // The course tab's view is taken from the TrainCourseCenterFragment among the camp's
        // fragments; if more than one matched, the last would win.
        for (android.support.v4.app.Fragment page : camp.getSupportFragmentManager().getFragments()) {
            if (page instanceof TrainCourseCenterFragment) {
                courses = page.getView();
            }
        }
        String path = "/api/staffdevelopment/training_camp/camp_type_courses/";
        ApplySealActivityTest.pullUp(courses.findViewById(R.id.refresh_layout));
        TestSupport.quiet();
        String query = TestSupport.sent("GET", path).get("query").getAsString();
        // The pull-up must have asked for page 2 before the search is tried.
        assertTrue(query, query.matches("(.*&)?page=2(&.*)?"));
        ((EditText) courses.findViewById(R.id.search_name)).setText("面谈");
        TestSupport.click(courses.findViewById(R.id.search_tv));
        TestSupport.quiet();
        query = TestSupport.sent("GET", path).get("query").getAsString();
        // The search must send a name parameter and restart at page 1.
        assertTrue(query, query.contains("name=") && query.matches("(.*&)?page=1(&.*)?"));
        // Exactly one item is listed, the search's answer, with no rows kept from pages 1 and 2.
        assertEquals(1, ((RecyclerView) courses.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
