/*
 * Binds and unbinds the single title label of AssessmentParentTitleHolder, found by id in the item
 * view.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentAnalyseAdapter$AssessmentParentTitleHolder_ViewBinding implements Unbinder {
  private AssessmentAnalyseAdapter.AssessmentParentTitleHolder target;

  @UiThread
  public AssessmentAnalyseAdapter$AssessmentParentTitleHolder_ViewBinding(AssessmentAnalyseAdapter.AssessmentParentTitleHolder target,
      View source) {
    this.target = target;

    // The id must exist in the inflated layout and be a CustomerTextView, or constructing the
    // holder throws.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentAnalyseAdapter.AssessmentParentTitleHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
