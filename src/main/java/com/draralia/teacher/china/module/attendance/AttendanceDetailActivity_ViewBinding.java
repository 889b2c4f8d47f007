/*
 * Finds the ten views the attendance detail screen uses in a root view and stores each one in the
 * activity's matching field. Unlike the add screen's binding, it attaches no click listeners, so
 * unbind() only has to clear the fields. The fields must be bound before
 * AttendanceDetailActivity.initView reads them.
 */
package com.draralia.teacher.china.module.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AttendanceDetailActivity_ViewBinding implements Unbinder {
  private AttendanceDetailActivity target;

  public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceDetailActivity_ViewBinding(AttendanceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, naming the
    // field from the quoted text.
    target.wheel_hour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'wheel_hour'", WheelView.class);
    target.wheel_min = Utils.findRequiredViewAsType(source, R.id.wheel_min, "field 'wheel_min'", WheelView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", CustomerTextView.class);
    target.cb_take_photo = Utils.findRequiredViewAsType(source, R.id.cb_take_photo, "field 'cb_take_photo'", CheckBox.class);
    target.rg_time = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rg_time'", RadioGroup.class);
    target.recycler_picker = Utils.findRequiredViewAsType(source, R.id.recycler_picker, "field 'recycler_picker'", RecyclerView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", CustomerTextView.class);
    // iv_camera is the view the detail screen loads the record's photo into.
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", CircleImageView.class);
    target.relative_take_photo = Utils.findRequiredViewAsType(source, R.id.relative_take_photo, "field 'relative_take_photo'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AttendanceDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the view tree.
    target.wheel_hour = null;
    target.wheel_min = null;
    target.tv_sign = null;
    target.cb_take_photo = null;
    target.rg_time = null;
    target.recycler_picker = null;
    target.tv_temperature = null;
    target.iv_camera = null;
    target.relative_take_photo = null;
    target.title_bar = null;
  }
}
