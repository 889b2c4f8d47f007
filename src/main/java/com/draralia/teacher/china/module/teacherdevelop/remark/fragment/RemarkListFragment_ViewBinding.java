/*
 * Connects RemarkListFragment's tvAdd and rvHot to the views tv_add and rv_list in the given root
 * view, and clears both fields on unbind. Utils.findRequiredViewAsType throws if a view is missing
 * or of the wrong type, naming the field in its message.
 */
package com.draralia.teacher.china.module.teacherdevelop.remark.fragment;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class RemarkListFragment_ViewBinding implements Unbinder {
    private RemarkListFragment target;

    public RemarkListFragment_ViewBinding(RemarkListFragment target, View source) {
        this.target = target;

        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", AppCompatButton.class);
        target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHot'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RemarkListFragment target = this.target;
        // Nulling target on the first unbind makes a second call fail here instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAdd = null;
        target.rvHot = null;
    }
}
