/*
 * Shows one consumables application. It reads the application id from the launching intent,
 * fetches that record, and fills the header, item list, reason and rejection rows from it. It then
 * fetches the approval workflow nodes for the same form. Both RecyclerViews are backed by lists
 * owned by this activity, so their adapters see every later clear and addAll once
 * notifyDataSetChanged is called. The approval request is issued only after the detail request
 * returns a non-null record, because it needs that record's application_id as its form id.
 */
package com.draralia.teacher.china.module.lease;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableParentModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ApplyApproveDetailAdapter;
import com.draralia.teacher.china.module.lease.adapter.ConsumableLeaseHistoryTitleAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ConsumableRecordDetailActivity extends BaseActivity {

    /**
     * Backs the item list adapter. initRecycle replaces it with a fresh list before building the
     * adapter; after that it must not be reassigned, or the adapter would stop seeing updates.
     */
    private ArrayList<ConsumableParentModel.ResultsBean.ConsumablesBean> dataList = new ArrayList<>();
    /**
     * These view fields are set by the binding class from layout ids and reset to null on unbind.
     */
    TitleBar titleRecordDetail;
    CircleImageView imgAvatar;
    TextView tvName;
    TextView tvStatus;
    TextView tvTime;
    RecyclerView rvDetail;
    TextView tvReasonDetail;
    RecyclerView rvAprrove;
    LinearLayout llReason;
    LinearLayout ll_reason_reject;
    TextView tv_reject_reason;
    TextView tvGetTimeDetail;
    LinearLayout llGetTime;
    RecyclerView rv_approve;
    RelativeLayout rl_2;
    private ConsumableLeaseHistoryTitleAdapter consumableLeaseHistoryTitleAdapter;

    /**
     * Id of the application record, used in the detail URL. It stays 0 when no extras are present,
     * since int fields start at 0.
     */
    private int application_id;
    private int apply_id;
    /**
     * Last record returned by the detail request. It is null until that request succeeds, and
     * initView reads it.
     */
    private ConsumableParentModel.ResultsBean resultsBean;
    private ApplyApproveDetailAdapter leaveApproveAdapter;
    /**
     * Approval nodes shared with leaveApproveAdapter; getApproveData clears and refills this list
     * in place.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_record_detail;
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

        // Missing extras leave both ids at their defaults, and getInt also returns 0 for an absent
        // key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            application_id = extras.getInt("application_id");
            apply_id = extras.getInt("apply_id");
        }

        // The adapters must exist before the request starts, because the response callbacks fill
        // their lists and notify them.
        initRecycle();
        getApplicationDetail();
    }

    /**
     * 初始化adapter
     */
    private void initRecycle() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDetail.setLayoutManager(linearLayoutManager);
        rvDetail.setNestedScrollingEnabled(false);

        // The adapter below is given this exact list instance, which initView later clears and
        // refills.
        dataList = new ArrayList<>();
        consumableLeaseHistoryTitleAdapter = new ConsumableLeaseHistoryTitleAdapter(R.layout.item_lease_title_consumable_big, dataList);
        rvDetail.setAdapter(consumableLeaseHistoryTitleAdapter);

        leaveApproveAdapter = new ApplyApproveDetailAdapter(R.layout.item_approve_person_detail, approveList, act);
        rv_approve.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);
    }

    /**
     * 获取详情
     */
    private void getApplicationDetail() {

        // Returns before any request or loading dialog, leaving the screen with only a toast.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        // %1$d inserts the id as a decimal, so id 42 gives ".../consumables-application/42/" after
        // the host.
        String url = ConstantValues.API_HOST + String.format("/api/resourcemanagement/resource/management/consumables-application/%1$d/", application_id);

        HttpManager.get(url, act, new HttpManager.OnResponse<ConsumableParentModel.ResultsBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public ConsumableParentModel.ResultsBean analyseResult(String msgBody) {
                JsonParser parser = new JsonParser();
                // The response is an envelope, and only the object under "data" is mapped. A body
                // without that key yields null, which initView then reports as an error.
                JsonObject jsonObject = parser.parse(msgBody).getAsJsonObject();

                // This local variable shadows the field of the same name; the field is set only in
                // onSuccess.
                ConsumableParentModel.ResultsBean resultsBean = null;
                if (jsonObject.has("data")) {
                    JsonObject jsonObject1 = jsonObject.get("data").getAsJsonObject();
                    resultsBean = JsonUtils.fromJson(jsonObject1, ConsumableParentModel.ResultsBean.class);
                }
                return resultsBean;
            }

            @Override
            public void onFailed(int statusCode, String Msg, String msgBody) {
                super.onFailed(statusCode, Msg, msgBody);
                // The loading dialog is closed on the failure, completion and success paths alike.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(ConsumableParentModel.ResultsBean bean) {
                cancelLoadDialog();
                // A null record skips the approval request, but initView still runs and shows the
                // error toast.
                if (bean != null) {
                    resultsBean = bean;
                    getApproveData();
                }
                initView();

            }
        });
    }

    /**
     * Copies the stored record onto the views. The status code picks the label and colour, and
     * codes 1 and 4 also reveal the collection-time row.
     */
    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        // Cleared before refilling so that a repeated load does not duplicate items.
        dataList.clear();
        if (resultsBean.getConsumables() != null) {
            dataList.addAll(resultsBean.getConsumables());
            consumableLeaseHistoryTitleAdapter.notifyDataSetChanged();
        }

        // A null or empty avatar URL falls back to the bundled icon. Otherwise the same icon
        // serves as both placeholder and error image while the URL loads.
        if (TextUtils.isEmpty(resultsBean.getApplicant().getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, resultsBean.getApplicant().getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        tvName.setText(resultsBean.getApplicant().getName());


        // Codes map to the wait (0), hold_get_new (1), refuse (2), out (3) and has_completed (4)
        // strings. Any other value leaves the status text and colour as laid out.
        switch (resultsBean.getApplication_status()) {
            case 0:
                tvStatus.setText(R.string.history_status_wait);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
                break;
            case 2:
                tvStatus.setText(R.string.history_status_refuse);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 3:
                tvStatus.setText(R.string.history_status_out);
                tvStatus.setTextColor(getResources().getColor(R.color.color_999999));

                break;
            case 1:
                tvStatus.setText(R.string.hold_get_new);
                // Only codes 1 and 4 make the collection-time row visible; nothing here hides it
                // again.
                llGetTime.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_0091FF));
                break;

            case 4:
                tvStatus.setText(R.string.has_completed);
                llGetTime.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
        tvTime.setText(resultsBean.getCreate_time());

        // An empty purpose hides the whole reason row and clears its text. The rejection row below
        // follows the same rule.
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

        // Collection time is written only when present; otherwise the row keeps its layout text
        // even if status 1 or 4 made it visible.
        if (!StringUtil.isEmpty(resultsBean.getCollection_time())) {
            tvGetTimeDetail.setText(resultsBean.getCollection_time());
        }
    }

    /**
     * Loads the approval workflow for this application. It must run after resultsBean is set,
     * since the form id comes from it.
     */
    private void getApproveData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("form_id", String.valueOf(resultsBean.getApplication_id()));
        params.put("kind", "6");

        // The language parameter follows the app's current language: "en" requests en-us, and
        // every other language requests zh_CN.
        if (Utils.getCurrentLanguage().equals("en")) {
            params.put("language", "en-us");
        } else {
            params.put("language", "zh_CN");
        }

        String url = "/api/workflow/form_approve/form_approve_detail/";

        HttpManager.get(url, params, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String msgBody) {
                LeaveApproveModel leaveApproveModel = null;
                // A body that is not valid JSON produces a null model instead of an exception.
                if (JsonUtils.isGoodJson(msgBody)) {
                    leaveApproveModel = JsonUtils.fromJson(msgBody, LeaveApproveModel.class);
                }

                return leaveApproveModel;
            }

            @Override
            public void onErrorMsgBody(String errorMsgBody) {
                super.onErrorMsgBody(errorMsgBody);

            }

            @Override
            public void onFailed(int statusCode, String Msg, String msgBody) {
                super.onFailed(statusCode, Msg, msgBody);

            }

            @Override
            public void onSuccess(LeaveApproveModel leaveApproveModel) {
                // Cleared even when the model is null, so a bad response empties the list. rl_2 is
                // made visible only when items exist and is never hidden here.
                approveList.clear();

                if (leaveApproveModel != null && leaveApproveModel.getItems() != null) {
                    approveList.addAll(leaveApproveModel.getItems());
                    rl_2.setVisibility(View.VISIBLE);
                }
                leaveApproveAdapter.setList(approveList);
                // The adapter also receives the whole model, which may be null.
                leaveApproveAdapter.setData(leaveApproveModel);
                leaveApproveAdapter.notifyDataSetChanged();

            }

        });
    }

}
