/*
 * Fills the view fields of an AssessmentContentHolder from its row view and clears them again
 * later. ButterKnife.bind in the holder's constructor creates this binder, and the constructor
 * looks up all four views. unbind may run only once; a second call throws.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AssessmentDetailAdapter$AssessmentContentHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private AssessmentDetailAdapter.AssessmentContentHolder target;

  @UiThread
  public AssessmentDetailAdapter$AssessmentContentHolder_ViewBinding(
      AssessmentDetailAdapter.AssessmentContentHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_perfect = Utils.findRequiredViewAsType(source, R.id.iv_perfect, "field 'iv_perfect'", ImageView.class);
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.iv_commom = Utils.findRequiredViewAsType(source, R.id.iv_commom, "field 'iv_commom'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssessmentDetailAdapter.AssessmentContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_perfect = null;
    target.iv_good = null;
    target.iv_commom = null;
  }
}
