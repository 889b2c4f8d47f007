package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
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
        View background = StudentPortfolioEditActivityTest.firstRow((RecyclerView) free.findViewById(R.id.rv_data));
        TestSupport.scrollAndTouch(background);
        TestSupport.click(TestSupport.text(free, free.getString(R.string.save)));
        JsonObject form = TestSupport.sent("POST", "/api/portfoliov4/v1/create_portfolio_free_page/");
        assertEquals("11", form.get("portfoliov4_id").getAsString());
        assertEquals("1.5", form.get("page_num").getAsString());
        assertTrue(form.get("json_str").getAsString().contains("https://media.example.com/bg/1.png"));
    }
}
