/*
 * Shows a paginated, filterable list of training courses inside a ParentCenterActivity host and
 * opens a detail screen when a row is tapped. Filters come from a three-level course-type tree
 * fetched from the server (rows rv01 to rv03), a fixed course-kind list and a fixed sort list
 * (both shown in popups), and a horizontal tab strip. Each filter handler updates one of the
 * shared selection fields (parentModel, childModel, childChildModel, classModel, orderModel),
 * resets page to 1 and calls getDataList, which turns those fields into query parameters.
 * onBindFinish wires the title bar and refresh layout, then starts the first load through
 * getLevelList, whose success handler builds the filter rows and requests page 1. Refresh,
 * load-more and every filter change share the page field, and showData reads it to decide whether
 * to replace or append rows.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.draralia.teacher.china.module.teacherdevelop.CourseCenterSearchActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.ParentCenterActivity;
import com.draralia.teacher.china.module.teacherdevelop.PointsMethodActivity;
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

public class NewCourseCenterFragment extends BaseFragment {

    TitleBar titleBar;
    RecyclerView rvList;
    Unbinder unbinder;
    /**
     * Holds the instance most recently created by newInstance.
     */
    private static NewCourseCenterFragment fragment;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_type)
    RelativeLayout llType;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.ll_class)
    RelativeLayout llClass;
    @BindView(R.id.iv_popularity)
    ImageView ivPopularity;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.ll_popularity)
    RelativeLayout llPopularity;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    //一级筛选的rv
    @BindView(R.id.rv01)
    RecyclerView rv01;
    //二级筛选的rv
    @BindView(R.id.rv02)
    RecyclerView rv02;
    @BindView(R.id.rv03)
    RecyclerView rv03;
    //课程标题栏上面的可选项选项
    private List<ParentTypeModel> parentList = new ArrayList<>();
    /**
     * Second-level row contents, refilled from the chosen parent's subs, so it starts with the
     * synthetic 'all' entry with id 0 that getLevelList prepends.
     */
    private List<ChildTypeModel> childList = new ArrayList<>();
    /**
     * Third-level row contents, rebuilt on each second-level click as a fresh 'all' entry with id
     * 0 followed by that child's subs.
     */
    private List<ChildTypeModel> childChildList = new ArrayList<>();
    /**
     * Entries of the horizontal tab strip. estoreTypeAdapter holds this same list instance, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<TypeModel> dataList = new ArrayList<>();
    /**
     * Current selection at each tree level. A null model or an id of 0 means no filter at that
     * level, and getDataList then leaves out the matching parameter.
     */
    private ParentTypeModel parentModel;
    private ChildTypeModel childModel;
    private ChildTypeModel childChildModel;
    private TypeSelect01Adapter selectParentAdapter;
    private TypeSelect02Adapter selectChildAdapter;
    private TypeSelect03Adapter typeSelectChildChildAdapter;
    /**
     * Tab currently selected in the strip. A tap is compared to it by id to detect a tap on the
     * tab that is already selected.
     */
    private TypeModel typeModel;
    /**
     * Tracks whether the rl_select filter panel is open. tv_screen toggles it, and every filter
     * pick sets it back to false.
     */
    private boolean isShowSelect = false;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;

    /**
     * Course-kind options built by setClassList. Their ids follow positions in namearry, not
     * positions in this list.
     */
    private List<ClassModel> classModelList = new ArrayList<>();
    /**
     * Sort options built by setOrderList, with ids 0 to 2 matching positions in orders.
     */
    private List<ClassModel> orderList = new ArrayList<>();
    //课程筛选 - 课程类型
    private int[] namearry = new int[]{
            R.string.string_estore_all,
            R.string.string_estore_common,
            R.string.string_estore_online,
            R.string.string_estore_line

    };

    /**
     * Labels of the sort options. Each label's index becomes the option id.
     */
    private int[] orders = new int[]{
            R.string.string_estore_default,
            R.string.string_estore_zheng,
            R.string.string_estore_fan
    };
    @BindView(R.id.rv_typeSelect)
    RecyclerView rvrTypeSelect;
    @BindView(R.id.rl01)
    RelativeLayout rl01;
    @BindView(R.id.rl02)
    RelativeLayout rl02;
    @BindView(R.id.rl03)
    RelativeLayout rl03;
    private CourseCenterTypeAdapter estoreTypeAdapter;


    /**
     * Creates a new fragment on every call and also stores it in the static field.
     */
    public static NewCourseCenterFragment newInstance() {
        fragment = new NewCourseCenterFragment();
        return fragment;
    }

    /**
     * bind事件之后所有的事件在这里进行
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        //课程筛选
        titleBar.setRightIcon(R.drawable.condition, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the kind tab and dims the type tab, the same styling a tap on
                // ll_class applies in onViewClicked.
                ivType.setBackground(getResources().getDrawable(R.drawable.course_arrow_down));
                tvType.setTextColor(getResources().getColor(R.color.color_4d4d4d));
                ivClass.setBackground(getResources().getDrawable(R.drawable.course_arrow_up));
                tvClass.setTextColor(getResources().getColor(R.color.color_f7ab00));

                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                // Only one dropdown is open at a time, so the type and sort popups are closed
                // before the kind popup opens.
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
                // Re-marks only the option whose id equals classModel's, because an earlier popup
                // may have left other flags set. showClassSelectPop builds a new adapter over this
                // same list and displays these flags.
                for (ClassModel model : classModelList) {
                    model.setSelect(false);
                    if (model.getId() == classModel.getId()) {
                        model.setSelect(true);
                    }
                }

                showClassSelectPop();
            }
        });
        //将返回变成我的积分
        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host activity is ParentCenterActivity. If the host has its
                // back-to-points flag set, the flag is cleared first so the next tap goes home,
                // and then the points screen opens; otherwise a click on the home tab is
                // simulated.
                ParentCenterActivity parent=    (ParentCenterActivity) getActivity();
                if (parent.isBackPoints()){
                    parent.setBackPoints(false);
                    Intent intent = new Intent(act, PointsMethodActivity.class);
                    startActivity(intent);
                }else {
                    parent.getLlHome().performClick();
                }
            }
        });
        // Order matters here. initView creates estoreTypeAdapter, setClassList and setOrderList
        // set classModel and orderModel to their first options, and getLevelList then fetches the
        // type tree and loads page 1 when it succeeds.
        initView();
        //课程UI获取
        setClassList();
        setOrderList();
        getLevelList();
        // Pull-to-refresh restarts at page 1, so showData clears the list; load-more asks for the
        // next page, and showData appends it. For example, after pages 1 and 2 are loaded, a
        // load-more requests page 3; if that request fails, onFailed steps page back to 2.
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
                page++;
                getDataList();
            }
        });
    }

    /**
     * Sets up the horizontal tab strip over dataList. The adapter keeps a reference to that list,
     * so any later change needs notifyDataSetChanged.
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
                //如果点击的是当前选项卡 则隐藏 屏幕筛选的rv
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.GONE);
                    return;
                }
                // Clears every flag before marking the tapped tab, so only the tapped tab stays
                // marked.
                for (TypeModel model : dataList) {
                    if (model.isSelect()) {
                        model.setSelect(false);
                    }
                }
                dataList.get(position).setSelect(true);
                typeModel = dataList.get(position);
                estoreTypeAdapter.notifyDataSetChanged();
                // Closes the filter panel and all popups, because their contents are about to be
                // rebuilt for the new tab.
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

                //切换大块需要重置课程中心所筛选的一级二级标签的范围
                parentModel = null;
                childModel = null;
                //切换大块需要重置班级筛选
                setClassList();
                setOrderList();
                classModel = classModelList.get(0);
                orderModel = orderList.get(0);
                //级联更改
                getLevelList();
                // getLevelList also requests page 1 again once it succeeds and has replaced the
                // type tree.
                page = 1;
                getDataList();
            }
        });
    }

    //获取一级二级菜单
    private void getLevelList() {
        // Sends no query parameters. analyseResult runs first and returns null when the reply has
        // no course_types key; onSuccess then ignores the reply and keeps the current filters.
        HttpManager.get("/api/staffdevelopment/course_type_setting/", new ArrayMap<String, String>(), getActivity(), new HttpManager.OnResponse<List<ParentTypeModel>>() {

            @Override
            public List<ParentTypeModel> analyseResult(String s) {
                List<ParentTypeModel> datelist = new ArrayList<>();
                JsonObject obj = new JsonParser().parse(s).getAsJsonObject();
                if (obj.has("course_types")) {
                    datelist.addAll(Arrays.asList(JsonUtils.fromJson(
                            obj.get("course_types").getAsJsonArray(), ParentTypeModel[].class)));
                } else return null;
                return datelist;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> datalist) {
                // Clears both the first-level and second-level lists before rebuilding them, so
                // repeated calls after a tab switch do not stack old entries.
                if (datalist != null) {
                    parentList.clear();
                    childList.clear();
                    // Prepends a synthetic first-level entry with id 0, labelled 'all', which
                    // getDataList treats as no filter. The server entries are added inside the
                    // same try block, so if building the synthetic entry throws, they are skipped
                    // as well.
                    try {
                        //在一级目录加全部
                        ParentTypeModel model1 = new ParentTypeModel();
                        model1.getNode().setId(0);
                        model1.getNode().setName(getActivity().getResources().getString(R.string.string_estore_all));
                        parentList.add(model1);
                        parentList.addAll(datalist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every first-level entry, the synthetic one included, gets an 'all' child
                    // with id 0 at index 0. Each second-level row therefore starts with a
                    // no-filter choice.
                    for (ParentTypeModel model : parentList) {
                        //在二级目录添加全部
                        ChildTypeModel model2 = new ChildTypeModel();
                        model2.getNode().setName(getActivity().getResources().getString(R.string.string_estore_all));
                        model2.getNode().setId(0);
                        model.getSubs().add(0, model2);
                    }

                    // Starts with the synthetic 'all' parent and its 'all' child selected. For
                    // example, with two server types, the first row shows three entries and the
                    // second row shows the synthetic parent's children, beginning with its 'all'
                    // entry.
                    if (parentList.size() > 0) {
                        parentList.get(0).setSelect(true);
                        parentModel = parentList.get(0);
                        if (parentList.get(0).getSubs() != null && parentList.get(0).getSubs().size() > 0) {
                            parentList.get(0).getSubs().get(0).setSelect(true);
                            childModel = parentList.get(0).getSubs().get(0);
                            childList.addAll(parentList.get(0).getSubs());
                        }
                    }
                    // showTitleRv reads parentModel and childModel without null checks, so it runs
                    // here, after both have been set above.
                    showTitleRv();
                    page = 1;
                    getDataList();
                }

            }
        });
    }

    /**
     * 获取以及筛选信息
     */
    private void getAllData() {
        //获取积分新的筛选菜单数据
        HttpManager.get("/api/courseact/app/coursemodule/", getActivity(), new HttpManager.OnResponse<List<TypeModel>>() {

            @Override
            public List<TypeModel> analyseResult(String s) {
                List<TypeModel> datelist = new ArrayList<>();
                JsonObject obj = new JsonParser().parse(s).getAsJsonObject();
                if (obj.has("data")) {
                    datelist.addAll(Arrays.asList(JsonUtils.fromJson(
                            obj.get("data").getAsJsonArray(), TypeModel[].class)));
                } else return null;
                return datelist;
            }

            @Override
            public void onSuccess(List<TypeModel> list) {
                if (list != null) {
                    dataList.clear();
                    dataList.addAll(list);
                    if (dataList.size() > 0) {
                        dataList.get(0).setSelect(true);
                        typeModel = dataList.get(0);
                        getDataList();

                    }
                    estoreTypeAdapter.notifyDataSetChanged();
                }
            }
        });
        //屏幕筛选 - 班级
        setClassList();
        //屏幕筛选 - 排序
        setOrderList();
    }

    /**
     * 排序的选项列表
     */
    private void setOrderList() {
        // Rebuilds the sort options from orders each time, marking option 0 and storing it in
        // orderModel. Calling this method therefore resets the sort choice.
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
     * 课程筛选-课程类型
     */
    private void setClassList() {
        // Option ids are indices into namearry, and index 2 is skipped, so the list holds ids 0, 1
        // and 3 at positions 0, 1 and 2. Picking position 2 sets classModel to the option with id
        // 3, which getDataList sends as kind=3. Option 0 is marked and stored in classModel, which
        // resets the kind filter.
        classModelList.clear();
        for (int i = 0; i < namearry.length; i++) {
            ClassModel model = new ClassModel();
            model.setId(i);
            model.setName(getActivity().getResources().getString(namearry[i]));
            if (i == 0) {
                model.setSelect(true);
                classModel = model;
            }
            //第三项不加入列表
            if (i != 2) {
                classModelList.add(model);
            }

        }
    }

    private int kindId = 0;
    /**
     * Chosen course-kind option. An id of 0 means all kinds and is not sent.
     */
    private ClassModel classModel;
    private int order = 0;
    /**
     * Chosen sort option, set from orderList when an item is tapped in the sort popup.
     */
    private ClassModel orderModel;

    /**
     * Accumulated rows shown by lessonListAdapter. The list is cleared when page 1 arrives and
     * appended to for later pages.
     */
    private List<LessonListBean.ResultNoCourseKindBean> detailList = new ArrayList<>();
    /**
     * Page number sent to the server, starting at 1. Every filter change resets it to 1.
     */
    private int page = 1;

    /**
     * Number of rows requested per page, sent as the size parameter.
     */
    private int page_size = 10;

    /**
     * Builds the query from the shared selection fields and requests one page. A null model or an
     * id of 0 at any level is left out, so the server applies no filter there. For example, parent
     * id 5 with the 'all' child and no third level sends page, size, course_type1=5 and is_app=1,
     * plus kind when classModel's id is not 0.
     */
    private void getDataList() {
        ArrayMap<String, String> hashmap = new ArrayMap<>();
        hashmap.put("page", page + "");
        hashmap.put("size", page_size + "");

        //课程类型 一级 二级 三级，为全部(id为0)时不传
        if (parentModel != null && parentModel.getNode().getId() != 0) {
            hashmap.put("course_type1", parentModel.getNode().getId() + "");
        }

        // Picking a real second-level entry adds course_type2 alongside course_type1, which the
        // first check has already put in.
        if (childModel != null && childModel.getNode().getId() != 0) {
            hashmap.put("course_type2", childModel.getNode().getId() + "");
        } else {
            if (parentModel != null && parentModel.getNode().getId() != 0) {
                hashmap.put("course_type1", parentModel.getNode().getId() + "");
            }
        }

        if (childChildModel != null && childChildModel.getNode().getId() != 0) {
            hashmap.put("course_type3", childChildModel.getNode().getId() + "");
        }


        //课程筛选的课程类型，0为全部时不传
        if (classModel != null && classModel.getId() != 0) {
            hashmap.put("kind", classModel.getId() + "");
        }
        //区分app和web的参数 0web课程1app课程
        hashmap.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/more_courses/", hashmap, act, new HttpManager.OnResponse<LessonListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public LessonListBean analyseResult(String s) {
                // Parses the whole reply into LessonListBean. onSuccess skips showData when
                // parsing yields null.
                return JsonUtils.fromJson(s, LessonListBean.class);
            }


            @Override
            public void onSuccess(LessonListBean result) {
                if (result != null) {
                    showData(result);
                }
            }

            @Override
            public void onFailed(int requestCode, String message, String errCode) {
                super.onFailed(requestCode, message, errCode);
                // After a failed later page, steps page back so the next load-more asks for the
                // same page again; page 1 stays at 1.
                if (page > 1) page--;
                cancelLoadDialog();
            }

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
     * Uses page to choose between replacing and appending rows, so page must still hold the number
     * of the request that produced this result.
     */
    private void showData(LessonListBean result) {
        if (page == 1) {
            detailList.clear();
        }
        List<LessonListBean.ResultNoCourseKindBean> userScoreList = result.getResult();
        if (userScoreList != null) {
            detailList.addAll(userScoreList);
        }

        // Creates the list adapter on the first reply and only updates it afterwards, so the
        // layout manager and click listener are attached once.
        if (lessonListAdapter == null) {
            lessonListAdapter = new CourseCenterAdapter(R.layout.fragment_course_center_list_item, detailList, getActivity());
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            //设置item的点击事件 跳转详情页面
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //点击之后跳转到详情界面
                    LessonListBean.ResultNoCourseKindBean item = (LessonListBean.ResultNoCourseKindBean) adapter.getItem(position);
                    // Copies the fields the detail screens need into a ResultBean, which is passed
                    // as the 'lesson' extra.
                    LessonListBean.ResultBean scourseModel = new LessonListBean.ResultBean();

                    // 根据课程类型跳转到对应的详情页
                    scourseModel.setName(item.getName());
                    scourseModel.setId(item.getId());
                    scourseModel.setHas_lesson(item.getHas_lesson());

                    scourseModel.setKind(item.getKind());
                    // Kind 3 opens the offline lesson screen and kind 1 opens the normal detail
                    // screen; a tap on any other kind does nothing.
                    if (scourseModel.getKind() == 3) {
                        Intent intent = new Intent(getActivity(), LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", scourseModel);
                        getActivity().startActivity(intent);

                    } else if (scourseModel.getKind() == 1) {
                        //普通课程详情页
                        Intent intent = new Intent(getActivity(), LessonDetail2Activity.class);
                        intent.putExtra("lesson", scourseModel);
                        getActivity().startActivity(intent);
                    }

                }
            });

            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // setNewData hands over the same detailList instance each time, so this mainly redraws
            // the list after the append or clear.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }

        // An empty first page installs the empty-state view. An empty later page leaves the rows
        // already shown in place.
        if (page == 1) {
            if (detailList != null && detailList.isEmpty()) {
                lessonListAdapter.setEmptyView(getEmptyView());
                lessonListAdapter.notifyDataSetChanged();
            }
        }
    }

    private View getEmptyView() {
        // Inflates a new empty-state view on each call, without a parent.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    /**
     * Popups and their adapters are recreated every time they are shown, so these fields hold the
     * latest instances and stay null until the first show. Every dismiss call in this class checks
     * for null first.
     */
    private CustomPopupWindow typePop;
    private CustomPopupWindow classPop;
    private CustomPopupWindow orderPop;
    private View typeView;
    private View classView;
    private View orderView;
    private ClassSelectAdapter classSelectAdapter;
    private ClassSelectAdapter orderSelectAdapter;
    private CourseCenterAdapter lessonListAdapter;

    /**
     * Handles the filter bar and the search entry. The ll_type, ll_class and ll_popularity
     * branches each restyle the three tab arrows to mark the active one, and close the other
     * dropdowns first.
     */
    @OnClick({R.id.ll_type, R.id.ll_class, R.id.ll_popularity, R.id.tv_screen, R.id.search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //搜索
            case R.id.search_ll:
                Intent intent = new Intent(getActivity(), CourseCenterSearchActivity.class);
                getActivity().startActivity(intent);
                break;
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
                // Restores the selection flags from parentModel and childModel, once getLevelList
                // has set parentModel.
                for (int i = 0; parentModel != null && i < parentList.size(); i++) {
                    ParentTypeModel model = parentList.get(i);
                    model.setSelect(false);
                    // Matches an entry against parentModel on both id and name, not on id alone.
                    if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                        model.setSelect(true);
                    }
                    for (ChildTypeModel childTypeModel : model.getSubs()) {
                        childTypeModel.setSelect(false);
                        // A child is marked only under the currently selected parent, so a child
                        // with the same id and name under another parent stays unmarked.
                        if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                                && childModel != null
                                && childModel.getNode().getId() == childTypeModel.getNode().getId() && childModel.getNode().getName().equals(childTypeModel.getNode().getName())) {
                            childTypeModel.setSelect(true);
                        }
                    }
                }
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
                // Same reselection as the title bar handler, done before the kind popup is
                // rebuilt.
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
                // Marks the sort option whose id matches orderModel before the sort popup is
                // rebuilt over orderList.
                for (ClassModel model : orderList) {
                    model.setSelect(false);
                    if (model.getId() == orderModel.getId()) {
                        model.setSelect(true);
                    }
                }

                showOrderPop();
                break;
            //筛选事件
            case R.id.tv_screen:

                // Toggles the filter panel. Closing it also dismisses any popup that exists;
                // opening it re-marks the type tree from the current parentModel and childModel,
                // as the ll_type branch does.
                if (isShowSelect) {
                    //如果显示的话 则关闭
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
                    for (int i = 0; parentModel != null && i < parentList.size(); i++) {
                        ParentTypeModel model = parentList.get(i);
                        model.setSelect(false);
                        if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                            model.setSelect(true);
                        }
                        for (ChildTypeModel childTypeModel : model.getSubs()) {
                            childTypeModel.setSelect(false);
                            if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                                    && childModel != null
                                    && childModel.getNode().getId() == childTypeModel.getNode().getId() && childModel.getNode().getName().equals(childTypeModel.getNode().getName())) {
                                childTypeModel.setSelect(true);
                            }
                        }
                    }
                    // Opening the panel highlights the type arrow and dims the other two.
                    ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                    ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));


                }


                break;
        }
    }

    /**
     * 展示order的选择框
     */
    private void showOrderPop() {

        // Inflates the popup layout into a throwaway LinearLayout parent and wraps it in a
        // full-screen popup. A new adapter over orderList is made each time, so the selection
        // flags the caller just set are displayed.
        LinearLayout layout = new LinearLayout(getActivity());
        orderView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select, layout);
        orderPop = new CustomPopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvOrderList = (RecyclerView) orderView.findViewById(R.id.rv_class_list);
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrderList.setNestedScrollingEnabled(false);
        //设置适配器数据
        orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);

        rvOrderList.setAdapter(orderSelectAdapter);
        orderSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击的时候关闭筛选
                rlSelect.setVisibility(View.GONE);
                isShowSelect = false;
                // Stores the chosen sort option and then requests page 1 again.
                orderModel = orderList.get(position);
                orderPop.dismiss();
                //请求接口
                page = 1;
                getDataList();
            }
        });
        // Every dismiss, whether from an item tap or an outside touch, sets the window alpha back
        // to 1.
        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明度
                backgroundAlpha(1f);
            }
        });
        //设置可触摸
        orderPop.setTouchable(true);
        //设置点击popuWindow之外会自动消失
        orderPop.setOutsideTouchable(true);
        //设置背景色为透明度色值
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));

        //在rl_select的正下方展示
        orderPop.showAsDropDown(rlSelect);

    }

    /**
     * 展示classPop的选择框
     */
    private void showClassSelectPop() {
        // Built the same way as showOrderPop but over classModelList, with an extra ll_click area
        // in the layout that dismisses the popup.
        LinearLayout layout = new LinearLayout(getActivity());
        classView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select, layout);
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
        rvClassList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvClassList.setNestedScrollingEnabled(false);
        //设置适配器数据
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);

        rvClassList.setAdapter(classSelectAdapter);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first fires the listener that restores window alpha; then the chosen
                // kind is stored. Its id, not its position, is what later goes out as kind.
                classPop.dismiss();
                //点击的时候关闭筛选
                isShowSelect = false;
                rlSelect.setVisibility(View.GONE);
                classModel = classModelList.get(position);
                page = 1;
                getDataList();
            }
        });
        classPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明度

                backgroundAlpha(1f);
            }
        });
        //设置可触摸
        classPop.setTouchable(true);
        //设置点击popuWindow之外会自动消失
        classPop.setOutsideTouchable(true);
        //设置背景色为透明度色值
        classPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));

        //在标题栏的正下方展示
        classPop.showAsDropDown(titleBar);
    }

    /**
     * Marks the stored selection in the tree, then creates the three level adapters over
     * parentList, childList and childChildList, along with their click handlers. The handlers
     * change those shared lists in place and notify the adapters, so the lists must keep their
     * identity and not be replaced by new instances.
     */
    private void showTitleRv() {
        for (int i = 0; i < parentList.size(); i++) {
            ParentTypeModel model = parentList.get(i);
            model.setSelect(false);
            if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                model.setSelect(true);
            }
            for (ChildTypeModel childTypeModel : model.getSubs()) {
                childTypeModel.setSelect(false);
                if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                        && childModel.getNode().getId() == childTypeModel.getNode().getId() && childModel.getNode().getName().equals(childTypeModel.getNode().getName())) {
                    childTypeModel.setSelect(true);
                }
            }
        }

        // New adapters are created on every call, and this method runs after each successful
        // getLevelList.
        selectParentAdapter = new TypeSelect01Adapter(R.layout.item_type_select_01, parentList, act);

        rv01.setAdapter(selectParentAdapter);
        // All three rows scroll horizontally and, with auto-measure enabled, size themselves to
        // their content.
        LinearLayoutManager layoutManager01 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        layoutManager01.setAutoMeasureEnabled(true);
        rv01.setLayoutManager(layoutManager01);
        rv01.setNestedScrollingEnabled(false);
        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a first-level entry shows its children with none marked, clears the
                // third row and hides rl03. It also drops both lower selections, so only
                // course_type1 is sent, or no type parameter at all for the 'all' entry.
                for (ParentTypeModel model : parentList) {
                    model.setSelect(false);
                }
                parentList.get(position).setSelect(true);
                parentModel = parentList.get(position);
                childList.clear();
                for (ChildTypeModel model : parentList.get(position).getSubs()) {
                    model.setSelect(false);
                }
                childList.addAll(parentList.get(position).getSubs());
                selectParentAdapter.notifyDataSetChanged();
                selectChildAdapter.notifyDataSetChanged();
                childChildList.clear();
                rl03.setVisibility(View.GONE);
                typeSelectChildChildAdapter.notifyDataSetChanged();
                childModel = null;
                childChildModel = null;
                page = 1;
                getDataList();

            }
        });

        selectChildAdapter = new TypeSelect02Adapter(R.layout.item_type_select_02, childList, act);
        rv02.setAdapter(selectChildAdapter);
        LinearLayoutManager layoutManager02 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        layoutManager02.setAutoMeasureEnabled(true);
        rv02.setLayoutManager(layoutManager02);
        rv02.setNestedScrollingEnabled(false);
        selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a second-level entry: the 'all' child (id 0) hides the third row and
                // clears its selection, then reloads. Any other child opens rl03, listing a fresh
                // 'all' entry followed by that child's subs.
                for (ChildTypeModel model : childList) {
                    model.setSelect(false);
                }
                childList.get(position).setSelect(true);
                childModel = childList.get(position);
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
                childChildList.clear();//首先进行清空数据
                ChildTypeModel model2 = new ChildTypeModel();
                model2.getNode().setName(getActivity().getResources().getString(R.string.string_estore_all));
                model2.getNode().setId(0);
                childChildList.add(0, model2);
                // The child's subs are unmarked before they are shown, so the third row starts
                // with none of them highlighted until a tap.
                for (ChildTypeModel model : childList.get(position).getSubs()) {
                    model.setSelect(false);
                }
                childChildList.addAll(childList.get(position).getSubs());
                selectChildAdapter.notifyDataSetChanged();
                rl03.setVisibility(View.VISIBLE);
                typeSelectChildChildAdapter.notifyDataSetChanged();
                //清空三级筛选
                childChildModel = null;
                page = 1;
                getDataList();

            }
        });
        typeSelectChildChildAdapter = new TypeSelect03Adapter(R.layout.item_type_select_03, childChildList, act);
        rv03.setAdapter(typeSelectChildChildAdapter);
        LinearLayoutManager layoutManager03 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        layoutManager03.setAutoMeasureEnabled(true);
        rv03.setLayoutManager(layoutManager03);
        rv03.setNestedScrollingEnabled(false);
        typeSelectChildChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A third-level pick marks only the tapped entry. Choosing its 'all' entry (id 0)
                // leaves course_type3 out of the query.
                for (ChildTypeModel model : childChildList) {
                    model.setSelect(false);
                }
                childChildList.get(position).setSelect(true);
                childChildModel = childChildList.get(position);
                typeSelectChildChildAdapter.notifyDataSetChanged();
                page = 1;
                getDataList();
            }
        });
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the host activity's whole window. A value of 1f is fully opaque, which
        // is what the popup dismiss listeners restore.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }

    private int dp2px(float dpvalue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpvalue, getResources().getDisplayMetrics());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view returned by the base class. onDestroyView
        // releases them, so the bound views can be used only between these two calls.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 在onCreateView中绑定,到onDestroyView再解绑
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑视图
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this fragment in its onCreateView.
        return R.layout.fragment_new_course_center;
    }

}
