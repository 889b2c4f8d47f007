/*
 * Shows a teacher's borrowed-material records in two tabs, pending pickup and pending return, and
 * lets the user confirm a batch of them. Each load sends the current tab status and page to a GET
 * endpoint. showData then turns the parsed model into header items, each wrapping one detail item
 * with a record list, inside dataList, which the expandable adapter displays. Refresh resets page
 * to 1 and rebuilds the groups, while load-more moves to the next page and either adds groups or
 * extends existing ones. The batch buttons set a show flag on the records and post the selected
 * ids. On success they fire a PurchaseEvent that leads back to a reload here.
 */
package com.draralia.teacher.china.module.lease.materialhandle;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.lease.MaterailHandleListDetailBean;
import com.draralia.teacher.china.model.lease.MaterailHandleListHeadBean;
import com.draralia.teacher.china.model.lease.MaterailHandleListModel;
import com.draralia.teacher.china.model.lease.MaterailHandleListModel.OverDueBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.MaterailHandleAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterailHandleActivity extends BaseActivity {

    /**
     * Assigned by MaterailHandleActivity_ViewBinding during ButterKnife.bind in onCreate, and set
     * back to null by its unbind.
     */
    TitleBar titleBar;
    TextView tvPending;
    TextView tvProcessed;
    RecyclerView rvApproval;
    TwinklingRefreshLayout refreshLayout;
    TextView allHandler;
    TextView allHandlerAction;

    private MaterailHandleAdapter adapter;

    /**
     * dataList is the one list the adapter is built on; showData changes it in place and hands the
     * same object back through setNewData.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    /**
     * Each of these holds the header item built for its category, so a later page can find that
     * header and append records to its detail item instead of adding a second header; all three
     * are cleared together with dataList on page 1.
     */
    private List<MultiItemEntity> unChaim = new ArrayList<>();
    private List<MultiItemEntity> overDue = new ArrayList<>();
    private List<MultiItemEntity> toBeReturn = new ArrayList<>();

    // 1 = items to be picked up, 4 = items to be returned
    private int is_purchased = 0;
    /**
     * 1-based page sent with each load; incremented before a load-more request and decremented
     * again in onCompleted when that request fails, so the next load-more asks for the same page.
     */
    private int page = 1;
    private List<MaterailHandleListModel.OverDueBean> over_due = new ArrayList<>();
    private List<MaterailHandleListModel.OverDueBean> to_be_returned = new ArrayList<>();
    private List<MaterailHandleListModel.OverDueBean> unclaimed = new ArrayList<>();

    /**
     * Builds the views and the refresh listener, then loads page 1 of the pickup tab; is_purchased
     * is set to 1 before the first request because setDataList sends it as the status parameter.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
        is_purchased = 1;
        setDataList();
    }

    /**
     * Starts on the pending tab with a count of 0 until the first response replaces it, and builds
     * the adapter on dataList so showData only has to change that list. The item click listener
     * does nothing.
     */
    private void initView() {
        titleBar.setTitle(getResources().getString(R.string.borrow_purchase_handle));
        tvPending.setSelected(true);
        tvProcessed.setText(R.string.hold_back);
        tvPending.setText(String.format(getString(R.string.hold_get), 0));
        adapter = new MaterailHandleAdapter(dataList);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * Pull-to-refresh restarts from page 1 so showData clears the old groups, and load-more moves
     * to the next page so showData adds to them. Both reuse the current is_purchased, so the tab
     * chosen last decides which records are fetched.
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                setDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                setDataList();
            }
        });
    }

    /**
     * Handles the four views wired by the view binding. A tab click changes is_purchased and calls
     * startRefresh, which drives onRefresh above and reloads page 1; the loops clear every
     * record's show flag so the old list leaves selection mode. all_handler enters selection mode
     * and all_handler_action submits the selection.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending:
                cancelSelect();
                tvPending.setSelected(true);
                is_purchased = 1;
                refreshLayout.startRefresh();
                allHandler.setText(R.string.all_handler);
                allHandler.setVisibility(View.VISIBLE);
                allHandlerAction.setVisibility(View.GONE);
                for (MultiItemEntity item : dataList) {
                    if (item instanceof MaterailHandleListDetailBean) {
                        List<OverDueBean> list = ((MaterailHandleListDetailBean) item).getLesssons();
                        for (OverDueBean bean : list) {
                            bean.setShow(false);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_processed:
                cancelSelect();
                tvProcessed.setSelected(true);
                is_purchased = 4;
                refreshLayout.startRefresh();
                allHandler.setText(R.string.all_handler);
                allHandler.setVisibility(View.VISIBLE);
                allHandlerAction.setVisibility(View.GONE);
                for (MultiItemEntity item : dataList) {
                    if (item instanceof MaterailHandleListDetailBean) {
                        List<OverDueBean> list = ((MaterailHandleListDetailBean) item).getLesssons();
                        for (OverDueBean bean : list) {
                            bean.setShow(false);
                        }
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.all_handler:
                // In the pickup tab only records whose over_due is 0 get their show flag set; in
                // the return tab every record does.
                if (is_purchased == 1) {
                    allHandler.setVisibility(View.GONE);
                    allHandlerAction.setVisibility(View.VISIBLE);
                    allHandlerAction.setText(R.string.all_handler_confirm_get);
                    for (MultiItemEntity item : dataList) {
                        if (item instanceof MaterailHandleListDetailBean) {
                            List<OverDueBean> list = ((MaterailHandleListDetailBean) item).getLesssons();
                            for (OverDueBean bean : list) {
                                if (bean.getOver_due() == 0) {
                                    bean.setShow(true);
                                }
                            }
                        }
                    }
                } else {
                    allHandler.setVisibility(View.GONE);
                    allHandlerAction.setVisibility(View.VISIBLE);
                    allHandlerAction.setText(R.string.all_handler_confirm_back);
                    for (MultiItemEntity item : dataList) {
                        if (item instanceof MaterailHandleListDetailBean) {
                            List<OverDueBean> list = ((MaterailHandleListDetailBean) item).getLesssons();
                            for (OverDueBean bean : list) {
                                bean.setShow(true);
                            }
                        }
                    }

                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.all_handler_action:
                // The option_status sent is 1 from the pickup tab and 2 from the return tab,
                // unlike is_purchased, which uses 1 and 4.
                if (is_purchased == 1) {
                    startApprove(1);
                } else {
                    startApprove(2);
                }
                break;
        }
    }

    /**
     * Collects the id of every record whose select flag is set, across all detail items, and posts
     * them as record_ids with option_status. With nothing selected the array is sent empty. Only a
     * response status of 1 counts as success.
     */
    private void startApprove(int option_status) {
        String url = ConstantValues.API_HOST + "/api/resource/management/borrow-return-manage/batch/";
        JsonObject json = new JsonObject();
        json.addProperty("option_status", option_status);
        JsonArray jsonArray = new JsonArray();

        for (MultiItemEntity item : dataList) {
            if (item instanceof MaterailHandleListDetailBean) {
                List<OverDueBean> list = ((MaterailHandleListDetailBean) item).getLesssons();
                for (OverDueBean bean : list) {
                    if (bean.isSelect()) {
                        jsonArray.add(Integer.valueOf(bean.getId()));
                    }
                }
            }
        }
        json.add("record_ids", jsonArray);
        // The load dialog opens in onStart and is dismissed in onCompleted, onFailed and
        // onSuccess, so it closes whichever callback ends the request.
        HttpManager.post(url, json, act, new HttpManager.OnResponse<Integer>() {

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
            public void onFailed(int code, String message, String detailCode) {
                super.onFailed(code, message, detailCode);
                cancelLoadDialog();
            }

            // Returns -1 when the body has no status field, and onSuccess treats that like any
            // other value but 1: nothing on screen changes.
            @Override
            public Integer analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("status")) {
                    return json.get("status").getAsInt();
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer result) {
                cancelLoadDialog();
                // Both tabs do the same thing on status 1. They post a PurchaseEvent, the type
                // getClassData subscribes to for its refresh, and put the buttons back in the
                // all_handler state.
                if (result == 1) {
                    if (is_purchased == 1) {
                        PurchaseEvent message = new PurchaseEvent();
                        postEvent(message);
                        allHandler.setText(R.string.all_handler);
                        allHandler.setVisibility(View.VISIBLE);
                        allHandlerAction.setVisibility(View.GONE);
                    } else if(is_purchased == 4){
                        PurchaseEvent message = new PurchaseEvent();
                        postEvent(message);
                        allHandler.setText(R.string.all_handler);
                        allHandler.setVisibility(View.VISIBLE);
                        allHandlerAction.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Clears both tab highlights so the caller can then select exactly one.
     */
    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    /**
     * Requests one page of records for the current tab. The parser returns the model read from
     * data.results, or null when either key is absent, and a null result leaves the list as it
     * was.
     */
    private void setDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("status", "" + is_purchased);
        params.put("page", "" + page);
        HttpManager.get("/api/resourcemanagement/resource/management/recyclables-application/teacher/", params, act, new HttpManager.OnResponse<MaterailHandleListModel>() {
            @Override
            public MaterailHandleListModel analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("data")) {
                    JsonObject data = json.get("data").getAsJsonObject();
                    if (data.has("results")) {
                        data = data.get("results").getAsJsonObject();
                        return JsonUtils.fromJson(data, MaterailHandleListModel.class);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(MaterailHandleListModel result) {
                if (result != null) {
                    showData(result);
                    allHandler.setText(R.string.all_handler);
                    allHandler.setVisibility(View.VISIBLE);
                    allHandlerAction.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A failed load-more undoes its page++ so the same page is requested again, while
                // a failed refresh keeps page at 1. Both finish calls run in every case, so
                // whichever indicator was started gets stopped.
                if (!isSuccess() && page > 1) page--;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Builds header and detail items from the model for the current tab. On page 1 all four lists
     * are cleared first, and later pages add to them. Each new header takes its kind from the
     * status of its category's first record and wraps one detail item holding that category's
     * list.
     */
    private void showData(MaterailHandleListModel model) {
        if (is_purchased == 1) {
            // The pending count is the size of this response's unclaimed list, so after a
            // load-more it shows that page's count, not a running total.
            tvPending.setText(String.format(getString(R.string.hold_get), model.getUnclaimed().size()));
            if (page == 1) {
                dataList.clear();
                unChaim.clear();
                overDue.clear();
                toBeReturn.clear();
            }
            // In the pickup tab every page with records adds its own header, since nothing here
            // looks for an existing one.
            List<OverDueBean> unclaimed = model.getUnclaimed();
            if (unclaimed != null && !unclaimed.isEmpty()) {
                MaterailHandleListHeadBean bean1 = new MaterailHandleListHeadBean();
                bean1.setKind(unclaimed.get(0).getStatus());
                MaterailHandleListDetailBean show1 = new MaterailHandleListDetailBean();
                show1.setLesssons(unclaimed);
                bean1.addSubItem(show1);
                unChaim.add(bean1);
                dataList.add(bean1);
            }
        }
        if (is_purchased == 4) {
            if (page == 1) {
                dataList.clear();
                unChaim.clear();
                overDue.clear();
                toBeReturn.clear();
            }
            List<OverDueBean> over_due = model.getOver_due();
            if (over_due != null && !over_due.isEmpty()) {
                // The first page with over_due records creates the header and adds it to dataList;
                // the else branch handles every later page.
                if (overDue.isEmpty()) {
                    MaterailHandleListHeadBean bean1 = new MaterailHandleListHeadBean();
                    bean1.setKind(over_due.get(0).getStatus());
                    MaterailHandleListDetailBean show1 = new MaterailHandleListDetailBean();
                    show1.setLesssons(over_due);
                    bean1.addSubItem(show1);
                    overDue.add(bean1);
                    dataList.addAll(overDue);
                } else {
                    // later pages are appended to the existing group
                    for (MultiItemEntity entity : overDue) {
                        if (entity instanceof MaterailHandleListHeadBean) {
                            MaterailHandleListHeadBean head = (MaterailHandleListHeadBean) entity;
                            // Only a header whose kind is -1 receives the new records, where kind
                            // was set from the first over_due record's status when the header was
                            // made.
                            if (head.getKind() == -1 && head.hasSubItem()) {
                                MaterailHandleListDetailBean detail = head.getSubItem(0);
                                detail.getLesssons().addAll(over_due);
                            }
                        }
                    }
                }
            }
            List<OverDueBean> to_be_returned = model.getTo_be_returned();
            if (to_be_returned != null && !to_be_returned.isEmpty()) {
                // Same scheme as over_due: the first page creates the header and later pages go
                // through the else branch.
                if (toBeReturn.isEmpty()) {
                    MaterailHandleListHeadBean bean1 = new MaterailHandleListHeadBean();
                    bean1.setKind(to_be_returned.get(0).getStatus());
                    MaterailHandleListDetailBean show1 = new MaterailHandleListDetailBean();
                    show1.setLesssons(to_be_returned);
                    bean1.addSubItem(show1);
                    toBeReturn.add(bean1);
                    dataList.addAll(toBeReturn);
                } else {
                    for (MultiItemEntity entity : toBeReturn) {
                        if (entity instanceof MaterailHandleListHeadBean) {
                            MaterailHandleListHeadBean head = (MaterailHandleListHeadBean) entity;
                            // Only a header whose kind is 4 receives the new records, kind again
                            // coming from the first to_be_returned record's status.
                            if (head.getKind() == 4 && head.hasSubItem()) {
                                MaterailHandleListDetailBean detail = head.getSubItem(0);
                                detail.getLesssons().addAll(to_be_returned);
                            }
                        }
                    }
                }

            }
        }


        // Both branches end with expandAll, so every header opens and shows its detail item.
        // setNewData hands the same dataList back to the adapter before the refresh.
        if (adapter == null) {
            adapter = new MaterailHandleAdapter(dataList);
            rvApproval.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvApproval.setNestedScrollingEnabled(false);
            rvApproval.setFocusable(false);
            rvApproval.setAdapter(adapter);
            adapter.expandAll();
        } else {
            rvApproval.setNestedScrollingEnabled(false);
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }


        // An empty first page shows the empty layout, while an empty later page leaves the rows
        // already shown in place.
        if (page == 1) {
            if (dataList != null&&dataList.isEmpty()) {
                adapter.setEmptyView(getEmptyView());
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Inflates the empty-state layout without a parent and hides its text view, so only the rest
     * of that layout shows.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Runs on the main thread for each PurchaseEvent, including the one startApprove posts after a
     * successful batch, and reloads page 1 through the refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refreshLayout.startRefresh();
    }

    /**
     * Layout for this screen; it has to contain every id the view binding looks up, or the lookup
     * throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_materail_handle_list;
    }

    /**
     * ButterKnife.bind creates MaterailHandleActivity_ViewBinding, which looks up views in the
     * window's decor view and assigns the fields declared above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
