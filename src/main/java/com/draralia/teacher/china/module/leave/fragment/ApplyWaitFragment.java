/*
 * Shows the current teacher's pending leave requests in a pull-to-refresh list and lets the
 * teacher approve or reject each one. After the views are bound, onBindFinish wires the list to
 * applyList and fetches the pending leaves, and every later fetch clears and refills that same
 * list. Tapping a row opens NewLeaveContent2Activity, while the row's buttons send an approve or
 * reject request through leaveOperation. When the server answers "updated", the row is removed by
 * id and the detail screen opens. Every change to the list posts a LeaveLeftEvent with the
 * remaining count, and EventBus subscribers either re-fetch the list or drop a row by id.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.LeaveLeftEvent;
import com.draralia.teacher.china.event.LeaveListRefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveRefresEvent;
import com.draralia.teacher.china.model.TeacherLeaveApply;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.leave.NewLeaveContent2Activity;
import com.draralia.teacher.china.module.leave.adapter.NewTeacherLeaveApplyAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待审批Fragment
 */
public class ApplyWaitFragment extends BaseFragment {

    /**
     * Both view fields are assigned by ApplyWaitFragment_ViewBinding and must be set before
     * initView runs.
     */
    RecyclerView recycler_apply;
    TwinklingRefreshLayout refreshLayout;

    private NewTeacherLeaveApplyAdapter leaveApplyAdapter;
    /**
     * This is set from the tapped row just before it goes into the intent, so its initial value is
     * never sent.
     */
    private boolean isApproveLeave = true;
    /**
     * The adapter holds this same list instance, which is only cleared and refilled, never
     * replaced. Every change must therefore be followed by an adapter notify call.
     */
    private List<TeacherLeaveApply.DataBean> applyList = new ArrayList<>();
    /**
     * These values are sent as action_type, and onSuccess compares them to choose its branch.
     */
    private static final String LEAVE_OPERATION_APPROVE = "approve";
    private static final String LEAVE_OPERATION_REJECT = "reject";
    /**
     * This is the message code that mHandle reacts to.
     */
    private static final int MSG_SHOW_LEAVE_TOAST = 102;

    public static ApplyWaitFragment newInstance() {
        // Each call replaces the instance stored in the static field.
        fragment = new ApplyWaitFragment();
        return fragment;
    }

