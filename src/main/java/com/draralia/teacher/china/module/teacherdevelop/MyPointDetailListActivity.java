/*
 * Shows a paged list of reward-point detail entries fetched from the server, with pull-to-refresh
 * and load-more. onResume goes back to page 1 and drops the adapter, so each return to the screen
 * rebuilds the list. The refresh listener set in bindFinish resets or advances the page number and
 * calls getDataList. That method requests one page, parses the JSON into a PointsDetailBean and
 * passes it to showData, which clears the shared detailList on page 1 and appends on later pages.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.PointsDetailBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.PointsDetailAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPointDetailListActivity extends BaseActivity {
  RecyclerView rvList;
  TwinklingRefreshLayout refreshLayout;

  private PointsDetailAdapter lessonListAdapter;

  private List<PointsDetailBean.DetailBean> detailList = new ArrayList<>();

  /**
   * page counts from 1; each request asks for page_size entries.
   */
  private int page = 1;
  private int page_size = 10;

  TitleBar titleBar;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_point_detail_list;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    //设置刷新
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pulling down restarts from the first page, and showData then clears the old entries.
        page = 1;
        getDataList();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number moves forward before the request is sent; onFailed moves it back if the
        // request fails.
        page++;
        getDataList();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // With the adapter gone, the next successful load builds a new adapter and sets up rvList
    // again.
    lessonListAdapter = null;
    page = 1;
    getDataList();
  }

  private void getDataList() {
    ArrayMap<String, String> params = new ArrayMap<>();
    // Example: after onResume and two load-more gestures, the request sends page=3 and size=10.
    params.put("page", page + "");
    params.put("size", page_size + "");
    HttpManager.get("/api/staffdevelopment/traincourse/my_reward_point/", params, act,
        new HttpManager.OnResponse<PointsDetailBean>() {
          @Override
          public void onStart() {
            super.onStart();
            showLoadDialog();
          }

          @Override
          public PointsDetailBean analyseResult(String result) {
            return JsonUtils.fromJson(result,
                PointsDetailBean.class);
          }

          @Override
          public void onSuccess(PointsDetailBean data) {
            // A null parse result leaves the list as it was.
            if (data != null) {
              showData(data);
            }
          }

          @Override
          public void onFailed(int code, String message, String response) {
            super.onFailed(code, message, response);
            // Example: if the request for page 3 fails, page goes back to 2, so the next load-more
            // asks for page 3 again; a failed page 1 stays at 1.
            if (page > 1) page--;
            cancelLoadDialog();
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
            cancelLoadDialog();
            // Both finish calls are made whichever gesture started the request.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
          }
        });
  }

  private void showData(PointsDetailBean data) {
    if (page == 1) {
      detailList.clear();
    }

    List<PointsDetailBean.DetailBean> list = data.getDetail();
    if (list != null) {
      detailList.addAll(list);
    }
    // On the first result after onResume, the adapter is built around detailList itself, so later
    // appends to that list are what it displays.
    if (lessonListAdapter == null) {
      lessonListAdapter = new PointsDetailAdapter
          (R.layout.my_points_detail_list_item, detailList, this);
      rvList.setLayoutManager(new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
          return true;
        }
      });
      lessonListAdapter.setOnItemClickListener(
          new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
          });
      rvList.setNestedScrollingEnabled(false);
      rvList.setFocusable(false);
      rvList.setAdapter(lessonListAdapter);
    } else {
      // The same list object is passed back, so this only forces a redraw of the appended or
      // cleared entries.
      lessonListAdapter.setNewData(detailList);
      lessonListAdapter.notifyDataSetChanged();
    }

    // The empty view is set only when the first page comes back with no entries.
    if (page == 1 && detailList != null && detailList.isEmpty()) {
      lessonListAdapter.setEmptyView(getEmptyView());
      lessonListAdapter.notifyDataSetChanged();
    }
  }

  private View getEmptyView() {
    View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
    tvEmpty.setText(getResources().getString(R.string.no_record));
    return emptyView;
  }
}
