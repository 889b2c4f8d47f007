/*
 * Shows the teacher the pending student leave requests and lets them open, approve or reject each
 * one. getStudentLeaveApply fills applyList from the server, and the adapter is built on that same
 * list, so every change is followed by an adapter notification and a LeaveLeftEvent carrying the
 * new count. Approve and reject post to the server, remove the entry by id on success and open the
 * detail screen. A status-0 error body is passed through mHandle to show its message and reload.
 * Two event-bus subscribers let other screens drop one entry or ask for a full reload.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveLeftEvent;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveApply;
import com.draralia.teacher.china.model.LeaveRefresEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.leave.StudentLeaveContentActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApplyAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentApplyFragment extends BaseFragment {

    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;
    /**
     * This list is only changed in place (clear, addAll, remove), and each change is followed by a
     * notify on the adapter built from it.
     */
    private List<LeaveApply.DataBean> applyList = new ArrayList<>();
    private LeaveApplyAdapter leaveApplyAdapter = new LeaveApplyAdapter(applyList);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_apply;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // The recycler is set up before the first request, so a result can be shown as soon as it
        // arrives.
        initView();
        getStudentLeaveApply();
    }

    private void initView() {
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);
        recycler_apply.addItemDecoration(new DividerItemDecoration(act, 1));

        leaveApplyAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Negative positions are dropped before indexing applyList.
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(act, StudentLeaveContentActivity.class);
                intent.putExtra("leave_id", applyList.get(position).getId());
                startActivity(intent);
            }
        });
        leaveApplyAdapter.setOnAgreeItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index travels as a view tag on the agree button, so a missing or
                // non-Integer tag ends the click quietly.
                Object tagPosition = view.getTag(R.id.tag_leave_agree_position);
                if(tagPosition == null){
                    return;
                }
                if(!(tagPosition instanceof  Integer)){
                    return;
                }
                int position = (int) tagPosition;
                // Keeps get() inside the list: with 3 pending leaves only tags 0, 1 and 2 pass.
                if(position <= applyList.size() -1 && position > -1){
                    LogUtils.d("zkf agree :" + position);
                    agreeLeaveApply(applyList.get(position).getId(), position);
                }
            }
        });
        leaveApplyAdapter.setOnRefuseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagPosition = v.getTag(R.id.tag_leave_refuse_position);
                if(tagPosition == null){
                    return;
                }
                if(!(tagPosition instanceof  Integer)){
                    return;
                }
                // final so the dialog's positive listener can capture it.
                final int position = (int) tagPosition;
                if(position <= applyList.size() -1 && position > -1){
                    final LeaveApply.DataBean bean = applyList.get(position);
                    // Cancel just closes the dialog, while confirm sends the typed text as the
                    // reason and then closes it.
                    RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                    builder.setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String content) {
                            // The bean was captured when the dialog opened, so a reload while it
                            // is open does not change which leave is rejected.
                            refuseApply(bean.getId(), position, content);
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    LogUtils.d("zkf refuse :" + position);
                }
            }
        });
    }


    /**
     * 获取申请表
     */
    private void getStudentLeaveApply() {
        HttpManager.get("/api/student_leave/pending_leaves/", this, new HttpManager.OnResponse<List<LeaveApply.DataBean>>() {
            @Override
            public List<LeaveApply.DataBean> analyseResult(String jsonStr) {
                // Only status 1 yields a list, built from the "data" array; any other status or a
                // missing field gives null, which onSuccess handles like an empty result.
                JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    LeaveApply.DataBean[] data = JsonUtils.fromJson(object.get("data").getAsJsonArray(), LeaveApply.DataBean[].class);
                    return Arrays.asList(data);
                }
                return null;
            }

            @Override
            public void onSuccess(List<LeaveApply.DataBean> data) {
                // Both branches post a LeaveLeftEvent, so listeners also hear a count of 0 when
                // nothing is pending.
                if (data != null && data.size() > 0) {
                    if (applyList.size() > 0) {
                        applyList.clear();
                    }
                    // addAll copies the parsed items into applyList, so the adapter keeps the same
                    // list object.
                    applyList.addAll(data);
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    leaveApplyAdapter.notifyDataSetChanged();
                    recycler_apply.setVisibility(View.VISIBLE);
                    iv_no_data.setVisibility(View.GONE);
                } else {
                    if (applyList.size() > 0) {
                        applyList.clear();
                    }
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    // The adapter is not notified here; the recycler is hidden and the empty image
                    // shown instead.
                    recycler_apply.setVisibility(View.GONE);
                    iv_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Linear search by id that returns -1 when absent. Responses remove by id rather than by
     * clicked position, because the list may be reloaded or shortened while a request is in
     * flight: a leave clicked at row 2 is found at row 1 if row 0 went first.
     */
    private int indexOfLeave(int leaveId) {
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getId() == leaveId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 同意请假
     */
    private void agreeLeaveApply(final int leaveId, final int position) {
        // %1$d inserts the id, so leave 15 posts to "/api/student_leave/15/approve/".
        HttpManager.post(String.format("/api/student_leave/%1$d/approve/", leaveId), this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog spans the request: it opens in onStart and closes in
                // onCompleted.
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                // Only an error body with status 0 leads to a message. Its message_cn text goes
                // through mHandle, which shows the toast and then reloads the list.
                JsonObject object = new JsonParser().parse(msgBody).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 0) {
                    Message msg = mHandle.obtainMessage();
                    msg.what = MSG_SHOW_LEAVE_TOAST;
                    Bundle data = new Bundle();
                    data.putString("message_cn", object.get("message_cn").getAsString());
                    msg.setData(data);
                    mHandle.sendMessage(msg);
                }
            }

            @Override
            public Integer analyseResult(String jsonStr) {
                JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    // Looks the leave up again by id, since the position may no longer point at
                    // the same entry.
                    int index = indexOfLeave(leaveId);
                    if (index >= 0) {
                        applyList.remove(index);
                        leaveApplyAdapter.notifyItemRemoved(index);
                        // Rows below are bound again so their buttons' position tags match the
                        // list.
                        leaveApplyAdapter.notifyItemRangeChanged(index, applyList.size() - index);
                    }
                    // Posted even when the id was not found, so listeners get the current count
                    // either way.
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    // Once the last leave is handled, the empty image replaces the list.
                    if (applyList.size() == 0) {
                        recycler_apply.setVisibility(View.GONE);
                        iv_no_data.setVisibility(View.VISIBLE);
                    }
                    // After approval the detail screen opens for the same leave.
                    Intent intent = new Intent(act, StudentLeaveContentActivity.class);
                    intent.putExtra("leave_id", leaveId);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 拒绝学生请假
     */
    private void refuseApply(final int leaveId, final int position, String reason) {
        String refuseUrl = String.format("/api/student_leave/%1$d/reject/", leaveId);
        JsonObject object = new JsonObject();
        // The reason is added only when it is non-empty, so a blank reason sends an empty JSON
        // object.
        if (!TextUtils.isEmpty(reason)) {
            object.addProperty("reject_reason", reason);
        }

        // Callbacks match agreeLeaveApply: loading dialog, status-0 message through mHandle, and
        // removal by id on status 1.
        HttpManager.post(refuseUrl, object, this, new HttpManager.OnResponse<Integer>() {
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
            public void onErrorMsgBody(String jsonStr) {
                JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 0) {
                    Message msg = mHandle.obtainMessage();
                    msg.what = MSG_SHOW_LEAVE_TOAST;
                    Bundle data = new Bundle();
                    data.putString("message_cn", object.get("message_cn").getAsString());
                    msg.setData(data);
                    mHandle.sendMessage(msg);
                }
            }

            @Override
            public Integer analyseResult(String jsonStr) {
                JsonObject object = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public void onSuccess(Integer status) {
                // Same as approval: the entry is removed by id, the count is posted, the empty
                // state is checked and the detail screen opens.
                if (status == 1) {
                    int index = indexOfLeave(leaveId);
                    if (index >= 0) {
                        applyList.remove(index);
                        leaveApplyAdapter.notifyItemRemoved(index);
                        // Rows below are bound again so their buttons' position tags match the
                        // list.
                        leaveApplyAdapter.notifyItemRangeChanged(index, applyList.size() - index);
                    }
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    if (applyList.size() == 0) {
                        recycler_apply.setVisibility(View.GONE);
                        iv_no_data.setVisibility(View.VISIBLE);
                    }
                    Intent intent = new Intent(act, StudentLeaveContentActivity.class);
                    intent.putExtra("leave_id", leaveId);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLeaveList(LeaveRefresEvent event) {
        // Ids of zero or below are ignored. Matching entries are removed and the whole list is
        // redrawn. Unlike approve and reject, no LeaveLeftEvent is posted here and the view does
        // not switch to the empty image.
        if (event.getLeaveId() > 0) {
            for (int i = 0; i < applyList.size(); i++) {
                if (applyList.get(i).getId() == event.getLeaveId()) {
                    applyList.remove(i);
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTitle(LeaveListRefreshEvent event) {
        // Reloads from the server only when the event asks for it.
        if (event.isRefresh()) {
            getStudentLeaveApply();
        }
    }


    /**
     * The what code that sends server error messages to mHandle.
     */
    private final static int MSG_SHOW_LEAVE_TOAST = 102;

    /**
     * Shows the server's message_cn as a toast with white text on the toast_bg colour, then
     * reloads the list so it matches the server after a refused approve or reject.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_LEAVE_TOAST) {
                Bundle data = msg.getData();
                String message = data.getString("message_cn");
                ToastUtils.showToast(StudentApplyFragment.this.act, message, false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                getStudentLeaveApply();
            }
        }
    };


}
