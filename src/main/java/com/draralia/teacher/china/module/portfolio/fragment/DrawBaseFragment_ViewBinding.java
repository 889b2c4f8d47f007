/*
 * Binds the three RelativeLayout fields of DrawBaseFragment from the inflated view. container goes
 * through findRequiredViewAsType, and the image and text containers through
 * findOptionalViewAsType, matching their @Nullable marks. unbind nulls all three fields and clears
 * its target first, so a second call throws IllegalStateException instead of touching the fragment
 * again.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class DrawBaseFragment_ViewBinding implements Unbinder {
    private DrawBaseFragment target;

    @UiThread
    public DrawBaseFragment_ViewBinding(DrawBaseFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.imageContainer = Utils.findOptionalViewAsType(source, R.id.image_container, "field 'imageContainer'", RelativeLayout.class);
        target.textContainer = Utils.findOptionalViewAsType(source, R.id.text_container, "field 'textContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DrawBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.imageContainer = null;
        target.textContainer = null;
    }
}
