/*
 * Shows one work exchange application passed in through the intent and lets the viewer refuse or
 * approve it. After binding, the Parcelable "data" extra becomes dataBean, and initView writes its
 * name, rounded length, start and end times, schedule, remarks and optional image into the views.
 * A tap on refuse or approve sets overtimeStatus and calls startCheckOvertime, which posts that
 * status with the application's id to the audit endpoint. On success it posts an
 * ExchangeRefreshEvent and closes the screen. The matching binding class fills the view fields.
 */
package com.draralia.teacher.china.module.workExchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ExchangeApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.workExchange.event.ExchangeRefreshEvent;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WorkExchangeApplyDetailActivity extends BaseActivity {
    TextView tvName;
    TextView tvTimeLength;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvSchedule;
    TextView tvAttendance;
    TextView tvExchangeReason;
    TextView tvNoData;
    ImageView ivImageData;
    View view;
    TextView tvRefuse;
    TextView tvApprove;
    LinearLayout llBtn;
    TitleBar titleBar;
    RelativeLayout rlMain;

    /**
     * Set only from the intent in bindFinish. It stays null when the extras or the "data" key are
     * missing, and then initView leaves every view untouched.
     */
    private ExchangeApplyHistoryBean.ResultsBean dataBean;
    /**
     * The status sent by the audit call. Both callers of startCheckOvertime write it first, 3 for
     * refuse and 2 for approve, so the initial value is overwritten before any request.
     */
    private int overtimeStatus = 2;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dataBean = extras.getParcelable("data");
        }
        initView();
    }

    private void initView() {
        if (dataBean == null) return;

        tvName.setText(String.format(getResources().getString(R.string.string_name_format_exchange), dataBean.getTeacher_name()));
        // Divides the claimed value by 60 and rounds half up to two places. For example, 90 gives
        // 1.5, and 100 gives 1.666…, which becomes 1.67.
        double timeLength = dataBean.getTime_claimed() / 60.0;
        double f1 = new BigDecimal(timeLength).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvTimeLength.setText(String.format(getResources().getString(R.string.string_time_length_format_exchange), f1));
        // Keeps only the first five characters of a longer time, so "09:30:00" becomes "09:30".
        // Shorter values are shown whole, and a null time leaves just the date.
        if (dataBean.getTime_from() != null) {
            if (dataBean.getTime_from().length() >= 5) {
                tvStartTime.setText(dataBean.getDate_for() + " " + dataBean.getTime_from().substring(0, 5));
            } else {
                tvStartTime.setText(dataBean.getDate_for() + " " + dataBean.getTime_from());
            }
        } else {
            tvStartTime.setText(dataBean.getDate_for());
        }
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
        // Without a file URL the no-data text replaces the image and no click handler is attached.
        if (StringUtil.isEmpty(dataBean.getFile_url())) {
            tvNoData.setVisibility(View.VISIBLE);
            ivImageData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            ivImageData.setVisibility(View.VISIBLE);
            // Crops to fill the view, shows a color until the image loads, and caches both source
            // and transformed images on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(act).load(dataBean.getFile_url()).apply(options).into(ivImageData);
            // Opens the photo viewer on a one-item list at index 0, with deletion hidden.
            ivImageData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(dataBean.getFile_url());
                    Intent intent = new Intent(act, RecordPhotoActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("isShowDelete", false);
                    intent.putStringArrayListExtra("photos", imageList);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Builds a body with a claim_ids array holding only this application's id, plus the status,
     * and posts it. It reads dataBean without a null check, so it relies on the "data" extra
     * having been present.
     */
    private void startCheckOvertime() {
        String url = ConstantValues.API_HOST + "/api/attendance/overtime_claims/audit/";
        JsonObject params = new JsonObject();
        JsonArray claim_ids = new JsonArray();
        claim_ids.add(dataBean.getId());
        params.add("claim_ids", claim_ids);
        params.addProperty("status", overtimeStatus);
        // The loading dialog opens in onStart and closes in onCompleted. The response body is not
        // parsed, because analyseResult returns null.
        HttpManager.post(url, params, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // Posts the refresh event for its subscribers before closing this screen.
                postEvent(new ExchangeRefreshEvent());
                finish();
            }

            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Called by the binding's debounced listeners. Views other than the refuse and approve buttons
     * are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                overtimeStatus = 3;
                startCheckOvertime();
                break;
            case R.id.tv_approve:
                overtimeStatus = 2;
                startCheckOvertime();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_exchange_apply_detail;
    }
}
