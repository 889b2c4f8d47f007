/*
 * Binds LessonDetailActivity's header views, detail list and sign-up button by resource id under a
 * source view, and routes button clicks to onViewClicked. unbind nulls those fields and removes
 * the button listener; it may be called only once after construction.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class LessonDetailActivity_ViewBinding implements Unbinder {
    private LessonDetailActivity target;

    /**
     * Kept so unbind can remove the button's listener, which captures the activity.
     */
    private View tvButtonView;

    public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
        // Looks up views under the window's decor view, so the content view has to be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LessonDetailActivity_ViewBinding(final LessonDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
        target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
        // The button is fetched untyped so the same view can be cast for the field, given a
        // debounced listener and saved for unbind.
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LessonDetailActivity target = this.target;
        // Clearing target before nulling fields makes a second unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvPersonCount = null;
        target.llDescription = null;
        target.divider = null;
        target.rvDetail = null;
        target.tvButton = null;

        // Detaching the listener stops the button from keeping the activity reachable after
        // unbind.
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
    }
}
