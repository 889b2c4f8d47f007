/*
 * Shows purchase apply orders requested with type 1 and is_audited 1, in pages of 10, inside a
 * pull-to-refresh RecyclerView. onBindFinish inflates the empty view, sets up the adapter and
 * refresh listener, and then loads page 1. Pull-to-refresh resets page to 1 and replaces the list,
 * while load-more advances page and appends, but only while the last response has a non-empty next
 * link. The fragment and the adapter share dataList, and an EventBus RrefreshEvent whose isWait is
 * false starts a refresh again.
 */
package com.draralia.teacher.china.module.purchase.manage.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseHasApproveAdapter;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyDetailActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申购 -- 我已审核
 */
public class PurchaseHasApproveFragment extends BaseFragment {

    /**
     * Assigned by PurchaseHasApproveFragment_ViewBinding, and null after its unbind.
     */
    RecyclerView rvData;
    TwinklingRefreshLayout refRefresh;

    //列表相关
    private ArrayList<PurchaseHistoryModel.ResultsBean> dataList = new ArrayList<>();
    private PurchaseHasApproveAdapter hasApproveAdapter;
    /**
     * The page to request next. It is 1-based, and only onRefresh, onLoadMore and the load-more
     * failure path change it.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Holds the last parsed response. onLoadMore reads its next link to decide whether any page
     * remains.
     */
    private PurchaseHistoryModel approveListParentModel;
    private View emptyView;

    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Inflated without a parent so the adapter can attach it later as its empty view.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        initRecycle();
        getData(true);
    }

    private void initRecycle() {
        // The adapter receives this same list object, so getData has to change it in place with
        // clear and addAll; assigning a new list would leave the adapter showing the old one.
        dataList = new ArrayList<>();
        hasApproveAdapter = new PurchaseHasApproveAdapter(R.layout.item_purchase_wait_approve, dataList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(hasApproveAdapter);
        hasApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter position indexes dataList directly, which works because the adapter
                // uses that same list.
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(PurchaseApplyDetailActivity.class, bundle);
            }
        });

        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes a refresh always start again from the first page.
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With no response yet, or a null or empty next link, nothing is loaded and the
                // load-more spinner just stops.
                if (approveListParentModel == null || StringUtil.isEmpty(approveListParentModel.getNext())) {
                    refRefresh.finishLoadmore();
                } else {
                    page++;
                    getData(false);
                }
            }
        });
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            getCount();
        }
        String url = ConstantValues.API_HOST + "/api/purchase/apply_orders/";
        // For a second page the query is page=2&page_size=10&type=1&is_audited=1.
        ArrayMap<String, String> pragram = new ArrayMap<>();
        pragram.put("page", String.valueOf(page));
        pragram.put("page_size", String.valueOf(page_size));
        pragram.put("type", "1");
        pragram.put("is_audited", "1");
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headerMap, pragram, act, new HttpManager.OnResponse<PurchaseHistoryModel>() {
            @Override
            public PurchaseHistoryModel analyseResult(String jresult) {
                // A body without a "results" key gives null, which onSuccess handles as an empty
                // list.
                if (new JsonParser().parse(jresult).getAsJsonObject().has("results")) {
                    return JsonUtils.fromJson(jresult, PurchaseHistoryModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int result, String message, String desc) {
                super.onFailed(result, message, desc);
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again. For example, a failed load of page 3 sets page back to 2,
                    // and the retry requests page 3.
                    page--;
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops whichever spinner this request started, for success and failure alike.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(PurchaseHistoryModel parentmodel) {
                // Assigned even when null, so after a response without results onLoadMore stops
                // asking for more pages.
                approveListParentModel = parentmodel;
                if (approveListParentModel != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        if (parentmodel.getResults() != null) {
                            dataList.addAll(parentmodel.getResults());
                        }
                        // The empty view is only set after a refresh. A load-more that returns
                        // nothing leaves the list already on screen unchanged.
                        if (dataList.size() <= 0) {
                            hasApproveAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (parentmodel.getResults() != null) {
                            dataList.addAll(parentmodel.getResults());
                        }
                        refRefresh.finishLoadmore();
                    }
                    hasApproveAdapter.notifyDataSetChanged();
                } else {
                    // Responses without results clear the list and show the empty view, whether
                    // they came from a refresh or a load-more.
                    dataList.clear();
                    hasApproveAdapter.setEmptyView(emptyView);
                    hasApproveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getCount() {

    }

    /**
     * Delivered on the main thread, because starting a refresh touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RrefreshEvent event) {
        if (!event.isWait()) {
            refRefresh.startRefresh();
        }
    }
}
