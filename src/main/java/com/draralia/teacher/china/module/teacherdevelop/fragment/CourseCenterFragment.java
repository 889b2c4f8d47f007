/*
 * Shows a paged list of courses that the user narrows with a three-level course type tree, a class
 * choice and an order choice, each picked from a popup anchored below the filter bar. getLevelList
 * loads the type tree, puts an "all" entry with id 0 at the front of the top and second levels,
 * selects the defaults and then calls getDataList. getDataList turns the type and class choices
 * into query parameters and hands the response to showData. Each pick that triggers a reload first
 * resets page to 1, pull-to-refresh restarts at page 1, and load-more advances the page, which a
 * failed request steps back. The popups read and write shared selection fields (parentModel,
 * childModel, childChildModel, classModel, orderModel) and the select flags on the list models,
 * which onViewClicked re-syncs before a popup is shown.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.list_team.ListTeamHomeActivity;
import com.draralia.teacher.china.module.teacherdevelop.CourseCenterSearchActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.PointsMethodActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectChildAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectChildChildAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectParentAdapter;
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

/**
 * The back icon's handler casts the host to ListTeamHomeActivity, so this fragment must be hosted
 * by that activity; act, showLoadDialog and cancelLoadDialog are inherited from BaseFragment.
 */
