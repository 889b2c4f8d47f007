/*
 * Shows a paged list of collected courses from the collect_list endpoint in a RecyclerView, with
 * pull-to-refresh and load-more. The page field and the detailList rows are shared by every
 * request. onResume, a refresh and the filter pop-up's complete button set page to 1, and
 * load-more raises it by one. getDataList sends page and size, and showData either replaces the
 * rows (page 1) or appends to them. The list adapter is created on the first result that arrives,
 * and tapping a row opens a lesson detail screen chosen by the row's kind.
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
import com.draralia.teacher.china.model.teacherdevelop.CollectionListBean;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CollectionAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyLessonsTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class MyCollectionsActivity extends BaseActivity {

    /**
     * Filled by MyCollectionsActivity_ViewBinding from rv_list, title_bar and refresh_layout, and
     * set back to null by its unbind.
     */
    RecyclerView rvList;
    TitleBar titleBar;
    TwinklingRefreshLayout refreshLayout;

    private CollectionAdapter lessonListAdapter;
    private View typeView;
    private CustomPopupWindow typePop;

    /**
     * Rows across all loaded pages. The adapter is built over this same list object, so clearing
     * or extending it changes what the adapter holds.
     */
    private List<CollectionListBean.DataBean> detailList = new ArrayList<>();

    private MyLessonsTypeAdapter myLessonsTypeAdapter;
    private MyLessonsTypeAdapter myLessonsTypeAdapter1;
    private MyLessonsTypeAdapter myLessonsTypeAdapter2;
    private MyLessonsTypeAdapter myLessonsTypeAdapter3;
    /**
     * Choice groups for the filter pop-up. Each ChildTypeModel pairs a label with a number and
     * keeps its own selected flag. The first three are filled by initView and course_category by
     * getLevelList.
     */
    private ArrayList<ChildTypeModel> time = new ArrayList<>();
    private ArrayList<ChildTypeModel> study_progress = new ArrayList<>();
    private ArrayList<ChildTypeModel> course_type = new ArrayList<>();
    private ArrayList<ChildTypeModel> course_category = new ArrayList<>();
    /**
     * 1-based page sent as "page". Refresh and onResume reset it to 1, load-more adds one, and a
     * failed request takes one back unless it is already 1.
     */
    private int page = 1;
    /**
     * Rows asked for per request, sent as "size".
     */
    private int page_size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collections;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        initView();

        // Both gestures reuse getDataList, and only the page number differs between them.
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
                // Raised before the request so the next page is asked for; onFailed lowers it
                // again so a retry asks for the same page.
                page++;
                getDataList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first show and on every return to the screen, so bindFinish does not
        // make its own request. It starts again at page 1, which replaces the rows.
        page = 1;
        getDataList();
    }

    private void initView() {
        // Fixed choices for the first three filter groups; each number is stored with its label in
        // the ChildTypeModel.
        time.add(new ChildTypeModel(getResources().getString(R.string.recent_study), 1));
        study_progress.add(new ChildTypeModel(getResources().getString(R.string.has_completed), 2));
        study_progress.add(new ChildTypeModel(getResources().getString(R.string.not_yet_study), 0));
        study_progress.add(new ChildTypeModel(getResources().getString(R.string.study_ing), 1));
        course_type.add(new ChildTypeModel(getResources().getString(R.string.must_study), 1));
        course_type.add(new ChildTypeModel(getResources().getString(R.string.choice_study), 0));
    }

    /**
     * Requests one page from the server. onStart shows the loading dialog, and onCompleted hides
     * it and stops both the refresh and load-more indicators, whichever gesture started the
     * request.
     */
    private void getDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Both values go as strings: page 2 with page_size 10 sends page=2 and size=10.
        map.put("page", page + "");
        map.put("size", page_size + "");
        HttpManager.get("/api/staffdevelopment/my_training/collect_list/", map, act, new HttpManager.OnResponse<CollectionListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                MyCollectionsActivity.this.showLoadDialog();
            }

            @Override
            public CollectionListBean analyseResult(String json) {
                // Parses the whole body into CollectionListBean; a null result is ignored in
                // onSuccess and leaves the rows as they were.
                return JsonUtils.fromJson(json, CollectionListBean.class);
            }

            @Override
            public void onSuccess(CollectionListBean bean) {
                if (bean != null) {
                    showData(bean);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String ex) {
                super.onFailed(errorCode, errorMsg, ex);
                // Undoes the increment from onLoadMore. Example: page 3 fails, page goes back to
                // 2, and the next load-more asks for 3 again.
                if (page > 1) page--;
                MyCollectionsActivity.this.cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                MyCollectionsActivity.this.cancelLoadDialog();
                // Both finish calls are made so neither indicator stays spinning after any
                // request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }


    /**
     * Page 1 replaces the rows and later pages append to them. Example: page 1 returns 10 rows and
     * then page 2 returns 4, leaving 14 rows. A null data array adds nothing but still redraws.
     */
    private void showData(CollectionListBean bean) {
        if (page == 1) {
            detailList.clear();
        }
        List<CollectionListBean.DataBean> arr = bean.getData();
        if (arr != null) {
            detailList.addAll(arr);
        }
        // Layout manager, click handling and adapter are set up once, on the first result; later
        // results only hand over the list and redraw.
        if (lessonListAdapter == null) {
            lessonListAdapter =
                    new CollectionAdapter(R.layout.fragment_teacherdev_collection_list_item, detailList,this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CollectionListBean.DataBean bean= (CollectionListBean.DataBean) adapter.getItem(position);
                    // Only the course id and name are copied into a LessonListBean.ResultBean,
                    // which the detail screen receives as the "lesson" extra.
                    com.draralia.teacher.china.model.teacherdevelop.LessonListBean.ResultBean bean1 = new LessonListBean.ResultBean();
                    bean1.setId(bean.getCourse_id());//lesson course id
                    bean1.setName(bean.getCourse_name());
                    // Kind 3 opens LessonDetailOfflineActivity and kind 1 opens
                    // LessonDetail2Activity; a row of any other kind does nothing when tapped.
                    if(bean.getKind()==3){
                        Intent intent=new Intent(MyCollectionsActivity.this,LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson",bean1);
                        startActivity(intent);
                    }else if (bean.getKind() == 1) {
                        Intent intent=new Intent(MyCollectionsActivity.this,LessonDetail2Activity.class);
                        intent.putExtra("lesson",bean1);
                        startActivity(intent);
                    }
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // Passes the same detailList object the adapter was built with, then redraws.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when the first page comes back with no rows; an empty later
        // page leaves the earlier rows on screen.
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());//设置没有数据时的view
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates a new empty-state view on each call, without a parent, and sets its text to the
     * no_collection string.
     */
    private View getEmptyView() {
        View empty = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView reasonTv = empty.findViewById(R.id.tv_empty);
        reasonTv.setText(getResources().getString(R.string.no_collection));
        return empty;
    }

    /**
     * Reached through the debounced listener that the view binding puts on search_ll; it opens
     * MyLessonsSearchActivity with is_mine set to "1".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll://搜索结果列表
                Intent intent = new Intent(this, MyLessonsSearchActivity.class);
                intent.putExtra("is_mine", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a new full-screen pop-up on each call, with one grid per choice group, and shows it
     * below the title bar. Tapping pop_click closes it, reset clears every selected flag and
     * redraws the grids, and complete closes it and reloads from page 1.
     */
    private void showTypeSelectPop() {
        typeView = LayoutInflater.from(this).inflate(R.layout.my_lesson_type_select, null);
        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvr_type_select = typeView.findViewById(R.id.rvr_type_select);
        RecyclerView rvr_type_select1 = typeView.findViewById(R.id.rvr_type_select1);
        RecyclerView rvr_type_select2 = typeView.findViewById(R.id.rvr_type_select2);
        RecyclerView rvr_type_select3 = typeView.findViewById(R.id.rvr_string_estore_type);

        TextView tv_reset = typeView.findViewById(R.id.tv_reset);
        TextView tv_complete = typeView.findViewById(R.id.tv_complete);

        typeView.findViewById(R.id.pop_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置筛选
                for (ChildTypeModel typeModel : time) {
                    typeModel.setSelect(false);
                }
                for (ChildTypeModel typeModel : study_progress) {
                    typeModel.setSelect(false);
                }
                for (ChildTypeModel typeModel : course_type) {
                    typeModel.setSelect(false);
                }
                for (ChildTypeModel typeModel : course_category) {
                    typeModel.setSelect(false);
                }
                initAdapter(rvr_type_select, myLessonsTypeAdapter, time);
                initAdapter(rvr_type_select1, myLessonsTypeAdapter1, study_progress);
                initAdapter(rvr_type_select2, myLessonsTypeAdapter2, course_type);
                initAdapter(rvr_type_select3, myLessonsTypeAdapter3, course_category);
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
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
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        typePop.showAsDropDown(titleBar);
    }

    /**
     * With a null adapter, builds one over childTypeModels in a 3-column grid, where a tap clears
     * every flag in that group and then selects the tapped entry. Example: tapping position 1 of
     * study_progress leaves only that entry selected. With a non-null adapter it only redraws.
     */
    private void initAdapter(RecyclerView recyclerView, MyLessonsTypeAdapter myLessonsTypeAdapter, ArrayList<ChildTypeModel> childTypeModels) {
        if (myLessonsTypeAdapter == null) {
            myLessonsTypeAdapter = new MyLessonsTypeAdapter(R.layout.my_lesson_type_select_child, childTypeModels, act);
            recyclerView.setAdapter(myLessonsTypeAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            myLessonsTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Keeps a single choice per group, because only one entry stays selected after
                    // each tap.
                    for (ChildTypeModel typeModel : childTypeModels) {
                        if (typeModel.isSelect()) {
                            typeModel.setSelect(false);
                        }
                    }
                    childTypeModels.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            myLessonsTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the course type settings with is_app=1. analyseResult maps the course_types array to
     * ParentTypeModel and returns null when that key is absent, so onSuccess then adds nothing.
     * Each node's name and id are appended to course_category, so a second call appends the same
     * entries again.
     */
    private void getLevelList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/course_type_setting/", params, this, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String data) {
                List<ParentTypeModel> list = new ArrayList<>();
                // getAsJsonObject throws if the body is not a JSON object.
                JsonObject object = new JsonParser().parse(data).getAsJsonObject();
                if (object.has("course_types")) {
                    JsonArray arr = object.get("course_types").getAsJsonArray();
                    list.addAll(Arrays.asList(JsonUtils.fromJson(arr, ParentTypeModel[].class)));
                } else {
                    return null;
                }
                return list;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> list) {
                if (list != null) {
                    for (ParentTypeModel typeModel : list) {
                        course_category.add(new ChildTypeModel(typeModel.getNode().getName(), typeModel.getNode().getId()));
                    }
                }
            }
        });
    }
}
