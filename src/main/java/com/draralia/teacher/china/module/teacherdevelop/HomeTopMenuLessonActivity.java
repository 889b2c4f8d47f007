/*
 * Shows a paged list of courses for one category, whose id and title arrive as the "id" and "name"
 * intent extras. getDataList requests the page held in the page field, and showData merges each
 * result into detailList, the list the CourseCenterAdapter is built on: page 1 replaces the list
 * and later pages append to it. Pull-to-refresh resets page to 1, and load-more increments it. A
 * filter popup offers four single-choice grids over ChildTypeModel lists, and the category list is
 * filled from the course type settings endpoint.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyLessonsTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTopMenuLessonActivity extends BaseActivity {
    RecyclerView rvList;

    TitleBar titleBar;
    LinearLayout searchLl;
    /**
     * Backing list handed to lessonListAdapter; showData clears it only when page is 1 and
     * otherwise appends to it.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();
    private CourseCenterAdapter lessonListAdapter;

    TwinklingRefreshLayout refreshLayout;
    /**
     * 1-based page number sent as "page"; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    private int page_size = 10;
    private View typeView;
    private CustomPopupWindow typePop;
    /**
     * Filter option lists; each entry pairs a label with an integer value, and its selection flag
     * is toggled in place by the popup grids.
     */
    private ArrayList<ChildTypeModel> time = new ArrayList<>();
    private ArrayList<ChildTypeModel> study_progress = new ArrayList<>();
    private ArrayList<ChildTypeModel> course_type = new ArrayList<>();
    private ArrayList<ChildTypeModel> course_category = new ArrayList<>();
    private MyLessonsTypeAdapter myLessonsTypeAdapter,myLessonsTypeAdapter1,myLessonsTypeAdapter2,myLessonsTypeAdapter3;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lessons;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills rvList, titleBar, searchLl and refreshLayout through
        // HomeTopMenuLessonActivity_ViewBinding, which also wires the search_ll click.
        ButterKnife.bind(this);

    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        searchLl.setVisibility(View.GONE);
        titleBar.setTitle(getIntent().getStringExtra("name"));
        // First load uses the initial page value of 1.
        getDataList();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts again from page 1, so showData replaces the list instead
                // of appending.
                page=1;
                getDataList();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getDataList();
            }
        });
    }

    /**
     * Fixed option values: recent study is 1; completed 2, not yet studied 0, in progress 1;
     * required 1, elective 0. Each call appends to the lists again.
     */
    private void initView() {
        time.add(new ChildTypeModel(getResources().getString(R.string.recent_study),1));
        study_progress.add(new ChildTypeModel(getResources().getString(R.string.has_completed),2));
        study_progress.add(new ChildTypeModel(getResources().getString(R.string.not_yet_study),0));
        study_progress.add(new ChildTypeModel(getResources().getString(R.string.study_ing),1));
        course_type.add(new ChildTypeModel(getResources().getString(R.string.must_study),1));
        course_type.add(new ChildTypeModel(getResources().getString(R.string.choice_study),0));
    }

    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        params.put("size", "" + page_size);
        params.put("is_app", "1");
        // The category id comes from the "id" extra and is sent as -1 when the extra is absent;
        // for example, page 2 of id 5 sends page=2, size=10, is_app=1, course_type1=5.
        params.put("course_type1", String.valueOf(getIntent().getIntExtra("id",-1)));
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", params,
                act, new HttpManager.OnResponse<LessonListBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }
                    @Override
                    public LessonListBean analyseResult(String result) {
                        return JsonUtils.fromJson(result, LessonListBean.class);
                    }

                    @Override
                    public void onSuccess(LessonListBean result) {

                        // A null parse result leaves the list and the adapter unchanged.
                        if (result != null) {
                            showData(result);
                        }
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg, String error) {
                        super.onFailed(errorNo, strMsg, error);
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again; for example, a failed page 3 returns page to 2, and the
                        // retry requests 3. Page 1 is never lowered.
                        if (page > 1) page--;
                        cancelLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                        // Both indicators are stopped, since either a refresh or a load-more
                        // gesture may have started this request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void showData(LessonListBean result) {
        // On page 1 this replaces the list; on later pages it appends, so the adapter shows every
        // page loaded so far.
        if (page == 1) {
            detailList.clear();
        }
        List<LessonListBean.ResultNoCourseKindBean> results = result.getResult();
        if (results != null) {
            detailList.addAll(results);
        }

        // The adapter is created on the first successful response and keeps a reference to
        // detailList; later calls pass the same list back and notify.
        if (lessonListAdapter == null) {
            lessonListAdapter = new CourseCenterAdapter(R.layout.fragment_course_center_list_item, detailList,this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                        @Override
                        public boolean canScrollVertically() {
                            return true;
                        }
                    }
            );

            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row is copied into a LessonListBean.ResultBean carrying name, id,
                    // has_lesson and kind, and passed as the "lesson" extra. Kind 3 opens
                    // LessonDetailOfflineActivity, kind 1 opens LessonDetail2Activity, and any
                    // other kind does nothing.
                    LessonListBean.ResultNoCourseKindBean resultBean= (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                    LessonListBean.ResultBean lesson = new LessonListBean.ResultBean();
                    lesson.setName(resultBean.getName());
                    lesson.setId(resultBean.getId());
                    lesson.setHas_lesson(resultBean.getHas_lesson());
                    lesson.setKind(resultBean.getKind());
                    if (lesson.getKind() == 3){
                        Intent intent = new Intent(HomeTopMenuLessonActivity.this, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson",lesson);
                        startActivity(intent);
                    }else if (lesson.getKind() == 1){
                        Intent intent = new Intent(HomeTopMenuLessonActivity.this, LessonDetail2Activity.class);
                        intent.putExtra("lesson",lesson);
                        startActivity(intent);
                    }
                }
            });

            // Nested scrolling and focus are turned off on the list before the adapter is
            // attached.
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();

        }
        // The empty view is set only after a first-page load; an empty later page leaves the rows
        // already shown.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }


    }




    /**
     * Inflated with no parent, so the layout's root layout params are not applied.
     */
    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }


    /**
     * Called through the binding's debounced listener. Only search_ll is handled, and it opens
     * MyLessonsSearchActivity with "is_mine" set to "1".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                Intent intent = new Intent(this, MyLessonsSearchActivity.class);
                intent.putExtra("is_mine","1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a new full-screen popup on each call and fills its four grids from time,
     * study_progress, course_type and course_category; a tap on the pop_click view dismisses it.
     */
    private void showTypeSelectPop() {
        typeView = LayoutInflater.from(this).inflate(R.layout.my_lesson_type_select, null);
        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final RecyclerView rvr_type_select = typeView.findViewById(R.id.rvr_type_select);
        final RecyclerView rvr_type_select1 = typeView.findViewById(R.id.rvr_type_select1);
        final RecyclerView rvr_type_select2 = typeView.findViewById(R.id.rvr_type_select2);
        final RecyclerView rvr_type_select3 = typeView.findViewById(R.id.rvr_string_estore_type);
        TextView tv_reset = typeView.findViewById(R.id.tv_reset);
        TextView tv_complete = typeView.findViewById(R.id.tv_complete);
        typeView.findViewById(R.id.pop_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });
        // Reset clears the selection flag in all four option lists, then passes each grid back
        // through initAdapter.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (ChildTypeModel time:time){
                    time.setSelect(false);
                }
                for (ChildTypeModel status:study_progress){
                    status.setSelect(false);
                }
                for (ChildTypeModel type:course_type){
                    type.setSelect(false);
                }
                for (ChildTypeModel category:course_category){
                    category.setSelect(false);
                }
                initAdapter(rvr_type_select,myLessonsTypeAdapter,time);
                initAdapter(rvr_type_select1,myLessonsTypeAdapter1,study_progress);
                initAdapter(rvr_type_select2,myLessonsTypeAdapter2,course_type);
                initAdapter(rvr_type_select3,myLessonsTypeAdapter3,course_category);
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Complete resets to page 1 before reloading, so showData replaces the list rather
                // than appending to it.
                page = 1;
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                getDataList();
            }
        });
        initAdapter(rvr_type_select,myLessonsTypeAdapter,time);
        initAdapter(rvr_type_select1,myLessonsTypeAdapter1,study_progress);
        initAdapter(rvr_type_select2,myLessonsTypeAdapter2,course_type);
        initAdapter(rvr_type_select3,myLessonsTypeAdapter3,course_category);
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        // With outside touch enabled and a background drawable set, a PopupWindow also dismisses
        // on touches outside its content.
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        // The popup is anchored just below the title bar.
        typePop.showAsDropDown(titleBar);
    }

    /**
     * When the given adapter is null, a MyLessonsTypeAdapter is created over types, attached to a
     * 3-column grid, and given a single-choice click handler; otherwise the existing adapter is
     * only notified so it redraws changed flags.
     */
    private void initAdapter(RecyclerView recyclerView,MyLessonsTypeAdapter adapter,ArrayList<ChildTypeModel> types) {

        if (adapter == null) {
            adapter = new MyLessonsTypeAdapter(R.layout.my_lesson_type_select_child, types, act);
            recyclerView.setAdapter(adapter);
            // Three columns per row; for example, the three study_progress options fill one row,
            // and the two course_type options leave one cell empty.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setNestedScrollingEnabled(false);
            // single choice: clear the previous selection before marking the tapped item
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (ChildTypeModel model : types) {
                        if (model.isSelect()) {
                            model.setSelect(false);
                        }
                    }
                    // The position indexes types directly, because the adapter was built over that
                    // same list.
                    types.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });

        } else {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Loads the course type settings and turns each returned type into a category option for the
     * fourth filter grid.
     */
    private void getLevelList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/course_type_setting/", params, this, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String result) {
                List<ParentTypeModel> parentTypeModels = new ArrayList<>();
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("course_types")) {
                    ParentTypeModel[] parentTypeModels1 = JsonUtils.fromJson(jsonObject.get("course_types").getAsJsonArray(), ParentTypeModel[].class);
                    parentTypeModels.addAll(Arrays.asList(parentTypeModels1));
                } else {
                    // Without a "course_types" key the result is null, so onSuccess adds nothing.
                    return null;
                }
                return parentTypeModels;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> result) {
                if (result != null) {
                    for (ParentTypeModel parentTypeModel : result) {
                        // Each parent's node name and id become a category option; the list is
                        // never cleared here, so every call appends another full set.
                        course_category.add(new ChildTypeModel(parentTypeModel.getNode().getName(), parentTypeModel.getNode().getId()));
                    }
                }
            }
        });
    }
}
