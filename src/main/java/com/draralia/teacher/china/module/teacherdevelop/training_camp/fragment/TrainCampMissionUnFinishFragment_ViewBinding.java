/*
 * Looks up the grid and the refresh layout of the unfinished-entries fragment by id in the given
 * root view and assigns them to its fields. unbind nulls both fields and drops the reference to
 * the fragment.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TrainCampMissionUnFinishFragment_ViewBinding implements Unbinder {
  private TrainCampMissionUnFinishFragment target;

  @UiThread
  public TrainCampMissionUnFinishFragment_ViewBinding(TrainCampMissionUnFinishFragment target,
      View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_commbooks, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCampMissionUnFinishFragment target = this.target;
    // The first call clears target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
