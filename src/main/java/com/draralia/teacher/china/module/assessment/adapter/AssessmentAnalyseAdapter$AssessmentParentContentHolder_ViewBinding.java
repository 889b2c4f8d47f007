/*
 * Connects AssessmentParentContentHolder to the text and image views of its item by id and
 * releases them in unbind, so the holder keeps no view references once unbound.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AssessmentAnalyseAdapter$AssessmentParentContentHolder_ViewBinding implements Unbinder {
  private AssessmentAnalyseAdapter.AssessmentParentContentHolder target;

  /**
   * The source must be the item view the holder was built with; the adapter builds this holder
   * from either the parent choice layout or the analyse content layout, so both must contain all
   * four ids.
   */
  @UiThread
  public AssessmentAnalyseAdapter$AssessmentParentContentHolder_ViewBinding(AssessmentAnalyseAdapter.AssessmentParentContentHolder target,
      View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_teacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'iv_teacher'", ImageView.class);
    target.iv_parent = Utils.findRequiredViewAsType(source, R.id.iv_parent, "field 'iv_parent'", ImageView.class);
    target.tv_parent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tv_parent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentAnalyseAdapter.AssessmentParentContentHolder target = this.target;
    // Nulling target before clearing the fields makes unbind work once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_teacher = null;
    target.iv_parent = null;
    target.tv_parent = null;
  }
}
