/*
 * Exercises the v6 page editor for a single student: its page thumbnails, the WebView pages and
 * their script bridges, leaving with or without unsaved edits, submitting, and the delete, add,
 * video and assessment tools. Most tests start from openEditor, which walks the list, the detail
 * screen and a tapped student, then waits for two thumbnails. The test with an empty page list
 * walks that path by hand, because that wait would never end. Page script does not run, so tests
 * call the WebView's registered bridge objects directly and read what the page was asked to load.
 */
package com.draralia.teacher.china.module.portfoliov6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.portfolio.PortfolioEditContentActivity;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** A student's v6 portfolio in the editor, opened from a draft student of a class portfolio. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Portfoliov6EditActivityTest {

    /**
     * Walks the list, the detail screen and a draft student to the editor, then waits for the
     * thumbnail list to hold two items. That is the page count the test expects from the default
     * pages answer, so tests that change that answer cannot use this helper.
     */
    static Portfoliov6EditActivity openEditor() throws Exception {
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.tap(list, "小一班毕业纪念册");
        Portfoliov6DetailActivity detail = TestSupport.next(list, Portfoliov6DetailActivity.class);
        TestSupport.tap(detail, "李小明");
        final Portfoliov6EditActivity editor = TestSupport.next(detail, Portfoliov6EditActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) editor.findViewById(R.id.rv_picture)).getAdapter().getItemCount() == 2;
            }
        });
        return editor;
    }

    /** The first row of a list, once it shows. */
    static android.view.View firstRow(final RecyclerView list) throws Exception {
        // getChildAt(0) is null until the list has laid out a row, so the lookup goes through
        // waitFor and its result is returned.
        return TestSupport.waitFor(new Callable<android.view.View>() {
            @Override
            public android.view.View call() {
                return list.getChildAt(0);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void loadsStudentPagesAndClosesUnchangedOnBack() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        // The pages request names student_id=1, the student tapped in the detail screen.
        assertTrue(TestSupport.sent("GET", "/api/portfoliov6/template/rule/pages/").get("query").getAsString().contains("student_id=1"));
        TestSupport.click(((TitleBar) editor.findViewById(R.id.title_bar)).getImgLeftIcon());
        // Two seconds of main-looper time let any delayed step of leaving run before the test
        // checks that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(editor.isFinishing());
        // No page was edited, so leaving must not upload any page.
        assertEquals(0, TestSupport.requests("POST", "/api/portfoliov6/student_rules/update_portfoliov6_page/").size());
    }

    @Test
    public void closesOnBackWithNoPages() throws Exception {
        // Empties the pages array in the canned answer. openEditor is not used because its wait
        // for two thumbnails would never be met.
        TestSupport.docs().getAsJsonObject("GET /api/portfoliov6/template/rule/pages/").getAsJsonObject("data")
                .add("pages", new JsonArray());
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.tap(list, "小一班毕业纪念册");
        Portfoliov6DetailActivity detail = TestSupport.next(list, Portfoliov6DetailActivity.class);
        TestSupport.tap(detail, "李小明");
        Portfoliov6EditActivity editor = TestSupport.next(detail, Portfoliov6EditActivity.class);
        // Waits until the pages request has gone out, and settle lets its answer be handled before
        // back is pressed.
        TestSupport.sent("GET", "/api/portfoliov6/template/rule/pages/");
        TestSupport.settle();
        TestSupport.click(((TitleBar) editor.findViewById(R.id.title_bar)).getImgLeftIcon());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(editor.isFinishing());
    }

    /**
     * Text, native side of the page script: a text tap reaches the page's "jsInterface" bridge, the typed text goes
     * back as page script, the page hands its html to "local_obj", and the thumbnail tap saves that html.
     */
    @Test
    public void editsPageTextThroughBridge() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        // The WebView of the first page in the pager, whose registered bridge objects the test
        // calls directly.
        WebView page = (WebView) ((ViewGroup) editor.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.webView);
        ((Bridge) shadowOf(page).getJavascriptInterface("jsInterface")).getCallback("{\"id\":\"t1\",\"text\":\"春天来了\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch started activities, so the text screen is built below from
        // the intent the editor asked for.
        Intent asked = TestSupport.nextStarted(editor);
        PortfolioEditContentActivity content = Robolectric.buildActivity(PortfolioEditContentActivity.class, asked).setup().get();
        EditText field = (EditText) content.findViewById(R.id.edt_speak);
        // The text screen opens holding the text the bridge passed for element t1.
        assertEquals("春天来了", field.getText().toString());
        field.setText("夏天到了");
        TestSupport.click(TestSupport.text(content, content.getString(R.string.txt_alert_sure)));
        // Hands the text screen's result back to the editor as if that screen had returned, since
        // the two built activities are not linked.
        shadowOf(editor).receiveResult(asked, shadowOf(content).getResultCode(), shadowOf(content).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Applying the text makes the editor ask the page for its html by loading a javascript:
        // url that calls local_obj.getSource.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.local_obj.getSource("));
        Object source = shadowOf(page).getJavascriptInterface("local_obj");
        // The bridge object's type is not named here, so getSource is found and invoked by
        // reflection with the page's html.
        source.getClass().getMethod("getSource", String.class).invoke(source,
                "<head></head><body><p id=\"t1\">夏天到了</p><script src=\"file:///android_asset/portfoliov6.js\"></script></body>");
        // Tapping the first thumbnail is what saves the captured html of that page.
        TestSupport.click(firstRow((RecyclerView) editor.findViewById(R.id.rv_picture)));
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/student_rules/update_portfoliov6_page/");
        assertEquals(41, body.get("portfoliov6page_id").getAsInt());
        // The script tag that followed the paragraph in the handed html is gone: the upload has
        // </body> right after the edited paragraph.
        assertTrue(body.get("html").getAsString().contains("<p id=\"t1\">夏天到了</p></body>"));
    }

    /** After an edited page fails to upload on leaving, leaving again uploads it and closes the screen. */
    @Test
    public void leaveAgainAfterFailedUploadCloses() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        // Flags the first page as edited so that leaving has a page to upload.
        editor.portfolioLookList.get(0).setEdit(true);
        String page = "POST /api/portfoliov6/student_rules/update_portfoliov6_page/";
        // Removing the canned answer makes that upload fail. The answer is kept so it can be put
        // back later.
        JsonElement answer = TestSupport.docs().remove(page);
        android.view.View back = ((TitleBar) editor.findViewById(R.id.title_bar)).getImgLeftIcon();
        TestSupport.click(back);
        TestSupport.confirm();
        // Waits until the failing upload has been sent before the answer is restored, so the first
        // attempt really fails.
        TestSupport.sent("POST", "/api/portfoliov6/student_rules/update_portfoliov6_page/");
        TestSupport.settle();
        TestSupport.docs().add(page, answer);
        TestSupport.click(back);
        TestSupport.confirm();
        // The second leave must upload with the restored answer and then finish the screen.
        TestSupport.await(() -> editor.isFinishing());
    }

    /** The html the current page hands to "local_obj", as a keyboard hide asks of it, is shown again in that page. */
    @Test
    public void capturedHtmlReloadsInCurrentPage() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        final WebView page = (WebView) ((ViewGroup) editor.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.webView);
        // Hands html to the page's local_obj as the page script would when asked.
        Object source = shadowOf(page).getJavascriptInterface("local_obj");
        source.getClass().getMethod("getSource", String.class).invoke(source,
                "<head></head><body><p id=\"t1\">春天来了</p><script src=\"file:///android_asset/portfoliov6.js\"></script></body>");
        // loadDataWithBaseURL is where the captured html must come back, and the handed text shows
        // that it is the same html.
        TestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("春天来了"));
    }

    @Test
    public void commitSubmitsPortfolio() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        TestSupport.click(TestSupport.text(editor, editor.getString(R.string.txt_portfoliov6_commit)));
        TestSupport.confirm();
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/submit/");
        // The submit names both the class rule, 21, and the student portfolio, 31.
        assertEquals(21, body.get("portfoliov6_rule_id").getAsInt());
        assertEquals(31, body.get("portfoliov6_id").getAsInt());
    }

    @Test
    public void deletesCurrentPage() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_delete));
        TestSupport.confirm();
        // Page 41 is the first page, the one shown on opening, which the text-save test also
        // uploads under that id.
        assertEquals(41, TestSupport.sent("POST", "/api/portfoliov6/page/delete/").get("page_id").getAsInt());
    }

    @Test
    public void addsPageAfterCurrentOne() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_add));
        AddPageSelectActivity add = TestSupport.next(editor, AddPageSelectActivity.class);
        TestSupport.click(firstRow((RecyclerView) add.findViewById(R.id.rv_pages)));
        TestSupport.click(add.findViewById(R.id.tv_sure));
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/student_rules/add_portfoliov6_page/");
        // The name is that of the first page template in the add screen's list.
        assertEquals("我的假期", body.get("name").getAsString());
        // The test expects position 1.5 for a page placed after the current first page.
        assertEquals(1.5, body.get("page_num").getAsDouble(), 0.001);
        assertEquals(1, body.get("student_id").getAsInt());
    }

    @Test
    public void insertsVideoAsQrCode() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_add_video));
        Portfoliov6SelectVideoActivity videos = TestSupport.next(editor, Portfoliov6SelectVideoActivity.class);
        TestSupport.click(firstRow((RecyclerView) videos.findViewById(R.id.rv_photos)).findViewById(R.id.iv_select));
        TestSupport.click(TestSupport.text(videos, videos.getString(R.string.txt_portfoliov6_ensure)));
        // The video itself is not uploaded: its url is sent as the data of a QR-code upload,
        // through a v5 endpoint.
        assertEquals("https://media.example.com/v1.mp4",
                TestSupport.sent("POST", "/api/portfoliov5/student_portfolios/upload_qr_code/").get("data").getAsString());
    }

    @Test
    public void insertsChosenAssessment() throws Exception {
        Portfoliov6EditActivity editor = openEditor();
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_add_assessment));
        PortfolioAssessmentSelectActivity select = TestSupport.next(editor, PortfolioAssessmentSelectActivity.class);
        TestSupport.tap(select, "语言发展评估");
        TestSupport.click(TestSupport.text(select, select.getString(R.string.sure_to_add)));
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/insert_assessment/");
        // The body pairs the picked assessment 71 with the open portfolio 31, and sends the
        // academic year as a string.
        assertEquals(71, body.get("assessment").getAsInt());
        assertEquals(31, body.get("portfoliov6").getAsInt());
        assertEquals("2024", body.get("academic_year").getAsString());
    }

    @Test
    public void refusedAddClosesLoading() throws Exception {
        // success 0 makes the server refuse the add-page request.
        TestSupport.docs().add("POST /api/portfoliov6/student_rules/add_portfoliov6_page/", new JsonParser().parse("{\"success\": 0}"));
        Portfoliov6EditActivity editor = openEditor();
        TestSupport.frames();
        TestSupport.touchShown(editor.findViewById(R.id.iv_add));
        AddPageSelectActivity add = TestSupport.next(editor, AddPageSelectActivity.class);
        TestSupport.click(firstRow((RecyclerView) add.findViewById(R.id.rv_pages)));
        TestSupport.click(add.findViewById(R.id.tv_sure));
        TestSupport.sent("POST", "/api/portfoliov6/student_rules/add_portfoliov6_page/");
        TestSupport.settle();
        // No dialog may be left showing with a pb progress view, so the loading dialog must be
        // closed after the refusal.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(!dialog.isShowing() || dialog.findViewById(R.id.pb) == null);
        }
    }
}
