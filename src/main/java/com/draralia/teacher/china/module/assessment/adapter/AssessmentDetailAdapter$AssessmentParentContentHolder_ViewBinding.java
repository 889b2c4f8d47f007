/*
 * Connects an AssessmentParentContentHolder to the four views of an item_assessment_parent_choice
 * row and drops them again on unbind. The adapter uses this holder for every row that is neither a
 * title nor a teacher-word row, in both display modes.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AssessmentDetailAdapter$AssessmentParentContentHolder_ViewBinding implements Unbinder {
  private AssessmentDetailAdapter.AssessmentParentContentHolder target;

  @UiThread
  public AssessmentDetailAdapter$AssessmentParentContentHolder_ViewBinding(
      AssessmentDetailAdapter.AssessmentParentContentHolder target, View source) {
    this.target = target;

    // Lookups run in field order. The first id missing from source throws, and the fields after it
    // stay unset.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.iv_parent = Utils.findRequiredViewAsType(source, R.id.iv_parent, "field 'iv_parent'", ImageView.class);
    target.tv_parent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tv_parent'", TextView.class);
  }

  @Override
  public void unbind() {
    AssessmentDetailAdapter.AssessmentParentContentHolder target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_teacher = null;
    target.iv_parent = null;
    target.tv_parent = null;
  }
}
