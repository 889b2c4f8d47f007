/*
 * Fills VideoFragment's grid field from the gv_photo view and itemHeight from the dp5 dimension in
 * pixels; unbind clears only the grid reference. Because target is set to null on the first
 * unbind, a second unbind throws IllegalStateException.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class VideoFragment_ViewBinding implements Unbinder {

    private VideoFragment target;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.mVideoGridView = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'mVideoGridView'", GridView.class);
        target.itemHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp5);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoGridView = null;
    }
}
