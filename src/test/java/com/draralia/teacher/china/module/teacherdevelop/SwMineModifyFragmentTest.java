/*
 * Robolectric tests of the centre's Mine tab and the screens its rows open. setUp logs in, builds
 * the centre and clicks ll_moment, and each test opens one row's screen and checks a row it shows
 * or a request it sends. The open and waitForRow helpers work on the centre field set in setUp.
 * Tests that come back to a screen keep its ActivityController so they can pause and resume it.
 * Some tests register their own served documents through TestSupport.docs before the screen asks
 * for them.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.applySeal.ApplySealActivityTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The centre's Mine tab and the screens its rows open, with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class SwMineModifyFragmentTest {

    /**
     * Built fresh in setUp for every test and already switched to the Mine tab.
     */
    private ParentCenterActivity centre;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Taps.loginWithTeacherDevelop();
        TestSupport.quiet();
        centre = Robolectric.buildActivity(ParentCenterActivity.class).setup().get();
        TestSupport.quiet();
        // ll_moment switches the centre to the tab whose rows the tests click.
        TestSupport.click(centre.findViewById(R.id.ll_moment));
        TestSupport.quiet();
    }

    /**
     * Clicks a centre row, checks which screen it started and builds that screen from the same
     * Intent; unlike opens in the centre tests, it makes no request assertion.
     */
    private <T extends Activity> T open(int rowId, Class<T> screen) throws Exception {
        TestSupport.click(centre.findViewById(rowId));
        Intent intent = TestSupport.nextStarted(centre);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lists fill only after their request is answered, so the test waits until rv_list shows a row
     * with the given text.
     */
    private static void waitForRow(Activity screen, String text) throws Exception {
        final View list = screen.findViewById(R.id.rv_list);
        TestSupport.waitFor(() -> TestSupport.rows(list).contains(text));
    }

    @Test
    public void historyListsStudiedCourses() throws Exception {
        waitForRow(open(R.id.ll_history, MyHistoryActivity.class), "绘本阅读指导");
    }

    @Test
    public void noticeCentreListsMessages() throws Exception {
        waitForRow(open(R.id.ll_notice, MyMessageActivity.class), "新课程已上线");
    }

    @Test
    public void pointsCollectSendsTheActionType() throws Exception {
        MyPointsActivity points = open(R.id.ll_gift, MyPointsActivity.class);
        waitForRow(points, "保温杯");
        final View get = points.findViewById(R.id.ll_get);
        // The collect button is waited on until it shows; it is clicked only when visible.
        TestSupport.waitFor(() -> get.getVisibility() == View.VISIBLE);
        TestSupport.click(get);
        // Exactly one POST is awaited before its body is read, so a double send would never
        // satisfy the wait.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/staffdevelopment/learning_game/collect_reward_point/").size() == 1);
        String body = TestSupport.requests("POST", "/api/staffdevelopment/learning_game/collect_reward_point/")
                .get(0).getAsJsonObject().get("body").getAsString();
        // action_type goes out as the bare number 1, not a quoted string.
        assertTrue(body, body.contains("\"action_type\":1"));
    }

    @Test
    public void monthlyRankingListsTeachers() throws Exception {
        waitForRow(open(R.id.ll_month_raking, MyRankingActivity.class), "陈老师");
    }

    @Test
    public void myTreeOpensTheGameWhenTheServerAllowsIt() throws Exception {
        // is_use_game must be asked before the tree is tapped, as the tap opens the game only when
        // the server allows it.
        TestSupport.waitFor(() -> TestSupport.requests("POST", "/api/staffdevelopment/learning_game/is_use_game/").size() > 0);
        TestSupport.click(centre.findViewById(R.id.rl_my_tree));
        Intent intent = TestSupport.nextStarted(centre);
        assertEquals(GameWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").contains("/staffdevelopment/game/home/"));
    }

    /** Back on My favourites after a load-more, the list starts again at page 1, not adding page 2 again. */
    @Test
    public void favouritesReloadFromPageOneOnReturn() throws Exception {
        String path = "GET /api/staffdevelopment/my_training/collect_list/";
        // The two keys differ only by ?page=2, so page 1 answers 绘本阅读指导 and page 2 answers 音乐游戏;
        // seeing each row tells which page loaded.
        TestSupport.docs().add(path, new JsonParser().parse("{\"data\":[{\"course_name\":\"绘本阅读指导\",\"kind\":1}]}"));
        TestSupport.docs().add(path + "?page=2", new JsonParser().parse("{\"data\":[{\"course_name\":\"音乐游戏\",\"kind\":1}]}"));
        // Row 2 of the Mine menu opens My favourites.
        TestSupport.touchRow((RecyclerView) centre.findViewById(R.id.rv_infant_menu), 2);
        ActivityController<MyCollectionsActivity> screen = Robolectric.buildActivity(MyCollectionsActivity.class, TestSupport.nextStarted(centre)).setup();
        waitForRow(screen.get(), "绘本阅读指导");
        ApplySealActivityTest.pullUp(screen.get().findViewById(R.id.refresh_layout));
        waitForRow(screen.get(), "音乐游戏");
        // Pausing then resuming through the controller is how the test leaves the screen and comes
        // back to it.
        screen.pause().resume();
        TestSupport.settle();
        JsonArray asked = TestSupport.requests("GET", "/api/staffdevelopment/my_training/collect_list/");
        // Only the last request is checked: after the return it must ask for page 1 again rather
        // than page 2.
        assertTrue(asked.get(asked.size() - 1).getAsJsonObject().get("query").getAsString().contains("page=1"));
    }

    /** Back on My homework with the not-submitted tab chosen, that tab's list is loaded again. */
    @Test
    public void homeworkResumedOnNotSubmittedTabLoadsThatList() throws Exception {
        TestSupport.docs().add("GET /api/staffdevelopment/traincourse/my_unsubmitted_homework/", new JsonParser().parse(
                "{\"home_works_list\":[{\"course_name\":\"音乐游戏\",\"course_kind\":3,\"is_create_time\":\"2026-12-01T09:00:00Z\",\"home_work_status\":0}]}"));
        // Row 1 of the Mine menu opens My homework.
        TestSupport.touchRow((RecyclerView) centre.findViewById(R.id.rv_infant_menu), 1);
        ActivityController<MyNewHomeWorkActivity> screen = Robolectric.buildActivity(MyNewHomeWorkActivity.class, TestSupport.nextStarted(centre)).setup();
        TestSupport.settle();
        TestSupport.click(screen.get().findViewById(R.id.not_submit));
        TestSupport.settle();
        // Both counts are taken after the tab is chosen, so only requests caused by the resume can
        // change them.
        int submitted = TestSupport.requests("GET", "/api/staffdevelopment/traincourse/myhomework_list/").size();
        int unsubmitted = TestSupport.requests("GET", "/api/staffdevelopment/traincourse/my_unsubmitted_homework/").size();
        screen.pause().resume();
        TestSupport.settle();
        // The resume must add exactly one request for the not-submitted list and none for the
        // submitted one.
        assertEquals(unsubmitted + 1, TestSupport.requests("GET", "/api/staffdevelopment/traincourse/my_unsubmitted_homework/").size());
        assertEquals(submitted, TestSupport.requests("GET", "/api/staffdevelopment/traincourse/myhomework_list/").size());
        // Last, as rows() lays the list out over the screen: the tab shows its own rows.
        waitForRow(screen.get(), "音乐游戏");
    }

    /** A month picked in My homework's month filter goes out with the submitted list's request. */
    @Test
    public void homeworkMonthFilterSendsTheMonth() throws Exception {
        String path = "/api/staffdevelopment/traincourse/myhomework_list/";
        TestSupport.touchRow((RecyclerView) centre.findViewById(R.id.rv_infant_menu), 1);
        MyNewHomeWorkActivity screen = Robolectric.buildActivity(MyNewHomeWorkActivity.class, TestSupport.nextStarted(centre)).setup().get();
        TestSupport.settle();
        // ll_class shows the month popup, read through Robolectric's latest PopupWindow.
        TestSupport.click(screen.findViewById(R.id.ll_class));
        View months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int before = TestSupport.count("GET", path);
        // Taps the row whose text is 三月份 in the popup's rv_class_list.
        TestSupport.tap((RecyclerView) months.findViewById(R.id.rv_class_list), "三月份");
        String query = TestSupport.sent("GET", path, before).get("query").getAsString();
        // month_date=3 must be a whole parameter: the pattern rejects month_date=31 or
        // month_date=30.
        assertTrue(query, query.matches("(.*&)?month_date=3(&.*)?"));
    }
}
