/*
 * Binds AbilityFragment's rv_project from the inflated view, failing if the view is absent or of
 * the wrong type, and clears it again on unbind.
 */
package com.draralia.teacher.china.module.healthtest.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AbilityFragment_ViewBinding implements Unbinder {
    private AbilityFragment target;

    public AbilityFragment_ViewBinding(AbilityFragment target, View source) {
        this.target = target;

        target.rv_project = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rv_project'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AbilityFragment target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_project = null;
    }
}
