/*
 * Shows a paged list of training courses from the server, filtered by a three-level course type
 * tree, a course kind and a sort option. bindFinish wires the title bar and pull-to-refresh and
 * builds the kind and order option lists. It then calls getLevelList, whose success marks the type
 * matching the launch intent's "id" extra, builds the three selector rows in showTitleRv and makes
 * the first getDataList call. The current choices live in the fields parentModel, childModel,
 * childChildModel and classModel, which getDataList turns into query parameters. Each selector
 * that reloads sets page back to 1 first, and the pop-ups share isShowSelect and rlSelect with the
 * type panel.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelect01Adapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelect02Adapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelect03Adapter;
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
 * Screen holding the course list together with its type, kind and sort selectors; all filter state
 * is kept in instance fields and read by getDataList.
 */
public class NewCourseCenterActivity extends BaseActivity {

    Unbinder unbinder;

    private static NewCourseCenterActivity fragment;

    ImageView ivType;
    TextView tvType;
    ImageView ivClass;
    TextView tvClass;
    ImageView ivPopularity;
    TextView tvPopularity;
    TextView tvScreen;
    LinearLayout llSelect;
    TwinklingRefreshLayout refreshLayout;
    RecyclerView rvrTypeSelect;
    private CourseCenterTypeAdapter estoreTypeAdapter;
    /**
     * Level-1 types, with a synthetic "all" entry at index 0. The adapters built in showTitleRv
     * hold these same list objects, so each list is refilled in place with clear and addAll and
     * then notified, never reassigned.
     */
    private List<ParentTypeModel> parentList = new ArrayList<>();
    /**
     * Level-2 entries of the chosen parent, copied from that parent's subs.
     */
    private List<ChildTypeModel> childList = new ArrayList<>();
    /**
     * Level-3 entries of the chosen level-2 type, headed by a freshly built "all" entry.
     */
    private List<ChildTypeModel> childChildList = new ArrayList<>();

    private TypeSelect01Adapter selectParentAdapter;
    private TypeSelect02Adapter selectChildAdapter;
    private TypeSelect03Adapter typeSelectChildChildAdapter;
    RecyclerView rv01,rv02,rv03;
    RelativeLayout rl01,rl02,rl03,rlSelect;
    /**
     * Current choice at each level. A null choice, or a node id of 0 (the "all" entries), adds no
     * type parameter in getDataList.
     */
    private ParentTypeModel parentModel;
    private ChildTypeModel childModel;
    private ChildTypeModel childChildModel;

    private List<TypeModel> dataList = new ArrayList<>();
    /**
     * True while the type panel rlSelect is open; tv_screen toggles it and each selection that
     * reloads sets it back to false.
     */
    private boolean isShowSelect = false;

    private List<ClassModel> classModelList = new ArrayList<>();
    private CustomPopupWindow classPop;
    private View classView;
    private ClassSelectAdapter classSelectAdapter;
    RecyclerView rvList;

    private TypeModel typeModel;
    private ClassModel classModel;
    private List<ClassModel> orderList = new ArrayList<>();
    private CustomPopupWindow typePop;
    private CustomPopupWindow orderPop;
    private View typeView, orderView;
    private ClassSelectAdapter orderSelectAdapter;
    private ClassModel orderModel;

    TitleBar titleBar;

    RelativeLayout llType, llClass, llPopularity;

    /**
     * String ids of the kind options. The array index becomes the option's id, which getDataList
     * sends as "kind" unless it is 0.
     */
    private int[] namearry = new int[]{R.string.string_estore_all, R.string.string_estore_common, R.string.string_estore_online, R.string.string_estore_line};
    /**
     * String ids of the sort options; setOrderList uses each index as the option id.
     */
    private int[] orders = new int[]{R.string.string_estore_default, R.string.string_estore_zheng, R.string.string_estore_fan};
    private int kindId = 0;
    private int order = 0;

    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();
    private CourseCenterAdapter lessonListAdapter;

    /**
     * One-based page. A refresh resets it to 1, load-more increments it before the request, and a
     * failed request steps it back.
     */
    private int page = 1;
    /**
     * Sent as the "size" parameter of each list request.
     */
    private int page_size = 10;

    /**
     * Index in parentList of the type whose id matches the intent's "id" extra; it stays -1 when
     * nothing matches. showTitleRv scrolls the first row to it.
     */
    private int currentSelect = -1;

