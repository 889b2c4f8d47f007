package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** P7, P8: a student's v4 portfolio opened from the waiting grid of the publish screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudentPortfolioEditActivityTest {

    static StudentPortfolioEditActivity openEditor() throws Exception {
        PortFolioListActivity list = PortFolioListActivityTest.openList();
        PortfolioUi.tapRow(list, "小一班下学期成长册");
        PortfolioPublishActivity publish = PortfolioUi.next(list, PortfolioPublishActivity.class);
        PortfolioUi.tapRow(publish, "李小明");
        final StudentPortfolioEditActivity editor = PortfolioUi.next(publish, StudentPortfolioEditActivity.class);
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
    public void submitSavesCurrentPageAndSubmits() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        TestSupport.click(PortfolioUi.text(editor, editor.getString(R.string.submit)));
        PortfolioUi.confirm();
        assertEquals(101, PortfolioUi.sent("POST", "/api/portfoliov4/v1/update_student_portfolio_page/").get("id").getAsInt());
        assertEquals(81, PortfolioUi.sent("POST", "/api/portfoliov4/v1/submit_student_portfolio/").get("student_port_id").getAsInt());
    }

    @Test
    public void addsTemplatePageAfterCurrentOne() throws Exception {
        StudentPortfolioEditActivity editor = openEditor();
        TestSupport.click(editor.findViewById(R.id.iv_add));
        AddStudentEditPageActivity add = PortfolioUi.next(editor, AddStudentEditPageActivity.class);
        TestSupport.click(add.findViewById(R.id.linear_model));
        TestSupport.click(firstRow((RecyclerView) add.findViewById(R.id.rv_template)));
        TestSupport.click(PortfolioUi.text(add, add.getString(R.string.yes)));
        JsonObject body = PortfolioUi.sent("POST", "/api/portfoliov4/v1/create_student_portfolio_page/");
        assertEquals(8, body.get("page_id").getAsInt());
        assertEquals(1.5, body.get("page_num").getAsDouble(), 0.001);
        assertEquals(81, body.get("student_portfoliov4_id").getAsInt());
    }
}
