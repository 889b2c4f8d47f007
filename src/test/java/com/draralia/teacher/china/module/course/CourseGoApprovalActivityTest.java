/*
 * Tests the course module reached from the Home menu: a reviewer refusing content with an opinion,
 * a course row's class list, and a class-list answer that has no data. Each test grants
 * permissions, logs in, and builds CourseListActivity from the menu Intent, then follows the
 * Intents each screen starts. Outcomes are read from the recorded requests or from the texts
 * shown.
 */
package com.draralia.teacher.china.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A reviewer (permission course:audit) opens a course from the Home course entry and refuses its content with an opinion. */
@RunWith(RobolectricTestRunner.class)
public class CourseGoApprovalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void refusesContentWithOpinion() throws Exception {
        TestSupport.grant();
        Intent entry = TestSupport.homeMenu(TestSupport.loginToHome(), R.string.course_moudle);
        assertEquals(CourseListActivity.class.getName(), entry.getComponent().getClassName());
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, entry).setup().get();
        TestSupport.tap((RecyclerView) list.findViewById(R.id.rv_family_task), "认识春天");
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, TestSupport.nextScreen(list)).setup().get();
        // The button's text is set only after the detail's data loads. The test therefore waits
        // for 去审批 before checking that the approve row is visible.
        TestSupport.waitFor(() -> "去审批".equals(detail.goApproval.getText().toString()));
        assertEquals(View.VISIBLE, detail.approveLl.getVisibility());

        TestSupport.click(detail.goApproval);
        Intent intent = TestSupport.nextScreen(detail);
        assertEquals(CourseGoApprovalActivity.class.getName(), intent.getComponent().getClassName());
        CourseGoApprovalActivity approval = Robolectric.buildActivity(CourseGoApprovalActivity.class, intent).setup().get();
        ((EditText) approval.findViewById(R.id.et_input_reason)).setText("教学目标不清楚");
        TestSupport.click(approval.findViewById(R.id.tv_refuse_detail));
        TestSupport.waitFor(approval::isFinishing);
        // get(0) is the first recorded approve call, and its body field holds the JSON text that
        // was sent.
        String sent = TestSupport.requests("POST", "/api/course/principal_course/approve_content/").get(0).getAsJsonObject().get("body").getAsString();
        // is_pass 0 marks a refusal, and the ids must be the course's 4 and its last commit's 12.
        // Matching one exact substring also fixes the order of the fields.
        assertTrue(sent, sent.contains("\"id\":4,\"last_commit_id\":12,\"is_pass\":0,\"audit_opinion\":\"教学目标不清楚\""));
        // The detail behind reloads its buttons.
        TestSupport.waitFor(() -> TestSupport.requests("GET", "/api/course/app/category/12/commit/").size() == 2);
    }

    /** A course row lists its classes without a trailing separator. */
    @Test
    public void courseRowListsItsClasses() throws Exception {
        CourseListActivity list = courseList();
        TestSupport.waitShown(list, "认识春天");
        // 小一班 must appear as a text on its own. A trailing separator would make it a different
        // string and fail this check.
        assertTrue(TestSupport.shownTexts(list.findViewById(R.id.rv_family_task)).contains("小一班"));
    }

    /** A class list answer without data leaves the course screen with no class and no courses to load. */
    @Test
    public void classListWithoutData() throws Exception {
        // An empty JSON object replaces the class-list answer, so the response carries no data
        // field at all.
        TestSupport.docs().add("GET /api/course/app/klasses/", new JsonObject());
        courseList();
        // After the screen settles, not a single course request may have been made, since no class
        // could be chosen.
        TestSupport.settle();
        assertEquals(0, TestSupport.count("GET", "/api/course/app/courses/"));
    }

    /**
     * Shared path to the course list: grant permissions, log in, and open the Home menu's course
     * entry.
     */
    private CourseListActivity courseList() throws Exception {
        TestSupport.grant();
        Intent entry = TestSupport.homeMenu(TestSupport.loginToHome(), R.string.course_moudle);
        return Robolectric.buildActivity(CourseListActivity.class, entry).setup().get();
    }
}
