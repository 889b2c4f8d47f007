/*
 * Shows a paged, pull-to-refresh list of claims that it requests from the approval_list endpoint
 * with status 2. ExchangeApplyAdapter renders the list in non-wait mode, so each row shows only
 * its status label. After view binding, onBindFinish builds the list and loads page 1. Pulling
 * down resets to page 1 and replaces applyList, and pulling up appends the next page. An
 * ExchangeRefreshEvent restarts the refresh, and tapping a row opens WorkExchangeDetailActivity
 * with that record.
 */
package com.draralia.teacher.china.module.workExchange.fragment;

import android.os.Bundle;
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
import com.draralia.teacher.china.model.ExchangeApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.workExchange.WorkExchangeDetailActivity;
import com.draralia.teacher.china.module.workExchange.adapter.ExchangeApplyAdapter;
import com.draralia.teacher.china.module.workExchange.event.ExchangeRefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyFinishedFragment extends BaseFragment {

    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private ExchangeApplyAdapter leaveApplyAdapter;

    /**
     * The same list object the adapter renders. It is changed in place and never reassigned, so
     * the adapter sees each change once notifyDataSetChanged runs.
     */
    private List<ExchangeApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();

    /**
     * Next page to request. It starts at 1, is raised before each load-more and is lowered again
     * if that request fails.
     */
    private int page = 1;

    /**
     * False puts the adapter in the mode that hides the confirm and refuse buttons and shows the
     * status label.
     */
    private boolean isWait = false;

    /**
     * The single instance handed out by newInstance; onDestroy clears it.
     */
    public static ApplyFinishedFragment fragment;

    /**
     * Calls return the same fragment, created under the class lock, until it is destroyed. Its
     * page and applyList persist as long as it lives.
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
        // initView must run first because it creates leaveApplyAdapter, which the first load's
        // callbacks use.
        initView();
        getOvertimeApply(true);
    }

    private void initView() {

        leaveApplyAdapter = new ExchangeApplyAdapter(R.layout.item_exchange_history, applyList, isWait, act);
        recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        recycler_apply.setAdapter(leaveApplyAdapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getOvertimeApply(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request so the request asks for the next page. onCompleted
                // undoes this on failure: if page 3 fails, page drops back to 2 and the next
                // pull-up asks for 3 again.
                page++;
                getOvertimeApply(false);
            }
        });


        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes applyList directly, which lines up with the rows because the
                // adapter renders that same list.
                bundle.putParcelable("data", applyList.get(position));
                openActivity(WorkExchangeDetailActivity.class, bundle);
            }
        });

    }

    private void getOvertimeApply(final boolean isRefresh) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // Status 2 selects the claims this list shows; ApplyWaitFragment asks the same endpoint
        // with 1.
        map.put("status", String.valueOf(2));

        HttpManager.get("/api/app/attendance/overtime/claims/approval_list/", map, this, new HttpManager.OnResponse<ExchangeApplyHistoryBean>() {
            @Override
            public ExchangeApplyHistoryBean analyseResult(String s) {
                return JsonUtils.fromJson(s, ExchangeApplyHistoryBean.class);
            }

            @Override
            public void onSuccess(ExchangeApplyHistoryBean result) {
                // A refresh clears the list before adding, so old rows disappear, and sets the
                // empty view only when nothing came back. A load-more appends. A null results
                // array adds nothing in either case.
                if (result != null) {
                    if (isRefresh) {
                        refreshLayout.finishRefreshing();
                        applyList.clear();
                        if (result.getResults() != null)
                            applyList.addAll(result.getResults());

                        if (applyList.size() <= 0) {
                            leaveApplyAdapter.setEmptyView(getEmptyView());
                        }
                    } else {
                        if (result.getResults() != null)
                            applyList.addAll(result.getResults());
                        refreshLayout.finishLoadmore();
                    }
                    leaveApplyAdapter.notifyDataSetChanged();
                } else if (isRefresh) {
                    // A null parse result on a refresh wipes the list and shows the empty view.
                    applyList.clear();
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }

            // Runs after the request ends whether onSuccess ran or not, so the spinner always
            // stops. The page rollback applies only to load-more, since a refresh already uses
            // page 1.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    if (!isSuccess()) page--;
                    refreshLayout.finishLoadmore();
                }
            }
        });

    }

    /**
     * Builds a new empty-state view from layout_empty_application on each call, with its tv_empty
     * text hidden.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        return view;
    }

    /**
     * Any ExchangeRefreshEvent, including the one ApplyWaitFragment posts after an audit, calls
     * startRefresh. That goes through the onRefresh listener above and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(ExchangeRefreshEvent event) {
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        // Clears the static only if it still points to this instance, so a newer instance already
        // stored there is kept.
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }
}
