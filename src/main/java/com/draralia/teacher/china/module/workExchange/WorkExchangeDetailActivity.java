/*
 * Shows the details of one exchange application, received as the parcelable extra "data": teacher
 * name, claimed length in hours, start and end times, schedule, reason, an optional attachment
 * image and a status badge. bindFinish reads the extra, builds the approver grid, then fills the
 * views. Status 1 also asks the server for the approvers on the claim's date, and the reply
 * refills the grid. Statuses 2 and 3 show the verified date and verifier stored in the bean.
 */
package com.draralia.teacher.china.module.workExchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ExchangeApplyHistoryBean;
import com.draralia.teacher.china.model.OvertimeInfoBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.ApproverAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WorkExchangeDetailActivity extends BaseActivity {
    TitleBar titleBar;
    TextView tvName;
    TextView tvTimeLength;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvSchedule;
    TextView tvAttendance;
    TextView tvExchangeReason;
    TextView tvNoData;
    ImageView ivImageData;
    RecyclerView rvApprover;
    LinearLayout llApproveTeacher;
    TextView tvApproveDate;
    TextView tvApproveTeacher;
    LinearLayout llApprovedInfo;
    ImageView ivImage;

    /**
     * The application being shown. It stays null when the intent has no extras, and then initView
     * returns and leaves every view as laid out.
     */
    private ExchangeApplyHistoryBean.ResultsBean dataBean;
    /**
     * The activity owns this list and hands it to approverAdapter. Each successful approver reply
     * clears and refills it in place.
     */
    private List<OvertimeInfoBean.AuditUsersBean> approveList = new ArrayList<>();
    private ApproverAdapter approverAdapter;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dataBean = bundle.getParcelable("data");
        }
        // initRecycle must run first, because initView can call getExchangeInfo, whose reply
        // writes through approverAdapter.
        initRecycle();
        initView();
    }

    private void initRecycle() {
        // Lays approvers out five per row and turns off the grid's own nested scrolling.
        rvApprover.setLayoutManager(new GridLayoutManager(this, 5));
        rvApprover.setNestedScrollingEnabled(false);
        approverAdapter = new ApproverAdapter(act, approveList);
        rvApprover.setAdapter(approverAdapter);
    }

    private void initView() {
        if (dataBean == null) {
            return;
        }
        tvName.setText(String.format(getResources().getString(R.string.string_name_format_exchange), dataBean.getTeacher_name()));

        // time_claimed is in minutes and is shown in hours, rounded half-up to two places. For
        // example, 90 gives 1.5 and 100 gives 1.67.
        double d = dataBean.getTime_claimed() / 60.0d;
        BigDecimal bd = new BigDecimal(d);
        // A zero claim gives 0.0. new BigDecimal(double) takes the exact binary value of d, and
        // the half-up rounding is applied to that value.
        double hours = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        tvTimeLength.setText(String.format(getResources().getString(R.string.string_time_length_format_exchange), hours));

        if (dataBean.getTime_from() != null) {
            // Keeps only the first five characters, so "08:30:00" shows as "08:30". A shorter
            // string is shown whole, and a null time shows the date alone.
            if (dataBean.getTime_from().length() >= 5) {
                tvStartTime.setText(dataBean.getDate_for() + " " + dataBean.getTime_from().substring(0, 5));
            } else {
                tvStartTime.setText(dataBean.getDate_for() + " " + dataBean.getTime_from());
            }
        } else {
            tvStartTime.setText(dataBean.getDate_for());
        }

        // Uses the same trimming rule as the start time.
        if (dataBean.getTime_to() != null) {
            if (dataBean.getTime_to().length() >= 5) {
                tvEndTime.setText(dataBean.getDate_for() + " " + dataBean.getTime_to().substring(0, 5));
            } else {
                tvEndTime.setText(dataBean.getDate_for() + " " + dataBean.getTime_to());
            }
        } else {
            tvEndTime.setText(dataBean.getDate_for());
        }
        tvSchedule.setText(dataBean.getDate_for() + " " + dataBean.getSchedule());
        tvExchangeReason.setText(dataBean.getRemarks());

        // With no attachment URL, the "no data" text stands in for the image.
        if (StringUtil.isEmpty(dataBean.getFile_url())) {
            tvNoData.setVisibility(View.VISIBLE);
            ivImageData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            ivImageData.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide centre-crops the image, shows the bg_survey colour until it loads, and caches
            // both the source and the transformed image on disk.
            Glide.with(act).load(dataBean.getFile_url()).apply(options).into(ivImageData);
            ivImageData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the photo viewer on a one-item list at index 0, with deleting hidden.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(dataBean.getFile_url());
                    Intent intent = new Intent(act, RecordPhotoActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("isShowDelete", false);
                    intent.putStringArrayListExtra("photos", list);
                    startActivity(intent);
                }
            });
        }

        // The status picks the badge, and Utils.isZh picks its _zh variant. Any other status
        // leaves the badge and both panels as laid out.
        switch (dataBean.getStatus()) {
            case 1:
                if (Utils.isZh(act)) {
                    ivImage.setImageResource(R.drawable.ic_overtime_pending_zh);
                } else {
                    ivImage.setImageResource(R.drawable.ic_overtime_pending);
                }
                llApproveTeacher.setVisibility(View.VISIBLE);
                llApprovedInfo.setVisibility(View.GONE);
                // Only this status fetches approvers from the server.
                getExchangeInfo();
                break;
            case 2:
                if (Utils.isZh(act)) {
                    ivImage.setImageResource(R.drawable.ic_overtime_approve_zh);
                } else {
                    ivImage.setImageResource(R.drawable.ic_overtime_approve);
                }
                llApproveTeacher.setVisibility(View.GONE);
                llApprovedInfo.setVisibility(View.VISIBLE);
                tvApproveDate.setText(dataBean.getVerified_time_display());
                tvApproveTeacher.setText(dataBean.getVerified_by_display());
                break;
            // Shares the layout of status 2 and differs only in the badge.
            case 3:
                if (Utils.isZh(act)) {
                    ivImage.setImageResource(R.drawable.ic_overtime_refuse_zh);
                } else {
                    ivImage.setImageResource(R.drawable.ic_overtime_refuse);
                }
                llApproveTeacher.setVisibility(View.GONE);
                llApprovedInfo.setVisibility(View.VISIBLE);
                tvApproveDate.setText(dataBean.getVerified_time_display());
                tvApproveTeacher.setText(dataBean.getVerified_by_display());
                break;
            default:
                break;
        }
    }

    /**
     * Requests the approvers for the claim's date. A loading dialog is shown in onStart and closed
     * in onCompleted. Input that fails JsonUtils.isGoodJson yields null, and the list then keeps
     * its earlier content.
     */
    private void getExchangeInfo() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", dataBean.getDate_for());
        HttpManager.get("/api/app/attendance/overtime/claims/overtime_claimed_balance/", params, act, new HttpManager.OnResponse<OvertimeInfoBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public OvertimeInfoBean analyseResult(String resJson) {
                if (JsonUtils.isGoodJson(resJson)) {
                    return JsonUtils.fromJson(resJson, OvertimeInfoBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(OvertimeInfoBean overtimeInfoBean) {
                if (overtimeInfoBean != null) {
                    // Clears before adding, so repeated replies never duplicate rows. A null
                    // teacher list leaves the grid empty.
                    approveList.clear();
                    if (overtimeInfoBean.getTeachers() != null) {
                        approveList.addAll(overtimeInfoBean.getTeachers());
                    }
                    // Passes the same list the adapter was built with, so the adapter redraws from
                    // the refilled data.
                    approverAdapter.setList(approveList);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_detail;
    }
}
