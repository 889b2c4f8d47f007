/*
 * Shows one shift-change application and lets a reviewer approve or reject it. bindFinish reads
 * the application id, an apply id and an isSelf flag from the launching intent, sets up two lists,
 * and requests the application detail. A successful detail load stores the bean, starts a second
 * request for the approval workflow nodes, and fills the header, status and per-day shift rows.
 * Approve and reject post to the same review endpoint with different action types. When the server
 * answers with status 1, they post a PurchaseEvent on the default EventBus and close the screen.
 * The loaded bean in resultsBean is the state that every action reads.
 */
package com.draralia.teacher.china.module.change_work.manage;

import android.content.DialogInterface;
import android.os.Bundle;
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
import com.draralia.teacher.china.model.change_work.ChangeWorkModel;
import com.draralia.teacher.china.model.change_work.TeacherChangeModel;
import com.draralia.teacher.china.model.time_card.TimeCardBackModel;
import com.draralia.teacher.china.module.attendance.adapter.ApplyAndObjectAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ApplyApproveDetailAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Uses act, showLoadDialog, cancelLoadDialog and showToast without declaring them, so they come
 * from BaseActivity or its ancestors.
 */
public class ChangeWorkApprovalDetailActivity extends BaseActivity {

    @BindView(R.id.title_record_detail)
    TitleBar titleRecordDetail;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.tv_use_way)
    TextView tvUseWay;
    @BindView(R.id.ll_use_way)
    LinearLayout llUseWay;
    @BindView(R.id.ll_get_time)
    LinearLayout llGetTime;
    @BindView(R.id.ll_layout)
    RelativeLayout llLayout;
    @BindView(R.id.content_title)
    TextView tvRefuseDetail;
    @BindView(R.id.recycle_change_work)
    RecyclerView rvChangeWork;
    /**
     * Despite the view id it is bound to, this field holds the formatted applicant title line.
     */
    @BindView(R.id.tv_reimbursement)
    TextView tvName;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    @BindView(R.id.rv_approve)
    RecyclerView rv_approve;
    @BindView(R.id.change_up)
    RelativeLayout changeUp;

    /**
     * The application returned by getApplicationDetail. It stays null until a response with a data
     * object arrives, and initView, getApproveData and the approve, reject and withdraw actions
     * all read it.
     */
    private ChangeWorkModel.DataBean resultsBean;

    private ApplyAndObjectAdapter applyAndObjectAdapter;
    /**
     * Rows for rvChangeWork. initView appends one row for each day entry of the loaded
     * application.
     */
    private ArrayList<TeacherChangeModel.DataBean> applyAndObject = new ArrayList<>();
    /**
     * Workflow nodes for rv_approve. Each approval-data response clears and refills this list.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    private ApplyApproveDetailAdapter leaveApproveAdapter;
    /**
     * True when the viewer is the applicant. It picks the title format and keeps the approve and
     * reject bar hidden for pending applications.
     */
    private boolean isSelf;
    /**
     * Bundle.getInt returns 0 for a missing key, and the field default is also 0.
     * getApplicationDetail refuses only -1, so a missing id is still requested as 0.
     */
    private int application_id;
    private int apply_id;
    RelativeLayout rl_2;
    TextView tv1;
    TextView tv11;
    TextView tvSealKind;
    LinearLayout ll_reason_reject;
    TextView tv_reject_reason;
    View divider;
    TextView tvTips;
    LinearLayout llContent;
    RecyclerView rvAprrove;
    TextView tvGetTimeDetail;
    TextView tvReasonDetail;

    @Override
    protected void bindFinish() {
        // initRecycle must create both adapters before getApplicationDetail runs, because that
        // request's callbacks refresh them.
        super.bindFinish();
        // 主标题
        titleRecordDetail.setTitle(R.string.change_work_apply_detail);
        Bundle extras = getIntent().getExtras();
        // Without extras, all three fields keep their defaults of 0, 0 and false.
        if (extras != null) {
            application_id = extras.getInt("application_id");
            apply_id = extras.getInt("apply_id");
            isSelf = extras.getBoolean("isSelf");
        }
        initRecycle();
        getApplicationDetail();
    }


    /**
     * Attaches the shift-row adapter and the approval-node adapter to their lists and hands each
     * one its field list. Later updates pass those lists again through setNewData or setList
     * before notifying.
     */
    private void initRecycle() {
        applyAndObjectAdapter = new ApplyAndObjectAdapter(R.layout.item_apply_object, applyAndObject, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvChangeWork.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, these lists scroll with their enclosing layout instead of on
        // their own.
        rvChangeWork.setNestedScrollingEnabled(false);
        rvChangeWork.setAdapter(applyAndObjectAdapter);

        leaveApproveAdapter = new ApplyApproveDetailAdapter(R.layout.item_approve_person_detail, approveList, act);
        rv_approve.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_work_approval_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views after
        // super.onCreate has run.
        ButterKnife.bind(this);
    }

    /**
     * Two view ids are routed here, and both handlers receive the currently loaded bean.
     */
    @OnClick({R.id.tv_agree, R.id.tv_refuse_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                startAgree(resultsBean);
                break;
            case R.id.tv_refuse_detail:
                showRefuseReason(resultsBean);
                break;
        }
    }


    /**
     * Confirmation dialog for a withdrawal. OK withdraws only when an application is loaded, and
     * both buttons dismiss the dialog.
     */
    private void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.txt_reimbursement);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != resultsBean) {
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
     * Posts a cancel action with an empty reason for the loaded application to the general review
     * endpoint. The session cookie is attached by hand, and if reading it throws, the request
     * still goes out without a Cookie header.
     */
    private void withdrawReimburse() {

        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_application/";
        JsonObject jb = new JsonObject();
        jb.addProperty("id", resultsBean.getId());
        jb.addProperty("action_type", "cancel");
        jb.addProperty("cancel_reason", "");
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            String cookies = HttpManager.cookieHeader(act, url);
            header.put("Cookie", cookies);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post(url, header, jb, act, new HttpManager.OnResponse<TimeCardBackModel>() {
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
            public void onFailed(int statusCode, String urlPath, String errorMsg) {
                super.onFailed(statusCode, urlPath, errorMsg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(TimeCardBackModel result) {
                cancelLoadDialog();
                // Only a response status of 1 closes the screen. Any other status leaves the
                // screen open with the load dialog already dismissed.
                if (result.getStatus() == 1) {
                    finish();
                }

            }
        });
    }

    private void getApplicationDetail() {
        // -1 is the only id refused here, before any request is made.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/shift_detail/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(application_id));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<ChangeWorkModel.DataBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String urlPath, String errorMsg) {
                super.onFailed(statusCode, urlPath, errorMsg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public ChangeWorkModel.DataBean analyseResult(String result) {
                // Parses the raw body and maps only its data object. A body without data yields
                // null, which onSuccess treats as no application.
                JsonObject job1 = new JsonParser().parse(result).getAsJsonObject();
                if (job1.has("data")) {
                    JsonObject data = job1.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(data, ChangeWorkModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(ChangeWorkModel.DataBean dataBean) {
                cancelLoadDialog();
                // getApproveData needs the bean's id, so it runs only when a bean arrived.
                // initView runs either way and shows the error toast if resultsBean is still null.
                if (dataBean != null) {
                    resultsBean = dataBean;
                    getApproveData();
                }
                initView();
            }
        });
    }

    /**
     * Fills the screen from resultsBean. For example, status 2 shows the refused label and reveals
     * tvRefuseReason with deny_reason, and status 0 seen by a non-applicant reveals the action bar
     * and tips. A status outside 0 to 3 leaves the status text unchanged.
     */
    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        // A null or empty avatar URL uses the local default icon. Otherwise the loader gets
        // ic_application_parent for both of its drawable arguments.
        if (TextUtils.isEmpty(resultsBean.getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, resultsBean.getAvatar(), imgAvatar,
                    R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        // The applicant and a reviewer see different title formats, and both insert the
        // applicant's name.
        if (isSelf) {
            tvName.setText(String.format(getResources().getString(R.string.change_work_title_with_format), resultsBean.getName()));

        } else {
            tvName.setText(String.format(getResources().getString(R.string.change_work_title_format), resultsBean.getName()));
        }


        int status = resultsBean.getStatus();  //获取状态  0 待审批   1 已通过   2 已拒绝  3 已取消
        switch (status) {
            case 0:
                tvStatus.setText(R.string.history_status_wait);
                if (!isSelf) {
                    rlAction.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                }
                // Every status branch applies the same colour, so only the label text differs
                // between states.
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 1:
                tvStatus.setText(R.string.string_seal_approve);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 2:
                tvStatus.setText(R.string.string_commit_refuse);
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText(resultsBean.getDeny_reason());
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 3:
                tvStatus.setText(R.string.leave_cancel_new);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
        }


        tvTime.setText(resultsBean.getCreated_time());  // 申请时间

        tvDepartment.setText(resultsBean.getTarget_teacher_name());


        // The two dates are joined with a hyphen, so a from of A and a to of B display as "A-B".
        tvFileType.setText(resultsBean.getDate_from() + "-" + resultsBean.getDate_to());

        tvUseWay.setText(resultsBean.getReason());


        // Each day entry becomes one row holding its date and both teachers' times. A null list
        // adds no rows.
        List<ChangeWorkModel.DataBean.DayTimeJsonBean> dayTimeJsonBeans = resultsBean.getDay_time_json();
        if (dayTimeJsonBeans != null) {
            for (ChangeWorkModel.DataBean.DayTimeJsonBean dayTimeJson : dayTimeJsonBeans) {
                TeacherChangeModel.DataBean ob = new TeacherChangeModel.DataBean();
                ob.setDate(dayTimeJson.getDate());
                ob.setTeacher_time(dayTimeJson.getTeacher_time());
                ob.setTarget_teacher_time(dayTimeJson.getTarget_teacher_time());
                applyAndObject.add(ob);
            }
        }

        // The list is passed in again and the adapter is notified, so the rows just appended are
        // drawn.
        applyAndObjectAdapter.setNewData(applyAndObject);
        applyAndObjectAdapter.notifyDataSetChanged();


    }

    /**
     * Loads the approval workflow for this application, identified by its id and kind 9. The
     * language parameter is English when the app language is en and Chinese otherwise.
     */
    private void getApproveData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("form_id", String.valueOf(resultsBean.getId()));   //申请id
        params.put("kind", "9");   //申请种类
        if (Utils.getCurrentLanguage().equals("en")) {//当前语言为英文
            params.put("language", "en-us");
        } else {
            params.put("language", "zh_CN");
        }
        HttpManager.get("/api/workflow/form_approve/form_approve_detail/", params, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String result) {
                // A malformed body maps to null. onSuccess then clears the node list and passes
                // the null result to the adapter.
                if (JsonUtils.isGoodJson(result)) {
                    return JsonUtils.fromJson(result, LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onFailed(int statusCode, String urlPath, String errorMsg) {
                super.onFailed(statusCode, urlPath, errorMsg);
            }

            @Override
            public void onSuccess(LeaveApproveModel result) {
                // Clearing first stops repeated responses from stacking nodes. The workflow
                // section is made visible only when the result has items.
                approveList.clear();
                if (result != null && result.getItems() != null) {
                    approveList.addAll(result.getItems());
                    rl_2.setVisibility(View.VISIBLE);

                }

                // The adapter gets both the node list and the whole result object, which may be
                // null.
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.setData(result);
                leaveApproveAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts an approve action with an empty reason for the given application to the shift review
     * endpoint. The response is reduced to 1 when its status equals 1 and to -1 otherwise, so only
     * an explicit status of 1 notifies listeners and closes the screen.
     */
    private void startAgree(ChangeWorkModel.DataBean ob) {
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_shift_application/";
        JsonObject jb = new JsonObject();
        jb.addProperty("id", ob.getId());
        jb.addProperty("action_type", "approve");
        jb.addProperty("cancel_reason", "");
        HttpManager.post(url, jb, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int statusCode, String urlPath, String errorMsg) {
                super.onFailed(statusCode, urlPath, errorMsg);
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject job1 = new JsonParser().parse(result).getAsJsonObject();
                // A missing status, or any value other than 1, becomes -1. For example, a status
                // of 0 leaves the screen open.
                if (job1.has("status") && job1.get("status").getAsInt() == 1) {
                    return 1;
                }

                return -1;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    PurchaseEvent ev = new PurchaseEvent();
                    // Posts a PurchaseEvent that carries no data to the default bus, where any
                    // subscriber to that type receives it.
                    EventBus.getDefault().post(ev);
                    ChangeWorkApprovalDetailActivity.this.finish();
                }
            }
        });
    }

    /**
     * Dialog that collects a rejection reason. It is built with an empty message, image id -1, and
     * cancel and confirm buttons. Confirm sends the rejection with the typed text and dismisses,
     * while cancel only dismisses.
     */
    private void showRefuseReason(final ChangeWorkModel.DataBean resultsBean) {   //弹出输入拒绝原因的对话框

        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(act.getResources().getString(R.string.purchase_refuse_dialog))// 输入拒绝原因
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The rejection is sent whatever the typed reason is, including an empty one.
                startRefuse(resultsBean, dialog.getEditReason());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * Same endpoint and response handling as startAgree, but with action type reject and the typed
     * reason in cancel_reason.
     */
    private void startRefuse(ChangeWorkModel.DataBean resultsBean, String editReason) {
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_shift_application/";
        JsonObject jb = new JsonObject();
        jb.addProperty("id", resultsBean.getId());
        jb.addProperty("action_type", "reject");
        jb.addProperty("cancel_reason", editReason);
        HttpManager.post(url, jb, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int statusCode, String urlPath, String errorMsg) {
                super.onFailed(statusCode, urlPath, errorMsg);
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject job1 = new JsonParser().parse(result).getAsJsonObject();
                // Only an explicit status of 1 maps to 1. Any other or absent status becomes -1
                // and keeps the screen open.
                if (job1.has("status") && job1.get("status").getAsInt() == 1) {
                    return 1;
                }

                return -1;
            }

            @Override
            public void onSuccess(Integer status) {
                // On success the screen posts the same empty event as approval and closes.
                if (status == 1) {
                    PurchaseEvent ev = new PurchaseEvent();
                    EventBus.getDefault().post(ev);
                    ChangeWorkApprovalDetailActivity.this.finish();
                }
            }
        });
    }
}
