/*
 * Walks from the list through the detail screen's approved tab to one student's portfolio display
 * and approves it. The test checks that the approve POST names portfolio 31 and that the display
 * loaded pages with student_id=2, for the student it tapped.
 */
package com.draralia.teacher.china.module.portfoliov6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A reviewer approves one student's v6 portfolio waiting for approval. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Portfoliov6DisplayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void approvesPendingPortfolio() throws Exception {
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.tap(list, "小一班毕业纪念册");
        Portfoliov6DetailActivity detail = TestSupport.next(list, Portfoliov6DetailActivity.class);
        TestSupport.settle(); // the first tab's list, whose late answer would replace the tapped tab's
        // The label carries the approved count, 1 here, so the lookup text must be formatted the
        // same way the screen formats it.
        TestSupport.tap(detail, String.format(detail.getString(R.string.txt_portfoliov6_approved), 1));
        TestSupport.tap(detail, "张小红");
        Portfoliov6DisplayActivity display = TestSupport.next(detail, Portfoliov6DisplayActivity.class);
        // No confirm() follows, so the click alone is expected to send the approve request.
        TestSupport.click(TestSupport.text(display, display.getString(R.string.txt_portfoliov6_hold_allow)));
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/student_rules/approve/");
        assertEquals(31, body.get("portfoliov6_id").getAsInt());
        assertTrue(TestSupport.sent("GET", "/api/portfoliov6/template/rule/pages/").get("query").getAsString().contains("student_id=2"));
    }
}
