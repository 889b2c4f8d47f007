/*
 * Links UnitActivity's annotated fields to views found under a given root view, and routes clicks
 * on the back icon and the submit button to UnitActivity.onClick. The one-argument constructor
 * uses the activity's window decor view as that root. unbind nulls every bound field and detaches
 * both click listeners; calling it a second time throws IllegalStateException.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class UnitActivity_ViewBinding implements Unbinder {
  private UnitActivity target;

  /**
   * Holds the submit button so unbind can remove its click listener.
   */
  private View view2131296489;

  /**
   * Holds the back icon view for the same reason; the icon has no field in the activity.
   */
  private View view2131297055;

  @UiThread
  public UnitActivity_ViewBinding(UnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitActivity_ViewBinding(final UnitActivity target, View source) {
    this.target = target;

    View view;
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
    target.relative_prepare = Utils.findRequiredViewAsType(source, R.id.relative_prepare, "field 'relative_prepare'", RelativeLayout.class);
    target.iv_rotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
    target.linear_input = Utils.findRequiredViewAsType(source, R.id.linear_input, "field 'linear_input'", LinearLayout.class);
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.edt_score = Utils.findRequiredViewAsType(source, R.id.edt_score, "field 'edt_score'", EditText.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", CustomerTextView.class);
    // The submit button is looked up once and serves both as the field and as the view that gets
    // the click listener.
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btn_start_time' and method 'onClick'");
    target.btn_start_time = Utils.castView(view, R.id.btn_start_time, "field 'btn_start_time'", CustomerButton.class);
    view2131296489 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on submit starts only one post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_student_uncomplete = Utils.findRequiredViewAsType(source, R.id.rv_student_uncomplete, "field 'rv_student_uncomplete'", RecyclerView.class);
    target.rv_student_complete = Utils.findRequiredViewAsType(source, R.id.rv_student_complete, "field 'rv_student_complete'", RecyclerView.class);
    target.relative_uncomplete = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete, "field 'relative_uncomplete'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    target.relative_complete = Utils.findRequiredViewAsType(source, R.id.relative_complete, "field 'relative_complete'", RelativeLayout.class);
    // Bound only for its click, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitActivity target = this.target;
    // target is cleared on the first call, so this check stops a second unbind from touching
    // fields that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_title = null;
    target.relative_prepare = null;
    target.iv_rotate = null;
    target.linear_input = null;
    target.iv_avator = null;
    target.tv_name = null;
    target.edt_score = null;
    target.tv_unit = null;
    target.btn_start_time = null;
    target.rv_student_uncomplete = null;
    target.rv_student_complete = null;
    target.relative_uncomplete = null;
    target.line = null;
    target.relative_complete = null;

    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
  }
}
