/*
 * Walks from the portfolio list to a publication's publish screen and taps a published student. It
 * then checks the look screen's name text, its page grid and its page request. The grid wait and
 * the query check both rely on the canned answers: two pages for this student, fetched by the
 * student's portfolio id.
 */
package com.draralia.teacher.china.module.portfolio;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** A published student's v4 portfolio, opened from the published grid of the publish screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PortfolioLookActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void showsPublishedStudentsPages() throws Exception {
        PortFolioListActivity list = PortFolioListActivityTest.openList();
        TestSupport.tap(list, "小一班下学期成长册");
        PortfolioPublishActivity publish = TestSupport.next(list, PortfolioPublishActivity.class);
        TestSupport.tap(publish, "张小红");
        final PortfolioLookActivity look = TestSupport.next(publish, PortfolioLookActivity.class);
        TestSupport.text(look, "张小红");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) look.findViewById(R.id.rv_picture)).getAdapter().getItemCount() == 2;
            }
        });
        // The page request is keyed by the student's v4 portfolio id, 82 here, unlike the 81 used
        // by the waiting student in the editor tests.
        assertTrue(TestSupport.sent("GET", "/api/portfoliov4/student_page/").get("query").getAsString().contains("student_portfoliov4_id=82"));
    }
}
