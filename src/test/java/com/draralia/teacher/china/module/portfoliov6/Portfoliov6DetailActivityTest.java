/*
 * Opens a class-wide v6 portfolio from the list into its detail screen and acts on the students of
 * one tab. The first test ticks one student in the approved tab and sends. It expects the share
 * POST to carry the rule id and the ticked portfolio id. The second test selects all in the
 * published tab and withdraws, and expects only unpaid portfolios in the cancel request.
 */
package com.draralia.teacher.china.module.portfoliov6;

import static org.junit.Assert.assertEquals;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Follow the students of a class-wide v6 portfolio and send the approved ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class Portfoliov6DetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void sendsTickedApprovedStudents() throws Exception {
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.tap(list, "小一班毕业纪念册");
        Portfoliov6DetailActivity detail = TestSupport.next(list, Portfoliov6DetailActivity.class);
        // Waiting until a student of the first tab shows, then settling, keeps that tab's late
        // answer from overwriting the tab tapped next.
        TestSupport.text(detail, "李小明");
        TestSupport.settle();
        // The approved tab's label is formatted with its count, here 1 approved student, so the
        // lookup text is built with the same format string.
        TestSupport.tap(detail, String.format(detail.getString(R.string.txt_portfoliov6_approved), 1));
        TestSupport.click(TestSupport.row(detail, "张小红").findViewById(R.id.iv_is_select));
        TestSupport.click(TestSupport.text(detail, detail.getString(R.string.txt_portfoliov6_all_send)));
        TestSupport.confirm();
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/new/share/");
        assertEquals(21, body.get("portfoliov6_rule_id").getAsInt());
        assertEquals(32, body.getAsJsonArray("id").get(0).getAsInt());
    }

    @Test
    public void withdrawAllLeavesPaidPortfolios() throws Exception {
        JsonObject students = TestSupport.docs().getAsJsonObject("GET /api/portfoliov6/student_rules/portfolio_students/");
        // Replaces the published list with two students: one paid (is_paid 1, portfolio 33) and
        // one unpaid (is_paid 0, portfolio 34).
        students.add("publish", new JsonParser().parse("[{\"id\": 3, \"fullname\": \"王小华\", \"is_paid\": 1, \"portfoliov6_id\": 33},"
                + " {\"id\": 4, \"fullname\": \"赵小军\", \"is_paid\": 0, \"portfoliov6_id\": 34}]"));
        Portfoliov6ListActivity list = Portfoliov6ListActivityTest.openList();
        TestSupport.tap(list, "小一班毕业纪念册");
        Portfoliov6DetailActivity detail = TestSupport.next(list, Portfoliov6DetailActivity.class);
        TestSupport.text(detail, "李小明");
        TestSupport.settle();
        TestSupport.tap(detail, detail.getString(R.string.txt_portfoliov6_published));
        TestSupport.text(detail, "赵小军");
        TestSupport.click(detail.findViewById(R.id.ll_all_choice));
        TestSupport.click(TestSupport.text(detail, detail.getString(R.string.txt_portfoliov6_back_send)));
        TestSupport.confirm();
        JsonObject body = TestSupport.sent("POST", "/api/portfoliov6/student_rules/cancel_publish/");
        // Select-all covered both students, yet only 34 is sent, so the paid portfolio 33 stays
        // published.
        assertEquals("[34]", body.getAsJsonArray("portfoliov6_ids").toString());
    }
}
