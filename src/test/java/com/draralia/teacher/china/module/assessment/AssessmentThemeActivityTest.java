/*
 * Drives the Home menu's assessment entry under Robolectric. The menu intent must name the subject
 * list screen, that screen must ask for the class's subjects and show them, and rows open
 * different screens. Row 0 starts the assessing screen for subject 7, and row 1 starts the results
 * screen for subject 8.
 */
package com.draralia.teacher.china.module.assessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.assessment.newassessment.ResultAndAnlayzActivity;
import com.draralia.teacher.china.module.record.RecordTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The Home menu's assessment entry lists the class's subjects; a subject opens by its status. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentThemeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Reset runs before grant, so each test starts from the helper's reset state and then adds
        // the grants.
        TestSupport.reset();
        TestSupport.grant();
    }

    @Test
    public void homeMenuListsSubjectsAndOpensAnOpenOneForAssessing() throws Exception {
        Intent intent = RecordTests.openFromHomeMenu(R.string.text_assessment);
        assertEquals(AssessmentThemeActivity.class.getName(), intent.getComponent().getClassName());
        final AssessmentThemeActivity themes = TestSupport.open(AssessmentThemeActivity.class, intent);
        // The wait for a subject name comes before the request check, so the subject-list GET has
        // been recorded when get(0) reads it.
        TestSupport.waitShown(themes, "春季发展评估");
        assertEquals("class_id=1", TestSupport.requests("GET", "/api/assessmentsv2/subject/list/").get(0)
                .getAsJsonObject().get("query").getAsString());

        RecyclerView list = themes.findViewById(R.id.rv_assessment_theme);
        TestSupport.clickRow(list, 0);
        // Robolectric's getNextStartedActivity removes the intent it returns, so the second call
        // below sees the row-1 launch and not this one.
        Intent assess = shadowOf(themes).getNextStartedActivity();
        assertEquals(AssessmentActivity.class.getName(), assess.getComponent().getClassName());
        // The default of -1 makes a missing subject_id fail the assertion instead of matching some
        // other value.
        assertEquals(7, assess.getIntExtra("subject_id", -1));

        // A published subject (status 3) opens its results instead.
        TestSupport.clickRow(list, 1);
        Intent results = shadowOf(themes).getNextStartedActivity();
        assertEquals(ResultAndAnlayzActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getIntExtra("subject_id", -1) == 8);
    }
}
