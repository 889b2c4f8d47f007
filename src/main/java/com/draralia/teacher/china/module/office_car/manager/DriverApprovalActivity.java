/*
 * Shows the driver's vehicle-application approval list with two tabs, pending (status 3) and
 * processed (status 4), loaded page by page from the pending_vehicle_list endpoint. bindFinish
 * sets up the views and loads page 1 of the pending tab. Pull-to-refresh resets page to 1, and
 * load-more increments page before requesting. Tab clicks and PurchaseEvent call startRefresh,
 * which leads to the same reload. showData appends each response to a list shared with the
 * adapter, and onCompleted rolls page back when a later page fails or comes back empty. Tapping a
 * row opens DriverApprovalDetailActivity for that application.
 */
package com.draralia.teacher.china.module.office_car.manager;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.office_car.DriverApprovalListModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.office_car.adapter.DriverApproveAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机 - 审核列表
 */
public class DriverApprovalActivity extends BaseActivity {

  /**
   * Views set by the view binding and set back to null by its unbind.
   */
  TitleBar titleBar;
  TextView tvPending;
  TextView tvProcessed;
  RecyclerView rvApproval;
  TwinklingRefreshLayout refreshLayout;

  private DriverApproveAdapter adapter;
  /**
   * The same list instance is handed to the adapter, so showData changes what is displayed by
   * mutating it and then notifying.
   */
  private List<DriverApprovalListModel.DataBean> dataList = new ArrayList<>();
  /**
   * 列表状态：3 待处理，4 已处理
   */
  private int is_purchased = 3;
  /**
   * 1-based page number; page 1 replaces the list, higher pages append to it.
   */
  private int page = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_driver_approval;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    initView();
    initListener();
    is_purchased = 3;
    setDataList();
  }

  private void initView() {
    titleBar.setTitle(R.string.car_driver_approval);

    tvPending.setSelected(true);
    tvProcessed.setText(R.string.car_driver_has_receive);

    // The pending tab shows a count of 0 until the first response carries the real count.
    tvPending.setText(String.format(getString(R.string.car_driver_hold_receive), 0));

    adapter = new DriverApproveAdapter(R.layout.item_driver_approve, dataList, act);
    rvApproval.setLayoutManager(new LinearLayoutManager(this));
    rvApproval.setNestedScrollingEnabled(false);

    rvApproval.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DriverApprovalListModel.DataBean itemInfo = (DriverApprovalListModel.DataBean) adapter.getItem(position);
        Intent intent = new Intent(act, DriverApprovalDetailActivity.class);
        // The detail screen receives the application's id under the key application_id.
        intent.putExtra("application_id", itemInfo.getId());
        act.startActivity(intent);
      }
    });
  }

  private void initListener() {
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Restarting at page 1 makes showData clear the old rows before adding new ones.
        page = 1;
        setDataList();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request; onCompleted undoes it if that page returns nothing or
        // fails.
        page++;
        setDataList();
      }
    });
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_pending:
        cancelSelect();
        tvPending.setSelected(true);
        is_purchased = 3;
        // startRefresh triggers onRefresh, which resets page to 1 and reloads using the status
        // just chosen.
        refreshLayout.startRefresh();
        break;
      case R.id.tv_processed:
        cancelSelect();
        tvProcessed.setSelected(true);
        is_purchased = 4;
        refreshLayout.startRefresh();
        break;
    }
  }

  private void cancelSelect() {
    tvPending.setSelected(false);
    tvProcessed.setSelected(false);
  }


  /**
   * 获取用车申请 - 列表
   *
   * pending_vehicle_list
   */
  private void setDataList() {
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("status", "" + is_purchased);
    map.put("page", "" + page);

    HttpManager.get("/api/vehiclevenue/vehicle_application/pending_vehicle_list/", map, act, new HttpManager.OnResponse<DriverApprovalListModel>() {
      // Per-request flag; it stays false unless onSuccess sees a non-empty data list.
      private boolean hasItems;
      @Override
      public DriverApprovalListModel analyseResult(String result) {
        return JsonUtils.fromJson(result, DriverApprovalListModel.class);
      }

      @Override
      public void onSuccess(DriverApprovalListModel result) {
        if (result != null) {
          showData(result);
          hasItems = result.getData() != null && !result.getData().isEmpty();
        }
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        // Example: load-more moves page from 2 to 3, and page 3 returns an empty list, so page
        // goes back to 2 and the next load-more asks for 3 again. Page 1 is never rolled back.
        if (isSuccess() && !hasItems && page > 1) {
          page--;
        }
        // A failed load-more also rolls back, so the same page is retried next time.
        if (!isSuccess() && page > 1) page--;
        // Both are finished because the request may have come from either a refresh or a
        // load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
      }
    });
  }

  private void showData( DriverApprovalListModel result) {
    // Only page 1 clears the list, so later pages append after the rows already shown.
    if (page == 1) {
      dataList.clear();
    }

    ArrayList<DriverApprovalListModel.DataBean> dataList1 =
        (ArrayList<DriverApprovalListModel.DataBean>) result.getData();

    if (dataList1 != null) {

      // The count label is only updated on the pending tab; while the processed tab is shown it
      // keeps the last pending count.
      if (is_purchased == 3) {
        tvPending.setText(String.format(getString(R.string.car_driver_hold_receive), result.getCount()));
      }

      dataList.addAll(dataList1);
    }

    if (adapter == null) {
      adapter = new DriverApproveAdapter(R.layout.item_driver_approve, dataList, act);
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
      // Passes the same shared list back to the adapter before redrawing.
      adapter.setNewData(dataList);
      adapter.notifyDataSetChanged();
    }

    if (page == 1) {
      // The empty view is set only when page 1 comes back with no rows.
      if (dataList != null && dataList.isEmpty()) {
        adapter.setEmptyView(getEmptyView());
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * 获得空页面
   */
  private View getEmptyView() {
    View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
    TextView emptyWords = (TextView) emptyView.findViewById(R.id.tv_empty);

    // The layout's empty message is hidden, so only the rest of the empty layout is shown.
    emptyWords.setVisibility(View.GONE);

    return emptyView;
  }

  /**
   * Any PurchaseEvent delivered here reloads the current tab from page 1 on the main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getClassData(PurchaseEvent event) {
    refreshLayout.startRefresh();
  }
}
