/*
 * Lists past submissions of one exam, identified by the "examId" extra. Each onResume resets to
 * page 1, drops the adapter and reloads, and showData then replaces or appends into detailList and
 * builds the adapter if it was dropped. Pull-to-refresh and load-more handlers also adjust the
 * page and reload, but both gestures are switched off in bindFinish.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.TestExamHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.adapter.TestExamHistoryAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TestExamHistoryActivity extends BaseActivity {

    TitleBar titleBar;
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter; it is cleared when page 1 arrives and appended to for
     * later pages.
     */
    private List<TestExamHistoryModel.DataBean> detailList = new ArrayList<>();
    private int page = 1;
    private int page_size = 10;
    private TestExamHistoryAdapter lessonListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_exam_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        refreshLayout.setEnableRefresh(false);
        // With both disabled, the listener below is not triggered by user gestures.
        refreshLayout.setEnableLoadmore(false);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                page = page + 1;
                getDataList();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Dropping the adapter makes showData build a new one and reconfigure the list, so
        // returning to this screen shows fresh data.
        lessonListAdapter = null;
        page = 1;
        getDataList();
    }

    private void getDataList(){
        ArrayMap<String, String> params = new ArrayMap<>();
        // Only exam_id is sent; the page number stays on the client side.
        params.put("exam_id", String.valueOf(getIntent().getIntExtra("examId",-1)));
        HttpManager.get("/api/staffdevelopment/lesson_exam/submit_history/", params,act, new HttpManager.OnResponse<TestExamHistoryModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both refresh states are ended whatever the outcome, so the layout's indicators
                // never stay visible.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

            @Override
            public TestExamHistoryModel analyseResult(String json) {
                return JsonUtils.fromJson(json, TestExamHistoryModel.class);
            }

            @Override
            public void onSuccess(TestExamHistoryModel model) {
                if(model != null) {
                    showData(model);
                }

            }

            @Override
            public void onFailed(int code, String apiResult, String message) {
                super.onFailed(code, apiResult, message);
                cancelLoadDialog();
            }
        });
    }

    private void showData(TestExamHistoryModel model) {
        // Page 1 replaces the list, later pages append; 10 items and then 4 more give 14 rows.
        if (page == 1){
            detailList.clear();
        }
        List<TestExamHistoryModel.DataBean> detail = model.getData();
        if (detail != null){
            detailList.addAll(detail);
        }

        // The first result after a reset creates the adapter and sets up the list once; later
        // results reuse it and notify the change.
        if (lessonListAdapter == null) {
            lessonListAdapter = new TestExamHistoryAdapter(R.layout.test_history_list_item, detailList,this);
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
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        if (page == 1) {
            // The empty view is set only when page 1 returns no rows.
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        // Inflated with no parent because the adapter places it itself.
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.no_record));

        return emptyView;
    }
}
