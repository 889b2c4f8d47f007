/*
 * Lists homework in two tabs: a submitted tab that loads pages from the myhomework_list endpoint
 * filtered by course type, month and status, and a not-submitted tab that pages through the
 * unsubmitted endpoint with no filters. Both loaders read the shared page and isSubmit fields when
 * they build a request. Each response is drawn into the one rvList, whose adapter is swapped when
 * the tab changes. Filter choices live only as isSelect flags on ClassModel lists that three
 * drop-down popups edit. The activity also mirrors a queue of photo uploads saved in the database:
 * onResume merges the saved rows into memory, EventBus progress events update a counter and remove
 * finished entries, and a Handler spins an icon from resume until pause.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkBean;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkHeadBean;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeworkDetailBean;
import com.draralia.teacher.china.model.teacherdevelop.MyNewHomeWorkBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyHomeWorkNotSubmitAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyNewHomeWorkListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectChildAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectParentAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both tabs share rvList and refreshLayout, and a pull or load-more picks its loader by isSubmit,
 * so isSubmit and page must be set before any loader is called.
 */
public class MyNewHomeWorkActivity extends BaseActivity {
    //我的作业
    private static MyNewHomeWorkActivity fragment;
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    ImageView imgPhotoListUploadAnim;
    TextView textUploadCurrent;
    TextView textUploadAll;
    LinearLayout linear_photo_list_upload;
    LinearLayout llSelect;
    RelativeLayout llType, llClass, llPopularity;
    TextView tvType, tvClass, tvPopularity;
    ImageView ivType, ivClass, ivPopularity;
    RecyclerView rvrTypeSelect, rvList;
    RelativeLayout rlSelect;
    TextView tvScreen;
    TwinklingRefreshLayout refreshLayout;
    //头部tab切换
    TextView hasSubmit;//已提交
    TextView notSubmit;//未提交
    private CourseCenterTypeAdapter estoreTypeAdapter;
    private TypeSelectParentAdapter selectParentAdapter;
    private TypeSelectChildAdapter selectChildAdapter;
    private ClassSelectAdapter classSelectAdapter, typeSelectAdapter, orderSelectAdapter;
    private MyHomeWorkNotSubmitAdapter myHomeWorkNotSubmitAdapter;
    private MyNewHomeWorkListAdapter lessonListAdapter;
    private List<ParentTypeModel> parentList = new ArrayList<>();
    private List<ChildTypeModel> childList = new ArrayList<>();
    private List<TypeModel> dataList = new ArrayList<>();
    /**
     * isShowSelect is flipped by the screen button to decide whether the next tap opens the type
     * popup or closes every popup, and any pick in a popup sets it back to false; isShowProgress
     * turns true on any upload event and false once the queue empties.
     */
    private boolean isShowSelect = false, isShowProgress;//是否显示筛选列表
    private CustomPopupWindow typePop, classPop, orderPop;
    private View typeView, classView, orderView;
    private List<ClassModel> yearModelList = new ArrayList<>();
    private List<ClassModel> classModelList = new ArrayList<>();
    private List<ClassModel> orderList = new ArrayList<>();
    /**
     * The index doubles as the model id: index 0 is the all entry, whose id 0 getDataList leaves
     * out, and indexes 1 to 12 follow the month strings, so the id sent equals the array position.
     */
    private int[] namearry = new int[]{R.string.string_estore_all, R.string.january, R.string.february,
            R.string.march, R.string.april, R.string.may,
            R.string.june, R.string.july, R.string.august, R.string.september, R.string.october,
            R.string.november, R.string.december};
    /**
     * The status filter keeps the same index-as-id rule: position 0 means all and sends nothing,
     * position 2 sends homework_status=2, and the last of the six entries sends 5.
     */
    private int[] orders = new int[]{R.string.string_estore_all, R.string.receive_like, R.string.receive_comment,
            R.string.receive_like_comment, R.string.receive_empty,R.string.not_submit};
    /**
     * Read by the type and screen buttons to re-mark the type tree; choosing a new module chip in
     * initView sets both back to null.
     */
    private ParentTypeModel parentModel;
    private ChildTypeModel childModel;
    /**
     * The module chip currently selected in dataList; initView compares a tapped chip's id with it
     * to spot a repeat tap.
     */
    private TypeModel typeModel;
    /**
     * classModel and orderModel are set by the popups and reset to index 0 on a module change, but
     * the list request reads the isSelect flags in the lists, not these fields.
     */
    private ClassModel classModel;
    private ClassModel orderModel;
    private int kindId = 0;
    private int order = 0;
    /**
     * Holds head items, each with at most one detail sub-item; page 1 clears it and later pages
     * append to it.
     */
    private List<MultiItemEntity> detailList = new ArrayList<>();
    private List<MyHomeWorkBean.HomeWorksListBean> notSubmitList = new ArrayList<>();
    /**
     * Pages start at 1; refresh, tab switch, filter pick and resume reset it to 1, load-more
     * raises it, and a failed request above page 1 steps it back by one.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * True for the submitted tab, which is the default, so the first resume loads through
     * getDataList.
     */
    private boolean isSubmit = true;
    /**
     * In-memory copy of the saved upload rows, unique by uuid; a success removes an entry, while a
     * failure keeps it with its failed flag set.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Stays -1 until querySavedUploadPhoto has run once, then holds the successes so far plus the
     * size of the merged upload queue.
     */
    private int uploadNum = -1;
    /**
     * Counts success events since the queue last emptied and returns to 0 when the queue becomes
     * empty.
     */
    private int current = 0;//当前上传图片

