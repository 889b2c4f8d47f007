/*
 * Fills in and saves a teacher's survey reached from a "survey" push. The list comes from the
 * SurveyTeachersFragment in SurveyListActivity's fragment manager and is tapped directly, without
 * moving the pager. On SurveyTeacherDetailActivity, a first submit with nothing answered is
 * refused with a toast. An answer is then typed into the first shown text field, and the next
 * submit finishes the screen and posts that answer to the save request.
 */
package com.draralia.teacher.china.module.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.TestSupport;
import com.draralia.teacher.china.module.survey.fragment.SurveyTeachersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A "survey" push opens the survey list; its "fill in" tab opens a survey for the teacher; an answered one is saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SurveyTeacherDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void savesAnsweredSurvey() throws Exception {
        TestSupport.loginToHome();
        Intent opened = TestSupport.push("survey", "有一份问卷请您填写");
        assertEquals(SurveyListActivity.class.getName(), opened.getComponent().getClassName());
        SurveyListActivity surveys = Robolectric.buildActivity(SurveyListActivity.class, opened).setup().get();
        RecyclerView list = null;
        for (Fragment page : surveys.getSupportFragmentManager().getFragments()) {
            if (page instanceof SurveyTeachersFragment) {
                list = page.getView().findViewById(R.id.rv_survey_teacher);
            }
        }
        // If no SurveyTeachersFragment is attached, list stays null and this tap fails.
        TestSupport.tap(list, "教师工作问卷");
        Intent intent = TestSupport.nextScreen(surveys);
        assertEquals(SurveyTeacherDetailActivity.class.getName(), intent.getComponent().getClassName());

        SurveyTeacherDetailActivity detail = Robolectric.buildActivity(SurveyTeacherDetailActivity.class, intent).setup().get();
        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.text_survey_submit));
        TestSupport.toast(detail, R.string.you_not_fill_survey);
        // The field is looked up again on each poll until one is shown.
        EditText answer = TestSupport.waitFor(() -> firstEdit(detail.getWindow().getDecorView()));
        answer.setText("学会了观察孩子");
        TestSupport.frames();
        TestSupport.touchShown(detail.findViewById(R.id.text_survey_submit));
        TestSupport.waitFor(detail::isFinishing);
        String sent = TestSupport.requests("POST", "/api/student/7/save_survey/").get(0).getAsJsonObject().get("body").getAsString();
        assertTrue(sent, sent.contains("学会了观察孩子"));
    }

    /**
     * Searches depth-first, a parent before its children and children in index order, and returns
     * the first EditText that is shown together with all its ancestors; for example, a hidden
     * field at child 0 is skipped and a shown one at child 1 is returned.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // null lets waitFor keep polling while no shown field exists yet.
        return null;
    }
}
