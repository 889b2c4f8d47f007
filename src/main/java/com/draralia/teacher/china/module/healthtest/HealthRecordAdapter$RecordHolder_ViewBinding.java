/*
 * Connects the seven view fields of a HealthRecordAdapter.RecordHolder to views inside one list
 * row, and sets them back to null on unbind.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HealthRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
    private HealthRecordAdapter.RecordHolder target;

    @UiThread
    public HealthRecordAdapter$RecordHolder_ViewBinding(HealthRecordAdapter.RecordHolder target, View source) {
        this.target = target;

        // Every id is required: a row layout lacking any of them throws, with the field name in
        // the message.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", CustomerTextView.class);
        target.right_delete = Utils.findRequiredViewAsType(source, R.id.right_delete, "field 'right_delete'", CustomerTextView.class);
        target.right_rename = Utils.findRequiredViewAsType(source, R.id.right_rename, "field 'right_rename'", CustomerTextView.class);
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeItemLayout.class);
        target.rl_report = Utils.findRequiredViewAsType(source, R.id.rl_report, "field 'rl_report'", RelativeLayout.class);
        target.rl_start_test = Utils.findRequiredViewAsType(source, R.id.rl_start_test, "field 'rl_start_test'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthRecordAdapter.RecordHolder target = this.target;
        // A second unbind of the same holder throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so afterwards the binding no longer refers to
        // the holder.
        this.target = null;

        target.tv_name = null;
        target.tv_date = null;
        target.right_delete = null;
        target.right_rename = null;
        target.swipe_layout = null;
        target.rl_report = null;
        target.rl_start_test = null;
    }
}
