/*
 * Shows the pending or processed venue-application approvals as a paged list with pull-to-refresh.
 * A tab click or a delivered PurchaseEvent sets the status filter and calls startRefresh. The
 * refresh listener then resets page to 1, or advances it for load-more, and setDataList requests
 * that page with the current status. showData rebuilds or extends dataList as group headers, each
 * holding one detail item, and hands the list to the adapter. page and is_purchased are shared by
 * all these steps, so each request uses whatever values were set last before it.
 */
package com.draralia.teacher.china.module.space.manager;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.office_car.ApprovalListDetailBean;
import com.draralia.teacher.china.model.office_car.ApprovalListHeadBean;
import com.draralia.teacher.china.model.office_car.ApprovalListModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.space.adapter.SpaceApprovalListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpaceApprovalActivity extends BaseActivity {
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
     * Backing list shared with the adapter; it is cleared only when page 1 arrives, and later
     * pages are appended to it.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    private SpaceApprovalListAdapter adapter;
    /**
     * Sent as the "status" request parameter; it starts at 0 and is set to 1 in bindFinish before
     * the first load.
     */
    private int is_purchased = 0; // 1 待处理, 3 已处理
    /**
     * One-based page index: onRefresh resets it, onLoadMore increments it before the request, and
     * a failed request rolls it back.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_approval;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();

        // Pending is the tab selected in initView, so the first request must ask for status 1 to
        // match it.
        is_purchased = 1;
        setDataList();
    }

    private void initView() {
        titleBar.setTitle(R.string.place_title_approval);

        tvPending.setSelected(true);
        tvProcessed.setText(R.string.car_finish);
        // Shows a zero count until the first pending response writes the real count in showData.
        tvPending.setText(String.format(getString(R.string.car_pending_buy), 0));

        adapter = new SpaceApprovalListAdapter(dataList);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Restarting at page 1 makes showData clear the old rows rather than append to
                // them.
                page = 1;
                setDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Incremented before the request; e.g. from page 2 this asks for page 3, and if
                // that fails onCompleted puts it back to 2.
                page++;
                setDataList();
            }
        });
    }

    @OnClick({R.id.tv_pending, R.id.tv_processed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending:
                cancelSelect();
                tvPending.setSelected(true);
                is_purchased = 1;

                // startRefresh drives the onRefresh listener, which resets page to 1 and reloads
                // with the new status.
                refreshLayout.startRefresh();
                break;
            case R.id.tv_processed:
                cancelSelect();
                tvProcessed.setSelected(true);
                is_purchased = 3;

                refreshLayout.startRefresh();
                break;
        }
    }

    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    private void setDataList() {
        String url = "/api/vehiclevenue/venue_application/venueapplication_list/";
        ArrayMap<String, String> requestBody = new ArrayMap<>();
        requestBody.put("status", "" + is_purchased);
        requestBody.put("page", "" + page);

        HttpManager.get(url, requestBody, act, new HttpManager.OnResponse<ApprovalListModel>() {
            @Override
            public ApprovalListModel analyseResult(String json) {
                return JsonUtils.fromJson(json, ApprovalListModel.class);
            }

            @Override
            public void onSuccess(ApprovalListModel bean) {
                // A null parse result leaves the list as it was; the refresh indicators are still
                // cleared in onCompleted.
                if (bean != null) {
                    showData(bean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                // Undoes the load-more increment on failure so the next attempt asks for the same
                // page again; page 1 is never decremented.
                if (!isSuccess() && page > 1) page--;
                // Both finish calls run after every request, since one method serves both
                // pull-to-refresh and load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(ApprovalListModel bean) {
        // The count is written only for the pending filter, so the pending tab keeps its last
        // count while processed items are shown.
        if (is_purchased == 1) {
            tvPending.setText(String.format(getString(R.string.car_pending_buy), bean.getCount()));
        }

        if (page == 1) {
            dataList.clear();
        }

        List<ApprovalListModel.DataBean> data = bean.getData();
        if (data != null) {
            // Each group becomes one header, and all of its applications go into a single detail
            // sub-item under it, so a group with three applications yields one header and one
            // child.
            for (ApprovalListModel.DataBean dataBean : data) {
                ApprovalListHeadBean headBean = new ApprovalListHeadBean();
                headBean.setKind(dataBean.getType());

                List<ApprovalListModel.DataBean.ApplicationsBean> listDetail = dataBean.getApplications();
                if (listDetail != null) {
                    ApprovalListDetailBean detailBean = new ApprovalListDetailBean();
                    for (ApprovalListModel.DataBean.ApplicationsBean orderBean : listDetail) {
                        // Each application is stamped with its group's type so the detail item
                        // carries the kind without its header.
                        orderBean.setType(dataBean.getType());
                    }

                    // The cast requires the parsed list to be an ArrayList at runtime.
                    detailBean.setLesssons((ArrayList<ApprovalListModel.DataBean.ApplicationsBean>) listDetail);
                    headBean.addSubItem(detailBean);
                }
                dataList.add(headBean);
            }
        }

        if (adapter == null) {
            adapter = new SpaceApprovalListAdapter(this.dataList);

            rvApproval.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvApproval.setNestedScrollingEnabled(false);
            rvApproval.setFocusable(false);
            rvApproval.setAdapter(adapter);
            // expandAll opens every header so its detail item shows without a tap.
            adapter.expandAll();

        } else {
            rvApproval.setNestedScrollingEnabled(false);
            // The same dataList instance is passed again after being changed in place; expandAll
            // afterwards reopens the new headers.
            adapter.setNewData(this.dataList);
            adapter.notifyDataSetChanged();
            adapter.expandAll();
        }
        // The empty view is attached only when the first page comes back with no groups; an empty
        // later page keeps the rows already shown.
        if (this.page == 1 && this.dataList != null && this.dataList.isEmpty()) {
            adapter.setEmptyView(getEmptyView());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 空数据
     *
     * @return 空版面
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(act).inflate(
                R.layout.layout_empty_application, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        // Hides the text view inside the empty layout and leaves the rest of the layout visible.
        tvEmpty.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Runs on the main thread, so it can touch refreshLayout; restarting the refresh reloads page
     * 1 with the current filter, e.g. after the detail screen posts this event following an audit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refreshLayout.startRefresh();
    }
}
