/*
 * Fills the fragment's three RecyclerView fields from an inflated layout and clears them again on
 * unbind.
 */
package com.draralia.teacher.china.module.course.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TheacherPlanFragment_ViewBinding implements Unbinder {
    private TheacherPlanFragment target;

    @UiThread
    public TheacherPlanFragment_ViewBinding(TheacherPlanFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a RecyclerView, and the quoted
        // field name goes into that error message.
        target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
        target.rvDay = Utils.findRequiredViewAsType(source, R.id.rv_day, "field 'rvDay'", RecyclerView.class);
        target.rvDayUp = Utils.findRequiredViewAsType(source, R.id.rv_day_up, "field 'rvDayUp'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TheacherPlanFragment target = this.target;
        // target is cleared after the first call, so a repeat unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWeek = null;
        target.rvDay = null;
        target.rvDayUp = null;
    }
}
