/*
 * Shows a paged list of the user's exchange applications and opens the detail screen for a tapped
 * row. bindFinish builds the list and loads page 1. Pull-to-refresh resets to page 1 and replaces
 * the list, and load-more asks for the next page and appends it. The page counter is shared with
 * the request code, and a failed load-more rolls it back.
 */
package com.draralia.teacher.china.module.workExchange;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ExchangeApplyHistoryBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workExchange.adapter.ExchangeApplyHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkExchangeHistoryActivity extends BaseActivity {
  RecyclerView recycler_apply;

  TwinklingRefreshLayout refreshLayout;

  /**
   * The adapter is built on this same list, so tapped positions index it directly. Refresh
   * replaces its contents, and load-more appends to them.
   */
  private List<ExchangeApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();

  private ExchangeApplyHistoryAdapter leaveApplyAdapter;

  /**
   * The 1-based number of the page most recently requested, sent as the "page" parameter.
   */
  private int page = 1;

  @Override
  protected void bindFinish() {
    super.bindFinish();

    initView();
    getExchangeApply(true);
  }

  private void initView() {
    leaveApplyAdapter = new ExchangeApplyHistoryAdapter(R.layout.item_exchange_history, applyList, act);
    recycler_apply.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
    recycler_apply.setAdapter(leaveApplyAdapter);

    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resets to page 1 before the request, since getExchangeApply reads page when it builds
        // its parameters.
        page = 1;
        getExchangeApply(true);
      }

      @Override
      public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Moves to the next page before requesting it, and onCompleted undoes this if the request
        // did not succeed.
        page++;
        getExchangeApply(false);
      }
    });

    leaveApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped application to the detail screen under the key it reads, "data".
        bundle.putParcelable("data", applyList.get(position));
        openActivity(WorkExchangeDetailActivity.class, bundle);
      }
    });
  }

  private void getExchangeApply(final boolean isRefresh) {
    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("page", String.valueOf(page));

    HttpManager.get("/api/app/attendance/overtime/claims/history_record/", params, this, new HttpManager.OnResponse<ExchangeApplyHistoryBean>() {
      @Override
      public ExchangeApplyHistoryBean analyseResult(String resJson) {
        return JsonUtils.fromJson(resJson, ExchangeApplyHistoryBean.class);
      }

      @Override
      public void onSuccess(ExchangeApplyHistoryBean leaveApplyHistoryBean) {
        if (leaveApplyHistoryBean != null) {
          if (isRefresh) {
            refreshLayout.finishRefreshing();
            // A refresh replaces the list rather than appending to it. The empty view is set only
            // when nothing came back.
            applyList.clear();
            if (leaveApplyHistoryBean.getResults() != null) {
              applyList.addAll(leaveApplyHistoryBean.getResults());
            }
            if (applyList.size() <= 0) {
              leaveApplyAdapter.setEmptyView(getEmptyView());
            }
          } else {
            // A null result list on load-more adds nothing, but the spinner is still stopped.
            if (leaveApplyHistoryBean.getResults() != null) {
              applyList.addAll(leaveApplyHistoryBean.getResults());
            }
            refreshLayout.finishLoadmore();
          }
          leaveApplyAdapter.notifyDataSetChanged();
        } else if (isRefresh) {
          // A null result on a refresh clears the list and shows the empty view.
          applyList.clear();
          leaveApplyAdapter.setEmptyView(getEmptyView());
          leaveApplyAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        if (isRefresh) {
          refreshLayout.finishRefreshing();
        } else {
          // For example, if the request for page 3 fails, page returns to 2, so the next load-more
          // asks for page 3 again.
          if (!isSuccess()) page--;
          refreshLayout.finishLoadmore();
        }
      }
    });
  }

  private View getEmptyView() {
    // Inflates a fresh empty view each time it is needed, with no parent, and hides its tv_empty
    // text.
    View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
    TextView textEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
    textEmpty.setVisibility(View.GONE);
    return emptyView;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_work_exchange_history;
  }
}