    public static ApplyWaitFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_apply_new;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        getTeacherLeaveApply();
    }

    private void initView() {
        // Only pull-down is enabled, and each refresh re-fetches the whole list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout tkrefreshLayout) {
                super.onRefresh(tkrefreshLayout);
                getTeacherLeaveApply();
            }
        });
        leaveApplyAdapter = new NewTeacherLeaveApplyAdapter(R.layout.item_leave_student_new, applyList, act);
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);
        recycler_apply.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 20, R.color.color_F8F8F8));
        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0) {
                    return;
                }
                Intent intent = new Intent(act, NewLeaveContent2Activity.class);
                intent.putExtra("leave_id", applyList.get(position).getId());
                // The "haspermissiom" extra is added only when has_permission is 1 and is absent
                // otherwise.
                if (applyList.get(position).getHas_permission() == 1) {
                    intent.putExtra("haspermissiom", true);
                }
                // For example, approve_negative_leave 1 sends isApproveLeave true, and 0 or any
                // other value sends false.
                if (applyList.get(position).getApprove_negative_leave() == 1) {
                    isApproveLeave = true;
                } else {
                    isApproveLeave = false;
                }
                intent.putExtra("isApproveLeave", isApproveLeave);
                intent.putExtra("isFromWait", true);
                startActivity(intent);
            }
        });
        leaveApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.btn_refuse:
                        // The id is captured as final so the dialog callback uses the row tapped
                        // now.
                        final int leaveId = applyList.get(position).getId();
                        RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                        builder.setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.setPositiveButton(new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, String data) {
                                // data is the text entered in the dialog; leaveOperation sends it
                                // only when it is not empty.
                                leaveOperation(LEAVE_OPERATION_REJECT, leaveId, position, data);
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    case R.id.btn_confirm:
                        // Approving is refused with a toast unless approve_negative_leave is
                        // exactly 1.
                        if (applyList.get(position).getApprove_negative_leave() != 1) {
                            Toast.makeText(getActivity(), getString(R.string.operation_not_permitted), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The button is greyed and disabled before the request so a second tap
                        // cannot send it again.
                        view.setBackgroundResource(R.drawable.leave_refuse_bg_corner_approve_grey);
                        view.setEnabled(false);
                        leaveOperation(LEAVE_OPERATION_APPROVE, applyList.get(position).getId(), position, "");

                        break;
                }
            }
        });
    }

    //获取当前老师待审批
    private void getTeacherLeaveApply() {
        HttpManager.get("/api/teacher_leave/pending_leaves/", this, new HttpManager.OnResponse<List<TeacherLeaveApply.DataBean>>() {
            @Override
            public List<TeacherLeaveApply.DataBean> analyseResult(String result) {//解析待审批的对象
                // This receives the raw response body and turns it into the list that onSuccess
                // gets.
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                // Only status 1 yields rows. Any other status returns null, which onSuccess
                // handles like an empty list.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("data").getAsJsonArray(), TeacherLeaveApply.DataBean[].class));
                }
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // This ends the pull-to-refresh animation once the request finishes.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onSuccess(List<TeacherLeaveApply.DataBean> dataBeen) {
                // Clearing first makes each fetch replace the rows instead of appending. The list
                // is made visible again because leaveOperation hides it when the last row is
                // removed.
                applyList.clear();
                recycler_apply.setVisibility(View.VISIBLE);
                // Both branches post the count, which is 0 in the empty branch, and notify the
                // adapter. Only the empty branch installs the placeholder view.
                if (dataBeen != null && dataBeen.size() > 0) {
                    applyList.addAll(dataBeen);
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    leaveApplyAdapter.notifyDataSetChanged();
                } else {
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_application_leave, null);
    }

    /**
     * This is a linear search that returns the index of the first row with this id, or -1. For
     * example, ids [7, 9, 12] and id 9 give 1, and id 5 gives -1.
     */
    private int indexOfLeave(int id) {
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    //同意或拒绝请假操作
    private void leaveOperation(final String action_type, final int id, final int position, String reason) {
        // This request builds a full URL from API_HOST, while the fetch above passes a path only.
        String url = ConstantValues.API_HOST + "/api/teacher_leave/leave_operation/";
        JsonObject obj = new JsonObject();
        obj.addProperty("leave_id", id);
        obj.addProperty("action_type", action_type);
        // For example, rejecting with reason "" sends only leave_id and action_type.
        if (action_type.equals(LEAVE_OPERATION_REJECT) && !TextUtils.isEmpty(reason)) {//拒绝请假,需要传递理由
            obj.addProperty("cancel_reason", reason);
        }
        HttpManager.post(url, obj, ApplyWaitFragment.this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed in onFailed or onSuccess.
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String desc, String error) {
                super.onFailed(code, desc, error);
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                // The result is the message string only when status is 1 and a message exists.
                // Otherwise it is null and onSuccess changes nothing.
                if (object.has("status") && object.has("message") && object.get("status").getAsInt() == 1) {
                    return object.get("message").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                cancelLoadDialog();
                // The row is found by id rather than by the clicked position, since the list may
                // have been refreshed or trimmed since the tap.
                final int index = indexOfLeave(id);
                // Rows change only when the message is "updated" and the leave is still listed.
                // Reject and approve then do the same steps: remove, notify, post the count, hide
                // an empty list and open the leave's detail.
                if ("updated".equals(o) && index >= 0 && action_type.equals(LEAVE_OPERATION_REJECT)) {
                    // The removed row is kept so has_permission can still be read after it leaves
                    // the list.
                    TeacherLeaveApply.DataBean removed = applyList.remove(index);
                    leaveApplyAdapter.notifyItemRemoved(index);
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    if (applyList.size() == 0) {
                        // Hiding the list also hides the adapter's empty view. The next successful
                        // fetch shows it again.
                        recycler_apply.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(act, NewLeaveContent2Activity.class);
                    intent.putExtra("leave_id", id);
                    if (removed.getHas_permission() == 1) {
                        intent.putExtra("haspermissiom", true);
                    }
                    startActivity(intent);
                } else if ("updated".equals(o) && index >= 0 && action_type.equals(LEAVE_OPERATION_APPROVE)) {
                    TeacherLeaveApply.DataBean removed = applyList.remove(index);
                    leaveApplyAdapter.notifyItemRemoved(index);
                    postEvent(new LeaveLeftEvent(applyList.size()));
                    if (applyList.size() == 0) {
                        recycler_apply.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(act, NewLeaveContent2Activity.class);
                    intent.putExtra("leave_id", id);
                    if (removed.getHas_permission() == 1) {
                        intent.putExtra("haspermissiom", true);
                    }
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * On the main thread, this drops the row whose id matches the event. Ids of 0 or below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLeaveList(LeaveRefresEvent event) {
        if (event.getLeaveId() > 0) {
            for (int i = 0; i < applyList.size(); i++) {
                if (applyList.get(i).getId() == event.getLeaveId()) {
                    applyList.remove(i);
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * For MSG_SHOW_LEAVE_TOAST, this shows the message_cn string from the message's Bundle as a
     * white-on-toast_bg toast, then re-fetches the list.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SHOW_LEAVE_TOAST) {
                String message_cn = msg.getData().getString("message_cn");
                ToastUtils.showToast(act, message_cn, false, getResources().getColor(R.color.white),
                        getResources().getColor(R.color.toast_bg));
                getTeacherLeaveApply();
            }
        }
    };

    /**
     * This re-fetches the whole list only when the event's isRefresh is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTitle(LeaveListRefreshEvent event) {
        if (event.isRefresh()) {
            getTeacherLeaveApply();
        }
    }


}