    @Override
    protected void bindFinish() {
        // The base class runs first, before any of the fields below are used.
        super.bindFinish();
        // The right icon opens the kind pop-up exactly as the ll_class branch of onViewClicked
        // does. classModel is already set by setClassList further down before any tap can reach
        // here.
        titleBar.setRightIcon(R.drawable.condition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Flags are matched by id, not position, because classModelList leaves out index 2
                // of namearry.
                for (ClassModel model : classModelList) {
                    model.setSelect(false);
                    if (model.getId() == classModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showClassSelectPop();
            }
        });

        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The strip is set up first. setClassList and setOrderList then make index 0 the current
        // kind and order, so the first list request, made from getLevelList's success, carries no
        // kind parameter.
        initView();

        setClassList();
        setOrderList();

        getLevelList();

        // Pull-down reloads from page 1 and pull-up asks for the next page; showData decides
        // whether to replace or append by the page value.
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
                // Incremented before the request; onFailed steps it back so the next pull asks for
                // the same page again.
                page++;
                getDataList();
            }
        });
    }

    /**
     * Sets up the horizontal type strip backed by dataList. Tapping an entry resets every other
     * filter and reloads both the type tree and the list.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvrTypeSelect.setLayoutManager(linearLayoutManager);
        estoreTypeAdapter = new CourseCenterTypeAdapter(R.layout.item_estore_type, dataList, act);
        rvrTypeSelect.setAdapter(estoreTypeAdapter);

        estoreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the entry that is already chosen only hides the panel. The comparison
                // relies on typeModel having been set, as getAllData does for the first entry.
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.GONE);
                    return;
                }
                // Only one strip entry may carry the selected flag.
                for (TypeModel model : dataList) {
                    if (model.isSelect()) {
                        model.setSelect(false);
                    }
                }
                dataList.get(position).setSelect(true);
                typeModel = dataList.get(position);
                estoreTypeAdapter.notifyDataSetChanged();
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
                rlSelect.setVisibility(View.GONE);
                // Clears the whole type choice. Kind and order go back to their index-0 defaults,
                // and the list restarts at page 1.
                parentModel = null;
                childModel = null;
                childChildModel = null;
                page = 1;
                setClassList();
                setOrderList();
                classModel = classModelList.get(0);
                orderModel = orderList.get(0);

                // getLevelList's success also calls getDataList once the tree arrives, so this tap
                // leads to a second list request.
                getLevelList();

                getDataList();
            }
        });
    }

    /**
     * 获取等级信息
     */
    private void getLevelList() {
        // Fetches the course type tree. analyseResult returns null when the response has no
        // "course_types" key, and onSuccess then leaves the current lists untouched.
        HttpManager.get("/api/staffdevelopment/course_type_setting/", new ArrayMap<String, String>(), act, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String json) {
                List<ParentTypeModel> listData = new ArrayList<>();
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                if (jsonObject.has("course_types")) {
                    ParentTypeModel[] arDatas = JsonUtils.fromJson(jsonObject.get("course_types").getAsJsonArray(), ParentTypeModel[].class);
                    listData.addAll(Arrays.asList(arDatas));
                    return listData;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<ParentTypeModel> roles) {
                if (roles != null) {
                    // childList is cleared here but only refilled when a parent matches the intent
                    // id; with no match the second row stays empty.
                    parentList.clear();
                    childList.clear();
                    // Any exception while building the "all" parent is printed and skipped, which
                    // can leave parentList without the server entries.
                    try {
                        // Synthetic "all" parent with id 0, so choosing it adds no course_type1
                        // parameter.
                        ParentTypeModel parentAllModel = new ParentTypeModel();
                        parentAllModel.getNode().setId(0);
                        parentAllModel.getNode().setName(act.getResources().getString(R.string.string_estore_all));
                        parentList.add(parentAllModel);
                        parentList.addAll(roles);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Gives every parent, including the synthetic one, an "all" child at index 0
                    // of its subs. The parent click handler in showTitleRv depends on
                    // subs().get(0) being this entry. This needs getSubs to return a list even for
                    // a new ParentTypeModel.
                    for (ParentTypeModel childModel : parentList) {
                        ChildTypeModel childAllModel = new ChildTypeModel();
                        childAllModel.getNode().setName(act.getResources().getString(R.string.string_estore_all));
                        childAllModel.getNode().setId(0);
                        childModel.getSubs().add(0, childAllModel);
                    }

                    // Worked example: with intent id 5 and parentList [all(0), A(3), B(5)],
                    // currentSelect becomes 2, B is chosen and flagged, its first sub is flagged,
                    // and B's subs fill childList. If the extra is missing, the default -1 matches
                    // nothing and no parent is chosen.
                    for (int i = 0; i < parentList.size(); i++) {
                        if (parentList.get(i).getNode() != null) {
                            if (parentList.get(i).getNode().getId() == getIntent().getIntExtra("id", -1)) {
                                currentSelect = i;

                                parentList.get(i).setSelect(true);
                                parentModel = parentList.get(i);
                                if (parentModel.getSubs() != null) {
                                    if (parentModel.getSubs() != null && parentModel.getSubs().size() > 0) {
                                        parentModel.getSubs().get(0).setSelect(true);
                                        childModel = parentList.get(0).getSubs().get(0);
                                        childList.addAll(parentModel.getSubs());
                                    }
                                }
                            }
                        }
                    }

                    // Builds new adapters and listeners on every successful tree load, then
                    // requests the list with the restored choice.
                    showTitleRv();
                    getDataList();
                }
            }
        });
    }

    /**
     * {@code}获取全部数据
     */
    private void getAllData() {
        // Loads the top strip's entries from "data". When the response has at least one entry, the
        // first is selected and the list is reloaded; the strip is redrawn whenever a list
        // arrives.
        HttpManager.get("/api/courseact/app/coursemodule/", act, new HttpManager.OnResponse<List<TypeModel>>() {

            @Override
            public List<TypeModel> analyseResult(String json) {
                List<TypeModel> listData = new ArrayList<>();
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                if (jsonObject.has("data")) {
                    TypeModel[] arDatas = JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), TypeModel[].class);
                    listData.addAll(Arrays.asList(arDatas));
                    return listData;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<TypeModel> roles) {
                if (roles != null) {
                    dataList.clear();
                    dataList.addAll(roles);
                    if (dataList.size() > 0) {
                        dataList.get(0).setSelect(true);
                        typeModel = dataList.get(0);
                        getDataList();
                    }
                    estoreTypeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Kind and order go back to defaults at once, before the response arrives.
        setClassList();
        setOrderList();
    }

    /**
     * {@code}排序
     */
    private void setOrderList() {
        // Rebuilds the sort options, so earlier option objects are discarded; the pop-up code
        // therefore matches flags by id. Index 0 starts selected and becomes orderModel.
        orderList.clear();
        for (int i = 0; i < orders.length; i++) {
            ClassModel classModel = new ClassModel();
            classModel.setId(i);
            classModel.setName(act.getResources().getString(orders[i]));
            if (i == 0) {
                classModel.setSelect(true);
                this.orderModel = classModel;
            }
            orderList.add(classModel);
        }
    }

    /**
     * {@code}类型
     */
    private void setClassList() {
        // Rebuilds the kind options with index 0 selected and stored in classModel. Index 2 is
        // built but not added, so the list holds ids 0, 1 and 3: position 2 in the list is id 3.
        classModelList.clear();
        for (int i = 0; i < namearry.length; i++) {
            ClassModel classModel = new ClassModel();
            classModel.setId(i);
            classModel.setName(act.getResources().getString(namearry[i]));
            if (i == 0) {
                classModel.setSelect(true);
                this.classModel = classModel;
            }
            if (i != 2) {
                classModelList.add(classModel);
            }

        }
    }

    /**
     * 获取数据
     */
    private void getDataList() {
        // Builds the query from the current choices. Example: parent id 3, child "all" (id 0), no
        // level 3, kind id 3 and page 1 give page=1, size=10, course_type1=3, kind=3, is_app=1.
        ArrayMap arrayMap = new ArrayMap<>();
        arrayMap.put("page", page + "");
        arrayMap.put("size", page_size + "");

        if (this.parentModel != null && this.parentModel.getNode().getId() != 0) {
            arrayMap.put("course_type1", this.parentModel.getNode().getId() + "");
        }
        // A level-2 choice is sent alongside course_type1, not instead of it; the else branch
        // covers a null or "all" child and adds course_type1 only.
        if (this.childModel != null && this.childModel.getNode().getId() != 0) {
            arrayMap.put("course_type2", this.childModel.getNode().getId() + "");
        } else if (parentModel != null && parentModel.getNode().getId() != 0) {
            arrayMap.put("course_type1", this.parentModel.getNode().getId() + "");
        }
        if (this.childChildModel != null && this.childChildModel.getNode().getId() != 0) {
            arrayMap.put("course_type3", this.childChildModel.getNode().getId() + "");
        }

        // Kind id 0 is the "all" option and sends no kind filter.
        if (classModel != null && classModel.getId() != 0) {
            arrayMap.put("kind", classModel.getId() + "");
        }
        arrayMap.put("is_app", "1");

        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", arrayMap
                , act, new HttpManager.OnResponse<LessonListBean>() {

                    // A loading dialog is shown per request; onFailed and onCompleted both cancel
                    // it.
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
                    public void onSuccess(LessonListBean roles) {
                        // A null parse result leaves the list as it is.
                        if (roles != null) {
                            showData(roles);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String errorMsg) {
                        super.onFailed(errorCode, msg, errorMsg);
                        // Steps back the page counted by onLoadMore so a failed load-more can be
                        // retried; page 1 is never lowered.
                        if (page > 1) page--;
                        cancelLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        cancelLoadDialog();

                        // Both calls are made because the callback cannot tell whether a refresh
                        // or a load-more started the request.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * Page 1 replaces detailList; later pages append to it. The list adapter is created lazily on
     * the first response and bound to detailList itself.
     */
    private void showData(LessonListBean roles) {
        if (page == 1) {
            detailList.clear();
        }
        // A null result list adds nothing but the adapter is still refreshed.
        List<LessonListBean.ResultNoCourseKindBean> resultBeans = roles.getResult();
        if (resultBeans != null) {
            detailList.addAll(resultBeans);
        }

        if (lessonListAdapter == null) {
            lessonListAdapter = new CourseCenterAdapter(R.layout.fragment_course_center_list_item, detailList, act);
            rvList.setLayoutManager(new LinearLayoutManager(act) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the fields the detail screens need into a ResultBean. Kind 3 opens
                    // the offline detail, kind 1 opens LessonDetail2Activity, and any other kind
                    // does nothing.
                    LessonListBean.ResultNoCourseKindBean item = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);

                    LessonListBean.ResultBean bean = new LessonListBean.ResultBean();
                    bean.setName(item.getName());
                    bean.setId(item.getId());
                    bean.setHas_lesson(item.getHas_lesson());
                    bean.setKind(item.getKind());

                    if (bean.getKind() == 3){
                        Intent intent = new Intent(act, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", bean);
                        act.startActivity(intent);
                    }else if (bean.getKind() == 1) {
                        Intent intent = new Intent(act, LessonDetail2Activity.class);
                        intent.putExtra("lesson", bean);
                        act.startActivity(intent);
                    }
                }
            });
            // Nested scrolling and focus are turned off for the list view before the adapter is
            // attached.
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // detailList is passed again so the adapter keeps working on the same list object.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();

        }
        // The empty view is set only when the first page comes back empty; an empty later page
        // leaves the existing rows on screen.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }

    }

    private View getEmptyView() {
        // Inflated without a parent on each call, so a new empty view is made every time.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_course_center;
    }

    /**
     * Dispatches taps by view id. Each branch dismisses the other pop-ups and updates the arrow
     * icons to show which selector is active.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                Intent intent = new Intent(act, CourseCenterSearchActivity.class);
                act.startActivity(intent);
                break;
            // This branch resets the arrows and resyncs the type flags only; it shows no pop-up
            // and does not open rlSelect.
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
                for (int i = 0; i < parentList.size(); i++) {
                    ParentTypeModel parentModel = parentList.get(i);
                    parentModel.setSelect(false);
                    // Selection flags are rebuilt by matching both id and name against the current
                    // parentModel and childModel. With no parentModel nothing is highlighted, with
                    // no childModel no second-level row.
                    if (this.parentModel != null && parentModel.getNode().getId() == this.parentModel.getNode().getId() && this.parentModel.getNode().getName().equals(parentModel.getNode().getName())) {
                        parentModel.setSelect(true);
                    }
                    for (ChildTypeModel childModel : parentModel.getSubs()) {
                        childModel.setSelect(false);
                        if (this.parentModel != null && parentModel.getNode().getId() == this.parentModel.getNode().getId() && this.parentModel.getNode().getName().equals(parentModel.getNode().getName())) {
                            if (this.childModel != null && this.childModel.getNode().getId() == childModel.getNode().getId() && this.childModel.getNode().getName().equals(childModel.getNode().getName())) {
                                childModel.setSelect(true);
                            }
                        }
                    }
                }

                break;
            // Same steps as the title bar's right icon: highlight the kind selector, close the
            // other pop-ups, resync flags to classModel, then open the kind pop-up.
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
                for (ClassModel model : classModelList) {
                    model.setSelect(false);
                    if (model.getId() == classModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showClassSelectPop();
                break;
            // Highlights only the sort arrow, resyncs the sort flags to orderModel by id, then
            // opens the sort pop-up.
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
                for (ClassModel model : orderList) {
                    model.setSelect(false);
                    if (model.getId() == orderModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showOrderPop();
                break;
            // Toggles the type panel. Closing it also dismisses any pop-up that exists, without
            // checking whether it is showing.
            case R.id.tv_screen:
                if (isShowSelect) {
                    rlSelect.setVisibility(View.GONE);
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
                    // Opening it restores the level-1 and level-2 highlights from parentModel and
                    // childModel, with the same matching as for ll_type.
                    for (int i = 0; i < parentList.size(); i++) {
                        ParentTypeModel parentModel = parentList.get(i);
                        parentModel.setSelect(false);
                        if (this.parentModel != null && parentModel.getNode().getId() == this.parentModel.getNode().getId() && this.parentModel.getNode().getName().equals(parentModel.getNode().getName())) {
                            parentModel.setSelect(true);
                        }
                        for (ChildTypeModel childModel : parentModel.getSubs()) {
                            childModel.setSelect(false);
                            if (this.parentModel != null && parentModel.getNode().getId() == this.parentModel.getNode().getId() && this.parentModel.getNode().getName().equals(parentModel.getNode().getName())) {
                                if (this.childModel != null && this.childModel.getNode().getId() == childModel.getNode().getId() && this.childModel.getNode().getName().equals(childModel.getNode().getName())) {
                                    childModel.setSelect(true);
                                }
                            }
                        }
                    }
                    // With the panel open, only the type arrow uses the highlighted icon.
                    ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                    ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                }

                break;
        }
    }

    /**
     * {@code}排序
     */
    private void showOrderPop() {
        // Builds a fresh sort pop-up on each call from the shared popup_class_select layout,
        // listing orderList.
        LinearLayout ll = new LinearLayout(act);
        orderView = LayoutInflater.from(act).inflate(R.layout.popup_class_select, ll);
        orderPop = new CustomPopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = (RecyclerView) orderView.findViewById(R.id.rv_class_list);

        rvClassList.setLayoutManager(new LinearLayoutManager(act));
        rvClassList.setNestedScrollingEnabled(false);
        orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);
        rvClassList.setAdapter(orderSelectAdapter);
        orderSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rlSelect.setVisibility(View.GONE);
                isShowSelect = false;
                orderModel = orderList.get(position);
                page = 1;
                orderPop.dismiss();

                getDataList();
            }
        });

        // Whenever the pop-up closes, the window alpha goes back to fully opaque.
        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        orderPop.setTouchable(true);
        orderPop.setOutsideTouchable(true);
//         设置此参数获得焦点，否则无法点击
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        // Drops down below the type panel.
        orderPop.showAsDropDown(rlSelect);
    }

    /**
     * {@code}源头/类型
     */
    private void showClassSelectPop() {
        // Builds a fresh kind pop-up on each call. Tapping its ll_click area closes it.
        LinearLayout ll = new LinearLayout(act);
        classView = LayoutInflater.from(act).inflate(R.layout.popup_class_select, ll);
        classPop = new CustomPopupWindow(classView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = (RecyclerView) classView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = (LinearLayout) classView.findViewById(R.id.ll_click);
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
            }
        });
        rvClassList.setLayoutManager(new LinearLayoutManager(act));
        rvClassList.setNestedScrollingEnabled(false);
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);
        rvClassList.setAdapter(classSelectAdapter);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                classPop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.GONE);
                // The position indexes classModelList, not namearry, so tapping position 2 chooses
                // the option with id 3.
                classModel = classModelList.get(position);
                page = 1;

                getDataList();
            }
        });

        classPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        classPop.setTouchable(true);
        classPop.setOutsideTouchable(true);
