/*
 * Shows a ranking screen: a header with the user's own avatar, name, rank and total value, and a
 * list of teachers below it. Each onResume drops the adapter, resets page to 1 and requests the
 * list with ranking_type 1. The response fills the header and hands the teacher list to showData,
 * which builds the adapter on first use and reuses it afterwards. Pull-to-refresh and load-more
 * are switched off in bindFinish, so reloading is driven by onResume.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.MyRankingBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyRankingAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyRankingActivity extends BaseActivity {
    @BindView(R.id.rl_profile_top)
    RelativeLayout rlProfileTop;

    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;

    @BindView(R.id.ranking_name)
    TextView rankingName;

    @BindView(R.id.ranking_tv)
    TextView rankingTv;

    @BindView(R.id.ranking_point)
    TextView rankingPoint;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Null whenever a fresh load is wanted; showData treats null as the signal to create the
     * adapter and set up the list.
     */
    private MyRankingAdapter lessonListAdapter;

    private List<MyRankingBean.TeacherListBean> detailList = new ArrayList<>();

    /**
     * Not sent with the request; showData checks page == 1 to decide whether to clear the list and
     * whether to show the empty view.
     */
    private int page = 1;

    @Override protected int getLayoutId() {
        return R.layout.activity_my_ranking;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override protected void bindFinish() {
        super.bindFinish();
        titleBar.setTitle(R.string.swestore_ranking);
        // With both gestures off, the user cannot trigger the listener below. If either is
        // enabled, refresh reloads from page 1 and load-more increments page before making the
        // same request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getDataList();
            }

            @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getDataList();
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Clearing the adapter makes the next showData build a new adapter and layout manager, so
        // each return to the screen starts from a newly set-up list.
        lessonListAdapter = null;
        page = 1;
        getDataList();
    }

    private void getDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The request carries only ranking_type, so every call asks for the same list whatever the
        // page.
        map.put("ranking_type","1");
        HttpManager.get("/api/staffdevelopment/learning_game/teacher_list/", map, act, new
                HttpManager.OnResponse<MyRankingBean>() {
                    @Override public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override public MyRankingBean analyseResult(String reVal) {
                        return JsonUtils.fromJson(reVal, MyRankingBean.class);
                    }

                    @Override public void onSuccess(MyRankingBean reVal) {
                        if (reVal != null) {
                            if(reVal.getMyself_info() != null ){
                                // The default head drawable is passed as both placeholder and
                                // error image. The header is filled only from myself_info, so a
                                // null there leaves the header as it was while the list still
                                // updates.
                                BitmapUtils.loadBitmap(act,reVal.getMyself_info().getTeacher_avatar(),
                                        ivUserAvatar, R.drawable.new_mine_default_head, R.drawable
                                                .new_mine_default_head);
                                rankingName.setText(reVal.getMyself_info().getTeacher_name());
                                // Rank and total are turned into text with + "" because
                                // setText(int) would read a bare int as a string resource id.
                                rankingTv.setText(reVal.getMyself_info().getRank()+"");
                                rankingPoint.setText(reVal.getMyself_info().getTotal_value()+"");
                            }
                            showData(reVal);
                        }
                    }

                    @Override public void onFailed(int errorCode, String message, String url) {
                        super.onFailed(errorCode, message, url);
                        cancelLoadDialog();
                    }

                    @Override public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                        // Both indicators are stopped on every outcome, since one callback serves
                        // both gestures.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void showData(MyRankingBean reVal) {
        // On page 1 the old rows are dropped; on page 2 new rows are appended after them. A null
        // teacher list adds nothing.
        if (page == 1) detailList.clear();
        List<MyRankingBean.TeacherListBean> arrayList = reVal.getTeacher_list();
        if (arrayList != null) detailList.addAll(arrayList);
        if (lessonListAdapter == null) {
            lessonListAdapter = new MyRankingAdapter(R.layout.my_ranking_list_item, detailList, this);
            // The layout manager is set only when the adapter is created. Vertical scrolling is
            // forced on, while nested scrolling and focus are turned off so the RecyclerView is
            // not given focus by default.
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // Reuses the existing adapter with the updated list and redraws it.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        // The empty view is attached only on a first-page result with no rows, for example a
        // response whose teacher_list is null or empty.
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // Inflated without a parent so the adapter can attach it as its empty view.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty, null);
    }

}
