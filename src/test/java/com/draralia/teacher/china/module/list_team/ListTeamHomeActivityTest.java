/*
 * Opens the HQ workspace after a normal login, with the HQ token in force, and checks what its
 * tabs and buttons do: switching to a school account, the dashboard and rating links, and logging
 * out. Each test calls openWorkspace first, which stores the token and makes it the session's
 * token before the screen opens. The fixed screen size lets views lay out, so touches land on
 * shown views.
 */
package com.draralia.teacher.china.module.list_team;

import static com.draralia.teacher.china.TestSupport.count;
import static com.draralia.teacher.china.TestSupport.dialogRoot;
import static com.draralia.teacher.china.TestSupport.nextScreen;
import static com.draralia.teacher.china.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.home.LoginActivity;
import com.draralia.teacher.china.module.teacherdevelop.DriverStoreWebActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The HQ workspace from the More tab header: switch to a school account, DDPY, dashboard, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ListTeamHomeActivityTest {

    /**
     * The logged-in home; it serves as the context of the workspace intent.
     */
    private HomeActivity home;

    @After
    public void tearDown() {
        // Closes the screens a test left open so they do not carry into the next test.
        TestSupport.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        home = TestSupport.loginToHome();
    }

    /**
     * Opens the HQ workspace with the intent the More tab header's switch button builds (shown while
     * an hq_token is stored); that button switches the session to the HQ token first.
     */
    private ListTeamHomeActivity openWorkspace() throws Exception {
        SharePrefUtils.saveString("hq_token", "example-teacher-token");
        // Taking the session token from the stored value makes later calls carry the HQ token.
        com.draralia.teacher.china.GlobalParams.token = SharePrefUtils.getString("hq_token");
        return open(ListTeamHomeActivity.class, new Intent(home, ListTeamHomeActivity.class));
    }

    @Test
    public void pickingASchoolAccountLoadsItsProfile() throws Exception {
        ListTeamHomeActivity hq = openWorkspace();
        // Waits for the account-list call so the switch dialog has rows to offer.
        TestSupport.await(() -> count("GET", "/api/accounts/teacher_switch/") > 0);
        TestSupport.quiet();
        // The 课程中心 and 论坛 tabs' back arrows lead back to the home tab.
        for (int tab : new int[] {R.id.ll_com_book, R.id.ll_profile}) {
            // Each tab replaces the content frame; its title bar's left icon must bring back the
            // home tab with the switch button shown.
            TestSupport.touchShown(hq.findViewById(tab));
            TestSupport.quiet();
            TitleBar title = hq.findViewById(R.id.content_frame).findViewById(R.id.title_bar);
            TestSupport.touchShown(title.getImgLeftIcon());
            TestSupport.await(() -> hq.findViewById(R.id.switch_people) != null && hq.findViewById(R.id.switch_people).isShown());
        }
        View switchPeople = hq.findViewById(R.id.switch_people);
        // Counts profile calls so the wait below only passes on the call the pick causes.
        int before = count("GET", "/api/teacher/");
        TestSupport.touchShown(switchPeople);
        RecyclerView accounts = dialogRoot().findViewById(R.id.recycler);
        TestSupport.quiet();
        // Lets the dialog's list draw its rows; getChildAt(0) is null until then.
        TestSupport.frames();
        TestSupport.touchShown(accounts.getChildAt(0));
        TestSupport.await(() -> count("GET", "/api/teacher/") > before);
    }

    @Test
    public void dashboardAndRatingOpenFromTheWorkspace() throws Exception {
        ListTeamHomeActivity hq = openWorkspace();
        // The lambda returns null until the dashboard tile is visible, so the click never lands on
        // a hidden view.
        final View dashboard = TestSupport.await(() -> {
            View found = hq.findViewById(R.id.rl_show_01);
            return found != null && found.getVisibility() == View.VISIBLE ? found : null;
        });
        TestSupport.click(dashboard);
        assertEquals(DriverStoreWebActivity.class.getName(), nextScreen(hq).getComponent().getClassName());
        // The rating entry in the same workspace opens the DDPY web screen.
        TestSupport.click(hq.findViewById(R.id.ll_03));
        assertEquals(DDPYWebActivity.class.getName(), nextScreen(hq).getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLogin() throws Exception {
        ListTeamHomeActivity hq = openWorkspace();
        TestSupport.await(() -> count("GET", "/api/accounts/teacher_switch/") > 0);
        TestSupport.quiet();
        // Opens the tab that holds the exit row, then waits for that row to exist.
        TestSupport.click(hq.findViewById(R.id.ll_moment));
        View exit = TestSupport.await(() -> hq.findViewById(R.id.rl_exit));
        TestSupport.click(exit);
        assertEquals(LoginActivity.class.getName(), nextScreen(hq).getComponent().getClassName());
        // Logging out clears the stored HQ token to an empty string and finishes the workspace.
        assertEquals("", SharePrefUtils.getString("hq_token"));
        assertTrue(hq.isFinishing());
    }
}
