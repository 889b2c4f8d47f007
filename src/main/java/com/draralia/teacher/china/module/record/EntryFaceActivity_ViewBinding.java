/*
 * Connects EntryFaceActivity's view fields and click handler to its layout. The constructor looks
 * up each view by id in the source view, stores it in the matching field and routes clicks on
 * img_face and tv_entry_hint to onClick; unbind undoes this, once.
 */
package com.draralia.teacher.china.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

/**
 * Keeps the target and the two clickable views so that unbind can clear them.
 */
public class EntryFaceActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private EntryFaceActivity target;

    /**
     * The img_face view, kept so that unbind can remove its listener.
     */
    private View view2131297035;

    /**
     * The tv_entry_hint view, kept so that unbind can remove its listener.
     */
    private View view2131299358;

    @UiThread
    public EntryFaceActivity_ViewBinding(EntryFaceActivity target) {
        // Uses the activity's decor view as the root, so views are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntryFaceActivity_ViewBinding(final EntryFaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout that drops one of these views fails at binding time, not
        // later.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", CustomerTextView.class);
        target.tv_pic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tv_pic'", CustomerTextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.img_face, "field 'img_face' and method 'onClick'");
        target.img_face = Utils.castView(view, R.id.img_face, "field 'img_face'", ImageView.class);
        view2131297035 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.img_face_new = Utils.findRequiredViewAsType(source, R.id.img_face_new, "field 'img_face_new'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_entry_hint, "field 'tv_entry_hint' and method 'onClick'");
        target.tv_entry_hint = Utils.castView(view, R.id.tv_entry_hint, "field 'tv_entry_hint'", CustomerTextView.class);
        view2131299358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntryFaceActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_pic = null;
        target.title_bar = null;
        target.img_face = null;
        target.img_face_new = null;
        target.tv_entry_hint = null;
        target.rl_image = null;
        target.tv_success = null;

        // Listeners are detached so that the views no longer call into the activity.
        view2131297035.setOnClickListener(null);
        view2131297035 = null;
        view2131299358.setOnClickListener(null);
        view2131299358 = null;
    }
}
