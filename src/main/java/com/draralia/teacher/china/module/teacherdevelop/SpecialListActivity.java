/*
 * Shows one page-by-page list of sub-columns for the column whose id arrives in the "id" intent
 * extra, titled with the "name" extra. bindFinish prepares the empty view and calls initRecycle,
 * which wires the adapter, item taps and the pull-to-refresh and load-more callbacks. Each path
 * sets page and calls getData, which fetches that page and either replaces detailList (refresh) or
 * appends to it (load more) before notifying the adapter. The page counter and detailList are
 * shared by every callback, and onResume always reloads from page 1.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TeacherListBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopHomeSpecialAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialListActivity extends BaseActivity {

    @BindView(R.id.title_records)
    TitleBar titleRecords;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.ref_records_refresh)
    TwinklingRefreshLayout refRecordsRefresh;

    /**
     * Backing list handed to the adapter in initRecycle; it is cleared and refilled in place,
     * never replaced, so the adapter keeps seeing the same list.
     */
    private List<TeacherListBean.ResultBean> detailList = new ArrayList<>();
    /**
     * One-based page requested next; reset to 1 on refresh and on resume, raised by one on load
     * more.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Holds the last parsed response; it is null when the body had no "result" key.
     */
    private TeacherListBean leaseParentModel;
    private TeacherDevelopHomeSpecialAdapter teacherDevelopHomeSpecialAdapter;

    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_list;
    }



    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Inflated without a parent so the adapter can attach it later through setEmptyView when a
        // load yields no rows.
        emptyView = LayoutInflater.from(act)
                .inflate(R.layout.layout_empty_purchase, null, false);
        titleRecords.setTitle(getIntent().getStringExtra("name"));
        // Must run after the view fields are bound, since it configures rvRecord and
        // refRecordsRefresh.
        initRecycle();
    }

    private void initRecycle() {
        teacherDevelopHomeSpecialAdapter = new TeacherDevelopHomeSpecialAdapter(R.layout.fragment_teacherdev_home_special_item, detailList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvRecord.setLayoutManager(linearLayoutManager);
        rvRecord.setHasFixedSize(true);
        rvRecord.setNestedScrollingEnabled(false);
        rvRecord.setAdapter(teacherDevelopHomeSpecialAdapter);
        teacherDevelopHomeSpecialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Reads the id from detailList at the tapped position, so the list must match what
                // the adapter shows.
                bundle.putInt("application_id", detailList.get(position).getId());
                openActivity(SpecialDetailActivity.class, bundle);
            }
        });
        refRecordsRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts at page 1, and getData(true) then replaces the whole
                // list.
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Moves to the next page before the request; onFailed moves it back if the request
                // fails.
                page = page + 1;
                getData(false);
            }
        });

    }

    /**
     * isRefresh selects replace versus append in onSuccess and which spinner is stopped in the
     * other callbacks.
     */
    private void getData(final boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/staffdevelopment/training_column/training_sub_columns/";


        final ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("page", String.valueOf(page));
        // If the activity was started without an "id" extra, -1 is sent as the column id.
        paramMap.put("column_id", String.valueOf(getIntent().getIntExtra("id", -1)));
        final ArrayMap<String, String> headerMap = new ArrayMap<>();
        // A failure to build the cookie is only logged, and the request still goes out without
        // that header.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, headerMap, paramMap, act, new HttpManager.OnResponse<TeacherListBean>() {
            @Override
            public TeacherListBean analyseResult(String json) {
                // Only a body with a "result" key is mapped to TeacherListBean; any other body
                // yields null, which onSuccess treats as an empty list.
                JsonObject jo = new JsonParser().parse(json).getAsJsonObject();
                if (jo.has("result")) {
                    return JsonUtils.fromJson(json, TeacherListBean.class);
                }
                return null;
            }

            @Override
            public void onFailed(int error, String msg, String details) {
                super.onFailed(error, msg, details);
                if (isRefresh) {
                    refRecordsRefresh.finishRefreshing();
                } else {
                    // Undoes the increment from onLoadMore, so the next load more asks for the
                    // same page again; for example a failed page 2 sets page back to 1, and the
                    // retry requests 2.
                    page = page - 1;
                    refRecordsRefresh.finishLoadmore();
                }

            }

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
            public void onSuccess(TeacherListBean model) {
                leaseParentModel = model;
                if (leaseParentModel != null) {
                    if (isRefresh) {
                        refRecordsRefresh.finishRefreshing();
                        // The list is cleared before the new rows are added, so a refresh never
                        // keeps rows from earlier pages.
                        detailList.clear();
                        if (leaseParentModel.getResult() != null){
                            detailList.addAll(leaseParentModel.getResult());
                        }

                        // The empty view is set only on a refresh that ends with no rows; an empty
                        // load-more page leaves the current rows in place.
                        if (detailList.size() <= 0) {
                            teacherDevelopHomeSpecialAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (leaseParentModel.getResult() != null){
                            detailList.addAll(leaseParentModel.getResult());
                        }
                        refRecordsRefresh.finishLoadmore();
                    }
                    teacherDevelopHomeSpecialAdapter.notifyDataSetChanged();
                } else {
                    // A null model, meaning no "result" key, empties the list and shows the empty
                    // view whether the call was a refresh or a load more.
                    detailList.clear();
                    teacherDevelopHomeSpecialAdapter.setEmptyView(emptyView);
                    teacherDevelopHomeSpecialAdapter.notifyDataSetChanged();
                }

            }
        });


    }

    /**
     * When a PurchaseEvent is delivered, the refresh animation is started on the main thread,
     * which leads to onRefresh and a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refRecordsRefresh.startRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the activity comes back to the foreground,
        // including the first start.
        page = 1;
        getData(true);
    }

}
