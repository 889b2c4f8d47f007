/*
 * Shows a paged, pull-to-refresh list of lessons fetched from the more_courses endpoint, titled
 * from the "name" intent extra. bindFinish builds the adapter over detailList, requests the first
 * page, and wires refresh and load-more to request again. The page field is shared by those
 * listeners, the request builder, the failure handler and showData, which replaces the list on
 * page 1 and appends on later pages. Tapping a lesson of kind 3 or 1 opens a detail screen.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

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

public class NewHotLessonActivity extends BaseActivity {
    /**
     * Filled by NewHotLessonActivity_ViewBinding; rvList comes from R.id.rv_commbooks.
     */
    TitleBar titleBar;
    RecyclerView rvList;
    TwinklingRefreshLayout refreshLayout;

    /**
     * Page number of the current or next request, starting at 1.
     */
    private int page = 1;
    private TeacherDevelopHomeListAdapter lessonListAdapter;
    /**
     * The adapter is built over this same list instance, so changing it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_hot_lesson;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        titleBar.setTitle(getIntent().getStringExtra("name"));

        // initRecycle must run before initData because showData uses lessonListAdapter when the
        // response arrives.
        initRecycle();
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
                // page is advanced before the request, and onFailed steps it back. For example, a
                // failed load of page 3 returns page to 2, so the next load-more asks for 3 again.
                page++;
                initData();
            }
        });
    }

    private void initRecycle() {
        lessonListAdapter = new TeacherDevelopHomeListAdapter(R.layout.fragment_teacherdev_home_list_item, detailList, act);
        rvList.setLayoutManager(new LinearLayoutManager(act));

        lessonListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped item is copied into a ResultBean that carries only name, id, has_lesson
            // and kind, and that object goes into the "lesson" extra.
            LessonListBean.ResultNoCourseKindBean itemNo = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
            LessonListBean.ResultBean item = new LessonListBean.ResultBean();
            item.setName(itemNo.getName());
            item.setId(itemNo.getId());
            item.setHas_lesson(itemNo.getHas_lesson());
            item.setKind(itemNo.getKind());
            Intent intent;
            // Kind 3 opens the offline detail screen and kind 1 opens LessonDetail2Activity. Any
            // other kind does nothing on tap.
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
        // is_app is "2" only when the title extra equals the latest_courses or teacher_hot string.
        // A missing extra compares unequal and yields "1".
        if (getResources().getString(R.string.latest_courses).equals(getIntent().getStringExtra("name"))||getResources().getString(R.string.teacher_hot).equals(getIntent().getStringExtra("name"))){
            params.put("is_app", "2");
        }else {
            params.put("is_app", "1");
        }
        // Exactly one of order=1 or view=1 is sent, chosen by the isShowOrder extra, which
        // defaults to false.
        if (getIntent().getBooleanExtra("isShowOrder",false)){
            params.put("order", "1");
        }else{
            params.put("view", "1");
        }

        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", params, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String result) {
                // The loading dialog is dismissed as soon as the body arrives, before parsing.
                cancelLoadDialog();
                return JsonUtils.fromJson(result, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean t) {
                // A null parse result leaves the list, the page and the adapter untouched.
                if (t != null) {
                    showData(t);
                }
            }

            @Override
            public void onFailed(int code, String msg, String data) {
                super.onFailed(code, msg, data);
                // Page 1 is never decremented, so page stays at least 1.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Ends both the refresh and load-more indicators, whichever gesture started the
                // request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void showData(LessonListBean listData) {
        // On page 1 the old rows are cleared before appending, so a refresh replaces the list
        // rather than adding to it.
        if (page == 1) {
            detailList.clear();
        }

        List<LessonListBean.ResultNoCourseKindBean> listT = listData.getResult();
        if (listT != null) {
            detailList.addAll(listT);
        }
        lessonListAdapter.notifyDataSetChanged();
        if (page == 1) {
            // The empty view is set only when page 1 yields no rows. An empty later page leaves
            // the existing rows shown.
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        // Inflated without a parent, so the layout parameters of the XML root are not applied at
        // inflation.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

}
