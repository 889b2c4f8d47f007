/*
 * Looks up the question fragment's container, scroll view and root layout in a given view and
 * assigns them to its fields, then sets those fields back to null on unbind. An instance can be
 * unbound only once; a second call throws.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TestExamSingleFragment_ViewBinding implements Unbinder {
  private TestExamSingleFragment target;

  @UiThread
  public TestExamSingleFragment_ViewBinding(TestExamSingleFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the expected type.
    target.llSurveyDetail = Utils.findRequiredViewAsType(source, R.id.ll_survey_detail, "field 'llSurveyDetail'", LinearLayout.class);
    target.scrollQuestion = Utils.findRequiredViewAsType(source, R.id.scroll_question, "field 'scrollQuestion'", ScrollView.class);
    target.activitySurveyDetail = Utils.findRequiredViewAsType(source, R.id.activity_survey_detail, "field 'activitySurveyDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestExamSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check above.
    this.target = null;

    target.llSurveyDetail = null;
    target.scrollQuestion = null;
    target.activitySurveyDetail = null;
  }
}
