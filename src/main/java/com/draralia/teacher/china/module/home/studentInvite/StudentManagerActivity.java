/*
 * Lists guardian applications from /api/guardians/applications/ fifteen at a time in a
 * pull-to-refresh RecyclerView and lets the teacher agree to or refuse each one. Refresh resets
 * page to 1 and replaces teacherArrayList, while load-more advances page and appends; both paths
 * go through getData, whose onCompleted ends the matching refresh state. Agree and refuse set
 * approveStatus and call commitApprove, which on success calls startRefresh so the list reloads
 * from page 1. Tapping a row opens StudentManagerDetailActivity with the application id, and an
 * ApplicationEvent also restarts the refresh.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ManageStudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.studentInvite.adapter.StudentManageListAdapter;
import com.draralia.teacher.china.module.home.studentInvite.event.ApplicationEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.TitleBar;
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
 * 学生管理
 */
public class StudentManagerActivity extends BaseActivity {
    /**
     * Left package-visible so StudentManagerActivity_ViewBinding can assign and clear them.
     */
    TwinklingRefreshLayout refreshLayout;
    RecyclerView rvList;
    TitleBar titleBar;
    /**
     * 1-based page number sent to the server; a failed load-more rolls it back in getData's
     * onCompleted.
     */
    private int page = 1;
    private int page_size = 15;
    private LinearLayoutManager linearLayoutManager;
    private StudentManageListAdapter studentManageListAdapter;
    /**
     * Passed to the adapter at construction; getData changes it in place before calling
     * notifyDataSetChanged, and the click handlers index it by adapter position.
     */
    private ArrayList<ManageStudentBean> teacherArrayList = new ArrayList<>();
    private View emptyView = null;
    /**
     * 1 for agree, 0 for refuse; set just before commitApprove and read again in its onSuccess to
     * choose the toast text and icon.
     */
    private int approveStatus = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_manager;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // initRecycle runs before getData because the response callbacks use the adapter and the
        // refresh listener it sets up.
        initRecycle();
        // Inflated with no parent and kept for reuse; it is handed to the adapter only when a
        // refresh returns an empty list.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_teacher, null, false);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(getResources().getString(R.string.text_empty));
        // The first load counts as a refresh, so an empty result shows emptyView and onCompleted
        // calls finishRefreshing.
        getData(true);
    }


    private void initRecycle() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                // Load-more is re-enabled here because getData turns it off once a page comes back
                // empty.
                refreshLayout.setEnableLoadmore(true);
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Page is advanced before the request; if it fails, onCompleted decrements it so
                // the next load-more asks for the same page again.
                page++;
                getData(false);
            }
        });
        studentManageListAdapter = new StudentManageListAdapter(R.layout.layout_item_manage_student, teacherArrayList, act);
        linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(studentManageListAdapter);
        //加入分割线
        rvList.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 2,
                R.color.divider_color));

        // Agree and refuse are child views of each row; the click position indexes
        // teacherArrayList directly.
        studentManageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_agree:
                        approveStatus = 1;
                        commitApprove(teacherArrayList.get(position));
                        break;
                    case R.id.tv_refuse:
                        approveStatus = 0;
                        commitApprove(teacherArrayList.get(position));
                        break;
                }
            }
        });

        studentManageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Key must match the one StudentManagerDetailActivity reads in bindFinish.
                bundle.putInt("applicationId", teacherArrayList.get(position).getId());
                openActivity(StudentManagerDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Posts application_id and the current approveStatus to the audit endpoint; only success or
     * failure matters, not the response body.
     */
    private void commitApprove(ManageStudentBean manageStudentBean) {
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("application_id", manageStudentBean.getId());
        jsonObject.addProperty("status", approveStatus);
        HttpManager.post("/api/guardians/applications/audit/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                String message = "";

                int drawable = -1;
                if (approveStatus == 1) {
                    message = getResources().getString(R.string.text_teacher_hasagree);
                    drawable = R.drawable.icon_teacher_agree;
                } else {
                    message = getResources().getString(R.string.text_teacher_hasrefuse);
                    drawable = R.drawable.icon_teacher_refuse;
                }

                ToastUtils.ShowImageToast(act, message, drawable);
                // startRefresh fires the onRefresh listener above, which resets page to 1 and
                // reloads, so the audited row shows its new state.
                refreshLayout.startRefresh();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            // Returns null, so onSuccess always receives null data.
            @Override
            public Object analyseResult(String response) {
                return null;
            }
        });
    }


    /**
     * Sends page and page_size as strings; isRefresh decides whether the result replaces or
     * extends teacherArrayList and which refresh state onCompleted ends.
     */
    private void getData(final boolean isRefresh) {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        params.put("page_size", page_size + "");

        HttpManager.get("/api/guardians/applications/", params, act, new HttpManager.OnResponse<List<ManageStudentBean>>() {
            @Override
            public List<ManageStudentBean> analyseResult(String response) {
                // Expects an object whose data member holds a results array, for example
                // {data:{results:[...]}}; each element becomes a ManageStudentBean.
                JsonObject jsonObj = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObj.has("data")) {
                    JsonObject dataObject = jsonObj.get("data").getAsJsonObject();
                    if (dataObject.has("results")) {
                        ManageStudentBean[] finish = JsonUtils.fromJson(
                                dataObject.get("results").getAsJsonArray(),
                                ManageStudentBean[].class);
                        return new ArrayList<>(Arrays.asList(finish));

                    }
                }
                // Missing data or results yields null: a refresh then leaves the current list
                // untouched, while a load-more treats it as the end of the list.
                return null;
            }

            @Override
            public void onSuccess(List<ManageStudentBean> manageStudentBeans) {
                if (isRefresh) {
                    if (manageStudentBeans != null) {
                        teacherArrayList.clear();
                        teacherArrayList.addAll(manageStudentBeans);
                        // The empty view is attached only when a refresh comes back with zero
                        // rows.
                        if (teacherArrayList.size() <= 0) {
                            studentManageListAdapter.setEmptyView(emptyView);
                        }
                        studentManageListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (manageStudentBeans != null && manageStudentBeans.size() > 0) {
                        teacherArrayList.addAll(manageStudentBeans);
                        studentManageListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or null page stops further load-more until the next
                        // pull-to-refresh re-enables it.
                        refreshLayout.setEnableLoadmore(false);
                        Toast.makeText(act, R.string.text_no_more, Toast.LENGTH_SHORT).show();
                    }
                }
            }


            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    // Undoes the increment from onLoadMore on failure: if page 3 fails, page
                    // returns to 2 and the next load-more requests 3 again.
                    if (!isSuccess()) page--;
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * Runs on the main thread whenever an ApplicationEvent is delivered, such as the one
     * StudentManagerDetailActivity posts after an audit, and reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppicationChange(ApplicationEvent applicationEvent) {
        refreshLayout.startRefresh();
    }
}
