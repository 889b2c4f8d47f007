/*
 * Binds the fragment's RecyclerView and pull-to-refresh frame to the views with the matching ids
 * in the inflated layout, and clears both fields on unbind.
 */
package com.draralia.teacher.china.module.survey.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SurveyParentsFragment_ViewBinding implements Unbinder {
  private SurveyParentsFragment target;

  public SurveyParentsFragment_ViewBinding(SurveyParentsFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, and the error names the field.
    target.rvSurvey = Utils.findRequiredViewAsType(source, R.id.rv_survey, "field 'rvSurvey'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    SurveyParentsFragment target = this.target;
    // Unbinding a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSurvey = null;
    target.ptrLayout = null;
  }
}
