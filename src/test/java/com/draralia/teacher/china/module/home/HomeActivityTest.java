/*
 * Tests the home screen reached after login: its tab labels, the sliding function panel, the menu
 * entries and More rows that start other screens, account switching, feedback, logout, account
 * deletion and the bundled user agreement. setUp resets state and grants storage and camera
 * permission; most tests then log in through TestSupport and act on Home. The public static
 * helpers at the end drive lists and buttons: row scrolls a RecyclerView until findRow sees the
 * text, tap sends a down/up pair to a row's centre, press sends only a down, and assertStarted
 * skips started intents that name no component.
 */
package com.draralia.teacher.china.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.attendance.locationattendance.SignInActivity;
import com.draralia.teacher.china.module.healthtest.HealthTestActivity;
import com.draralia.teacher.china.module.home.fragment.MoreFragment;
import com.draralia.teacher.china.module.lease.ConsumablesLeaseActivity;
import com.draralia.teacher.china.module.lease.MaterialLeaseActivity;
import com.draralia.teacher.china.module.list_team.ListTeamHomeActivity;
import com.draralia.teacher.china.module.pay.PayActivity;
import com.draralia.teacher.china.module.portfolio.PortFolioListActivity;
import com.draralia.teacher.china.module.purchase.PurchaseActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The home screen after log-in, its tabs, function menu and More tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void homeShowsAfterLogin() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        List<String> texts = TestSupport.shownTexts(home.getWindow().getDecorView());
        // Prints the shown texts so a failing run's log shows what Home displayed.
        System.out.println("Home screen shows: " + texts);
        assertTrue(texts.toString(), !home.isFinishing());
        // Each of the four tab labels must be among the shown texts.
        for (int label : new int[] {R.string.menu_home, R.string.menu_school_commbook, R.string.tab_activity, R.string.more}) {
            assertTrue(texts.toString(), texts.contains(home.getString(label)));
        }
        // The panel starts hidden; the infant button slides it in and the cancel button slides it
        // back out.
        assertFalse(panelShown(home));
        TestSupport.click(home.findViewById(R.id.img_infant));
        assertTrue(panelShown(home));
        TestSupport.click(home.findViewById(R.id.text_infant_cancel));
        assertFalse(panelShown(home));
    }

    /** Whether the function panel's entries have slid onto the screen (they wait below it when hidden). */
    private static boolean panelShown(HomeActivity home) {
        // Runs 400 ms of main-looper time so the slide animation ends before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        int[] at = new int[2];
        home.findViewById(R.id.rv_infant_menu).getLocationOnScreen(at);
        // Shown means the panel's top lies above the decor view's bottom edge; hidden, it sits at
        // or below that edge.
        return at[1] < home.getWindow().getDecorView().getHeight();
    }

    /** The entries nothing added before: portfolio, health test, and sign-in where punching is allowed. */
    @Test
    public void addedMenuEntriesAndMoreRowsOpenTheirScreens() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        RecyclerView menu = home.findViewById(R.id.rv_infant_menu);
        TestSupport.click(home.findViewById(R.id.img_infant));
        tap(menu, home.getString(R.string.menu_school_portfolio));
        assertStarted(home, PortFolioListActivity.class);
        tap(menu, home.getString(R.string.text_menu_healthtest));
        assertStarted(home, HealthTestActivity.class);
        // Without the canpunch flag saved, the sign-in entry must be absent from the panel.
        assertTrue(!TestSupport.shownTexts(menu).contains(home.getString(R.string.attendance_sign)));

        RecyclerView more = openMore(home);
        tap(more, home.getString(R.string.menu_school_portfolio));
        assertStarted(home, PortFolioListActivity.class);
        tap(more, home.getString(R.string.menu_material_lease));
        assertStarted(home, MaterialLeaseActivity.class);
        tap(more, home.getString(R.string.menu_consumables_lease));
        assertStarted(home, ConsumablesLeaseActivity.class);
        tap(more, home.getString(R.string.purchase_logo_in));
        assertStarted(home, PurchaseActivity.class);
        tap(more, home.getString(R.string.title_pay));
        assertStarted(home, PayActivity.class);
        tap(more, home.getString(R.string.account_kill));
        assertStarted(home, DeleteAccountActivity.class);

        // With the flag saved, a newly built Home makes its menu again, now including the sign-in
        // entry.
        SharePrefUtils.saveBoolean("canpunch", true);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(again.findViewById(R.id.img_infant));
        tap(again.findViewById(R.id.rv_infant_menu), again.getString(R.string.attendance_sign));
        assertStarted(again, SignInActivity.class);
    }

    /** The server's count of unfinished medicine requests shows on the medicine entry. */
    @Test
    public void medicineCountShowsOnTheMenu() throws Exception {
        final HomeActivity home = TestSupport.loginToHome();
        TestSupport.click(home.findViewById(R.id.img_infant));
        TestSupport.waitFor(() -> TestSupport.shownTexts(row(home.findViewById(R.id.rv_infant_menu),
                home.getString(R.string.txt_infant_menu_medicine))).contains("3"));
    }

    /**
     * More header -> SwichActivity -> another account: home reopens with that account's token, and
     * its menus follow that account's permissions (the purchase row the first one was granted is gone).
     */
    @Test
    public void switchToALinkedAccountLogsInAgain() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        TestSupport.waitFor(() -> SharePrefUtils.getBoolean("switchornot"));
        RecyclerView more = openMore(home);
        String purchase = home.getString(R.string.purchase_logo_in);
        // Asserts the purchase row exists for the first account; after the switch it must be gone.
        row(more, purchase);
        // The header row is found by the teacher's name, and its change button acts on touch-down,
        // so press is used instead of a click.
        press(row(more, "王老师").findViewById(R.id.change_people));
        Intent intent = assertStarted(home, SwichActivity.class);

        SwichActivity swich = Robolectric.buildActivity(SwichActivity.class, intent).setup().get();
        // The accounts list fills in later, so findRow is polled until the target school's row
        // appears.
        View account = TestSupport.waitFor(() -> findRow(swich.findViewById(R.id.rv_list), "星星幼儿园"));
        TestSupport.click(account);
        // Choosing the account stores its token; waiting on that ensures the second login finished
        // before Home is checked.
        TestSupport.waitFor(() -> "second-teacher-token".equals(SharePrefUtils.getString("Properties_token")));
        // The new Home is built from the intent the old one started, and the old one must be
        // finishing.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, assertStarted(home, HomeActivity.class)).setup().get();
        assertTrue(home.isFinishing());
        assertFalse(TestSupport.rows(openMore(again)).contains(purchase));
        // The last teacher-profile request must carry the new token as a jwt Authorization header,
        // so later calls use the switched account.
        JsonArray profiles = TestSupport.requests("GET", "/api/teacher/");
        assertEquals("jwt second-teacher-token", profiles.get(profiles.size() - 1).getAsJsonObject()
                .getAsJsonObject("headers").get("Authorization").getAsString());
    }

    /** With an HQ token stored, the More header's switch button opens the HQ screen under it. */
    @Test
    public void switchToTheHqAccount() throws Exception {
        // A stored HQ token is what makes the header's switch button lead to the HQ screen.
        SharePrefUtils.saveString("hq_token", "hq-token");
        HomeActivity home = TestSupport.loginToHome();
        View button = row(openMore(home), "王老师").findViewById(R.id.switch_people);
        press(button);
        // A down event alone starts nothing; the up event dispatched next completes the switch.
        assertNull("a finger only landing on the button switches nothing", TestSupport.startedScreen(home));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 0, 0, 0));
        assertStarted(home, ListTeamHomeActivity.class);
        assertTrue(home.isFinishing());
        // The switch puts the HQ token into the global token and clears the stored teacher token.
        assertEquals("hq-token", GlobalParams.token);
        assertEquals("", SharePrefUtils.getString("Properties_token"));
    }

    /** More -> feedback -> the text goes to the server. */
    @Test
    public void sendFeedback() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        tap(openMore(home), home.getString(R.string.feedback));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                assertStarted(home, FeedbackActivity.class)).setup().get();
        TestSupport.click(feedback.findViewById(R.id.feedback));
        // Submitting with empty content sends no request.
        assertEquals(0, TestSupport.requests("POST", "/api/feedback/").size());
        feedback.content.setText("请增加夜间模式");
        TestSupport.click(feedback.findViewById(R.id.feedback));
        TestSupport.waitFor(() -> TestSupport.shownTexts(feedback.getWindow().getDecorView())
                .contains(feedback.getString(R.string.feedback_submitted)));
        // The recorded request keeps its body as a string, so it is parsed again to read the
        // content field.
        String body = TestSupport.requests("POST", "/api/feedback/").get(0).getAsJsonObject().get("body").getAsString();
        assertEquals("请增加夜间模式", new JsonParser().parse(body).getAsJsonObject().get("content").getAsString());
    }

    /** More -> log out -> confirm: the session is gone and the login screen opens. */
    @Test
    public void logOut() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        tap(openMore(home), home.getString(R.string.btn_logout));
        // Presses the dialog's confirm button directly, then idles the looper so the logout's
        // effects run before the checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", SharePrefUtils.getString("Properties_token"));
    }

    /** More -> delete account: only with the box ticked; then the login screen opens. */
    @Test
    public void deleteAccount() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        tap(openMore(home), home.getString(R.string.account_kill));
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
                assertStarted(home, DeleteAccountActivity.class)).setup().get();
        TestSupport.click(delete.feedback);
        // With the box unticked, pressing the button shows a prompt to tick it.
        assertTrue(TestSupport.shownTexts(delete.getWindow().getDecorView()).contains("请勾选按钮"));
        TestSupport.click(delete.ivRecentIsolate);
        TestSupport.click(delete.feedback);
        assertStarted(delete, LoginActivity.class);
        // Exactly one delete request is recorded, because the unticked press sent none.
        assertEquals(1, TestSupport.requests("POST", "/api/account/delete_account/").size());
        assertEquals("", SharePrefUtils.getString("Properties_token"));
    }

    /** H7b: a refused deletion (status 0) shows its failure text and keeps the session. */
    @Test
    public void deleteAccountRefused() throws Exception {
        // Registers a status-0 answer for the delete endpoint before login, so the delete request
        // below receives it.
        TestSupport.docs().add("POST /api/account/delete_account/", new JsonParser().parse("{\"status\": 0}"));
        HomeActivity home = TestSupport.loginToHome();
        tap(openMore(home), home.getString(R.string.account_kill));
        DeleteAccountActivity delete = Robolectric.buildActivity(DeleteAccountActivity.class,
                assertStarted(home, DeleteAccountActivity.class)).setup().get();
        TestSupport.click(delete.ivRecentIsolate);
        TestSupport.click(delete.feedback);
        TestSupport.waitShown(delete, "注销失败");
        // The stored token stays non-empty, so the session survives the refusal.
        assertFalse(SharePrefUtils.getString("Properties_token").isEmpty());
    }

    /** More -> user agreement opens the bundled page. */
    @Test
    public void readTheUserAgreement() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        tap(openMore(home), home.getString(R.string.txt_use_agreement));
        MainWebActivity web = Robolectric.buildActivity(MainWebActivity.class,
                assertStarted(home, MainWebActivity.class)).setup().get();
        // The WebView must have loaded the asset page, and the asset's title must equal the
        // agreement label.
        assertEquals("file:///android_asset/www/yonghu.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
        // Reads the whole asset: the \A delimiter makes next return the entire stream as one
        // token.
        String page = new java.util.Scanner(web.getAssets().open("www/yonghu.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("<title>" + home.getString(R.string.txt_use_agreement) + "</title>"));
    }

    // ---- helpers shared by the home tests ----

    /** The next screen started (permission requests skipped) is the given one. */
    public static Intent assertStarted(android.app.Activity from, Class<?> screen) throws Exception {
        Intent next = TestSupport.nextStarted(from);
        // Keeps taking started intents until one names a component; that first one is the intent
        // checked and returned.
        while (next.getComponent() == null) {
            next = TestSupport.nextStarted(from);
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Shows the More tab and returns its list. */
    public static RecyclerView openMore(HomeActivity home) {
        // Tapping the profile tab shows More; its fragment is then found among those attached, and
        // its list is returned.
        TestSupport.click(home.findViewById(R.id.ll_profile));
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreFragment) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached when no attached fragment is a MoreFragment.
        throw new AssertionError("no More tab");
    }

    /** Lays a list out at a phone's size (the paused looper runs no drawing frames). */
    public static void layout(View view) {
        // Measures exactly 720 by 1280 pixels and lays out at the origin, so rows exist even
        // though no drawing frames run.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The shown row of a list holding the text, or null. */
    public static View findRow(RecyclerView list, String text) {
        // Lays the list out first so its children reflect the current scroll position.
        layout(list);
        // Only attached children are searched, so a row scrolled out of view yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row holding the text, scrolling the list down to it. */
    public static View row(RecyclerView list, String text) {
        // Starts from the top so a single downward pass covers the whole list.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At most 40 half-height steps; after findRow's 1280-pixel layout each step scrolls 640
        // pixels, about 25,600 in all before the assertion fails.
        for (int turn = 0; turn < 40; turn++) {
            View row = findRow(list, text);
            if (row != null) {
                return row;
            }
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(text + " not in " + TestSupport.shownTexts(list));
    }

    /** Taps a row of a list that takes taps through RecyclerOnItemTouchListener (apart in time: no double tap). */
    public static void tap(RecyclerView list, String text) {
        // Idles 400 ms first so this tap lands apart in time from any earlier one and is not read
        // as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View row = row(list, text);
        // The coordinates are relative to the list, as dispatching on the list expects; a row with
        // top 0 and height 200 gets y = 100.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up share one timestamp, so the gesture has no duration.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a view that acts on touch-down (the More header's buttons). */
    public static void press(View view) {
        // Sends only a down event at (0, 0); a view that acts on release needs a separate up, as
        // the HQ switch test sends.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
