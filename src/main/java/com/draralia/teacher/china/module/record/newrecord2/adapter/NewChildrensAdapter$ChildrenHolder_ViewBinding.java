/*
 * Looks up the row's name text, avatar and selection mark by id and stores them in the holder's
 * fields, then clears those fields on unbind. ButterKnife.bind in the holder constructor creates
 * this object, so the fields are filled before that constructor goes on.
 */
package com.draralia.teacher.china.module.record.newrecord2.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.OvalImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewChildrensAdapter$ChildrenHolder_ViewBinding implements Unbinder {
    private NewChildrensAdapter.ChildrenHolder target;

    /**
     * A missing id or a view of another type throws at once, with the quoted field name in the
     * message, so the row layout must hold all three views.
     */
    public NewChildrensAdapter$ChildrenHolder_ViewBinding(NewChildrensAdapter.ChildrenHolder childrenHolder, View view) {
        this.target = childrenHolder;
        childrenHolder.tv_child_name = Utils.findRequiredViewAsType(view, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
        childrenHolder.civ_child_name = Utils.findRequiredViewAsType(view, R.id.civ_child_name, "field 'civ_child_name'", OvalImageView.class);
        childrenHolder.iv_selected = Utils.findRequiredViewAsType(view, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    }

    public void unbind() {
        NewChildrensAdapter.ChildrenHolder childrenHolder = this.target;
        if (childrenHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind fail the check above.
        this.target = null;
        childrenHolder.tv_child_name = null;
        childrenHolder.civ_child_name = null;
        childrenHolder.iv_selected = null;
    }
}
