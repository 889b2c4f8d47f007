/*
 * Looks up each view field of AssessmentContentHolder by its layout id inside the item view and
 * stores it in the holder, then clears those fields again in unbind. The constructor must run
 * before the holder reads any field, and unbind may run only once.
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

public class AssessmentAnalyseAdapter$AssessmentContentHolder_ViewBinding implements Unbinder {
  private AssessmentAnalyseAdapter.AssessmentContentHolder target;

  @UiThread
  public AssessmentAnalyseAdapter$AssessmentContentHolder_ViewBinding(AssessmentAnalyseAdapter.AssessmentContentHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_perfect = Utils.findRequiredViewAsType(source, R.id.iv_perfect, "field 'iv_perfect'", ImageView.class);
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.iv_commom = Utils.findRequiredViewAsType(source, R.id.iv_commom, "field 'iv_commom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentAnalyseAdapter.AssessmentContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_perfect = null;
    target.iv_good = null;
    target.iv_commom = null;
  }
}
