/*
 * Shows the courses of one training camp as a paged list that can be filtered by a two-level camp
 * type strip, a study-progress option, a sort option and a name search. onBindFinish reads the
 * camp id, builds the progress options and strips, then asks the camp endpoint for the type tree;
 * when that succeeds, the strips are filled and the first page of courses is requested. Every
 * filter control writes its choice into shared selection fields (parentModel, childModel,
 * classModel, orderModel), and most of them reset page to 1 before calling getDataList.
 * getDataList turns those fields and the search box into query parameters, and showData either
 * replaces or extends the list depending on page. The progress and order popups are built anew on
 * each opening and share their option lists with the inline strip, so selection flags stay in step
 * across views.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.draralia.teacher.china.model.teacherdevelop.TrainCampCourseBean;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetail2Activity;
import com.draralia.teacher.china.module.teacherdevelop.LessonDetailOfflineActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelect03Adapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.CourseSelect01Adapter;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.CourseSelect02Adapter;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.StudyProgressAdapter;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.TrainCampCourseCenterAdapter;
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

public class TrainCourseCenterFragment extends BaseFragment {
    /**
     * Holds the instance most recently made by newInstance; each call overwrites it.
     */
    private static TrainCourseCenterFragment fragment;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.ll_type)
    RelativeLayout llType;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.ll_class)
    RelativeLayout llClass;
    @BindView(R.id.iv_popularity)
    ImageView ivPopularity;
    @BindView(R.id.ll_popularity)
    RelativeLayout llPopularity;
    @BindView(R.id.rv_type_select)
    RecyclerView rvrTypeSelect;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rl01)
    RelativeLayout rl01;
    @BindView(R.id.rl02)
    RelativeLayout rl02;
    @BindView(R.id.rl03)
    RelativeLayout rl03;
    @BindView(R.id.rv01)
    RecyclerView rv01;
    @BindView(R.id.rv02)
    RecyclerView rv02;
    @BindView(R.id.rv03)
    RecyclerView rv03;
    @BindView(R.id.rv_study_progress)
    RecyclerView rv_study_progress;
    @BindView(R.id.search_name)
    EditText search_name;

    /**
     * Created on the first showData call and reused afterwards, so it is null until the first
     * course response arrives.
     */
    private TrainCampCourseCenterAdapter lessonListAdapter;
    /**
     * Top-level camp types; getLevelList puts a synthetic entry with type_id 0 at index 0 that
     * stands for no type filter.
     */
    private List<TrainCampCourseBean.CampTypesBeanX> parentList = new ArrayList<>();
    private CourseSelect01Adapter selectParentAdapter;
    /**
     * Subtypes of the selected top-level type, refilled from that type's getSubs, so it holds the
     * same objects; index 0 is the type_id 0 entry that getLevelList prepends.
     */
    private List<TrainCampCourseBean.CampTypesBeanX.SubsBean> childList = new ArrayList<>();
    private CourseSelect02Adapter selectChildAdapter;
    /**
     * Third-level rows; cleared, with rl03 hidden, whenever a different top-level type is picked.
     */
    private List<ChildTypeModel> childChildList = new ArrayList<>();
    private TypeSelect03Adapter typeSelectChildChildAdapter;
    /**
     * A null value or a type_id of 0 means getDataList sends no type parameter; childModel follows
     * the same rule for camp_type2.
     */
    private TrainCampCourseBean.CampTypesBeanX parentModel; // 顶级类别
    private TrainCampCourseBean.CampTypesBeanX.SubsBean childModel; // 父类别
    private ChildTypeModel childChildModel; // 子类别
    /**
     * Stays 0 when the arguments lack "id"; it is sent as the id parameter on both camp requests.
     */
    private int trainCampId = 0; // 培训营id
    /**
     * Backs the horizontal rvrTypeSelect strip; getAllData fills it and puts its first row into
     * typeModel.
     */
    private List<TypeModel> dataList = new ArrayList<>();
    private CourseCenterTypeAdapter estoreTypeAdapter;
    private TypeModel typeModel;
    /**
     * Mirrors whether rlSelect is shown; tv_screen toggles it, and every selection handler sets it
     * back to false while hiding the panel.
     */
    private boolean isShowSelect = false;
    private View typeView;
    private CustomPopupWindow typePop;
    /**
     * Progress options shared by the inline strip and the progress popup, so a flag set through
     * either adapter shows in both.
     */
    private List<ClassModel> classModelList = new ArrayList<>();
    /**
     * The chosen progress option; getDataList sends its id as process unless the id is 0.
     */
    private ClassModel classModel;
    private CustomPopupWindow classPop;
    private ClassSelectAdapter classSelectAdapter;
    private View classView;
    /**
     * Sort options shown in the order popup; orderModel holds the chosen one and is matched by id
     * when the popup reopens.
     */
    private List<ClassModel> orderList = new ArrayList<>();
    private View orderView;
    private ClassModel orderModel;
    private CustomPopupWindow orderPop;
    private ClassSelectAdapter orderSelectAdapter;
    private StudyProgressAdapter studyProgressAdapter;

    /**
     * Labels for the progress options. setClassList gives index 0 id 0, index 1 id 2 and index 2
     * id 1, so the third label is sent as process=1.
     */
    private int[] namearry = {R.string.string_estore_all, R.string.train_camp_study, R.string.has_completed};
    /**
     * Labels for the sort options; setOrderList uses each index as the option id.
     */
    private int[] orders = {R.string.string_estore_default, R.string.string_estore_zheng, R.string.string_estore_fan};
    private int kindId = 0;
    private int order = 0;
    private List<TrainCampCourseBean.CoursesBean> detailList = new ArrayList<>();
    /**
     * 1-based page number. A value of 1 makes showData replace the list, load-more increments it,
     * and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Sent as the size parameter on every course request.
     */
    private int page_size = 10;
    Unbinder unbinder;

    /**
     * Stores the camp id under "id" in the arguments, which onBindFinish reads back.
     */
    public static TrainCourseCenterFragment newInstance(int id) {
        fragment = new TrainCourseCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the inflated view; the unbinder made here is released in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind releases the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train_camp_course_center;
    }

    @Override
    protected void onBindFinish() {
        // Without arguments it returns before anything is wired, so no listeners, strips or
        // requests exist for that instance.
        super.onBindFinish();
        Bundle bundle = getArguments();
        if(bundle ==null){
            return;
        }
        trainCampId = bundle.getInt("id",0);

        // The right title icon behaves like the ll_class header. It highlights the progress arrow,
        // closes the other popups, re-marks the flags from classModel and opens the progress
        // popup. classModel is already set by setClassList, which runs in this method before any
        // click can happen.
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
                // Matching is by id rather than by position because ids are 0, 2 and 1 across
                // positions 0, 1 and 2.
                for (ClassModel bean : classModelList) {
                    bean.setSelect(false);
                    if (bean.getId() == classModel.getId()) {
                        bean.setSelect(true);
                    }
                }

                showClassSelectPop();
            }
        });

        titleBar.getImgLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is the camp detail, TrainCampDetailActivity: the back icon closes it.
                getActivity().finish();
            }
        });

        // Order matters: setClassList must fill classModelList and set classModel before
        // initStudyProgress binds the strip to that list, and getLevelList only starts loading
        // once the views are ready.
        initView();
        setClassList();
        initStudyProgress();

        getLevelList(trainCampId);

        // A pull to refresh resets page to 1 so the response replaces the list, and load-more
        // increments page so it appends; getDataList's onCompleted stops both animations.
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
                page = page + 1;
                getDataList();
            }
        });
    }


    /**
     * Sets up the horizontal module type strip. Clicking the row already held in typeModel only
     * hides the filter panel. Clicking another row moves the selection, closes all popups, clears
     * the camp type selection, rebuilds the progress and sort options at their first entry, and
     * reloads. typeModel and dataList are both filled by getAllData's success, so the strip has
     * rows to click only after that.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvrTypeSelect.setLayoutManager(linearLayoutManager);
        estoreTypeAdapter = new CourseCenterTypeAdapter(R.layout.item_estore_type, dataList, getActivity());
        rvrTypeSelect.setAdapter(estoreTypeAdapter);
        estoreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Compared by id, so an entry equal to the current selection counts as a repeat
                // click.
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.GONE);
                } else {
                    for (TypeModel bean : dataList) {
                        if (bean.isSelect()) {
                            bean.setSelect(false);
                        }
                    }
                    dataList.get(position).setSelect(true);
                    typeModel = dataList.get(position);
                    estoreTypeAdapter.notifyDataSetChanged();
                    isShowSelect = false;
                    if(typePop!=null&&typePop.isShowing()){
                        typePop.dismiss();
                    }
                    if(classPop!=null&&classPop.isShowing()){
                        classPop.dismiss();
                    }
                    if(orderPop!=null&&orderPop.isShowing()){
                        orderPop.dismiss();
                    }
                    rlSelect.setVisibility(View.GONE);
                    // Clearing both selections drops type and camp_type2 from the next query.
                    parentModel = null;
                    childModel= null;
                    // Both rebuilds create new option objects with index 0 selected and stored in
                    // classModel and orderModel; the next two lines set the same first entries
                    // again.
                    setClassList();
                    setOrderList();
                    classModel = classModelList.get(0);
                    orderModel = orderList.get(0);
                    // page is not reset here, so the reload uses whatever page is current.
                    getDataList();
                }
            }
        });
    }


    /**
     * Fetches the camp's type tree from the same endpoint that later serves courses. analyseResult
     * returns null when the response has no camp_types key, and onSuccess then does nothing, so no
     * course page is requested either.
     */
    private void getLevelList(int id) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id",String.valueOf(id));
        HttpManager.get("/api/staffdevelopment/training_camp/camp_type_courses/", map,
                getActivity(), new HttpManager.OnResponse<List<TrainCampCourseBean.CampTypesBeanX>>() {
                    @Override
                    public List<TrainCampCourseBean.CampTypesBeanX> analyseResult(String result) {
                        List<TrainCampCourseBean.CampTypesBeanX> list = new ArrayList<>();
                        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        if (jsonObject.has("camp_types")) {
                            JsonArray jsonArray = jsonObject.get("camp_types").getAsJsonArray();
                            // The JSON array is mapped to an array of beans and copied into a
                            // growable list.
                            list.addAll(Arrays.asList(JsonUtils.fromJson(jsonArray, TrainCampCourseBean.CampTypesBeanX[].class)));
                            return list;
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<TrainCampCourseBean.CampTypesBeanX> teacherLevels) {
                        if (teacherLevels != null) {
                            parentList.clear();
                            childList.clear();

                            // getActivity is needed for the label. If it throws, the exception is
                            // caught and neither the synthetic entry nor the server types are
                            // added to parentList.
                            try {
                                TrainCampCourseBean.CampTypesBeanX all = new TrainCampCourseBean.CampTypesBeanX();
                                all.setType_id(0);
                                all.setName(getActivity().getResources().getString(R.string.string_estore_all));
                                parentList.add(all);
                                parentList.addAll(teacherLevels);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Every top-level entry, including the synthetic one, gets a type_id 0
                            // "all" subtype inserted at index 0 of its getSubs.
                            for (TrainCampCourseBean.CampTypesBeanX bean : parentList) {
                                TrainCampCourseBean.CampTypesBeanX.SubsBean all2 = new TrainCampCourseBean.CampTypesBeanX.SubsBean();
                                all2.setName(getActivity().getResources().getString(R.string.string_estore_all));
                                all2.setType_id(0);
                                bean.getSubs().add(0, all2);
                            }

                            // Starts with the first top-level entry and its first subtype
                            // selected, and childList is filled from that entry's subtypes.
                            if (parentList.size() > 0) {
                                parentList.get(0).setSelect(true);
                                parentModel = parentList.get(0);

                                if (parentList.get(0).getSubs() != null && parentList.get(0).getSubs().size() > 0) {
                                    parentList.get(0).getSubs().get(0).setSelect(true);
                                    childModel = parentList.get(0).getSubs().get(0);
                                    childList.addAll(parentList.get(0).getSubs());
                                }

                            }
                            // The strip adapters are created only after parentList and childList
                            // are filled; the first course page follows, using the current page
                            // value (1 at start).
                            showTitleRv();

                            getDataList();
                        }
                    }

                });
    }


    /**
     * Loads module types into dataList, selects the first row and requests courses. setClassList
     * and setOrderList run right after the request is issued, without waiting for the response, so
     * the progress and sort choices reset to their first entries first.
     */
    private void getAllData() {
        HttpManager.get("/api/courseact/app/coursemodule/", getActivity(),
                new HttpManager.OnResponse<List<TypeModel>>() {

                    @Override
                    public List<TypeModel> analyseResult(String result) {
                        List<TypeModel> list = new ArrayList<>();
                        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        if (jsonObject.has("data")) {
                            JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                            list.addAll(Arrays.asList(JsonUtils.fromJson(jsonArray, TypeModel[].class)));
                            return list;
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(List<TypeModel> typeModels) {
                        if (typeModels != null) {
                            dataList.clear();
                            dataList.addAll(typeModels);
                            if (dataList.size() > 0) {
                                dataList.get(0).setSelect(true);
                                typeModel = dataList.get(0);
                                getDataList();
                            }
                            estoreTypeAdapter.notifyDataSetChanged();
                        }
                    }

                });
        setClassList();
        setOrderList();
    }


    /**
     * Rebuilds the three sort options with ids 0 to 2 and selects index 0, which becomes
     * orderModel.
     */
    private void setOrderList() {
        orderList.clear();
        for (int i = 0; i < orders.length; i++) {
            ClassModel bean = new ClassModel();
            bean.setId(i);
            bean.setName(getActivity().getResources().getString(orders[i]));
            if (i == 0) {
                bean.setSelect(true);
                orderModel = bean;
            }
            orderList.add(bean);
        }

    }


    /**
     * Rebuilds the progress options. For example, the loop yields (index 0, id 0, selected),
     * (index 1, id 2) and (index 2, id 1); index 0 becomes classModel, and id 0 means no process
     * filter.
     */
    private void setClassList() {
        classModelList.clear();
        for (int i = 0; i < namearry.length; i++) {
            ClassModel bean = new ClassModel();
            bean.setId(i);
            bean.setName(getActivity().getResources().getString(namearry[i]));
            if (i == 0) {
                bean.setSelect(true);
                classModel = bean;
            }else if (i == 1){
                bean.setId(2);
            }else if (i == 2){
                bean.setId(1);
            }
            classModelList.add(bean);
        }

    }

    /**
     * Builds the course query. id, page and size are always sent. type is added when a top-level
     * type with a nonzero id is chosen, and camp_type2 when a subtype with a nonzero id is chosen.
     * For example, top type 5 with subtype "all" gives id, page, size and type=5, while top type 5
     * with subtype 9 adds camp_type2=9 as well.
     */
    private void getDataList(){
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id",String.valueOf(trainCampId));
        map.put("page",page+"");
        map.put("size",page_size+"");
        if(parentModel!=null&&parentModel.getType_id()!=0) {
            map.put("type", parentModel.getType_id()+ "");
        }
        if(childModel!=null&&childModel.getType_id()!=0) {
            map.put("camp_type2", childModel.getType_id() + "");
        }else{
            if(parentModel!=null&&parentModel.getType_id()!=0) {
                map.put("type", parentModel.getType_id() + "");
            }
        }
        if(classModel!=null&&classModel.getId()!=0){
            map.put("process", classModel.getId() + "");
        }

        // The name filter is sent only when the trimmed search text is non-empty; surrounding
        // spaces are stripped before sending.
        if (!TextUtils.isEmpty(search_name.getText().toString().trim())){
            map.put("name", search_name.getText().toString().trim());
        }

        // Same endpoint as getLevelList, but here the whole response is mapped to
        // TrainCampCourseBean, and act is passed as the context.
        HttpManager.get("/api/staffdevelopment/training_camp/camp_type_courses/", map,act,
                new HttpManager.OnResponse<TrainCampCourseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opened here is closed in onFailed and again in
                        // onCompleted.
                        showLoadDialog();
                    }

                    @Override
                    public TrainCampCourseBean analyseResult(String result) {
                        return  JsonUtils.fromJson(result, TrainCampCourseBean.class);
                    }

                    @Override
                    public void onSuccess(TrainCampCourseBean courseCenterBean) {
                        if(courseCenterBean!=null){
                            showData(courseCenterBean);
                        }
                    }


                    @Override
                    public void onFailed(int code, String msg, String specificMsg) {
                        super.onFailed(code, msg, specificMsg);
                        // Steps back after a failed load-more so the next load-more asks for the
                        // same page again; page 1 stays 1.
                        if (page > 1) page--;
                        cancelLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        // Ends both the refresh and the load-more animation, whichever of them
                        // started the request.
                        super.onCompleted();
                        cancelLoadDialog();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }


    /**
     * On page 1 the list is cleared before courses are added; on later pages courses are appended.
     * For example, a first page of 10 courses gives 10 rows, and a second page of 4 gives 14. A
     * null course list adds nothing.
     */
    private void showData(TrainCampCourseBean courseCenterBean) {
        if (page==1){
            detailList.clear();
        }
        List<TrainCampCourseBean.CoursesBean> course_list = courseCenterBean.getCourses();
        if (course_list!=null){
            detailList.addAll(course_list);
        }
        // The first call creates the adapter over detailList and attaches it to rvList; later
        // calls hand the same list back through setNewData.
        if (lessonListAdapter == null) {
            lessonListAdapter = new TrainCampCourseCenterAdapter(R.layout.fragment__train_course_center_list_item, detailList, getActivity());
            rvList.setLayoutManager(new LinearLayoutManager(getActivity()){
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Copies the course name, id, has_lesson and kind into a lesson bean. Kind 3
                    // opens LessonDetailOfflineActivity and kind 1 opens LessonDetail2Activity,
                    // each with the bean under "lesson"; other kinds open nothing.
                    TrainCampCourseBean.CoursesBean courseListBean = (TrainCampCourseBean.CoursesBean) adapter.getItem(position);
                    LessonListBean.ResultBean bean = new LessonListBean.ResultBean();
                    bean.setName(courseListBean.getCourse_name());
                    bean.setId(courseListBean.getCourse_id());
                    bean.setHas_lesson(courseListBean.getHas_lesson());
                    bean.setKind(courseListBean.getKind());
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

            // Nested scrolling is turned off and the list is made non-focusable before the adapter
            // is attached.
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when page 1 comes back empty; an empty later page leaves the
        // rows already shown.
        if(page == 1){
            if (detailList!=null){
                if (detailList.isEmpty()){
                    lessonListAdapter.setEmptyView(getEmptyView());
                    lessonListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private View getEmptyView(){
        // Inflated with no parent, so a new view is made on each call.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school,null);
    }

    /**
     * Handles the header controls. The three header tabs each highlight their own arrow and close
     * the popups of the other two tabs.
     */
    @OnClick({R.id.ll_type, R.id.ll_class, R.id.ll_popularity, R.id.tv_screen, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only updates the indicators and closes the other popups; this tab opens no popup.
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
                for (ClassModel bean : classModelList) {
                    bean.setSelect(false);
                    if (bean.getId() == classModel.getId()) {
                        bean.setSelect(true);
                    }
                }

                showClassSelectPop();
                break;
            // Re-marks the sort flags from orderModel by id, then opens a new sort popup.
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
                for (ClassModel bean : orderList) {
                    bean.setSelect(false);
                    if (bean.getId() == orderModel.getId()) {
                        bean.setSelect(true);
                    }
                }
                showOrderPop();
                break;

            // Toggles the filter panel. Hiding it also calls dismiss on each popup that has been
            // created; showing it resets the three arrows.
            case R.id.tv_screen:
                if (isShowSelect) {
                    rlSelect.setVisibility(View.GONE);
                    isShowSelect = false;
                    if(typePop!=null) {
                        typePop.dismiss();
                    }
                    if(classPop!=null){
                        classPop.dismiss();
                    }
                    if(orderPop!=null){
                        orderPop.dismiss();
                    }
                } else {
                    rlSelect.setVisibility(View.VISIBLE);
                    isShowSelect = true;
                    ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                    ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));

                }
                break;
            // Search restarts at page 1, so its results replace the list.
            case R.id.search_tv:
                page = 1;
                getDataList();
                break;
        }
    }


     /**
      * Builds a new sort popup on each call, with an adapter over orderList, anchored below
      * rlSelect. Picking a row hides the panel, stores the row in orderModel, closes the popup and
      * reloads from page 1.
      */
     private void showOrderPop() {
         LinearLayout linearLayout = new LinearLayout(getActivity());
         // With a non-null root, inflate attaches the layout to that root and returns the root, so
         // orderView is the wrapping LinearLayout.
         orderView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select,linearLayout);
         orderPop = new CustomPopupWindow(orderView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
         RecyclerView rvClassList = (RecyclerView) orderView.findViewById(R.id.rv_class_list);
         rvClassList.setLayoutManager(new LinearLayoutManager(getActivity()));
         rvClassList.setNestedScrollingEnabled(false);
         orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);
         rvClassList.setAdapter(orderSelectAdapter);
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
         orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
             @Override
             public void onDismiss() {
                 // Sets the host window back to full opacity when the popup closes.
                 backgroundAlpha(1f);
             }
         });
         orderPop.setTouchable(true);
         // An outside-touchable PopupWindow that also has a background drawable closes when the
         // user touches outside it.
         orderPop.setOutsideTouchable(true);
         orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
         orderPop.showAsDropDown(rlSelect);
     }

    /**
     * Inline horizontal progress strip over classModelList. A click moves the selected flag,
     * stores the row in classModel, hides the panel and reloads from page 1.
     */
    private void initStudyProgress() {
        studyProgressAdapter = new StudyProgressAdapter(R.layout.item_course_select_01,classModelList,act);
        rv_study_progress.setAdapter(studyProgressAdapter);
        LinearLayoutManager gridLayoutManager1 = new LinearLayoutManager(act,LinearLayoutManager.HORIZONTAL,false);
        gridLayoutManager1.setAutoMeasureEnabled(true);
        rv_study_progress.setLayoutManager(gridLayoutManager1);
        rv_study_progress.setNestedScrollingEnabled(false);
        studyProgressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The loop variable shadows the classModel field; the field itself is set further
                // down from the clicked position.
                for (ClassModel classModel:classModelList){
                    classModel.setSelect(false);
                }
                classModelList.get(position).setSelect(true);
                isShowSelect = false;
                rlSelect.setVisibility(View.GONE);
                classModel = classModelList.get(position);
                studyProgressAdapter.notifyDataSetChanged();
                page = 1;
                getDataList();
            }
        });
    }

    /**
     * Builds a new progress popup on each call, anchored below the title bar, over the same
     * classModelList used by the inline strip. A tap on ll_click closes it.
     */
    private void showClassSelectPop() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        classView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_class_select,linearLayout);
        classPop = new CustomPopupWindow(classView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = (RecyclerView) classView.findViewById(R.id.rv_class_list);
        LinearLayout ll_click = (LinearLayout) classView.findViewById(R.id.ll_click);
        ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(classPop!=null&&classPop.isShowing()){
                    classPop.dismiss();
                }
            }
        });
        rvClassList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvClassList.setNestedScrollingEnabled(false);
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);
        rvClassList.setAdapter(classSelectAdapter);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // classModel changes and the row select flags are re-marked, so the progress strip
                // shows the same entry.
                classPop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.GONE);
                classModel = classModelList.get(position);
                for (ClassModel bean : classModelList) {
                    bean.setSelect(false);
                }
                classModelList.get(position).setSelect(true);
                studyProgressAdapter.notifyDataSetChanged();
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
        classPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        classPop.showAsDropDown(titleBar);
    }




    /**
     * Builds the three type strips. The first two are bound to parentList and childList, which
     * getLevelList filled. The third is bound to childChildList.
     */
    private void showTitleRv() {
         //一级name控制器
        selectParentAdapter = new CourseSelect01Adapter(R.layout.item_course_select_01, parentList, act);
        rv01.setAdapter(selectParentAdapter);
        LinearLayoutManager gridLayoutManager1 = new LinearLayoutManager(act,LinearLayoutManager.HORIZONTAL,false);
        gridLayoutManager1.setAutoMeasureEnabled(true);
        rv01.setLayoutManager(gridLayoutManager1);
        rv01.setNestedScrollingEnabled(false);
        selectParentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a top-level type moves the selected flag, refills childList from its
                // subtypes, empties the third level and clears both lower selections, then reloads
                // from page 1.
                for (TrainCampCourseBean.CampTypesBeanX bean : parentList) {
                    bean.setSelect(false);
                }
                parentList.get(position).setSelect(true);
                parentModel = parentList.get(position);
                childList.clear();

                // Clears the subtype flags so an earlier pick does not stay highlighted; with
                // childModel null, the query behaves as if "all" were chosen.
                for (TrainCampCourseBean.CampTypesBeanX.SubsBean all1 : parentList.get(position).getSubs()) {
                    all1.setSelect(false);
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

        //二级name控制器
        selectChildAdapter = new CourseSelect02Adapter(R.layout.item_course_select_01, childList, act);
        rv02.setAdapter(selectChildAdapter);
        LinearLayoutManager gridLayoutManager2 = new LinearLayoutManager(act,LinearLayoutManager.HORIZONTAL,false);
        gridLayoutManager2.setAutoMeasureEnabled(true);
        rv02.setLayoutManager(gridLayoutManager2);
        rv02.setNestedScrollingEnabled(false);
        // A subtype with type_id 0 sends no camp_type2, so only type applies; any other subtype
        // also clears childChildModel. Both paths reload from page 1.
        selectChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (TrainCampCourseBean.CampTypesBeanX.SubsBean bean : childList) {
                    bean.setSelect(false);
                }
                childList.get(position).setSelect(true);
                childModel = childList.get(position);
                page = 1;
                if (childList.get(position).getType_id() == 0) {
                    selectChildAdapter.notifyDataSetChanged();
                    getDataList();
                } else {
                    selectChildAdapter.notifyDataSetChanged();
                    childChildModel = null;
                    getDataList();
                }
            }
        });

        //三级name控制
        typeSelectChildChildAdapter = new TypeSelect03Adapter(R.layout.item_type_select_03, childChildList, act);
        rv03.setAdapter(typeSelectChildChildAdapter);
        LinearLayoutManager gridLayoutManager4 = new LinearLayoutManager(act,LinearLayoutManager.HORIZONTAL,false);
        gridLayoutManager4.setAutoMeasureEnabled(true);
        rv03.setLayoutManager(gridLayoutManager4);
        rv03.setNestedScrollingEnabled(false);
        // Marks the third-level row and reloads; page is not reset here.
        typeSelectChildChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ChildTypeModel bean : childChildList) {
                    bean.setSelect(false);
                }
                childChildList.get(position).setSelect(true);
                childChildModel = childChildList.get(position);
                typeSelectChildChildAdapter.notifyDataSetChanged();
                getDataList();
            }
        });
    }

     /**
     * 设置窗口背景透明度
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the opacity of the host window: 1f is fully opaque and smaller values let what
        // is behind show through.
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        params.alpha = bgAlpha;
        act.getWindow().setAttributes(params);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. For example, 8dp at
     * density 2.0 gives 16.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
