/*
 * Shows one leave request passed in through the Intent and lets the current user act on it: a
 * teacher submits a new request as a multipart upload or deletes a pending one, and a principal
 * approves, rejects or cancels one. bindFinish reads the extras, then initView fills the views
 * from the leave record and picks which buttons show from the user type, the leave status and the
 * isAdd flag. OkHttp delivers the submit reply off the main thread, so that reply posts a message
 * to mHandler, which opens the result dialog. Every path that leaves through setResult uses
 * REQUEST_CODE_REFRESH with an "isneedrefresh" extra telling the caller whether to reload.
 */
package com.draralia.teacher.china.module.leave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Leave;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaveSubmitDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LeaveContentActivity extends BaseActivity {

    /**
     * Type codes for showSubmitAlert. mHandler picks one from the message it receives.
     */
    private static final int LEAVE_SUBMIT_SUCCESS = 2;
    private static final int LEAVE_SUBMIT_FAILED = 3;

    /**
     * The view fields are read in initView, so they must be set before bindFinish calls it.
     */
    CustomerTextView tv_apply_name;

    CustomerTextView tv_apply_date;

    CustomerTextView tv_before_days;

    ImageView iv_apply_owner;

    CustomerTextView tv_start_time_value;

    CustomerTextView tv_end_time_value;

    CustomerTextView tv_apply_for_value;

    CustomerTextView tv_date_type_value;

    CustomerTextView tv_apply_for_info_value;

    ImageView iv_leave_attach;

    CustomerTextView tv_attach_name;
    CustomerTextView tv_leave_type;
    CustomerTextView tv_leave_type_value;

    LinearLayout linear_attach;
    LinearLayout linear_bottom_submit;
    CustomerButton btn_leave_status;
    CustomerButton btn_leave_change;
    CustomerButton btn_leave_submit;

    /**
     * Values sent as action_type to the leave_operation endpoint. onSuccess compares action_type
     * with these same literals, so a changed value must also change those comparisons.
     */
    private static final String LEAVE_OPERATION_DELETE = "delete";
    private static final String LEAVE_OPERATION_APPROVE = "approve";
    private static final String LEAVE_OPERATION_CANCEL = "cancel";
    private static final String LEAVE_OPERATION_REJECT = "reject";

    TitleBar mTitleBar;

    // 传值
    private Leave.DataBean.ResultsBean leaveData;
    /**
     * True when the record is a new, unsaved request. It shows the submit bar, hides the status
     * button, keeps the delete icon away and sends the submit button to addLeaveToServer.
     */
    private boolean isAdd;

    private Bitmap mBitmap;
    /**
     * Container behind btn_leave_status. It turns the theme colour together with the button only
     * when a principal views an approved leave that can be cancelled.
     */
    RelativeLayout relative_btn_status;

    /**
     * Message codes sent from the OkHttp callback to mHandler.
     */
    private final static int MSG_SHOW_DIALOG_SUCCESS = 1011;
    private final static int MSG_SHOW_DIALOG_FAILED = 1012;
    /**
     * Body of a non-201 submit reply. showSubmitAlert reads it for the failure case, so it must be
     * assigned before MSG_SHOW_DIALOG_FAILED is sent, as onResponse does.
     */
    private String mWrongMsg;

    /**
     * Built without a Looper argument, this Handler binds to the thread that creates the activity,
     * the main thread. handleMessage therefore runs where dialogs may be shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_DIALOG_SUCCESS:
                    showSubmitAlert(LEAVE_SUBMIT_SUCCESS);
                    break;
                case MSG_SHOW_DIALOG_FAILED:
                    showSubmitAlert(LEAVE_SUBMIT_FAILED);
                    break;
            }
        }
    };

    /**
     * Set only after a 201 reply to the submit call. The back icon, the back key and the dialog
     * cancel paths turn it into the "isneedrefresh" extra.
     */
    private boolean isAddSuccess;
    /**
     * Passed as the result code of setResult on each exit, not as a request code.
     */
    private static final int REQUEST_CODE_REFRESH = 0x5;
    /**
     * Built lazily on the first delete tap and reused afterwards. onDestroy cancels it.
     */
    private DiilightDialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_content_leave;
    }

    @Override
    protected void bindFinish() {
        // initData must run first, because initView reads leaveData and isAdd.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Callers must supply an extras bundle. A missing "leave_content" entry leaves leaveData
        // null.
        leaveData = intent.getExtras().getParcelable("leave_content");
        isAdd = intent.getBooleanExtra("leave_is_add", false);

    }

    private void initView() {
        mTitleBar.setTitle(R.string.txt_apply_application);
        // Mirrors the back key. It reports a refresh only if a submit succeeded on this screen.
        mTitleBar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (isAddSuccess) {
                    intent.putExtra("isneedrefresh", true);
                } else {
                    intent.putExtra("isneedrefresh", false);
                }
                LeaveContentActivity.this.setResult(REQUEST_CODE_REFRESH, intent);
                LeaveContentActivity.this.finish();
            }
        });

        // With no record every field keeps its layout value; only the title bar works.
        if (leaveData == null) {
            return;
        }
        if (leaveData.getTeacher_name() != null) {
            tv_apply_name.setText(leaveData.getTeacher_name());
        }
        if (leaveData.getDate_of_application() != null) {
            tv_apply_date.setText(leaveData.getDate_of_application());
        }
        if (leaveData.getTeacher_avatar() != null) {
            Glide.with(act)
                    .load(leaveData.getTeacher_avatar())
                    .apply(new RequestOptions()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .error(R.drawable.icon_avatar))
                    .into(iv_apply_owner);
        }
        if (leaveData.getFrom_date() != null) {
            tv_start_time_value.setText(leaveData.getFrom_date());
        }
        if (leaveData.getTo_date() != null) {
            tv_end_time_value.setText(leaveData.getTo_date());
        }
        // Shows how many days separate the start date from the application date, followed by the
        // day suffix string. Any exception from DateUtil is printed and the text keeps its layout
        // value.
        if ((leaveData.getFrom_date() != null) && leaveData.getDate_of_application() != null) {
            try {
                long day = DateUtil.getDistanceDays(leaveData.getFrom_date(), leaveData.getDate_of_application());
                tv_before_days.setText(String.valueOf(day) + getResources().getString(R.string.calendar_remind_day));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 0 uses the _sick string. Code 1 uses the _thing string and reveals the row with the
        // custom type name. Any other code leaves the text unchanged.
        switch (leaveData.getLeave_type()) {
            case 0:
                tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_sick));
                break;
            case 1:
                tv_apply_for_value.setText(getResources().getString(R.string.txt_context_apply_leave_type_thing));
                //展现自定义假期的类别名称
                tv_leave_type.setVisibility(View.VISIBLE);
                tv_leave_type_value.setVisibility(View.VISIBLE);
                tv_leave_type_value.setText(leaveData.getCustom_leave_type_name());
                break;
        }

        // day_type 0 shows the whole-day text. day_type 1 defers to halfday_type, where 0 picks
        // the morning text and 1 the afternoon text. Other values leave the field unchanged.
        switch (leaveData.getDay_type()) {
            case 0:
                tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_day));
                break;
            case 1:
                switch (leaveData.getHalfday_type()) {
                    case 0:
                        tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_morning));
                        break;
                    case 1:
                        tv_date_type_value.setText(getResources().getString(R.string.txt_context_apply_afternoon));
                        break;
                }
                break;
        }
        if (leaveData.getAdditional_information() != null) {
            tv_apply_for_info_value.setText(leaveData.getAdditional_information());
        }
        // Image attachments are previewed in iv_leave_attach and enlarged on tap. Any other file
        // shows the linear_attach row, whose tap onClick routes to PreviewLeaveFileActivity.
        if (leaveData.getAttached_material_url() != null && !TextUtils.isEmpty(leaveData.getAttached_material_url())) {
            if (FileUtil.isFileImage(leaveData.getAttached_material_url())) {
                Glide.with(act)
                        .load(leaveData.getAttached_material_url())
                        .apply(new RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .error(R.drawable.icon_avatar))
                        .into(iv_leave_attach);
                iv_leave_attach.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                });
            } else {
                linear_attach.setVisibility(View.VISIBLE);
                String leaveAttach = leaveData.getAttached_material();
                StringBuffer sb = new StringBuffer();
                // The shown name is the text between the last "/" and the last "_", plus the
                // extension from the last ".". For example, "files/report_ab12.pdf" shows
                // "report.pdf". Without a "_" after the last "/" the name runs up to the last ".",
                // so "files/report.pdf" also shows "report.pdf". The path must contain a "." for
                // this to work. Note that it reads getAttached_material, while the check above
                // tests getAttached_material_url.
                int nameEnd = leaveAttach.lastIndexOf("_") > leaveAttach.lastIndexOf("/") ? leaveAttach.lastIndexOf("_") : leaveAttach.lastIndexOf(".");
                sb.append(leaveAttach.substring(leaveAttach.lastIndexOf("/") + 1, nameEnd)).append(leaveAttach.substring(leaveAttach.lastIndexOf("."), leaveAttach.length()));
                tv_attach_name.setText(sb.toString());
            }
        } else {
            // With no attachment both views are made non-clickable, so onClick's linear_attach
            // case is not reached.
            iv_leave_attach.setClickable(false);
            linear_attach.setClickable(false);
        }
        // The status button starts non-clickable. Only a principal viewing status 1 makes it
        // clickable, and onClick then sends the cancel action. Codes 0 to 3 map to the pending,
        // approval, refuse and cancel texts.
        btn_leave_status.setClickable(false);
        if (leaveData.getLeave_status() == 1) {
            if (GlobalParams.currentUser.getType().equals("Principal")) {
                btn_leave_status.setText(getResources().getString(R.string.txt_cancle));
                relative_btn_status.setBackgroundColor(getResources().getColor(R.color.theme_color));
                btn_leave_status.setBackgroundColor(getResources().getColor(R.color.theme_color));
                btn_leave_status.setClickable(true);
            } else {
                btn_leave_status.setText(getResources().getString(R.string.status_leave_approval));
            }
        } else if (leaveData.getLeave_status() == 3) {
            btn_leave_status.setText(getResources().getString(R.string.status_leave_cancel));
        } else if (leaveData.getLeave_status() == 0) {
            btn_leave_status.setText(getResources().getString(R.string.status_leave_pending));
            // A non-principal viewing a saved pending request gets a delete icon in the title bar.
            if (!GlobalParams.currentUser.getType().equals("Principal") && !isAdd) {

                mTitleBar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteActivityAlert();
                    }
                });
            }
        } else if (leaveData.getLeave_status() == 2) {
            btn_leave_status.setText(getResources().getString(R.string.status_leave_refuse));
        }

        // isAdd shows the submit bar. A principal on a pending saved request gets the same bar
        // relabelled as refuse and approve. The last two branches both show only the status
        // button.
        if (isAdd) {
            linear_bottom_submit.setVisibility(View.VISIBLE);
            btn_leave_status.setVisibility(View.GONE);
        } else if (!isAdd && GlobalParams.currentUser.getType().equals("Principal") && leaveData.getLeave_status() == 0) {
            btn_leave_status.setVisibility(View.GONE);
            linear_bottom_submit.setVisibility(View.VISIBLE);
            btn_leave_change.setText(getResources().getString(R.string.txt_leave_refused));
            btn_leave_submit.setText(getResources().getString(R.string.txt_leave_approval));
        } else if (GlobalParams.currentUser.getType().equals("Principal") && leaveData.getLeave_status() != 0) {
            linear_bottom_submit.setVisibility(View.GONE);
            btn_leave_status.setVisibility(View.VISIBLE);
        } else {
            linear_bottom_submit.setVisibility(View.GONE);
            btn_leave_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     */
    void onClick(View v) {
        // Dispatches by view id. The submit button approves for a principal and uploads a new
        // request for anyone else. The change button rejects for a principal and otherwise closes.
        // The status button acts only for a principal.
        switch (v.getId()) {
            case R.id.linear_attach:
                Intent intent = new Intent(act, PreviewLeaveFileActivity.class);
                intent.putExtra("leave_file_url", leaveData.getAttached_material_url());
                startActivity(intent);
                break;
            case R.id.btn_leave_submit:
                if (GlobalParams.currentUser.getType().equals("Principal")) {

                    leaveOperation(LEAVE_OPERATION_APPROVE);
                } else {
                    addLeaveToServer();
                }

                break;
            case R.id.btn_leave_change:
                if (GlobalParams.currentUser.getType().equals("Principal")) {
                    leaveOperation(LEAVE_OPERATION_REJECT);
                } else {
                    // 返回
                    finish();
                }

                break;
            case R.id.btn_leave_status:
                if (GlobalParams.currentUser.getType().equals("Principal")) {
                    leaveOperation(LEAVE_OPERATION_CANCEL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * On success the positive button only dismisses and hides the submit bar, keeping the user on
     * this screen. On failure it closes with no refresh. The negative button closes reporting a
     * refresh in both cases. Cancelling closes and reports isAddSuccess.
     */
    private void showSubmitAlert(int type) {
        LeaveSubmitDialog.Builder builder = new LeaveSubmitDialog.Builder(this);
        if (LEAVE_SUBMIT_SUCCESS == type) {
            builder.setMessage(R.string.txt_leave_submit_success);
            builder.setPositiveButton(R.string.txt_leave_submit_content,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            linear_bottom_submit.setVisibility(View.GONE);
                        }
                    });
        } else if (LEAVE_SUBMIT_FAILED == type) {
            // The failure text depends only on whether the server body contains "half day". Any
            // other body, such as a date error, gets the date-reason text.
            if (mWrongMsg.contains("half day")) {
                builder.setMessage(R.string.txt_leave_submit_reason_wrong);
            } else {
                builder.setMessage(R.string.txt_leave_submit_reason_date);
            }

            builder.setContentImg(R.drawable.ic_submit_leave_failed);
            builder.setPositiveButton(R.string.txt_context_apply_leave_change,
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("isneedrefresh", false);
                            LeaveContentActivity.this.setResult(REQUEST_CODE_REFRESH, intent);
                            LeaveContentActivity.this.finish();
                        }
                    });
        }
        builder.setOnCancel(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent intent = new Intent();
                if (isAddSuccess) {
                    intent.putExtra("isneedrefresh", true);
                } else {
                    intent.putExtra("isneedrefresh", false);
                }
                LeaveContentActivity.this.setResult(REQUEST_CODE_REFRESH, intent);
                LeaveContentActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.txt_leave_submit_return,
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("isneedrefresh", true);
                        LeaveContentActivity.this.setResult(REQUEST_CODE_REFRESH, intent);
                        LeaveContentActivity.this.finish();
                    }
                });
        builder.create().show();
    }

    /**
     * 显示大图
     */
    private void showDialog() {
        // The no-title feature must be requested before show(). The content view is set after
        // show(), replacing the layout the AlertDialog installs when first shown.
        final AlertDialog dialog = new AlertDialog.Builder(LeaveContentActivity.this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        Window window = dialog.getWindow();
        // 设置窗口里面的内容
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.layout_show_img);
        ImageView iv_attach = (ImageView) window.findViewById(R.id.iv_show_img);
        Glide.with(act)
                .load(leaveData.getAttached_material_url())
                .apply(new RequestOptions()
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .error(R.drawable.icon_avatar))
                .into(iv_attach);
        // Tapping the enlarged image dismisses the dialog.
        iv_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除活动界面弹窗
     */
    private void deleteActivityAlert() {
        // Built once so repeated taps reuse the same dialog. The isShowing check stops a second
        // show while it is open. OK sends the delete action.
        if (deleteDialog == null) {
            deleteDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_sure_delete)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            leaveOperation(LEAVE_OPERATION_DELETE);
                        }
                    })
                    .create();
        }
        if (deleteDialog.isShowing()) return;
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteDialog != null) {
            // Cancels the dialog so its window is not left attached once the activity is
            // destroyed.
            deleteDialog.cancel();
        }
    }

    protected void addLeaveToServer() {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder mBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String url = ConstantValues.API_HOST + "/api/teacher_leave/";
        StringBuffer applyTime = new StringBuffer();
        // Assumes dates in YYYY-MM-DD form of at least ten characters. The substrings reorder them
        // to DD-MM-YYYY, taking day from 8-10, month from 5-7 and year from 0-4.
        applyTime.append(leaveData.getDate_of_application().substring(8, 10)).
                append("-").
                append(leaveData.getDate_of_application().substring(5, 7)).
                append("-").
                append(leaveData.getDate_of_application().substring(0, 4));
        StringBuffer fromTime = new StringBuffer();
        fromTime.append(leaveData.getFrom_date().substring(8, 10)).
                append("-").
                append(leaveData.getFrom_date().substring(5, 7)).
                append("-").
                append(leaveData.getFrom_date().substring(0, 4));
        StringBuffer toTime = new StringBuffer();
        toTime.append(leaveData.getTo_date().substring(8, 10)).
                append("-").
                append(leaveData.getTo_date().substring(5, 7)).
                append("-").
                append(leaveData.getTo_date().substring(0, 4));
        mBuilder.addFormDataPart("date_of_application", applyTime.toString());
        mBuilder.addFormDataPart("from_date", fromTime.toString());
        mBuilder.addFormDataPart("to_date", toTime.toString());
        mBuilder.addFormDataPart("day_type", String.valueOf(leaveData.getDay_type()));
        // A negative halfday_type is sent as "0", so -1 becomes "0". Values of 0 or more pass
        // through unchanged.
        if (leaveData.getHalfday_type() < 0) {
            mBuilder.addFormDataPart("halfday_type", String.valueOf(0));
        } else {
            mBuilder.addFormDataPart("halfday_type", String.valueOf(leaveData.getHalfday_type()));
        }

        mBuilder.addFormDataPart("leave_type", String.valueOf(leaveData.getLeave_type()));
        // custom_leave_type is sent only for leave_type 1, the type whose custom name initView
        // displays.
        if (leaveData.getLeave_type() == 1) {
            mBuilder.addFormDataPart("custom_leave_type", String.valueOf(leaveData.getCustom_leave_type()));
        }
        mBuilder.addFormDataPart("additional_information", leaveData.getAdditional_information());
        mBuilder.addFormDataPart("leave_status", String.valueOf(leaveData.getLeave_status()));
        mBuilder.addFormDataPart("teacher", String.valueOf(GlobalParams.currentUser.getUserId()));
        // Here the attachment url is treated as a local file path and uploaded only if that file
        // exists. Files FileUtil calls video go as video/mp4 and every other file as image/png.
        if (leaveData.getAttached_material_url() != null) {
            File file = new File(leaveData.getAttached_material_url());

            if (file.exists()) {
                mBuilder.addFormDataPart("attached_material", file.getName(), FileUtil.isVideo(file.getAbsolutePath()) ? RequestBody.create(MediaType.parse("video/mp4"), file) : RequestBody.create(MediaType.parse("image/png"), file));
            }
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(mBuilder.build());
        // The server expects the token with a "jwt " prefix.
        requestBuilder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = requestBuilder.build();

        showLoadDialog();

        // newBuilder derives a client sharing the base client's resources while adding the logging
        // interceptor and a 20-second read timeout.
        OkHttpClient clientWithInterceptor = client.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        clientWithInterceptor
                .newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                cancelLoadDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                cancelLoadDialog();
                // Only 201 counts as success. Its body is closed unread, and the other path reads
                // the body into mWrongMsg before posting, so the handler sees the text.
                if (response.code() == 201) {
                    response.body().close();
                    isAddSuccess = true;
                    mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_SUCCESS);
                } else {
                    mWrongMsg = response.body().string();
                    mHandler.sendEmptyMessage(MSG_SHOW_DIALOG_FAILED);
                }
            }
        });

    }

    /**
     * 请假操作提交
     */
    private void leaveOperation(final String action_type) {

        String url = ConstantValues.API_HOST + "/api/teacher_leave/leave_operation/";
        JsonObject params = new JsonObject();
        params.addProperty("leave_id", leaveData.getId());
        params.addProperty("action_type", action_type);
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int status, String message, String url) {
                super.onFailed(status, message, url);
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // For example, {"status":1,"message":"updated"} yields "updated". A status other
                // than 1, or a missing key, yields null.
                if (object.has("status") && object.has("message") && object.get("status").getAsInt() == 1) {
                    return object.get("message").getAsString();

                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(Object res) {
                cancelLoadDialog();
                // A reply of "deleted" always means the delete action. An "updated" reply is
                // matched to the action that was sent. Any other reply, or a refused one (null),
                // shows no dialog.
                if (res == null) return;
                if (res.equals("deleted")) {
                    showAddActivityAlert("delete");

                } else if (res.equals("updated") && action_type.equals("reject")) {
                    showAddActivityAlert("reject");

                } else if (res.equals("updated") && action_type.equals("approve")) {
                    showAddActivityAlert("approve");

                } else if (res.equals("updated") && action_type.equals("cancel")) {
                    showAddActivityAlert("cancel");

                }
            }
        });
    }

    /**
     * 请假操作成功后的弹窗
     */
    private void showAddActivityAlert(String addType) {
        final Dialog dialog = new Dialog(act, R.style.my_dialog);
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_delete_leave_success, null);
        CustomerTextView tv_submit_status = (CustomerTextView) view.findViewById(R.id.tv_submit_status);
        if (addType.equals("delete")) {
            tv_submit_status.setText(getResources().getString(R.string.txt_leave_delete));
        } else if (addType.equals("reject")) {
            tv_submit_status.setText(getResources().getString(R.string.txt_leave_refused));
        } else if (addType.equals("approve")) {
            tv_submit_status.setText(getResources().getString(R.string.txt_leave_approval));
        } else if (addType.equals("cancel")) {
            tv_submit_status.setText(getResources().getString(R.string.txt_leave_submit_success));
        }

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        // Integer arithmetic: a 1080-pixel screen gives 864, and 1081 also gives 864 after
        // truncation.
        lp.width = dm2.widthPixels * 4 / 5;
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9.0f;
        window.setAttributes(lp);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.putExtra("isneedrefresh", true);
                LeaveContentActivity.this.setResult(REQUEST_CODE_REFRESH, intent);
                LeaveContentActivity.this.finish();
            }
        });
        dialog.show();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back key event, whether press or release, sets the result and finishes before the
        // event is passed on to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (isAddSuccess) {
                intent.putExtra("isneedrefresh", true);
            } else {
                intent.putExtra("isneedrefresh", false);
            }
            LeaveContentActivity.this.setResult(REQUEST_CODE_REFRESH, intent);
            LeaveContentActivity.this.finish();
        }
        return super.dispatchKeyEvent(event);
    }
}
