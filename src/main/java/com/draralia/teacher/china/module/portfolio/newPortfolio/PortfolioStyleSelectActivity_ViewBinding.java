/*
 * Connects PortfolioStyleSelectActivity's view fields to views found under a root view and sends
 * clicks on six of them to onViewClicked. The constructor must run after the activity's layout
 * exists, because every lookup is required and fails on a missing view or wrong type. Each
 * clickable view is also kept in a field of its own so that unbind can detach its listener. unbind
 * clears the activity's fields and those listeners, and may run only once per binding.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioStyleSelectActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private PortfolioStyleSelectActivity target;

  /**
   * Each of the six view fields holds one clickable view so unbind can detach its listener.
   */
  private View view2131299806;

  private View view2131299606;

  private View view2131299693;

  private View view2131299307;

  private View view2131299256;

  private View view2131299219;

  @UiThread
  public PortfolioStyleSelectActivity_ViewBinding(PortfolioStyleSelectActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioStyleSelectActivity_ViewBinding(final PortfolioStyleSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", CustomerTextView.class);
    target.tvSelectEdit = Utils.findRequiredViewAsType(source, R.id.tv_select_edit, "field 'tvSelectEdit'", CustomerTextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", CustomerTextView.class);
    target.tvAutoCreate = Utils.findRequiredViewAsType(source, R.id.tv_auto_create, "field 'tvAutoCreate'", CustomerTextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", LinearLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Clickable views are found, cast into the activity field, kept for unbind and given a
    // debouncing listener that ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tv_select_style, "field 'tvSelectStyle' and method 'onViewClicked'");
    target.tvSelectStyle = Utils.castView(view, R.id.tv_select_style, "field 'tvSelectStyle'", CustomerTextView.class);
    view2131299806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.rvStylePages = Utils.findRequiredViewAsType(source, R.id.rv_style_pages, "field 'rvStylePages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131299606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // Routed to onViewClicked like the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_privious, "field 'tvPrivious' and method 'onViewClicked'");
    target.tvPrivious = Utils.castView(view, R.id.tv_privious, "field 'tvPrivious'", TextView.class);
    view2131299693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view2131299307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.tvCreateTip = Utils.findRequiredViewAsType(source, R.id.tv_create_tip, "field 'tvCreateTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    view2131299256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last of the six clickable views; each gets its own listener instance that forwards to
    // the same method.
    view = Utils.findRequiredView(source, R.id.tv_batch_use, "field 'tvBatchUse' and method 'onViewClicked'");
    target.tvBatchUse = Utils.castView(view, R.id.tv_batch_use, "field 'tvBatchUse'", TextView.class);
    view2131299219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtn2 = Utils.findRequiredViewAsType(source, R.id.ll_btn2, "field 'llBtn2'", LinearLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
  }

  /**
   * Releases the activity's view references and listeners; a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PortfolioStyleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeat call hits the check above.
    this.target = null;

    target.titleBar = null;
    target.tvSelect = null;
    target.tvSelectEdit = null;
    target.tvEdit = null;
    target.tvAutoCreate = null;
    target.rlLayout = null;
    target.divider = null;
    target.tvHint = null;
    target.tvSelectStyle = null;
    target.tvPreview = null;
    target.rvStylePages = null;
    target.tvNext = null;
    target.rl1 = null;
    target.recyclerview = null;
    target.fragmentContainer = null;
    target.tvPrivious = null;
    target.tvCreate = null;
    target.llBtn = null;
    target.rl2 = null;
    target.tvCreateTip = null;
    target.tvChange = null;
    target.tvBatchUse = null;
    target.llBtn2 = null;
    target.rl3 = null;

    // Detaching listeners drops the views' references to the listeners, which hold the activity.
    view2131299806.setOnClickListener(null);
    view2131299806 = null;
    view2131299606.setOnClickListener(null);
    view2131299606 = null;
    view2131299693.setOnClickListener(null);
    view2131299693 = null;
    view2131299307.setOnClickListener(null);
    view2131299307 = null;
    view2131299256.setOnClickListener(null);
    view2131299256 = null;
    view2131299219.setOnClickListener(null);
    view2131299219 = null;
  }
}
