/*
 * Binds the single title view of an AssessmentParentTitleHolder and clears it on unbind. That
 * holder is the header row used only when languageShowType is 3.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentDetailAdapter$AssessmentParentTitleHolder_ViewBinding implements Unbinder {
  private AssessmentDetailAdapter.AssessmentParentTitleHolder target;

  @UiThread
  public AssessmentDetailAdapter$AssessmentParentTitleHolder_ViewBinding(
      AssessmentDetailAdapter.AssessmentParentTitleHolder target, View source) {
    this.target = target;

    // tv_title in item_assessment_parent_title must be a CustomerTextView, or this lookup throws.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    AssessmentDetailAdapter.AssessmentParentTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the null check above.
    this.target = null;

    target.tv_title = null;
  }
}
