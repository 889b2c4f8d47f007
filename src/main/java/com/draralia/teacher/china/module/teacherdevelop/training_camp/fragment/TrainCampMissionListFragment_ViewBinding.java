/*
 * Assigns the list fragment's three view fields from views found by id in the given root view, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class fails while the binding is being built.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TrainCampMissionListFragment_ViewBinding implements Unbinder {
  private TrainCampMissionListFragment target;

  @UiThread
  public TrainCampMissionListFragment_ViewBinding(TrainCampMissionListFragment target,
      View source) {
    this.target = target;

    target.rvFamilyTask = Utils.findRequiredViewAsType(source, R.id.rv_family_task, "field 'rvFamilyTask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.relEmpty = Utils.findRequiredViewAsType(source, R.id.rel_empty, "field 'relEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCampMissionListFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFamilyTask = null;
    target.refreshLayout = null;
    target.relEmpty = null;
  }
}
