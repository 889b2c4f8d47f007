/*
 * Looks up rv_data and ref_refresh in the inflated root view and assigns them to the fragment's
 * rvData and refRefresh fields. unbind nulls both fields and the stored target.
 */
package com.draralia.teacher.china.module.lease.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HasApproveFragment_ViewBinding implements Unbinder {

    private HasApproveFragment target;

    @UiThread
    public HasApproveFragment_ViewBinding(HasApproveFragment target, View source) {
        this.target = target;

        // Throws if either id is missing or has another view type, naming the field in the
        // message.
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refRefresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'refRefresh'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HasApproveFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
        target.refRefresh = null;
    }
}
