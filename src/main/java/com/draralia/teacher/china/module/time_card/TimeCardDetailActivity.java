/*
 * Shows one attendance-correction application and lets its applicant withdraw it while it is
 * pending. bindFinish reads the application id from the intent, prepares the approver list and
 * requests the detail. A successful detail response stores resultsBean, starts the approval-flow
 * request and fills the views through initView. The approval response refills approveList, which
 * the adapter holds, so the rows refresh in place. Tapping tv_agree opens a confirmation dialog
 * whose positive button posts a cancel action for the stored record and closes the screen when the
 * server reports status 1.
 */
package com.draralia.teacher.china.module.time_card;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.time_card.TimeCardBackModel;
import com.draralia.teacher.china.model.time_card.TimeCardDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ApplyApproveDetailAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class TimeCardDetailActivity extends BaseActivity {


    @BindView(R.id.title_record_detail)
    TitleBar titleRecordDetail;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reason_detail)
    TextView tvReasonDetail;
    @BindView(R.id.rv_aprrove)
    RecyclerView rvAprrove;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.ll_reason_reject)
    LinearLayout ll_reason_reject;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;
    @BindView(R.id.tv_get_time_detail)
    TextView tvGetTimeDetail;
    @BindView(R.id.ll_get_time)
    LinearLayout llGetTime;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.ll_layout)
    RelativeLayout llLayout;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.tv_seal_kind)
    TextView tvSealKind;
    @BindView(R.id.tv_use_way)
    TextView tvUseWay;
    @BindView(R.id.ll_use_way)
    LinearLayout llUseWay;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Id sent to the detail endpoint. It stays 0 when the intent has no extras or no such key,
     * since Bundle.getInt returns 0 for a missing key.
     */
    private int application_id;

    /**
     * Detail of the loaded record, null until the detail request succeeds with a data object. The
     * withdraw dialog and getApproveData both read it, so neither acts before that point.
     */
    private TimeCardDetailModel.DataBean resultsBean;
    @BindView(R.id.rv_approve)
    RecyclerView rv_approve;
    private int apply_id;
    private ApplyApproveDetailAdapter leaveApproveAdapter;
    /**
     * Approver rows shown by the adapter. The same instance is handed to the adapter in
     * initRecycle and again in getApproveData, so clearing or filling it changes what the list
     * displays.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecordDetail.setTitle(R.string.time_card_detail);
        // Extras may be absent, in which case both ids keep their default of 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            application_id = extras.getInt("application_id");
            apply_id = extras.getInt("apply_id");
        }
        // The adapter must exist before the detail request starts, because a successful response
        // leads to getApproveData, whose callback updates leaveApproveAdapter.
        initRecycle();
        getApplicationDetail();
    }

    private void initRecycle() {
        leaveApproveAdapter = new ApplyApproveDetailAdapter(R.layout.item_approve_person_detail, approveList,act);
        rv_approve.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Turns off nested scrolling, so the list does not scroll on its own inside a scrolling
        // parent.
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);

    }

    /**
     * Only tv_agree is routed here; any other id falls through the switch and does nothing.
     */
    @OnClick(R.id.tv_agree)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                showAlertDialog();
                break;
        }
    }

    private void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.txt_reimbursement);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel request needs the record id, so it is sent only once the detail has
                // loaded; the dialog closes either way.
                if (resultsBean != null) {
                    withdrawReimburse();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });
        builder.create().show();
    }

    /**
     * Posts a cancel action for the loaded record with an empty cancel reason, carrying the
     * session cookie for the URL. If reading the cookie throws, the trace is printed and the
     * request is still sent without a Cookie header. A loading dialog covers the request and is
     * dismissed in each of the failure, completion and success callbacks. The activity finishes
     * only when the response status is 1; otherwise it stays open.
     */
    private void withdrawReimburse() {
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_application/";
        JsonObject o = new JsonObject();
        o.addProperty("id", resultsBean.getId());
        o.addProperty("action_type", "cancel");
        o.addProperty("cancel_reason", "");
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post(url, header, o, act, new HttpManager.OnResponse<TimeCardBackModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TimeCardBackModel analyseResult(String result) {
                return JsonUtils.fromJson(result, TimeCardBackModel.class);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String errorUrl) {
                super.onFailed(errorCode, errorMsg, errorUrl);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(TimeCardBackModel obj) {
                cancelLoadDialog();
                if (obj.getStatus() == 1) {
                    finish();
                }
            }
        });

    }

    /**
     * Loads the record detail, passing the id as a request header named id rather than in the URL.
     * analyseResult keeps only the data object of the response. Without one, the callback gets
     * null, resultsBean stays as it was, and initView then reports the missing detail with a
     * toast.
     */
    private void getApplicationDetail() {
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/supply_attendance_detail/";
        ArrayMap<String, String> header = new ArrayMap<>();
        header.put("id", String.valueOf(application_id));
        HttpManager.get(url, header, act, new HttpManager.OnResponse<TimeCardDetailModel.DataBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String errorUrl) {
                super.onFailed(errorCode, errorMsg, errorUrl);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public TimeCardDetailModel.DataBean analyseResult(String result) {
                JsonObject root = new JsonParser().parse(result).getAsJsonObject();
                if (root.has("data")) {
                    return JsonUtils.fromJson(root.get("data").getAsJsonObject(), TimeCardDetailModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(TimeCardDetailModel.DataBean obj) {
                cancelLoadDialog();
                // The approval request reads resultsBean, so it starts only after the field is
                // set. initView runs in both cases and handles the null itself.
                if (obj != null) {
                    resultsBean = obj;
                    getApproveData();
                }
                initView();
            }
        });
    }

    /**
     * Fills the header and detail rows from resultsBean. When nothing has loaded, it shows a toast
     * and leaves the views as laid out.
     */
    private void initView() {

        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        // An empty avatar URL uses the local default icon; otherwise the image loads with the same
        // drawable as both placeholder and error image.
        if (TextUtils.isEmpty(resultsBean.getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, resultsBean.getAvatar(), imgAvatar, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        tvName.setText(String.format(getResources().getString(R.string.time_card_title_format), resultsBean.getName()));
        // Status 0 is pending and is the only case that reveals tv_agree, the button that opens
        // the withdraw dialog. Status 2 also shows the deny reason. Codes outside 0 to 3 leave the
        // status text as laid out.
        switch (resultsBean.getStatus()) {
            case 0:
                tvStatus.setText(R.string.history_status_wait);
                tvAgree.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));

                break;
            case 1:
                tvStatus.setText(R.string.string_seal_approve);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
                break;
            case 2:
                tvStatus.setText(R.string.history_status_refuse);
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText(resultsBean.getDeny_reason());
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_refuse));

                break;
            case 3:
                tvStatus.setText(R.string.leave_cancel_new);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_262626));
                break;
        }
        tvTime.setText(resultsBean.getCreated_time());
        tvDepartment.setText(resultsBean.getDepartment());
        // Joins the date and the supplement time with one space; for example, "D" and "T" give "D
        // T".
        tvSealKind.setText(resultsBean.getError_date() + " " + resultsBean.getSupplement_time());
        tvUseWay.setText(resultsBean.getReason());
        // Maps error states 0, 1 and 2 to their labels; any other value leaves tvFileType
        // unchanged.
        switch (resultsBean.getError_state()) {
            case 0:
                tvFileType.setText(getResources().getString(R.string.attendance_no_work));
                break;
            case 1:
                tvFileType.setText(getResources().getString(R.string.attendance_later));
                break;
            case 2:
                tvFileType.setText(getResources().getString(R.string.attendance_pre_back));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_card_detail;
    }

    /**
     * Binds the annotated view fields and the tv_agree click handler once the superclass has run
     * its creation step.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Requests the approval flow of the loaded record, identified by form_id and the kind code 8.
     * It adds a language header: en-us when the current language is en, and zh_CN for any other
     * language.
     */
    private void getApproveData() {
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("form_id", resultsBean.getId() + "");
        headers.put("kind", "8");
        if (Utils.getCurrentLanguage().equals("en")) {
            headers.put("language", "en-us");
        } else {
            headers.put("language", "zh_CN");
        }


        String url = "/api/workflow/form_approve/form_approve_detail/";
        HttpManager.get(url, headers, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String result) {
                // Invalid JSON yields null rather than an exception, and onSuccess handles the
                // null.
                if (JsonUtils.isGoodJson(result)) {
                    return JsonUtils.fromJson(result, LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onErrorMsgBody(String response) {
                super.onErrorMsgBody(response);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String errorUrl) {
                super.onFailed(errorCode, errorMsg, errorUrl);
            }

            @Override
            public void onSuccess(LeaveApproveModel obj) {
                // Clearing first makes a repeated response replace the rows instead of appending
                // to them. rl_2 becomes visible only when items exist; otherwise it keeps its
                // current visibility. The adapter still receives the empty list and the possibly
                // null model.
                approveList.clear();
                if (obj != null && obj.getItems() != null) {
                    approveList.addAll(obj.getItems());
                    rl_2.setVisibility(View.VISIBLE);
                }
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.setData(obj);
                leaveApproveAdapter.notifyDataSetChanged();

            }
        });
    }
}
