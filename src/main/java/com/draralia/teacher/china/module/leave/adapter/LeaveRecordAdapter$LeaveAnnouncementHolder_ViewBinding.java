/*
 * Connects the eight views of a LeaveRecordAdapter row holder to an inflated item view, and later
 * releases them. The constructor finds each view by its resource id, casts it to the field's type
 * and stores it in the holder. unbind first drops its own holder reference and then nulls each
 * field, so a second unbind call throws instead of running twice.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LeaveRecordAdapter$LeaveAnnouncementHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, which marks the binding as
   * released.
   */
  private LeaveRecordAdapter.LeaveAnnouncementHolder target;

  @UiThread
  public LeaveRecordAdapter$LeaveAnnouncementHolder_ViewBinding(
      LeaveRecordAdapter.LeaveAnnouncementHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type, so a layout mismatch fails when the row is created, not when it is first filled.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", CustomerTextView.class);
    target.tv_from_date = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tv_from_date'", CustomerTextView.class);
    target.tv_to_date = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tv_to_date'", CustomerTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", CustomerTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", CustomerButton.class);
    target.btn_refuse = Utils.findRequiredViewAsType(source, R.id.btn_refuse, "field 'btn_refuse'", CustomerButton.class);
  }

  @Override
  public void unbind() {
    LeaveRecordAdapter.LeaveAnnouncementHolder target = this.target;
    // A null target means unbind already ran once; throwing here keeps a repeated call from
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_leave_type = null;
    target.tv_from_date = null;
    target.tv_to_date = null;
    target.tv_date = null;
    target.tv_name = null;
    target.btn_confirm = null;
    target.btn_refuse = null;
  }
}
