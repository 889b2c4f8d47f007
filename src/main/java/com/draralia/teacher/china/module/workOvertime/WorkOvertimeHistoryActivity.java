/*
 * Lists overtime applications page by page from the overtimes endpoint, in a pull-to-refresh list.
 * bindFinish sets up the list and loads page 1. Pulling down resets the page to 1 and replaces the
 * list, while load-more raises the page and appends. onCompleted rolls back the shared page
 * counter when a load-more request does not succeed. Tapping a row opens
 * WorkOvertimeDetailActivity with that row's bean.
 */
package com.draralia.teacher.china.module.workOvertime;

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
import com.draralia.teacher.china.model.ApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.OvertimeApplyHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkOvertimeHistoryActivity extends BaseActivity {

    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list for the adapter; onSuccess clears it or appends to it and then notifies the
     * adapter.
     */
    private List<ApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();
    private OvertimeApplyHistoryAdapter leaveApplyAdapter;
    /**
     * Page number sent with the next request, starting at 1.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_overtime_history;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The adapter must exist before the first request, since onSuccess updates it.
        initView();
        getOvertimeApply(true);
    }

    private void initView() {
        leaveApplyAdapter = new OvertimeApplyHistoryAdapter(R.layout.item_overtime_history, applyList, act);
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page  = 1;
                getOvertimeApply(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page is raised before the request and lowered again by onCompleted on failure,
                // e.g. page 2 fails, falls back to 1, and the next load-more asks for 2 again.
                page ++;
                getOvertimeApply(false);
            }
        });
        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // The cast needs ResultsBean to implement Parcelable; the detail screen reads it
                // back under the same "data" key.
                bundle.putParcelable("data", (Parcelable) applyList.get(position));
                openActivity(WorkOvertimeDetailActivity.class, bundle);

            }
        });

    }


    /**
     * isRefresh selects replace or append in onSuccess, and which indicator onCompleted stops.
     */
    private void getOvertimeApply(final boolean isRefresh) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("page", String.valueOf(page));
        HttpManager.get("/api/app/attendance/overtimes/", param, this, new HttpManager.OnResponse<ApplyHistoryBean>() {
            @Override
            public ApplyHistoryBean analyseResult(String result) {
                return JsonUtils.fromJson(result, ApplyHistoryBean.class);
            }

            @Override
            public void onSuccess(ApplyHistoryBean data) {
                // A null parse result on a refresh empties the list and shows the empty view; on
                // load-more it changes nothing, and onCompleted stops the indicator.
                if (data != null) {
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                        applyList.clear();
                        if (data.getResults() != null) {
                            applyList.addAll(data.getResults());
                        }
                        // The empty view is set only when a refresh yields no rows; load-more
                        // never sets it.
                        if(applyList.size()<=0){
                            leaveApplyAdapter.setEmptyView(getEmptyView());
                        }

                    }else{
                        if (data.getResults() != null) {
                            applyList.addAll(data.getResults());
                        }
                        refreshLayout.finishLoadmore();
                    }
                    leaveApplyAdapter.notifyDataSetChanged();
                }else if (isRefresh) {
                    applyList.clear();
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                    leaveApplyAdapter.notifyDataSetChanged();
                }
             }


            @Override
            public void onCompleted() {
                super.onCompleted();
                if(isRefresh){
                    refreshLayout.finishRefreshing();
                }else{
                    // Undoes the page++ from onLoadMore when isSuccess() is false, so the same
                    // page is requested next time; refreshes need no rollback because page was
                    // reset to 1.
                    if (!isSuccess()) page--;
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    private View getEmptyView() {
        // Inflated without a parent; the text view is hidden, so only the rest of the empty layout
        // shows.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        return view;
    }
}
