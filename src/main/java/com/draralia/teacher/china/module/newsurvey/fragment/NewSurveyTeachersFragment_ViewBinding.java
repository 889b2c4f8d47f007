/*
 * Binds and releases NewSurveyTeachersFragment's two views. The constructor looks up the
 * pull-to-refresh layout and the list by id in source, failing if either is missing or of another
 * type, and unbind sets both fields back to null.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewSurveyTeachersFragment_ViewBinding implements Unbinder {
  private NewSurveyTeachersFragment target;

  @UiThread
  public NewSurveyTeachersFragment_ViewBinding(NewSurveyTeachersFragment target, View source) {
    this.target = target;

    target.ptr_layout_teacher = Utils.findRequiredViewAsType(source, R.id.ptr_layout_teacher, "field 'ptr_layout_teacher'", PtrFrameLayout.class);
    target.rv_survey_teacher = Utils.findRequiredViewAsType(source, R.id.rv_survey_teacher, "field 'rv_survey_teacher'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewSurveyTeachersFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_layout_teacher = null;
    target.rv_survey_teacher = null;
  }
}