//         设置此参数获得焦点，否则无法点击
        classPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        // Drops down below the title bar, unlike the sort pop-up.
        classPop.showAsDropDown(titleBar);
    }

    /**
     * {@code}显示标题区域
     */
    private void showTitleRv() {
        // Builds the three horizontal selector rows. A level-1 tap only refills level 2, a level-2
        // tap reloads when it picks "all" and otherwise opens level 3, and a level-3 tap always
        // reloads.
        selectParentAdapter = new TypeSelect01Adapter(R.layout.item_type_select_01, parentList, act);
        rv01.setAdapter(selectParentAdapter);

        LinearLayoutManager lm01 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        lm01.setAutoMeasureEnabled(true);
        rv01.setLayoutManager(lm01);
        rv01.setNestedScrollingEnabled(false);
        // Brings the type matched from the intent into view.
        rv01.scrollToPosition(currentSelect);
        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a parent only fills the second row and clears the third; it does not
                // reload. The child choice falls back to this parent's first ("all") child and the
                // third-level choice is cleared.
                for (ParentTypeModel parentModel : parentList) {
                    parentModel.setSelect(false);
                }
                parentList.get(position).setSelect(true);
                parentModel = parentList.get(position);
                // Index 0 is always the "all" child added in getLevelList. The child flags are
                // then all cleared, so no level-2 entry is highlighted yet.
                childModel = parentList.get(position).getSubs().get(0);
                childChildModel = null;
                childList.clear();
                for (ChildTypeModel childModel : parentList.get(position).getSubs()) {
                    childModel.setSelect(false);
                }
                childList.addAll(parentList.get(position).getSubs());
                selectParentAdapter.notifyDataSetChanged();
                selectChildAdapter.notifyDataSetChanged();
                childChildList.clear();
                // Hides and empties the third row because it belonged to the previous parent.
                rl03.setVisibility(View.GONE);
                typeSelectChildChildAdapter.notifyDataSetChanged();
            }
        });

        selectChildAdapter = new TypeSelect02Adapter(R.layout.item_type_select_02, childList, act);
        rv02.setAdapter(selectChildAdapter);
        LinearLayoutManager lm02 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        lm02.setAutoMeasureEnabled(true);
        rv02.setLayoutManager(lm02);
        rv02.setNestedScrollingEnabled(false);
        selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ChildTypeModel childModel : childList) {
                    childModel.setSelect(false);
                }
                childList.get(position).setSelect(true);
                childModel = childList.get(position);
                // Choosing "all" at level 2 drops any level-3 choice, hides that row and reloads
                // at page 1 filtered by level 1 only.
                if (childList.get(position).getNode().getId() == 0) {
                    selectChildAdapter.notifyDataSetChanged();
                    childChildModel = null;
                    childChildList.clear();
                    rl03.setVisibility(View.GONE);
                    typeSelectChildChildAdapter.notifyDataSetChanged();
                    page = 1;
                    getDataList();

                    return;
                }
                childChildList.clear();
                // The level-3 "all" entry is built fresh on each tap and kept only in
                // childChildList, so the child's own subs are not changed.
                ChildTypeModel childTypeModel = new ChildTypeModel();
                childTypeModel.getNode().setName(act.getResources().getString(R.string.string_estore_all));
                childTypeModel.getNode().setId(0);
                childChildList.add(0, childTypeModel);
                for (ChildTypeModel childModel : childList.get(position).getSubs()) {
                    childModel.setSelect(false);
                }
                childChildList.addAll(childList.get(position).getSubs());
                selectChildAdapter.notifyDataSetChanged();
                // Shows the third row without reloading; the list only changes once a level-3
                // entry is tapped.
                rl03.setVisibility(View.VISIBLE);
                typeSelectChildChildAdapter.notifyDataSetChanged();
            }
        });

        typeSelectChildChildAdapter = new TypeSelect03Adapter(R.layout.item_type_select_03, childChildList, act);
        rv03.setAdapter(typeSelectChildChildAdapter);
        LinearLayoutManager lm03 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        lm03.setAutoMeasureEnabled(true);
        rv03.setLayoutManager(lm03);
        rv03.setNestedScrollingEnabled(false);
        typeSelectChildChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ChildTypeModel childModel : childChildList) {
                    childModel.setSelect(false);
                }
                childChildList.get(position).setSelect(true);
                // Choosing level-3 "all" (id 0) sends no course_type3, so the list falls back to
                // the level-1 and level-2 filters.
                childChildModel = childChildList.get(position);
                page = 1;
                typeSelectChildChildAdapter.notifyDataSetChanged();

                getDataList();
            }
        });
    }

    /**
     * Sets the alpha of the window that act belongs to; the pop-up dismiss listeners pass 1f to
     * make it fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to pixels with the display metrics, truncating toward zero; 10dp at a density of
     * 2.0 gives 20.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
