/*
 * Wires the five views of one reimbursement row into a ReimbursementAdapter.MyViewHolder, and
 * later clears them. The constructor finds each view by id inside the given row view and stores it
 * in the holder's matching field. unbind nulls the same fields and can run only once per binding.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;

public class ReimbursementAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReimbursementAdapter.MyViewHolder target;

  @UiThread
  public ReimbursementAdapter$MyViewHolder_ViewBinding(ReimbursementAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the named class, so the layout and the field types must agree.
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvDetailTitleDelete = Utils.findRequiredViewAsType(source, R.id.tv_detail_title_delete, "field 'tvDetailTitleDelete'", TextView.class);
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimbursementAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetailTitle = null;
    target.tvDetailTitleDelete = null;
    target.etInputMoney = null;
    target.tvType = null;
    target.etInputDetail = null;
  }
}
