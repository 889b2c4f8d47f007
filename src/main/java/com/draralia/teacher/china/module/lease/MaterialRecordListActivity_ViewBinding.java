/*
 * Binds the record list screen's title bar, list and refresh layout from a root view into the
 * activity's fields, and clears them on unbind. The one-argument form searches the window's decor
 * view, so the layout must already be set; a missing or mistyped view stops binding with an
 * exception. A second unbind throws because the first one nulls the target.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MaterialRecordListActivity_ViewBinding implements Unbinder {
  private MaterialRecordListActivity target;

  public MaterialRecordListActivity_ViewBinding(MaterialRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialRecordListActivity_ViewBinding(MaterialRecordListActivity target, View source) {
    this.target = target;

    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MaterialRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecords = null;
    target.rvRecord = null;
    target.refRecordsRefresh = null;
  }
}
