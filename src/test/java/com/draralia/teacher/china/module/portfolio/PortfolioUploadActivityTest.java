/*
 * Exercises the path from a child's add tile through template choice and drawing to the upload
 * screen, plus the photo picker's search. openDrawing waits for the template file before reading
 * the draw screen, finishDrawing saves one captured page and checks its image file, and name fills
 * the title through its dialog. The tests build on these helpers in that order. Uploads are
 * checked request by request: the portfolio first, then its page photo tied to the id the
 * portfolio upload returned, then the stored upload and the local draft's server id.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.DAOManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** A child's page drawn from a school template, uploaded for the child or kept as a local draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioUploadActivityTest {

    static DrawActivity openDrawing() throws Exception {
        PortfolioSingleChildrenActivity child = PortfolioSingleChildrenActivityTest.openChild();
        TestSupport.click(PortfolioSingleChildrenActivityTest.createTile(child));
        ChooseTemplateActivity choose = TestSupport.next(child, ChooseTemplateActivity.class);
        TestSupport.tap(choose, "春天模板");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The file appears in DOWNLOAD_PATH under the template's name with a .json suffix.
                // Null keeps the wait polling until it exists.
                return new File(ConstantValues.DOWNLOAD_PATH, "春天模板.json").exists() ? true : null;
            }
        });
        TestSupport.settle(); // the file is made before its bytes arrive: wait for the whole download
        // Advances the main looper clock two seconds, so delayed main-thread work queued after the
        // download runs before the draw screen is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        DrawActivity draw = TestSupport.next(choose, DrawActivity.class);
        // Only the bare file name is handed over, not its path under DOWNLOAD_PATH.
        assertEquals("春天模板.json", draw.getIntent().getStringExtra("json_name"));
        return draw;
    }

    /** Draws from the template and presses save: the page is captured and the upload screen opens. */
    static PortfolioUploadActivity finishDrawing() throws Exception {
        DrawActivity draw = openDrawing();
        TestSupport.click(TestSupport.text(draw, draw.getString(R.string.save)));
        PortfolioUploadActivity upload = TestSupport.next(draw, PortfolioUploadActivity.class);
        String cache = upload.getIntent().getStringExtra("imageCache");
        // Page images are named by the imageCache extra plus a page index, so with cache "c" the
        // single page is c_0.jpg. imageCount 1 matches that one page.
        assertTrue(new File(ConstantValues.SCREENSHOT_PATH, cache + "_0.jpg").exists());
        assertEquals(1, upload.getIntent().getIntExtra("imageCount", 0));
        return upload;
    }

    static void name(PortfolioUploadActivity upload, String name) throws Exception {
        // Tapping the name row opens a dialog. The text is typed into the latest dialog's et_text
        // before the dialog is confirmed.
        TestSupport.click(upload.findViewById(R.id.rl_name));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_text)).setText(name);
        TestSupport.confirm();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void uploadsPortfolioThenItsPages() throws Exception {
        PortfolioUploadActivity upload = finishDrawing();
        name(upload, "春天的花");
        TestSupport.settle(); // the terms the upload sends its term from
        TestSupport.click(upload.findViewById(R.id.tv_upload));
        JsonObject form = TestSupport.sent("POST", "/api/ngportfolio/portfolio/upload/");
        assertEquals("春天的花", form.get("title").getAsString());
        // student_id 1 is the child that openChild opens, the same id the drafts query carries.
        // term_id 5 comes from the terms answer settled above.
        assertEquals("1", form.get("student_id").getAsString());
        assertEquals("5", form.get("term_id").getAsString());
        JsonObject photo = TestSupport.sent("POST", "/api/ngportfolio/photos/upload/");
        // The photo upload carries 204, the id the portfolio upload answered with, which ties the
        // page to the portfolio just created.
        assertEquals("204", photo.get("ngportfolio_id").getAsString());
        assertTrue(photo.get("qiniu_key").getAsString().endsWith("_0.jpg"));
        final PortfolioUploadActivity screen = upload;
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // The stored key joins the portfolio id and the page suffix: 204 and _0.jpg.
        assertNotNull(TestSupport.server().getUpload("ngportfolio/204_0.jpg"));
        // The local draft, keyed by the same imageCache value, is left linked to server portfolio
        // 204.
        assertEquals("204", DAOManager.getInstance(upload).queryLocalDraw(upload.getIntent().getStringExtra("imageCache"))
                .getServerId());
    }

    /** A template page that has no image list (text only) opens in the editor and can be saved. */
    @Test
    public void templatePageWithoutImageListOpens() throws Exception {
        // Strips the images array from the first page of the canned template document before
        // opening, so the editor receives a page without one.
        TestSupport.docs().getAsJsonObject("GET /media/ngportfolio/templates/301.json").getAsJsonArray("pages")
                .get(0).getAsJsonObject().remove("images");
        DrawActivity draw = openDrawing();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the page is built half a second in
        TestSupport.click(TestSupport.text(draw, draw.getString(R.string.save)));
        TestSupport.next(draw, PortfolioUploadActivity.class);
    }

    /** The photo picker's search: a keyword, then the search box's icon tapped where it is drawn, lists the school's photos. */
    @Test
    public void photoSearchListsTheSchoolsPhotos() throws Exception {
        TestSupport.loginToHome();
        // the picker as a template page with two photo places opens it
        ChoosePhotoActivity choose = TestSupport.open(ChoosePhotoActivity.class, new Intent()
                .putExtra("from_page", 3).putExtra("imageCount", 2));
        SearchPhotoActivity search = TestSupport.open(choose, R.id.search_et, SearchPhotoActivity.class);
        EditText keyword = search.findViewById(R.id.search_et);
        keyword.setText("春游");
        // Touches one pixel inside the right edge at mid-height, where the box draws its icon. A
        // box 300 wide and 40 high is touched at (299, 20).
        TestSupport.touchShown(keyword, keyword.getWidth() - 1, keyword.getHeight() / 2f);
        assertTrue(TestSupport.sent("GET", "/api/gallery/search/").get("query").getAsString()
                .contains("keyword=%E6%98%A5%E6%B8%B8"));
        RecyclerView photos = search.findViewById(R.id.rv_search_photo);
        TestSupport.await(() -> photos.getAdapter().getItemCount() == 1);
    }

    /** A second search that finds nothing empties the grid: no photo of the first search is left to tap. */
    @Test
    public void photoSearchWithNoResultsEmptiesTheGrid() throws Exception {
        TestSupport.loginToHome();
        ChoosePhotoActivity choose = TestSupport.open(ChoosePhotoActivity.class, new Intent()
                .putExtra("from_page", 3).putExtra("imageCount", 2));
        SearchPhotoActivity search = TestSupport.open(choose, R.id.search_et, SearchPhotoActivity.class);
        EditText keyword = search.findViewById(R.id.search_et);
        keyword.setText("春游");
        TestSupport.touchShown(keyword, keyword.getWidth() - 1, keyword.getHeight() / 2f);
        RecyclerView photos = search.findViewById(R.id.rv_search_photo);
        TestSupport.await(() -> photos.getChildCount() == 1);
        // Replaces the canned search answer with an empty array, so the second search returns no
        // photos.
        TestSupport.docs().add("GET /api/gallery/search/", new JsonArray());
        keyword.setText("雪");
        TestSupport.touchShown(keyword, keyword.getWidth() - 1, keyword.getHeight() / 2f);
        TestSupport.toast(search, R.string.no_data);
        // childCount counts laid-out rows, so zero means no row from the first search remains on
        // screen.
        TestSupport.await(() -> photos.getChildCount() == 0);
    }

    @Test
    public void savedDraftShowsInChildsGrid() throws Exception {
        PortfolioUploadActivity upload = finishDrawing();
        name(upload, "我的草稿");
        TestSupport.click(upload.findViewById(R.id.tv_save_to_local));
        // Checked right after the click with no wait, so saving locally finishes the screen within
        // the same step.
        assertTrue(upload.isFinishing());
        // Opening the child again must show the saved title, which means the local draft appears
        // in the child's grid.
        PortfolioSingleChildrenActivity child = PortfolioSingleChildrenActivityTest.openChild();
        TestSupport.text(child, "我的草稿");
    }
}
