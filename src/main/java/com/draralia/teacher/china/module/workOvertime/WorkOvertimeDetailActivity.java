/*
 * Shows the details of one overtime application, passed in by the caller as a Parcelable extra
 * named "data". bindFinish reads the bean, and initView fills in the name, length, start and end
 * times, schedule, attendance and reason. It then uses the status code to pick a status image and
 * to choose between the approver grid and the approved-by panel. initRecycle fills the approver
 * grid only for status 1, converting each auditor into the item type that ApproverAdapter takes.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ApplyHistoryBean;
import com.draralia.teacher.china.model.OvertimeInfoBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.ApproverAdapter;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WorkOvertimeDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time_length)
    TextView tvTimeLength;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.tv_overtime_reason)
    TextView tvOvertimeReason;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.ll_approve_teacher)
    LinearLayout llApproveTeacher;
    @BindView(R.id.tv_approve_date)
    TextView tvApproveDate;
    @BindView(R.id.tv_approve_teacher)
    TextView tvApproveTeacher;
    @BindView(R.id.ll_approved_info)
    LinearLayout llApprovedInfo;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    /**
     * Null when the activity starts without extras; initView then returns and every view keeps its
     * layout value.
     */
    private ApplyHistoryBean.ResultsBean dataBean;
    /**
     * Filled once by initRecycle from the bean's auditors and handed to the adapter as its data.
     */
    private List<OvertimeInfoBean.AuditUsersBean> approveList = new ArrayList<>();
    private ApproverAdapter approverAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workovertime_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // WorkOvertimeHistoryActivity puts the tapped list item under the key "data", so both
        // sides must keep that key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataBean = bundle.getParcelable("data");
        }
        initView();
    }

    /**
     * Precondition: dataBean is not null, which initView checks before reaching this through the
     * status switch.
     */
    private void initRecycle() {
        // A null or empty auditor list still sets up the grid, just with no items.
        if (dataBean.getAuditors() != null && dataBean.getAuditors().size() > 0) {
            for (ApplyHistoryBean.AuditorsBean data : dataBean.getAuditors()) {
                OvertimeInfoBean.AuditUsersBean userbean = new OvertimeInfoBean.AuditUsersBean();
                userbean.setId(data.getId());
                userbean.setAvatar(data.getAvatar());
                userbean.setName(data.getName());
                approveList.add(userbean);
            }
        }
        // Five approvers per row; nested scrolling is turned off so the grid takes no part in
        // nested scrolling with an enclosing container.
        rvApprover.setLayoutManager(new GridLayoutManager(this, 5));
        rvApprover.setNestedScrollingEnabled(false);
        approverAdapter = new ApproverAdapter(act, approveList);
        rvApprover.setAdapter(approverAdapter);

    }


    private void initView() {
        if (dataBean == null) {
            return;
        }
        tvName.setText(String.format(getResources().getString(R.string.string_name_format), dataBean.getTeacher_name()));
        // Duration is divided by 60 and rounded half up to two places, e.g. 100 gives 1.6666...
        // and then 1.67, and 90 gives 1.5; the cast keeps the fraction if the duration is an
        // integer type.
        double time = ((double)dataBean.getDuration())/60;
        // BigDecimal(double) takes the exact binary value of time, and the rounding is applied to
        // that value.
        BigDecimal b = new BigDecimal(time);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvTimeLength.setText(String.format(getResources().getString(R.string.string_time_length_format), f1));
        tvOvertimeReason.setText(dataBean.getRemarks());
        // Only the first five characters of the time are shown, e.g. "09:30:00" becomes "09:30";
        // shorter strings appear whole, and a null time leaves just the date.
        if (dataBean.getFrom_time() != null) {
            if (dataBean.getFrom_time().length() >= 5) {
                tvStartTime.setText(dataBean.getDate() + " " + dataBean.getFrom_time().substring(0, 5));
            } else {
                tvStartTime.setText(dataBean.getDate() + " " + dataBean.getFrom_time());
            }
        }else{
            tvStartTime.setText(dataBean.getDate());
        }

        if (dataBean.getTo_time() != null) {
            if (dataBean.getTo_time().length() >= 5) {
                tvEndTime.setText(dataBean.getDate() + " " + dataBean.getTo_time().substring(0, 5));
            } else {
                tvEndTime.setText(dataBean.getDate() + " " + dataBean.getTo_time());
            }
        }else{
            tvEndTime.setText(dataBean.getDate());
        }
        tvSchedule.setText(dataBean.getDate() + " " + dataBean.getSchedule());
        // Without an attendance record the attendance view keeps its layout text.
        if (dataBean.getAttendance() != null) {
            tvAttendance.setText(dataBean.getDate() + " " + dataBean.getAttendance().getAttendance_start() + "-" + dataBean.getAttendance().getAttendance_end());
        }
        // Each status uses the _zh image variant when Utils.isZh(act) returns true; any status
        // other than 1, 2 or 3 leaves the image and both panels as laid out.
        switch (dataBean.getStatus()) {
            case 1://待审核
                if (Utils.isZh(act)) {
                    ivImage.setImageResource(R.drawable.ic_overtime_pending_zh);
                }else{
                    ivImage.setImageResource(R.drawable.ic_overtime_pending);
                }
                // Only status 1 shows the approver grid, so initRecycle runs only here.
                llApproveTeacher.setVisibility(View.VISIBLE);
                llApprovedInfo.setVisibility(View.GONE);
                initRecycle();
                break;
            case 2://通过
                if (Utils.isZh(act)) {
                    ivImage.setImageResource(R.drawable.ic_overtime_approve_zh);
                }else{
                    ivImage.setImageResource(R.drawable.ic_overtime_approve);
                }
                // Statuses 2 and 3 share this panel, filled with the update time and the auditor
                // display text.
                llApproveTeacher.setVisibility(View.GONE);
                llApprovedInfo.setVisibility(View.VISIBLE);
                tvApproveDate.setText(dataBean.getUpdated_time());
                tvApproveTeacher.setText(dataBean.getAudited_by_display());

                break;
            case 3://拒绝
                if (Utils.isZh(act)) {
                    ivImage.setImageResource(R.drawable.ic_overtime_refuse_zh);
                }else{
                    ivImage.setImageResource(R.drawable.ic_overtime_refuse);
                }
                llApproveTeacher.setVisibility(View.GONE);
                llApprovedInfo.setVisibility(View.VISIBLE);
                tvApproveDate.setText(dataBean.getUpdated_time());
                tvApproveTeacher.setText(dataBean.getAudited_by_display());
                break;
        }

    }

}
