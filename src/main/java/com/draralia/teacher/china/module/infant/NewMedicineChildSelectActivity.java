/*
 * Shows a teacher the medication requests for the current class, grouped per class entry, in a
 * pull-to-refresh list. The list reloads in several cases: on every resume, on pull-down, after a
 * rejection succeeds, and when a class-change event arrives. Every reload sends the id in
 * mCurrentClass and refills klassList, the list the adapter also reads. Tapping the status view of
 * an item opens a reason dialog and posts a rejection for the whole batch. Tapping anywhere else
 * in an item opens NewMedicationActivity for that single request.
 */
package com.draralia.teacher.china.module.infant;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.NewMedicineListRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.NewMedicineRecordAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.MedicineSelectTitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMedicineChildSelectActivity extends BaseActivity {

    /**
     * These three views are assigned by NewMedicineChildSelectActivity_ViewBinding.
     */
    MedicineSelectTitleBar title_bar;
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;
    private NewMedicineRecordAdapter classAdapter;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Passed by reference to the adapter, so it must be mutated in place rather than reassigned,
     * or the adapter would keep showing the old list.
     */
    private ArrayList<NewMedicineListRsp.KlassListBean> klassList = new ArrayList<>();
    private String options;
    private int selectId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_select_new;
    }

    @Override
    protected void bindFinish() {
        Intent intent = getIntent();
        options = intent.getStringExtra("option_shelect");
        selectId = intent.getIntExtra("option_shelect_id",0);
        // Starts from the title bar's class selection. getStudentMedicineList dereferences this
        // value, so it must be non-null before the first load.
        mCurrentClass = title_bar.getCurrentClass();
        //下拉刷新，关闭上拉加载
        refreshLayout.setEnableLoadmore(false);
        // Pulling down calls the fetch directly. startRefresh calls elsewhere also reach the fetch
        // through this listener.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getStudentMedicineList();
            }
        });
        title_bar.setTitle(R.string.string_medicine_title);
        title_bar.setTitleClicklistener(true);
        title_bar.setRightText(R.string.string_medicine_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MedicineHistoryActivity.class);
            }
        });
        LinearLayoutManager llmList = new LinearLayoutManager(act);
        rvList.setLayoutManager(llmList);
        classAdapter = new NewMedicineRecordAdapter(klassList);
        rvList.setAdapter(classAdapter);
        classAdapter.setMyItemClickListener(new NewMedicineRecordAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int childPosition) {
                // A tap on tv_status rejects the request. The reason typed into the dialog is sent
                // for the group at groupPosition, not for the single child request.
                if (view.getId() == R.id.tv_status) {//点击拒绝按钮，填写原因后提交
                    RefuseLeaveDialog.Builder refuseLeaveDialog = new RefuseLeaveDialog.Builder(act);
                    refuseLeaveDialog.setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    refuseLeaveDialog.setPositiveButton(new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, String rejectReason) {
                            applyOperation(klassList.get(groupPosition), rejectReason);
                            dialog.dismiss();
                        }
                    });
                    refuseLeaveDialog.create().show();
                } else {
                    // Any other tap opens the detail screen. It passes the tapped request's id,
                    // total times and student id, and isRefuse is true only when the group's
                    // status equals 1.
                    Intent intent = new Intent(act, NewMedicationActivity.class);
                    intent.putExtra("id", klassList.get(groupPosition).getRequests().get(childPosition).getId());
                    intent.putExtra("times", klassList.get(groupPosition).getRequests().get(childPosition).getTotal_times());
                    intent.putExtra("studentId", klassList.get(groupPosition).getRequests().get(childPosition).getStudent_id());
                    intent.putExtra("isRefuse", klassList.get(groupPosition).getStatus() == 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts the group's batch_id with the reason text. On success it restarts the refresh
     * animation, which reloads the list through the refresh listener set in bindFinish.
     */
    private void applyOperation(NewMedicineListRsp.KlassListBean klassListBean, String rejectReason) {
        showLoadDialog();
        JsonObject params = new JsonObject();
        params.addProperty("batch_id", klassListBean.getBatch_id());
        params.addProperty("deny_reason", rejectReason);
        HttpManager.post("/api/medication/medication_request/teahcer_deny_requests/", params, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String s) {
                JsonObject obj = new JsonParser().parse(s).getAsJsonObject();
                return null;
            }

            @Override
            public void onSuccess(Integer integer) {
                refreshLayout.startRefresh();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog is closed here rather than in onSuccess, so it also closes
                // when the request fails.
                cancelLoadDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect changes made on the detail screen when
        // the user comes back.
        getStudentMedicineList();
    }

    private void getStudentMedicineList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The class id is turned into a string by concatenation, since the query map holds only
        // strings.
        params.put("klass_id", mCurrentClass.getId() + "");
        HttpManager.get("/api/medication/medication_request/teacher_batch_show_requests/", params, this, new HttpManager.OnResponse<List<NewMedicineListRsp.KlassListBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refreshLayout.finishRefreshing();
            }

            @Override
            public List<NewMedicineListRsp.KlassListBean> analyseResult(String s) {
                JsonObject obj = new JsonParser().parse(s).getAsJsonObject();
                // The response is parsed into beans only when status is present and equals 1. Any
                // other response yields null.
                if (obj.has("status") && obj.get("status").getAsInt() == 1) {
                    NewMedicineListRsp.KlassListBean[] paths = JsonUtils.fromJson(obj.get("klass_list").getAsJsonArray(), NewMedicineListRsp.KlassListBean[].class);
                    return Arrays.asList(paths);
                }
                return null;
            }

            @Override
            public void onSuccess(List<NewMedicineListRsp.KlassListBean> klassListBeans) {
                // Clearing first means a null or empty result leaves the list empty instead of
                // showing stale entries.
                klassList.clear();
                if (null != klassListBeans && klassListBeans.size() > 0) {
                    klassList.addAll(klassListBeans);
                }
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the main thread, so it can touch views directly. A null message is ignored and keeps
     * the current class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class message) {
        //刷新班级
        if (message != null) {
            mCurrentClass = message;
            // Starting the refresh, rather than calling the fetch directly, shows the pull
            // indicator and runs the load with the new class id.
            refreshLayout.startRefresh();
        }
    }


}
