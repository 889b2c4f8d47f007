/*
 * Tests the class portfolio list: what it requests on opening, the publish screen's avatar frame
 * colours, row rebinding, rename and delete, creating a portfolio with a new subject, subject
 * lists opened before their data comes, and sharing. openList logs in, builds the list activity
 * and waits for a known title; the editor tests use it as their starting point. Server responses
 * come from TestSupport.docs(), and each test checks the requests through TestSupport.sent.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioListAdapter;
import com.draralia.teacher.china.view.Dialog.PortfolioShareCodeDialog;
import com.draralia.teacher.china.view.Dialog.PortfolioShareDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The class portfolio list (v4) the Home menu entry "menu_school_portfolio" and a push open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortFolioListActivityTest {

    /** Logs in and opens the list with the Intent the entry builds. */
    static PortFolioListActivity openList() throws Exception {
        HomeActivity home = TestSupport.loginToHome();
        // The intent is built with home as the context, and setup() takes the activity through
        // create, start and resume.
        PortFolioListActivity list = Robolectric.buildActivity(PortFolioListActivity.class,
                new Intent(home, PortFolioListActivity.class)).setup().get();
        // The returned view is dropped; the call is there for its lookup of the first portfolio's
        // title.
        TestSupport.text(list, "小一班上学期成长册");
        return list;
    }

    /**
     * Opens the dialog behind opener and its subject list before the server answers with the
     * class's subjects, then picks the subject once it is listed.
     */
    private static void pickSubjectFromListOpenedEarly(View opener) throws Exception {
        // Adds the subjects answer to the response documents before the dialog is opened.
        TestSupport.docs().add("GET /api/portfoliov4/subjects/",
                new JsonParser().parse("[{\"id\": 31, \"name\": \"春天\"}]"));
        Dialog dialog;
        // Both clicks run in one block synchronized on the server object; the subjects are then
        // awaited only after the block ends.
        synchronized (TestSupport.server()) {
            TestSupport.click(opener);
            dialog = ShadowDialog.getLatestDialog();
            TestSupport.click(dialog.findViewById(R.id.tv_select));
        }
        // The subject list sits in a popup window, so it is fetched as the application's latest
        // popup rather than from the dialog.
        ListView subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_class_select);
        TestSupport.await(() -> TestSupport.shownTexts(subjects).contains("春天"));
        // Position 0 is the only subject in the added answer.
        subjects.performItemClick(subjects.getChildAt(0), 0, 0);
        assertEquals("春天", ((TextView) dialog.findViewById(R.id.tv_select)).getText().toString());
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void listsClassPortfoliosAndFetchesShareLink() throws Exception {
        openList();
        // The list request must be scoped to class 1, and the share link request to center 1.
        assertTrue(TestSupport.sent("GET", "/api/portfoliov4/portfolio/").get("query").getAsString().contains("klass=1"));
        assertTrue(TestSupport.sent("GET", "/api/pay/share/share_url/").get("query").getAsString().contains("center_id=1"));
    }

    /** The publish screen frames a student whose guardian finished in green and one still waiting in white. */
    @Test
    public void publishScreenFramesEachStudentByItsOwnStatus() throws Exception {
        PortFolioListActivity list = openList();
        TestSupport.tap(list, "小一班下学期成长册");
        PortfolioPublishActivity publish = TestSupport.next(list, PortfolioPublishActivity.class);
        // Each student's avatar frame is a GradientDrawable whose fill colour shows that student's
        // status.
        View done = TestSupport.row(publish, "张小红").findViewById(R.id.ll_avatar);
        View waiting = TestSupport.row(publish, "李小明").findViewById(R.id.ll_avatar);
        assertEquals(publish.getResources().getColor(R.color.green),
                ((GradientDrawable) done.getBackground()).getColor().getDefaultColor());
        assertEquals(publish.getResources().getColor(R.color.white),
                ((GradientDrawable) waiting.getBackground()).getColor().getDefaultColor());
    }

    /** A row that showed a published portfolio and is reused for a draft leaves the published badge white. */
    @Test
    public void draftRowReusedFromPublishedKeepsPublishedBadgeWhite() throws Exception {
        PortFolioListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_portfolio);
        PortfolioListAdapter adapter = (PortfolioListAdapter) rows.getAdapter();
        BaseViewHolder row = (BaseViewHolder) rows.findViewHolderForAdapterPosition(0);
        Portfolio first = adapter.getData().get(0);
        // Binding the same holder first with status 3, then with status 0, mimics a published row
        // being reused for a draft.
        first.setStatus(3);
        adapter.onBindViewHolder(row, 0);
        first.setStatus(0);
        adapter.onBindViewHolder(row, 0);
        // A drawable fresh from resources shares its constant state with the ones handed to rows,
        // so a colour change made to a row's badge without mutate() would show up here.
        assertEquals(list.getResources().getColor(R.color.white),
                ((GradientDrawable) list.getResources().getDrawable(R.drawable.bg_portfolio_published)).getColor().getDefaultColor());
    }

    @Test
    public void renameAndDeleteReachServer() throws Exception {
        PortFolioListActivity list = openList();
        TestSupport.click(TestSupport.row(list, "小一班下学期成长册").findViewById(R.id.right_rename));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_create)).setText("下学期成长册");
        // Confirms the rename dialog; the PUT must carry the new name for portfolio 12.
        TestSupport.confirm();
        assertEquals("下学期成长册", TestSupport.sent("PUT", "/api/portfoliov4/portfolio/12/").get("name").getAsString());
        TestSupport.click(TestSupport.row(list, "下学期成长册").findViewById(R.id.right_delete));
        TestSupport.confirm();
        TestSupport.sent("POST", "/api/portfoliov4/portfolio/12/delete/");
        View portfolios = list.findViewById(R.id.rv_portfolio);
        // Waits until the deleted portfolio leaves the list, then checks that the other portfolio
        // is still there.
        TestSupport.waitFor(() -> !TestSupport.rows(portfolios).contains("下学期成长册"));
        assertTrue(TestSupport.rows(portfolios).contains("小一班上学期成长册"));
    }

    @Test
    public void createsPortfolioWithNewSubject() throws Exception {
        PortFolioListActivity list = openList();
        TestSupport.click(list.findViewById(R.id.img_right_icon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // rb_select switches the dialog to entering a new subject, so a subject POST goes out
        // before the portfolio POST.
        TestSupport.click(dialog.findViewById(R.id.rb_select));
        ((EditText) dialog.findViewById(R.id.edt_create_theme)).setText("秋天");
        ((EditText) dialog.findViewById(R.id.edt_create)).setText("秋季成长册");
        TestSupport.click(dialog.findViewById(R.id.btn_confirm));
        assertEquals("秋天", TestSupport.sent("POST", "/api/assessmentsv2/subjects/").get("name").getAsString());
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov4/portfolio/");
        assertEquals("秋季成长册", body.get("name").getAsString());
        // The portfolio must carry subject 33 and class 1.
        assertEquals(33, body.get("subject_id").getAsInt());
        assertEquals(1, body.get("klass_id").getAsInt());
    }

    /** The subject list opened before the class's subjects came lists them once they come. */
    @Test
    public void subjectListOpenedEarlyShowsSubjectsWhenTheyCome() throws Exception {
        pickSubjectFromListOpenedEarly(openList().findViewById(R.id.img_right_icon));
    }

    /** So does the edit dialog's subject list. */
    @Test
    public void editSubjectListOpenedEarlyShowsSubjectsWhenTheyCome() throws Exception {
        PortFolioListActivity list = openList();
        pickSubjectFromListOpenedEarly(TestSupport.row(list, "小一班上学期成长册").findViewById(R.id.right_rename));
    }

    @Test
    public void sharesLinkToClipboardAndShowsQrCode() throws Exception {
        PortFolioListActivity list = openList();
        TestSupport.click(list.findViewById(R.id.tv_share));
        // In this dialog the cancel button copies the link to the clipboard; confirm leads on to
        // the QR code request below.
        TestSupport.click(shareDialog().findViewById(R.id.btn_cancel));
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example.com/portfolio/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TestSupport.click(list.findViewById(R.id.tv_share));
        TestSupport.click(shareDialog().findViewById(R.id.btn_confirm));
        TestSupport.sent("GET", "/api/pay/share/share_qrcode/");
        // Waits for a PortfolioShareCodeDialog and looks for the save image text in its window.
        TestSupport.text(TestSupport.waitFor(new Callable<View>() {
            @Override
            public View call() {
                Dialog code = ShadowDialog.getLatestDialog();
                return code instanceof PortfolioShareCodeDialog ? code.getWindow().getDecorView() : null;
            }
        }), list.getString(R.string.btn_save_image));
    }

    /** The share dialog, once it shows. */
    static Dialog shareDialog() throws Exception {
        // Returns the dialog only when it is a PortfolioShareDialog and showing; a share dialog
        // that is not yet showing keeps the wait going.
        return TestSupport.waitFor(new Callable<Dialog>() {
            @Override
            public Dialog call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof PortfolioShareDialog && dialog.isShowing() ? dialog : null;
            }
        });
    }
}
