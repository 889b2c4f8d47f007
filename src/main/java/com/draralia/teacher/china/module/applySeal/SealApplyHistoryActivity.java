/*
 * Shows a paged list of past seal applications and opens the detail screen for a tapped entry.
 * bindFinish sets up the list and pull-to-refresh, then requests page 1. Refresh and load-more
 * both go through getSealHistory, which picks the page, parses the data array of the JSON reply,
 * and then either replaces or extends applyList, the list the adapter displays. A SealRefreshEvent
 * starts a refresh through the refresh layout, so it follows the same path as a pull.
 */
package com.draralia.teacher.china.module.applySeal;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.seal.SealApplyRecordModel;
import com.draralia.teacher.china.module.applySeal.adapter.SealHistoryAdapter;
import com.draralia.teacher.china.module.applySeal.event.SealRefreshEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SealApplyHistoryActivity extends BaseActivity {

  TitleBar titleBar;
  RecyclerView recyclerApply;
  TwinklingRefreshLayout refreshLayout;
  private SealHistoryAdapter sealHistoryAdapter;
  /**
   * Pages are 1-based. Refresh resets this to 1, and load-more asks for the next page and raises
   * this only once that page arrives, so the second load asks for page 2.
   */
  private int page = 1;
  /**
   * The list passed to the adapter and indexed by the item-click handler; every change to it here
   * is followed by notifyDataSetChanged.
   */
  private ArrayList<SealApplyRecordModel> applyList = new ArrayList<>();
  @Override
  protected int getLayoutId() {
    return R.layout.activity_seal_apply_history;
  }

  @Override
  protected void bindFinish(){
    super.bindFinish();
    // initView runs before the first request so the adapter and refresh callbacks exist when the
    // reply arrives.
    initView();
    getSealHistory(true);
  }

  private void initView() {
    titleBar.setTitle(R.string.string_seal_history);
    sealHistoryAdapter=new SealHistoryAdapter(R.layout.item_seal_history,applyList,act);
    recyclerApply.setLayoutManager(new LinearLayoutManager(act,LinearLayoutManager.VERTICAL,false));
    recyclerApply.setAdapter(sealHistoryAdapter);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        page=1;
        getSealHistory(true);
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getSealHistory(false);
      }
    });
    sealHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        // The record is cast to Parcelable so it can travel in the bundle under "data", and
        // isFromHistory is set to true for the detail screen to read.
        bundle.putParcelable("data",(Parcelable) applyList.get(position));
        bundle.putBoolean("isFromHistory",true);
        openActivity(SealApplyDetailActivity.class,bundle);

      }
    });
  }

  private void getSealHistory(final boolean isRefresh) {
    ArrayMap<String,String> arrayMap=new ArrayMap<>();
    // Worked example: with page at 3, a load-more requests page 4, and page becomes 4 only in
    // onSuccess, so a load-more whose reply never reaches onSuccess asks for 4 again.
    final int requestPage = isRefresh ? page : page + 1;
    arrayMap.put("page",String.valueOf(requestPage));
    HttpManager.get("/api/vehiclevenue/seal_application/application_history/", arrayMap, this, new HttpManager.OnResponse<List<SealApplyRecordModel>>() {

      @Override
      public List<SealApplyRecordModel> analyseResult(String json) {
        List<SealApplyRecordModel> list=new ArrayList<>();
        // A reply without a data key yields an empty list rather than null, so onSuccess then
        // takes its non-null branch.
        JsonObject jsonObject=new JsonParser().parse(json).getAsJsonObject();
        if (jsonObject.has("data")){
          list.addAll(Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), SealApplyRecordModel[].class)));
        }
        return list;
      }

      @Override
      public void onSuccess(List<SealApplyRecordModel> result) {
        if (result!=null){
          if (isRefresh){
            applyList.clear();
            if (result!=null) applyList.addAll(result);
            // The empty view is attached only when a refresh leaves the list empty; a load-more
            // that adds nothing leaves the list as it was.
            if (applyList.size()<=0) sealHistoryAdapter.setEmptyView(getEmptyView());
          } else {
            if (result!=null) applyList.addAll(result);
            page = requestPage;
            refreshLayout.finishLoadmore();
          }
          sealHistoryAdapter.notifyDataSetChanged();
        } else {
          // Reached only when result is null. The list is then cleared and shown as empty, whether
          // or not this was a refresh.
          applyList.clear();
          sealHistoryAdapter.setEmptyView(getEmptyView());
          sealHistoryAdapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        if (isRefresh){
          refreshLayout.finishRefreshing();
        } else {
          refreshLayout.finishLoadmore();
        }
      }
    });
  }

  private View getEmptyView() {
    View emptyView= LayoutInflater.from(act).inflate(R.layout.layout_empty_application,null);
    // The text view of the empty layout is hidden, so only the rest of that layout shows.
    emptyView.<TextView>findViewById(R.id.tv_empty).setVisibility(View.GONE);
    return emptyView;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getClassData(SealRefreshEvent event){
    refreshLayout.startRefresh();
  }
}
