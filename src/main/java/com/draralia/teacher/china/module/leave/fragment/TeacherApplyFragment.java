/*
 * Shows the teacher's pending leave requests in a vertical list, loaded from the server once the
 * views are bound and again whenever a refresh event arrives. Tapping a row opens the leave detail
 * screen; each row's agree and refuse buttons approve or reject the leave in place, and rejecting
 * first collects an optional reason in a dialog. When the server answers "updated", the row with
 * that leave id is removed and the detail screen for it is opened. Each change to the list posts a
 * LeaveLeftEvent with the remaining count, and the list view is hidden once it is empty.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveLeftEvent;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveRefresEvent;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.leave.NewLeaveContentActivity;
import com.draralia.teacher.china.module.leave.adapter.TeacherLeaveApplyAdapter;
import com.draralia.teacher.china.util.JsonUtils;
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

public class TeacherApplyFragment extends BaseFragment {
    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;

    /**
     * Overwritten on every row click from that row's approve_negative_leave before being sent to
     * the detail screen, so its starting value is never what gets sent.
     */
    private boolean isApproveLeave = true; //是否有权批准该假条
    /**
     * Handed to the adapter when the adapter is built, and only ever cleared, refilled or trimmed
     * in place, never reassigned.
     */
    private List<TeacherLeaveApply.DataBean> applyList = new ArrayList<>();
    private TeacherLeaveApplyAdapter leaveApplyAdapter = new TeacherLeaveApplyAdapter(applyList);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_apply;
    }

    /**
     * Sent as action_type, and compared again in the response handler to pick the matching branch.
     */
    private static final String LEAVE_OPERATION_APPROVE = "approve";
    private static final String LEAVE_OPERATION_REJECT = "reject";

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Views and click listeners are set up before the first request is sent.
        initView();
        getTeacherLeaveApply();
    }

    private void initView() {
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);
        recycler_apply.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL));

        leaveApplyAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(position <0) return; //不要任何处理
                Intent intent = new Intent(act, NewLeaveContentActivity.class);
                intent.putExtra("leave_id", applyList.get(position).getId());
                // The "haspermissiom" extra is added only when has_permission is 1; otherwise it
                // is left out rather than set to false.
                if(applyList.get(position).getHas_permission() == 1){
                    intent.putExtra("haspermissiom",true);
                }
                // Only the value 1 grants approval, so 0 or 2 both send false.
                if(applyList.get(position).getApprove_negative_leave() == 1){
                    isApproveLeave = true;
                }else{
                    isApproveLeave = false;
                }
                intent.putExtra("isApproveLeave",isApproveLeave);
                startActivity(intent);
            }
        });

        //同意
        leaveApplyAdapter.setOnAgreeItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the row position on the button under this tag; a missing or
                // non-Integer tag drops the click.
                Object agreeTag = v.getTag(R.id.tag_leave_agree_position);
                if (agreeTag == null) {
                    return;
                }
                if (!(agreeTag instanceof Integer)){
                    return;
                }
                int agreeOnItemPosition = (int) agreeTag;
                //position 合法判断
                if (agreeOnItemPosition > applyList.size() - 1 || agreeOnItemPosition < 0) {
                    return;
                }
                // Rows without approve_negative_leave == 1 only get a toast, and no request is
                // sent.
                if(applyList.get(agreeOnItemPosition).getApprove_negative_leave() != 1){
                    Toast.makeText(getActivity(), getString(R.string.operation_not_permitted),Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty reason is dropped by leaveOperation, which adds a reason only for
                // rejects.
                leaveOperation(LEAVE_OPERATION_APPROVE, applyList.get(agreeOnItemPosition).getId(), agreeOnItemPosition, "");
            }
        });

        //拒绝
        leaveApplyAdapter.setOnRefuseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object refuseTag = v.getTag(R.id.tag_leave_refuse_position);
                if (refuseTag == null) {
                    return;
                }
                if (!(refuseTag instanceof Integer)){
                    return;
                }
                // The leave id is read when the dialog opens, so a reload while it is open does
                // not change which leave is rejected.
                final int refuseOnItemPosition = (int) refuseTag;
                if (refuseOnItemPosition > applyList.size() - 1 || refuseOnItemPosition < 0) {
                    return;
                }
                final int refuseLeaveId = applyList.get(refuseOnItemPosition).getId();
                RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                // Cancelling just closes the dialog, and no request is sent.
                builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String message) {
                        // The text typed in the dialog becomes the cancel reason; if it is empty,
                        // the request has no cancel_reason field.
                        leaveOperation(LEAVE_OPERATION_REJECT, refuseLeaveId, refuseOnItemPosition, message);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    //获取老师休假申请
    private void getTeacherLeaveApply() {
        HttpManager.get("/api/teacher_leave/pending_leaves/", this,
                new HttpManager.OnResponse<List<TeacherLeaveApply.DataBean>>() {
                    @Override
                    public List<TeacherLeaveApply.DataBean> analyseResult(String response) {
                        Log.e("xzwww", "body " + response);
                        // Returns null when status is missing or not 1, and onSuccess treats null
                        // like an empty list: {"status":0} clears the rows, posts a count of 0 and
                        // hides the list.
                        JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                        if (!obj.has("status")) return null;
                        if (obj.get("status").getAsInt() != 1) return null;
                        // Arrays.asList gives a fixed-size list; it is only read, by being copied
                        // into applyList with addAll.
                        return Arrays.asList(JsonUtils.fromJson(obj.get("data").getAsJsonArray(),
                                TeacherLeaveApply.DataBean[].class));
                    }

                    @Override
                    public void onSuccess(List<TeacherLeaveApply.DataBean> bean) {
                        if (bean != null && bean.size() > 0) {
                            // Contents are replaced rather than appended, so repeated refreshes do
                            // not duplicate rows.
                            if (applyList.size() > 0) {
                                applyList.clear();
                            }
                            applyList.addAll(bean);
                            postEvent(new LeaveLeftEvent(applyList.size()));
                            leaveApplyAdapter.notifyDataSetChanged();
                            recycler_apply.setVisibility(View.VISIBLE);
                        }else{
                            if (applyList.size() > 0) {
                                applyList.clear();
                            }
                            postEvent(new LeaveLeftEvent(applyList.size()));
                            recycler_apply.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Posts approve or reject for leave id; the row holding that id is removed when the server
     * answers "updated".
     */
    private void leaveOperation(final String action_type, final int id, final int position, String cancelReason) {
        // The absolute URL is built here from API_HOST.
        String url = ConstantValues.API_HOST + "/api/teacher_leave/leave_operation/";
        JsonObject obj = new JsonObject();
        obj.addProperty("leave_id", id);
        obj.addProperty("action_type", action_type);
        // cancel_reason is sent only for a reject with a non-empty reason.
        if(action_type.equals(LEAVE_OPERATION_REJECT) && !TextUtils.isEmpty(cancelReason)){
            obj.addProperty("cancel_reason",cancelReason);
        }
        HttpManager.post(url, obj, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFailed and at the start of
                // onSuccess, so each outcome closes it.
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String messageId, String reason) {
                super.onFailed(code, messageId, reason);
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String response) {
                // Yields the message string only when status is 1 and both keys are present;
                // otherwise null, which onSuccess ignores.
                JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                if (!obj.has("status")) return null;
                if (!obj.has("message")) return null;
                if (obj.get("status").getAsInt() != 1) return null;
                return obj.get("message").getAsString();
            }

            @Override
            public void onSuccess(Object bean) {
                cancelLoadDialog();
                if (bean == null) return;
                // Only the message "updated" changes the list; any other message just closes the
                // loading dialog.
                if (bean.equals("updated") && action_type.equals(LEAVE_OPERATION_REJECT)) {
                    // The row is found again by id, not by the clicked position, because the list
                    // may have been reloaded since the click; if the id is gone, neither removal
                    // nor navigation happens.
                    int index = indexOfLeave(id);
                    if (index < 0) return;
                    TeacherLeaveApply.DataBean removed = applyList.remove(index);
                    leaveApplyAdapter.notifyItemRemoved(index);
                    // Rows below are bound again so their buttons' position tags match the list.
                    leaveApplyAdapter.notifyItemRangeChanged(index, applyList.size() - index);
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    if (applyList.size() == 0) {
                        recycler_apply.setVisibility(View.GONE);
                    }
                    // 跳转到假条详情
                    Intent intent = new Intent(act, NewLeaveContentActivity.class);
                    intent.putExtra("leave_id", id);
                    if(removed.getHas_permission() == 1){
                        intent.putExtra("haspermissiom",true);
                    }
                    startActivity(intent);
                } else if (bean.equals("updated") && action_type.equals(LEAVE_OPERATION_APPROVE)) {
                    int index = indexOfLeave(id);
                    if (index < 0) return;
                    TeacherLeaveApply.DataBean removed = applyList.remove(index);
                    leaveApplyAdapter.notifyItemRemoved(index);
                    // Rows below are bound again so their buttons' position tags match the list.
                    leaveApplyAdapter.notifyItemRangeChanged(index, applyList.size() - index);
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    if (applyList.size() == 0) {
                        recycler_apply.setVisibility(View.GONE);
                    }
                    // 跳转到假条详情
                    Intent intent = new Intent(act, NewLeaveContentActivity.class);
                    intent.putExtra("leave_id", id);
                    if(removed.getHas_permission() == 1){
                        intent.putExtra("haspermissiom",true);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Linear scan that returns the first row with this id, or -1 when none matches.
     */
    private int indexOfLeave(int id) {
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private static final int MSG_SHOW_LEAVE_TOAST = 102;
    /**
     * On MSG_SHOW_LEAVE_TOAST, shows the bundle's "message_cn" as white text on the toast_bg
     * colour, then reloads the pending list.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_LEAVE_TOAST) {
                String message = msg.getData().getString("message_cn");

                ToastUtils.showToast(act, message,
                        false,
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.toast_bg));

                getTeacherLeaveApply();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLeaveList(LeaveRefresEvent event) {
        // Ids of 0 or below are ignored; otherwise rows with a matching id are dropped, the count
        // is posted and the list is hidden when empty.
        if(event.getLeaveId() > 0) {
            for (int i = 0; i < applyList.size(); i++) {
                if (applyList.get(i).getId() == event.getLeaveId()) {
                    applyList.remove(i);
                    leaveApplyAdapter.notifyDataSetChanged();
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    if (applyList.size() == 0) {
                        recycler_apply.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTitle(LeaveListRefreshEvent event) {
        // A false refresh flag leaves the list as it is.
        if(event.isRefresh()) {
            getTeacherLeaveApply();
        }
    }
}
