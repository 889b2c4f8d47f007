/*
 * Fills the three view fields of a SelectChildrenAdapter.ChildrenHolder from its item view when
 * the holder is built, and nulls them again on unbind. Unbinding may happen only once per binding.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.OvalImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class SelectChildrenAdapter$ChildrenHolder_ViewBinding implements Unbinder {
    private SelectChildrenAdapter.ChildrenHolder target;

    public SelectChildrenAdapter$ChildrenHolder_ViewBinding(SelectChildrenAdapter.ChildrenHolder target, View source) {
        this.target = target;
        // A required lookup fails with an error naming the field if the id is missing or the view
        // has another type.
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
        target.civ_child_name = Utils.findRequiredViewAsType(source, R.id.civ_child_name, "field 'civ_child_name'", OvalImageView.class);
        target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectChildrenAdapter.ChildrenHolder target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tv_child_name = null;
        target.civ_child_name = null;
        target.iv_selected = null;
    }
}
