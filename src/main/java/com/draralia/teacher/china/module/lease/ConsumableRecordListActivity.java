/*
 * Shows a paged list of consumables applications with pull-to-refresh and load-more, and opens the
 * detail screen for a tapped entry. getData requests the current page of page_size items. A
 * refresh resets page to 1 and replaces the list, while load-more increments page and appends. The
 * last response model is kept so load-more can stop when there is no next link, and a failed
 * load-more rolls page back so the same page is retried.
 */
package com.draralia.teacher.china.module.lease;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableParentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ConsumableLeaseHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class ConsumableRecordListActivity extends BaseActivity {
    TitleBar titleRecords;
    RecyclerView rvRecord;
    TwinklingRefreshLayout refRecordsRefresh;
    private ConsumableLeaseHistoryAdapter leaseHistoryAdapter;
    /**
     * A list owned by the activity and shared with leaseHistoryAdapter; responses change it in
     * place and then notify the adapter.
     */
    private ArrayList<ConsumableParentModel.ResultsBean> dataList = new ArrayList<>();
    /**
     * page counts from 1 and only load-more advances it; page_size stays 10 for every request.
     */
    private int page = 1, page_size = 10;
    /**
     * The most recent page model. It is null until a response arrives, and again after a response
     * that had no data object.
     */
    private ConsumableParentModel consumableParentModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_record_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecords.setTitle(R.string.string_record_history);
        initRecycle();
        getData(true);
    }

    /**
     * 初始化adapter
     */
    private void initRecycle() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(linearLayoutManager);
        rvRecord.setNestedScrollingEnabled(false);

        leaseHistoryAdapter = new ConsumableLeaseHistoryAdapter(R.layout.item_lease_record_consumable, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);

        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The record's id becomes application_id, which the detail screen puts in its URL,
                // and its application_id becomes apply_id.
                bundle.putInt("application_id", dataList.get(position).getId());
                bundle.putInt("apply_id", dataList.get(position).getApplication_id());
                openActivity(ConsumableRecordDetailActivity.class, bundle);
            }
        });

        refRecordsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting page before the request makes a refresh always fetch the first page,
                // whatever was loaded before.
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // No model yet, or an empty next link, means there is no further page, so the
                // spinner is stopped without a request.
                if (consumableParentModel == null || StringUtil.isEmpty(consumableParentModel.getNext())) {
                    refRecordsRefresh.finishLoadmore();
                    return;
                }
                // Incremented before the request and undone by onFailed; for example, a failed
                // load of page 3 returns page to 2.
                page++;
                getData(false);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/consumables-application/";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page", String.valueOf(page));
        arrayMap.put("page_size", String.valueOf(page_size));

        HttpManager.get(url, arrayMap, act, new HttpManager.OnResponse<ConsumableParentModel>() {
            @Override
            public ConsumableParentModel analyseResult(String msgBody) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(msgBody).getAsJsonObject();
                ConsumableParentModel ds = null;
                // Only the object under "data" is mapped. Without it the result is null, and
                // onSuccess leaves the list unchanged.
                if (jsonObject.has("data")) {
                    JsonObject jsonObject1 = jsonObject.get("data").getAsJsonObject();
                    ds = JsonUtils.fromJson(jsonObject1, ConsumableParentModel.class);
                }
                return ds;
            }

            @Override
            public void onFailed(int statusCode, String Msg, String msgBody) {
                super.onFailed(statusCode, Msg, msgBody);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    page--;
                    refRecordsRefresh.finishLoadmore();
                }
            }

            // Stops whichever indicator this request started, chosen by isRefresh, whether the
            // request succeeded or failed.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(ConsumableParentModel bean) {
                // Stored even when null, which makes the next load-more stop at once.
                consumableParentModel = bean;
                if (bean != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        // A refresh replaces the list, while load-more appends, so pages build up
                        // in order.
                        dataList.clear();
                        if (bean.getResults() != null)
                            dataList.addAll(bean.getResults());
                    } else {
                        if (bean.getResults() != null)
                            dataList.addAll(bean.getResults());
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
