/*
 * Looks up each view the guide activity needs by resource id, stores it in the activity's fields,
 * and routes clicks on six views to the activity's single onClick method. The constructors must
 * run after the activity's layout is set, because every lookup searches the given root view.
 * unbind reverses every field assignment and detaches each listener, and it may be called only
 * once.
 */
package com.draralia.teacher.china.module.instruction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class InstructionGuideActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private InstructionGuideActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them. The iv_guide view is
   * also stored in the target's field.
   */
  private View ivGuideClick;
  private View imgLeftIconClick;
  private View relativeYearClick;
  private View relativeTermClick;
  private View relativeClassClick;
  private View relativeRegionClick;

  @UiThread
  public InstructionGuideActivity_ViewBinding(InstructionGuideActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionGuideActivity_ViewBinding(final InstructionGuideActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type. A layout that drops one of these ids therefore fails during construction
    // instead of leaving a null field.
    target.rb_lib = Utils.findRequiredViewAsType(source, R.id.rb_lib, "field 'rb_lib'", AppCompatRadioButton.class);
    target.rb_release = Utils.findRequiredViewAsType(source, R.id.rb_release, "field 'rb_release'", AppCompatRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg, "field 'radioGroup'", RadioGroup.class);
    target.linear_guide_lib = Utils.findRequiredViewAsType(source, R.id.linear_guide_lib, "field 'linear_guide_lib'", LinearLayout.class);
    target.linear_guide_release = Utils.findRequiredViewAsType(source, R.id.linear_guide_release, "field 'linear_guide_release'", LinearLayout.class);
    target.tv_select_year = Utils.findRequiredViewAsType(source, R.id.tv_select_year, "field 'tv_select_year'", CustomerTextView.class);
    target.tv_select_term = Utils.findRequiredViewAsType(source, R.id.tv_select_term, "field 'tv_select_term'", CustomerTextView.class);
    target.tv_select_class = Utils.findRequiredViewAsType(source, R.id.tv_select_class, "field 'tv_select_class'", CustomerTextView.class);
    target.tv_select_region = Utils.findRequiredViewAsType(source, R.id.tv_select_region, "field 'tv_select_region'", CustomerTextView.class);
    target.recycler_libs = Utils.findRequiredViewAsType(source, R.id.recycler_libs, "field 'recycler_libs'", RecyclerView.class);
    // iv_guide is both a field and a click source. It is found once as a plain View, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_guide, "field 'iv_guide' and method 'onClick'");
    target.iv_guide = Utils.castView(view, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    ivGuideClick = view;
    // Debouncing listeners drop repeat clicks fired in quick succession, so a double tap calls
    // onClick once. Every listener passes the clicked view, which lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler_release = Utils.findRequiredViewAsType(source, R.id.recycler_release, "field 'recycler_release'", RecyclerView.class);
    target.linear_nodata = Utils.findRequiredViewAsType(source, R.id.linear_nodata, "field 'linear_nodata'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.refresh_lib = Utils.findRequiredViewAsType(source, R.id.refresh_lib, "field 'refresh_lib'", SwipeRefreshLayout.class);
    // The next five views are only click sources, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
    imgLeftIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_year, "method 'onClick'");
    relativeYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_term, "method 'onClick'");
    relativeTermClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_class, "method 'onClick'");
    relativeClassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_region, "method 'onClick'");
    relativeRegionClick = view;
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
    InstructionGuideActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected once the activity drops them. Activity code
    // that reads these fields after unbind gets null.
    target.rb_lib = null;
    target.rb_release = null;
    target.radioGroup = null;
    target.linear_guide_lib = null;
    target.linear_guide_release = null;
    target.tv_select_year = null;
    target.tv_select_term = null;
    target.tv_select_class = null;
    target.tv_select_region = null;
    target.recycler_libs = null;
    target.iv_guide = null;
    target.recycler_release = null;
    target.linear_nodata = null;
    target.refresh = null;
    target.refresh_lib = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // unbound activity.
    ivGuideClick.setOnClickListener(null);
    ivGuideClick = null;
    imgLeftIconClick.setOnClickListener(null);
    imgLeftIconClick = null;
    relativeYearClick.setOnClickListener(null);
    relativeYearClick = null;
    relativeTermClick.setOnClickListener(null);
    relativeTermClick = null;
    relativeClassClick.setOnClickListener(null);
    relativeClassClick = null;
    relativeRegionClick.setOnClickListener(null);
    relativeRegionClick = null;
  }
}
