/*
 * Shows a paged list of recyclables application records with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped record. bindFinish sets the title, wires the list and refresh
 * callbacks, then requests page 1. Refresh and load-more both go through getData, whose isRefresh
 * flag decides whether results replace or extend dataList and which spinner is stopped. The last
 * parsed page model is kept so load-more can tell from its next field whether another page exists.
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
import com.draralia.teacher.china.model.LeaseParentModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.LeaseHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class MaterialRecordListActivity extends BaseActivity {


    TitleBar titleRecords;
    RecyclerView rvRecord;
    TwinklingRefreshLayout refRecordsRefresh;
    /**
     * Most recent page response, including a null one; load-more stops when it is null or its next
     * link is empty.
     */
    private LeaseParentModel leaseParentModel;

    /**
     * Shared with the adapter by reference, so rows added here appear after notifyDataSetChanged.
     */
    private ArrayList<LeaseParentModel.ResultsBean> dataList = new ArrayList<>();
    private LeaseHistoryAdapter leaseHistoryAdapter;
    /**
     * 1-based page to request; reset on refresh, incremented before load-more and rolled back if
     * that request fails.
     */
    private int page = 1;
    private int page_size = 10;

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

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setNestedScrollingEnabled(false);
        leaseHistoryAdapter = new LeaseHistoryAdapter(R.layout.item_lease_record, dataList, this);
        rvRecord.setAdapter(leaseHistoryAdapter);
        leaseHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped record's id is passed to the detail screen under the key
                // application_id.
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(MaterialRecordDetailActivity.class, bundle);
            }
        });

        refRecordsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restart from the first page so the refreshed results replace the whole list.
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // With no next link there is nothing more to fetch, so the spinner stops without a
                // request.
                if (leaseParentModel == null || StringUtil.isEmpty(leaseParentModel.getNext())) {
                    refRecordsRefresh.finishLoadmore();
                } else {
                    // Example: after page 1 with a non-empty next, page becomes 2 and those rows
                    // are appended.
                    page++;
                    getData(false);
                }
            }
        });
    }

    private void getData(final boolean isRefresh) {
        // Full URL built from the configured host; page and page_size go as query parameters.
        final String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/recyclables-application/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<LeaseParentModel>() {

            @Override
            public LeaseParentModel analyseResult(String s) {
                JsonParser parser = new JsonParser();
                // The payload sits under a top-level data object; without that key the result is
                // null, which leaves the list alone but is still stored, ending further load-more.
                JsonObject jsonObject = parser.parse(s).getAsJsonObject();
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), LeaseParentModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int i, String s, String errorCode) {
                super.onFailed(i, s, errorCode);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    // Undo the increment from onLoadMore so the same page is asked for again: a
                    // failed page 3 sets page back to 2, and the next load-more requests 3.
                    page--;
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                // Stops whichever spinner matches this request kind, as onSuccess and onFailed
                // also do.
                super.onCompleted();
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    refRecordsRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(LeaseParentModel leaseParentModel) {
                // Stored before the null check so a null body also blocks later load-more.
                MaterialRecordListActivity.this.leaseParentModel = leaseParentModel;
                if (leaseParentModel != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        // A refresh discards earlier pages before adding the first one; a missing
                        // results list leaves the list empty.
                        dataList.clear();
                        if (leaseParentModel.getResults() != null) {
                            dataList.addAll(leaseParentModel.getResults());
                        }
                    } else {
                        if (leaseParentModel.getResults() != null) {
                            dataList.addAll(leaseParentModel.getResults());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    leaseHistoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
