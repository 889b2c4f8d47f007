/*
 * Attaches an uncompleted-row holder's view fields to their views in an inflated row, and detaches
 * them again. The constructor finds three views by id, each required to exist with the expected
 * type. unbind sets those fields back to null.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HeightWeightUnCompleteAdapter$ChildHolder_ViewBinding implements Unbinder {
    private HeightWeightUnCompleteAdapter.ChildHolder target;

    @UiThread
    public HeightWeightUnCompleteAdapter$ChildHolder_ViewBinding(HeightWeightUnCompleteAdapter.ChildHolder target, View source) {
        this.target = target;

        // The row layout must contain all three ids, or the required lookup throws.
        target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", CircleImageView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
        target.tv_child_grade = Utils.findRequiredViewAsType(source, R.id.tv_child_grade, "field 'tv_child_grade'", CustomerTextView.class);
    }

    @Override
    public void unbind() {
        HeightWeightUnCompleteAdapter.ChildHolder target = this.target;
        // target is cleared first, so calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_child_name = null;
        target.tv_child_name = null;
        target.tv_child_grade = null;
    }
}
