/*
 * Fills the view fields of an AssessmentContentHolder from its item layout and clears them again,
 * following ButterKnife's Unbinder contract. ButterKnife.bind(this, itemView) in the holder's
 * constructor creates an instance. That constructor looks up the text view, the five check-mark
 * images and the five clickable option rows by resource ID. unbind may be called at most once, and
 * afterwards every one of the holder's view fields is null.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AssessmentUpdateAdapter$AssessmentContentHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the binding as cleared.
   */
  private AssessmentUpdateAdapter.AssessmentContentHolder target;

  public AssessmentUpdateAdapter$AssessmentContentHolder_ViewBinding(AssessmentUpdateAdapter.AssessmentContentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that ID or the view is not of the stated
    // class, so the holder never finishes binding with a null field.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_perfect = Utils.findRequiredViewAsType(source, R.id.iv_perfect, "field 'iv_perfect'", ImageView.class);
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.iv_commom = Utils.findRequiredViewAsType(source, R.id.iv_commom, "field 'iv_commom'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.linear_perfect = Utils.findRequiredViewAsType(source, R.id.linear_perfect, "field 'linear_perfect'", LinearLayout.class);
    target.linear_good = Utils.findRequiredViewAsType(source, R.id.linear_good, "field 'linear_good'", LinearLayout.class);
    target.linear_commom = Utils.findRequiredViewAsType(source, R.id.linear_commom, "field 'linear_commom'", LinearLayout.class);
    target.linear_four = Utils.findRequiredViewAsType(source, R.id.linear_four, "field 'linear_four'", LinearLayout.class);
    target.linear_five = Utils.findRequiredViewAsType(source, R.id.linear_five, "field 'linear_five'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssessmentUpdateAdapter.AssessmentContentHolder target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.iv_perfect = null;
    target.iv_good = null;
    target.iv_commom = null;
    target.iv_four = null;
    target.iv_five = null;
    target.linear_perfect = null;
    target.linear_good = null;
    target.linear_commom = null;
    target.linear_four = null;
    target.linear_five = null;
  }
}
