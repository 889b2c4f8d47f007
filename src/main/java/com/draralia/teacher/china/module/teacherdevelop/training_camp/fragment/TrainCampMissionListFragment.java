/*
 * Shows the learning tasks of one training camp in a vertical list with pull-to-refresh, and opens
 * a task detail screen when a row is tapped. newInstance stores the camp id in the arguments, and
 * onBindFinish reads it back, sets up the list and the refresh listener, and sends the first page
 * request. getFamilyTaskList sends the page number and camp id and parses the reply into a
 * TrainCampMaterialsMissionBean. On refresh the reply replaces the adapter's data; on load more it
 * is passed to the adapter as an extra page. pageCount and trainCampId are shared by the refresh
 * listener, the request and the click handler.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.TrainCampMissionActivity;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.TrainCampMissionAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * The adapter built in initView gets this fragment as its ItemClickListener, so a tapped task
 * arrives in clickItem.
 */
public class TrainCampMissionListFragment extends BaseFragment implements TrainCampMissionAdapter.ItemClickListener {

    @BindView(R.id.rv_family_task)
    RecyclerView rvFamilyTask;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rel_empty)
    RelativeLayout relEmpty;

    /**
     * Created in initView, so it stays null if onBindFinish returned early for lack of arguments.
     */
    private TrainCampMissionAdapter familyTaskListAdapter;

    /**
     * The page number sent as the "page" parameter, starting at 1. Refresh resets it to 1 and load
     * more raises it by one, so two load-mores after a refresh ask for page 3.
     */
    private int pageCount = 1;
    /**
     * Read from the "id" argument and 0 when that key is absent. It is sent with each request and
     * forwarded to the detail screen.
     */
    private int trainCampId=0;

    /**
     * The key "id" must match the one onBindFinish reads. Keeping the id in the arguments bundle
     * lets it survive the system recreating the fragment.
     */
    public static TrainCampMissionListFragment newInstance(int trainCampId) {
        TrainCampMissionListFragment fragment = new TrainCampMissionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",trainCampId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle arguments = getArguments();
        // Without arguments there is no camp id, so the views are left unconfigured and no request
        // is sent.
        if (arguments == null) {
            return;
        }
        // Load more starts disabled, so the onLoadMore handler below only fires if load more is
        // enabled again.
        refreshLayout.setEnableLoadmore(false);
        trainCampId = arguments.getInt("id",0);
        // initView has to run before the first request so the adapter exists when onSuccess hands
        // it data.
        initView();
        initListener();

        // The dialog is closed again in the request's onCompleted or onFailed.
        showLoadDialog();
        getFamilyTaskList(true);
    }


    @SuppressLint("WrongConstant")
    private void initView() {
        familyTaskListAdapter = new TrainCampMissionAdapter(this);
        // Overrides canScrollVertically to always report true.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        rvFamilyTask.setFocusable(false);
        // Nested scrolling is off, so the list does not pass its scroll events to nested-scrolling
        // parents.
        rvFamilyTask.setNestedScrollingEnabled(false);
        rvFamilyTask.setLayoutManager(layoutManager);
        rvFamilyTask.setAdapter(familyTaskListAdapter);
    }


    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1 and jumps to the top, so the replaced data is shown
                // from its first row.
                pageCount = 1;
                rvFamilyTask.scrollToPosition(0);
                getFamilyTaskList(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request so the request asks for the next one. The
                // result goes to the adapter's notifyDataChanged instead of replacing the list.
                pageCount++;
                getFamilyTaskList(false);
            }
        });
    }

    @Override
    public void clickItem(TrainCampMaterialsMissionBean.DataBean.LearningTasksBean dataBean) {
        // Passes the tapped task's fields as extras for TrainCampMissionActivity. The camp id
        // comes from this fragment, not from the bean.
        Intent intent = new Intent(act, TrainCampMissionActivity.class);
        intent.putExtra("task_id", dataBean.getLearning_task_id());
        intent.putExtra("trainCampId", trainCampId);
        intent.putExtra("name", dataBean.getName());
        intent.putExtra("des", dataBean.getDescription());
        intent.putExtra("start", dataBean.getPublish_date());
        intent.putExtra("end", dataBean.getDue_time());
        intent.putExtra("status", dataBean.getCompleted());
        intent.putExtra("finish_num", dataBean.getFinish_num());
        intent.putExtra("all_num", dataBean.getAll_num());
        startActivity(intent);
    }

    /**
     * isRefresh decides which indicator of the refresh layout is closed and whether the reply
     * replaces the list or is handed over as another page. The query is page and id, e.g.
     * page=1&id=12 on the first load of camp 12.
     */
    private void getFamilyTaskList(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/staffdevelopment/training_camp/camp_detail/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", pageCount + "");
        params.put("id", String.valueOf(trainCampId));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<TrainCampMaterialsMissionBean>() {

            @Override
            public void onCompleted() {
                // Ends whichever indicator started this request; after a load more,
                // pull-to-refresh is enabled again.
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();

                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onFailed(int code, String message, String reason) {
                super.onFailed(code, message, reason);
                cancelLoadDialog();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();

                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public TrainCampMaterialsMissionBean analyseResult(String content) {
                // Turns the raw reply text into the bean passed to onSuccess.
                return JsonUtils.fromJson(content, TrainCampMaterialsMissionBean.class);
            }

            @Override
            public void onSuccess(TrainCampMaterialsMissionBean trainCampMaterialsMissionBean) {
                // A missing body or data block only closes the indicator, and the list keeps its
                // current content.
                if (trainCampMaterialsMissionBean == null
                        || trainCampMaterialsMissionBean.getData() == null) {
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableRefresh(true);
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                        // On refresh, an empty task list hides the list and shows the empty-state
                        // layout. Otherwise the list is shown and its data replaced.
                        if (trainCampMaterialsMissionBean.getData().
                                getLearning_tasks().size() <= 0) {
                            relEmpty.setVisibility(View.VISIBLE);
                            rvFamilyTask.setVisibility(View.GONE);

                        } else {
                            relEmpty.setVisibility(View.GONE);
                            rvFamilyTask.setVisibility(View.VISIBLE);
                            familyTaskListAdapter.setDataList(trainCampMaterialsMissionBean.
                                    getData().getLearning_tasks());
                        }
                    } else {
                        refreshLayout.finishLoadmore();
                        refreshLayout.setEnableRefresh(true);
                        // Load-more results go to notifyDataChanged, which leaves it to the
                        // adapter how they join the rows already shown.
                        familyTaskListAdapter.notifyDataChanged(trainCampMaterialsMissionBean.
                                getData().getLearning_tasks());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain rv_family_task, refreshLayout and rel_empty, because the binding
        // looks up each of them as required.
        return R.layout.activity_train_camp_mission_list;
    }


}
