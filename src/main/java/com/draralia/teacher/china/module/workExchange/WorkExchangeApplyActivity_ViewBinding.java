/*
 * Connects WorkExchangeApplyActivity's fields to views in its layout and routes taps on four of
 * them back to the activity. The constructor looks up each view by id under a root view, casts it
 * to the field's type and stores it in the activity. The three date and time rows and the commit
 * button also get a debounced listener that calls onViewClicked with the tapped view, so that one
 * method must tell them apart by id. unbind reverses this: it clears every field and detaches the
 * four listeners, and it may run only once per binding.
 */
package com.draralia.teacher.china.module.workExchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Class that creates the binding for
 * {@link com.draralia.teacher.china.module.workExchange.WorkExchangeApplyActivity}.
 *
 */
public class WorkExchangeApplyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    private WorkExchangeApplyActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still reach these four clickable views
     * and remove their listeners after the activity's fields are cleared.
     */
    private View llDateView;
    private View llStartTimeView;
    private View llEndTimeView;
    private View btnOvertimeCommitView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or every lookup fails.
     */
    public WorkExchangeApplyActivity_ViewBinding(WorkExchangeApplyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an IllegalStateException when the id is absent or the view has
     * another type, and the quoted description names the field in that message. Lookups run in
     * this order, so the first missing view stops the binding and leaves the fields after it
     * unset.
     */
    public WorkExchangeApplyActivity_ViewBinding(final WorkExchangeApplyActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // Clickable views are found untyped and then cast, so one View reference can both be given
        // the click handler and be kept for removing it later.
        view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
        target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        llDateView = view;
        // ButterKnife's debounced listener drops a tap that arrives while an earlier one is still
        // pending on the main thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDateGrid = Utils.findRequiredViewAsType(source, R.id.tv_date_grid, "field 'tvDateGrid'", TextView.class);
        target.llDateGrid = Utils.findRequiredViewAsType(source, R.id.ll_date_grid, "field 'llDateGrid'", LinearLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        llStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        llEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
        target.llTimeLength = Utils.findRequiredViewAsType(source, R.id.ll_time_length, "field 'llTimeLength'", LinearLayout.class);
        target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditTextWithScrollView.class);
        target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
        target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
        target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
        target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
        // The commit button shares onViewClicked with the three date and time rows, and the view
        // passed in is the only way the activity can tell which one was tapped.
        view = Utils.findRequiredView(source, R.id.btn_overtime_commit, "field 'btnOvertimeCommit' and method 'onViewClicked'");
        target.btnOvertimeCommit = Utils.castView(view, R.id.btn_overtime_commit, "field 'btnOvertimeCommit'", CustomerButton.class);
        btnOvertimeCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the rest of the method still
        // works on the activity while a repeated call sees null and throws.
        WorkExchangeApplyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the view fields stops the activity from holding its views if the activity object
        // outlives its layout.
        target.titleBar = null;
        target.tvAllTime = null;
        target.tvDate = null;
        target.llDate = null;
        target.tvDateGrid = null;
        target.llDateGrid = null;
        target.tvStartTime = null;
        target.llStartTime = null;
        target.tvEndTime = null;
        target.llEndTime = null;
        target.tvTimeLength = null;
        target.llTimeLength = null;
        target.etInputReason = null;
        target.tvPicture = null;
        target.rvPicture = null;
        target.rvApprover = null;
        target.svData = null;
        target.btnOvertimeCommit = null;
        target.rlMain = null;

        // Each anonymous listener holds the final target reference, so the listeners are detached
        // to stop the views from keeping the activity reachable.
        llDateView.setOnClickListener(null);
        llDateView = null;
        llStartTimeView.setOnClickListener(null);
        llStartTimeView = null;
        llEndTimeView.setOnClickListener(null);
        llEndTimeView = null;
        btnOvertimeCommitView.setOnClickListener(null);
        btnOvertimeCommitView = null;
    }
}
