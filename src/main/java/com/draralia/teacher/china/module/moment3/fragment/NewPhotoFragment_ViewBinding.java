/*
 * ButterKnife binding for NewPhotoFragment: the constructor finds R.id.gv_photo in the root view
 * and assigns it to gridPhoto, and unbind clears that field.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class NewPhotoFragment_ViewBinding implements Unbinder {

    private NewPhotoFragment target;

    @UiThread
    public NewPhotoFragment_ViewBinding(NewPhotoFragment target, View source) {
        this.target = target;

        target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gridPhoto'", GridView.class);
    }

    @Override
    public void unbind() {
        NewPhotoFragment target = this.target;
        // The target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridPhoto = null;
    }
}
