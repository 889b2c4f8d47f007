/*
 * Binds PurchaseApprovalActivity's view fields from a root view and wires its two tab views to
 * onViewClicked; unbind clears all of it again. The one-argument constructor uses the window's
 * decor view as the root. Every lookup is required, so a missing id or a wrong view type fails
 * during binding. Click listeners are debounced, and the two tab views are kept so unbind can
 * detach their listeners.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PurchaseApprovalActivity_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, so a second unbind call throws.
     */
    private PurchaseApprovalActivity target;

    private View tvPendingView;
    private View tvProcessedView;

    @UiThread
    public PurchaseApprovalActivity_ViewBinding(PurchaseApprovalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseApprovalActivity_ViewBinding(final PurchaseApprovalActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // The view is looked up once and serves both the field and the click listener, which is
        // why the error text names both.
        view = Utils.findRequiredView(source, R.id.tv_pending, "field 'tvPending' and method 'onViewClicked'");
        target.tvPending = Utils.castView(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
        tvPendingView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_processed, "field 'tvProcessed' and method 'onViewClicked'");
        target.tvProcessed = Utils.castView(view, R.id.tv_processed, "field 'tvProcessed'", TextView.class);
        tvProcessedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvApproval = Utils.findRequiredViewAsType(source, R.id.rv_approval, "field 'rvApproval'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
        target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
        target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
        target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseApprovalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared first, so a repeated unbind hits the check above instead of clearing
        // fields twice.
        this.target = null;

        target.titleBar = null;
        target.tvPending = null;
        target.tvProcessed = null;
        target.rvApproval = null;
        target.refreshLayout = null;
        target.linear_photo_list_upload = null;
        target.imgPhotoListUploadAnim = null;
        target.textUploadCurrent = null;
        target.textUploadAll = null;

        // Listeners are removed from the stored views so those views no longer reference the
        // activity.
        tvPendingView.setOnClickListener(null);
        tvPendingView = null;
        tvProcessedView.setOnClickListener(null);
        tvProcessedView = null;
    }
}
