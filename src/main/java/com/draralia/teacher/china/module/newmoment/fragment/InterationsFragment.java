/*
 * Shows two lists of photo interactions: a current list loaded in one request, and a paged history
 * list loaded below it. onBindFinish sets up both RecyclerViews and calls getData(true). Each
 * success callback of getData ends by calling getHistory(true), so history loads only after the
 * current-list request succeeds. History pages through page and page_size: load-more advances the
 * page and a failure rolls it back, while a RrefreshEvent restarts refRefresh, whose onRefresh
 * reloads history. Both lists share tv_tips for empty messages and refRefresh for the spinner, and
 * tapping a row opens InteractionDetailActivity for that row's photo batch.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InterationsModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.newmoment.InteractionDetailActivity;
import com.draralia.teacher.china.module.newmoment.PendindAndInterationsActivity;
import com.draralia.teacher.china.module.newmoment.adapter.InterationsAdapter;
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

public class InterationsFragment extends BaseFragment {
    RecyclerView rvData;

    TwinklingRefreshLayout refRefresh;

    TextView tv_tips;

    RecyclerView rv_history;

    /**
     * Each adapter keeps the list object it was given, so the callbacks below change these lists
     * only through clear and addAll. Assigning a new list after initRecycle would leave the
     * adapter showing the old one.
     */
    private ArrayList<InterationsModel> dataList = new ArrayList<InterationsModel>();
    private ArrayList<InterationsModel> dataHistory = new ArrayList<InterationsModel>();
    private InterationsAdapter hasApproveAdapter;
    private InterationsAdapter historyAdapter;
    private View emptyView;

    /**
     * 1-based history page. Refresh resets it to 1, and it is incremented before a load-more
     * request. If that request fails it is decremented again, so a retry asks for the same page.
     */
    private int page = 1;
    private int page_size = 10;
    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interations;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        initRecycle();
        getData(true);
    }

    private void initRecycle() {
        // The field's initial list is replaced before the adapter is built, so dataList and
        // hasApproveAdapter share this same instance.
        dataList = new ArrayList<>();
        hasApproveAdapter = new InterationsAdapter(R.layout.item_interactions, dataList, act);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        rvData.setLayoutManager(manager);

        // Disabling nested scrolling stops the list from dispatching nested scroll events to its
        // parent; rv_history is set up the same way below.
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(hasApproveAdapter);

        hasApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, InteractionDetailActivity.class);
                // The cast requires the hosting activity to be PendindAndInterationsActivity; any
                // other host throws ClassCastException on tap. position indexes dataList directly,
                // which matches the rows because the adapter holds the same list.
                intent.putExtra("class", ((PendindAndInterationsActivity) getActivity()).getmCurrentClass());
                intent.putExtra("batch_id", dataList.get(position).getPhoto_batch());
                startActivity(intent);
            }
        });

        historyAdapter = new InterationsAdapter(R.layout.item_interactions, dataHistory, act);
        rv_history.setLayoutManager(new LinearLayoutManager(act));
        rv_history.setNestedScrollingEnabled(false);
        rv_history.setAdapter(historyAdapter);

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, InteractionDetailActivity.class);
                intent.putExtra("class", ((PendindAndInterationsActivity) getActivity()).getmCurrentClass());
                intent.putExtra("batch_id", dataHistory.get(position).getPhoto_batch());
                startActivity(intent);
            }
        });
        // Pull-to-refresh by the user is disabled; in this class, Event is the code path that asks
        // refRefresh to refresh.
        refRefresh.setEnableRefresh(false);
        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh reloads only the history list, starting again from page 1; the current
                // list is not fetched again here.
                page = 1;
                getHistory(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request; getHistory's onFailed undoes this for a
                // load-more, so the counter stays on the last page that loaded.
                page++;
                getHistory(false);
            }
        });


    }

    //拉取列表数据
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            getCount();
        }
        String url = ConstantValues.API_HOST + "/api/gallery/interactions/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // If building the cookie header fails, the error is only logged and the request is
            // still sent, without a Cookie header.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<List<InterationsModel>>() {
            @Override
            public List<InterationsModel> analyseResult(String responsJson) {
                // Expects a JSON object whose data field is an array. A missing data field yields
                // null, which onSuccess handles as a no-data result; a data field of another shape
                // throws from the Gson accessors inside this method.
                JsonObject jo = new JsonParser().parse(responsJson).getAsJsonObject();
                if (jo.has("data")) {
                    return Arrays.asList(JsonUtils.fromJson(jo.get("data").getAsJsonArray(), InterationsModel[].class));
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int stateCode, String msg, String alert) {
                super.onFailed(stateCode, msg, alert);
                // Both onFailed and onCompleted stop the indicator that matches the request kind,
                // either finishRefreshing or finishLoadmore, so the spinner ends whichever of the
                // two callbacks arrives.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(List<InterationsModel> data) {
                if (null != data) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        dataList.addAll(data);
                        // An empty refresh puts the no-new tip in tv_tips; getHistory may later
                        // append its own tip on a line below it.
                        if(dataList.size()<=0){
                            tv_tips.setText(getResources().getString(R.string.moment_interations_nonew));
                        }
                    } else {
                        if (data != null)
                            dataList.addAll(data);
                        refRefresh.finishLoadmore();
                    }
                    hasApproveAdapter.notifyDataSetChanged();

                } else {
                    // A null result, from a response without data, clears the list and shows the
                    // same tip as an empty one.
                    dataList.clear();
                    tv_tips.setText(getResources().getString(R.string.moment_interations_nonew));
                    hasApproveAdapter.notifyDataSetChanged();
                }
                // Runs after both branches, so every successful load of the current list is
                // followed by a history refresh. On the initial load from onBindFinish, page is
                // still 1 at this point.
                getHistory(true);
            }
        });
    }

    /**
     * Delivered on the main thread, so refRefresh can be touched directly. An event whose isWait()
     * is true is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RrefreshEvent event) {
        if (!event.isWait())
            refRefresh.startRefresh();
    }

    private void getHistory(boolean isRefresh) {
        if (isRefresh) {
            getCount();
        }
        String url = ConstantValues.API_HOST + "/api/gallery/history/interactions/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The current page and page size go out as the page and page_size parameters, e.g. page 3
        // with page_size 10.
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<List<InterationsModel>>() {
            @Override
            public List<InterationsModel> analyseResult(String responsJson) {
                // Unlike the current list, history nests its array under data.results. If either
                // data or results is absent, the result is null and onSuccess only redraws the
                // adapter, leaving the list unchanged.
                JsonObject jo = new JsonParser().parse(responsJson).getAsJsonObject();
                if (jo.has("data")) {
                    JsonObject jb = jo.get("data").getAsJsonObject();
                    if (jb.has("results")) {
                        return Arrays.asList(JsonUtils.fromJson(jb.get("results").getAsJsonArray(), InterationsModel[].class));
                    }
                    return null;
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int stateCode, String msg, String alert) {
                super.onFailed(stateCode, msg, alert);
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    // Only load-more rolls the page back; a failed refresh leaves page as the
                    // caller set it.
                    page--;
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @Override
            public void onSuccess(List<InterationsModel> data) {
                if (null != data) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        // A refresh replaces the history rows, while load-more appends the next
                        // page after the rows already shown.
                        dataHistory.clear();
                        dataHistory.addAll(data);
                        if(dataHistory.size()<=0){
                            String noHistory = getResources().getString(R.string.moment_interations_nohistory);
                            // Any earlier copy of the no-history tip is removed before the tip is
                            // appended on a new line, so repeated empty refreshes do not stack it.
                            // With tip T and text X, the result is X, a newline, then T. A second
                            // pass strips T, trims back to X and appends it again, giving the same
                            // text.
                            tv_tips.setText(tv_tips.getText().toString().replace(noHistory, "").trim()+"\n"+noHistory);
                        }
                    } else {
                        if (data != null)
                            dataHistory.addAll(data);
                        refRefresh.finishLoadmore();
                    }
                    historyAdapter.notifyDataSetChanged();
                } else {
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getCount() {

    }


}
