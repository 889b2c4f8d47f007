/*
 * Fills the eleven view fields of an AssessmentContentHolder from its item view and clears them
 * again on unbind. The holder's constructor attaches its click handlers to the LinearLayout fields
 * right after binding, so those handlers depend on these assignments having run first. unbind
 * nulls target before touching any field, so only the first call does any work.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AssessmentAdapter$AssessmentContentHolder_ViewBinding implements Unbinder {
  private AssessmentAdapter.AssessmentContentHolder target;

  @UiThread
  public AssessmentAdapter$AssessmentContentHolder_ViewBinding(
      AssessmentAdapter.AssessmentContentHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the view's class. It fails with the quoted
    // field name in the message if the id is missing, so a layout lacking any of these eleven ids
    // cannot produce a half-filled holder.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_perfect = Utils.findRequiredViewAsType(source, R.id.iv_perfect, "field 'iv_perfect'", ImageView.class);
    target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'iv_good'", ImageView.class);
    target.iv_commom = Utils.findRequiredViewAsType(source, R.id.iv_commom, "field 'iv_commom'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    // The five LinearLayout rows are the tap targets, and each is paired by name with one of the
    // ImageView marks above: perfect, good, commom, four, five.
    target.linear_perfect = Utils.findRequiredViewAsType(source, R.id.linear_perfect, "field 'linear_perfect'", LinearLayout.class);
    target.linear_good = Utils.findRequiredViewAsType(source, R.id.linear_good, "field 'linear_good'", LinearLayout.class);
    target.linear_commom = Utils.findRequiredViewAsType(source, R.id.linear_commom, "field 'linear_commom'", LinearLayout.class);
    target.linear_four = Utils.findRequiredViewAsType(source, R.id.linear_four, "field 'linear_four'", LinearLayout.class);
    target.linear_five = Utils.findRequiredViewAsType(source, R.id.linear_five, "field 'linear_five'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentAdapter.AssessmentContentHolder target = this.target;
    // Guards against a second unbind: target is nulled on the next line, so only the first call
    // reaches the field clearing below.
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
