/*
 * Wires PhotoActivity's views. The constructor finds the button and photo view under a root view,
 * stores them into the activity's fields and sends button taps to onClick. unbind reverses all of
 * this and may run only once.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
    private PhotoActivity target;

    /**
     * Keeps the button so unbind can detach its click listener after the activity's own field has
     * been cleared.
     */
    private View view2131296492;

    @UiThread
    public PhotoActivity_ViewBinding(PhotoActivity target) {
        // Uses the window's decor view as the root, so the layout must already be inflated or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
        target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", CustomerButton.class);
        view2131296492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", PhotoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_sure = null;
        target.photo_view = null;

        view2131296492.setOnClickListener(null);
        view2131296492 = null;
    }
}
