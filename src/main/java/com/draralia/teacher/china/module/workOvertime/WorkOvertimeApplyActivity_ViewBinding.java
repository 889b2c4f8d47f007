/*
 * Connects WorkOvertimeApplyActivity's annotated fields to the views with matching ids, and routes
 * clicks on the date, start, end and commit views to its onViewClicked. All binding happens in the
 * constructor. unbind reverses it by nulling every field and detaching the four click listeners,
 * and it may be called only once.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class WorkOvertimeApplyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private WorkOvertimeApplyActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View view2131296473;
    private View view2131297645;
    private View view2131297655;
    private View view2131297761;

    @UiThread
    public WorkOvertimeApplyActivity_ViewBinding(WorkOvertimeApplyActivity target) {
        // Looks views up from the window's decor view, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkOvertimeApplyActivity_ViewBinding(final WorkOvertimeApplyActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view has another type, and the
        // message names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // Found first as a plain View so the same reference can be cast into the field and also
        // given the click listener.
        view2131297645 = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
        target.llDate = Utils.castView(view2131297645, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        // The debouncing listener drops a click that comes right after another, which guards the
        // pickers and the submit against double taps.
        view2131297645.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDateGrid = Utils.findRequiredViewAsType(source, R.id.tv_date_grid, "field 'tvDateGrid'", TextView.class);
        target.llDateGrid = Utils.findRequiredViewAsType(source, R.id.ll_date_grid, "field 'llDateGrid'", LinearLayout.class);
        target.tvDateAttendance = Utils.findRequiredViewAsType(source, R.id.tv_date_attendance, "field 'tvDateAttendance'", TextView.class);
        target.llDateAttendance = Utils.findRequiredViewAsType(source, R.id.ll_date_attendance, "field 'llDateAttendance'", LinearLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view2131297761 = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = Utils.castView(view2131297761, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        view2131297761.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view2131297655 = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = Utils.castView(view2131297655, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        view2131297655.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTimeLength = Utils.findRequiredViewAsType(source, R.id.tv_time_length, "field 'tvTimeLength'", TextView.class);
        target.llTimeLength = Utils.findRequiredViewAsType(source, R.id.ll_time_length, "field 'llTimeLength'", LinearLayout.class);
        target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditTextWithScrollView.class);
        target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
        target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
        view2131296473 = Utils.findRequiredView(source, R.id.btn_overtime_commit, "field 'btnOvertimeCommit' and method 'onViewClicked'");
        target.btnOvertimeCommit = Utils.castView(view2131296473, R.id.btn_overtime_commit, "field 'btnOvertimeCommit'", CustomerButton.class);
        view2131296473.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkOvertimeApplyActivity target = this.target;
        // A second unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once the binding is
        // released.
        target.titleBar = null;
        target.tvDate = null;
        target.llDate = null;
        target.tvDateGrid = null;
        target.llDateGrid = null;
        target.tvDateAttendance = null;
        target.llDateAttendance = null;
        target.tvStartTime = null;
        target.llStartTime = null;
        target.tvEndTime = null;
        target.llEndTime = null;
        target.tvTimeLength = null;
        target.llTimeLength = null;
        target.etInputReason = null;
        target.rvApprover = null;
        target.svData = null;
        target.btnOvertimeCommit = null;
        target.rlMain = null;

        // Listeners are detached through the stored views, because the target's own fields are
        // already null at this point.
        view2131297645.setOnClickListener(null);
        view2131297645 = null;
        view2131297761.setOnClickListener(null);
        view2131297761 = null;
        view2131297655.setOnClickListener(null);
        view2131297655 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
    }
}
