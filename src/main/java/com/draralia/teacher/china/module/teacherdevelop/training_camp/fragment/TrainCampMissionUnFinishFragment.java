/*
 * Shows, in a four-column grid with pull-to-refresh, the entries not yet finished for one learning
 * task of a training camp. newInstance puts the task id and camp id in the arguments, and
 * onBindFinish reads them, builds the grid over the shared detailList and sends the first request.
 * initData requests the current page with both ids. showData clears detailList on page 1, appends
 * the reply's not_finish_list and redraws, showing an empty view when page 1 comes back empty. The
 * loading dialog opens in onStart and is closed during parsing, on failure and on completion.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionStatusBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.UnFinishGridAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TrainCampMissionUnFinishFragment extends BaseFragment{

    @BindView(R.id.rv_commbooks)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Set in onCreateView and used in onDestroyView, so the views are unbound each time the view
     * is torn down.
     */
    Unbinder unbinder;
    private UnFinishGridAdapter lessonListAdapter;
    private int page = 1;
    /**
     * Handed to the adapter when it is built. showData changes this list in place and then
     * notifies the adapter, so the field must keep pointing at the same list object.
     */
    private List<TrainCampMaterialsMissionStatusBean.DataBean.NotFinishListBean> detailList = new ArrayList<>();
    private int trainCampId=0;
    /**
     * The learning task id from the "id" argument, sent as "id"; the camp id goes out as
     * "training_camp".
     */
    private int missionId=0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_camp_mission_unfinish;
    }

    public static TrainCampMissionUnFinishFragment newInstance(int id, int trainCampId) {
        TrainCampMissionUnFinishFragment fragment = new TrainCampMissionUnFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putInt("trainCampId",trainCampId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Load more starts off, so the onLoadMore handler below only runs if load more is enabled
        // again.
        refreshLayout.setEnableLoadmore(false);
        missionId = arguments.getInt("id",0);
        trainCampId = arguments.getInt("trainCampId",0);

        // The adapter must exist before initData, since showData notifies it.
        initRecycle();
        initData();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting page to 1 makes showData drop the old rows before adding the new ones.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                ++page;
                initData();
            }
        });
    }

    private void initRecycle() {
        lessonListAdapter = new UnFinishGridAdapter(R.layout.train_camp_mission_item_unfinish, detailList, act);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 4);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(lessonListAdapter);
    }

    private void initData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("training_camp", String.valueOf(trainCampId));
        map.put("id", String.valueOf(missionId));
        // The query carries page, training_camp and id, e.g. page=2&training_camp=12&id=5 for the
        // second page of task 5 in camp 12.
        HttpManager.get("/api/staffdevelopment/training_camp/learning_task_detail/", map, act, new HttpManager.OnResponse<TrainCampMaterialsMissionStatusBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TrainCampMaterialsMissionStatusBean analyseResult(String content) {
                // The dialog closes as soon as a reply arrives to be parsed, before onSuccess
                // runs.
                cancelLoadDialog();
                return JsonUtils.fromJson(content, TrainCampMaterialsMissionStatusBean.class);
            }

            @Override
            public void onSuccess(TrainCampMaterialsMissionStatusBean bean) {
                // A reply without data leaves detailList and the grid as they are; onCompleted
                // still stops the indicators.
                if(bean==null||bean.getData()==null){
                    return;
                }
                showData(bean);
            }

            @Override
            public void onFailed(int code, String message, String reason) {
                super.onFailed(code, message, reason);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both indicators are finished because this callback does not know whether refresh
                // or load more started the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(TrainCampMaterialsMissionStatusBean bean) {
        // Page 1 is a fresh load, so earlier rows are dropped; later pages append. With 8 rows on
        // page 1 and 8 on page 2, the grid holds 16.
        if (page == 1) {
            detailList.clear();
        }
        List<TrainCampMaterialsMissionStatusBean.DataBean.NotFinishListBean> not_finsh_list = bean.getData().getNot_finish_list();
        // A null not_finish_list adds nothing, so on page 1 the list ends up empty and the empty
        // view is shown.
        if (not_finsh_list != null) {
            detailList.addAll(not_finsh_list);
        }
        lessonListAdapter.notifyDataSetChanged();
        // The empty view is set only after a page-1 load that left no rows.
        if (page == 1) {
            if (detailList != null) {
                if (detailList.isEmpty()) {
                    lessonListAdapter.setEmptyView(getEmptyView());
                    lessonListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private View getEmptyView() {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's annotated fields to the view returned by
        // BaseFragment.onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not point at views of the destroyed layout.
        unbinder.unbind();
    }
}
