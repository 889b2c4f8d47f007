/*
 * Binds VideoRecogEditActivity's title bar, two RecyclerViews and select-all checkbox from a root
 * view with butterknife's Utils, failing if a required view is absent. Clicks on relative_avatar
 * are routed to the activity's onClick through a DebouncingOnClickListener. unbind reverses this
 * once, clearing the fields and the listener.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class VideoRecogEditActivity_ViewBinding implements Unbinder {
    private VideoRecogEditActivity target;

    private View relativeAvatarView;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set.
     */
    @UiThread
    public VideoRecogEditActivity_ViewBinding(VideoRecogEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoRecogEditActivity_ViewBinding(final VideoRecogEditActivity target, View source) {
        this.target = target;

        View view;
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
        target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
        target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.relative_avatar, "method 'onClick'");
        relativeAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRecogEditActivity target = this.target;
        // Because target is cleared first, a second unbind throws here instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rv_childrens = null;
        target.rv_imgs = null;
        target.select_all = null;

        // Detaching the listener removes the click path into the activity.
        relativeAvatarView.setOnClickListener(null);
        relativeAvatarView = null;
    }
}
