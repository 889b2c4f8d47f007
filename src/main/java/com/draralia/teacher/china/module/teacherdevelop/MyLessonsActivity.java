/*
 * Shows a paged list of courses from the my_courses endpoint, with pull-to-refresh, load-more and
 * a filter popup, and opens a course's detail screen on tap. bindFinish seeds the fixed filter
 * options, starts the category request and loads page 1. Refresh, load-more and the popup's
 * Complete button all change page and then call getDataList, whose success callback feeds
 * showData. The four ChildTypeModel lists hold the filter state across popup openings: the popup
 * grids toggle their isSelect flags, and getDataList reads those flags when it builds the query.
 * page is shared by the refresh handlers, the popup, the request callbacks and showData, which
 * clears the list only when page is 1.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.LessonAdapter;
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

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 备注:我的课程列表
 */
public class MyLessonsActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter on first display; it is cleared and refilled in place, so
     * page 1 replaces the rows and later pages append to them.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();
    private LessonAdapter lessonListAdapter;
    private CustomPopupWindow typePop;
    private View typeView;
    private MyLessonsTypeAdapter myLessonsTypeAdapter, myLessonsTypeAdapter1, myLessonsTypeAdapter2,
            myLessonsTypeAdapter3;
    /**
     * Filter option groups; when an item is selected, its id is sent as the query value.
     * course_category starts empty and is filled from getLevelList's response.
     */
    private ArrayList<ChildTypeModel> time = new ArrayList<>();
    private ArrayList<ChildTypeModel> study_progress = new ArrayList<>();
    private ArrayList<ChildTypeModel> course_type = new ArrayList<>();
    private ArrayList<ChildTypeModel> course_category = new ArrayList<>();
    /**
     * 1-based page number of the request in flight or last made; page_size is sent as the size
     * parameter.
     */
    private int page = 1;
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lessons;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        initView();
        // The category request and the first page request run at the same time, so the first page
        // is requested with no category selected.
        getLevelList();
        getDataList();
        titleBar.setRightIcon(R.drawable.condition, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeSelectPop();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down restarts at page 1 so showData clears the old rows; load-more asks for
                // the next page, and onFailed rolls page back if that request fails.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page += 1;
                getDataList();
            }
        });
    }
