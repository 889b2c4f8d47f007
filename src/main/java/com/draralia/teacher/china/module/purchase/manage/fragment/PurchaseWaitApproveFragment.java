/*
 * Shows a paged list of purchase applications that are not yet audited (type 1, is_audited 0) and
 * lets the user agree to or refuse each one. Pull-to-refresh reloads from page 1 and replaces the
 * list, while load-more appends the next page only if the last response reported a next link. For
 * applications with multiple items, the agree and refuse buttons first show a choice dialog that
 * can open the detail screen instead. Single-item agrees post the audit at once, and every refusal
 * goes through a reason dialog. The shared fields status and reason are set just before
 * startApprove reads them, and a successful audit clears the list, restarts the refresh and posts
 * a TitleChangeEvent.
 */
package com.draralia.teacher.china.module.purchase.manage.fragment;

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
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseWaitApproveAdapter;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyDetailActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseWaitApproveFragment extends BaseFragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.ref_refresh)
    TwinklingRefreshLayout refRefresh;

    private PurchaseWaitApproveAdapter waitApproveAdapter;
    /**
     * initRecycle replaces this list and hands the new instance to the adapter; afterwards the
     * code only clears and appends to it, and the click handlers index into it by adapter
     * position.
     */
    private ArrayList<PurchaseHistoryModel.ResultsBean> dataList = new ArrayList<>();
    /**
     * The last page response; onLoadMore reads its next link to decide whether another page
     * exists. It is null after a response with no "results" key.
     */
    private PurchaseHistoryModel approveListParentModel;
    /**
     * A 1-based page number sent with each request. Refresh resets it to 1, and load-more
     * increments it before requesting. A failed load-more decrements it again, so a failed fetch
     * of page 3 leaves it at 2.
     */
    private int page = 1;
    private int page_size = 10;
    private View emptyView;
    private int num_of_pending_review = 0;//待审请
    private int num_of_reviewed_by_myselfa = 0;//我已审批
    /**
     * The rejection remark typed into the reason dialog; it is sent only when status is 3.
     */
    private String reason = "";
    /**
     * The audit_status that startApprove sends: callers set it to 2 for agree or 3 for refuse
     * right before each call.
     */
    private int status;
    private  String errorStr;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycleview;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Inflated once with no parent and reused whenever a load leaves the list empty.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_purchase, null, false);
        initRecycle();
        // The first load is a refresh, so it replaces the list with page 1.
        getData(true);
    }

    private void initRecycle() {
        dataList = new ArrayList<>();
        waitApproveAdapter = new PurchaseWaitApproveAdapter(R.layout.item_purchase_wait_approve, dataList,act);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(layoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(waitApproveAdapter);
        // Agree on a single-item application posts the audit directly, but refuse always asks for
        // a reason first. Multi-item applications get a choice dialog for either button.
        waitApproveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PurchaseHistoryModel.ResultsBean resultsBean = (PurchaseHistoryModel.ResultsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_agree://同意
                        if (resultsBean.isHas_multiple_items()) {
                            showAgreeDialog(dataList.get(position), position);
                        } else {
                            // This must be set before the call because startApprove reads the
                            // field rather than taking a parameter.
                            status = 2;
                            startApprove(dataList.get(position), position);
                        }
                        break;
                    case R.id.tv_refuse://拒绝
                        if (resultsBean.isHas_multiple_items()) {
                            showRefuseDialog(dataList.get(position), position);
                        } else {
                            showRefuseReason(dataList.get(position), position);
                        }
                        break;
                }
            }
        });
        // Tapping a row opens the detail screen for that application, passing its id under
        // "application_id".
        waitApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle args = new Bundle();
                args.putInt("application_id", dataList.get(position).getId());
                openActivity(PurchaseApplyDetailActivity.class, args);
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
                // Another page is requested only when the previous response has a non-empty next
                // link; otherwise the load-more indicator is stopped at once.
                if (approveListParentModel != null && !StringUtil.isEmpty(approveListParentModel.getNext())) {
                    page++;
                    getData(false);
                } else {
                    refRefresh.finishLoadmore();
                }
            }
        });
    }

    /**
     * Posts an audit to apply_orders/{id}/audit/ with status and batch 1. For example, status 3
     * with reason "x" sends {"audit_status":3,"batch":1,"audit_remark":"x"}.
     */
    private void startApprove(PurchaseHistoryModel.ResultsBean resultsBean, final int position) {
        String url = ConstantValues.API_HOST + String.format("/api/purchase/apply_orders/%1$d/audit/", resultsBean.getId());
        JsonObject object = new JsonObject();
        object.addProperty("audit_status", status);
        object.addProperty("batch", 1);
        if (status == 3) {
            //拒绝
            object.addProperty("audit_remark", reason);
        }
        HttpManager.post(url, object, act, new HttpManager.OnResponse<Integer>() {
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
            public Integer analyseResult(String response) {
                JsonElement object = new JsonParser().parse(response);
                if (object.getAsJsonObject().has("msg")) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, String netErr) {
                super.onFailed(errCode, errMsg, netErr);
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(Integer object) {
                cancelLoadDialog();
                // On success the list is emptied before startRefresh, whose onRefresh resets page
                // to 1 and reloads. The TitleChangeEvent lets other listeners update after the
                // audit.
                if(object==1){
                    dataList.clear();
                    waitApproveAdapter.notifyDataSetChanged();
                    refRefresh.startRefresh();
                    TitleChangeEvent t = new TitleChangeEvent();
                    postEvent(t);
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it may touch the adapter and refresh layout; it does the same
     * clear-and-reload as a successful audit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TitleChangeEvent event) {
        dataList.clear();
        waitApproveAdapter.notifyDataSetChanged();
        refRefresh.startRefresh();
    }

    /**
     * Loads the current page. With isRefresh the result replaces the list, otherwise it is
     * appended. Refresh callers set page to 1 first. Example query:
     * page=2&page_size=10&type=1&is_audited=0.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            getCount();
        }
        String url = ConstantValues.API_HOST+"/api/purchase/apply_orders/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(page_size));
        params.put("type", "1");
        params.put("is_audited", "0");

        ArrayMap<String, String> headers = new ArrayMap<>();
        // If the cookie lookup throws, the stack trace is printed and the request goes out without
        // a Cookie header.
        try {
            String cookies = HttpManager.cookieHeader(act, url);
            headers.put("Cookie", cookies);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<PurchaseHistoryModel>() {
            @Override
            public PurchaseHistoryModel analyseResult(String response) {
                JsonElement rootElement = new JsonParser().parse(response);
                JsonObject rootObject = rootElement.getAsJsonObject();
                if (rootObject.has("results")) {
                    return JsonUtils.fromJson(response, PurchaseHistoryModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, String netErr) {
                super.onFailed(errCode, errMsg, netErr);
                // A failed refresh only stops its indicator. A failed load-more also undoes the
                // page increment, so the next load-more asks for the same page again.
                if (isRefresh) {
                    refRefresh.finishRefreshing();
                } else {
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
            public void onSuccess(PurchaseHistoryModel object) {
                // Kept even when null so that onLoadMore sees the latest next link, or none.
                approveListParentModel = object;
                if (approveListParentModel != null) {
                    // A refresh replaces the content and shows the empty view when no rows came
                    // back. It also posts the response's total count in a TitleEvent.
                    if (isRefresh) {
                        refRefresh.finishRefreshing();
                        dataList.clear();
                        if (object.getResults() != null)
                            dataList.addAll(object.getResults());
                        if (dataList.size() <= 0){
                            waitApproveAdapter.setEmptyView(emptyView);
                        }
                        TitleEvent event = new TitleEvent();
                        event.setCount(approveListParentModel.getCount());
                        postEvent(event);
                    } else {
                        // A load-more appends the page to the existing rows.
                        if (object.getResults() != null)
                            dataList.addAll(object.getResults());
                        refRefresh.finishLoadmore();
                    }
                    waitApproveAdapter.notifyDataSetChanged();
                } else {
                    // A response without results clears the list and shows the empty view.
                    dataList.clear();
                    waitApproveAdapter.setEmptyView(emptyView);
                    waitApproveAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getCount() {
    }

    /**
     * This is the choice dialog for refusing a multi-item application. The positive button opens
     * the detail screen, and the negative button goes on to the reason dialog and then the audit
     * post.
     */
    private void showRefuseDialog(final PurchaseHistoryModel.ResultsBean resultsBean, final int position) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_multiple))
                .setNative(getResources().getString(R.string.purchase_refuse))
                .setPositive(getResources().getString(R.string.purchase_single_apply))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("application_id", dataList.get(position).getId());
                        openActivity(PurchaseApplyDetailActivity.class, bundle);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        showRefuseReason(resultsBean, position);
                        dialog.dismiss();
                    }
                })
                .show();
        dialog.editHide();
    }

    /**
     * Confirming reads the typed reason, sets status to 3 and posts the audit; cancelling only
     * closes the dialog.
     */
    private void showRefuseReason(final PurchaseHistoryModel.ResultsBean resultsBean, final int position) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        reason = dialog.getEditReason();
                        status = 3;
                        startApprove(resultsBean, position);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * This mirrors showRefuseDialog for agreeing. Here the negative button posts the audit with
     * status 2, and the positive button opens the detail screen.
     */
    private void showAgreeDialog(final PurchaseHistoryModel.ResultsBean resultsBean, final int position) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_multiple))
                .setNative(getResources().getString(R.string.purchase_agree))
                .setPositive(getResources().getString(R.string.purchase_single_apply))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("application_id", dataList.get(position).getId());
                        openActivity(PurchaseApplyDetailActivity.class, bundle);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        status = 2;
                        startApprove(resultsBean, position);
                        dialog.dismiss();
                    }

                })
                .show();
        dialog.editHide();
    }

    /**
     * Restarts the refresh only when isWait is true; events with isWait false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RrefreshEvent event) {
        if (event.isWait()) {
            refRefresh.startRefresh();
        }
    }

}
