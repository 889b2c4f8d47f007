/*
 * Looks up the history screen's refresh layout, RecyclerView and class-selecting title bar in a
 * root view and stores them on the activity. unbind clears all three and throws if it is called a
 * second time, because the first call already dropped the target.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.MedicineSelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MedicineHistoryActivity_ViewBinding implements Unbinder {
  private MedicineHistoryActivity target;

  public MedicineHistoryActivity_ViewBinding(MedicineHistoryActivity target) {
    // The decor view is the root, so all three ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MedicineHistoryActivity_ViewBinding(MedicineHistoryActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The RecyclerView field rvList is bound to the rv_portfolio id; that layout id must stay in
    // activity_medicine_history.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'rvList'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", MedicineSelectTitleBar.class);
  }

  @Override
  public void unbind() {
    MedicineHistoryActivity target = this.target;
    // The guard makes a second unbind fail loudly instead of silently nulling fields on no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.title_bar = null;
  }
}
