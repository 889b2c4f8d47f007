/*
 * Binds WorkExchangeApplyDetailActivity's fields to views under a root view and connects its
 * refuse and approve buttons to the activity's onViewClicked. A lookup fails with an exception
 * naming the field if an id is missing or its view has the wrong type. unbind clears all fifteen
 * fields and both listeners, and a second call throws.
 */
package com.draralia.teacher.china.module.workExchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Class that creates the binding for
 * {@link com.draralia.teacher.china.module.workExchange.WorkExchangeApplyDetailActivity}.
 *
 */
public class WorkExchangeApplyDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private WorkExchangeApplyDetailActivity target;

    /**
     * Held so unbind can detach the refuse and approve listeners after the activity's fields are
     * cleared.
     */
    private View tvRefuseView;
    private View tvApproveView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public WorkExchangeApplyDetailActivity_ViewBinding(WorkExchangeApplyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WorkExchangeApplyDetailActivity_ViewBinding(final WorkExchangeApplyDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
        target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
        target.tvExchangeReason = Utils.findRequiredViewAsType(source, R.id.tv_exchange_reason, "field 'tvExchangeReason'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.ivImageData = Utils.findRequiredViewAsType(source, R.id.iv_image_data, "field 'ivImageData'", ImageView.class);
        // Bound as a plain View with no cast, so a view of any type with this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
        target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        tvRefuseView = view;
        // Filters taps that arrive while an earlier tap is still pending on the main thread. The
        // activity tells refuse from approve by the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_approve, "field 'tvApprove' and method 'onViewClicked'");
        target.tvApprove = Utils.castView(view, R.id.tv_approve, "field 'tvApprove'", TextView.class);
        tvApproveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the body keep using the activity after this.target is nulled.
        WorkExchangeApplyDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.tvName = null;
        target.tvTimeLength = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvSchedule = null;
        target.tvAttendance = null;
        target.tvExchangeReason = null;
        target.tvNoData = null;
        target.ivImageData = null;
        target.view = null;
        target.tvRefuse = null;
        target.tvApprove = null;
        target.llBtn = null;
        target.rlMain = null;

        // Detaching the listeners drops the references from these views to the activity that the
        // anonymous listeners hold.
        tvRefuseView.setOnClickListener(null);
        tvRefuseView = null;
        tvApproveView.setOnClickListener(null);
        tvApproveView = null;
    }
}
