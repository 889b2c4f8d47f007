/*
 * Binds FaceRecogActivity's view fields and click handlers to views found under a root, which is
 * the window's decor view by default. unbind undoes all of it.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceRecogActivity_ViewBinding implements Unbinder {
    private FaceRecogActivity target;

    private View relativeAvatarView;
    private View ivCloseView;

    @UiThread
    public FaceRecogActivity_ViewBinding(FaceRecogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceRecogActivity_ViewBinding(final FaceRecogActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type. The string
        // names the field in that error.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
        target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
        target.relative_hint = Utils.findRequiredViewAsType(source, R.id.relative_hint, "field 'relative_hint'", RelativeLayout.class);
        target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", AppCompatCheckBox.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", CustomerTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.relative_avatar, "method 'onClick'");
        relativeAvatarView = view;
        // Both clicks go to the same onClick, which switches on the view id.
        // DebouncingOnClickListener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceRecogActivity target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.rv_childrens = null;
        target.rv_imgs = null;
        target.relative_hint = null;
        target.select_all = null;
        target.tv_hint = null;

        // Listeners are removed so the views no longer reach the activity through them.
        relativeAvatarView.setOnClickListener(null);
        relativeAvatarView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
