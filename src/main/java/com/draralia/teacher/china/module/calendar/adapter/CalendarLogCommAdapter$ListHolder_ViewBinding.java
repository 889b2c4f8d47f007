/*
 * Connects the comment row holder to its avatar and three text views by id, then releases them.
 * Construction stores the target and fills the four fields from the row. unbind takes the target,
 * clears the stored reference, then nulls each field.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarLogCommAdapter$ListHolder_ViewBinding implements Unbinder {
  private CalendarLogCommAdapter.ListHolder target;

  @UiThread
  public CalendarLogCommAdapter$ListHolder_ViewBinding(CalendarLogCommAdapter.ListHolder target,
                                                       View source) {
    this.target = target;

    // A missing id, or a view of another type, stops binding with an error that names the field.
    target.iv_center_log_avatar = Utils.findRequiredViewAsType(source, R.id.iv_center_log_avatar, "field 'iv_center_log_avatar'", CircleImageView.class);
    target.tv_center_log_title = Utils.findRequiredViewAsType(source, R.id.tv_center_log_title, "field 'tv_center_log_title'", CustomerTextView.class);
    target.tv_center_log_time = Utils.findRequiredViewAsType(source, R.id.tv_center_log_time, "field 'tv_center_log_time'", CustomerTextView.class);
    target.tv_center_log_content = Utils.findRequiredViewAsType(source, R.id.tv_center_log_content, "field 'tv_center_log_content'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarLogCommAdapter.ListHolder target = this.target;
    // After the first unbind the stored target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_center_log_avatar = null;
    target.tv_center_log_title = null;
    target.tv_center_log_time = null;
    target.tv_center_log_content = null;
  }
}
