/*
 * Tests setting up a class portfolio's template from its row in the list: choosing a style loads
 * the step 2 pages, after which a test either generates the student portfolios and moves on to
 * publishing, or adds a template page to the right. openPageEditor is also used by
 * FreedomActivityTest, and it returns only once the template panel is shown and its demo picture
 * list holds at least one item.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Setting up a new class portfolio's template, from its row in the class portfolio list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EditPortfolioActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Opens a new class portfolio, picks its style and goes on to its pages (step 2). */
    static EditPortfolioActivity openPageEditor() throws Exception {
        PortFolioListActivity list = PortFolioListActivityTest.openList();
        TestSupport.tap(list, "小一班上学期成长册");
        // The list's tap on the portfolio title starts the editor, which is taken from the started
        // intents.
        final EditPortfolioActivity edit = TestSupport.next(list, EditPortfolioActivity.class);
        TestSupport.click(TestSupport.row(edit, "童趣").findViewById(R.id.iv_select));
        TestSupport.click(edit.findViewById(R.id.tv_next));
        JsonObject pages = TestSupport.sent("POST", "/api/portfoliov4/portfolio/create_pages/");
        // Portfolio 11 comes from the tapped row, and style 1 from the row selected just before.
        assertEquals(11, pages.get("portfoliov4_id").getAsInt());
        assertEquals(1, pages.get("style_id").getAsInt());
        TestSupport.sent("GET", "/api/portfoliov4/v1/11/second/step/");
        // The callable returns null rather than false while the panel is not ready, matching the
        // other waitFor callers here, which return null until their value exists.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.findViewById(R.id.rl_edit_templte).isShown()
                        && ((RecyclerView) edit.findViewById(R.id.rvDemoPicture)).getAdapter().getItemCount() > 0 ? true : null;
            }
        });
        return edit;
    }

    @Test
    public void choosesStyleGeneratesStudentPortfoliosAndStartsMaking() throws Exception {
        EditPortfolioActivity edit = openPageEditor();
        View auto = edit.findViewById(R.id.tv_automatic_generation);
        TestSupport.scrollAndTouch(auto);
        JsonObject generate = TestSupport.sent("POST", "/api/portfoliov4/v1/bulk_create_student_portfolio/");
        // Bulk generation must name the same portfolio 11 and class 1.
        assertEquals(11, generate.get("Portfolio_id").getAsInt());
        assertEquals(1, generate.get("klass_id").getAsInt());
        final View start = edit.findViewById(R.id.tv_start_make);
        // The start button appears only after generation, so the test waits for it to be shown
        // before touching it.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.isShown() ? true : null;
            }
        });
        TestSupport.frames();
        TestSupport.touchShown(start);
        TestSupport.next(edit, PortfolioPublishActivity.class);
    }

    /** Adding a template page right of the current one, confirming the preselected first page: that page is created. */
    @Test
    public void addsPreselectedTemplatePageRight() throws Exception {
        EditPortfolioActivity edit = openPageEditor();
        TestSupport.settle();
        TestSupport.click(edit.findViewById(R.id.iv_add_right));
        // In this flow the dialog's iv_select_video button is what starts the template picker.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_select_video));
        // Robolectric does not run a started activity or return its result by itself, so the
        // picker is built from the captured intent and its result is handed back with
        // receiveResult.
        Intent asked = TestSupport.nextStarted(edit);
        PortfolioTemplateActivity pick = Robolectric.buildActivity(PortfolioTemplateActivity.class, asked).setup().get();
        TestSupport.click(TestSupport.text(pick, pick.getString(R.string.yes)));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(edit).receiveResult(asked, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The created page must be page 8, the one preselected in the picker.
        assertEquals(8, TestSupport.sent("POST", "/api/portfoliov4/v1/create_portfolio_page/").get("page_id").getAsInt());
    }
}