public class CourseCenterFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Holds the lesson rows; its adapter and layout manager are attached on the first showData
     * call, not in initView.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_type)
    RelativeLayout llType;
    @BindView(R.id.ll_class)
    RelativeLayout llClass;
    @BindView(R.id.ll_popularity)
    RelativeLayout llPopularity;
    /**
     * Anchor view for all three popups, which drop down below it; every filter action sets it
     * visible.
     */
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.iv_popularity)
    ImageView ivPopularity;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    /**
     * Horizontal strip of modules backed by dataList; tapping a different module resets every
     * filter.
     */
    @BindView(R.id.rvr_type_select)
    RecyclerView rvrTypeSelect;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Toggles the type popup together with isShowSelect.
     */
    @BindView(R.id.tv_screen)
    TextView tvScreen;

    /**
     * Created lazily by the first showData so the layout manager and item click handler are set
     * only once; later pages reuse it.
     */
    private CourseCenterAdapter lessonListAdapter;
    /**
     * The three popups are rebuilt on every open and are null until first opened, which is why
     * each use checks for null.
     */
    private CustomPopupWindow typePop;
    private CustomPopupWindow classPop;
    private CustomPopupWindow orderPop;
    /**
     * Current type choices; a node with id 0 means "all" and is left out of the query, and a null
     * model is skipped the same way.
     */
    private ParentTypeModel parentModel;
    private ChildTypeModel childModel, childChildModel;
    /**
     * Module selected in the strip; a tap on the same id only reveals the filter bar.
     */
    private TypeModel typeModel;
    /**
     * Current class choice; its id is the namearry index and is sent as "kind" unless it is 0.
     */
    private ClassModel classModel;
    /**
     * Current order choice; onViewClicked uses its id to mark the matching row in the order popup.
     */
    private ClassModel orderModel;
    /**
     * Backs the parent column; after a load its first entry is the synthetic all-lessons parent,
     * and every parent's subs start with an "all" child.
     */
    private List<ParentTypeModel> parentList = new ArrayList<>();
    /**
     * Backs the middle column and holds the selected parent's subs; the same model objects are
     * shared, so select flags set through either list are seen by both.
     */
    private List<ChildTypeModel> childList = new ArrayList<>();
    /**
     * Backs the grandchild column, rebuilt when a non-"all" child is picked and emptied when the
     * parent changes.
     */
    private List<ChildTypeModel> childChildList = new ArrayList<>();
    /**
     * Shared by reference with estoreTypeAdapter, so clear and addAll followed by
     * notifyDataSetChanged redraw the strip.
     */
    private List<TypeModel> dataList = new ArrayList<>();
    /**
     * True while the type popup was opened from tvScreen; each confirming pick sets it back to
     * false.
     */
    private boolean isShowSelect = false;
    private ClassSelectAdapter classSelectAdapter;
    private ClassSelectAdapter orderSelectAdapter;
    private TypeSelectParentAdapter selectParentAdapter;
    private TypeSelectChildAdapter selectChildAdapter;
    private TypeSelectChildChildAdapter typeSelectChildChildAdapter;
    /**
     * After setClassList this holds ids 0, 1 and 3, so an entry's list position and its id differ
     * from the third row on.
     */
    private List<ClassModel> classModelList = new ArrayList<>();
    private List<ClassModel> orderList = new ArrayList<>();
    private View classView;
    private View typeView;
    private View orderView;

    public static CourseCenterFragment newInstance() {
        return new CourseCenterFragment();
    }

    /**
     * Class labels; the array index is used as the model id and the "kind" value, and index 2 is
     * never added to the list.
     */
    private int[] namearry = {R.string.string_estore_all, R.string.string_estore_common, R.string.string_estore_online, R.string.string_estore_line};
    /**
     * Order labels; the array index becomes the order model id.
     */
    private int[] orders = {R.string.string_estore_default, R.string.string_estore_zheng, R.string.string_estore_fan};
    private CourseCenterTypeAdapter estoreTypeAdapter;
    private int kindId = 0;// 课程分类
    private int order = 0;// 排序
    /**
     * Accumulates rows across pages and is the same list the adapter displays.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();
    /**
     * page is one-based; page_size is sent as "size" on every request.
     */
    private int page = 1, page_size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_center;
    }

    /**
     * Runs once the views are bound: wires the title bar icons, builds the strip and the local
     * filter lists, then starts the type tree load, whose success sends the first lesson request.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setRightIcon(R.drawable.big_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CourseCenterSearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is the HQ workspace, ListTeamHomeActivity. If the
                // activity's points flag is set, the flag is cleared once and the points screen
                // opens. Otherwise the tap acts as a click on the activity's home view.
                ListTeamHomeActivity ac = (ListTeamHomeActivity) getActivity();
                if (ac.isBackPoints()) {
                    ac.setBackPoints(false);
                    Intent intent = new Intent(act, PointsMethodActivity.class);
                    startActivity(intent);
                } else {
                    ac.getLlHome().performClick();
                }
            }
        });
        initView();
        // Built before getLevelList so classModel and orderModel already point at their id 0
        // defaults when the first request is assembled.
        setClassList();
        setOrderList();
        getLevelList();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Restarting at page 1 makes showData clear the old rows before adding the new
                // ones.
                page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; onFailed lowers it again so a retry asks
                // for the same page.
                page++;
                getDataList();
            }
        });
    }

    /**
     * Sets up the horizontal module strip and its tap handler, which resets every filter and
     * reloads.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvrTypeSelect.setLayoutManager(layoutManager);
        estoreTypeAdapter = new CourseCenterTypeAdapter(R.layout.item_estore_type, dataList, getActivity());
        rvrTypeSelect.setAdapter(estoreTypeAdapter);
        estoreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only reached after typeModel has been set, which getAllData does when it selects
                // the first module.
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.VISIBLE);
                    return;
                }
                // Clears every flag first so exactly one module shows as selected.
                for (TypeModel bean : dataList) {
                    if (bean.isSelect()) {
                        bean.setSelect(false);
                    }
                }
                dataList.get(position).setSelect(true);
                typeModel = dataList.get(position);
                estoreTypeAdapter.notifyDataSetChanged();
                // The popups are closed because their lists are about to be rebuilt for the new
                // module.
                isShowSelect = false;
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
                rlSelect.setVisibility(View.VISIBLE);
                // With parent and child cleared, the getDataList call below sends no course_type1
                // or course_type2; getLevelList then restores the "all" defaults and sends its own
                // request once its response arrives.
                parentModel = null;
                childModel = null;
                // Rebuilding creates fresh models with the first entry selected, so the class and
                // order choices fall back to their id 0 defaults.
                setClassList();
                setOrderList();
                classModel = classModelList.get(0);
                orderModel = orderList.get(0);
                page = 1;
                getLevelList();
                getDataList();
            }
        });
    }

    /**
     * Fetches the course type tree, adds the "all" entries, selects the top defaults and then
     * loads the first page.
     */
    private void getLevelList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.get("/api/staffdevelopment/course_type_setting/", map, getActivity(), new HttpManager.OnResponse<List<ParentTypeModel>>() {

            @Override
            public List<ParentTypeModel> analyseResult(String json) {
                List<ParentTypeModel> list = new ArrayList<>();
                JsonObject data = new JsonParser().parse(json).getAsJsonObject();
                // Without a "course_types" key this returns null and onSuccess does nothing,
                // leaving the lists and choices as they were.
                if (data.has("course_types")) {
                    ParentTypeModel[] beans = JsonUtils.fromJson(data.get("course_types").getAsJsonArray(), ParentTypeModel[].class);
                    list.addAll(Arrays.asList(beans));
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> data) {
                if (data != null) {
                    parentList.clear();
                    childList.clear();
                    // An exception while adding the synthetic parent is only printed, so
                    // parentList may end up holding fewer entries than the response.
                    try {
                        // The synthetic all-lessons parent has id 0, so choosing it sends no
                        // course_type1.
                        ParentTypeModel def = new ParentTypeModel();
                        def.getNode().setId(0);
                        def.getNode().setName(getActivity().getResources().getString(R.string.string_estore_all_lesson));
                        parentList.add(def);
                        parentList.addAll(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every parent, the synthetic one included, gets an "all" child with id 0 at
                    // index 0; the parent click handler relies on this when it takes
                    // getSubs().get(0). Each response is freshly parsed, so one "all" child is
                    // added per parent.
                    for (ParentTypeModel data1 : parentList) {
                        ChildTypeModel model = new ChildTypeModel();
                        model.getNode().setName(getActivity().getResources().getString(R.string.string_estore_all));
                        model.getNode().setId(0);
                        data1.getSubs().add(0, model);
                    }
                    // Example: with a response of parents A and B, parentList becomes [all
                    // lessons(0), A, B], parentModel is all lessons, childModel is its "all"
                    // child, childList is [all], and the request that follows carries no type
                    // parameters.
                    if (parentList.size() > 0) {
                        parentList.get(0).setSelect(true);
                        parentModel = parentList.get(0);
                        if (parentList.get(0).getSubs() != null && parentList.get(0).getSubs().size() > 0) {
                            parentList.get(0).getSubs().get(0).setSelect(true);
                            childModel = parentList.get(0).getSubs().get(0);
                            childList.addAll(parentList.get(0).getSubs());
                        }
                    }
                    getDataList();
                }
            }


        });
    }

    /**
     * Loads the modules for the strip, selects the first one and requests lessons for it.
     */
    private void getAllData() {
        HttpManager.get("/api/courseact/app/coursemodule/", getActivity(), new HttpManager.OnResponse<List<TypeModel>>() {

            @Override
            public List<TypeModel> analyseResult(String json) {
                List<TypeModel> list = new ArrayList<>();
                JsonObject data = new JsonParser().parse(json).getAsJsonObject();
                if (data.has("data")) {
                    TypeModel[] beans = JsonUtils.fromJson(data.get("data").getAsJsonArray(), TypeModel[].class);
                    list.addAll(Arrays.asList(beans));
                    return list;
                }
                // A response without a "data" key returns null, so onSuccess leaves the strip
                // unchanged.
                return null;
            }

            @Override
            public void onSuccess(List<TypeModel> data) {
                if (data != null) {
                    dataList.clear();
                    dataList.addAll(data);
                    // The first module is selected and a request sent only when the list is not
                    // empty; the strip is redrawn either way.
                    if (dataList.size() > 0) {
                        dataList.get(0).setSelect(true);
                        typeModel = dataList.get(0);
                        getDataList();
                    }
                    estoreTypeAdapter.notifyDataSetChanged();
                }
            }
        });
        // These run right after the request is queued, not after its response.
        setClassList();
        setOrderList();
    }

    /**
     * Creates fresh models on each call, so earlier select flags are dropped; ids are 0, 1 and 2,
     * and id 0 starts selected and becomes orderModel.
     */
    private void setOrderList() {
        orderList.clear();
        for (int i = 0; i < orders.length; i++) {
            ClassModel model = new ClassModel();
            model.setId(i);
            model.setName(getActivity().getResources().getString(orders[i]));
            if (i == 0) {
                model.setSelect(true);
                orderModel = model;
            }
            orderList.add(model);
        }
    }

    /**
     * Creates fresh class models whose ids are namearry indexes. Example: the list becomes ids [0,
     * 1, 3], so picking its third row sets classModel to id 3 and the request carries kind=3,
     * while the first row (id 0) sends no kind.
     */
    private void setClassList() {
        classModelList.clear();
        for (int i = 0; i < namearry.length; i++) {
            ClassModel model = new ClassModel();
            model.setId(i);
            model.setName(getActivity().getResources().getString(namearry[i]));
            if (i == 0) {
                model.setSelect(true);
                classModel = model;
            }
            // Index 2 is skipped, but its id is not reused, so later ids keep their array index.
            if (i != 2) {
                classModelList.add(model);
            }
        }
    }

    /**
     * Builds the query from the current page and choices and loads one page of lessons.
     */
    private void getDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("size", page_size + "");
        // The else-if below writes the same key and value again, so the result is: course_type1
        // whenever the parent id is non-zero and course_type2 whenever the child id is non-zero.
        // Example: parent 5, child 8, grandchild 12 gives course_type1=5, course_type2=8,
        // course_type3=12; parent 5 with its "all" child and no grandchild gives only
        // course_type1=5.
        if (parentModel != null && parentModel.getNode().getId() != 0) {
            map.put("course_type1", parentModel.getNode().getId() + "");
        }
        if (childModel != null && childModel.getNode().getId() != 0) {
            map.put("course_type2", childModel.getNode().getId() + "");
        } else if (parentModel != null && parentModel.getNode().getId() != 0) {
            map.put("course_type1", parentModel.getNode().getId() + "");
        }
        // Null, or the grandchild "all" entry with id 0, leaves out course_type3.
        if (childChildModel != null && childChildModel.getNode().getId() != 0) {
            map.put("course_type3", childChildModel.getNode().getId() + "");
        }
        if (classModel != null && classModel.getId() != 0) {
            map.put("kind", classModel.getId() + "");
        }
        map.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", map, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String json) {
                return JsonUtils.fromJson(json, LessonListBean.class);
            }

            @Override
            public void onSuccess(LessonListBean data) {
                if (data != null) {
                    showData(data);
                }
            }

            @Override
            public void onFailed(int error_code, String msg, String url) {
                super.onFailed(error_code, msg, url);
                // Steps back a failed load-more so the next one asks for the same page; page 1 is
                // never lowered.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            // The same request serves both pull-to-refresh and load-more, so both indicators are
            // stopped here.
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Replaces the rows on page 1 and appends them on later pages.
     */
    private void showData(LessonListBean data) {
        if (page == 1) {
            detailList.clear();
        }
        // A null result adds nothing, but the adapter is still refreshed below.
        List<LessonListBean.ResultNoCourseKindBean> detail = data.getResult();
        if (detail != null) {
            detailList.addAll(detail);
        }
        if (lessonListAdapter == null) {
            lessonListAdapter = new CourseCenterAdapter(R.layout.fragment_course_center_list_item, detailList, getActivity());
            // The anonymous manager always allows vertical scrolling.
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the tapped row into a ResultBean sent as the "lesson" extra; kind 3
                    // opens the offline detail, kind 1 opens LessonDetail2Activity, and any other
                    // kind opens nothing.
                    LessonListBean.ResultNoCourseKindBean item = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                    LessonListBean.ResultBean bean = new LessonListBean.ResultBean();
                    bean.setName(item.getName());
                    bean.setId(item.getId());
                    bean.setHas_lesson(item.getHas_lesson());
                    bean.setKind(item.getKind());
                    if (bean.getKind() == 3) {
                        Intent intent = new Intent(getActivity(), LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", bean);
                        getActivity().startActivity(intent);
                    } else if (bean.getKind() == 1) {
                        Intent intent = new Intent(getActivity(), LessonDetail2Activity.class);
                        intent.putExtra("lesson", bean);
                        getActivity().startActivity(intent);
                    }
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // detailList is the adapter's own list, so this passes the same list back before
            // redrawing.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when the first page comes back with no rows; an empty later
        // page keeps the rows already shown.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Inflates a new empty view on each call, without a parent.
     */
    private View getEmptyView() {
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    /**
     * Each header highlights itself, resets the others, closes the other popups, marks the current
     * choice in its list and opens its popup.
     */
    @OnClick({R.id.ll_class, R.id.ll_popularity, R.id.ll_type, R.id.tv_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                ivType.setBackground(getResources().getDrawable(R.drawable.course_arrow_up));
                tvType.setTextColor(getResources().getColor(R.color.color_f7ab00));
                ivClass.setBackground(getResources().getDrawable(R.drawable.course_arrow_down));
                tvClass.setTextColor(getResources().getColor(R.color.color_4d4d4d));
                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
                // Re-syncs the flags from parentModel and childModel: a parent is marked when its
                // id and name both match, and a child only when its parent matches and its own id
                // and name match childModel. Both fields must be non-null here, which a successful
                // getLevelList ensures.
                for (int i = 0; i < parentList.size(); i++) {
                    ParentTypeModel model = parentList.get(i);
                    model.setSelect(false);
                    if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                        model.setSelect(true);
                    }
                    for (ChildTypeModel data1 : model.getSubs()) {
                        data1.setSelect(false);
                        if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                                && childModel.getNode().getId() == data1.getNode().getId() && childModel.getNode().getName().equals(data1.getNode().getName())) {
                            data1.setSelect(true);
                        }
                    }
                }
                showTypeSelectPop();
                break;
            case R.id.ll_class:
                ivType.setBackground(getResources().getDrawable(R.drawable.course_arrow_down));
                tvType.setTextColor(getResources().getColor(R.color.color_4d4d4d));
                ivClass.setBackground(getResources().getDrawable(R.drawable.course_arrow_up));
                tvClass.setTextColor(getResources().getColor(R.color.color_f7ab00));
                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
                // Class rows are matched by id only; the first matching row is the one marked.
                for (ClassModel model : classModelList) {
                    model.setSelect(false);
                    if (model.getId() == classModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showClassSelectPop();
                break;
            case R.id.ll_popularity:
                ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
                // Marks the order row whose id equals orderModel's.
                for (ClassModel model : orderList) {
                    model.setSelect(false);
                    if (model.getId() == orderModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showOrderPop();
                break;
            // Acts as a toggle: the first tap opens the type popup, the next closes whatever popup
            // is open; rlSelect is made visible in both cases.
            case R.id.tv_screen:
                if (isShowSelect) {
                    rlSelect.setVisibility(View.VISIBLE);
                    isShowSelect = false;
                    if (typePop != null) {
                        typePop.dismiss();
                    }
                    if (classPop != null) {
                        classPop.dismiss();
                    }
                    if (orderPop != null) {
                        orderPop.dismiss();
                    }
                } else {
                    rlSelect.setVisibility(View.VISIBLE);
                    isShowSelect = true;
                    // Same flag re-sync as the type header, done before the popup is built from
                    // these lists.
                    for (int i = 0; i < parentList.size(); i++) {
                        ParentTypeModel model = parentList.get(i);
                        model.setSelect(false);
                        if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                            model.setSelect(true);
                        }
                        for (ChildTypeModel data1 : model.getSubs()) {
                            data1.setSelect(false);
                            if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                                    && childModel.getNode().getId() == data1.getNode().getId() && childModel.getNode().getName().equals(data1.getNode().getName())) {
                                data1.setSelect(true);
                            }
                        }
                    }
                    ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                    ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    showTypeSelectPop();
                }
                break;
        }
    }

    /**
     * Builds a new order popup on each open and shows it below the filter bar.
     */
    private void showOrderPop() {
        LinearLayout layout = new LinearLayout(getActivity());//主要目的在于获取一个root view
        // Inflating into a non-null root attaches the layout to it, so orderView is the wrapper
        // LinearLayout and the lookups below search inside it.
        orderView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select, layout);

        orderPop = new CustomPopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView rv_class_list = orderView.findViewById(R.id.rv_class_list);
        rv_class_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_class_list.setNestedScrollingEnabled(false);
        orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);
        rv_class_list.setAdapter(orderSelectAdapter);
        orderSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rlSelect.setVisibility(View.VISIBLE);
                isShowSelect = false;
                // Records the chosen order and reloads the list from page 1.
                orderModel = orderList.get(position);
                // The popup field still refers to this instance, since a new one is only created
                // on the next open.
                orderPop.dismiss();
                page = 1;
                getDataList();
            }
        });

        //设置弹窗消失事件
        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the host window's alpha to fully opaque when the popup closes.
                backgroundAlpha(1f);
            }
        });
        orderPop.setTouchable(true);
        // Touches outside the popup dismiss it, which also runs the alpha reset above.
        orderPop.setOutsideTouchable(true);
        // 设置非pop区域透明
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        orderPop.showAsDropDown(rlSelect);
    }


    /**
     * Same construction as the order popup, plus a tap area inside the layout that closes it.
     */
    private void showClassSelectPop() {
        final LinearLayout layout = new LinearLayout(getActivity());//主要目的在于获取一个root view
        classView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select, layout);

        classPop = new CustomPopupWindow(classView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView rv_class_list = classView.findViewById(R.id.rv_class_list);
        LinearLayout rlClick = classView.findViewById(R.id.ll_click);

        rlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
            }
        });

        rv_class_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_class_list.setNestedScrollingEnabled(false);
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);
        rv_class_list.setAdapter(classSelectAdapter);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                classPop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.VISIBLE);
                // position indexes classModelList, whose ids skip 2, so the id sent as kind can be
                // larger than position.
                classModel = classModelList.get(position);
                page = 1;
                getDataList();
            }
        });

        //设置弹窗消失事件
        classPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        classPop.setTouchable(true);
        classPop.setOutsideTouchable(true);
        // 设置非pop区域透明
        classPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        classPop.showAsDropDown(rlSelect);
    }



    /**
     * Builds the three-column type picker: parent, child and grandchild. Only a child "all" pick
     * or a grandchild pick closes it and reloads.
     */
    private void showTypeSelectPop() {
        // Inflated without a root, so the layout's own root layout params are not applied.
        typeView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_type_select, null);

        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView rv_parent_type = typeView.findViewById(R.id.rv_parent_type);
        RecyclerView rv_child_type = typeView.findViewById(R.id.rv_child_type);
        RecyclerView rv_child_child_type = typeView.findViewById(R.id.rv_child_child_type);


        View popClick = typeView.findViewById(R.id.pop_click);

        // A tap on this area closes the popup without changing any choice.
        popClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });

        // Each open creates new adapters, so their fields always refer to this popup's lists.
        selectParentAdapter = new TypeSelectParentAdapter(R.layout.item_type_select_parent, parentList, act);
        rv_parent_type.setAdapter(selectParentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true); //自动适应大小（内容变化需要）
        rv_parent_type.setLayoutManager(layoutManager);
        rv_parent_type.setNestedScrollingEnabled(false);
        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ParentTypeModel data : parentList) {
                    data.setSelect(false);
                }
                parentList.get(position).setSelect(true);
                // The child choice falls back to this parent's first child and the grandchild
                // choice is cleared. The child column is refilled and the grandchild column
                // emptied, and no request is sent.
                parentModel = parentList.get(position);
                childModel = parentList.get(position).getSubs().get(0);
                childChildModel = null;
                childList.clear();
                childList.addAll(parentList.get(position).getSubs());
                selectParentAdapter.notifyDataSetChanged();
                // selectChildAdapter and typeSelectChildChildAdapter are created further down this
                // method, before the popup is shown, so they exist by the time a parent can be
                // tapped.
                selectChildAdapter.notifyDataSetChanged();
                childChildList.clear();
                typeSelectChildChildAdapter.notifyDataSetChanged();

            }
        });


        selectChildAdapter = new TypeSelectChildAdapter(R.layout.item_type_select_child, childList, act);
        rv_child_type.setAdapter(selectChildAdapter);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setAutoMeasureEnabled(true); //自动适应大小（内容变化需要）
        rv_child_type.setLayoutManager(layoutManager1);
        rv_child_type.setNestedScrollingEnabled(false);
        // Picks a child: "all" closes and reloads; any other child opens its grandchildren and
        // waits.
        selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ChildTypeModel data : childList) {
                    data.setSelect(false);
                }
                childList.get(position).setSelect(true);
                childModel = childList.get(position);
                // The "all" child clears the grandchild choice and reloads page 1 with only the
                // parent filter.
                if (childList.get(position).getNode().getId() == 0) {
                    selectChildAdapter.notifyDataSetChanged();
                    childChildModel = null;
                    childChildList.clear();
                    typeSelectChildChildAdapter.notifyDataSetChanged();
                    typePop.dismiss();
                    page = 1;
                    getDataList();
                    return;
                }
                // Builds the grandchild column with a fresh "all" entry first. Example: a child
                // with subs [12, 13] gives [all(0), 12, 13]; no request is sent until a grandchild
                // is picked.
                childChildList.clear();
                ChildTypeModel model = new ChildTypeModel();
                model.getNode().setName(getActivity().getResources().getString(R.string.string_estore_all));
                model.getNode().setId(0);
                childChildList.add(0, model);
                childChildList.addAll(childList.get(position).getSubs());
                selectChildAdapter.notifyDataSetChanged();
                typeSelectChildChildAdapter.notifyDataSetChanged();
            }
        });


        typeSelectChildChildAdapter = new TypeSelectChildChildAdapter(R.layout.item_type_select_child_child, childChildList, act);
        rv_child_child_type.setAdapter(typeSelectChildChildAdapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setAutoMeasureEnabled(true); //自动适应大小（内容变化需要）
        rv_child_child_type.setLayoutManager(layoutManager2);
        rv_child_child_type.setNestedScrollingEnabled(false);
        // A grandchild pick closes the popup and reloads page 1; picking its "all" entry (id 0)
        // leaves course_type3 out.
        typeSelectChildChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ChildTypeModel data : childChildList) {
                    data.setSelect(false);
                }
                childChildList.get(position).setSelect(true);
                rlSelect.setVisibility(View.VISIBLE);
                typePop.dismiss();
                isShowSelect = false;
                childChildModel = childChildList.get(position);
                page = 1;
                getDataList();
            }
        });

        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        // 设置非pop区域透明
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        typePop.showAsDropDown(rlSelect);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the window's current attributes, changes only alpha and writes them back, so the
        // other attributes are kept; the dismiss listeners pass 1f.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    private int dp2px(float dpValue) {
        // Scales by the display density and truncates toward zero; for example, 10 dp at density
        // 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds this fragment's @BindView fields and @OnClick handler to the view built by
        // BaseFragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the bound view references are released once the view is torn down.
        unbinder.unbind();
    }

}
