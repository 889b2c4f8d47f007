/*
 * Connects TrainCampMaterialFragment's recycler view and refresh layout to its layout by id,
 * throwing if either is missing or of the wrong type. unbind sets both fields back to null, so
 * after onDestroyView the fragment holds no views.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TrainCampMaterialFragment_ViewBinding implements Unbinder {
  private TrainCampMaterialFragment target;

  public TrainCampMaterialFragment_ViewBinding(TrainCampMaterialFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_commbooks, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TrainCampMaterialFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