    public static MyNewHomeWorkActivity newInstance() {
        fragment = new MyNewHomeWorkActivity();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_new_homework;
    }

    /**
     * The month and status lists need no network, so they are filled here before any load and the
     * popups have rows from the start.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        setClassList();
        setOrderList();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh restarts at page 1 so showData or showNotSubmitData clears the old rows
                // instead of appending.
                page = 1;
                if (isSubmit) {
                    getDataList();
                } else {
                    getNotSubmitDataList();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more asks for the next page; if that fails, onFailed steps page back, so a
                // failed page 3 returns page to 2 and the next load-more asks for 3 again.
                page += 1;
                if (isSubmit) {
                    getDataList();
                } else {
                    getNotSubmitDataList();
                }
            }
        });
    }

    /**
     * Sets up the horizontal chip row drawn from dataList and reacts to chip taps.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvrTypeSelect.setLayoutManager(manager);
        estoreTypeAdapter = new CourseCenterTypeAdapter(R.layout.item_estore_type, dataList, this);
        rvrTypeSelect.setAdapter(estoreTypeAdapter);
        estoreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the chip that is already selected only reveals the filter bar and sends
                // no request.
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.VISIBLE);
                    return;
                }
                // Every other flag is cleared first so only the tapped chip stays marked.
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
                rlSelect.setVisibility(View.VISIBLE);
                parentModel = null;
                childModel = null;

                // Rebuilding the month and status lists makes new ClassModel objects with cleared
                // flags, so a module change drops those filters; index 0 is the all entry in both
                // lists.
                setClassList();
                setOrderList();
                classModel = classModelList.get(0);
                orderModel = orderList.get(0);
                // getLevelList and getDataList are started together, so the list request reads the
                // yearModelList flags as they stand before the new levels arrive.
                getLevelList();
                getDataList();
            }
        });
    }

    /**
     * Fetches the course types with is_app=1 and turns them into yearModelList, the rows of the
     * type popup.
     */
    private void getLevelList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/course_type_setting/", map, this, new HttpManager.OnResponse<List<ParentTypeModel>>() {
            @Override
            public List<ParentTypeModel> analyseResult(String result) {
                List<ParentTypeModel> modelList = new ArrayList<>();
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                // Without a course_types key the parser returns null, and onSuccess then leaves
                // the previous yearModelList as it was.
                if (object.has("course_types")) {
                    modelList.addAll(Arrays.asList(JsonUtils.fromJson(object.get("course_types")
                            .getAsJsonArray(), ParentTypeModel[].class)));
                } else {
                    return null;
                }
                return modelList;
            }

