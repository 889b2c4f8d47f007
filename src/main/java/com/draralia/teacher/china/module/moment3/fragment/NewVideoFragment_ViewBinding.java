/*
 * Connects NewVideoFragment to its layout. It looks up the required grid by id, failing if it is
 * absent, and stores the dp5 dimension in pixels as itemHeight. unbind clears the grid reference,
 * and it may run only once.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class NewVideoFragment_ViewBinding implements Unbinder {
    private NewVideoFragment target;

    @UiThread
    public NewVideoFragment_ViewBinding(NewVideoFragment target, View source) {
        this.target = target;

        target.mVideoGridView = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'mVideoGridView'", GridView.class);
        target.itemHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp5);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVideoFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoGridView = null;
    }
}
