/*
 * Shows the course list of one training column inside SpecialDetailActivity, filtered by a
 * three-level category tree and a course-kind choice. onBindFinish reads the column id, wires the
 * title bar, builds the kind and order option lists and calls getLevelList. When getLevelList
 * succeeds it fills the category rows through showTitleRv and then calls getDataList for page 1.
 * Every filter tap stores the chosen item in a field, resets page to 1 and calls getDataList,
 * which turns the current selections into query parameters and hands the reply to showData. The
 * host drives paging through refreshFragment and loadMoreFragment, and each request ends by
 * calling the host's endRefreshAndLoad.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.SpecialThreeTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.TeacherDetailBean;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.CourseCenterSearchActivity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.SpecialDetailActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.SpecialSelect01Adapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.SpecialSelect02Adapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.SpecialSelect03Adapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TeacherDevelopDetailCourseAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewSpecialDetailFragment extends BaseFragment {
    /**
     * Horizontal row of TypeModel modules set up in initView; picking a different entry here
     * resets every other filter.
     */
    RecyclerView rvrTypeSelect;
    TitleBar titleBar;

    LinearLayout llSelect;
    TextView tvType;
    ImageView ivType;
    RelativeLayout llType;
    TextView tvClass;
    ImageView ivClass;
    RelativeLayout llClass;
    TextView tvPopularity;
    ImageView ivPopularity;
    RelativeLayout llPopularity;
    TextView tvScreen;
    /**
     * Panel holding the filter rows. Every filter choice and every type switch hides it again.
     */
    RelativeLayout rlSelect;
    RecyclerView rv01;
    RecyclerView rv02;
    RecyclerView rv03;
    /**
     * Wrappers of rv01, rv02 and rv03. Only rl03 is toggled: it is shown once a concrete
     * second-level category is picked, and hidden when the second level is "all" or the first
     * level changes.
     */
    RelativeLayout rl01;
    RelativeLayout rl02;
    RelativeLayout rl03;
    Unbinder unbinder;
    RecyclerView rvList;
    private CourseCenterTypeAdapter estoreTypeAdapter;
    private TypeModel typeModel;
    /**
     * showOrderPop and showClassSelectPop build a new popup on every open and replace these
     * fields. Each dismiss below is guarded by a null check because a popup that was never opened
     * is still null.
     */
    private CustomPopupWindow typePop, classPop, orderPop;
    private View orderView;
    private ClassSelectAdapter orderSelectAdapter;
    private View classView;
    private ClassSelectAdapter classSelectAdapter;
    private View typeView;

    private SpecialSelect01Adapter selectParentAdapter;
    private SpecialSelect02Adapter selectChildAdapter;
    private SpecialSelect03Adapter typeSelectChildChildAdapter;
    /**
     * Current selection at each category level. A null value, or an entry with id 0, means no
     * filter at that level, and getDataList then leaves the matching parameter out.
     */
    private SpecialThreeTypeModel parentModel;
    private SpecialThreeTypeModel.ChildrenBeanX childModel;
    private SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean childChildModel;
    /**
     * parentList holds the whole tree from getLevelList with a synthetic "all" entry first.
     * childList and childChildList are the second and third rows of the selected branch. The
     * adapters hold these same list objects, so the lists are cleared and refilled in place and
     * are never replaced.
     */
    private List<SpecialThreeTypeModel> parentList = new ArrayList<>();
    private List<SpecialThreeTypeModel.ChildrenBeanX> childList = new ArrayList<>();
    private List<SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean> childChildList = new ArrayList<>();
    // 类型列表
    private List<TypeModel> dataList = new ArrayList<>();
    // 用于布局里ll布局的显示和隐藏
    private boolean isShowSelect = false;
    /**
     * classModel is the chosen course kind, sent as "kind" unless its id is 0. orderModel is the
     * chosen order and is re-highlighted when the order popup opens.
     */
    private ClassModel classModel;
    private ClassModel orderModel;
    private List<ClassModel> classModelList = new ArrayList<>();
    private List<ClassModel> orderList = new ArrayList<>();
    /**
     * setClassList turns each index here into an option id, so ids run from 0 to 3. The option at
     * index 2 is built but never added to the list.
     */
    private int[] namearry = {R.string.string_estore_all, R.string.string_estore_common, R.string.string_estore_online, R.string.string_estore_line};
    /**
     * setOrderList gives these options ids 0, 1 and 2 by index, and id 0 starts selected.
     */
    private int[] orders = {R.string.string_estore_default, R.string.string_estore_zheng, R.string.string_estore_fan};
    private int kindId = 0;
    private int order = 0;
    private TeacherDevelopDetailCourseAdapter lessonListAdapter;
    /**
     * Backing list of the course adapter. showData clears it only for page 1 and appends to it
     * otherwise.
     */
    private List<TeacherDetailBean.ResultBean.CoursesBean> detailList = new ArrayList<>();
    /**
     * Page number starting at 1. Filter changes and refreshFragment set it to 1, loadMoreFragment
     * raises it, and a failed request lowers it again.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Column id from the fragment arguments. It stays -1 when none was passed, and that -1 is
     * still sent as column_id and sub_column_id.
     */
    private int application_id = -1;

    public static NewSpecialDetailFragment newInstance() {
        // Each call returns a new instance.
        return new NewSpecialDetailFragment();
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        // Arguments are optional; without them the -1 default above stays in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            application_id = bundle.getInt("application_id", -1);
        }
        // The filter icon repeats the ll_class branch of onViewClicked. It recolours the tab
        // arrows, closes the other popups, marks the stored classModel in classModelList and opens
        // the kind popup. setClassList below gives classModel its value before any tap can arrive.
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
                // The host is the column's detail, SpecialDetailActivity: the back icon closes it.
                getActivity().finish();
            }
        });
        // Order matters here. initView installs the type adapter, setClassList and setOrderList
        // set the default classModel and orderModel, and only then does getLevelList start the
        // request whose success calls getDataList with those defaults.
        initView();
        setClassList();
        setOrderList();
        getLevelList();
    }

    /**
     * Restarts at page 1 so that showData replaces the list instead of appending to it.
     */
    public void refreshFragment() {
        page = 1;
        getDataList();
    }

    /**
     * The page is raised before the request. If the request fails, onFailed in getDataList lowers
     * it back, so the next load-more asks for the same page again.
     */
    public void loadMoreFragment() {
        page++;
        getDataList();
    }

    private void initView() {
        //LinearLayoutManager是线性布局的意思，默认就是竖着的RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //给RecyclerView设置水平方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The type row scrolls sideways because of the horizontal manager set above.
        rvrTypeSelect.setLayoutManager(layoutManager);//设置布局管理器
        estoreTypeAdapter = new CourseCenterTypeAdapter(R.layout.item_estore_type, dataList, getActivity());
        rvrTypeSelect.setAdapter(estoreTypeAdapter);//设置adapter
        estoreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the type that is already selected only hides the filter panel and sends
                // no request.
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.GONE);
                    return;
                }
                // Single selection: every flag is cleared first, then only the tapped entry is
                // marked.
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
                // A new type starts from scratch. The category selections are cleared, the kind
                // and order lists are rebuilt with their first entries selected, and the
                // categories are reloaded.
                rlSelect.setVisibility(View.GONE);
                parentModel = null;
                childModel = null;
                setClassList();
                setOrderList();
                classModel = classModelList.get(0);
                orderModel = orderList.get(0);
                // getLevelList's success also calls getDataList. This path therefore sends one
                // page-1 course request here and another once the categories arrive.
                getLevelList();
                page = 1;
                getDataList();
            }
        });
    }

    /**
     * Fetches the category tree of this column by its id. On success it replaces the tree and
     * starts the first course request.
     */
    private void getLevelList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("column_id", String.valueOf(application_id));
        HttpManager.get("/api/staffdevelopment/column_category/", params, getActivity(), new HttpManager.OnResponse<List<SpecialThreeTypeModel>>() {
            @Override
            public List<SpecialThreeTypeModel> analyseResult(String string) {
                // Returns null when the reply has no "results" key. onSuccess then ignores the
                // reply and the rows stay as they were.
                List<SpecialThreeTypeModel> list = new ArrayList<>();
                JsonObject obj = new JsonParser().parse(string).getAsJsonObject();
                if (obj.has("results")) {
                    list.addAll(Arrays.asList(JsonUtils.fromJson(obj.get("results").getAsJsonArray(), SpecialThreeTypeModel[].class)));
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<SpecialThreeTypeModel> data) {
                if (data != null) {
                    // Both lists are cleared first, so a reload does not duplicate entries.
                    parentList.clear();
                    childList.clear();
                    try {
                        // A synthetic "all" parent with id 0 goes first, so the row reads "all"
                        // followed by the server's categories. An exception here is printed and
                        // the remaining steps still run.
                        SpecialThreeTypeModel parent = new SpecialThreeTypeModel();
                        parent.setId(0);
                        parent.setName(getActivity().getResources().getString(R.string.string_estore_all));
                        parentList.add(parent);
                        parentList.addAll(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    SpecialThreeTypeModel.ChildrenBeanX mchildModel;
                    // Every parent, the synthetic one included, gets an "all" child with id 0 at
                    // index 0, so each second row starts with "all". This relies on getChildren()
                    // returning a list for each parent.
                    for (SpecialThreeTypeModel model : parentList) {
                        mchildModel = new SpecialThreeTypeModel.ChildrenBeanX();
                        mchildModel.setName(getActivity().getResources().getString(R.string.string_estore_all));
                        mchildModel.setId(0);
                        model.getChildren().add(0, mchildModel);
                    }
                    // Default state: the "all" parent and its "all" child are selected, and
                    // childList is filled with that branch.
                    if (parentList.size() > 0) {
                        parentList.get(0).setSelect(true);
                        parentModel = parentList.get(0);
                        if (parentList.get(0).getChildren() != null && parentList.get(0).getChildren().size() > 0) {
                            parentList.get(0).getChildren().get(0).setSelect(true);
                            childModel = parentList.get(0).getChildren().get(0);
                            childList.addAll(parentList.get(0).getChildren());
                        }
                    }
                    // The rows are built before the first course request. That request runs with
                    // parentModel and childModel both at id 0, so no category parameters are sent.
                    showTitleRv();
                    getDataList();
                }
            }
        });
    }

    /**
     * Loads course modules into the type row and marks the first one. It requests courses only
     * when at least one module came back. The kind and order lists are rebuilt right away, without
     * waiting for the reply.
     */
    private void getAllData() {
        HttpManager.get("/api/courseact/app/coursemodule/", getActivity(), new HttpManager.OnResponse<List<TypeModel>>() {
            @Override
            public List<TypeModel> analyseResult(String string) {
                List<TypeModel> list = new ArrayList<>();
                JsonObject obj = new JsonParser().parse(string).getAsJsonObject();
                // Returns null for a reply without "data", and onSuccess then changes nothing.
                if (obj.has("data")) {
                    list.addAll(Arrays.asList(JsonUtils.fromJson(obj.get("data").getAsJsonArray(), TypeModel[].class)));
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<TypeModel> data) {
                if (data != null) {
                    dataList.clear();
                    dataList.addAll(data);
                    if (dataList.size() > 0) {
                        dataList.get(0).setSelect(true);
                        typeModel = dataList.get(0);
                        getDataList();
                    }
                    // The notify runs even for an empty list, so the row is redrawn empty.
                    estoreTypeAdapter.notifyDataSetChanged();
                }
            }
        });
        setClassList();
        setOrderList();
    }

    /**
     * Rebuilds the options from orders and resets orderModel to the first entry. The list object
     * is kept because orderSelectAdapter may still hold it.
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
     * Builds ids 0 to 3 by index and selects id 0 as classModel, but adds every entry except index
     * 2. The list therefore holds ids 0, 1 and 3, and a list position is not an id: tapping
     * position 2 picks id 3.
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
            if (i != 2) {
                classModelList.add(model);
            }
        }
    }

    /**
     * 查询数据
     */
    private void getDataList() {
        // Example: parent id 5 with child "all" (id 0), no third level and kind id 3 on page 1
        // sends page=1, category1_id=5, kind=3 and sub_column_id.
        ArrayMap<String, String> para = new ArrayMap<>();
        para.put("page", page + "");
        // When a real child is picked, both category1_id and category2_id are sent. Otherwise the
        // else branch puts category1_id with the same value, and ArrayMap keeps it as a single
        // key.
        if (parentModel != null && parentModel.getId() != 0) {
            para.put("category1_id", parentModel.getId() + "");
        }
        if (childModel != null && childModel.getId() != 0) {
            para.put("category2_id", childModel.getId() + "");
        } else if (parentModel != null && parentModel.getId() != 0) {
            para.put("category1_id", parentModel.getId() + "");
        }
        // The third level is sent only when a real third-level entry is picked.
        if (childChildModel != null && childChildModel.getId() != 0) {
            para.put("category3_id", childChildModel.getId() + "");
        }
        //课程筛选的课程类型，0为全部时不传
        if (classModel != null && classModel.getId() != 0) {
            para.put("kind", classModel.getId() + "");
        }
        para.put("sub_column_id", String.valueOf(application_id));
        HttpManager.get("/api/staffdevelopment/training_column/sub_column_detail_for_teacher/", para, act, new HttpManager.OnResponse<TeacherDetailBean>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shown here is closed in both onFailed and onCompleted.
                showLoadDialog();
            }

            @Override
            public TeacherDetailBean analyseResult(String s) {
                return JsonUtils.fromJson(s, TeacherDetailBean.class);
            }

            @Override
            public void onSuccess(TeacherDetailBean data) {
                if (data != null) {
                    // A null parse result shows nothing and leaves the current list unchanged.
                    showData(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String code) {
                super.onFailed(errorCode, errorMsg, code);
                // Rolls back the page raised by loadMoreFragment so that a retry asks for it
                // again. Page 1 stays at 1.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops the host's refresh and load-more indicators when the request completes.
                // The cast means the host activity must be a SpecialDetailActivity.
                cancelLoadDialog();
                ((SpecialDetailActivity) getActivity()).endRefreshAndLoad();
            }
        });
    }

    /**
     * 展示数据
     *
     * @param data
     */
    private void showData(TeacherDetailBean data) {
        // Page 1 replaces the list; later pages are appended to it.
        if (page == 1) {
            detailList.clear();
        }
        // data.getResult() must be non-null. A null course list adds nothing.
        List<TeacherDetailBean.ResultBean.CoursesBean> list = data.getResult().getCourses();
        if (list != null) {
            detailList.addAll(list);
        }
        // The adapter is created on the first reply and reused afterwards. setNewData receives the
        // same detailList object each time.
        if (lessonListAdapter == null) {
            lessonListAdapter = new TeacherDevelopDetailCourseAdapter(R.layout.fragment_teacherdev_home_list_item, detailList, act);
            rvList.setLayoutManager(new LinearLayoutManager(act){
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the name, id, has_lesson and kind of the tapped course into a
                    // LessonListBean.ResultBean passed as the "lesson" extra. Kind 3 opens the
                    // offline detail, kind 1 opens LessonDetail2Activity, and any other kind does
                    // nothing.
                    TeacherDetailBean.ResultBean.CoursesBean  bean = (TeacherDetailBean.ResultBean.CoursesBean) adapter.getItem(position);
                    LessonListBean.ResultBean lesson = new LessonListBean.ResultBean();
                    lesson.setName(bean.getCourse_name());
                    lesson.setId(bean.getCourse_id());
                    lesson.setHas_lesson(bean.getHas_lesson());
                    lesson.setKind(bean.getKind());
                    if (lesson.getKind() == 3) {
                        Intent intent = new Intent(act, LessonDetailOfflineActivity.class);
                        intent.putExtra("lesson", lesson);
                        act.startActivity(intent);
                    } else if (lesson.getKind() == 1) {
                        Intent intent = new Intent(act, LessonDetail2Activity.class);
                        intent.putExtra("lesson", lesson);
                        act.startActivity(intent);
                    }
                }
            });
            // 固定大小
            rvList.setHasFixedSize(true);
            // 不滚动
            rvList.setNestedScrollingEnabled(false);
            // 不获取焦点，避免自动滚动
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only for an empty first page. An empty later page keeps the rows
        // already shown.
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // A new empty view is inflated with no parent on each call.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    /**
     * Dispatches on the clicked view's id. The popularity tab opens the order popup, the class tab
     * opens the kind popup, and the search area opens CourseCenterSearchActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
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
                // The popup's item click only stores orderModel, so the select flags are refreshed
                // from it here before the popup draws.
                for (ClassModel model : orderList) {
                    model.setSelect(false);
                    if (model.getId() == orderModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showOrderPop();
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
                // Same refresh for the kind options, driven by the stored classModel.
                for (ClassModel model : classModelList) {
                    model.setSelect(false);
                    if (model.getId() == classModel.getId()) {
                        model.setSelect(true);
                    }
                }
                showClassSelectPop();
                break;
            //搜索
            case R.id.search_ll:
                Intent intent = new Intent(getActivity(), CourseCenterSearchActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showOrderPop() {
        //设置contentView
        LinearLayout linearLayout = new LinearLayout(getActivity());
        // Each call inflates new content and builds a new full-size popup, replacing orderPop. The
        // popup is shown below the filter panel.
        orderView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select, linearLayout);
        orderPop = new CustomPopupWindow(orderView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        RecyclerView rv = (RecyclerView) orderView.findViewById(R.id.rv_class_list);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 不滚动
        rv.setNestedScrollingEnabled(false);
        orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);
        rv.setAdapter(orderSelectAdapter);
        // A choice hides the panel, stores orderModel, closes the popup and requests page 1.
        orderSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rlSelect.setVisibility(View.GONE);
                isShowSelect = false;
                orderModel = orderList.get(position);
                orderPop.dismiss();
                page = 1;
                getDataList();
            }
        });
        // Closing the popup by any route restores full window opacity.
        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                backgroundAlpha(1f);
            }
        });
        //设置PopupWindow外部区域是否可触摸
        orderPop.setTouchable(true);
        // Outside touches together with a background drawable let a tap outside the popup close
        // it.
        orderPop.setOutsideTouchable(true);
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        //设置好参数之后再show
        orderPop.showAsDropDown(rlSelect);
    }

    /**
     * 条件
     */
    private void showClassSelectPop() {
        //设置contentView
        LinearLayout linearLayout = new LinearLayout(getActivity());
        // Built like the order popup, but shown below the title bar, with an ll_click area in its
        // content that closes it.
        classView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select, linearLayout);
        classPop = new CustomPopupWindow(classView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        RecyclerView rv = (RecyclerView) classView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = (LinearLayout) classView.findViewById(R.id.ll_click);
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 不滚动
        rv.setNestedScrollingEnabled(false);
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);
        rv.setAdapter(classSelectAdapter);
        // The tapped position indexes classModelList, so position 2 selects the option with id 3.
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                classPop.dismiss();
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
                //设置背景颜色变亮
                backgroundAlpha(1f);
            }
        });
        //设置PopupWindow外部区域是否可触摸
        classPop.setTouchable(true);
        classPop.setOutsideTouchable(true);
        classPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        //设置好参数之后再show
        classPop.showAsDropDown(titleBar);
    }

    /**
     * 分类整体
     */
    private void showTitleRv() {
        // Recomputes the select flags from parentModel and childModel, which must both be set
        // before this runs. A parent matches on both id and name, and a child is marked only
        // inside the matching parent, because every "all" entry shares id 0.
        for (int i = 0; i < parentList.size(); i++) {
            SpecialThreeTypeModel model = parentList.get(i);
            model.setSelect(false);
            if (model.getId() == parentModel.getId() && parentModel.getName().equals(model.getName())) {
                model.setSelect(true);
            }
            for (SpecialThreeTypeModel.ChildrenBeanX modelChild : model.getChildren()) {
                modelChild.setSelect(false);
                if (model.getId() == parentModel.getId() && parentModel.getName().equals(model.getName())
                        && childModel.getId() == modelChild.getId() && childModel.getName().equals(modelChild.getName())) {
                    modelChild.setSelect(true);
                }
            }
        }
        // All three adapters are created anew on each call. The parent and child click handlers
        // notify the adapters of the lower rows, so all three must exist before any tap.
        selectParentAdapter = new SpecialSelect01Adapter(R.layout.item_type_select_01, parentList, act);
        rv01.setAdapter(selectParentAdapter);
        LinearLayoutManager linearLayoutManager01 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager01.setAutoMeasureEnabled(true);
        rv01.setLayoutManager(linearLayoutManager01);
        // 不滚动
        rv01.setNestedScrollingEnabled(false);
        // Switching the first level shows its children with none selected, hides the third row and
        // clears childModel and childChildModel. The request then filters on category1_id alone,
        // or on no category for the "all" parent.
        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SpecialThreeTypeModel parent : parentList) {
                    parent.setSelect(false);
                }
                parentList.get(position).setSelect(true);
                parentModel = parentList.get(position);
                childList.clear();
                for (SpecialThreeTypeModel.ChildrenBeanX child : parentList.get(position).getChildren()) {
                    child.setSelect(false);
                }
                childList.addAll(parentList.get(position).getChildren());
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
        selectChildAdapter = new SpecialSelect02Adapter(R.layout.item_type_select_02, childList, act);
        rv02.setAdapter(selectChildAdapter);
        LinearLayoutManager linearLayoutManager02 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager02.setAutoMeasureEnabled(true);
        rv02.setLayoutManager(linearLayoutManager02);
        // 不滚动
        rv02.setNestedScrollingEnabled(false);
        // Choosing the second-level "all" (id 0) drops the third level and requests page 1. Any
        // other choice rebuilds the third row as a synthetic "all" followed by that branch's
        // children, shows it with none selected, and clears childChildModel so the request filters
        // by category2_id.
        selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SpecialThreeTypeModel.ChildrenBeanX child : childList) {
                    child.setSelect(false);
                }
                childList.get(position).setSelect(true);
                childModel = childList.get(position);
                if (childList.get(position).getId() == 0) {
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
                SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean model = new SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean();
                model.setName(getActivity().getResources().getString(R.string.string_estore_all));
                model.setId(0);
                childChildList.add(0, model);
                for (SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean child : childList.get(position).getChildren()) {
                    child.setSelect(false);
                }
                childChildList.addAll(childList.get(position).getChildren());
                selectChildAdapter.notifyDataSetChanged();
                rl03.setVisibility(View.VISIBLE);
                typeSelectChildChildAdapter.notifyDataSetChanged();
                childChildModel = null;
                page = 1;
                getDataList();
            }
        });

        typeSelectChildChildAdapter = new SpecialSelect03Adapter(R.layout.item_type_select_03, childChildList, act);
        rv03.setAdapter(typeSelectChildChildAdapter);
        LinearLayoutManager linearLayoutManager03 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager03.setAutoMeasureEnabled(true);
        rv03.setLayoutManager(linearLayoutManager03);
        // 不滚动
        rv03.setNestedScrollingEnabled(false);
        // Stores the third-level choice. The "all" entry has id 0, so no category3_id is sent for
        // it.
        typeSelectChildChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (SpecialThreeTypeModel.ChildrenBeanX.ChildrenBean child : childChildList) {
                    child.setSelect(false);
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
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the current window attributes, changes alpha and writes them back. The change
        // takes effect only through setAttributes.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    private int dp2px(float dipValue) {
        // Converts dp to pixels for the current display density. For example, 10 dp at density 2.0
        // gives 20 px, and the cast truncates, so 1.5 dp at density 1.5 gives 2.25 and returns 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds to the view that the base class created; the returned unbinder is kept for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases those bindings once the view is gone.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Layout that the base class inflates for this fragment.
        return R.layout.fragment_new_specail_detail_center;
    }
}
