/*
 * Loads a ranking from the server and shows one entry's logo, name, ranking and average in the
 * header, with a list of centers below it. Each onResume clears the adapter, resets page to 1 and
 * calls getDataList. A successful response fills the header and passes the bean to showData, which
 * rebuilds or extends detailList and then creates or refreshes the adapter. The refresh listener
 * and showData share page: page 1 replaces the rows and any later page appends them.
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

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.AllRankingBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.AllRankingAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AllRankingActivity extends BaseActivity {

    RecyclerView rvList;
    TitleBar titleBar;
    CircleImageView ivUserAvatar;
    TextView rankingName;
    TextView rankingTv;
    TextView rankingPoint;
    RelativeLayout rlProfileTop;
    TwinklingRefreshLayout refreshLayout;

    /**
     * The one list behind the adapter; showData changes it in place and clears it only when page
     * is 1.
     */
    private List<AllRankingBean.CentersBean> detailList = new ArrayList<>();
    private AllRankingAdapter lessonListAdapter;

    /**
     * Starts at 1 and is read only by showData, to choose between clearing and appending;
     * getDataList sends no parameters.
     */
    private int page = 1;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setTitle(R.string.swestore_ranking);
        // Both pull gestures are turned off, so as shown every load comes from onResume and the
        // listener below never fires.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh goes back to page 1 so that showData clears the old rows before adding
                // new ones.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load more moves page from 1 to 2, for example, so that showData appends to
                // detailList instead of clearing it.
                page++;
                getDataList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the adapter set to null, showData builds a new adapter and layout manager on every
        // resume, so the list is rebound from scratch each time the screen returns.
        lessonListAdapter = null;
        page = 1;
        getDataList();
    }

    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();

        // onStart shows the loading dialog, and onCompleted hides it and stops any running refresh
        // or load-more animation.
        HttpManager.get("/api/staffdevelopment/training_report/center_hq_average_ranking/", params, act, new HttpManager.OnResponse<AllRankingBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public AllRankingBean analyseResult(String json) {
                return JsonUtils.fromJson(json, AllRankingBean.class);
            }

            @Override
            public void onSuccess(AllRankingBean mDatas) {
                // A null bean, such as one produced by an unparseable body, leaves both the header
                // and the list as they were.
                if (mDatas != null){
                    BitmapUtils.loadBitmap(act,mDatas.getLogo(),ivUserAvatar,
                            R.drawable.new_mine_default_head,
                            R.drawable.new_mine_default_head);
                    rankingName.setText(mDatas.getName());
                    // Appending an empty string turns the value into text whatever its type, so
                    // the setText(int) overload, which treats an int as a resource id, is never
                    // chosen.
                    rankingTv.setText(mDatas.getRanking()+"");
                    rankingPoint.setText(mDatas.getAverage() + "");
                    showData(mDatas);
                }
            }

            @Override
            public void onFailed(int errorCode, String message, String jsonResult) {
                super.onFailed(errorCode, message, jsonResult);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both finish calls run whichever gesture started the load, so no animation is
                // left running.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });

    }

    /**
     * With page 1, old rows are dropped before the new centers are added; on later pages rows are
     * appended. A null centers list adds nothing.
     */
    private void showData(AllRankingBean result) {
        if (page == 1) {
            detailList.clear();
        }
        List<AllRankingBean.CentersBean> bean = result.getCenters();

        if (bean != null) {
            detailList.addAll(bean);
        }

        // The first call after a resume wraps detailList in a new adapter; later calls hand the
        // same list back through setNewData.
        if (lessonListAdapter == null) {
            lessonListAdapter = new AllRankingAdapter(R.layout.all_ranking_list_item, detailList,this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            // Nested scrolling is off and the list takes no focus, and its layout manager always
            // reports that it can scroll vertically.
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // Only an empty first page shows the empty layout. For example, page 1 with null or empty
        // centers leaves detailList empty and sets the empty view.
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // The view is inflated with no parent, so root layout params from the XML are not applied.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty, null);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the view fields through AllRankingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_ranking;
    }

}
