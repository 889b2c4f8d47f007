/*
 * Shows a paged course list for the class selected in the title bar and opens course details on
 * tap. Pull to refresh resets to page 1 and load more advances the page. Both call initData, which
 * sends the page and an optional klass_id, and showData merges each response into detailList, the
 * list the adapter shows. A Class posted on the EventBus replaces the selected class and starts a
 * refresh, and a failed load-more request moves the page counter back.
 */
package com.draralia.teacher.china.module.course;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.course.CourseListBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.course.adapter.CourseListAdapter;
import com.draralia.teacher.china.module.course.widget.CourseSelectTitleBar;
import com.draralia.teacher.china.util.JsonUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListActivity extends BaseActivity {
    CourseSelectTitleBar titleBar;
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;
    public com.draralia.teacher.china.model.Class mCurrentClass;
    private CourseListAdapter lessonListAdapter;
    /**
     * Holds the rows of every page loaded so far; it is cleared only when a page-1 response
     * arrives.
     */
    private List<CourseListBean.DataBean.ResultsBean> detailList = new ArrayList<>();
    private int page = 1;
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCurrentClass = titleBar.getCurrentClass();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class classData) {
        // A null class is ignored, so the current filter and rows stay as they are.
        if (classData != null) {
            mCurrentClass = classData;
            // startRefresh goes through the onRefresh listener, which resets page to 1 before
            // loading with the new class.
            refreshLayout.startRefresh();
        }
    }

    private void initListener() {
        titleBar.setTitleClicklistener(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                rvList.scrollToPosition(0);
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page advances before the request is sent, and onFailed rolls it back if the
                // request fails.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        ArrayMap map = new ArrayMap();
        map.put("page", page + "");
        // A class id of -1 leaves klass_id out, so the request is not filtered by class.
        if (mCurrentClass != null && mCurrentClass.getId() != -1) {
            map.put("klass_id", mCurrentClass.getId() + "");
        }
        HttpManager.get("/api/course/app/courses/", map, act, new HttpManager.OnResponse<CourseListBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CourseListBean analyseResult(String data) {
                return JsonUtils.fromJson(data, CourseListBean.class);
            }

            @Override
            public void onSuccess(CourseListBean arg) {
                if (arg != null) {
                    showData(arg);
                }
            }

            @Override
            public void onFailed(int type, String errorMsg, String code) {
                super.onFailed(type, errorMsg, code);
                // Undoes the load-more increment: if page 3 fails, page returns to 2 so the next
                // load-more asks for 3 again. Page 1 is never lowered to 0.
                if (page > 1) {
                    page--;
                }
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both indicators are stopped because the same callback serves refresh and load
                // more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(CourseListBean arg) {
        // Clearing on page 1 makes a refresh replace the rows instead of adding to them.
        if (page == 1) {
            detailList.clear();
        }
        // With no data, a page-1 response still clears the list and the adapter is told to redraw.
        if (arg.getData() == null) {
            if (lessonListAdapter != null) {
                lessonListAdapter.notifyDataSetChanged();
            }
            return;
        }
        List<CourseListBean.DataBean.ResultsBean> list = arg.getData().getResults();
        if (list != null) {
            detailList.addAll(list);
        }
        // The adapter is created on the first successful response and is backed by detailList
        // itself, so later pages only need a change notice.
        if (lessonListAdapter == null) {
            lessonListAdapter = new CourseListAdapter(R.layout.fragment_teacherdev_home_list_item, detailList, act);
            rvList.setLayoutManager(new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseListBean.DataBean.ResultsBean resultsBean = ((CourseListBean.DataBean.ResultsBean) adapter.getItem(position));
                    Intent intent = new Intent(act, CourseDetailActivity.class);
                    intent.putExtra("applicationId", resultsBean.getId());
                    // kind 1 is passed along with the course id to the detail screen.
                    intent.putExtra("kind", 1);
                    act.startActivity(intent);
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
            // The empty view is set only when the first page comes back empty, not when a later
            // page adds nothing.
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        return View.inflate(act, R.layout.layout_empty_school, null);
    }
}
