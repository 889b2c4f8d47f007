/*
 * Wires the three views of an AbilityChooseAdapter.ChildrenHolder to its fields and clears them
 * again. The constructor looks up each view by id in the item view and stores it on the holder.
 * unbind nulls the same fields and can run only once per binding.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AbilityChooseAdapter$ChildrenHolder_ViewBinding implements Unbinder {
    private AbilityChooseAdapter.ChildrenHolder target;

    @UiThread
    public AbilityChooseAdapter$ChildrenHolder_ViewBinding(AbilityChooseAdapter.ChildrenHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the layout has no view with this id
        // or the view has another type.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
        target.rl_select_bg = Utils.findRequiredViewAsType(source, R.id.rl_select_bg, "field 'rl_select_bg'", RelativeLayout.class);
        target.iv_answered = Utils.findRequiredViewAsType(source, R.id.iv_answered, "field 'iv_answered'", ImageView.class);
    }

    @Override
    public void unbind() {
        AbilityChooseAdapter.ChildrenHolder target = this.target;
        // The target is nulled on the first call, so a second unbind call throws here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.rl_select_bg = null;
        target.iv_answered = null;
    }
}