            @Override
            public void onSuccess(List<ParentTypeModel> result) {
                if (result != null) {
                    // The rebuild replaces every object, so a type chosen earlier is no longer
                    // selected after each reload.
                    yearModelList.clear();
                    // The leading row with id 0 stands for all lessons, and getDataList sends no
                    // course_type1 for it.
                    ClassModel model = new ClassModel();
                    model.setName(act.getResources().getString(R.string.string_estore_all_lesson));
                    model.setId(0);
                    yearModelList.add(model);
                    for (ParentTypeModel model1 : result) {
                        // Each parent type's node name and id become one popup row; a node with id
                        // 7, for example, later sends course_type1=7 when it is picked.
                        yearModelList.add(new ClassModel(model1.getNode().getName(), model1.getNode().getId()));
                    }
                }
            }
        });
    }

    /**
     * Loads the module chips into dataList, selects the first one and requests its list; the month
     * and status lists are rebuilt at once, without waiting for the response.
     */
    private void getAllData() {
        HttpManager.get("/api/courseact/app/coursemodule/", this, new HttpManager
                .OnResponse<List<TypeModel>>() {
            @Override
            public List<TypeModel> analyseResult(String result) {
                List<TypeModel> modelList = new ArrayList<>();
                JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                if (object.has("data")) {
                    modelList.addAll(Arrays.asList(JsonUtils.fromJson(object.get("data")
                            .getAsJsonArray(), TypeModel[].class)));
                } else {
                    // A response with no data key gives null, and onSuccess then leaves dataList
                    // untouched.
                    return null;
                }
                return modelList;
            }

            @Override
            public void onSuccess(List<TypeModel> result) {
                if (result != null) {
                    dataList.clear();
                    dataList.addAll(result);
                    // Only a non-empty result gets a selection and a list request; an empty one
                    // just redraws the row.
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
     * Clears and rebuilds from orders, so calling it again discards any status choice.
     */
    private void setOrderList() {
        orderList.clear();
        for (int i = 0; i < orders.length; i++) {
            ClassModel model = new ClassModel();
            model.setId(i);
            model.setName(getResources().getString(orders[i]));
            orderList.add(model);
        }
    }

    /**
     * Clears and rebuilds from namearry, so calling it again discards any month choice.
     */
    private void setClassList() {
        classModelList.clear();
        for (int i = 0; i < namearry.length; i++) {
            ClassModel model = new ClassModel();
            model.setId(i);
            model.setName(getResources().getString(namearry[i]));
            classModelList.add(model);
        }
    }

    /**
     * Builds the query from page, size and the flagged entry of each filter list, then loads one
     * page of submitted homework.
     */
    private void getDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "" + page);
        map.put("size", "" + page_size);
        // The popups clear the other flags, so at most one entry is flagged; a flagged entry with
        // id 0 adds nothing, so all and no choice look the same to the server, and if two were
        // flagged the later put would overwrite the key.
        for (ClassModel model : yearModelList) {
            if (model.isSelect()) {
                if (model.getId() != 0) {
                    map.put("course_type1", "" + model.getId());
                }
            }
        }
        // Same rule for month_date, e.g. choosing march sends month_date=3.
        for (ClassModel model : classModelList) {
            if (model.isSelect()) {
                if (model.getId() != 0) {
                    map.put("month_date", "" + model.getId());
                }
            }
        }
        // The status filter sends homework_status by the same rule, with position 0 sending
        // nothing.
        for (ClassModel model : orderList) {
            if (model.isSelect()) {
                if (model.getId() != 0) {
                    map.put("homework_status", "" + model.getId());
                }
            }
        }
        // onStart shows the loading dialog, and onCompleted hides it and stops both the refresh
        // and the load-more indicators, whichever one started the request.
        HttpManager.get("/api/staffdevelopment/traincourse/myhomework_list/", map, act, new HttpManager.OnResponse<MyNewHomeWorkBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public MyNewHomeWorkBean analyseResult(String result) {
                return JsonUtils.fromJson(result, MyNewHomeWorkBean.class);
            }

            @Override
            public void onSuccess(MyNewHomeWorkBean result) {
                if (result != null) {
                    showData(result);
                }
            }

            @Override
            public void onFailed(int errorId, String errorMsg, String errorDetails) {
                super.onFailed(errorId, errorMsg, errorDetails);
                // The failed page is given back so the next load-more retries it; page never goes
                // below 1.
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
     * Flattens each course into a head item with one detail child that holds all of its lessons,
     * so the expandable adapter draws a course title followed by its lessons.
     */
    private void showData(MyNewHomeWorkBean result) {
        // Page 1 replaces the rows and later pages append after the rows already shown.
        if (page == 1) {
            detailList.clear();
        }
        List<MyNewHomeWorkBean.ResultBean> resultLists = result.getResult();
        if (resultLists != null) {
            for (MyNewHomeWorkBean.ResultBean resultBean : resultLists) {
                MyHomeWorkHeadBean headBean = new MyHomeWorkHeadBean();
                headBean.setCourse_name(resultBean.getCourse_name());
                ArrayList<MyNewHomeWorkBean.ResultBean.LesssonsBean> homeWorkBeans = (ArrayList<MyNewHomeWorkBean.ResultBean.LesssonsBean>) resultBean.getLesssons();
                if (homeWorkBeans != null) {
                    MyHomeworkDetailBean detailBean = new MyHomeworkDetailBean();
                    // The course's kind, id and name are copied onto each lesson, so every lesson
                    // row carries them itself.
                    for (MyNewHomeWorkBean.ResultBean.LesssonsBean bean1 : homeWorkBeans) {
                        bean1.setKind(resultBean.getKind());
                        bean1.setCourse_id(resultBean.getCourse_id());
                        bean1.setCourse_name(resultBean.getCourse_name());
                    }
                    detailBean.setLesssons(homeWorkBeans);
                    detailBean.setCourse_id(resultBean.getCourse_id());
                    detailBean.setKind(resultBean.getKind());
                    detailBean.setCourse_name(resultBean.getCourse_name());
                    headBean.addSubItem(detailBean);
                }
                // A course whose lessons are null still adds its head item, just without a child.
                detailList.add(headBean);
            }
        }
        // A null adapter, on first use or after a tab switch or resume, gets a new adapter and a
        // fresh vertical layout manager, which also takes rvList back from the not-submitted
        // adapter.
        if (lessonListAdapter == null) {
            lessonListAdapter = new MyNewHomeWorkListAdapter(detailList);
            rvList.setLayoutManager(new LinearLayoutManager(this) {

                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
            // expandAll runs after every data change so that newly added heads are opened too.
            lessonListAdapter.expandAll();
        } else {
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
            lessonListAdapter.expandAll();
        }
        // The empty view is set only for an empty first page; an empty later page leaves the rows
        // from earlier pages on screen.
        if (page == 1) {
            if (detailList != null) {
                if (detailList.isEmpty()) {
                    lessonListAdapter.setEmptyView(getEmptyView());
                    lessonListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads one page of unsubmitted homework using only page and size, with the same dialog and
     * indicator handling as getDataList.
     */
    private void getNotSubmitDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "" + page);
        map.put("size", "" + page_size);
        HttpManager.get("/api/staffdevelopment/traincourse/my_unsubmitted_homework/", map, act, new HttpManager.OnResponse<MyHomeWorkBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public MyHomeWorkBean analyseResult(String result) {
                return JsonUtils.fromJson(result, MyHomeWorkBean.class);
            }

            @Override
            public void onSuccess(MyHomeWorkBean result) {
                if (result != null) {
                    showNotSubmitData(result);
                }
            }

            @Override
            public void onFailed(int errorId, String errorMsg, String errorDetails) {
                super.onFailed(errorId, errorMsg, errorDetails);
                // As in getDataList, a failed later page is given back for the next load-more.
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

    private void showNotSubmitData(MyHomeWorkBean result) {
        // A response that arrives after the user has switched back to the submitted tab is
        // dropped, so it does not take over rvList.
        if (isSubmit) {
            return;
        }
        if (page == 1) {
            notSubmitList.clear();
        }
        // A null home_works_list adds nothing, so a first page then shows the empty view.
        if (result.getHome_works_list() != null) {
            notSubmitList.addAll(result.getHome_works_list());
        }
        // A null adapter, set on tab switch and in onResume, is rebuilt here over notSubmitList.
        if (myHomeWorkNotSubmitAdapter == null) {
            myHomeWorkNotSubmitAdapter = new MyHomeWorkNotSubmitAdapter(R.layout.myhomework_notsubmit_item, notSubmitList, this);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(myHomeWorkNotSubmitAdapter);
        } else {
            // The adapter was built over notSubmitList itself, so a notify is enough to show the
            // appended rows.
            myHomeWorkNotSubmitAdapter.notifyDataSetChanged();
        }
        if (page == 1 && notSubmitList.isEmpty()) {
            myHomeWorkNotSubmitAdapter.setEmptyView(getEmptyView());
            myHomeWorkNotSubmitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call inflates a new view with no parent, so any root layout params in the XML are not
     * applied, and then sets the no-homework text.
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(com.draralia.teacher.china.R.string.no_result_homework));
        return emptyView;
    }

    @OnClick({R.id.has_submit, R.id.not_submit, R.id.ll_type, R.id.ll_class, R.id.ll_popularity, R.id.tv_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The submitted tab restyles both headers, nulls lessonListAdapter so that showData
            // rebuilds it over rvList, shows the filter bar and reloads the levels and page 1.
            case R.id.has_submit:
                hasSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_right_choice));
                hasSubmit.setTextColor(getResources().getColor(R.color.white));
                notSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_unchoice));
                notSubmit.setTextColor(getResources().getColor(R.color.color_666666));
                lessonListAdapter = null;
                rlSelect.setVisibility(View.VISIBLE);
                isSubmit = true;
                page = 1;
                getLevelList();
                getDataList();
                break;
            // The not-submitted tab hides the filter bar because its request takes no filters.
            case R.id.not_submit:
                notSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_choice));
                notSubmit.setTextColor(getResources().getColor(R.color.white));
                hasSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_right_unchoice));
                hasSubmit.setTextColor(getResources().getColor(R.color.color_666666));
                myHomeWorkNotSubmitAdapter = null;
                isSubmit = false;
                page = 1;
                rlSelect.setVisibility(View.GONE);
                getNotSubmitDataList();
                break;
            case R.id.ll_type:
                ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }

                // Re-marks the type tree from parentModel and childModel: a parent matches only
                // when both its node id and its name are equal, and a child only when its parent
                // and the child itself both match; with an empty parentList the loops do nothing,
                // and showTypeSelectPop then lists yearModelList.
                for (int i = 0; i < parentList.size(); i++) {
                    ParentTypeModel model = parentList.get(i);
                    model.setSelect(false);
                    if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                        model.setSelect(true);
                    }
                    List<ChildTypeModel> mchild = model.getSubs();
                    for (ChildTypeModel model1 : mchild) {
                        model1.setSelect(false);
                        if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                                && childModel.getNode().getId() == model1.getNode().getId() && childModel.getNode().getName().equals(model1.getNode().getName())) {
                            model1.setSelect(true);
                        }
                    }
                }
                showTypeSelectPop();
                break;
            case R.id.ll_class:
                ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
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
                showOrderPop();
                break;
            case R.id.tv_screen:
                // Works as a toggle: when already open it closes all three popups and returns, and
                // otherwise it re-marks the type tree and opens the type popup.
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
                    return;
                } else {
                    rlSelect.setVisibility(View.VISIBLE);
                    isShowSelect = true;
                }
                // Same re-marking of the type tree as in the type button case.
                for (int i = 0; i < parentList.size(); i++) {
                    ParentTypeModel model = parentList.get(i);
                    model.setSelect(false);
                    if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())) {
                        model.setSelect(true);
                    }
                    List<ChildTypeModel> mchild = model.getSubs();
                    for (ChildTypeModel model1 : mchild) {
                        model1.setSelect(false);
                        if (model.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(model.getNode().getName())
                                && childModel.getNode().getId() == model1.getNode().getId() && childModel.getNode().getName().equals(model1.getNode().getName())) {
                            model1.setSelect(true);
                        }
                    }
                }
                ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                showTypeSelectPop();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new status popup on every call, fills it from orderList and anchors it below
     * rlSelect, replacing the earlier orderPop reference.
     */
    private void showOrderPop() {
        LinearLayout parent = new LinearLayout(this);
        orderView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, parent);
        orderPop = new CustomPopupWindow(orderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvList = orderView.findViewById(R.id.rv_class_list);
        LinearLayout linearLayout = orderView.findViewById(R.id.ll_click);
        // A tap on the ll_click area of the popup layout dismisses it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);
        rvList.setAdapter(orderSelectAdapter);
        orderSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rlSelect.setVisibility(View.VISIBLE);
                isShowSelect = false;
                // Clears every flag, marks the tapped one for getDataList to read, and reloads
                // from page 1.
                orderModel = orderList.get(position);
                for (ClassModel model : (List<ClassModel>) adapter.getData()) {
                    model.setSelect(false);
                }
                ((ClassModel) adapter.getItem(position)).setSelect(true);
                adapter.notifyDataSetChanged();
                orderPop.dismiss();
                page = 1;
                getDataList();
            }
        });
        // However the popup is dismissed, the window alpha goes back to fully opaque.
        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        // With a background drawable set as well as outside touch, a touch outside the popup
        // dismisses it.
        orderPop.setTouchable(true);
        orderPop.setOutsideTouchable(true);
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        orderPop.showAsDropDown(rlSelect);
    }

    /**
     * Builds a new month popup from classModelList; a pick updates the tvClass label and reloads
     * page 1 with month_date.
     */
    private void showClassSelectPop() {
        LinearLayout parent = new LinearLayout(this);
        classView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, parent);
        classPop = new CustomPopupWindow(classView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvList = classView.findViewById(R.id.rv_class_list);
        LinearLayout linearLayout = classView.findViewById(R.id.ll_click);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);
        rvList.setAdapter(classSelectAdapter);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                classPop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.VISIBLE);
                classModel = classModelList.get(position);
                for (ClassModel model : (List<ClassModel>) adapter.getData()) {
                    model.setSelect(false);
                }
                // The label rule is: the all entry shows the month string, a digits-only name gets
                // 月 added so "3" becomes "3月", and any other name is cut to its first three
                // characters.
                tvClass.setText(((ClassModel) adapter.getItem(position)).getName().equals(getResources().getString(R.string.string_estore_all))
                        ? getResources().getString(R.string.month) :
                        (TextUtils.isDigitsOnly(((ClassModel) adapter.getItem(position)).getName())
                                ? ((ClassModel) adapter.getItem(position)).getName() + "月" :
                                ((ClassModel) adapter.getItem(position)).getName().substring(0, 3)));
                ((ClassModel) adapter.getItem(position)).setSelect(true);
                adapter.notifyDataSetChanged();
                page = 1;
                getDataList();
            }
        });
        classPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        classPop.setTouchable(true);
        classPop.setOutsideTouchable(true);
        classPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        classPop.showAsDropDown(rlSelect);
    }

    /**
     * Builds a new type popup from yearModelList; a pick only flags that entry for course_type1
     * and leaves typeModel, parentModel and childModel as they were.
     */
    private void showTypeSelectPop() {
        LinearLayout parent = new LinearLayout(this);
        typeView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, parent);
        typePop = new CustomPopupWindow(typeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView rvList = typeView.findViewById(R.id.rv_class_list);
        LinearLayout linearLayout = typeView.findViewById(R.id.ll_click);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        typeSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, yearModelList, act);
        rvList.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typePop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.VISIBLE);
                for (ClassModel model : (List<ClassModel>) adapter.getData()) {
                    model.setSelect(false);
                }
                ((ClassModel) adapter.getItem(position)).setSelect(true);
                adapter.notifyDataSetChanged();
                page = 1;
                getDataList();
            }
        });
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        typePop.showAsDropDown(rlSelect);
    }

    /**
     * Sets the alpha of the whole window through its layout params, where 1.0 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        act.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result, so 12dp at density
     * 2.0 gives 24.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Each message turns the icon 45 degrees further and posts itself again after 300 ms, so one
     * sendEmptyMessage starts a loop that runs until removeMessages(1).
     */
    private Handler handler = new Handler() {
        // degree starts at 45 and is raised before use, so the first frame rotates to an absolute
        // 90 degrees and each later frame adds 45.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            // A 1 ms duration makes each step a near-instant jump rather than a smooth turn.
            animator.setDuration(1);
            animator.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * Runs on the main thread, so it can change views directly, and any event makes the progress
     * bar visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            //上传成功
            case 1:
                // current rises even when no queued uuid matches the event.
                current = current + 1;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Searching from the end means a removal does not shift entries not yet visited,
                // and the break stops at the first match.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(i);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // When the last entry leaves the queue, all saved upload rows are deleted
                        // as well.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // An empty queue hides the bar and sets the counter back to 0, so the next batch
                // counts from zero.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current = 0;
                }
                break;
            // Type 2 only redraws the counters without changing them.
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            //上传失败
            case 3:
                // A failed entry stays in the queue, so the bar stays up and uploadNum still
                // counts it, and its failed flag is also written to the saved row by uuid.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(i);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Every resume re-reads the upload queue, reloads the levels and reloads the current tab from
     * page 1 with a fresh adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        querySavedUploadPhoto();
        getLevelList();
        if (isSubmit) {
            lessonListAdapter = null;
            page = 1;
            getDataList();
        } else {
            myHomeWorkNotSubmitAdapter = null;
            page = 1;
            getNotSubmitDataList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotating icon is stopped here and started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
    }

    /**
     * Starts the spinner, reads the saved upload rows and merges them into
     * waitingForUploadPhotoList by uuid; the bar itself is shown only when a progress event
     * arrives.
     */
    private synchronized void querySavedUploadPhoto() {
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> photoList = null;
        try {
            photoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // An SQLException leaves photoList null, which is handled like no rows: the bar is hidden,
        // and the queue and uploadNum stay as they were.
        if (photoList == null || photoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }

        for (RecordUploadPhoto photo : photoList) {
            // Rows whose file no longer exists on disk are skipped and never queued.
            if (!new File(photo.getPhotoUri()).exists()) {
                continue;
            }
            boolean isExist = false;
            for (RecordUploadPhoto photo1 : waitingForUploadPhotoList) {
                //判断上传列表中是否存在重复
                if (photo1.getUuid().equals(photo.getUuid())) {
                    isExist = true;
                    break;
                }
            }
            // Only uuids not already queued are added, so repeated resumes do not duplicate
            // entries.
            if (!isExist) {
                waitingForUploadPhotoList.add(photo);
            }
        }
        // Total includes the successes so far and photos already waiting, e.g. 3 queued earlier
        // plus 2 new rows gives 5.
        uploadNum = current + waitingForUploadPhotoList.size();
    }
}
