/*
 * Shows one student leave request, identified by the "leave_id" intent extra, and lets the teacher
 * approve or reject it. Once bindFinish runs, initView reads the id and getLeaveDetail fetches the
 * record. The record's fields fill the bound views and decide which panels show. A click routed
 * into OnClick either posts the approval at once or opens a dialog whose reason goes to
 * refuseApply. Both actions share leaveId and mHandler: on success they post refresh events and
 * queue a message that fetches the detail again, and on a status-0 error body they queue a toast
 * message instead.
 */
package com.draralia.teacher.china.module.leave;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveDetailRsp;
import com.draralia.teacher.china.model.LeaveRefresEvent;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class StudentLeaveContentActivity extends BaseActivity {
    /**
     * Message codes handled by mHandler: MSG_REFRESH_DATE runs getLeaveDetail again, and
     * MSG_SHOW_LEAVE_TOAST shows the server text stored under "message_cn" in the message bundle.
     */
    private static final int MSG_REFRESH_DATE = 101;
    private static final int MSG_SHOW_LEAVE_TOAST = 102;
    /**
     * View fields are assigned by StudentLeaveContentActivity_ViewBinding and set back to null by
     * its unbind. They are package-private so that class can write them directly.
     */
    CustomerTextView tv_apply_name;
    CustomerTextView tv_leave_status;
    CustomerTextView tv_start_time_value;
    CustomerTextView tv_end_time_value;
    CustomerTextView tv_leave_type;
    CustomerTextView tv_apply_for_info_value;
    ImageView iv_leave_attach;
    LinearLayout linear_pic;
    View view_bg;
    LinearLayout linear_bottom_submit;

    CircleImageView iv_apply_owner;
    ImageView iv_status;
    TitleBar title_leave;
    CustomerTextView tv_approve_teacher;
    CustomerTextView tv_approve_result;
    CustomerTextView tv_approve_reason;
    LinearLayout linear_teacher;
    LinearLayout linear_reason;
    CustomerTextView tv_approve_date;
    /**
     * Id of the leave shown. It stays -1 until initView reads the extra, and stays -1 if the
     * intent carries none, in which case every request URL is built with -1.
     */
    private int leaveId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_leave;

    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }


    private void initView() {
        leaveId = getIntent().getIntExtra("leave_id", -1);
        title_leave.setTitle(R.string.parent_leave);
        getLeaveDetail();
    }

    private void getLeaveDetail() {
        // The id is formatted into the query string, e.g. leaveId 42 gives
        // "/api/student_leave/leave_detail/?leave_id=42". The loading dialog opens in onStart and
        // closes in onCompleted or onFailed.
        HttpManager.get(String.format("/api/student_leave/leave_detail/?leave_id=%1$d", leaveId), this, new HttpManager.OnResponse<LeaveDetailRsp.DataBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String msgCn, String msgEn) {
                super.onFailed(statusCode, msgCn, msgEn);
                cancelLoadDialog();
            }

            @Override
            public LeaveDetailRsp.DataBean analyseResult(String s) {
                // Only a body whose "status" is 1 yields a bean, built from its "data" object. Any
                // other status, or a missing one, returns null, which onSuccess ignores, so the
                // views keep their layout defaults.
                JsonObject jobj = new JsonParser().parse(s).getAsJsonObject();
                if (jobj.has("status") && jobj.get("status").getAsInt() == 1) {
                    JsonObject jsonObject = jobj.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(jsonObject, LeaveDetailRsp.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(final LeaveDetailRsp.DataBean result) {
                if (result != null) {
                    // Each text field is set only when non-empty, so an empty or null value leaves
                    // whatever the layout already shows.
                    if (!TextUtils.isEmpty(result.getStudent_name())) {
                        tv_apply_name.setText(result.getStudent_name());
                    }
                    if (!TextUtils.isEmpty(result.getFrom_date())) {
                        tv_start_time_value.setText(result.getFrom_date());
                    }
                    if (!TextUtils.isEmpty(result.getTo_date())) {
                        tv_end_time_value.setText(result.getTo_date());
                    }
                    // Leave type 0 maps to sick leave; every other value, not only 1, shows
                    // compassionate leave.
                    if (result.getLeave_type() == 0) {
                        tv_leave_type.setText(getResources().getString(R.string.sick_leave));
                    } else {
                        tv_leave_type.setText(getResources().getString(R.string.compassionate_leave));
                    }
                    if (!TextUtils.isEmpty(result.getRemarks())) {
                        tv_apply_for_info_value.setText(result.getRemarks());
                    }

                    if (!TextUtils.isEmpty(result.getStudent_avatar())) {
                        BitmapUtils.loadAvatar(act, result.getStudent_avatar(), iv_apply_owner);
                    }

                    // With an attachment URL the image is loaded, and a tap opens
                    // PhotoAndVideoPreviewActivity on a one-photo list at position 0. Without one,
                    // the whole picture row is hidden.
                    if (!TextUtils.isEmpty(result.getAttached_material_url())) {
                        BitmapUtils.loadBitmap(act, result.getAttached_material_url(), iv_leave_attach);
                        iv_leave_attach.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<Photo> photos = new ArrayList<Photo>();
                                Photo photo = new Photo();
                                photo.setPhoto(result.getAttached_material_url());
                                photos.add(photo);
                                Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                bundle.putParcelableArrayList("photos", photos);
                                intent.putExtras(bundle);
                                act.startActivity(intent);
                            }
                        });
                    } else {
                        linear_pic.setVisibility(View.GONE);
                    }


                    // Status 0 is treated as pending, and only then are the approve and reject
                    // buttons shown. Any other status shows the approver row and background view
                    // and hides the buttons, so a decided request offers no further action.
                    if (result.getLeave_status() == 0) {
                        linear_bottom_submit.setVisibility(View.VISIBLE);
                    } else {
                        linear_teacher.setVisibility(View.VISIBLE);
                        view_bg.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(result.getUpdate_user())) {
                            tv_approve_teacher.setText(result.getUpdate_user());
                        }
                        linear_bottom_submit.setVisibility(View.GONE);
                    }

                    /**apply status*/
                    if (result.getLeave_status() == 0) {
                        // Each branch picks an English or other-language badge by whether
                        // Utils.getCurrentLanguage() is "en". Status 0 and 1 have their own
                        // badges, and any other value, e.g. 2 or 3, gets the refusal badge. The
                        // application-date text is the same in all three branches.
                        if (Utils.getCurrentLanguage().equals("en")) {
                            iv_status.setBackgroundResource(R.drawable.ic_leave_student_padding_en);
                        } else {
                            iv_status.setBackgroundResource(R.drawable.ic_leave_student_padding);
                        }
                        tv_leave_status.setText(String.format(getResources().getString(R.string.txt_apply_time), result.getDate_of_application()));
                    } else if (result.getLeave_status() == 1) {
                        if (Utils.getCurrentLanguage().equals("en")) {
                            iv_status.setBackgroundResource(R.drawable.ic_leave_student_approve_en);
                        } else {
                            iv_status.setBackgroundResource(R.drawable.ic_leave_student_approve);
                        }
                        tv_leave_status.setText(String.format(getResources().getString(R.string.txt_apply_time), result.getDate_of_application()));
                    } else {
                        if (Utils.getCurrentLanguage().equals("en")) {
                            iv_status.setBackgroundResource(R.drawable.ic_leave_student_refuse_en);
                        } else {
                            iv_status.setBackgroundResource(R.drawable.ic_leave_student_refuse);
                        }
                        tv_leave_status.setText(String.format(getResources().getString(R.string.txt_apply_time), result.getDate_of_application()));
                    }

                    /**set approve status*/
                    if (result.getLeave_status() == 1) {
                        // Result text is set only for status 1 and 2. For 0 it stays as laid out,
                        // and for another value, e.g. 3, the refusal badge shows without result
                        // text.
                        tv_approve_result.setText(getResources().getString(R.string.leave_approve));
                    } else if (result.getLeave_status() == 2) {
                        tv_approve_result.setTextColor(Color.parseColor("#FD7751"));
                        tv_approve_result.setText(getResources().getString(R.string.leave_refuse));
                        // The reason row appears only when the status is 2 and the server sent a
                        // non-empty reason.
                        if (!TextUtils.isEmpty(result.getReject_reason())) {
                            linear_reason.setVisibility(View.VISIBLE);
                            tv_approve_reason.setText(result.getReject_reason());
                        }
                    }

                    if (!TextUtils.isEmpty(result.getLast_update())) {
                        // At most the first 10 characters are shown, e.g. a 19-character timestamp
                        // is cut to its first 10. Strings of 10 characters or fewer show
                        // unchanged.
                        if (result.getLast_update().length() > 10) {
                            tv_approve_date.setText(result.getLast_update().substring(0, 10));
                        } else {
                            tv_approve_date.setText(result.getLast_update());
                        }
                    }
                }
            }
        });
    }

    /**
     * Click entry point wired by the view binding to both bottom buttons. btn_leave_change
     * approves at once, without confirmation. btn_leave_revoke opens a RefuseLeaveDialog whose
     * cancel button only dismisses it and whose confirm button passes the typed reason to
     * refuseApply.
     */
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_leave_change:
                agreeLeaveApply();
                break;
            case R.id.btn_leave_revoke:
                RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder.setPositiveButton(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String reason) {
                        refuseApply(reason);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

            default:
                break;
        }
    }

    private void agreeLeaveApply() {
        // Posts to the id's approve path, e.g. leaveId 42 gives "/api/student_leave/42/approve/".
        // analyseResult maps status 1 to 1 and anything else to 0, and onSuccess acts only on 1.
        HttpManager.post(String.format("/api/student_leave/%1$d/approve/", leaveId), this, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String errorMsgBody) {
                // An error body with status 0 has its "message_cn" text handed to mHandler as
                // MSG_SHOW_LEAVE_TOAST, so the toast and the list-refresh event run on the
                // handler's thread. A body without status 0 is dropped and sends no message.
                JsonObject jobj = new JsonParser().parse(errorMsgBody).getAsJsonObject();
                if (jobj.has("status") && jobj.get("status").getAsInt() == 0) {
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_SHOW_LEAVE_TOAST;
                    Bundle bundle = new Bundle();
                    bundle.putString("message_cn", jobj.get("message_cn").getAsString());
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public Integer analyseResult(String s) {
                JsonObject jobj = new JsonParser().parse(s).getAsJsonObject();
                if (jobj.has("status") && jobj.get("status").getAsInt() == 1) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result == 1) {
                    // On success, refresh events for this leave and for the list are posted. A
                    // MSG_REFRESH_DATE message between them fetches the detail again, so the
                    // panels switch to the decided state.
                    postEvent(new LeaveRefresEvent(leaveId));//tell list to refresh
                    mHandler.sendEmptyMessage(MSG_REFRESH_DATE);
                    postEvent(new LeaveListRefreshEvent(true));
                }

            }
        });
    }

    private void refuseApply(String reason) {
        // The reject request uses the same id-based path shape as approve, ending in "/reject/".
        String url = String.format("/api/student_leave/%1$d/reject/", leaveId);
        JsonObject jsonObject = new JsonObject();
        // reject_reason is added only when non-empty, so an empty reason posts an empty JSON
        // object.
        if (!TextUtils.isEmpty(reason)) {
            jsonObject.addProperty("reject_reason", reason);
        }
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String errorMsgBody) {
                // Same handling as the approve error body, except that the raw body and the
                // extracted text are also logged.
                LogUtils.d("dev msg failed :" + errorMsgBody);
                JsonObject jobj = new JsonParser().parse(errorMsgBody).getAsJsonObject();
                if (jobj.has("status") && jobj.get("status").getAsInt() == 0) {
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_SHOW_LEAVE_TOAST;
                    Bundle bundle = new Bundle();
                    LogUtils.d("dev message_cn  :" + jobj.get("message_cn").getAsString());
                    bundle.putString("message_cn", jobj.get("message_cn").getAsString());
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }

            }

            @Override
            public Integer analyseResult(String s) {
                JsonObject jobj = new JsonParser().parse(s).getAsJsonObject();
                if (jobj.has("status") && jobj.get("status").getAsInt() == 1) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result == 1) {
                    postEvent(new LeaveRefresEvent(leaveId));//tell list to refresh
                    mHandler.sendEmptyMessage(MSG_REFRESH_DATE);
                    postEvent(new LeaveListRefreshEvent(true));
                }

            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the activity and handles both message codes there. MSG_SHOW_LEAVE_TOAST shows the
     * server text in white on the toast background colour and also posts LeaveListRefreshEvent, so
     * the list refreshes even when the action failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_DATE:
                    getLeaveDetail();
                    break;
                case MSG_SHOW_LEAVE_TOAST:
                    Bundle bundle = msg.getData();
                    String error = bundle.getString("message_cn");
                    ToastUtils.showToast(act, error, false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                    postEvent(new LeaveListRefreshEvent(true));
                    break;
            }
        }
    };

}
