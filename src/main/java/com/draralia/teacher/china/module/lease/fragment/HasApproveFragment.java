/*
 * Shows a paged list of resource applications fetched from the application endpoint with a fixed
 * "pending" value of 100. onBindFinish sets up the list and refresh layout, then loads page 1.
 * Pull-to-refresh resets the page to 1 and replaces the rows, while load-more appends the next
 * page only when the last response had a next link. Each refresh also fetches the pending and
 * reviewed counts and posts them as TitleEvent and TitleEvent2. Tapping a row opens one of four
 * detail screens chosen by its kind and status, and a non-waiting RrefreshEvent restarts the
 * refresh.
 */
package com.draralia.teacher.china.module.lease.fragment;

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
import com.draralia.teacher.china.model.ApproveListParentModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.lease.ConsumableApplicationDetailActivity;
import com.draralia.teacher.china.module.lease.ConsumableRecordDetailActivity;
import com.draralia.teacher.china.module.lease.MaterialApplicationDetailActivity;
import com.draralia.teacher.china.module.lease.MaterialRecordDetailActivity;
import com.draralia.teacher.china.module.lease.adapter.HasApproveAdapter;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent2;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我审批的——审批过的
 */
public class HasApproveFragment extends BaseFragment {

    /**
     * The adapter holds this list, and getData clears or appends to it in place, so
     * notifyDataSetChanged shows the new rows without handing the adapter a new list.
     */
    private ArrayList<ApproveListParentModel.ResultsBean> dataList = new ArrayList<>();
    private HasApproveAdapter hasApproveAdapter;
    /**
     * 1-based page number sent to the server; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    /**
     * Set on the adapter whenever a refresh yields no rows, with its message text hidden.
     */
    private View emptyView;
    /**
     * Filled by getCount's parser; if the response lacks the key, the previous value (initially 0)
     * is posted again.
     */
    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;
    /**
     * Latest parsed page; load-more stops when this is null or its next value is empty.
     */
    private ApproveListParentModel approveListParentModel;
    @BindView(R.id.rv_data)
    RecyclerView rvData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    @BindView(R.id.ref_refresh)
    TwinklingRefreshLayout refRefresh;

