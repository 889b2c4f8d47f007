/*
 * Connects a leave-list row's status icon, application date and status text to the holder's
 * fields, and releases them in unbind.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LeaveListAdapter$LeaveViewHolder_ViewBinding implements Unbinder {
  private LeaveListAdapter.LeaveViewHolder target;

  public LeaveListAdapter$LeaveViewHolder_ViewBinding(LeaveListAdapter.LeaveViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the id is missing from the row or
    // has another widget type.
    target.iv_apply_status = Utils.findRequiredViewAsType(source, R.id.iv_apply_status, "field 'iv_apply_status'", ImageView.class);
    target.tv_apply_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tv_apply_date'", CustomerTextView.class);
    target.tv_apply_status = Utils.findRequiredViewAsType(source, R.id.tv_apply_status, "field 'tv_apply_status'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    LeaveListAdapter.LeaveViewHolder target = this.target;
    // target is cleared before the fields are nulled, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_apply_status = null;
    target.tv_apply_date = null;
    target.tv_apply_status = null;
  }
}
