/*
 * Tests the v4 student page editor reached from a publish screen's waiting grid, on a 360 by 640
 * dp screen. openEditor waits until both pages are in the picture list, and firstRow waits for a
 * list's first laid-out row. The tests cover submitting, and retrying a submit or a leave after a
 * failed page upload by removing and then restoring the canned page-update answer. They also cover
 * editing page text through the web view's script bridges, and adding a template page after the
 * current one or refusing to when none is picked.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.portfoliov6.Bridge;
import com.draralia.teacher.china.view.PortfolioTitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A student's v4 portfolio opened from the waiting grid of the publish screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StudentPortfolioEditActivityTest {

    static StudentPortfolioEditActivity openEditor() throws Exception {
        PortFolioListActivity list = PortFolioListActivityTest.openList();
        TestSupport.tap(list, "小一班下学期成长册");
        PortfolioPublishActivity publish = TestSupport.next(list, PortfolioPublishActivity.class);
        TestSupport.tap(publish, "李小明");
        final StudentPortfolioEditActivity editor = TestSupport.next(publish, StudentPortfolioEditActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the adapter holds exactly two pages. Later tests index
                // the first of them as page 0.
                return ((RecyclerView) editor.findViewById(R.id.rv_picture)).getAdapter().getItemCount() == 2;
            }
        });
        return editor;
    }

    /** The first row of a list, once it shows. */
    static android.view.View firstRow(final RecyclerView list) throws Exception {
        return TestSupport.waitFor(new Callable<android.view.View>() {
            @Override
            public android.view.View call() {
                // Null until the list lays out a row, which keeps the wait going.
                return list.getChildAt(0);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void submitSavesCurrentPageAndSubmits() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        TestSupport.click(TestSupport.text(editor, editor.getString(R.string.submit)));
        TestSupport.confirm();
        // The page update names page 101, and the submit names student portfolio 81.
        assertEquals(101, TestSupport.sent("POST", "/api/portfoliov4/v1/update_student_portfolio_page/").get("id").getAsInt());
        assertEquals(81, TestSupport.sent("POST", "/api/portfoliov4/v1/submit_student_portfolio/").get("student_port_id").getAsInt());
    }

    /** After an edited page fails to upload, submitting again uploads it and submits the portfolio. */
    @Test
    public void submitAgainAfterFailedUploadSubmits() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        // Marks the first page as edited, so submitting or leaving has a page to upload.
        // portfolioLookList is read straight from the activity.
        editor.portfolioLookList.get(0).setEdit(true);
        String page = "POST /api/portfoliov4/v1/update_student_portfolio_page/";
        // Removing the canned answer leaves the page update unanswered, so this first submit
        // fails. The answer is kept so it can be restored later.
        JsonElement answer = TestSupport.docs().remove(page);
        TestSupport.click(TestSupport.text(editor, editor.getString(R.string.submit)));
        TestSupport.confirm();
        // Waits for two page-update attempts and then settles, so the failed round ends before the
        // answer is put back. Only the second submit can then use it.
        TestSupport.waitFor(() -> TestSupport.count("POST", "/api/portfoliov4/v1/update_student_portfolio_page/") == 2 ? true : null);
        TestSupport.settle();
        TestSupport.docs().add(page, answer);
        TestSupport.click(TestSupport.text(editor, editor.getString(R.string.submit)));
        TestSupport.confirm();
        assertEquals(81, TestSupport.sent("POST", "/api/portfoliov4/v1/submit_student_portfolio/").get("student_port_id").getAsInt());
    }

    /** After an edited page fails to upload on leaving, leaving again uploads it and closes the screen. */
    @Test
    public void leaveAgainAfterFailedUploadCloses() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        editor.portfolioLookList.get(0).setEdit(true);
        String page = "POST /api/portfoliov4/v1/update_student_portfolio_page/";
        JsonElement answer = TestSupport.docs().remove(page);
        View back = ((PortfolioTitleBar) editor.findViewById(R.id.title_bar)).getImgLeftIcon();
        TestSupport.click(back);
        TestSupport.confirm();
        // Leaving makes a single page-update attempt, one fewer than submitting in the test above.
        TestSupport.waitFor(() -> TestSupport.count("POST", "/api/portfoliov4/v1/update_student_portfolio_page/") == 1 ? true : null);
        TestSupport.settle();
        TestSupport.docs().add(page, answer);
        TestSupport.click(back);
        TestSupport.confirm();
        TestSupport.settle();
        // Advances the main looper two seconds, so a delayed finish after the upload has run
        // before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(editor.isFinishing());
    }

    /**
     * Text, native side of the page script: a text tap reaches the page's "jsInterface" bridge, the typed text goes
     * back as page script, the page hands its html to "local_obj", and submitting saves that html.
     */
    @Test
    public void editsPageTextThroughBridgeAndSubmits() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        WebView page = (WebView) ((ViewGroup) editor.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.webView);
        ((Bridge) shadowOf(page).getJavascriptInterface("jsInterface")).getCallback("{\"id\":\"t1\",\"text\":\"我的画\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities without running them. The edit screen is
        // therefore built by hand from the recorded intent, and its result is fed back with
        // receiveResult.
        Intent asked = TestSupport.nextStarted(editor);
        PortfolioEditContentActivity content = Robolectric.buildActivity(PortfolioEditContentActivity.class, asked).setup().get();
        ((EditText) content.findViewById(R.id.edt_speak)).setText("我的春游");
        TestSupport.click(TestSupport.text(content, content.getString(R.string.txt_alert_sure)));
        shadowOf(editor).receiveResult(asked, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The new text reaches the page as a javascript: URL that asks the page to hand its source
        // to local_obj.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.local_obj.getSource("));
        Object source = shadowOf(page).getJavascriptInterface("local_obj");
        // local_obj is held only as an Object here, so getSource is invoked by reflection with the
        // html the page would return.
        source.getClass().getMethod("getSource", String.class).invoke(source,
                "<head></head><body><p id=\"t1\">我的春游</p><script src=\"file:///android_asset/portfoliov4.js\"></script></body>");
        TestSupport.click(TestSupport.text(editor, editor.getString(R.string.submit)));
        TestSupport.confirm();
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov4/v1/update_student_portfolio_page/");
        assertEquals(101, body.get("id").getAsInt());
        // The expected tail has the paragraph directly before </body>. The saved html therefore
        // drops the script element that followed it in the handed source.
        assertTrue(body.get("html").getAsString().contains("<p id=\"t1\">我的春游</p></body>"));
    }

    @Test
    public void addsTemplatePageAfterCurrentOne() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        // Lets frames run so the add icon is laid out and shown before it is touched.
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_add));
        AddStudentEditPageActivity add = TestSupport.next(editor, AddStudentEditPageActivity.class);
        View model = add.findViewById(R.id.linear_model);
        // Switches to the template tab, then picks its first row once that row is laid out.
        TestSupport.scrollAndTouch(model);
        View template = firstRow((RecyclerView) add.findViewById(R.id.rv_template));
        TestSupport.scrollAndTouch(template);
        TestSupport.click(TestSupport.text(add, add.getString(R.string.yes)));
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov4/v1/create_student_portfolio_page/");
        assertEquals(8, body.get("page_id").getAsInt());
        // With the two loaded pages numbered 1 and 2, 1.5 places the new page after the current
        // first page and before the second.
        assertEquals(1.5, body.get("page_num").getAsDouble(), 0.001);
        // 81 is the same student portfolio id that the submit tests send.
        assertEquals(81, body.get("student_portfoliov4_id").getAsInt());
    }

    /** Confirming on the template tab before any template page is picked keeps the screen open and sends nothing. */
    @Test
    public void confirmWithoutTemplatePageKeepsScreen() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_add));
        AddStudentEditPageActivity add = TestSupport.next(editor, AddStudentEditPageActivity.class);
        TestSupport.scrollAndTouch(add.findViewById(R.id.linear_model));
        TestSupport.click(TestSupport.text(add, add.getString(R.string.yes)));
        TestSupport.settle();
        // Zero create requests and a screen still open together show that confirming without a
        // picked template page is refused.
        assertEquals(0, TestSupport.count("POST", "/api/portfoliov4/v1/create_student_portfolio_page/"));
        assertFalse(add.isFinishing());
    }
}
