/*
 * Connects VisitorApprovalActivity's annotated fields to views found by id and routes clicks on
 * the two tab views to onViewClicked. unbind clears those fields and listeners again.
 */
package com.draralia.teacher.china.module.visitor.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Keeps the target and the two clickable views so unbind can detach exactly the listeners it set.
 */
public class VisitorApprovalActivity_ViewBinding implements Unbinder {
  private VisitorApprovalActivity target;

  private View viewPending;

  private View viewProcessed;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public VisitorApprovalActivity_ViewBinding(VisitorApprovalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or one of the wrong type makes the lookup throw, and the message names the
   * field.
   */
  public VisitorApprovalActivity_ViewBinding(final VisitorApprovalActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    viewPending = view;
    // DebouncingOnClickListener passes only one click through within its short window, so a quick
    // double tap on a tab does not start two refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
    target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    viewProcessed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VisitorApprovalActivity target = this.target;
    // A second call throws because target is already null, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPending = null;
    target.tvProcessed = null;
    target.rvApproval = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping references to this binding and its
    // activity.
    viewPending.setOnClickListener(null);
    viewPending = null;
    viewProcessed.setOnClickListener(null);
    viewProcessed = null;
  }
}
