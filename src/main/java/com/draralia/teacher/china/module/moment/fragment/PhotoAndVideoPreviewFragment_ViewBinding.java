/*
 * Fills the preview fragment's image size fields from the dp360 and dp640 dimension resources,
 * which getDimensionPixelSize converts to pixels for the device density. No views are bound, so
 * unbind has nothing to release.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.draralia.teacher.china.R;

public class PhotoAndVideoPreviewFragment_ViewBinding implements Unbinder {

    @Deprecated
    public PhotoAndVideoPreviewFragment_ViewBinding(PhotoAndVideoPreviewFragment target, View source) {
        // Delegates with the view's context, since only resources are read.
        this(target, source.getContext());
    }

    public PhotoAndVideoPreviewFragment_ViewBinding(PhotoAndVideoPreviewFragment target, Context context) {
        Resources res = context.getResources();
        target.imgWidth = res.getDimensionPixelSize(R.dimen.dp360);
        target.imgHeight = res.getDimensionPixelSize(R.dimen.dp640);
    }

    @Override
    public void unbind() {
    }
}
