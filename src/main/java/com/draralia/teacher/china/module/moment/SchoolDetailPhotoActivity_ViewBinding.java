/*
 * Butter Knife binding for the gallery screen. The constructor finds each annotated view under the
 * source view and stores it on the activity, then wires the back and download buttons to the
 * activity's onClick. unbind reverses this: it nulls those fields, detaches both click listeners,
 * and may be called only once.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class SchoolDetailPhotoActivity_ViewBinding implements Unbinder {
    private SchoolDetailPhotoActivity target;

    private View view2131297311;
    private View view2131298958;

    @UiThread
    public SchoolDetailPhotoActivity_ViewBinding(SchoolDetailPhotoActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolDetailPhotoActivity_ViewBinding(final SchoolDetailPhotoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so the layout must contain all six views.
        target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
        target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
        target.mPhotoDate = Utils.findRequiredViewAsType(source, R.id.tv_img_date, "field 'mPhotoDate'", TextView.class);
        target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
        target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
        view2131297311 = view;
        // The debouncing wrapper drops a repeat click that arrives too soon after the last one. It
        // then forwards to the activity's single onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_download, "method 'onClick'");
        view2131298958 = view;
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
        SchoolDetailPhotoActivity target = this.target;
        // The first call clears target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoTitle = null;
        target.mPhotoDesc = null;
        target.mActionBar = null;
        target.mPhotoDate = null;
        target.mPhotoComments = null;
        target.photoShowGallery = null;
        
        // Detaching the listeners leaves the views with no reference back to the activity.
        view2131297311.setOnClickListener(null);
        view2131297311 = null;
        view2131298958.setOnClickListener(null);
        view2131298958 = null;
    }
}
