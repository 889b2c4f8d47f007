/*
 * Connects the remind teacher row holder to its check icon and name text, then releases them. The
 * constructor looks up both views by id with a type check. unbind nulls them and may run only
 * once.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class RemindTeacherAdapter$RemindTeacherHolder_ViewBinding implements Unbinder {
  private RemindTeacherAdapter.RemindTeacherHolder target;

  @UiThread
  public RemindTeacherAdapter$RemindTeacherHolder_ViewBinding(
      RemindTeacherAdapter.RemindTeacherHolder target, View source) {
    this.target = target;

    // If the row lacks this id, or the view is not an ImageView, binding fails with an error that
    // names the field.
    target.iv_total = Utils.findRequiredViewAsType(source, R.id.iv_total, "field 'iv_total'", ImageView.class);
    target.tv_item_value = Utils.findRequiredViewAsType(source, R.id.tv_item_value, "field 'tv_item_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindTeacherAdapter.RemindTeacherHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.iv_total = null;
    target.tv_item_value = null;
  }
}
