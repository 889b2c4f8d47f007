/*
 * Shows a paged list of applications waiting for the current user's review, loaded from the
 * resource management API, and lets the user approve or reject each one. A refresh resets to page
 * 1 and also fetches review counts, which are posted as TitleEvent and TitleEvent2. Load-more
 * increments the page and appends results, but only while the last response has a non-empty next
 * link. Agree opens a time-picking dialog chosen by the item's kind, and refuse opens a reason
 * dialog. Both end in startApprove, which reads the shared status, reason and getTime fields,
 * posts the review and removes the item. A RrefreshEvent whose isWait is true triggers a refresh
 * from elsewhere.
 */
package com.draralia.teacher.china.module.lease.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ApproveListParentModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.lease.ConsumableApplicationDetailActivity;
import com.draralia.teacher.china.module.lease.MaterialApplicationDetailActivity;
import com.draralia.teacher.china.module.lease.adapter.WaitApproveAdapter;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent2;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.ConsumablesApplyDialog;
import com.draralia.teacher.china.view.Dialog.MaterailApplyDialog;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitApproveFragment extends BaseFragment {
    /**
     * Package-private so WaitApproveFragment_ViewBinding can assign it from the layout.
     */
    RecyclerView rvData;


    TwinklingRefreshLayout refRefresh;

    private WaitApproveAdapter waitApproveAdapter;
    /**
     * Shared with the adapter by reference, so after initRecycle it must be changed in place
     * rather than reassigned.
     */
    private ArrayList<ApproveListParentModel.ResultsBean> dataList = new ArrayList<>();
    /**
     * Last page response; onLoadMore reads its next link to decide whether another page exists.
     */
    private ApproveListParentModel approveListParentModel;
    /**
     * One-based page number; a failed load-more decrements it again so a retry asks for the same
     * page.
     */
    private int page = 1;
    private View emptyView;
    /**
     * Written in getCount's analyseResult and read in its onSuccess; a key missing from the
     * response leaves the previous value (initially 0).
     */
    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;
    /**
     * Collection time picked in an agree dialog; cleared on every item button tap and sent only
     * when non-empty.
     */
    private String getTime = "";
    /**
     * Review decision read by startApprove: 1 for agree, 0 for refuse.
     */
    private int status;
    private String reason = "";
    /**
     * Error text from the last review response, shown as a toast when the server returns status 0.
     */
    private String errorStr;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        initRecycle();
        getData(true);
        // Inflated after getData starts; getData's success callback passes it to setEmptyView when
        // no results come back.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        // The empty layout is shown without its tv_empty label.
        tvEmpty.setVisibility(View.GONE);
    }

    private void initRecycle() {
        // Created before the adapter so the adapter and this fragment hold the same list instance.
        dataList = new ArrayList<>();
        waitApproveAdapter = new WaitApproveAdapter(dataList, act);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(linearLayoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(waitApproveAdapter);
        waitApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @ Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Detail screens get needApprove true plus the item; kind 0 opens the material
                // detail and any other kind the consumable detail.
                Bundle bundle = new Bundle();
                bundle.putBoolean("needApprove", true);
                // Relies on ResultsBean implementing Parcelable; otherwise this cast throws.
                bundle.putParcelable("data", (Parcelable) dataList.get(position));
                if (dataList.get(position).getKind() == 0) {
                    openActivity(MaterialApplicationDetailActivity.class, bundle);
                } else {
                    openActivity(ConsumableApplicationDetailActivity.class, bundle);
                }
            }
        });
        waitApproveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @ Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Cleared so a time or reason from an earlier dialog is not sent with this item's
                // review.
                getTime = "";
                reason = "";
                switch (view.getId()) {
                    case R.id.tv_agree:
                        // Kind 0 gets the material dialog, which is given the item's start and end
                        // times; other kinds get the consumables dialog.
                        if (dataList.get(position).getKind() == 0) {
                            status = 1;
                            showAgreeReason(dataList.get(position), position);
                        } else {
                            status = 1;
                            consumablesShowAgreeReason(dataList.get(position), position);
                        }
                        break;
                    case R.id.tv_refuse:
                        // Refusal always goes through the reason dialog, whatever the item's kind.
                        status = 0;
                        showRefuseReason(dataList.get(position), position);

                        break;
                }
            }
        });
        refRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @ Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh restarts at page 1; getData(true) also reloads the counts.
                page = 1;
                getData(true);
            }

            @ Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Ends load-more without a request when there is no response yet or next is empty,
                // e.g. after the last page.
                if (approveListParentModel == null || StringUtil.isEmpty(approveListParentModel.getNext())) {
                    refRefresh.finishLoadmore();
                } else {
                    // Incremented before the request; onFailed undoes it.
                    page++;
                    getData(false);
                }

            }
        });
    }

    //拒绝借用弹窗
    private void showRefuseReason(ApproveListParentModel.ResultsBean item, int position) {
        PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("").setImageResId(-1).setTitle(getResources().getString(R.string.purchase_refuse_dialog)).
                setNative(getResources().getString(R.string.cancel)).setPositive(getResources().getString(R.string.purchase_confirm)).setSingle(false).
                setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The typed reason is sent as the rejection text and may be empty.
                        reason = dialog.getEditReason();
                        status = 0;
                        startApprove(item, position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    //同意借用弹窗
    private void showAgreeReason(ApproveListParentModel.ResultsBean item, int position) {
        // The item's start and end times are handed to the dialog for picking a collection time.
        MaterailApplyDialog dialog = new MaterailApplyDialog(act, item.getStart_time(), item.getEnd_time());
        dialog.setMessage("").setImageResId(-1).setTitle(getResources().getString(R.string.borrow_get_time)).
                setNative(getResources().getString(R.string.cancel)).setPositive(getResources().getString(R.string.purchase_confirm)).setSingle(false).
                setOnClickBottomListener(new MaterailApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        status = 1;
                        startApprove(item, position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onTimeChoiceClick(String s) {
                        // Kept both for the request body and in GlobalParams.preTime.
                        getTime = s;
                        GlobalParams.preTime = getTime;
                    }
                }).show();
    }

    //耗材申请借用弹窗
    private void consumablesShowAgreeReason(ApproveListParentModel.ResultsBean item, int position) {
        ConsumablesApplyDialog dialog = new ConsumablesApplyDialog(act);
        dialog.setMessage("").setImageResId(-1).setTitle(getResources().getString(R.string.borrow_get_time)).
                setNative(getResources().getString(R.string.cancel)).setPositive(getResources().getString(R.string.purchase_confirm)).setSingle(false).
                setOnClickBottomListener(new ConsumablesApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        status = 1;
                        startApprove(item, position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onTimeChoiceClick(String s) {
                        // Same handling as in the material dialog: stored for the request and in
                        // GlobalParams.preTime.
                        getTime = s;
                        GlobalParams.preTime = getTime;
                    }
                }).show();
    }

    private void startApprove(ApproveListParentModel.ResultsBean item, int position) {
        // The item id fills the path, e.g. id 42 gives .../application/42/review/; %1$d requires
        // getId to return an integer type.
        String url = ConstantValues.API_HOST + String.format("/api/resourcemanagement/resource/management/application/%1$d/review/", item.getId());
        JsonObject jsonObject = new JsonObject();
        // Body sends approve as 1 or 0 and rejection as the reason, which is empty on agree.
        // collection_time is added only if a time was picked.
        jsonObject.addProperty("approve", status);
        jsonObject.addProperty("rejection", reason);
        if (!TextUtils.isEmpty(getTime)) {
            jsonObject.addProperty("collection_time", getTime);
        }
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @ Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @ Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @ Override
            public void onFailed(int errorCode, String errorLog, String code) {
                super.onFailed(errorCode, errorLog, code);
                // The loading dialog is dismissed on failure as well as on completion.
                cancelLoadDialog();
            }

            @ Override
            public Integer analyseResult(String result) {

                // Returns the response's status field, or -1 when it is absent. An error field is
                // copied into errorStr for the toast in onSuccess.
                JsonParser parser = new JsonParser();
                JsonObject responseJson = parser.parse(result).getAsJsonObject();
                if (responseJson.has("status")) {
                    // This local shadows the fragment's status field.
                    Integer status = responseJson.get("status").getAsInt();
                    if (responseJson.has("error")) {
                        errorStr = responseJson.get("error").getAsString();
                    }
                    return status;
                } else {
                    return -1;
                }


            }

            @ Override
            public void onSuccess(Integer status) {
                cancelLoadDialog();
                // Server status 1 or 0 both remove the item and post TitleChangeEvent; 0 also
                // shows errorStr. -1 or any other value leaves the list unchanged.
                if (status == 1) {
                    // Removed by object, while the animation uses the position captured when the
                    // button was tapped.
                    dataList.remove(item);
                    waitApproveAdapter.notifyItemRemoved(position);
                    // Once the last row is removed, startRefresh reloads page 1, which also sets
                    // the empty view if nothing is left.
                    if (dataList.size() <= 0) {
                        dataList.clear();
                        refRefresh.startRefresh();
                    }
                    TitleChangeEvent textChangeEvent = new TitleChangeEvent();
                    postEvent(textChangeEvent);
                } else if (status == 0) {
                    showToast(errorStr);
                    dataList.remove(item);
                    waitApproveAdapter.notifyItemRemoved(position);
                    if (dataList.size() <= 0) {
                        dataList.clear();
                        refRefresh.startRefresh();
                    }
                    TitleChangeEvent textChangeEvent = new TitleChangeEvent();
                    postEvent(textChangeEvent);
                }
            }
        });
    }

    private void getData(boolean isRefresh) {
        // Counts are refetched only on refresh, not on load-more.
        if (isRefresh) {
            getCount();
        }
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/application/";
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // pending=1 restricts the list to applications awaiting review.
        map.put("pending", String.valueOf(1));
        HttpManager.get(url, map, act, new HttpManager.OnResponse< ApproveListParentModel >() {
            @ Override
            public  ApproveListParentModel analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(result);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // A response without data yields null, and onSuccess then clears the list and
                // shows the empty view.
                if (jsonObject.has("data")) {
                    JsonElement data = jsonObject.get("data");
                    return JsonUtils.fromJson(data.getAsJsonObject(),  ApproveListParentModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int errorCode, String errorLog, String code) {
                super.onFailed(errorCode, errorLog, code);
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    // Reverts the page++ from onLoadMore.
                    page--;
                    refRefresh.finishLoadmore();
                }
            }

            @ Override
            public void onCompleted() {
                super.onCompleted();
                // Finishes the refresh or load-more again here; onSuccess and onFailed may already
                // have done so.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
                    refRefresh.finishLoadmore();
                }
            }

            @ Override
            public void onSuccess( ApproveListParentModel approveListParentModel) {
                // Stored even when null, which makes onLoadMore stop requesting further pages.
                WaitApproveFragment.this.approveListParentModel = approveListParentModel;
                if ( WaitApproveFragment.this.approveListParentModel != null) {
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        if (approveListParentModel.getResults() != null)
                            dataList.addAll(approveListParentModel.getResults());
                        // The empty view is set only on a refresh that returns no rows.
                        if (dataList.size() <= 0) {
                            waitApproveAdapter.setEmptyView(emptyView);
                        }
                        // Posts the list's total count as the title count, alongside the
                        // TitleEvent that getCount posts.
                        TitleEvent titleEvent = new TitleEvent();
                        titleEvent.setCount(WaitApproveFragment.this.approveListParentModel.getCount());
                        postEvent(titleEvent);
                    } else {
                        // Load-more appends the new page's rows after the existing ones.
                        if (approveListParentModel.getResults() != null)
                            dataList.addAll(approveListParentModel.getResults());
                        refRefresh.finishLoadmore();
                    }
                    waitApproveAdapter.notifyDataSetChanged();
                } else {
                    dataList.clear();
                    waitApproveAdapter.setEmptyView(emptyView);
                    waitApproveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getCount() {
        String url = ConstantValues.API_HOST + "/api/resource/management/application/statistics/";
        HttpManager.get(url, act, new HttpManager.OnResponse< Object>() {
            @ Override
            public  Object analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject responseJson = parser.parse(result).getAsJsonObject();
                if (responseJson.has("data")) {
                    JsonObject data = responseJson.get("data").getAsJsonObject();
                    if (data.has("num_of_pending_review")) {
                        num_of_pending_review = data.get("num_of_pending_review").getAsInt();
                    }
                    if (data.has("num_of_reviewed_by_myself")) {
                        num_of_reviewed_by_myselfa = data.get("num_of_reviewed_by_myself").getAsInt();
                    }
                }
                return null;
            }

            @ Override
            public void onSuccess( Object o) {
                // TitleEvent carries the pending count and TitleEvent2 the count reviewed by this
                // user.
                TitleEvent titleEvent = new TitleEvent();
                titleEvent.setCount(num_of_pending_review);
                postEvent(titleEvent);
                //审批过的数量
                TitleEvent2 titleEvent2 = new TitleEvent2();
                titleEvent2.setCount(num_of_reviewed_by_myselfa);
                postEvent(titleEvent2);
            }
        });
    }
    /**
     * Delivered on the main thread because it drives the refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RrefreshEvent event) {
        if (event.isWait()) {
            refRefresh.startRefresh();
        }
    }

}
