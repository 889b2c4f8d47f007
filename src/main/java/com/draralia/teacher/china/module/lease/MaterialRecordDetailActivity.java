/*
 * Shows the detail of one resource application. bindFinish reads application_id from the launching
 * Intent, prepares the list, then requests the application from the server. The HTTP callbacks
 * show and hide a loading dialog, turn the response's data object into a
 * LeaseParentModel.ResultsBean and store it in resultsBean. initView then fills the applicant,
 * status, time, purpose and rejection rows from that bean and loads its recyclables into the list
 * adapter. initRecycle runs before the request so that the adapter and dataList exist when
 * initView refills them.
 */
package com.draralia.teacher.china.module.lease;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaseParentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.LeaseHistoryTitleAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class MaterialRecordDetailActivity extends BaseActivity {


    TitleBar titleRecordDetail;
    CircleImageView imgAvatar;
    TextView tvName;
    TextView tvStatus;
    TextView tvTime;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvGetTimeDetail;
    LinearLayout llGetTime;
    TextView heartBackTime;
    TextView tvBackTimeDetail;
    LinearLayout llBackTime;
    TextView tvReasonDetail;
    LinearLayout llReason;
    RecyclerView rvDetail;
    TextView tv_reject_reason;
    LinearLayout ll_reason_reject;
    private LeaseHistoryTitleAdapter leaseHistoryTitleAdapter;
    private LeaseParentModel.ResultsBean resultsBean;
    /**
     * This list backs the adapter. initRecycle replaces it with a new list before creating the
     * adapter, and initView refills that same object.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    /**
     * -1 means no id was received, and getApplicationDetail refuses to send a request while the
     * field holds this value.
     */
    private int application_id = -1;
    RecyclerView rvAprrove;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_record_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecordDetail.setTitle(R.string.string_record_history);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so -1 survives only when the Intent
            // has no extras at all. An Intent with extras but no application_id requests id 0.
            application_id = bundle.getInt("application_id");
        }

        initRecycle();
        getApplicationDetail();
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDetail.setLayoutManager(linearLayoutManager);

        rvDetail.setNestedScrollingEnabled(false);

        //添加数据
        dataList = new ArrayList<>();
        //创建并设置Adapter
        leaseHistoryTitleAdapter = new LeaseHistoryTitleAdapter(R.layout.item_lease_title_big, dataList);
        rvDetail.setAdapter(leaseHistoryTitleAdapter);
    }

    private void getApplicationDetail() {
        if (application_id == -1) {
            showToast("错误");
            return;
        }

        // With application_id 42, the path
        // /api/resourcemanagement/resource/management/recyclables-application/42/ is appended to
        // API_HOST; %1$d formats the int as a decimal number.
        String url = ConstantValues.API_HOST + String.format("/api/resourcemanagement/resource/management/recyclables-application/%1$d/", application_id);


        HttpManager.get(url, act, new HttpManager.OnResponse<LeaseParentModel.ResultsBean>() {
            @Override
            public void onStart() {
                super.onStart();
                MaterialRecordDetailActivity.this.showLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String errorBody) {
                super.onFailed(code, message, errorBody);
                MaterialRecordDetailActivity.this.cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                MaterialRecordDetailActivity.this.cancelLoadDialog();
            }

            @Override
            public LeaseParentModel.ResultsBean analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), LeaseParentModel.ResultsBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(LeaseParentModel.ResultsBean bean) {
                // The dialog is cancelled here as well as in onCompleted and onFailed, so
                // whichever of these callbacks runs, it closes the dialog.
                MaterialRecordDetailActivity.this.cancelLoadDialog();
                // A null bean leaves any earlier resultsBean in place. On a first load it stays
                // null, and initView shows the error toast.
                if (bean != null) {
                    MaterialRecordDetailActivity.this.resultsBean = bean;
                }
                MaterialRecordDetailActivity.this.initView();
            }
        });

    }

    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }

        // Clearing first keeps a repeated call from appending the same recyclables a second time.
        dataList.clear();
        if (resultsBean.getRecyclables() != null) {
            dataList.addAll(resultsBean.getRecyclables());
            leaseHistoryTitleAdapter.notifyDataSetChanged();
        }
        // With no avatar path, the default icon is set directly. Otherwise BitmapUtils loads the
        // path, with R.drawable.icon_avatar passed for both of its drawable arguments.
        if (TextUtils.isEmpty(resultsBean.getApplicant().getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, resultsBean.getApplicant().getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);

        }

        tvName.setText(resultsBean.getApplicant().getName());
        // Status codes 0 to 5 each set a label and a colour. Codes 1, 4 and 5 also reveal the
        // collection-time row, and 4 and 5 the return-time row. For status 4, both rows show
        // collection_time and return_time and the label uses color_FCB642. Any other code leaves
        // the status text and colour as the layout set them.
        switch (resultsBean.getApplication_status()) {
            default:
                break;
            case 0:
                tvStatus.setText(R.string.history_status_wait);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
                break;
            case 1:
                tvStatus.setText(R.string.hold_get_new);
                llGetTime.setVisibility(View.VISIBLE);
                tvGetTimeDetail.setText(resultsBean.getCollection_time());
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_0091FF));
                break;
            case 2:
                tvStatus.setText(R.string.history_status_refuse);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 3:
                tvStatus.setText(R.string.history_status_out);
                tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 4:
                llGetTime.setVisibility(View.VISIBLE);
                tvGetTimeDetail.setText(resultsBean.getCollection_time());
                tvStatus.setText(R.string.hold_back);

                llBackTime.setVisibility(View.VISIBLE);
                tvBackTimeDetail.setText(resultsBean.getReturn_time());
                tvStatus.setTextColor(this.getResources().getColor(R.color.color_FCB642));
                break;
            case 5:
                tvStatus.setText(R.string.has_completed);

                llGetTime.setVisibility(View.VISIBLE);
                tvGetTimeDetail.setText(resultsBean.getCollection_time());

                llBackTime.setVisibility(View.VISIBLE);
                // Only status 5 rewrites the heading of the return-time row, setting it to the
                // back_time string.
                heartBackTime.setText(getResources().getString(R.string.back_time));
                tvBackTimeDetail.setText(resultsBean.getReturn_time());
                tvStatus.setTextColor(this.getResources().getColor(R.color.color_333333));
                break;
        }
        tvTime.setText(resultsBean.getCreate_time());
        tvStartTime.setText(resultsBean.getStart_time());
        tvEndTime.setText(resultsBean.getEnd_time());


        // An empty purpose hides its row and blanks its text, so no earlier value is left behind.
        // The rejection row below follows the same rule.
        if (StringUtil.isEmpty(resultsBean.getPurpose())) {
            llReason.setVisibility(View.GONE);
            tvReasonDetail.setText("");
        } else {
            llReason.setVisibility(View.VISIBLE);
            tvReasonDetail.setText(resultsBean.getPurpose());
        }

        if (StringUtil.isEmpty(resultsBean.getRejection())) {
            ll_reason_reject.setVisibility(View.GONE);
            tv_reject_reason.setText("");
        } else {
            ll_reason_reject.setVisibility(View.VISIBLE);
            tv_reject_reason.setText(resultsBean.getRejection());
        }
    }


}
