/*
 * Shows a paged list of pending consumable-collection applications loaded from the server, and
 * lets the user select entries and submit them as one batch. bindFinish sets up the list and
 * pull-to-refresh, then loads page 1. A refresh resets page to 1 and replaces dataList, while
 * load-more increments page and appends to it. dataList is the adapter's backing list, so every
 * change is followed by notifyDataSetChanged. Tapping all_handler marks every entry with show=true
 * and swaps in the confirm action; the confirm posts the ids of selected entries, and a status of
 * 1 posts a RrefreshEvent, which Event turns into a new refresh.
 */
package com.draralia.teacher.china.module.lease.consumableshandle;

import android.os.Bundle;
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
import com.draralia.teacher.china.model.ConsumableHandleModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ConsumableHandleAdapter;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumablesHandleActivity extends BaseActivity {

    /**
     * These four views are assigned by ConsumablesHandleActivity_ViewBinding and set back to null
     * by its unbind.
     */
    RecyclerView rvData;
    TwinklingRefreshLayout refRefresh;
    TextView allHandler;
    TextView allHandlerAction;
    /**
     * The adapter holds this exact instance, so the list is only changed in place after
     * initRecycle; reassigning it would leave the adapter showing a stale list.
     */
    private ArrayList<ConsumableHandleModel.DataBean> dataList = new ArrayList<>();
    private View emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumables_handle_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initRecycle();
        getData(true);
        // The empty view's text is hidden; the view is attached only when a refresh yields no rows
        // or the response has no data.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setVisibility(View.GONE);
    }

    private ConsumableHandleAdapter hasApproveAdapter;

    /**
     * One-based page number sent as the "page" query value. For example, at page 2 a load-more
     * requests 3; if that fails, onFailed drops it back to 2, so the next load-more asks for 3
     * again.
     */
    private int page = 1;
    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;

    private void initRecycle() {
        // Recreated here before the adapter is built, so the adapter and dataList share one
        // instance.
        dataList = new ArrayList<>();
        hasApproveAdapter = new ConsumableHandleAdapter(dataList, act);
        LinearLayoutManager manager = new LinearLayoutManager(act);
        rvData.setLayoutManager(manager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(hasApproveAdapter);
        hasApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes dataList directly because the adapter is backed by that same
                // list.
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(ConsumableHandleDetailActivity.class, bundle);
            }
        });
        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getData(false);
            }
        });
    }


    /**
     * Holds the last parsed response; it is only null-checked inside onSuccess.
     */
    private ConsumableHandleModel approveListParentModel;

    /**
     * isRefresh decides whether the list is replaced or appended to, and which finish call the
     * refresh layout gets.
     */
    private void getData(boolean isRefresh) {
        String url = ConstantValues.API_HOST + "/api/resource/management/pending_collection_list/";
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page", String.valueOf(page));
        HttpManager.get(url, arrayMap, act, new HttpManager.OnResponse<ConsumableHandleModel>() {
            @Override
            public ConsumableHandleModel analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A response without a "data" key becomes null, which onSuccess treats as an empty
                // result: it clears the list and shows the empty view.
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject, ConsumableHandleModel.class);
                }
                return null;
            }

            @Override
            public void onFailed(int errorNo, String strMsg, String whatFailed) {
                super.onFailed(errorNo, strMsg, whatFailed);
                // A failed refresh keeps the rows already shown.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    // Undoes the increment from onLoadMore so the failed page is requested again.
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
            public void onSuccess(ConsumableHandleModel data) {
                approveListParentModel = data;
                if (approveListParentModel != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        if (data.getData() != null) {
                            dataList.addAll(data.getData());
                        }
                        // The empty view is set only on refresh; a load-more that returns no rows
                        // leaves the list as it is.
                        if (dataList.size() <= 0) {
                            hasApproveAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        if (data.getData() != null) {
                            dataList.addAll(data.getData());
                        }
                        refRefresh.finishLoadmore();
                    }
                    hasApproveAdapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    hasApproveAdapter.setEmptyView(emptyView);
                    hasApproveAdapter.notifyDataSetChanged();
                }
                // After each successful load, the header returns to its all_handler label and the
                // confirm action is hidden.
                allHandler.setText(R.string.all_handler);
                allHandler.setVisibility(View.VISIBLE);
                allHandlerAction.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs on the main thread. An event with isWait true is ignored. Otherwise startRefresh fires
     * onRefresh, which reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RrefreshEvent event) {
        if (!event.isWait()) {
            refRefresh.startRefresh();
        }
    }

    /**
     * Both header views send their clicks here through the binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_handler:
                allHandler.setVisibility(View.GONE);
                allHandlerAction.setVisibility(View.VISIBLE);
                allHandlerAction.setText(R.string.all_handler_confirm_get);
                // Every loaded entry, not just the visible ones, is switched to show=true before
                // the list redraws.
                for (ConsumableHandleModel.DataBean bean : dataList) {
                    bean.setShow(true);
                }
                if (hasApproveAdapter != null) {
                    hasApproveAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.all_handler_action:
                startApprove();
                break;
        }
    }

    /**
     * Only entries whose isSelect is true go into "ids". With none selected, the request is still
     * sent with an empty array.
     */
    private void startApprove() {
        final String url = ConstantValues.API_HOST + "/api/resource/management/consumables/operate_application/batch/";
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (ConsumableHandleModel.DataBean bean : dataList) {
            if (bean.isSelect()) {
                jsonArray.add(bean.getId());
            }
        }
        jsonObject.add("ids", jsonArray);
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorNo, String strMsg, String whatFailed) {
                super.onFailed(errorNo, strMsg, whatFailed);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A missing "status" gives -1, which never matches the success check, so nothing
                // is refreshed.
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsInt();
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer data) {
                cancelLoadDialog();
                // Only status 1 counts as success; any other value leaves the header in its
                // confirm state.
                if (data == 1) {
                    // A new event has isWait false, so Event above starts a refresh if it receives
                    // this event.
                    RrefreshEvent event = new RrefreshEvent();
                    postEvent(event);
                    allHandler.setText(R.string.all_handler);
                    allHandler.setVisibility(View.VISIBLE);
                    allHandlerAction.setVisibility(View.GONE);
                }
            }
        });
    }

}
