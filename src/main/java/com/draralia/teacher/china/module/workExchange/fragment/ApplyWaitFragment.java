/*
 * Shows a paged, pull-to-refresh list of claims that it requests from the approval_list endpoint
 * with status 1. Each row has confirm and refuse buttons, and the chosen decision is sent to the
 * audit endpoint. Loading follows the same page and applyList rules as ApplyFinishedFragment: page
 * 1 replaces the list and pull-up appends. A button tap stores the decision in overtimeStatus and
 * then posts that claim's id. On success it posts an ExchangeRefreshEvent, which restarts the
 * refresh in each subscribed list, this one included. Tapping the row itself opens
 * WorkExchangeApplyDetailActivity.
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
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ExchangeApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.workExchange.WorkExchangeApplyDetailActivity;
import com.draralia.teacher.china.module.workExchange.adapter.ExchangeApplyAdapter;
import com.draralia.teacher.china.module.workExchange.event.ExchangeRefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyWaitFragment extends BaseFragment {

    @BindView(R.id.recycler_apply)
    RecyclerView recycler_apply;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private ExchangeApplyAdapter leaveApplyAdapter;
    /**
     * Shared by reference with the adapter. It is only cleared and refilled, never reassigned, so
     * position indexes stay in step with the rows.
     */
    private List<ExchangeApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is raised before a load-more and is lowered again if
     * that load fails.
     */
    private int page = 1;
    /**
     * True makes the adapter show the two buttons and hide the status label.
     */
    private boolean isWait = true;
    /**
     * The decision sent by startCheckOvertime. The button handler writes it just before each call,
     * so the request carries the value for the button just tapped.
     */
    private int overtimeStatus = 2;//2=审批通过，3=驳回

    /**
     * The single instance handed out by newInstance; onDestroy clears it.
     */
    public static ApplyWaitFragment fragment;

    /**
     * Calls return the same instance, created under the class lock, until it is destroyed. Its
     * page and list persist until then.
     */
    public static ApplyWaitFragment newInstance() {
        if (fragment == null) {
            synchronized (ApplyWaitFragment.class) {
                if (fragment == null) {
                    fragment = new ApplyWaitFragment();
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

        // initView has to come first because it creates leaveApplyAdapter, which the first load's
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
                // Raised before the request. On failure onCompleted undoes it: if page 4 fails,
                // page drops back to 3 and the next pull-up asks for 4 again.
                page++;
                getOvertimeApply(false);
            }
        });


        leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes applyList directly because the adapter renders that same list.
                bundle.putParcelable("data", applyList.get(position));
                openActivity(WorkExchangeApplyDetailActivity.class, bundle);
            }
        });

        // These fire because ExchangeApplyAdapter registers btn_confirm and btn_refuse as
        // child-click views. The tapped view's id picks status 2 or 3, and position picks the
        // claim.
        leaveApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_confirm://审批通过
                        overtimeStatus = 2;
                        startCheckOvertime(applyList.get(position));
                        break;
                    case R.id.btn_refuse://驳回
                        overtimeStatus = 3;
                        startCheckOvertime(applyList.get(position));
                        break;
                }
            }
        });
    }

    /**
     * Sends {"claim_ids":[id],"status":overtimeStatus} as JSON to the full API_HOST URL, one claim
     * per call. analyseResult ignores the body and returns null, so onSuccess gets null and only
     * posts the refresh event. onStart and onCompleted show and dismiss the loading dialog around
     * the request.
     */
    private void startCheckOvertime(ExchangeApplyHistoryBean.ResultsBean item) {
        String url = ConstantValues.API_HOST + "/api/attendance/overtime_claims/audit/";
        JsonObject jsonObject = new JsonObject();
        JsonArray arr = new JsonArray();
        arr.add(item.getId());
        jsonObject.add("claim_ids", arr);
        jsonObject.addProperty("status", overtimeStatus);

        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }


            @Override
            public Object analyseResult(String s) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // The refresh reaches every subscribed list, so the audited claim reloads here and
                // in the status 2 list.
                postEvent(new ExchangeRefreshEvent());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void getOvertimeApply(final boolean isRefresh) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // Status 1 selects the claims this list shows; ApplyFinishedFragment asks the same
        // endpoint with 2.
        map.put("status", String.valueOf(1));

        HttpManager.get("/api/app/attendance/overtime/claims/approval_list/", map, this, new HttpManager.OnResponse<ExchangeApplyHistoryBean>() {
            @Override
            public ExchangeApplyHistoryBean analyseResult(String s) {
                return JsonUtils.fromJson(s, ExchangeApplyHistoryBean.class);
            }

            @Override
            public void onSuccess(ExchangeApplyHistoryBean result) {
                // A refresh clears and refills the list and sets the empty view only when nothing
                // came back. A load-more appends. A null results array adds nothing, and a null
                // parse result on load-more leaves the list as it is.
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
                    applyList.clear();
                    leaveApplyAdapter.setEmptyView(getEmptyView());
                    leaveApplyAdapter.notifyDataSetChanged();
                }
            }

            // Runs whether onSuccess ran or not, so the spinner always stops. The page rollback
            // applies only to load-more.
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
     * An ExchangeRefreshEvent, including the one this fragment posts after an audit, calls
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
