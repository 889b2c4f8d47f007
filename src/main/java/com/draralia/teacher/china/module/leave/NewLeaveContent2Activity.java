/*
 * Shows one teacher leave request in one of two modes, chosen by intent extras. In add mode, a
 * leave passed in as a parcel is previewed and can be submitted as a multipart POST. In detail
 * mode, the leave and its approval workflow are fetched by id and laid out by status. The bottom
 * buttons go through onClick: approvers approve or reject through leaveOperation, while applicants
 * resubmit through addLeaveToServer. leaveData is filled either by setAddData or by the detail
 * request, and later actions read it. Results go back to the caller through setResult with
 * REQUEST_CODE_REFRESH and an "isneedrefresh" extra, usually together with a
 * LeaveListRefreshEvent.
 */
package com.draralia.teacher.china.module.leave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.TeacherLeaveDetailRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveDetailAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.LeaveSubmitDialog;
import com.draralia.teacher.china.view.Dialog.Portfoliov6DeleteDialog;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NewLeaveContent2Activity extends BaseActivity {
    /**
     * These action_type values are sent to the leave_operation endpoint, and showAddActivityAlert
     * compares against them to pick its text.
     */
    private static final String LEAVE_OPERATION_REJECT = "reject";
    private static final String LEAVE_OPERATION_CANCEL = "cancel";
    private static final String LEAVE_OPERATION_DELETE = "delete";
    private static final String LEAVE_OPERATION_APPROVE = "approve";

    /**
     * 请假 是否成功
     */
    private static final int LEAVE_SUBMIT_SUCCESS=2;
    /**
     * showSubmitAlert compares its argument with these two codes; the handler passes
     * LEAVE_SUBMIT_FAILED after a rejected submit.
     */
    private static final int LEAVE_SUBMIT_FAILED=3;
    TitleBar mTitleBar;
    LinearLayout linear_teacher, linear_reason, linear_attach, linear_bottom_submit, linear_pic;
    TextView tv_apply_name, tv_approve_date, tv_approve_reason;
    TextView tv_start_time_value, tv_end_time_value, tv_before_days, tv_date_type_value, tv_apply_for_value,
            tv_leave_type_value,tv_leave_type,tv_apply_for_info_value, tv_attach_name, tv_approve_teacher, tv_approve_result;
    RelativeLayout rl_2;
    ImageView iv_status, iv_leave_attach;

    RecyclerView rv_approve;
    CustomerButton btn_leave_change, btn_leave_submit;

    /**
     * Defaults to true when the extra is absent; when false, the submit button only shows a "not
     * permitted" toast.
     */
    private boolean isApproveLeave;
    private boolean isAdd;
    /**
     * Set on the OkHttp callback thread after a 201 response; the back key, title back icon and
     * dialog cancel handlers read it to choose the isneedrefresh value.
     */
    private boolean isAddSuccess;
    /**
     * When true, the status icon is hidden and the title-bar cancel action is not offered.
     */
    private boolean isFromWait = false;

    private TeacherLeaveDetailRsp.DataBean leaveData;
    /**
     * Holds -1 when the intent has no "leave_id"; it is sent as the string form of the int in both
     * detail requests.
     */
    private int leaveId = -1;
    private Bitmap mBitmap;
    /**
     * Used as the result code passed to setResult, not as a request code.
     */
    private final static int REQUEST_CODE_REFRESH = 5;

    /**
     * Message ids that move the outcome of the OkHttp callback, which runs off the main thread,
     * back to the UI thread.
     */
    private static final int MSG_SHOW_DIALOG_SUCCESS=1011;
    private static final int MSG_SHOW_DIALOG_FAILED=1012;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW_DIALOG_FAILED:
                    showSubmitAlert(LEAVE_SUBMIT_FAILED);
                    break;
                case MSG_SHOW_DIALOG_SUCCESS:
                    // On success the bottom bar is hidden and the refresh result and event are
                    // posted, but the screen stays open and no dialog is shown.
                    linear_bottom_submit.setVisibility(View.GONE);
                    Intent data = new Intent();
                    data.putExtra("isneedrefresh", true);
                    setResult(REQUEST_CODE_REFRESH, data);
                    postEvent(new LeaveListRefreshEvent(true));
                    break;

            }
        }
    };
    private LeaveApproveDetailAdapter leaveApproveAdapter;
    /**
     * One list instance is handed to the adapter and refilled in place on each workflow response,
     * so the adapter's view of it stays current.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList();
    /**
     * Switches the bottom buttons between approver actions (approve and reject) and applicant
     * actions (close and resubmit).
     */
    private boolean hasPermissiom;
    /**
     * Raw body of a non-201 submit response; showSubmitAlert searches it to choose the failure
     * message.
     */
    private String mWrongMsg;
    /**
     * Cancelled in onDestroy when it holds a dialog.
     */
    private DiilightDialog deleteDialog;
    private boolean isFromFinish=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_leave_new2;
    }

    @Override
    protected void bindFinish() {
        // initData runs before initView, so the detail requests are already issued when the
        // adapter is created; the workflow callback depends on leaveApproveAdapter existing by the
        // time its response is handled.
        initData();
        initView();
    }

    private void initData() {
        leaveId = getIntent().getIntExtra("leave_id", -1);
        isAdd = getIntent().getBooleanExtra("leave_is_add", false);
        isFromWait = getIntent().getBooleanExtra("isFromWait", false);
        isFromFinish=getIntent().getBooleanExtra("isFromFinish",false);
        hasPermissiom = getIntent().getBooleanExtra("haspermissiom",false);
        isApproveLeave = getIntent().getBooleanExtra("isApproveLeave",true);
        // Detail mode fires two independent requests whose completion order is not fixed; each one
        // updates only its own part of the screen.
        if(!isAdd){
            getLeaveDataDetail();
            getApproveData();
        }else {
            setAddData();
        }
    }


    /**
     * 设置添加时，跳转过来 的内容
     */
    private void setAddData() {
        // Add mode is a preview before submission, so the approval section, approver row and
        // status icon are hidden.
        rl_2.setVisibility(View.GONE);
        // In add mode leaveData comes only from the "leave_content" parcelable extra, not from the
        // server.
        leaveData = getIntent().getExtras().getParcelable("leave_content");
        linear_teacher.setVisibility(View.GONE);
        iv_status.setVisibility(View.GONE);
        // With no leave content, the method returns before the bottom bar is made visible.
        if (leaveData == null)
            return;
        if (leaveData.getTeacher_name() != null)
            tv_apply_name.setText(String.format(getResources().getString(R.string.text_people_leave_new), leaveData.getTeacher_name()));
        if (leaveData.getFrom_date() != null)
            tv_start_time_value.setText(leaveData.getFrom_date());
        if (leaveData.getTo_date() != null)
            tv_end_time_value.setText(leaveData.getTo_date());
        // DateUtil.getDistanceDays(from, application) gives the count of days shown; if it throws,
        // only the unit text is shown without a number.
        if (leaveData.getFrom_date() != null && leaveData.getDate_of_application() != null) {
            try {
                long days = DateUtil.getDistanceDays(leaveData.getFrom_date(), leaveData.getDate_of_application());
                tv_before_days.setText(String.valueOf(days) + getResources().getString(R.string.calendar_remind_day));
            } catch (Exception e) {
                tv_before_days.setText(getResources().getString(R.string.calendar_remind_day));
                e.printStackTrace();
            }
        }
        // Leave type 0 and 1 pick the two type strings, and only type 1 also reveals the custom
        // type name row; any other value leaves the text as laid out.
        if (leaveData.getLeave_type() == 0) {
            tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_sick));
        } else if (leaveData.getLeave_type() == 1) {
            tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_thing));
            //自定义假期，设置自定义假期的名称
            tv_leave_type.setVisibility(View.VISIBLE);
            tv_leave_type_value.setVisibility(View.VISIBLE);
            tv_leave_type_value.setText(leaveData.getCustom_leave_type_name());
        }
        // Day type 0 means a full day; day type 1 uses halfday_type, where 0 shows morning and 1
        // shows afternoon.
        if (leaveData.getDay_type() == 0) {
            tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_day));
        } else if (leaveData.getDay_type() == 1) {
            if (leaveData.getHalfday_type() == 0) {
                tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_morning));
            } else if (leaveData.getHalfday_type() == 1) {
                tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_afternoon));
            }

        }
        // Only null shows "--" here, while setDataToView also treats an empty string as missing.
        if (leaveData.getAdditional_information() != null) {
            tv_apply_for_info_value.setText(leaveData.getAdditional_information());
        } else {
            tv_apply_for_info_value.setText("--");
        }
        // Attachment handling has three cases: with no URL the picture row is hidden and both
        // targets are made non-clickable; image URLs load into the thumbnail through Glide; other
        // files show a name row instead.
        if (leaveData.getAttached_material_url() == null || TextUtils.isEmpty(leaveData.getAttached_material_url())) {
            iv_leave_attach.setClickable(false);
            linear_attach.setClickable(false);
            linear_pic.setVisibility(View.GONE);
        } else {
            if (FileUtil.isFileImage(leaveData.getAttached_material_url())) {
                Glide.with(act).load(leaveData.getAttached_material_url())
                        .apply(new RequestOptions().fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .error(R.drawable.icon_avatar))
                        .into(iv_leave_attach);
                iv_leave_attach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                    }
                });
            } else {
                linear_attach.setVisibility(View.VISIBLE);
                //如果需要在这里显示附件地址就需要在拼接一下
                String t = leaveData.getAttached_material();
                // The displayed name runs from after the last '/' to the last '_' and then takes
                // the extension from the last '.', so "dir/report_ab.pdf" becomes "report" plus
                // ".pdf", giving "report.pdf".
                StringBuffer sb = new StringBuffer()
                        .append(t.substring(t.lastIndexOf("/") + 1, t.lastIndexOf("_")))
                        .append(t.substring(t.lastIndexOf("."), t.length()));
                tv_attach_name.setText(sb.toString());
            }
        }
        // In add mode the bottom bar always appears, with its buttons labelled change and submit.
        linear_bottom_submit.setVisibility(View.VISIBLE);
        btn_leave_change.setText(getResources().getString(R.string.txt_leave_change));
        btn_leave_submit.setText(getResources().getString(R.string.txt_leave_submit));
    }

    /**
     * 请求指定请假的详情
     *
     */
    private void getLeaveDataDetail() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("leave_id", String.valueOf(leaveId));
        // The callback target type is the leave's data bean, so analyseResult unwraps the "data"
        // object itself.
        HttpManager.get("/api/teacher_leave/leave_detail", params, this, new HttpManager.OnResponse<TeacherLeaveDetailRsp.DataBean>() {
            @Override
            public TeacherLeaveDetailRsp.DataBean analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject o = parser.parse(json).getAsJsonObject();
                // Only a response with status 1 is parsed; anything else yields null, which
                // onSuccess ignores, leaving the screen as initially laid out.
                if (o.has("status") && o.get("status").getAsInt() == 1) {
                    JsonObject dataJson = o.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(dataJson, TeacherLeaveDetailRsp.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(TeacherLeaveDetailRsp.DataBean leaveDetail) {
                if (leaveDetail != null) {
                    leaveData = leaveDetail;
                    setDataToView();
                }
            }
        });

    }

    /**
     * 请假审批流程人
     */
    private void getApproveData() {
        ArrayMap<String,String> params = new ArrayMap<>();
        // The workflow service keys on the same leave id, sent here as form_id.
        params.put("form_id",String.valueOf(leaveId));
        // The server language code follows the app language: "en" sends en-us, and every other
        // language sends zh_CN.
        if(Utils.getCurrentLanguage().equals("en")){
            params.put("language","en-us");
        }else {
            params.put("language","zh_CN");
        }
        HttpManager.get("/api/workflow/form_approve/form_approve_detail/",params,act,new HttpManager.OnResponse<LeaveApproveModel>(){
            @Override
            public LeaveApproveModel analyseResult(String json) {
                // Malformed JSON yields null; onSuccess then still clears the list and hands the
                // adapter a null model.
                if(JsonUtils.isGoodJson(json)){
                    return  JsonUtils.fromJson(json,LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(LeaveApproveModel obj) {
                // 审批申请人初始化adapter
                approveList.clear();
                if (obj!=null&&obj.getItems()!=null){
                    approveList.addAll(obj.getItems());
                }
                // The adapter receives both the node list and the whole model, then redraws.
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.setData(obj);
                leaveApproveAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化标题栏与审批人列表
     */
    private void initView() {
        // Leaves opened from the waiting list show no status stamp.
        if(isFromWait){
            iv_status.setVisibility(View.GONE);
        }
        mTitleBar.setTitle(R.string.txt_apply_application_new);
        // The title back icon reports isAddSuccess as isneedrefresh but, unlike the back key,
        // posts no refresh event.
        mTitleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if(isAddSuccess){
                    data.putExtra("isneedrefresh", true);
                }else {
                    data.putExtra("isneedrefresh", false);
                }

                setResult(REQUEST_CODE_REFRESH, data);
                finish();
            }
        });

        // The adapter shares approveList, so later refills by getApproveData show up after
        // notifyDataSetChanged.
        leaveApproveAdapter = new LeaveApproveDetailAdapter(R.layout.item_approve_person_detail,approveList, act);
        LinearLayoutManager liner = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rv_approve.setLayoutManager(liner);
        // With nested scrolling off, the approver list does not scroll on its own; scroll gestures
        // are left to the enclosing layout.
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);
    }

    /**
     * Dispatches by view id. The left button rejects for approvers and only closes for applicants;
     * the right button approves or resubmits; the attachment row opens a file preview.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_leave_change:
                //权限
                if(hasPermissiom){
                    // 校长拒绝假期
                    final RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                    builder.setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // The typed reason goes to leaveOperation, which sends it as cancel_reason
                    // only when it is non-empty.
                    builder.setPositiveButton(new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String content) {
                            leaveOperation(LEAVE_OPERATION_REJECT,content);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }else {
                    // Applicants leave without setResult being called here, so the caller gets
                    // whatever result was last set, if any.
                    finish();
                }
                break;
            case R.id.btn_leave_submit:
                // This check runs before the permission branch, so a false value blocks both
                // approval and resubmission.
                if(!isApproveLeave){
                    Toast.makeText(this, getString(R.string.operation_not_permitted), Toast.LENGTH_SHORT).show();
                    break;
                }
                if(hasPermissiom){
                    // 校长审批同意假期
                    leaveOperation(LEAVE_OPERATION_APPROVE,"");
                }else {
                    //老师重新申请
                    addLeaveToServer();
                }

                break;
            case R.id.linear_attach:
                // setDataToView and setAddData make this row non-clickable when there is no
                // attachment URL.
                Intent intent = new Intent(act, PreviewLeaveFileActivity.class);
                intent.putExtra("leave_file_url", leaveData.getAttached_material_url());
                startActivity(intent);
                break;
        }
    }

    /**
     * 请假结果提示
     */
    private void showSubmitAlert( int status) {
        LeaveSubmitDialog.Builder builder = new LeaveSubmitDialog.Builder(this);
        // No code path shown here passes LEAVE_SUBMIT_SUCCESS, so in practice only the failure
        // branch builds its content.
        if (LEAVE_SUBMIT_SUCCESS==status) {
            builder.setMessage(R.string.txt_leave_submit_success);
            builder.setPositiveButton(R.string.txt_leave_submit_content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    linear_bottom_submit.setVisibility(View.GONE);
                }
            });
        } else if (LEAVE_SUBMIT_FAILED== status) {
            // A server message containing "half day" selects the half-day error text; every other
            // failure message gets the date error text.
            if (mWrongMsg.contains("half day")) {
                builder.setMessage(R.string.txt_leave_submit_reason_wrong);
            }else {
                builder.setMessage(R.string.txt_leave_submit_reason_date);

            }
            builder.setContentImg(R.drawable.ic_submit_leave_failed);
            // The failure button closes the screen with isneedrefresh false but still posts a list
            // refresh event.
            builder.setPositiveButton(R.string.txt_context_apply_leave_change, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent data = new Intent();
                    data.putExtra("isneedrefresh", false);
                    setResult(REQUEST_CODE_REFRESH, data);
                    postEvent(new LeaveListRefreshEvent(true));
                    NewLeaveContent2Activity.this.finish();
                }
            });
        }
        // Dismissing by back or outside touch reports isAddSuccess as the refresh flag, posts the
        // event and closes the screen.
        builder.setOnCancel(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent data = new Intent();
                if(isAddSuccess){
                    data.putExtra("isneedrefresh", true);
                }else {
                    data.putExtra("isneedrefresh", false);
                }

                setResult(REQUEST_CODE_REFRESH, data);
                postEvent(new LeaveListRefreshEvent(true));
                NewLeaveContent2Activity.this.finish();
            }
        });
        // The return button always reports isneedrefresh true, whatever the submit outcome was.
        builder.setNegativeButton(R.string.txt_leave_submit_return, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent data = new Intent();
                data.putExtra("isneedrefresh", true);
                setResult(REQUEST_CODE_REFRESH, data);
                postEvent(new LeaveListRefreshEvent(true));
                NewLeaveContent2Activity.this.finish();
            }
        });
        builder.create().show();
    }
    /**
     * Opens the image attachment full size; tapping the image closes it.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window layout is replaced after show(), because AlertDialog installs its own content
        // when first shown and would overwrite anything set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        //去除边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.layout_show_img);
        ImageView iv = (ImageView) window.findViewById(R.id.iv_show_img);
        // Loads the same URL with the same options as the thumbnail, so the disk cache with the
        // ALL strategy can usually serve it.
        Glide.with(act).load(leaveData.getAttached_material_url())
                .apply(new RequestOptions().fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.icon_avatar))
                .into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels deleteDialog only when one is held, so a destroyed activity leaves that dialog's
        // window behind.
        if (deleteDialog != null)
            deleteDialog.cancel();

    }


    /**
     * 提交请假申请到服务器
     */
    protected void addLeaveToServer() {
        // Builds the resubmission as a multipart form from leaveData and posts it to the leave
        // collection endpoint with the user's JWT.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String url = ConstantValues.API_HOST + "/api/teacher_leave/";
        StringBuffer sb_ = new StringBuffer();
        // Each date is assumed to start with "YYYY-MM-DD" and is rewritten as "DD-MM-YYYY" from
        // its index ranges 8–10, 5–7 and 0–4. Input shorter than ten characters makes substring
        // throw.
        String str = leaveData.getDate_of_application();
        sb_.append(str.substring(8, 10));
        sb_.append("-");
        sb_.append(str.substring(5, 7));
        sb_.append("-");
        sb_.append(str.substring(0, 4));
        String date_of_application = sb_.toString();
        StringBuffer from_date_ = new StringBuffer();
        String str2 = leaveData.getFrom_date();
        from_date_.append(str2.substring(8, 10));
        from_date_.append("-");
        from_date_.append(str2.substring(5, 7));
        from_date_.append("-");
        from_date_.append(str2.substring(0, 4));
        String from_date = from_date_.toString();
        StringBuffer to_date_ = new StringBuffer();
        String str3 = leaveData.getTo_date();
        to_date_.append(str3.substring(8, 10));
        to_date_.append("-");
        to_date_.append(str3.substring(5, 7));
        to_date_.append("-");
        to_date_.append(str3.substring(0, 4));
        String to_date = to_date_.toString();
        builder.addFormDataPart("date_of_application", date_of_application);
        builder.addFormDataPart("from_date", from_date);
        builder.addFormDataPart("to_date", to_date);
        builder.addFormDataPart("day_type", String.valueOf(leaveData.getDay_type()));
        // A negative half-day type, meaning none, is sent as 0.
        if(leaveData.getHalfday_type()<0){
            builder.addFormDataPart("halfday_type", String.valueOf(0));
        }else {
            builder.addFormDataPart("halfday_type", String.valueOf(leaveData.getHalfday_type()));
        }
        builder.addFormDataPart("leave_type", String.valueOf(leaveData.getLeave_type()));
        // custom_leave_type is added only for leave type 1, matching the custom-name row in the
        // display.
        if(leaveData.getLeave_type()==1){
            //自定义类型
            builder.addFormDataPart("custom_leave_type",String.valueOf(leaveData.getCustom_leave_type()));
        }
        builder.addFormDataPart("additional_information", leaveData.getAdditional_information());
        builder.addFormDataPart("leave_status", String.valueOf(leaveData.getLeave_status()));
        // The applicant is always the logged-in user, not the teacher named in leaveData.
        builder.addFormDataPart("teacher", String.valueOf(GlobalParams.currentUser.getUserId()));
        // The attachment URL is treated as a local path and is uploaded only if that file exists;
        // a remote URL is sent without a file part. Video files are labelled video/mp4 and every
        // other file image/png.
        if(leaveData.getAttached_material_url()!=null){
            File file = new File(leaveData.getAttached_material_url());
            if(file.exists()){
                RequestBody body;
                if (FileUtil.isVideo(file.getAbsolutePath())) {
                    body = RequestBody.create(MediaType.parse("video/mp4"), file);
                } else {
                    body = RequestBody.create(MediaType.parse("image/png"), file);
                }
                builder.addFormDataPart("attached_material", file.getName(), body);
            }
        }

        Request.Builder builder1 = new Request.Builder().url(url).post(builder.build());
        builder1.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = builder1.build();
        // The loading dialog shows before enqueueing, and both OkHttp callbacks cancel it.
        showLoadDialog();
        // A client derived from the first one, with the logging interceptor and a 20-second read
        // timeout, carries the request.
        OkHttpClient client2 = client.newBuilder().addNetworkInterceptor(new HttpManager.LogInterceptor()).readTimeout(20000, TimeUnit.MILLISECONDS).build();
        client2.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cancelLoadDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                cancelLoadDialog();
                // Only HTTP 201 counts as created. The body is closed explicitly there because it
                // is not read, whereas string() reads and closes it in the error case.
                if (response.code() == 201) {
                    response.body().close();
                    isAddSuccess=true;
                    // Hands the outcome to mHandler so the dialog and view changes run on the main
                    // thread.
                    mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_SUCCESS);
                }else {
                    mWrongMsg = response.body().string();
                    mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_FAILED);
                }
            }
        });
    }

    /**
     * 假期审批 ：校长审核拒绝或通过；
     * 请求方式：post
     * 输入参数：leave_id（假期条目id），action_type(取值为reject(拒绝)，cancel(撤销)，delete(删除)，approve(同意)),cancel_reason（取消理由，可选）
     *
     * @param type 操作类型
     * @param content 拒绝理由
     */
    private void leaveOperation(final String type,String content) {
        // Posts a JSON body with leave_id and action_type for approve, reject or cancel; on
        // success the activity returns a refresh result and closes.
        String url = ConstantValues.API_HOST + "/api/teacher_leave/leave_operation/";
        JsonObject obj = new JsonObject();
        obj.addProperty("leave_id", leaveData.getId());
        obj.addProperty("action_type", type);
        // A reason is attached only to rejections, and only when the user typed one.
        if(type.equals(LEAVE_OPERATION_REJECT)&&!TextUtils.isEmpty(content)){
            obj.addProperty("cancel_reason",content);
        }
        HttpManager.post(url, obj, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loader is shown when the request starts and is removed in onFailed or
                // onSuccess.
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String msgCode) {
                super.onFailed(code, msg, msgCode);
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject o = parser.parse(json).getAsJsonObject();
                // Success needs both status 1 and a message; the message string becomes the
                // result, and anything else becomes null.
                if (o.has("status") && o.has("message") && o.get("status").getAsInt() == 1) {
                    return o.get("message").getAsString();
                }

                return null;
            }

            @Override
            public void onSuccess(Object msg) {
                // No confirmation dialog appears. The caller is told to refresh and the screen
                // closes at once; a refused operation (null result) leaves the screen open.
                cancelLoadDialog();
                if (msg == null) return;
                //撤销假期、同意假期、拒假假期
                Intent data = new Intent();
                data.putExtra("isneedrefresh", true);
                setResult(REQUEST_CODE_REFRESH, data);
                // 发送事件，刷新请假消息
                postEvent(new LeaveListRefreshEvent(true));
                finish();

            }
        });

    }

    /**
     * 弹出添加假期成功、删除假期成功、审核拒绝、审核通过
     */
    private void showAddActivityAlert(String string) {
        // Builds a centred status dialog whose text depends on the operation name; cancelling it
        // returns a refresh result and closes the screen.
        Dialog dialog = new Dialog(act, R.style.my_dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.dialog_delete_leave_success, null);
        CustomerTextView tv_show_status = (CustomerTextView) layout.findViewById(R.id.tv_submit_status);
        if (string.equals(LEAVE_OPERATION_DELETE)) {
            tv_show_status.setText(getResources().getString(R.string.txt_leave_delete));
        } else if (string.equals(LEAVE_OPERATION_REJECT)) {
            tv_show_status.setText(getResources().getString(R.string.txt_leave_refused));
        } else if (string.equals(LEAVE_OPERATION_APPROVE)) {
            tv_show_status.setText(getResources().getString(R.string.txt_leave_approval));
        } else if (string.equals(LEAVE_OPERATION_CANCEL)) {
            tv_show_status.setText(getResources().getString(R.string.txt_leave_submit_success));
        }
        dialog.setContentView(layout);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Width is four fifths of the screen; for example, 1080 px across gives 1080 * 4 / 5 = 864
        // px.
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.width = width;
        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, so getMeasuredHeight gives
        // the layout's natural content height.
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent data = new Intent();
                data.putExtra("isneedrefresh", true);
                setResult(REQUEST_CODE_REFRESH, data);
                // 发送事件，刷新请假消息
                postEvent(new LeaveListRefreshEvent(true));
                NewLeaveContent2Activity.this.finish();
            }
        });
        dialog.show();

    }

    /**
     * 重写返回事件，实现返回即刷新
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key reports isAddSuccess as the refresh flag, posts a refresh event and
        // finishes, then still passes the event on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            if(isAddSuccess){
                data.putExtra("isneedrefresh", true);
            }else {
                data.putExtra("isneedrefresh", false);
            }
            setResult(REQUEST_CODE_REFRESH, data);
            postEvent(new LeaveListRefreshEvent(true));
            this.finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 将请假详情显示到界面，并按审批状态设置状态图标、审批人、原因与底部按钮
     */
    private void setDataToView() {
        // Renders server detail. It repeats the add-mode field mapping, then adds the approval
        // date, the title-bar cancel action and a status-specific section.
        if (leaveData == null)
            return;
        if (leaveData.getTeacher_name() != null)
            tv_apply_name.setText(String.format(getResources().getString(R.string.text_people_leave_new), leaveData.getTeacher_name()));
        if (leaveData.getFrom_date() != null)
            tv_start_time_value.setText(leaveData.getFrom_date());
        if (leaveData.getTo_date() != null)
            tv_end_time_value.setText(leaveData.getTo_date());
        if (leaveData.getFrom_date() != null && leaveData.getDate_of_application() != null) {
            try {
                long days = DateUtil.getDistanceDays(leaveData.getFrom_date(), leaveData.getDate_of_application());
                tv_before_days.setText(String.valueOf(days) + getResources().getString(R.string.calendar_remind_day));
            } catch (Exception e) {
                tv_before_days.setText(getResources().getString(R.string.calendar_remind_day));
                e.printStackTrace();
            }
        }
        if (leaveData.getLeave_type() == 0) {
            tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_sick));
        } else if (leaveData.getLeave_type() == 1) {
            tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_thing));
            //自定义假期，设置自定义假期的名称
            tv_leave_type.setVisibility(View.VISIBLE);
            tv_leave_type_value.setVisibility(View.VISIBLE);
            tv_leave_type_value.setText(leaveData.getCustom_leave_type_name());
        }
        if (leaveData.getDay_type() == 0) {
            tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_day));
        } else if (leaveData.getDay_type() == 1) {
            if (leaveData.getHalfday_type() == 0) {
                tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_morning));
            } else if (leaveData.getHalfday_type() == 1) {
                tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_afternoon));
            }

        }
        // StringUtil.isEmpty is used here, so both null and empty text show "--".
        if (!StringUtil.isEmpty(leaveData.getAdditional_information())) {
            tv_apply_for_info_value.setText(leaveData.getAdditional_information());
        } else {
            tv_apply_for_info_value.setText("--");
        }
        if (leaveData.getAttached_material_url() == null || TextUtils.isEmpty(leaveData.getAttached_material_url())) {
            iv_leave_attach.setClickable(false);
            linear_attach.setClickable(false);
            linear_pic.setVisibility(View.GONE);
        } else {
            if (FileUtil.isFileImage(leaveData.getAttached_material_url())) {
                Glide.with(act).load(leaveData.getAttached_material_url())
                        .apply(new RequestOptions().fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .error(R.drawable.icon_avatar))
                        .into(iv_leave_attach);
                iv_leave_attach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                    }
                });
            } else {
                linear_attach.setVisibility(View.VISIBLE);
                //如果需要在这里显示附件地址就需要在拼接一下
                String t = leaveData.getAttached_material();
                // The name ends at the last '_' only when that comes after the last '/', and
                // otherwise at the last '.'. So "f/report_x.pdf" and "f/report.pdf" both show
                // "report.pdf".
                int end = t.lastIndexOf("_") > t.lastIndexOf("/") ? t.lastIndexOf("_") : t.lastIndexOf(".");
                StringBuffer sb = new StringBuffer()
                        .append(t.substring(t.lastIndexOf("/") + 1, end))
                        .append(t.substring(t.lastIndexOf("."), t.length()));
                tv_attach_name.setText(sb.toString());

            }

        }
        if (!TextUtils.isEmpty(leaveData.getLast_update())) {
            //超过10位时只显示日期部分，否则直接设置
            if (leaveData.getLast_update().length() > 10) {
                tv_approve_date.setText(leaveData.getLast_update().substring(0, 10));
            } else {
                tv_approve_date.setText(leaveData.getLast_update());
            }
        }
        // Leaves opened in add mode, from the waiting list or from the finished list get no cancel
        // action; otherwise a right-side cancel action opens showDeleteDialog.
        if(isAdd||isFromWait||isFromFinish){

        }else{
            mTitleBar.setRightTextColor(getResources().getColor(R.color.color_0091FF));
            mTitleBar.setRightText(R.string.txt_apply_cancel ,new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        }
        // Status 1 is approved, 3 cancelled, 0 in process and 2 refused. Each picks a
        // language-specific stamp; any other value leaves the stamp and buttons untouched.
        if (leaveData.getLeave_status() == 1) {
            if(Utils.getCurrentLanguage().equals("en")){
                iv_status.setBackgroundResource(R.drawable.ic_leave_student_approve_en);
            }else{
                iv_status.setBackgroundResource(R.drawable.ic_leave_student_approve);
            }
            linear_teacher.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(leaveData.getUpdate_user()))
                tv_approve_teacher.setText(leaveData.getUpdate_user());
            tv_approve_result.setText(getResources().getString(R.string.leave_approve));
        } else if (leaveData.getLeave_status() == 3) {
            if(Utils.getCurrentLanguage().equals("en")){
                iv_status.setBackgroundResource(R.drawable.ic_leave_student_cancle_en);
            }else{
                iv_status.setBackgroundResource(R.drawable.ic_leave_student_cancel);
            }
            linear_teacher.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(leaveData.getUpdate_user()))
                tv_approve_teacher.setText(leaveData.getUpdate_user());
            tv_approve_result.setText(getResources().getString(R.string.leave_cancel));
            // Passing 0 and null removes the cancel action, because a cancelled leave cannot be
            // cancelled again.
            mTitleBar.setRightText(0,null);
        } else if (leaveData.getLeave_status() == 0) {
            if(Utils.getCurrentLanguage().equals("en")){
                iv_status.setBackgroundResource(R.drawable.ic_leave_in_process_en);
            }else{
                iv_status.setBackgroundResource(R.drawable.ic_leave_in_process);
            }
            linear_teacher.setVisibility(View.GONE);
            // Only approvers see the bottom bar on a pending leave, relabelled approve and refuse;
            // onClick maps these to approve and reject.
            if(hasPermissiom){
                linear_bottom_submit.setVisibility(View.VISIBLE);
                btn_leave_submit.setText(getResources().getString(R.string.txt_leave_approval));
                btn_leave_change.setText(getResources().getString(R.string.txt_leave_refused));
            }else{
                linear_bottom_submit.setVisibility(View.GONE);
            }

        } else if (leaveData.getLeave_status() == 2) {
            if(Utils.getCurrentLanguage().equals("en")){
                iv_status.setBackgroundResource(R.drawable.ic_leave_student_refuse_en);
            }else{
                iv_status.setBackgroundResource(R.drawable.ic_leave_student_refuse);

            }
            // Only refused leaves show the approver row and a reason row; the reason row appears
            // with "--" when no reason was given.
            linear_teacher.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(leaveData.getUpdate_user()))
                tv_approve_teacher.setText(leaveData.getUpdate_user());
            if (!TextUtils.isEmpty(leaveData.getCancel_reason())) {
                linear_reason.setVisibility(View.VISIBLE);
                tv_approve_reason.setText(leaveData.getCancel_reason());
            } else {
                linear_reason.setVisibility(View.VISIBLE);
                tv_approve_reason.setText("--");
            }

            // The refusal result text gets its own colour; other statuses keep the layout's
            // default.
            tv_approve_result.setTextColor(Color.parseColor("#FD7751"));
            tv_approve_result.setText(getResources().getString(R.string.leave_refuse));
        }
    }

    /**
     * Asks for confirmation before sending the cancel action through leaveOperation, which closes
     * the screen when the server accepts it.
     */
    private void showDeleteDialog(){
        new Portfoliov6DeleteDialog.Builder(act)
                .setTitle(R.string.string_cancel_apply)
                .setMessage(R.string.string_cancel_apply_hint)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        leaveOperation(LEAVE_OPERATION_CANCEL,"");
                    }
                })
                .create()
                .show();
    }
}
