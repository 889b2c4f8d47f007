/*
 * Opens the results screen and the theme detail screen directly, after a login, with an intent
 * from published(). Each test waits for a child's name or a domain label to appear, then checks
 * the first matching GET's query or the screen that a row tap starts. The student list is asked
 * for by subject_id, the second tab's analysis by id, and a row opens the parent-and-teacher
 * detail screen with show_type 4.
 */
package com.draralia.teacher.china.module.assessment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.assessment.newassessment.ParentAndTeacherAssessmentDetailActivity;
import com.draralia.teacher.china.module.assessment.newassessment.ResultAndAnlayzActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Results per child and analysis of a published subject; the subject's children grid. */
@RunWith(RobolectricTestRunner.class)
public class ResultAndAnlayzActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.grant();
        TestSupport.loginToHome();
    }

    /**
     * Builds an explicit intent by package and class name, so one builder serves both screens. The
     * subject_id 8 set here comes back in the query checks as subject_id=8 and id=8.
     */
    private Intent published(Class<?> screen) {
        return new Intent().setClassName("com.draralia.teacher.china", screen.getName())
                .putExtra("subject_name", "秋季发展评估").putExtra("subject_id", 8).putExtra("Allow_guardian_submission", 0);
    }

    @Test
    public void resultsListTheChildrenAndOpenOnesAssessment() throws Exception {
        final ResultAndAnlayzActivity results = TestSupport.open(ResultAndAnlayzActivity.class, published(ResultAndAnlayzActivity.class));
        TestSupport.waitShown(results, "张小红");
        // get(0) reads the first students GET recorded since reset; if the screen never made that
        // request, get(0) fails before the assertion runs.
        assertEquals("subject_id=8", TestSupport.requests("GET", "/api/assessmentsv2/subject/students/").get(0)
                .getAsJsonObject().get("query").getAsString());
        // The second row, index 1, is tapped. Only the started screen's class and its show_type
        // extra are checked, not which child was passed.
        TestSupport.clickRow(results.findViewById(R.id.rv_assessment_theme), 1);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(ParentAndTeacherAssessmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("show_type", -1));
    }

    @Test
    public void analysisTabShowsTheDomains() throws Exception {
        final ResultAndAnlayzActivity results = TestSupport.open(ResultAndAnlayzActivity.class, published(ResultAndAnlayzActivity.class));
        // The tab is clicked before the wait, so the analysis GET read below comes from this
        // switch to the analysis tab.
        TestSupport.click(results.findViewById(R.id.rb_2));
        TestSupport.waitShown(results, "语言");
        assertEquals("id=8", TestSupport.requests("GET", "/api/assessmentsv2/assessments/get_analysis_result/").get(0)
                .getAsJsonObject().get("query").getAsString());
    }

    @Test
    public void themeDetailListsTheSubjectsChildren() throws Exception {
        final ThemeDetailActivity detail = TestSupport.open(ThemeDetailActivity.class, published(ThemeDetailActivity.class));
        // Only the child's name is awaited here; no request or tap is checked for this screen.
        TestSupport.waitShown(detail, "李小明");
    }
}
