/*
 * Assigns the activity's view fields by id from a source view and sends clicks on the two tabs and
 * the two batch buttons to onViewClicked. A required view that is missing makes the lookup throw,
 * and the message names the field. unbind reverses each of these steps and may be called only
 * once.
 */
package com.draralia.teacher.china.module.lease.materialhandle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MaterailHandleActivity_ViewBinding implements Unbinder {
  private MaterailHandleActivity target;

  private View tvPendingView;
  private View tvProcessedView;
  private View allHandlerView;
  private View allHandlerActionView;

  /**
   * Uses the activity's decor view as the lookup root, so the activity's content view has to be in
   * place before this runs.
   */
  @UiThread
  public MaterailHandleActivity_ViewBinding(MaterailHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterailHandleActivity_ViewBinding(final MaterailHandleActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    tvPendingView = view;
    // DebouncingOnClickListener drops a click that arrives before its earlier click has been reset
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
    target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    tvProcessedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list and the refresh layout get no click handler, so they are only assigned to the
    // activity and not kept here.
    target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.all_handler, "field 'allHandler' and method 'onViewClicked'");
    target.allHandler = Utils.castView(view, R.id.all_handler, "field 'allHandler'", TextView.class);
    allHandlerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_handler_action, "field 'allHandlerAction' and method 'onViewClicked'");
    target.allHandlerAction = Utils.castView(view, R.id.all_handler_action, "field 'allHandlerAction'", TextView.class);
    allHandlerActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Throws if called a second time. Otherwise it nulls the target reference first, then every
   * field it assigned, then removes the click listeners, which held a reference to the activity.
   */
  @Override
  public void unbind() {
    MaterailHandleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPending = null;
    target.tvProcessed = null;
    target.rvApproval = null;
    target.refreshLayout = null;
    target.allHandler = null;
    target.allHandlerAction = null;

    tvPendingView.setOnClickListener(null);
    tvPendingView = null;
    tvProcessedView.setOnClickListener(null);
    tvProcessedView = null;
    allHandlerView.setOnClickListener(null);
    allHandlerView = null;
    allHandlerActionView.setOnClickListener(null);
    allHandlerActionView = null;
  }
}
