/*
 * Binds FreedomActivity's layout views to its fields and sends clicks on six views to its onClick
 * method. Typed views are looked up and cast in one step, and two plain views are stored as View.
 * The six click sources get no field in the activity; only this binding keeps them, so unbind can
 * detach their listeners. unbind must be called at most once.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FreedomActivity_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind. Each view field holds a click source
   * whose listener unbind removes.
   */
  private FreedomActivity target;

  private View view2131297232;

  private View view2131297234;

  private View view2131297489;

  private View view2131297516;

  private View view2131297349;

  private View view2131299966;

  public FreedomActivity_ViewBinding(FreedomActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FreedomActivity_ViewBinding(final FreedomActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the requested type,
    // naming the field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.rvPortfolioBg = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvPortfolioBg'", RecyclerView.class);
    target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", CustomerTextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", CustomerTextView.class);
    // No type is requested here, so any view with this id is accepted.
    target.view_free = Utils.findRequiredView(source, R.id.view_free, "field 'view_free'");
    target.view_style = Utils.findRequiredView(source, R.id.view_style, "field 'view_style'");
    target.rv_data_bg = Utils.findRequiredViewAsType(source, R.id.rv_data_bg, "field 'rv_data_bg'", RecyclerView.class);
    target.linear_data_bg = Utils.findRequiredViewAsType(source, R.id.linear_data_bg, "field 'linear_data_bg'", LinearLayout.class);
    // All six click sources call the same onClick, which gets the clicked view and must tell them
    // apart by its id.
    view = Utils.findRequiredView(source, R.id.iv_edit_pic, "method 'onClick'");
    view2131297232 = view;
    // Debouncing drops a click that comes before the previous debounced click is released, so
    // rapid taps across these six views reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_text, "method 'onClick'");
    view2131297234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_bg, "method 'onClick'");
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_free, "method 'onClick'");
    view2131297516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    view2131299966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreedomActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rvPortfolioBg = null;
    target.tv_free = null;
    target.tv_style = null;
    target.view_free = null;
    target.view_style = null;
    target.rv_data_bg = null;
    target.linear_data_bg = null;

    // Detaching every listener stops views that outlive the activity from calling onClick on it.
    view2131297232.setOnClickListener(null);
    view2131297232 = null;
    view2131297234.setOnClickListener(null);
    view2131297234 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    view2131297516.setOnClickListener(null);
    view2131297516 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131299966.setOnClickListener(null);
    view2131299966 = null;
  }
}
