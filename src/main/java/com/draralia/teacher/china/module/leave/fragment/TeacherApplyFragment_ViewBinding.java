/*
 * Links the fragment's recycler_apply field to the RecyclerView with id recycler_apply inside the
 * given root view, and clears the field again on unbind.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TeacherApplyFragment_ViewBinding implements Unbinder {
    private TeacherApplyFragment target;

    @UiThread
    public TeacherApplyFragment_ViewBinding(TeacherApplyFragment target, View source) {
        this.target = target;

        // The string names the field in the error raised if the view is missing or has the wrong
        // type.
        target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherApplyFragment target = this.target;
        // Because target is cleared on the first call, unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_apply = null;
    }
}
