/*
 * Shows a paged, pull-to-refresh list of lessons for the course kind named in the "kind" intent
 * extra. The lessons come from the module_courses endpoint, requested with a Cookie header for
 * that URL. bindFinish sets the title, builds the adapter over detailList and loads page 1;
 * refresh reloads page 1 and load-more requests the next page. showData replaces the rows on page
 * 1 and appends them on later pages, and tapped lessons of kind 3 or 1 open a detail screen.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopHomeListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewTeacherLessonActivity extends BaseActivity {
    /**
     * Filled by NewTeacherLessonActivity_ViewBinding. rvList is the view with id R.id.rv_commbooks
     * in the activity_new_hot_lesson layout.
     */
    TitleBar titleBar;
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;

    /**
     * Shared by the refresh listener, initData, onFailed and showData. It is set to 1 for a
     * refresh and raised before each load-more request.
     */
    private int page = 1;
    private TeacherDevelopHomeListAdapter lessonListAdapter;
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_hot_lesson;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        titleBar.setTitle(getIntent().getStringExtra("name"));

        initRecycle();
        // The adapter must exist before the first response reaches showData, so initRecycle runs
        // first.
        initData();

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                initData();
            }
        });
    }

    private void initRecycle() {
        lessonListAdapter = new TeacherDevelopHomeListAdapter(R.layout.fragment_teacherdev_home_list_item, detailList, act);
        rvList.setLayoutManager(new LinearLayoutManager(act));

        lessonListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only name, id, has_lesson and kind are carried over into the ResultBean put under
            // the "lesson" extra.
            LessonListBean.ResultNoCourseKindBean itemNo = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
            LessonListBean.ResultBean item = new LessonListBean.ResultBean();
            item.setName(itemNo.getName());
            item.setId(itemNo.getId());
            item.setHas_lesson(itemNo.getHas_lesson());
            item.setKind(itemNo.getKind());
            Intent intent;
            // Kinds other than 3 and 1 lead to no navigation.
            if (item.getKind() == 3) {
                intent = new Intent(act, LessonDetailOfflineActivity.class);
                intent.putExtra("lesson", item);
                startActivity(intent);
            } else if (item.getKind() == 1) {
                intent = new Intent(act, com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity.class);
                intent.putExtra("lesson", item);
                startActivity(intent);
            }
        });

        rvList.setAdapter(lessonListAdapter);
    }

    private void initData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        params.put("is_app", "1");
        // The kind value is forwarded exactly as the intent gives it, and is_app is fixed at "1"
        // for this screen.
        params.put("kind",getIntent().getStringExtra("kind"));


        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            // The Cookie value is built for the full URL, API_HOST plus the same path the request
            // below uses. If building it throws, the error is printed and the request still goes
            // out without a Cookie header.
            header.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/staffdevelopment/mobile_settings/module_courses/"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get("/api/staffdevelopment/mobile_settings/module_courses/", header, params, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                cancelLoadDialog();
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean t) {
                if (t != null) {
                    // A success value of 0 shows the server message as a toast, but showData still
                    // runs. On page 1 that clears the list, and the empty view appears if no rows
                    // came back.
                    if (t.getSuccess() == 0) {
                        showToast(t.getMsg());
                    }
                    showData(t);
                }
            }

            @Override
            public void onFailed(int code, String msg, String data) {
                super.onFailed(code, msg, data);
                // Undoes the load-more increment, so a failed page 4 puts page back to 3. Page 1
                // stays 1.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both indicators are stopped because the same request path serves refresh and
                // load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(LessonListBean listData) {
        // Page 1 replaces the rows, and later pages append to them.
        if (page == 1) {
            detailList.clear();
        }

        List<LessonListBean.ResultNoCourseKindBean> listT = listData.getResult();
        // A null result adds nothing, but the adapter is still notified.
        if (listT != null) {
            detailList.addAll(listT);
        }
        lessonListAdapter.notifyDataSetChanged();
        if (page == 1) {
            // The empty view is installed only on page 1 when there are no rows.
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

}
