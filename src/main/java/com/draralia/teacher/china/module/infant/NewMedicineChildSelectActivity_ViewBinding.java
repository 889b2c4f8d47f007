/*
 * Binds the refresh layout, list and title bar of NewMedicineChildSelectActivity by id, and clears
 * them again on unbind. No click listeners are registered, so unbind only nulls fields.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.MedicineSelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewMedicineChildSelectActivity_ViewBinding implements Unbinder {
  private NewMedicineChildSelectActivity target;

  public NewMedicineChildSelectActivity_ViewBinding(NewMedicineChildSelectActivity target) {
    // Searches the whole window's decor view, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewMedicineChildSelectActivity_ViewBinding(NewMedicineChildSelectActivity target,
      View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The field rvList is bound to the layout id rv_portfolio, so the field name and the id
    // differ.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_portfolio, "field 'rvList'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", MedicineSelectTitleBar.class);
  }

  @Override
  public void unbind() {
    NewMedicineChildSelectActivity target = this.target;
    // Throws on a second call, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.title_bar = null;
  }
}