    /**
     * initRecycle must run before getData so the adapter and dataList exist when the first
     * response arrives.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initRecycle();
        getData(true);
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = emptyView.findViewById(R.id.tv_empty);
        textView.setVisibility(View.GONE);
    }

    private void initRecycle() {
        // The adapter is built on this new list, and the click handler and getData both read this
        // same field.
        dataList = new ArrayList<>();
        hasApproveAdapter = new HasApproveAdapter(dataList,act);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(layoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(hasApproveAdapter);
        // Routing: kind 0 with status 1, 4 or 5 opens MaterialRecordDetailActivity with
        // recyclable_id as application_id, and any other kind 0 row opens
        // MaterialApplicationDetailActivity. A non-zero kind with status 1 opens
        // ConsumableRecordDetailActivity with consumable_id and the row id as apply_id, and any
        // other row opens ConsumableApplicationDetailActivity. Example: kind 2, status 4 goes to
        // ConsumableApplicationDetailActivity.
        hasApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Every detail screen gets needApprove false, the row itself and its collection
                // time, whatever the branch.
                bundle.putBoolean("needApprove",false);
                bundle.putParcelable("data",dataList.get(position));
                bundle.putString("collectionTime",dataList.get(position).getCollection_time());
                if (dataList.get(position).getKind() == 0) {
                    if (dataList.get(position).getStatus() == 1 || dataList.get(position).getStatus() == 4
                            || dataList.get(position).getStatus() == 5){
                        bundle.putInt("status",dataList.get(position).getStatus());
                        bundle.putInt("application_id",dataList.get(position).getRecyclable_id());
                        openActivity(MaterialRecordDetailActivity.class, bundle);
                    }else {
                        openActivity(MaterialApplicationDetailActivity.class, bundle);
                    }
                } else {
                    if (dataList.get(position).getStatus() == 1) {
                        bundle.putInt("status",dataList.get(position).getStatus());
                        bundle.putInt("application_id",dataList.get(position).getConsumable_id());
                        bundle.putInt("apply_id",dataList.get(position).getId());
                        openActivity(ConsumableRecordDetailActivity.class, bundle);
                    } else {
                        openActivity(ConsumableApplicationDetailActivity.class, bundle);
                    }
                }
            }
        });
        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh always reloads from the first page, even after several load-more calls.
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // When no request is sent, finishLoadmore must still be called here, or the
                // load-more indicator keeps spinning.
                if (approveListParentModel == null || StringUtil.isEmpty(approveListParentModel.getNext())) {
                    refRefresh.finishLoadmore();
                } else {
                    // Example: after page 1 with a next link, page becomes 2 and its rows are
                    // appended below the first page.
                    page++;
                    getData(false);
                }

            }
        });
    }

    /**
     * isRefresh true also refreshes the counts and replaces the rows, while false appends them.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh){
            getCount();
        }
        //领用申请列表
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/application/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("pending", String.valueOf(100));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<ApproveListParentModel>() {
            @Override
            public ApproveListParentModel analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject root = parser.parse(json).getAsJsonObject();
                if (root.has("data")) {
                    return JsonUtils.fromJson(root.get("data").getAsJsonObject(), ApproveListParentModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int code, String msg, String failedMsg) {
                super.onFailed(code, msg, failedMsg);
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    // Rolls back the increment made in onLoadMore so the next attempt asks for the
                    // same page. Example: page 3 fails, page returns to 2, and the next load-more
                    // requests 3 again.
                    page--;
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                // Stops whichever indicator matches the request type, as onFailed and onSuccess
                // also do.
                super.onCompleted();
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(ApproveListParentModel result) {
                approveListParentModel = result;
                // A null result clears all rows and shows the empty view even on a load-more.
                if (approveListParentModel != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        if (result.getResults() != null) {
                            dataList.addAll(result.getResults());
                        }
                        // The empty view is set only when page 1 has no rows, not when a later
                        // page adds nothing.
                        if (dataList.size() <= 0) {
                            hasApproveAdapter.setEmptyView(emptyView);
                        }
                        // Posts the response's total count as TitleEvent2, the same event type
                        // getCount posts with num_of_reviewed_by_myself.
                        TitleEvent2 titleEvent = new TitleEvent2();
                        titleEvent.setCount(approveListParentModel.getCount());
                        postEvent(titleEvent);
                    } else {
                        if (result.getResults() != null) {
                            dataList.addAll(result.getResults());
                        }
                        refRefresh.finishLoadmore();
                    }
                    // A single full notify covers both the replaced and the appended cases.
                    hasApproveAdapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    hasApproveAdapter.setEmptyView(emptyView);
                    hasApproveAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 获取待审批和已审批数量
     */
    private void getCount() {
        HttpManager.get(ConstantValues.API_HOST + "/api/resource/management/application/statistics/", act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject root = parser.parse(json).getAsJsonObject();
                if (root.has("data")) {
                    JsonObject data = root.get("data").getAsJsonObject();
                    if (data.has("num_of_pending_review")) {
                        num_of_pending_review = data.get("num_of_pending_review").getAsInt();
                    }
                    if (data.has("num_of_reviewed_by_myself")) {
                        num_of_reviewed_by_myselfa = data.get("num_of_reviewed_by_myself").getAsInt();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // TitleEvent carries the pending count and TitleEvent2 the reviewed count.
                TitleEvent event = new TitleEvent();
                event.setCount(num_of_pending_review);
                postEvent(event);
                TitleEvent2 event2 = new TitleEvent2();
                event2.setCount(num_of_reviewed_by_myselfa);
                postEvent(event2);
            }
        });
    }

    /**
     * Delivered on the main thread, so startRefresh can touch the layout; events whose isWait is
     * true are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RrefreshEvent event) {
        if (!event.isWait()) {
            refRefresh.startRefresh();
        }
    }
}
