/*
 * Lists vehicle applications for approval in two tabs, pending (status 1) and processed (status
 * 3), with pull-to-refresh and paged load-more. Tab clicks and refresh gestures all lead to
 * setDataList, which requests the page held in page for the status held in is_purchased. showData
 * then turns each returned group into a header item with one detail sub-item and merges it into
 * dataList, which the adapter shares. A PurchaseEvent, which CarApprovalDetailActivity posts after
 * an approval or refusal, triggers a fresh reload of the current tab.
 */
package com.draralia.teacher.china.module.office_car.manager;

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
import com.draralia.teacher.china.module.office_car.adapter.CarApprovalListAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarApprovalActivity extends BaseActivity {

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

    private CarApprovalListAdapter adapter;
    /**
     * Backing list shared with the adapter: page 1 results replace its contents, while later pages
     * append to it.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();

    /**
     * Status filter sent as the status query parameter: 1 for the pending tab, 3 for the processed
     * tab. bindFinish sets 1 before the first request, so the initial 0 is never sent.
     */
    private int is_purchased = 0;
    /**
     * Starts at 1. onLoadMore increments it and onCompleted steps it back after a failed
     * load-more, so the next attempt asks for the same page again.
     */
    private int page = 1;// 列表页码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_approval;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
        // initView selects the pending tab, so the first load must use the pending status.
        is_purchased = 1;
        setDataList();
    }

    private void initView() {
        titleBar.setTitle(R.string.car_approval);
        tvPending.setSelected(true);
        tvProcessed.setText(R.string.car_finish);
        // Placeholder count of 0 until showData fills in the count returned by the server.
        tvPending.setText(String.format(getString(R.string.car_pending_buy), 0));

        adapter = new CarApprovalListAdapter(dataList);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter helper, View view, int position) {

            }
        });
    }

    /**
     * 刷新和加载更多
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from page 1, which also makes showData clear the list
                // before adding rows.
                page = 1;
                setDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advances before the request; if it fails, onCompleted undoes this, e.g. page 2
                // becomes 3 and then drops back to 2.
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
                // startRefresh runs the onRefresh callback above, which resets page to 1 and
                // reloads with the newly chosen status.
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
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("status", is_purchased + "");
        param.put("page", page + "");
        String url = "/api/vehiclevenue/vehicle_application/vehicleapplication_list/";

        HttpManager.get(url, param, act, new HttpManager.OnResponse<ApprovalListModel>() {
            @Override
            public ApprovalListModel analyseResult(String response) {
                return JsonUtils.fromJson(response, ApprovalListModel.class);
            }

            @Override
            public void onSuccess(ApprovalListModel result) {
                if (result != null) {
                    showData(result);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Only a failed load-more (page above 1) is rolled back; page 1 is the floor and
                // stays as it is.
                if (!isSuccess() && page > 1) page--;
                // Both indicators are stopped because this callback cannot tell whether a refresh
                // or a load-more started the request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });

    }

    private void showData(ApprovalListModel result) {
        // The badge count is only updated from pending-tab results, so the processed tab keeps
        // showing the last pending count.
        if (is_purchased == 1) {
            tvPending.setText(String.format(getString(R.string.car_pending_buy), result.getCount()));
        }
        // Page 1 means a refresh or a tab switch, so the old rows are dropped; any later page is
        // appended.
        if (page == 1) {
            dataList.clear();
        }
        List<ApprovalListModel.DataBean> resultsBeans = result.getData();
        if (resultsBeans != null) {
            for (ApprovalListModel.DataBean dataBean : resultsBeans) {
                ApprovalListHeadBean headBean = new ApprovalListHeadBean();
                headBean.setKind(dataBean.getType());
                ArrayList<ApprovalListModel.DataBean.ApplicationsBean> lessons = (ArrayList<ApprovalListModel.DataBean.ApplicationsBean>) dataBean.getApplications();
                if (lessons != null) {
                    // All of a group's applications go into a single detail sub-item under its
                    // header. A group with null applications gets a header and no sub-item.
                    ApprovalListDetailBean detailBean = new ApprovalListDetailBean();
                    for (ApprovalListModel.DataBean.ApplicationsBean applicationsBean : lessons) {
                        // Each application is stamped with its group's type, so every row carries
                        // the type on its own.
                        applicationsBean.setType(dataBean.getType());
                    }
                    detailBean.setLesssons(lessons);
                    headBean.addSubItem(detailBean);
                }
                dataList.add(headBean);
            }
        }
        if (adapter == null) {
            adapter = new CarApprovalListAdapter(dataList);
            rvApproval.setLayoutManager(new LinearLayoutManager(CarApprovalActivity.this) {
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
            // The same dataList is handed back before notifying; expandAll then opens every header
            // so its detail sub-item is visible.
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
            adapter.expandAll();

        }

        // The empty view is set only when the first page returns no groups; an empty later page
        // keeps the rows already shown.
        if (page == 1 && dataList != null && dataList.isEmpty()) {
            adapter.setEmptyView(getEmptyView());
            adapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView textView = view.findViewById(R.id.tv_empty);
        // The hint text is hidden, so only the rest of the empty layout is shown.
        textView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Runs on the main thread when a PurchaseEvent is delivered, e.g. after the detail screen
     * approves or refuses an application. It reloads the current tab from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refreshLayout.startRefresh();
    }
}
