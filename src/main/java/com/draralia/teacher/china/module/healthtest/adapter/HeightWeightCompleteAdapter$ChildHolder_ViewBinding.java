/*
 * Attaches a completed-row holder's view fields to their views in an inflated row, and detaches
 * them again. The constructor finds each of the four views by id, requires it to exist and to have
 * the expected type, and stores it on the holder. unbind then sets the same fields back to null.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HeightWeightCompleteAdapter$ChildHolder_ViewBinding implements Unbinder {
    private HeightWeightCompleteAdapter.ChildHolder target;

    @UiThread
    public HeightWeightCompleteAdapter$ChildHolder_ViewBinding(HeightWeightCompleteAdapter.ChildHolder target, View source) {
        this.target = target;

        // All four ids must be in the row layout, because a required lookup throws when a view is
        // missing or has a different type.
        target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
        target.tv_child_grade = Utils.findRequiredViewAsType(source, R.id.tv_child_grade, "field 'tv_child_grade'", CustomerTextView.class);
        target.tv_child_grade_weight = Utils.findRequiredViewAsType(source, R.id.tv_child_grade_weight, "field 'tv_child_grade_weight'", CustomerTextView.class);
    }

    @Override
    public void unbind() {
        HeightWeightCompleteAdapter.ChildHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException and
        // does not quietly repeat the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_child_name = null;
        target.tv_child_name = null;
        target.tv_child_grade = null;
        target.tv_child_grade_weight = null;
    }
}
