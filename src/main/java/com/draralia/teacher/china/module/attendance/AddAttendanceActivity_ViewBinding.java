/*
 * Looks up the add-attendance screen's views in a root view, stores each one in the matching field
 * of the activity, and routes clicks on the sign, temperature and take-picture views to the
 * activity's single onClick(View). The three clickable views are also kept in this object's own
 * fields so that unbind() can detach their listeners later. The constructors must run before the
 * activity touches any of these fields. unbind() reverses everything once, and a second call
 * throws.
 */
package com.draralia.teacher.china.module.attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AddAttendanceActivity_ViewBinding implements Unbinder {
  private AddAttendanceActivity target;

  /**
   * Holds the tv_sign view so unbind() can still clear its listener after the activity's own field
   * has been nulled.
   */
  private View view7f0902c2;

  private View view7f090467;

  private View view7f0903d1;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's current content.
   */
  public AddAttendanceActivity_ViewBinding(AddAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAttendanceActivity_ViewBinding(final AddAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.wheel_hour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'wheel_hour'", WheelView.class);
    target.wheel_min = Utils.findRequiredViewAsType(source, R.id.wheel_min, "field 'wheel_min'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", CustomerTextView.class);
    view7f0902c2 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, then calls doClick. All three clickable views share the activity's onClick, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cb_take_photo = Utils.findRequiredViewAsType(source, R.id.cb_take_photo, "field 'cb_take_photo'", CheckBox.class);
    target.rg_time = Utils.findRequiredViewAsType(source, R.id.rg_time, "field 'rg_time'", RadioGroup.class);
    target.recycler_picker = Utils.findRequiredViewAsType(source, R.id.recycler_picker, "field 'recycler_picker'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_temperature, "field 'tv_temperature' and method 'onClick'");
    target.tv_temperature = Utils.castView(view, R.id.tv_temperature, "field 'tv_temperature'", CustomerTextView.class);
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.fl_camera = Utils.findRequiredViewAsType(source, R.id.fl_camera, "field 'fl_camera'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_take_pic, "field 'iv_take_pic' and method 'onClick'");
    target.iv_take_pic = Utils.castView(view, R.id.iv_take_pic, "field 'iv_take_pic'", ImageView.class);
    view7f090467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.relative_take_photo = Utils.findRequiredViewAsType(source, R.id.relative_take_photo, "field 'relative_take_photo'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    AddAttendanceActivity target = this.target;
    // Guards against a second unbind: target is cleared just below, so a repeat call finds null
    // and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_hour = null;
    target.wheel_min = null;
    target.tv_sign = null;
    target.cb_take_photo = null;
    target.rg_time = null;
    target.recycler_picker = null;
    target.tv_temperature = null;
    target.scrollview = null;
    target.fl_camera = null;
    target.iv_take_pic = null;
    target.relative_take_photo = null;
    target.title_bar = null;

    // Listeners are removed because each one captures the activity, and a view that outlives the
    // binding would otherwise keep the activity reachable.
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f090467.setOnClickListener(null);
    view7f090467 = null;
  }
}
