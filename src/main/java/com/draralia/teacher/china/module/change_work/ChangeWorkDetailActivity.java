/*
 * Shows one shift-change application and lets its applicant withdraw it while it is still pending.
 * bindFinish reads the application id from the intent extras, sets up the two lists and requests
 * the detail. Only a non-null detail response is stored in resultsBean, which then triggers the
 * approval-flow request and fills the screen. resultsBean is the shared state: the approval
 * request sends its id as form_id, and the withdraw confirmation posts its id with action type
 * cancel. A cancel response with status 1 closes the screen.
 */
package com.draralia.teacher.china.module.change_work;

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

import butterknife.ButterKnife;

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
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ChangeWorkDetailActivity extends BaseActivity {

    TitleBar titleRecordDetail;
    CircleImageView imgAvatar;
    TextView tvName;
    TextView tvStatus;
    TextView tvTime;
    TextView tv_reject_reason;
    TextView tvReasonDetail;
    TextView tvDepartment;
    TextView tvFileType;
    TextView tvSealKind;
    TextView tvUseWay;
    TextView tvGetTimeDetail;
    TextView tvRefuseReason;
    TextView tv1;
    TextView tv11;
    TextView tvAgree;
    ImageView ivStatus;
    RelativeLayout llLayout;
    LinearLayout llReason;
    LinearLayout llGetTime;
    LinearLayout ll_reason_reject;
    RelativeLayout changeUp;
    LinearLayout llUseWay;
    LinearLayout llContent;
    View divider;
    /**
     * Shows one row per day from the application's day_time_json, holding that date, the
     * applicant's time and the target teacher's time.
     */
    RecyclerView rvChangeWork;
    /**
     * The list that initRecycle attaches to leaveApproveAdapter.
     */
    RecyclerView rv_approve;
    /**
     * Container of the approval list; it is made visible only when an approval response carries
     * items.
     */
    RelativeLayout rl_2;
    RecyclerView rvAprrove;
    private ApplyAndObjectAdapter applyAndObjectAdapter;
    /**
     * Backing list of applyAndObjectAdapter: the same list object is passed at construction and
     * again to setNewData, and initView appends to it.
     */
    private ArrayList<TeacherChangeModel.DataBean> applyAndObject = new ArrayList<>();
    /**
     * Backing list of leaveApproveAdapter; it is cleared and refilled on each approval response.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    private ApplyApproveDetailAdapter leaveApproveAdapter;

    /**
     * Read from the "application_id" extra. It stays -1 when the activity is started without
     * that extra.
     */
    private int application_id = -1;//ID
    /**
     * Detail from the last non-null shift_detail response, and null until then; the withdraw
     * dialog and initView both check for null before using it.
     */
    private ChangeWorkModel.DataBean resultsBean;

    /**
     * Read from the "apply_id" extra; Bundle.getInt gives 0 when that extra is absent.
     */
    private int apply_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_work_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through ChangeWorkDetailActivity_ViewBinding, which throws if a
        // required id is missing from the layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecordDetail.setTitle(R.string.change_work_apply_detail);
        // 传过来的参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra the id stays -1, and getApplicationDetail then stops with an
            // error toast instead of sending a request.
            application_id = bundle.getInt("application_id", -1);
            apply_id = bundle.getInt("apply_id");
        }
        // Both adapters must exist before the detail request, because its callbacks reach initView
        // and getApproveData, which notify them.
        initRecycle();
        getApplicationDetail();
    }

    private void initRecycle() {
        applyAndObjectAdapter = new ApplyAndObjectAdapter(R.layout.item_apply_object
                , applyAndObject, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvChangeWork.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so this list does not scroll separately from the page around it.
        rvChangeWork.setNestedScrollingEnabled(false);
        rvChangeWork.setAdapter(applyAndObjectAdapter);

        //审批
        leaveApproveAdapter = new ApplyApproveDetailAdapter(R.layout.item_approve_person_detail, approveList, act);
        rv_approve.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);
    }

    /**
     * Called by the view binding's listener on tv_agree, and initView makes that button visible
     * only for status 0.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                showAlertDialog();
                break;
            default:
                break;
        }
    }

    private void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.txt_reimbursement);
        builder.setTitle(R.string.txt_alert_hint);
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cancel request needs the loaded id, so before the detail arrives, confirming
                // only closes the dialog.
                if (resultsBean != null) {
                    withdrawReimburse();//撤回申请
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 撤回申请
     */
    private void withdrawReimburse() {
        // Posts the loaded id with action_type cancel and an empty cancel_reason to the review
        // endpoint.
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/review_shift_application/";
        JsonObject param = new JsonObject();
        param.addProperty("id", resultsBean.getId());
        param.addProperty("action_type", "cancel");
        param.addProperty("cancel_reason", "");
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        // If building the cookie throws, the exception is only printed and the request is still
        // sent with no Cookie entry.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cancelLoadDialog is called in onSuccess as well as in onFailed and onCompleted, so the
        // loading dialog closes on each way the request can end.
        HttpManager.post(url, headerMap, param, act, new HttpManager.OnResponse<TimeCardBackModel>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TimeCardBackModel analyseResult(String response) {

                return JsonUtils.fromJson(response, TimeCardBackModel.class);
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(TimeCardBackModel bean) {
                cancelLoadDialog();
                // Only status 1 closes the screen; any other status leaves the detail on screen
                // with nothing reported to the user.
                if (bean.getStatus() == 1) {
                    finish();
                }
            }
        });
    }

    /**
     * 获取申请详情
     */
    private void getApplicationDetail() {
        // -1 is the default used in bindFinish when no application_id extra was passed.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/shift_detail/";
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        // The application id is passed to HttpManager.get in this map under the key id.
        headerMap.put("id", String.valueOf(application_id));

        HttpManager.get(url, headerMap, act, new HttpManager.OnResponse<ChangeWorkModel.DataBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public ChangeWorkModel.DataBean analyseResult(String response) {
                // Only the data object is mapped; a response without it gives null, which
                // onSuccess passes on so that initView shows its error toast.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), ChangeWorkModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(ChangeWorkModel.DataBean bean) {
                cancelLoadDialog();
                // The approval request needs resultsBean's id, so it is sent only after a non-null
                // detail; initView runs either way and reports an error when resultsBean is still
                // null.
                if (bean != null) {
                    resultsBean = bean;
                    getApproveData(); //获取审批人
                }
                initView();
            }
        });
    }

    /**
     * 审核时间 审核人
     */
    private void getApproveData() {
        ArrayMap<String, String> headerMap2 = new ArrayMap<>();
        // form_id is the loaded application's id; kind is always sent as 9.
        headerMap2.put("form_id", String.valueOf(resultsBean.getId()));
        headerMap2.put("kind", "9");
        // Only the exact value en maps to en-us; every other language value sends zh_CN.
        if (Utils.getCurrentLanguage().equals("en")) {
            headerMap2.put("language", "en-us");
        } else {
            headerMap2.put("language", "zh_CN");
        }
        //审批信息
        HttpManager.get("/api/workflow/form_approve/form_approve_detail/", headerMap2, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String response) {
                // A malformed body becomes null instead of throwing, so onSuccess ends with an
                // empty approval list.
                if (JsonUtils.isGoodJson(response)) {
                    return JsonUtils.fromJson(response, LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
            }

            @Override
            public void onSuccess(LeaveApproveModel bean) {
                // Clearing first keeps repeated responses from stacking duplicate rows; with a
                // null bean or null items the list ends empty and rl_2 keeps whatever visibility
                // it had.
                approveList.clear();
                if (bean != null && bean.getItems() != null) {
                    approveList.addAll(bean.getItems());
                    rl_2.setVisibility(View.VISIBLE);
                }
                leaveApproveAdapter.setList(approveList);
                // The whole response goes to the adapter as well as its items, and it may be null
                // at this point.
                leaveApproveAdapter.setData(bean);
                leaveApproveAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载数据
     */
    private void initView() {
        // Reached with null when the detail response had no data object.
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        //头像浏览
        if (TextUtils.isEmpty(resultsBean.getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, resultsBean.getAvatar(), imgAvatar, R.drawable.ic_application_parent,
                    R.drawable.ic_application_parent);
        }
        tvName.setText(String.format(getResources().getString(R.string.change_work_title_format), resultsBean.getName()));


        //状态信息
        int status = resultsBean.getStatus();
        // Only status 0 shows tvAgree, so only pending applications can be withdrawn; only status
        // 2 shows tvRefuseReason with deny_reason; any value outside 0 to 3 leaves tvStatus as it
        // was.
        switch (status) {
            case 0: //未审批
                tvStatus.setText(R.string.history_status_wait);
                tvAgree.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 1: //同意
                tvStatus.setText(R.string.string_seal_approve);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 2://拒绝
                tvStatus.setText(R.string.string_commit_refuse);
                tvRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setText(resultsBean.getDeny_reason());
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 3://取消
                tvStatus.setText(R.string.leave_cancel_new);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            default:
                break;
        }

        tvTime.setText(resultsBean.getCreated_time());
        // tvDepartment shows the target teacher's name, and tvFileType below shows the date range.
        tvDepartment.setText(resultsBean.getTarget_teacher_name());
        // Joins the ends of the range around the change_work_to string: with date_from A, date_to
        // B and that string set to " to ", the text reads "A to B".
        tvFileType.setText(resultsBean.getDate_from() + getResources().getString(R.string.change_work_to) + resultsBean.getDate_to());
        // tvUseWay shows the application's reason text.
        tvUseWay.setText(resultsBean.getReason());

        List<ChangeWorkModel.DataBean.DayTimeJsonBean> day_time_json = resultsBean.getDay_time_json();
        // Each day entry is copied into a TeacherChangeModel.DataBean, the element type of the
        // adapter's list; a null day list adds no rows.
        if (day_time_json != null) {
            for (ChangeWorkModel.DataBean.DayTimeJsonBean dayTimeJsonBean : day_time_json) {
                TeacherChangeModel.DataBean teacherChangeMode = new TeacherChangeModel.DataBean();
                teacherChangeMode.setDate(dayTimeJsonBean.getDate());
                teacherChangeMode.setTeacher_time(dayTimeJsonBean.getTeacher_time());
                teacherChangeMode.setTarget_teacher_time(dayTimeJsonBean.getTarget_teacher_time());
                // Rows are appended to the list that is already there; it is not cleared first.
                applyAndObject.add(teacherChangeMode);
            }
        }
        applyAndObjectAdapter.setNewData(applyAndObject);
        applyAndObjectAdapter.notifyDataSetChanged();
    }
}
