/*
 * Binds the four views that AddPictureAdapter.AddPicHolder needs from a row view, looking each up
 * by resource id, and clears them again in unbind. The constructor fills the holder's fields.
 * unbind then nulls both those fields and the stored holder, so it can succeed only once per
 * binding.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AddPictureAdapter$AddPicHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; set to null on unbind, which marks the binding as spent.
     */
    private AddPictureAdapter.AddPicHolder target;

    @UiThread
    public AddPictureAdapter$AddPicHolder_ViewBinding(AddPictureAdapter.AddPicHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view found is not of
        // the given class; the quoted field name appears in that error.
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add_picture, "field 'rlAdd'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'imageView'", ImageView.class);
        target.imageViewAdd = Utils.findRequiredViewAsType(source, R.id.iv_picture_add, "field 'imageViewAdd'", ImageView.class);
        target.imageViewDelete = Utils.findRequiredViewAsType(source, R.id.iv_picture_delete, "field 'imageViewDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPictureAdapter.AddPicHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlAdd = null;
        target.imageView = null;
        target.imageViewAdd = null;
        target.imageViewDelete = null;
    }
}
