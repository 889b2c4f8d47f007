/*
 * Connects the list activity's title bar, record list and refresh layout to their layout ids,
 * searching the decor view by default, and nulls them again on unbind.
 */
package com.draralia.teacher.china.module.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ConsumableRecordListActivity_ViewBinding implements Unbinder {
    private ConsumableRecordListActivity target;

    @UiThread
    public ConsumableRecordListActivity_ViewBinding(ConsumableRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumableRecordListActivity_ViewBinding(ConsumableRecordListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type.
        target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConsumableRecordListActivity target = this.target;
        // target is cleared before the fields, so calling unbind twice throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleRecords = null;
        target.rvRecord = null;
        target.refRecordsRefresh = null;
    }
}
