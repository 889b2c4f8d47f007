/*
 * Connects the fragment's rvSurvey and ptrLayout fields to the views with ids rv_survey and
 * ptr_layout in the given view, throwing if either is missing or has another type. unbind clears
 * both fields and the fragment reference; a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewSurveyParentsFragment_ViewBinding implements Unbinder {
  private NewSurveyParentsFragment target;

  public NewSurveyParentsFragment_ViewBinding(NewSurveyParentsFragment target, View source) {
    this.target = target;

    target.rvSurvey = Utils.findRequiredViewAsType(source, R.id.rv_survey, "field 'rvSurvey'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    NewSurveyParentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so a later unbind hits the null check above.
    this.target = null;

    target.rvSurvey = null;
    target.ptrLayout = null;
  }
}
