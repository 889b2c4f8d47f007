/*
 * Binds the teacher fragment's pull-to-refresh frame and survey RecyclerView to the views with the
 * matching ids in the inflated layout, and sets both fields back to null on unbind.
 */
package com.draralia.teacher.china.module.survey.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SurveyTeachersFragment_ViewBinding implements Unbinder {
  private SurveyTeachersFragment target;

  public SurveyTeachersFragment_ViewBinding(SurveyTeachersFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, and the error names the field.
    target.ptr_layout_teacher = Utils.findRequiredViewAsType(source, R.id.ptr_layout_teacher, "field 'ptr_layout_teacher'", PtrFrameLayout.class);
    target.rv_survey_teacher = Utils.findRequiredViewAsType(source, R.id.rv_survey_teacher, "field 'rv_survey_teacher'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SurveyTeachersFragment target = this.target;
    // Unbinding can happen only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_layout_teacher = null;
    target.rv_survey_teacher = null;
  }
}