private   void initView(){
    // The second argument is the id sent as the filter value; for example, picking the item with
    // id 2 in study_progress sends is_started_learning=2.
    time.add(new ChildTypeModel(getResources().getString(R.string.recent_study), 1));
    study_progress.add(new ChildTypeModel(getResources().getString(R.string.has_completed), 2));
    study_progress.add(new ChildTypeModel(getResources().getString(R.string.not_yet_study), 0));
    study_progress.add(new ChildTypeModel(getResources().getString(R.string.study_ing), 1));
    course_type.add(new ChildTypeModel(getResources().getString(R.string.must_study), 1));
    course_type.add(new ChildTypeModel(getResources().getString(R.string.choice_study), 0));
}
    //获取数据列表
    private  void getDataList(){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page+"");
        params.put("size",page_size + "");
        params.put("is_app", "1");//app筛选
        // Each group is single-select through initAdapter's click handler; if several items were
        // flagged, put would keep the last one's id. With nothing selected the key is left out, so
        // that group does not filter.
        for (ChildTypeModel type : course_category) {
            if (type.isSelect()) {
                params.put("course_type1", type.getId() + "");
            }
        }
        for (ChildTypeModel study : study_progress) {
            if (study.isSelect()) {
                params.put("is_started_learning", study.getId() + "");
            }
        }
        for (ChildTypeModel type : course_type) {
            if (type.isSelect()) {
                params.put("is_task", type.getId() + "");
            }
        }
        HttpManager.get("/api/staffdevelopment/traincourse/my_courses/", params, act, new HttpManager.OnResponse<LessonListBean>() {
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
            public void onSuccess(LessonListBean data) {
                if (data != null) {
                    showData(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String result) {
                super.onFailed(errorCode, errorMsg, result);
                // Undoes the increment from load-more, so the next load-more asks for the same
                // page again; page 1 is left as it is.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Runs after both success and failure, so both refresh indicators stop whichever
                // gesture started the request.
                cancelLoadDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }
//显示展示数据
    private  void showData(LessonListBean data){
        if (page == 1) {
            detailList.clear();
        }
        List<LessonListBean.ResultNoCourseKindBean> list = data.getResult();
        if (list != null) {
            detailList.addAll(list);
        }

        // The first result builds the adapter over detailList itself and wires up item clicks;
        // later results reuse that adapter and pass the same list back to it.
        if (lessonListAdapter == null) {
            lessonListAdapter = new LessonAdapter(R.layout.fragment_teacherdev_home_list_item, detailList, this
            );
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the fields the detail screens need into a ResultBean; kind 3 opens
                    // LessonDetailOfflineActivity, kind 1 opens LessonDetail2Activity, and any
                    // other kind does nothing.
                    LessonListBean.ResultNoCourseKindBean bean= (LessonListBean.ResultNoCourseKindBean)adapter.getItem(position);
                    LessonListBean.ResultBean resultBean=new LessonListBean.ResultBean();
                    resultBean.setName(bean.getName());
                    resultBean.setId(bean.getId());
                    resultBean.setHas_lesson(bean.getHas_lesson());
                    resultBean.setKind(bean.getKind());
                    if (resultBean.getKind()==3){
                        Intent intent = new Intent(MyLessonsActivity.this, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", resultBean);
                        startActivity(intent);
                    }else if (resultBean.getKind()==1)
                    {    Intent intent = new Intent(MyLessonsActivity.this, LessonDetail2Activity.class);
                        intent.putExtra("lesson", resultBean);
                        startActivity(intent);
                    }
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty placeholder is set only when page 1 returns no rows, for example after a
        // filter that matches nothing.
        if (page == 1) {
            if (detailList != null) {
                if (detailList.isEmpty()) {
                    lessonListAdapter.setEmptyView(getEmptyView());
                    lessonListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }
    //点击事件，搜索
    @OnClick(R.id.search_ll)
    public void onViewClicked(View view) {
        // Opens the search screen with the string extra is_mine set to "1".
        if (view.getId()==R.id.search_ll){
            Intent intent = new Intent(this, MyLessonsSearchActivity.class);
            intent.putExtra("is_mine","1");
            startActivity(intent);
        }
    }
    //条件筛选
    private  void showTypeSelectPop(){
        // A new view and popup are built each time the popup opens; the selections survive because
        // they live in the activity's lists, not in the views.
        typeView = LayoutInflater.from(MyLessonsActivity.this).inflate(R.layout.my_lesson_type_select, null);
        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvr_type_select = (RecyclerView) typeView.findViewById(R.id.rvr_type_select);
        RecyclerView rvr_type_select1 = (RecyclerView) typeView.findViewById(R.id.rvr_type_select1);
        RecyclerView rvr_type_select2 = (RecyclerView) typeView.findViewById(R.id.rvr_type_select2);
        RecyclerView rvr_type_select3 = (RecyclerView) typeView.findViewById(R.id.rvr_string_estore_type);
        TextView tvReset = (TextView) typeView.findViewById(R.id.tv_reset);
        TextView tvComplete = (TextView) typeView.findViewById(R.id.tv_complete);
        // pop_click closes the popup without sending a request; any selection flags stay set and
        // are used by the next request.
        typeView.findViewById(R.id.pop_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typePop != null) {
                    if (typePop.isShowing()) {
                        typePop.dismiss();
                    }
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reset clears the flags in all four groups and rebinds the grids so they redraw;
                // no request is sent until Complete is tapped.
                for (ChildTypeModel model : time) {
                    model.setSelect(false);
                }
                for (ChildTypeModel model : study_progress) {
                    model.setSelect(false);
                }
                for (ChildTypeModel model : course_type) {
                    model.setSelect(false);
                }
                for (ChildTypeModel model : course_category) {
                    model.setSelect(false);
                }
                initAdapter(rvr_type_select, myLessonsTypeAdapter, time);
                initAdapter(rvr_type_select1, myLessonsTypeAdapter1, study_progress);
                initAdapter(rvr_type_select2, myLessonsTypeAdapter2, course_type);
                initAdapter(rvr_type_select3, myLessonsTypeAdapter3, course_category);

            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applying the filters restarts paging at page 1, so showData replaces the list
                // instead of appending to it.
                page = 1;
                if (typePop != null) {
                    if (typePop.isShowing()) {
                        typePop.dismiss();
                    }
                }
                getDataList();
            }
        });
        initAdapter(rvr_type_select, myLessonsTypeAdapter, time);
        initAdapter(rvr_type_select1, myLessonsTypeAdapter1, study_progress);
        initAdapter(rvr_type_select2, myLessonsTypeAdapter2, course_type);
        initAdapter(rvr_type_select3, myLessonsTypeAdapter3, course_category);
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        // The background drawable together with outside-touchable lets a touch outside the content
        // dismiss the popup.
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        typePop.showAsDropDown(titleBar);
    }
    /**
     * Binds one option group to a three-column grid whose adapter works directly on the given
     * list, so selection flags set here are the ones getDataList later reads.
     */
    private  void initAdapter(RecyclerView recyclerView, MyLessonsTypeAdapter adapter, ArrayList<ChildTypeModel> data) {
        if (adapter == null) {
            MyLessonsTypeAdapter adapter1 = new MyLessonsTypeAdapter(R.layout.my_lesson_type_select_child, data, act);
            recyclerView.setAdapter(adapter1);
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            mLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Keeps one selection per group: a tap clears every flag in data and then sets
                    // the tapped one. For example, tapping the id 0 item in course_type leaves
                    // only that item selected, and the next request sends is_task=0.
                    for (ChildTypeModel model : data) {
                        if (model.isSelect()) {
                            model.setSelect(false);
                        }
                    }
                    data.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    //课程分类列表数据请求
    private  void getLevelList(){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("is_app", "1");//app筛选
        HttpManager.get("/api/staffdevelopment/course_type_setting/", params, this, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String result) {
                List<ParentTypeModel> list = new ArrayList<>();
                // Expects a JSON object whose course_types array parses to ParentTypeModel[];
                // without that key it returns null and onSuccess adds nothing.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("course_types")) {
                    ParentTypeModel[] bean = JsonUtils.fromJson(jsonObject.get("course_types").getAsJsonArray(), ParentTypeModel[].class);
                    list.addAll(Arrays.asList(bean));
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> data) {
                if (data != null) {
                    for (ParentTypeModel bean : data) {
                        // Each parent's node name and id become one category option; items are
                        // appended without clearing, and this request is made only from
                        // bindFinish.
                        course_category.add(new ChildTypeModel(bean.getNode().getName(), bean.getNode().getId()));
                    }

                }
            }
        });

    }
}
