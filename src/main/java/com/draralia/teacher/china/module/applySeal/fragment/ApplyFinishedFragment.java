/*
 * Shows seal applications that have already been handled, loaded page by page from the
 * pending_handled_applications endpoint with status_name set to handled. Once the views are bound,
 * initView puts the adapter in finished mode and sets up pull-to-refresh, and then a first refresh
 * runs. Later refreshes and load-more requests also go through getSealApply, which shares the page
 * counter and applyList with the adapter. A SealRefreshEvent restarts the refresh, and tapping a
 * row opens SealApplyDetailActivity for that record. One instance stays in a static field until it
 * is destroyed.
 */
package com.draralia.teacher.china.module.applySeal.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.seal.SealApplyRecordModel;
import com.draralia.teacher.china.module.applySeal.SealApplyDetailActivity;
import com.draralia.teacher.china.module.applySeal.adapter.SealHistoryApproveAdapter;
import com.draralia.teacher.china.module.applySeal.event.SealRefreshEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyFinishedFragment extends BaseFragment {

    /**
     * The shared instance that newInstance returns; onDestroy clears it.
     */
    public static ApplyFinishedFragment fragment;

    private SealHistoryApproveAdapter leaveApplyAdapter;

    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The list the adapter shows; only onSuccess changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<SealApplyRecordModel> applyList = new ArrayList<>();

    /**
     * The last page loaded. A refresh asks for page itself and a load-more asks for page + 1.
     * After a refresh page is 1; a load-more asks for 2 and, on success, sets page to 2, so the
     * next one asks for 3.
     */
    private int     page = 1;
    /**
     * False puts the adapter in finished mode: status badges shown, action area hidden.
     */
    private boolean isWait = false;

    /**
     * Until it is destroyed, every caller gets the same instance. The inner null check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static ApplyFinishedFragment newInstance() {
        if (fragment == null) {
            synchronized (ApplyFinishedFragment.class) {
                if (fragment == null) {
                    fragment = new ApplyFinishedFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_wait;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initView();
        getSealApply(true);
    }

    private void initView() {
        leaveApplyAdapter = new SealHistoryApproveAdapter(R.layout.item_seal_history_approve, applyList, isWait, act);
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull resets to the first page, and the result replaces the whole list.
                page = 1;
                getSealApply(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The request fetches the next page; page is advanced only when it succeeds.
                getSealApply(false);
            }
        });

        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The record is cast to Parcelable for the bundle, so SealApplyRecordModel must
                // implement it or the tap throws ClassCastException.
                bundle.putParcelable("data", (Parcelable) applyList.get(position));
                bundle.putBoolean("isFromHistory", false);
                bundle.putBoolean("isFromFinish", true);
                openActivity(SealApplyDetailActivity.class, bundle);
            }
        });
    }

    private void getSealApply(final boolean isRefresh) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(isRefresh ? page : page + 1));
        params.put("status_name", "handled");
        HttpManager.get("/api/vehiclevenue/seal_application/pending_handled_applications/", params, this, new HttpManager.OnResponse<List<SealApplyRecordModel>>() {
            @Override
            public List<SealApplyRecordModel> analyseResult(String response) {
                List<SealApplyRecordModel> applyRecordModel = new ArrayList<>();
                // A response without a data key gives an empty list, never null.
                JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                if(obj.has("data")){
                    applyRecordModel.addAll(Arrays.asList(JsonUtils.fromJson(obj.get("data").getAsJsonArray(), SealApplyRecordModel[].class)));
                }
                return applyRecordModel;
            }

            @Override
            public void onSuccess(List<SealApplyRecordModel> applyRecordModel) {
                if (applyRecordModel != null) {
                    // A refresh replaces the list and shows the empty view when nothing came back;
                    // a load-more appends the rows and advances page.
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                        applyList.clear();
                        if(applyRecordModel != null){
                            applyList.addAll(applyRecordModel);
                        }
                        if(applyList.size() <= 0){
                            leaveApplyAdapter.setEmptyView(getEmptyView());
                        }
                    } else {
                        if(applyRecordModel != null){
                            applyList.addAll(applyRecordModel);
                            page++;
                        }
                        refreshLayout.finishLoadmore();
                    }
                    leaveApplyAdapter.notifyDataSetChanged();
                } else {
                    applyList.clear();
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private View getEmptyView() {
        // A new empty view is inflated on each call, with its text hidden so only the layout's
        // other content shows.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tv_empty = ((TextView) view.findViewById(R.id.tv_empty));
        tv_empty.setVisibility(View.GONE);
        return view;
    }

    /**
     * Runs on the main thread because startRefresh changes the view; it triggers onRefresh above,
     * which resets page and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(SealRefreshEvent event) {
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        // Clears the shared instance only if it still points to this one, so a newer instance is
        // not dropped.
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }
}
