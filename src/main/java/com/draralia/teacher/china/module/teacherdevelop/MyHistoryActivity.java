/*
 * Fetches paged learning records from the server and shows them in a pull-to-refresh list, with an
 * optional course-type filter picked in a popup under the title bar. bindFinish loads the filter
 * types into the shared time list and wires refresh and load-more to getDataList, and onResume
 * restarts from page 1. getDataList sends page, size and the selected type, and showData merges
 * the reply into detailList, clearing it only for page 1, then builds or redraws the list adapter.
 * The page field is shared by all these paths, so each caller sets it before calling getDataList,
 * and a failed request rolls it back.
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
import com.draralia.teacher.china.module.teacherdevelop.adapter.HistoryAdapter;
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

public class MyHistoryActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list for the record adapter: it collects pages in order and is cleared only when a
     * page-1 reply arrives.
     */
    private List<LessonListBean.ResultBean> detailList = new ArrayList<>();
    private MyLessonsTypeAdapter myLessonsTypeAdapter;
    private HistoryAdapter lessonListAdapter;
    private View typeView;
    private CustomPopupWindow typePop;
    /**
     * Course types shown in the filter popup, filled by getLevelList; after a grid tap at most one
     * has isSelect true, and that one's id becomes the course_type1 parameter.
     */
    private ArrayList<ChildTypeModel> time = new ArrayList<>();
    /**
     * 1-based page number sent to the server; page_size items are asked for per page.
     */
    private int page=1;
    private int page_size=10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // getLevelList answers asynchronously, so the filter popup shows an empty grid if it is
        // opened before the type list has arrived.
        getLevelList();
        titleBar.setRightIcon(R.drawable.condition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeSelectPop();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-down restarts at page 1 so that showData replaces the rows instead of
                // appending to them.
                page=1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the next page, e.g. after pages 1 and 2 it asks for page 3;
                // onFailed undoes the increment if the request fails.
                page++;
                getDataList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dropping the adapter makes showData build and attach a new one, so every return to this
        // screen reloads from page 1.
        lessonListAdapter=null;
        page=1;
        getDataList();
    }

    private void getDataList() {
        /**
         * 参数：page、size、课程类型（当前选中的一项）
         */
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", page + "");
        params.put("size", page_size + "");
        // With no selection, no course_type1 is sent; if several were selected, put would keep the
        // id of the last selected one in list order.
        for (ChildTypeModel typeModel : time) {
            if(typeModel.isSelect()){
                params.put("course_type1", typeModel.getId() + "");
            }
        }
        HttpManager.get("/api/staffdevelopment/my_training/learning_records/", params, act, new HttpManager.OnResponse<LessonListBean>() {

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
                // Rolls back a load-more so the same page is asked for again next time, e.g. a
                // failed request for page 3 leaves page at 2; page 1 is never lowered.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both refresh spinners are stopped whatever the outcome, since either gesture may
                // have started this request.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }

        });
    }

    private void showData(LessonListBean data) {
        // Page 1 drops the old rows; later pages append, so detailList holds pages 1 to page in
        // order.
        if(page==1){
            detailList.clear();
        }
        List<LessonListBean.ResultBean> courseList = data.getCourse_list();
        // A null course_list adds nothing and leaves the rows of earlier pages intact.
        if( courseList!= null) {
            detailList.addAll(courseList);
        }
        // The first reply after onResume builds the adapter around detailList itself and sets up
        // layout and item clicks; later replies only hand it the list again and redraw.
        if(lessonListAdapter==null){
            lessonListAdapter = new HistoryAdapter(R.layout.fragment_teacherdev_history_list_item, detailList, this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    LessonListBean.ResultBean resultBean = (LessonListBean.ResultBean) adapter.getItem(position);
                    // Copies course_id into id before passing the bean on, so the detail screens
                    // find the course id in the id field.
                    resultBean.setId(resultBean.getCourse_id());
                    // Kind 3 opens the offline lesson detail and kind 1 the other lesson detail; a
                    // row of any other kind ignores the tap.
                    if (resultBean.getKind() == 3) {
                        Intent intent = new Intent(MyHistoryActivity.this, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", resultBean);
                        startActivity(intent);
                    } else if (resultBean.getKind() == 1) {
                        Intent intent = new Intent(MyHistoryActivity.this, LessonDetail2Activity.class);
                        intent.putExtra("lesson", resultBean);
                        startActivity(intent);
                    }
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        }else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when the first page comes back empty; an empty later page
        // keeps the rows already shown.
        if(page==1){
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 暂无学习记录时显示的视图
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.no_result_history));
        return emptyView;
    }

    /**
     * Bound to the search_ll view through the view binding; the switch handles only that id.
     */
    @OnClick(R.id.search_ll)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                Intent intent = new Intent(this, MyLessonsSearchActivity.class);
                intent.putExtra("is_mine", "1");
                startActivity(intent);
                break;
        }
    }

    private void showTypeSelectPop() {
        // The popup and its view are built anew on each open, so the grid always shows the current
        // selections held in time.
        typeView = LayoutInflater.from(this).inflate(R.layout.my_history_type_select, null);
        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvr_type_select =  typeView.findViewById(R.id.rvr_string_estore_type);
        TextView tvReset = typeView.findViewById(R.id.tv_reset);
        TextView tvComplete = typeView.findViewById(R.id.tv_complete);
        // Tapping the pop_click area closes the popup without reloading, yet a changed selection
        // stays in time and applies to the next load.
        typeView.findViewById(R.id.pop_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });
        // Reset clears every selection and redraws the grid but does not reload; the list changes
        // only after Complete or a later refresh.
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ChildTypeModel childTypeModel : time) {
                    childTypeModel.setSelect(false);
                }
                initAdapter(rvr_type_select,myLessonsTypeAdapter,time);
            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete restarts at page 1 so the filtered result replaces the current rows.
                page=1;
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                getDataList();
            }
        });
        initAdapter(rvr_type_select,myLessonsTypeAdapter,time);
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        typePop.showAsDropDown(titleBar);
    }

    /**
     * When the given adapter is null, builds a three-column grid adapter over childTypeModels and
     * binds it to the view; otherwise only redraws the given adapter. The models are shared with
     * getDataList, so selections made here reach the next request.
     */
    private void initAdapter(RecyclerView rvr_type_select, MyLessonsTypeAdapter myLessonsTypeAdapter, ArrayList<ChildTypeModel> childTypeModels) {
        if (myLessonsTypeAdapter == null) {
            MyLessonsTypeAdapter myLessonsTypeAdapter1 = new MyLessonsTypeAdapter(R.layout.my_lesson_type_select_child, childTypeModels, act);
            rvr_type_select.setAdapter(myLessonsTypeAdapter1);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvr_type_select.setLayoutManager(gridLayoutManager);
            rvr_type_select.setNestedScrollingEnabled(false);
            myLessonsTypeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clearing every item before selecting keeps the choice single, e.g. tapping
                    // position 2 after position 0 leaves only item 2 selected.
                    for (ChildTypeModel childTypeModel : childTypeModels) {
                        if(childTypeModel.isSelect()){
                            childTypeModel.setSelect(false);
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
    private void getLevelList() {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/course_type_setting/", param,
                this, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String data) {
                List<ParentTypeModel> result = new ArrayList<>();
                // Expects a JSON object; when course_types is absent the result is null and
                // onSuccess adds nothing.
                JsonObject jsonObjects = new JsonParser().parse(data).getAsJsonObject();
                if (jsonObjects.has("course_types")) {
                    result.addAll(Arrays.asList(JsonUtils.fromJson((jsonObjects.get("course_types").getAsJsonArray()), ParentTypeModel[].class)));
                } else {
                    result = null;
                }
                return result;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> parentTypeModels) {
                if (parentTypeModels != null) {
                    for (ParentTypeModel datum : parentTypeModels) {
                        // Each parent type becomes one filter option built from its node's name
                        // and id; options are appended to time, not replacing what is there.
                        time.add(new ChildTypeModel(datum.getNode().getName(), datum.getNode().getId()));
                    }
                }
            }
        });
    }
}
