/*
 * Connects the teacher leave-history row's views to the holder's fields and frees them again. The
 * constructor finds each of the seven views by id and casts it to its widget type, and unbind sets
 * those same fields to null.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LeaveHistoryTeacherAdapter$LeaveAnnouncementHolder_ViewBinding implements Unbinder {
  /**
   * The holder receiving the views. It becomes null after unbind, which marks this binding as
   * released.
   */
  private LeaveHistoryTeacherAdapter.LeaveAnnouncementHolder target;

  public LeaveHistoryTeacherAdapter$LeaveAnnouncementHolder_ViewBinding(LeaveHistoryTeacherAdapter.LeaveAnnouncementHolder target,
      View source) {
    this.target = target;

    // A lookup fails with an exception naming the field when the id is missing from the row or
    // belongs to a different widget type, so all seven ids must exist in the layout.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_leave_type = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tv_leave_type'", CustomerTextView.class);
    target.tv_from_date = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tv_from_date'", CustomerTextView.class);
    target.tv_to_date = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tv_to_date'", CustomerTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", CustomerTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.tv_approve = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tv_approve'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    LeaveHistoryTeacherAdapter.LeaveAnnouncementHolder target = this.target;
    // Because the first unbind cleared target, any later call throws here. Call unbind no more
    // than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_leave_type = null;
    target.tv_from_date = null;
    target.tv_to_date = null;
    target.tv_date = null;
    target.tv_name = null;
    target.tv_approve = null;
  }
}
