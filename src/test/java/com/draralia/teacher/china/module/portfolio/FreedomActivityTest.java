/*
 * Tests the free page editor for class portfolio templates: creating a page with a chosen
 * background from the page editor's add-right dialog, and reopening a saved page from an intent
 * built in openSavedPage. Each test checks the form posted to the matching create or update
 * endpoint, or, for a saved photo frame, waits for its SingleTouchView to appear.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.view.singletouchview.SingleTouchView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A free page designed for a class portfolio's template, added right of the current page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FreedomActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void savesFreePageWithChosenBackground() throws Exception {
        EditPortfolioActivity edit = EditPortfolioActivityTest.openPageEditor();
        TestSupport.click(edit.findViewById(R.id.iv_add_right));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_select_pic));
        FreedomActivity free = TestSupport.next(edit, FreedomActivity.class);
        // The first row of the data list is taken as the background to apply.
        View background = StudentPortfolioEditActivityTest.firstRow((RecyclerView) free.findViewById(R.id.rv_data));
        TestSupport.scrollAndTouch(background);
        TestSupport.click(TestSupport.text(free, free.getString(R.string.save)));
        // The form's values are read as strings, so numbers such as the portfolio id are compared
        // as text.
        JsonObject form = TestSupport.sent("POST", "/api/portfoliov4/v1/create_portfolio_free_page/");
        assertEquals("11", form.get("portfoliov4_id").getAsString());
        assertEquals("1.5", form.get("page_num").getAsString());
        // json_str is the page's layout as JSON, and it must include the chosen background's URL.
        assertTrue(form.get("json_str").getAsString().contains("https://media.example.com/bg/1.png"));
    }

    /** Opens an existing free page of the class portfolio for editing, as its edit button does. */
    private static FreedomActivity openSavedPage(String json) throws Exception {
        // Logs in first so the editor opens with a session.
        TestSupport.loginToHome();
        PortfolioV4Data page = new PortfolioV4Data();
        page.setName("春游照片");
        page.setDescription("去公园");
        page.setJson_str(json);
        // Extras: edit mode on, the page object, its name, free page id 102 and portfolio id 11.
        return TestSupport.open(FreedomActivity.class, new Intent().putExtra("edit", true)
                .putExtra("data", page).putExtra("name", "春游照片").putExtra("freeid", 102).putExtra("portfolioid", 11));
    }

    /** Saving an existing free page from the title bar keeps the page's own name and description. */
    @Test
    public void editedFreePageKeepsNameAndContent() throws Exception {
        // A saved layout with an empty background and no images or texts, so only the name and
        // description matter.
        FreedomActivity free = openSavedPage("{\"background\":\"\",\"images\":[],\"texts\":[]}");
        TestSupport.click(TestSupport.text(free, free.getString(R.string.save)));
        JsonObject form = TestSupport.sent("POST", "/api/portfoliov4/v1/update_portfolio_free_page/");
        assertEquals("春游照片", form.get("name").getAsString());
        assertEquals("去公园", form.get("content").getAsString());
    }

    /** A saved photo frame opened before any panel was measured is laid out at the screen's size. */
    @Test
    public void savedPhotoFrameShowsBeforePanelMeasured() throws Exception {
        // One image centred on the page, half its width and height; every value is a fraction of
        // the page.
        final FreedomActivity free = openSavedPage("{\"background\":\"\",\"texts\":[],\"images\":"
                + "[{\"centerX\":0.5,\"centerY\":0.5,\"width\":0.5,\"height\":0.5}]}");
        // Passes once a SingleTouchView exists anywhere in the window; until then, the find gives
        // a null result and waiting goes on.
        TestSupport.waitFor(() -> TestSupport.find(free.getWindow().getDecorView(), SingleTouchView.class, null));
    }
}
