/*
 * Binds PhotoFragment's gridPhoto to R.id.gv_photo and clears it on unbind. findRequiredViewAsType
 * fails at bind time if the view is missing or is not a GridView. A second unbind throws because
 * target is already null.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PhotoFragment_ViewBinding implements Unbinder {
    private PhotoFragment target;

    public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
        this.target = target;

        target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gridPhoto'", GridView.class);
    }

    @Override
    public void unbind() {
        PhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridPhoto = null;
    }
}
