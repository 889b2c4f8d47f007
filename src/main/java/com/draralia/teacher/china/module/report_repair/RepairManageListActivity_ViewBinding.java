/*
 * Finds RepairManageListActivity's view fields by id under a root view and sends clicks on the two
 * tab labels and the priority bar to its onViewClicked through ButterKnife's debouncing listener.
 * The three clickable views are kept so that unbind can detach their listeners; unbind also sets
 * the target's view fields to null and may run only once.
 */
package com.draralia.teacher.china.module.report_repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RepairManageListActivity_ViewBinding implements Unbinder {
  private RepairManageListActivity target;

  private View view2131299660;

  private View view2131299694;

  private View view2131297727;

  @UiThread
  public RepairManageListActivity_ViewBinding(RepairManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairManageListActivity_ViewBinding(final RepairManageListActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw when the id is missing or has the wrong type;
    // the quoted text names the field in the error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
    target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
    view2131299660 = view;
    // The debouncing listener ignores clicks that follow one another too closely, so a double tap
    // reloads only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
    target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
    view2131299694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriority = Utils.findRequiredViewAsType(source, R.id.tv_priority, "field 'tvPriority'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_priority, "field 'llPriority' and method 'onViewClicked'");
    target.llPriority = Utils.castView(view, R.id.ll_priority, "field 'llPriority'", LinearLayout.class);
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRepair = Utils.findRequiredViewAsType(source, R.id.rv_repair, "field 'rvRepair'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairManageListActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPending = null;
    target.tvProcessed = null;
    target.tvPriority = null;
    target.llPriority = null;
    target.rvRepair = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity.
    view2131299660.setOnClickListener(null);
    view2131299660 = null;
    view2131299694.setOnClickListener(null);
    view2131299694 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
  }
}
