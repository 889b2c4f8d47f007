/*
 * Lists the file types of a training camp in a RecyclerView with pull-to-refresh. onBindFinish
 * reads the camp id, builds the adapter over detailList, fetches the first page and registers a
 * listener that resets page to 1 and fetches again. initData sends the page and the id to the camp
 * detail endpoint, and its callbacks drive the loading dialog and the refresh indicators. showData
 * clears detailList on page 1, appends the returned entries and shows an empty view when the first
 * page has none. The page field is shared by the listener, initData and showData.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.TrainCampMaterialsListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师发展——培训资料
 */
public class TrainCampMaterialFragment extends BaseFragment {
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;

    /**
     * One-based page number; onRefresh resets it to 1, onLoadMore adds 1, and showData treats 1 as
     * "replace the list".
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced, so the adapter always sees the current entries.
     */
    private List<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean> detailList = new ArrayList<>();
    private TrainCampMaterialsListAdapter lessonListAdapter;
    Unbinder unbinder;

    /**
     * Camp id taken from the arguments, 0 when absent, and sent as the id query parameter.
     */
    private int trainCampId = 0;

    public static TrainCampMaterialFragment newInstance(int i) {
        TrainCampMaterialFragment fragment = new TrainCampMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", i);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_camp_materials;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        trainCampId = bundle.getInt("id", 0);
        // Load-more is turned off, so the list is fetched as a single page and only
        // pull-to-refresh reloads it.
        refreshLayout.setEnableLoadmore(false);
        // The adapter must exist before initData runs, because showData notifies it when the
        // response arrives.
        initRecycle();
        initData();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes showData clear the old entries before adding the fresh
                // ones.
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                initData();
            }
        });
    }

    private void initRecycle() {
        lessonListAdapter = new TrainCampMaterialsListAdapter(R.layout.fragment_train_camp_list_item, detailList, act);
        // canScrollVertically always returns true, so the list keeps vertical scrolling even with
        // nested scrolling disabled below.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(lessonListAdapter);
    }

    private void initData() {
        ArrayMap<String, String> mapParams = new ArrayMap<>();
        // For the first load of camp 7 this sends page=1 and id=7, both as strings.
        mapParams.put("page", page + "");
        mapParams.put("id", String.valueOf(trainCampId));

        HttpManager.get("/api/staffdevelopment/training_camp/camp_detail/",
                mapParams
                , act, new HttpManager.OnResponse<TrainCampMaterialsMissionBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opens when the request starts; analyseResult,
                        // onFailed and onCompleted each close it.
                        showLoadDialog();
                    }

                    @Override
                    public TrainCampMaterialsMissionBean analyseResult(String json) {
                        // The dialog is closed as soon as the raw JSON arrives, before it is
                        // parsed.
                        cancelLoadDialog();
                        return JsonUtils.fromJson(json, TrainCampMaterialsMissionBean.class);
                    }

                    @Override
                    public void onSuccess(TrainCampMaterialsMissionBean data) {
                        // A null body or missing data leaves the list and the adapter unchanged.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        showData(data);
                    }

                    @Override
                    public void onFailed(int code, String msg, String detail) {
                        super.onFailed(code, msg, detail);
                        cancelLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                        // Stops both the refresh and the load-more indicators once the request
                        // ends, whichever gesture started it.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void showData(TrainCampMaterialsMissionBean data) {
        // Page 1 replaces the list and later pages append: refreshing with 3 old entries and 2
        // returned leaves 2.
        if (page == 1) {
            detailList.clear();
        }
        List<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean> list = data.getData().getCamp_file_types();
        // A null camp_file_types list counts as no entries, so nothing is appended.
        if (list != null) {
            detailList.addAll(list);
        }

        lessonListAdapter.notifyDataSetChanged();
        // The empty view is set only when the first page comes back with no entries, not when a
        // later page adds nothing.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        // Inflated with a null parent, so layout parameters from the layout's root element are not
        // applied.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setText(getResources().getString(R.string.no_result_homework));
        textView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
