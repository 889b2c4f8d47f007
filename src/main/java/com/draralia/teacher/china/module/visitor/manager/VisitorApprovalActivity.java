/*
 * Screen that lists visitor reservations under two tabs, pending (status 0) and processed (status
 * 1), and pages through them with pull-to-refresh and load-more. The tab choice in is_purchased
 * and the page counter are shared by the click handlers, the refresh listener and setDataList,
 * which sends both as query parameters. showData appends each page to dataList, which the adapter
 * also holds. Agreeing or refusing posts an audit request, and a success reply triggers a full
 * refresh from page 1.
 */
package com.draralia.teacher.china.module.visitor.manager;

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
import com.draralia.teacher.china.model.visitor.VisitorHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.visitor.adapter.VisitorApproveAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//访客预约审批
public class VisitorApprovalActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_pending)
    TextView tvPending;
    @BindView(R.id.tv_processed)
    TextView tvProcessed;
    @BindView(R.id.rv_approval)
    RecyclerView rvApproval;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here changes what the
     * adapter shows once it is notified.
     */
    private List<VisitorHistoryModel.DataBean> dataList = new ArrayList<>();
    private VisitorApproveAdapter adapter;
    /**
     * Sent as the "status" query parameter, and also decides whether showData updates the pending
     * count on the tab.
     */
    private int is_purchased = 0;                   //0 为待审核 1为已处理
    /**
     * 1-based page number. Refresh resets it to 1, load-more raises it, and failed or empty loads
     * step it back.
     */
    private int page = 1;

    /**
     * initView must run before setDataList because showData expects the adapter and the
     * RecyclerView to be set up already.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
        setDataList();
    }

    private void initView() {

        titleBar.setTitle(R.string.visitor_approval);
        tvPending.setSelected(true);
        tvProcessed.setText(R.string.car_finish);
        tvPending.setText(String.format(getString(R.string.car_pending_buy), 0));

        // Created here before any data arrives, so showData normally takes its else branch.
        adapter = new VisitorApproveAdapter(R.layout.item_visitor_approve, dataList, act);

        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);

        // Looks up by position in dataList, which holds the same items as the adapter, and passes
        // the reservation id to the detail screen.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("application_id", dataList.get(position).getId());
                openActivity(VisitorApprovalDetailActivity.class, bundle);
            }
        });

        // Receives taps on the tv_agree and tv_refuse ids that the adapter registered for each
        // row.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VisitorHistoryModel.DataBean item = (VisitorHistoryModel.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_agree:
                        startAgree(item, position);
                        break;
                    case R.id.tv_refuse:
                        showRefuseReason(item, position);
                        break;

                }

            }
        });
    }

    /**
     * Refresh restarts from page 1 so showData clears the list. Load-more requests the next page,
     * which is appended.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_approval;
    }

    /**
     * Switching tabs changes is_purchased and then calls startRefresh, which reaches onRefresh and
     * reloads page 1 for the chosen status.
     */
    @OnClick({R.id.tv_pending, R.id.tv_processed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending:
                cancelSelect();
                tvPending.setSelected(true);
                is_purchased = 0;
                refreshLayout.startRefresh();
                break;
            case R.id.tv_processed:
                cancelSelect();
                tvProcessed.setSelected(true);
                is_purchased = 1;
                refreshLayout.startRefresh();
                break;
        }
    }

    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    /**
     * The response is parsed into VisitorHistoryModel. Whatever the outcome, onCompleted stops
     * both the refresh and load-more indicators.
     */
    private void setDataList() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("status", is_purchased + "");
        arrayMap.put("page", page + "");

        HttpManager.get("/api/visitors_reservation/reservation_applist/", arrayMap, act, new HttpManager.OnResponse<VisitorHistoryModel>() {
            @Override
            public VisitorHistoryModel analyseResult(String rawData) {
                return JsonUtils.fromJson(rawData, VisitorHistoryModel.class);
            }

            @Override
            public void onSuccess(VisitorHistoryModel data) {
                // An empty answer (null parse result) leaves the list as it is and steps the page
                // back, so the next load-more asks for the same page again.
                if (data != null) {
                    showData(data);
                } else if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A failed load-more steps the page back, so page 3 failing returns to 2 and the
                // next load-more asks for 3 again. Page 1 is never lowered.
                if (!isSuccess() && page > 1) page--;
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Page 1 replaces the list contents and later pages append, so a refresh never shows stale
     * rows above new ones.
     */
    private void showData(VisitorHistoryModel data) {

        if (page == 1) {
            dataList.clear();
        }

        // This cast requires getData to return an ArrayList at runtime. Any other List type would
        // throw ClassCastException.
        ArrayList<VisitorHistoryModel.DataBean> dataBeans = (ArrayList<VisitorHistoryModel.DataBean>) data.getData();
        if (dataBeans != null) {
            // The count in the response is shown only while the pending tab is active, so the
            // pending tab label does not take the processed count.
            if (is_purchased == 0) {
                tvPending.setText(String.format(getString(R.string.car_pending_buy), data.getCount()));
            }
            dataList.addAll(dataBeans);
        }

        // Fallback set-up in case the adapter does not exist yet, with vertical scrolling always
        // allowed.
        if (adapter == null) {
            adapter = new VisitorApproveAdapter(R.layout.item_visitor_approve, dataList, act);
            rvApproval.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvApproval.setNestedScrollingEnabled(false);
            rvApproval.setFocusable(false);
            rvApproval.setAdapter(adapter);

        } else {
            rvApproval.setNestedScrollingEnabled(false);
            // dataList is the adapter's own list, so setNewData mostly serves to refresh the
            // adapter's state before the notify.
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
        }

        // The empty view is set only when the first page comes back with no rows. An empty later
        // page just adds nothing.
        if (page == 1 && dataList != null && dataList.isEmpty()) {
            adapter.setEmptyView(getEmptyView());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the empty-state layout with no parent and hides its tv_empty text, so only the rest
     * of that layout shows.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        return view;
    }

    /**
     * A posted PurchaseEvent reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent messageEvent) {
        refreshLayout.startRefresh();
    }

    /**
     * Sends status 1 for this reservation id. A reply whose status is 1 reloads the list, and any
     * other reply leaves it as it is.
     */
    private void startAgree(VisitorHistoryModel.DataBean item, int position) {
        String url = ConstantValues.API_HOST + "/api/visitors_reservation/audit_reservation/";

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", item.getId());
        jsonObject.addProperty("status", 1);

        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int statusCode, String error, String message) {
                super.onFailed(statusCode, error, message);
            }

            // Maps the reply to 1 when it has a "status" field equal to 1 and to -1 otherwise. A
            // body that is not a JSON object makes getAsJsonObject throw.
            @Override
            public Integer analyseResult(String rawData) {
                JsonParser parse = new JsonParser();
                JsonObject reservation = parse.parse(rawData).getAsJsonObject();
                if (reservation.has("status") && reservation.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer data) {
                // analyseResult always returns a non-null Integer, so unboxing here cannot throw.
                if (data == 1) {
                    refreshLayout.startRefresh();
                }
            }
        });
    }

    /**
     * Asks for a refusal reason in a two-button dialog. Only the positive button sends the
     * refusal.
     */
    private void showRefuseReason(VisitorHistoryModel.DataBean item, int position) {
        PurchaseApplyDialog purchaseApplyDialog = new PurchaseApplyDialog(act);

        purchaseApplyDialog
                .setMessage("")
                .setImageResId(-1)
                .setTitle(act.getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Reads the reason before dismissing, so the text is taken from the dialog
                        // while it is still open.
                        startRefuse(item, purchaseApplyDialog.getEditReason());
                        purchaseApplyDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        purchaseApplyDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Same audit request as agreeing but with status 2 and the reason sent as deny_reason. A reply
     * with status 1 reloads the list.
     */
    private void startRefuse(VisitorHistoryModel.DataBean item, String msg) {
        String url = ConstantValues.API_HOST + "/api/visitors_reservation/audit_reservation/";

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", item.getId());
        jsonObject.addProperty("status", 2);
        jsonObject.addProperty("deny_reason", msg);

        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int statusCode, String error, String message) {
                super.onFailed(statusCode, error, message);
            }

            @Override
            public Integer analyseResult(String rawData) {
                JsonParser parse = new JsonParser();
                JsonObject reservation = parse.parse(rawData).getAsJsonObject();
                if (reservation.has("status") && reservation.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer data) {
                if (data == 1) {
                    refreshLayout.startRefresh();
                }
            }
        });
    }
}
