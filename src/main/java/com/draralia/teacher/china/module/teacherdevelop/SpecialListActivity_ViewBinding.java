/*
 * Binds the three views that SpecialListActivity needs, using their ids and ButterKnife's Utils
 * helpers, and clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view. The two-argument constructor assigns each field and fails at once if a
 * required view is missing. unbind may run only once per binding.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SpecialListActivity_ViewBinding implements Unbinder {
    private SpecialListActivity target;

    @UiThread
    public SpecialListActivity_ViewBinding(SpecialListActivity target) {
        // Uses the decor view as the search root, so the activity's layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpecialListActivity_ViewBinding(SpecialListActivity target, View source) {
        this.target = target;

        target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SpecialListActivity target = this.target;
        // Clearing target to null first makes a second unbind call throw instead of writing nulls
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleRecords = null;
        target.rvRecord = null;
        target.refRecordsRefresh = null;
    }
}
