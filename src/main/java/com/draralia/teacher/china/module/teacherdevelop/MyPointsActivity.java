/*
 * Shows the user's point balance, a two-column grid of rewards loaded page by page, and up to
 * three collectable point bonuses. bindFinish wires pull-to-refresh, the back icon and the grid,
 * then starts two requests: getDataList fills the grid and the balance, and getRewardPointInfo
 * fills the balance and the bonus rows. allPoints is written by both requests, by the fetch that
 * follows collectPoint and by RefreshPointsEvent, so whichever arrives last is shown and later
 * handed to the reward detail screen. The bound view fields must be assigned before bindFinish
 * runs.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.PointExchangeBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.PointExchangeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.event.RefreshPointsEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.RefreshRewardEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPointsActivity extends BaseActivity {
  TwinklingRefreshLayout refreshLayout;
  RecyclerView rvList;
  TitleBar titleBar;
  TextView tvPoints;
  TextView tvGetPoint;
  LinearLayout llGet;
  TextView tvStudyPoint;
  LinearLayout llStudy;
  TextView tvContributionPoint;
  LinearLayout llContribution;
  private PointExchangeAdapter pointExchangeAdapter;
  /**
   * The adapter is built with this same list, and showData only clears and appends to it before
   * notifying, so the grid always reflects this object.
   */
  private List<PointExchangeBean.DataBean> detailList = new ArrayList<>();
  /**
   * Reward page to request next: 1 after a refresh, and one higher after each pull-up.
   */
  private int page = 1;
  /**
   * Balance shown in tvPoints and passed as "allPoints" to RewardDetailActivity when a reward is
   * tapped.
   */
  private int allPoints = 0;
  private int getPoint = 0;
  private int studyPoint = 0;
  private int contributionPoint = 0;

  private boolean isFromGame = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_points;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    isFromGame = getIntent().getBooleanExtra("isFromGame", false);
    // Bonus rows start hidden; getRewardPointInfo shows only those whose value comes back above
    // zero.
    llGet.setVisibility(View.GONE);
    llStudy.setVisibility(View.GONE);
    llContribution.setVisibility(View.GONE);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {//下拉刷新
        // A refresh restarts at page 1, and getDataList(true) clears the grid before adding the
        // results.
        page = 1;
        getDataList(true);
        super.onRefresh(refreshLayout);
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {//上拉加载
        // Load-more advances the page first; if the request fails, onFailed steps it back so the
        // same page is asked for again.
        page++;
        getDataList(false);
        super.onLoadMore(refreshLayout);
      }
    });
    titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // When opened with isFromGame the back icon just closes; otherwise it opens
        // ParentCenterActivity with "to_mine" set and then closes this screen.
        if (isFromGame) {
          finish();
        } else {
          Intent intent = new Intent(act, ParentCenterActivity.class);
          intent.putExtra("to_mine", true);
          startActivity(intent);
          finish();
        }
      }
    });
    initRecycle();
    getDataList(true);
    getRewardPointInfo();
  }

  private void initRecycle() {
    // Cell width is half the screen minus 16; on a 1080-pixel-wide screen that gives 540 - 16 =
    // 524.
    int width = ViewUtils.getScreenWidth(act) / 2 - 16;
    pointExchangeAdapter = new PointExchangeAdapter(R.layout.item_point_exchange, detailList, this, width);
    rvList.setLayoutManager(new GridLayoutManager(act, 2));
    pointExchangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes detailList, the adapter's own data, so the tapped reward and the
        // current balance travel together in the bundle.
        bundle.putParcelable("reward", detailList.get(position));
        bundle.putInt("allPoints", allPoints);
        openActivity(RewardDetailActivity.class, bundle);
      }
    });
    rvList.setAdapter(pointExchangeAdapter);
  }

  private void getDataList(final boolean isFlash) {
    ArrayMap<String, String> map = new ArrayMap<>();
    // Only the page number is sent; the response carries both the reward page and the total
    // balance.
    map.put("page", page + "");
    HttpManager.get("/api/staffdevelopment/teacher_exchange_application/reward_list/", map, act, new HttpManager.OnResponse<PointExchangeBean>() {
      @Override
      public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override
      public PointExchangeBean analyseResult(String reVal) {
        return JsonUtils.fromJson(reVal, PointExchangeBean.class);
      }

      @Override
      public void onSuccess(PointExchangeBean reVal) {
        if (reVal != null) {
          // Each page response also refreshes the balance; the next line turns it into text
          // because TextView.setText(int) would read a bare int as a string resource id.
          allPoints = reVal.getTotal_point();
          tvPoints.setText(reVal.getTotal_point() + "");
          showData(reVal, isFlash);
        }
      }

      @Override
      public void onFailed(int errorCode, String message, String url) {
        super.onFailed(errorCode, message, url);
        // Only load-more rolls back: a failed request for page 3 resets page to 2, so the next
        // pull-up asks for page 3 again, while a failed refresh leaves page at 1.
        if (!isFlash) page--;
        cancelLoadDialog();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
        // Both indicators are stopped whatever the outcome, since one callback serves both refresh
        // and load-more.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
      }
    });
  }


  private void showData(PointExchangeBean reVal, boolean isFlash) {
    // A refresh replaces the grid and a load-more appends to it; a null data list appends nothing.
    if (isFlash) {
      detailList.clear();
    }
    List<PointExchangeBean.DataBean> datas = reVal.getData();
    if (datas != null) {
      detailList.addAll(datas);
    }
    pointExchangeAdapter.notifyDataSetChanged();
    // The empty view is set only when the list ends up empty, for example when a refresh returns
    // no rewards.
    if (detailList != null && detailList.isEmpty()) {
      pointExchangeAdapter.setEmptyView(getEmptyView());
      pointExchangeAdapter.notifyDataSetChanged();
    }
  }

  private View getEmptyView() {
    // Inflated with no parent so the adapter can attach it; its text is then replaced with the
    // point_action string.
    View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
    tvEmpty.setText(getResources().getString(R.string.point_action));
    return view;
  }

  private void getRewardPointInfo() {
    // The dialog is shown before the request starts and closed in onCompleted.
    showLoadDialog();
    final String url = ConstantValues.API_HOST + "/api/staffdevelopment/learning_game/reward_point_info/";
    HttpManager.get(url,  act, new HttpManager.OnResponse<Integer>() {
      @Override
      public Integer analyseResult(String reVal) {
        // All the work happens while parsing: the keys "1", "2" and "3" of action_type_dict feed
        // the get, study and contribution rows, and the view updates are posted with
        // runOnUiThread. Null is returned, so onSuccess has nothing to handle.
        final JsonObject result = new JsonParser().parse(reVal).getAsJsonObject();
        if (result.has("action_type_dict")) {
          final JsonObject typeDict = result.get("action_type_dict").getAsJsonObject();
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (typeDict.has("1")) {
                getPoint = typeDict.get("1").getAsInt();
                // A value of zero or less hides the row, and a value of 5 shows "+5". A key
                // missing from the dictionary leaves that row as it was.
                if (getPoint <= 0) {
                  llGet.setVisibility(View.GONE);
                } else {
                  llGet.setVisibility(View.VISIBLE);
                  tvGetPoint.setText("+" + getPoint);
                }
              }
              if (typeDict.has("2")) {
                studyPoint = typeDict.get("2").getAsInt();
                if (studyPoint <= 0) {
                  llStudy.setVisibility(View.GONE);
                } else {
                  llStudy.setVisibility(View.VISIBLE);
                  tvStudyPoint.setText("+" + studyPoint);
                }
              }
              if (typeDict.has("3")) {
                contributionPoint = typeDict.get("3").getAsInt();
                if (contributionPoint <= 0) {
                  llContribution.setVisibility(View.GONE);
                } else {
                  llContribution.setVisibility(View.VISIBLE);
                  tvContributionPoint.setText("+" + contributionPoint);
                }
              }
              // left_value is read only when action_type_dict is present, because this check sits
              // inside that branch.
              if (result.has("left_value")) {
                allPoints = result.get("left_value").getAsInt();
                tvPoints.setText(allPoints + "");
              }
            }
          });

        }
        return null;
      }

      @Override
      public void onSuccess(Integer reVal) {

      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }
    });
  }

  /**
   * Reached through the click listeners set in MyPointsActivity_ViewBinding; the three bonus rows
   * send action types 1, 2 and 3, matching the keys read in getRewardPointInfo.
   */
  void click(View view) {
    switch (view.getId()) {
      case R.id.rl_exchange:
        startActivity(new Intent(act, PointsChangeListActivity.class));
        break;
      case R.id.ll_get:
        collectPoint(1);
        break;
      case R.id.ll_study:
        collectPoint(2);
        break;
      case R.id.ll_contribution:
        collectPoint(3);
        break;
      case R.id.rl_points_gonglue:
        startActivity(new Intent(act, PointsMethodActivity.class));
        break;
      case R.id.rl_points_list_detail:
        startActivity(new Intent(act, MyPointDetailListActivity.class));
        break;
    }
  }

  private void collectPoint(int type) {
    showLoadDialog();
    String url = ConstantValues.API_HOST + "/api/staffdevelopment/learning_game/collect_reward_point/";
    JsonObject jsonObject = new JsonObject();
    // The body is {"action_type": type}, and the response body is ignored.
    jsonObject.addProperty("action_type", type);
    HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {
      @Override
      public Object analyseResult(String reVal) {
        return null;
      }

      @Override
      public void onSuccess(Object reVal) {
        // After a successful collect the bonus info is fetched again, so the rows and the balance
        // show the server's new values.
        getRewardPointInfo();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPhotoEvent(RefreshPointsEvent refreshPointsEvent) {
    // Replaces the balance with the value the event carries; EventBus delivers it on the main
    // thread.
    allPoints = refreshPointsEvent.getResult();
    tvPoints.setText("" + refreshPointsEvent.getResult());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshRewardEvent refreshRewardEvent) {
    // startRefresh drives the refresh listener, which resets page to 1 and reloads the grid.
    refreshLayout.startRefresh();
  }
}
