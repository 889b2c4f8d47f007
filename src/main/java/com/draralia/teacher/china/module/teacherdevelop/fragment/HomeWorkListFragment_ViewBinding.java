/*
 * Binds the rv_list view from the given root into HomeWorkListFragment.rvDetail and fails if that
 * view is missing or is not a RecyclerView. unbind sets the field back to null and throws
 * IllegalStateException if it is called a second time.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class HomeWorkListFragment_ViewBinding implements Unbinder {
    private HomeWorkListFragment target;

    public HomeWorkListFragment_ViewBinding(HomeWorkListFragment target, View source) {
        this.target = target;

        target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeWorkListFragment target = this.target;
        // The target is nulled before rvDetail is cleared, so any later unbind call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDetail = null;
    }
}
