/*
 * Shows a teacher's homework in two tabs: submitted work, which can be filtered by academic year,
 * month and status, and work not yet submitted. Each tab is a paged list loaded over HTTP.
 * Pull-to-refresh reloads it from page 1 and load-more appends the next page. Both tabs share one
 * item list, one page counter and the isSubmit flag, so a response is dropped if it arrives after
 * the user switches tabs. Tapping a row opens a view, modify or submit screen, chosen by course
 * kind and homework status. A progress panel tracks queued photo uploads, fed by saved database
 * records and by upload events, with an icon rotated by a self-repeating Handler message.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.animation.ObjectAnimator;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyHomeWorkListAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyHomeWorkNotSubmitAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectChildAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectParentAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonArray;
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

public class MyHomeWorkActivity extends BaseActivity {

    private static MyHomeWorkActivity fragment;
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    @BindView(R.id.has_submit)
    TextView hasSubmit;
    @BindView(R.id.not_submit)
    TextView notSubmit;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.iv_popularity)
    ImageView ivPopularity;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.ll_class)
    RelativeLayout llClass;
    @BindView(R.id.ll_popularity)
    RelativeLayout llPopularity;
    @BindView(R.id.ll_type)
    RelativeLayout llType;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rlv_type_select)
    RecyclerView rvrTypeSelect;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.image_photo_list_upload_anim)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_photo_list_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_photo_list_upload_all)
    TextView textUploadAll;
    private List<ParentTypeModel> parentList = new ArrayList<>();
    private List<ChildTypeModel> childList = new ArrayList<>();
    /**
     * Items for the horizontal type bar in initView. Whichever item has its select flag set is the
     * current type, mirrored in typeModel.
     */
    private List<TypeModel> dataList = new ArrayList<>();
    private CourseCenterTypeAdapter estoreTypeAdapter;
    /**
     * True while the filter popup opened from tv_screen is showing. A second tap on tv_screen uses
     * it to close the popups instead of reopening one.
     */
    private boolean isShowSelect = false;
    private CustomPopupWindow typePop;
    private TypeModel typeModel;
    private ParentTypeModel parentModel;
    private ChildTypeModel childModel;
    private TypeSelectParentAdapter selectParentAdapter;
    private TypeSelectChildAdapter selectChildAdapter;
    private View typeView;
    private View classView;
    private List<ClassModel> yearModelList = new ArrayList<>();
    private List<ClassModel> classModelList = new ArrayList<>();
    private List<ClassModel> orderList = new ArrayList<>();
    private CustomPopupWindow classPop;
    private ClassModel classModel;
    /**
     * Month filter labels. The array index becomes the ClassModel id: 0 means all months and 1 to
     * 12 are the months, and that id is sent as month_date.
     */
    private int[] namearry = {R.string.string_estore_all, R.string.january, R.string.february,
            R.string.march, R.string.april, R.string.may, R.string.june,
            R.string.july, R.string.august, R.string.september,
            R.string.october, R.string.november, R.string.december};
    /**
     * Status filter labels. The index becomes the ClassModel id and is sent as the status
     * parameter, with 0 meaning no status filter.
     */
    private int[] orders = {R.string.string_estore_all, R.string.receive_like,
            R.string.receive_comment, R.string.receive_like_comment,
            R.string.receive_empty};
    private View orderView;
    private CustomPopupWindow orderPop;
    private ClassModel orderModel;
    private int kindId = 0;
    private int order = 0;
    /**
     * Rows for whichever tab is active. Both list adapters are built on this same list, and it is
     * cleared only when page 1 arrives.
     */
    private List<MyHomeWorkBean.HomeWorksListBean> detailList = new ArrayList<>();
    private MyHomeWorkListAdapter lessonListAdapter;
    /**
     * The page to request next. It is reset to 1 on refresh and on any filter or tab change,
     * raised by load-more, and lowered again when a request fails.
     */
    private int page = 1;
    private int page_size = 10;
    private ClassSelectAdapter orderSelectAdapter;
    private ClassSelectAdapter classSelectAdapter;
    private ClassSelectAdapter typeSelectAdapter;
    /**
     * Selects the active tab. It starts false, so the first load in onResume fetches the
     * not-submitted list.
     */
    private boolean isSubmit = false;
    private MyHomeWorkNotSubmitAdapter myHomeWorkNotSubmitAdapter;
    /**
     * Uploads not yet confirmed, keyed by uuid. An entry is removed only when a finished event for
     * its uuid arrives.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Count of uploads finished since the panel was last emptied. It is shown as the numerator of
     * the progress text.
     */
    private int current = 0;
    private boolean isShowProgress;
    /**
     * Total shown as the denominator of the progress text. It stays -1 until querySavedUploadPhoto
     * finds at least one saved record.
     */
    private int uploadNum = -1;

    /**
     * 获取实例
     */
    public static MyHomeWorkActivity newInstance() {
        fragment = new MyHomeWorkActivity();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_homework;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The type bar and both filter lists must exist before any refresh or filter callback
        // reads them.
        initView();
        setClassList();
        setOrderList();
        // The filter bar starts hidden because the not-submitted tab, which has no filters, is the
        // default.
        rlSelect.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts over from the first page, and the show methods clear the
                // old rows when page 1 comes back.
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
                // The page is raised before the request, and onFailed undoes this. For example,
                // load-more from page 1 asks for page 2, and if that fails page drops back to 1 so
                // the next attempt asks for 2 again.
                page++;
                if (isSubmit) {
                    getDataList();
                } else {
                    getNotSubmitDataList();
                }
            }
        });
    }

    /**
     * 初始化View
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvrTypeSelect.setLayoutManager(layoutManager);
        // The type bar and its adapter share dataList, so changing select flags on its items and
        // calling notifyDataSetChanged redraws the highlight.
        estoreTypeAdapter = new CourseCenterTypeAdapter(R.layout.item_estore_type, dataList, this);
        rvrTypeSelect.setAdapter(estoreTypeAdapter);
        estoreTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the type that is already selected only shows the filter bar and leaves
                // filters and data alone.
                if (typeModel.getId() == dataList.get(position).getId()) {
                    rlSelect.setVisibility(View.VISIBLE);
                    return;
                }
                // Keeps exactly one type selected: every flag is cleared before the tapped item is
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
                rlSelect.setVisibility(View.VISIBLE);
                // Switching type resets the filters. Clearing the hierarchical choices and
                // rebuilding the month and status lists leaves no month or status flag set, so
                // getDataList sends neither.
                parentModel = null;
                childModel = null;
                setClassList();
                setOrderList();
                classModel = classModelList.get(0);
                orderModel = orderList.get(0);
                // Academic years are fetched again. Their success callback selects the latest year
                // and reloads the list.
                getLevelList();
                getDataList();
            }
        });
    }

    /**
     * Loads the academic year names and turns each into a ClassModel, so the year popup can reuse
     * the same selectable list adapter as the month and status popups.
     */
    private void getLevelList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        HttpManager.get("/api/staffdevelopment/traincourse/get_academic_year/", map, this, new HttpManager.OnResponse<List<String>>() {
            @Override
            public List<String> analyseResult(String response) {
                List<String> list = new ArrayList<>();
                JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                // If the response lacks academic_years_list, null is returned and onSuccess leaves
                // the year list and the homework list untouched.
                if (obj.has("academic_years_list")) {
                    JsonArray jsonElements = obj.get("academic_years_list").getAsJsonArray();
                    list.addAll(Arrays.asList(JsonUtils.fromJson(jsonElements, String[].class)));
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<String> result) {
                // The year list is rebuilt from scratch on each call, so any earlier year choice
                // is replaced.
                if (result != null) {
                    yearModelList.clear();
                    for (String str : result) {
                        ClassModel model = new ClassModel();
                        model.setName(str);
                        yearModelList.add(model);
                    }
                    // The last year in the response is selected and shown. With the years "2022",
                    // "2023" and "2024", "2024" is marked and becomes the academic_year parameter.
                    if (!yearModelList.isEmpty()) {
                        tvType.setText(String.format(getResources().getString(R.string.year),
                                yearModelList.get(yearModelList.size() - 1).getName()));
                        yearModelList.get(yearModelList.size() - 1).setSelect(true);
                    }
                    // The homework list is requested only after the years arrive, so the first
                    // submitted page is already filtered by a year.
                    getDataList();
                }
            }
        });
    }

    private void getAllData() {
        // Loads the course module types into the type bar, selects the first one and requests the
        // list. If the data key is missing or the array is empty, nothing is selected.
        HttpManager.get("/api/courseact/app/coursemodule/", this, new HttpManager.OnResponse<List<TypeModel>>() {
            @Override
            public List<TypeModel> analyseResult(String response) {
                List<TypeModel> list = new ArrayList<>();
                JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                if (obj.has("data")) {
                    JsonArray jsonElements = obj.get("data").getAsJsonArray();
                    list.addAll(Arrays.asList(JsonUtils.fromJson(jsonElements, TypeModel[].class)));
                    return list;
                }
                return null;
            }

            @Override
            public void onSuccess(List<TypeModel> result) {
                if (result != null) {
                    dataList.clear();
                    dataList.addAll(result);
                    if (dataList.size() > 0) {
                        dataList.get(0).setSelect(true);
                        typeModel = dataList.get(0);
                        getDataList();
                    }
                    estoreTypeAdapter.notifyDataSetChanged();
                }
            }
        });
        // These run right after the request is queued, not after it returns, so they rebuild the
        // month and status lists at once.
        setClassList();
        setOrderList();
    }

    /**
     * Rebuilds the status options as new, unselected models whose ids are their indexes in orders.
     * A status chosen earlier is dropped, so no status parameter is sent until one is picked
     * again.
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
     * Rebuilds the month options in the same way from namearry. Ids run from 0 for all months to
     * 12, and every entry starts unselected.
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
     * Requests one page of submitted homework. Filters are read from the select flags in the year,
     * month and status lists at call time, not from the classModel or orderModel fields.
     */
    private void getDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("size", page_size + "");
        // Each selected year overwrites the parameter, so with a single selection the chosen
        // year's name is sent.
        for (ClassModel classModel : yearModelList) {
            if (classModel.isSelect()) {
                map.put("academic_year", classModel.getName());
            }
        }
        // Id 0 is the all-months entry and adds no parameter. Picking the third month sends
        // month_date=3.
        for (ClassModel classModel : classModelList) {
            if (classModel.isSelect() && classModel.getId() != 0) {
                map.put("month_date", classModel.getId() + "");
            }
        }

        // The status id is sent in the same way. For example, the second entry of orders has id 1
        // and sends status=1.
        for (ClassModel orderModel : orderList) {
            if (orderModel.isSelect() && orderModel.getId() != 0) {
                map.put("status", orderModel.getId() + "");
            }
        }
        // The Activity's act field is passed as the request owner here and in
        // getNotSubmitDataList, while getLevelList passes this.
        HttpManager.get("/api/staffdevelopment/traincourse/my_homeworks/", map, act, new HttpManager.OnResponse<MyHomeWorkBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public MyHomeWorkBean analyseResult(String response) {
                return JsonUtils.fromJson(response, MyHomeWorkBean.class);
            }

            @Override
            public void onSuccess(MyHomeWorkBean bean) {
                if (bean != null) {
                    showData(bean);
                }
            }

            @Override
            public void onFailed(int resultCode, String resultStatus, String msg) {
                super.onFailed(resultCode, resultStatus, msg);
                // Undoes the increment from load-more so the failed page is asked for again. Page
                // 1 is never lowered.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                // Completion ends both the refresh and load-more animations, whichever one started
                // the request, and closes the loading dialog.
                super.onCompleted();
                cancelLoadDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Requests one page of unsubmitted homework with only page and size. The year, month and
     * status filters do not apply to this tab.
     */
    private void getNotSubmitDataList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", page + "");
        map.put("size", page_size + "");
        HttpManager.get("/api/staffdevelopment/traincourse/my_unsubmitted_homework/", map, act, new HttpManager.OnResponse<MyHomeWorkBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public MyHomeWorkBean analyseResult(String response) {
                return JsonUtils.fromJson(response, MyHomeWorkBean.class);
            }

            @Override
            public void onSuccess(MyHomeWorkBean bean) {
                if (bean != null) {
                    showNotSubmitData(bean);
                }
            }

            @Override
            public void onFailed(int resultCode, String resultStatus, String msg) {
                super.onFailed(resultCode, resultStatus, msg);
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
     * Puts a submitted-tab page on screen. Page 1 replaces the rows and later pages append to
     * them.
     */
    private void showData(MyHomeWorkBean bean) {
        // A reply that lands after the user has moved to the other tab is ignored, so it cannot
        // mix rows into that tab's list.
        if (!isSubmit) {
            return;
        }
        if (page == 1) {
            detailList.clear();
        }
        List<MyHomeWorkBean.HomeWorksListBean> list = bean.getHome_works_list();
        if (list != null) {
            detailList.addAll(list);
        }
        // The adapter is null after a tab switch or resume, because both reset it. The adapter,
        // layout manager and click listener are then rebuilt, so rvList again uses the
        // submitted-row layout.
        if (lessonListAdapter == null) {
            lessonListAdapter = new MyHomeWorkListAdapter(R.layout.myhomework_item, detailList, this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MyHomeWorkBean.HomeWorksListBean bean = (MyHomeWorkBean.HomeWorksListBean) adapter.getItem(position);
                    // Routing depends on course kind and status. Kind 1 passes the lesson name and
                    // lesson_id plus course_name. Kind 3 passes the course name, with course_id
                    // under the lesson_id key. Status 4 opens the modify screen, statuses 1 to 3
                    // open the view screen, and any other kind or status does nothing.
                    if (bean.getCourse_kind() == 1) {
                        if (bean.getHome_work_status() == 4) {
                            Intent intent = new Intent(MyHomeWorkActivity.this, HomeWorkModifyActivity.class);
                            intent.putExtra("name", bean.getLesson_name());
                            intent.putExtra("status", bean.getHome_work_status());
                            intent.putExtra("lesson_id", bean.getLesson_id());
                            intent.putExtra("kind", bean.getCourse_kind() + "");
                            intent.putExtra("course_name", bean.getCourse_name());
                            startActivity(intent);
                        } else if (bean.getHome_work_status() == 1 || bean.getHome_work_status() == 2 || bean.getHome_work_status() == 3) {
                            Intent intent = new Intent(MyHomeWorkActivity.this, HomeWorkLookActivity.class);
                            intent.putExtra("name", bean.getLesson_name());
                            intent.putExtra("lesson_id", bean.getLesson_id());
                            intent.putExtra("status", bean.getHome_work_status());
                            intent.putExtra("kind", bean.getCourse_kind() + "");
                            intent.putExtra("course_name", bean.getCourse_name());
                            startActivity(intent);
                        }
                    } else if (bean.getCourse_kind() == 3) {
                        if (bean.getHome_work_status() == 4) {
                            Intent intent = new Intent(MyHomeWorkActivity.this, HomeWorkModifyActivity.class);
                            intent.putExtra("name", bean.getCourse_name());
                            intent.putExtra("status", bean.getHome_work_status());
                            intent.putExtra("lesson_id", bean.getCourse_id());
                            intent.putExtra("kind", bean.getCourse_kind() + "");
                            startActivity(intent);
                        } else if (bean.getHome_work_status() == 1 || bean.getHome_work_status() == 2 || bean.getHome_work_status() == 3) {
                            Intent intent = new Intent(MyHomeWorkActivity.this, HomeWorkLookActivity.class);
                            intent.putExtra("name", bean.getCourse_name());
                            intent.putExtra("lesson_id", bean.getCourse_id());
                            intent.putExtra("status", bean.getHome_work_status());
                            intent.putExtra("kind", bean.getCourse_kind() + "");
                            startActivity(intent);
                        }
                    }
                }
            });
            // Turning off nested scrolling and focus keeps the list from taking focus or scroll
            // from an enclosing scrolling parent.
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            // The adapter already holds detailList, so this mainly forces a redraw after rows were
            // cleared or appended.
            lessonListAdapter.setNewData(detailList);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is set only when a first page comes back with no rows. A later page that
        // adds nothing leaves the current rows shown.
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirror of showData for the not-submitted tab, with its own adapter and row layout. It shares
     * detailList and the page counter.
     */
    private void showNotSubmitData(MyHomeWorkBean bean) {
        // Drops the reply if the submitted tab became active while it was in flight.
        if (isSubmit) {
            return;
        }
        if (page == 1) {
            detailList.clear();
        }
        List<MyHomeWorkBean.HomeWorksListBean> list = bean.getHome_works_list();
        if (list != null) {
            detailList.addAll(list);
        }
        // The adapter is rebuilt after a tab switch or resume so rvList gets this tab's adapter
        // back.
        if (myHomeWorkNotSubmitAdapter == null) {
            myHomeWorkNotSubmitAdapter = new MyHomeWorkNotSubmitAdapter(R.layout.myhomework_notsubmit_item, detailList, this);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            myHomeWorkNotSubmitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MyHomeWorkBean.HomeWorksListBean bean = (MyHomeWorkBean.HomeWorksListBean) adapter.getItem(position);
                    // Every row in this tab opens the submit screen and also passes the homework
                    // payload. Kind 1 uses the lesson fields and kind 3 uses the course fields
                    // under the same keys.
                    if (bean.getCourse_kind() == 1) {
                        Intent intent = new Intent(MyHomeWorkActivity.this, HomeWorkActivity.class);
                        intent.putExtra("name", bean.getLesson_name());
                        intent.putExtra("homework", bean.getHomework());
                        intent.putExtra("status", bean.getHome_work_status());
                        intent.putExtra("lesson_id", bean.getLesson_id());
                        intent.putExtra("course_name", bean.getCourse_name());
                        intent.putExtra("kind", bean.getCourse_kind() + "");
                        startActivity(intent);
                    } else if (bean.getCourse_kind() == 3) {
                        Intent intent = new Intent(MyHomeWorkActivity.this, HomeWorkActivity.class);
                        intent.putExtra("name", bean.getCourse_name());
                        intent.putExtra("homework", bean.getHomework());
                        intent.putExtra("status", bean.getHome_work_status());
                        intent.putExtra("lesson_id", bean.getCourse_id());
                        intent.putExtra("kind", bean.getCourse_kind() + "");
                        startActivity(intent);
                    }
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(myHomeWorkNotSubmitAdapter);
        } else {
            myHomeWorkNotSubmitAdapter.setNewData(detailList);
            myHomeWorkNotSubmitAdapter.notifyDataSetChanged();
        }
        if (page == 1 && detailList != null && detailList.isEmpty()) {
            myHomeWorkNotSubmitAdapter.setEmptyView(getEmptyView());
            myHomeWorkNotSubmitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates a fresh placeholder for each call, so an adapter never reuses a view that is
     * attached elsewhere.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.no_result_homework));
        return view;
    }

    /**
     * 按钮点击事件触发
     */
    @OnClick({R.id.has_submit, R.id.not_submit, R.id.ll_class, R.id.ll_popularity, R.id.ll_type, R.id.tv_screen})
    public void onViewClicked(View view) {
        // The two tab buttons restyle each other and reload the list, while the filter buttons
        // open a dropdown and close the others first.
        switch (view.getId()) {
            case R.id.has_submit:
                hasSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_right_choice));
                hasSubmit.setTextColor(getResources().getColor(R.color.white));
                notSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_unchoice));
                notSubmit.setTextColor(getResources().getColor(R.color.color_666666));
                // Clearing the adapter makes showData rebuild it and set it on rvList, replacing
                // the not-submitted adapter that was there.
                lessonListAdapter = null;
                rlSelect.setVisibility(View.VISIBLE);
                isSubmit = true;
                page = 1;
                // This tab loads through getLevelList, which fetches years first and then requests
                // the list, so the academic_year filter is present.
                getLevelList();
                break;
            case R.id.not_submit:
                notSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_choice));
                notSubmit.setTextColor(getResources().getColor(R.color.white));
                hasSubmit.setBackgroundDrawable(getDrawable(R.drawable.homework_head_bg_right_unchoice));
                hasSubmit.setTextColor(getResources().getColor(R.color.color_666666));
                myHomeWorkNotSubmitAdapter = null;
                isSubmit = false;
                page = 1;
                // The not-submitted tab has no filters, so the filter bar is hidden.
                rlSelect.setVisibility(View.GONE);
                getNotSubmitDataList();
                break;
            case R.id.tv_screen:
                // Acts as a toggle: a second tap closes every popup and only the first tap opens
                // the type popup.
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
                    // Resyncs the select flag of every parent and child type with the remembered
                    // parentModel and childModel. A match needs both the node id and the node
                    // name, and a child is marked only under its matching parent.
                    for (int i = 0; i < parentList.size(); i++) {
                        ParentTypeModel parent = parentList.get(i);
                        parent.setSelect(false);
                        if (parent.getNode().getId() == parentModel.getNode().getId()
                                && parentModel.getNode().getName().equals(parent.getNode().getName())) {
                            parent.setSelect(true);
                        }
                        for (ChildTypeModel child : parent.getSubs()) {
                            child.setSelect(false);
                            if (parent.getNode().getId() == parentModel.getNode().getId()
                                    && parentModel.getNode().getName().equals(parent.getNode().getName())
                                    && childModel.getNode().getId() == child.getNode().getId()
                                    && childModel.getNode().getName().equals(child.getNode().getName())) {
                                child.setSelect(true);
                            }
                        }
                    }
                    // The light arrow marks which of the three filter buttons owns the open
                    // dropdown.
                    ivType.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down_light));
                    ivClass.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    ivPopularity.setBackground(getResources().getDrawable(R.drawable.icon_arrow_type_down));
                    showTypeSelectPop();
                }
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
                // Same flag resync as in the tv_screen case before the type popup opens.
                for (int i = 0; i < parentList.size(); i++) {
                    ParentTypeModel parent = parentList.get(i);
                    parent.setSelect(false);
                    if (parent.getNode().getId() == parentModel.getNode().getId()
                            && parentModel.getNode().getName().equals(parent.getNode().getName())) {
                        parent.setSelect(true);
                    }
                    for (ChildTypeModel child : parent.getSubs()) {
                        child.setSelect(false);
                        if (parent.getNode().getId() == parentModel.getNode().getId()
                                && parentModel.getNode().getName().equals(parent.getNode().getName())
                                && childModel.getNode().getId() == child.getNode().getId()
                                && childModel.getNode().getName().equals(child.getNode().getName())) {
                            child.setSelect(true);
                        }
                    }
                }
                showTypeSelectPop();
                break;
            // Only the other two popups are closed, so the status dropdown is the only one
            // showing.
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
        }
    }

    /**
     * Builds a new status dropdown on every call, anchored below the filter bar, from the shared
     * orderList. The select flags on that list therefore survive between openings and drive the
     * status parameter.
     */
    private void showOrderPop() {
        LinearLayout vr = new LinearLayout(this);
        orderView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, vr);
        // Sized to fill the parent, so the dimmed area under the list is part of the popup and can
        // take taps.
        orderPop = new CustomPopupWindow(orderView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = orderView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = orderView.findViewById(R.id.ll_click);
        // ll_click is the area around the list in the popup layout; tapping it closes the
        // dropdown.
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
            }
        });
        rvClassList.setLayoutManager(new LinearLayoutManager(this));
        rvClassList.setNestedScrollingEnabled(false);
        orderSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, orderList, act);
        rvClassList.setAdapter(orderSelectAdapter);
        orderSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rlSelect.setVisibility(View.VISIBLE);
                isShowSelect = false;
                // Single choice: every option is cleared, then only the tapped one is marked.
                // getDataList reads that flag.
                orderModel = orderList.get(position);
                for (ClassModel model : (List<ClassModel>) adapter.getData()) {
                    model.setSelect(false);
                }
                ((ClassModel) adapter.getItem(position)).setSelect(true);
                adapter.notifyDataSetChanged();
                orderPop.dismiss();
                // A filter change always fetches the first page again, and showData then replaces
                // the rows.
                page = 1;
                getDataList();
            }
        });
        // Whenever the popup closes, by a choice, a tap outside or code, the window alpha goes
        // back to fully opaque.
        orderPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        orderPop.setTouchable(true);
        orderPop.setOutsideTouchable(true);
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        orderPop.showAsDropDown(rlSelect);
    }

    /**
     * Builds a new month dropdown from classModelList in the same way as the status dropdown.
     * Choosing an entry relabels the month button and reloads page 1.
     */
    private void showClassSelectPop() {
        LinearLayout vr = new LinearLayout(this);
        classView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, vr);
        classPop = new CustomPopupWindow(classView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = classView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = classView.findViewById(R.id.ll_click);
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
            }
        });
        rvClassList.setLayoutManager(new LinearLayoutManager(this));
        rvClassList.setNestedScrollingEnabled(false);
        classSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, classModelList, act);
        rvClassList.setAdapter(classSelectAdapter);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is closed before the flags change. The dismiss listener only restores
                // alpha and does not read the selection.
                classPop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.VISIBLE);
                classModel = classModelList.get(position);
                for (ClassModel model : (List<ClassModel>) adapter.getData()) {
                    model.setSelect(false);
                }
                // The button label comes from the chosen name. The all entry shows the generic
                // month label, an all-digit name such as "3" gets a suffix appended, and any other
                // name is cut to its first three characters, so "October" would show as "Oct".
                tvClass.setText(((ClassModel) adapter.getItem(position)).getName().equals(getResources().getString(R.string.string_estore_all)) ?
                        getResources().getString(R.string.month) : TextUtils.isDigitsOnly(((ClassModel) adapter.getItem(position)).getName()) ? ((ClassModel) adapter.getItem(position)).getName() + "月" : ((ClassModel) adapter.getItem(position)).getName().substring(0, 3));
                ((ClassModel) adapter.getItem(position)).setSelect(true);
                adapter.notifyDataSetChanged();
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
        classPop.showAsDropDown(rlSelect);
    }

    /**
     * Despite the type naming, this dropdown lists the academic years from yearModelList. Choosing
     * one marks it, shows it on the type button through the year format string and reloads page 1.
     */
    private void showTypeSelectPop() {
        LinearLayout vr = new LinearLayout(this);
        typeView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, vr);
        typePop = new CustomPopupWindow(typeView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = typeView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = typeView.findViewById(R.id.ll_click);
        llClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
            }
        });
        rvClassList.setLayoutManager(new LinearLayoutManager(this));
        rvClassList.setNestedScrollingEnabled(false);
        typeSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, yearModelList, act);
        rvClassList.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typePop.dismiss();
                isShowSelect = false;
                rlSelect.setVisibility(View.VISIBLE);
                classModel = classModelList.get(position);
                for (ClassModel model : (List<ClassModel>) adapter.getData()) {
                    model.setSelect(false);
                }
                ((ClassModel) adapter.getItem(position)).setSelect(true);
                // The year format string wraps the chosen name, the same way getLevelList labels
                // the default year.
                tvType.setText(String.format(getResources().getString(R.string.year), ((ClassModel) adapter.getItem(position)).getName()));
                adapter.notifyDataSetChanged();
                page = 1;
                getDataList();
            }
        });
        typePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        typePop.setTouchable(true);
        typePop.setOutsideTouchable(true);
        typePop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        typePop.showAsDropDown(rlSelect);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the Activity window itself, from 0 for transparent to 1 for opaque, so
        // it covers every view in the window.
        WindowManager.LayoutParams params = act.getWindow().getAttributes();
        params.alpha = bgAlpha;
        act.getWindow().setAttributes(params);
    }

    /**
     * dp转px
     */
    private int dp2px(float dipValue) {
        // Converts with the screen density and truncates toward zero. For example, 10 dp at
        // density 2.0 gives 20 px, and 10.3 dp at density 1.5 gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding here attaches the annotated views and click handler to this Activity after the
        // base class has run its own onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread because it changes views. The event type selects the branch, and
     * other types only show the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {

        String uuid = event.getUuid();
        // Any upload event brings the progress panel back into view, even one for a uuid that is
        // not queued.
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            // upload finished
            case 1:
                // The counter moves before the uuid lookup, so a finished event for an unknown
                // uuid still counts. With uploadNum 3 the text reads 1/3, then 2/3, then 3/3.
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // The scan runs from the end so that removing item i does not shift an index still
                // to be visited, and it stops at the first uuid match.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                    if (recordUploadPhoto.getUuid().equals(uuid)) {
                        recordUploadPhoto.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Once the last queued item is confirmed, every saved upload row is
                        // deleted so stale records do not come back on the next resume.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // An empty queue hides the panel and resets current to 0, so the next batch counts
                // again from 1.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current = 0;
                }


                break;
            // upload failed
            case 3:
                // A failed upload stays in the queue and is only flagged in memory and in the
                // database. The panel stays visible and the count does not move.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto recordUploadPhoto = waitingForUploadPhotoList.get(i);
                    if (recordUploadPhoto.getUuid().equals(uuid)) {
                        recordUploadPhoto.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
            // progress refresh
            case 2:
                // Progress events only repaint the counter text with the current values.
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume merges saved uploads into the queue and restarts the rotating icon that
        // onPause stopped.
        querySavedUploadPhoto();

        // Coming back to the screen reloads the active tab from page 1 with a rebuilt adapter, so
        // changes made on the detail screens show up.
        if (isSubmit) {
            lessonListAdapter = null;
            page = 1;
            getLevelList();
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
     * Merges saved upload records from the database into waitingForUploadPhotoList. Records whose
     * photo file no longer exists are skipped, and a uuid already queued is not added again, so
     * calling this on every resume does not grow the queue. uploadNum then becomes the successes so
     * far plus the queue size; three saved records with one missing file give a total of 2.
     */
    private synchronized void querySavedUploadPhoto() {

        // Starts the rotation loop at once. The handler then keeps posting to itself every 300 ms
        // until message 1 is removed.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> records = null;
        try {
            records = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // With nothing saved the panel is hidden and uploadNum keeps its previous value.
        if (records == null || records.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);

        } else {
            for (RecordUploadPhoto recordUploadPhoto : records) {
                File photo = new File(recordUploadPhoto.getPhotoUri());
                if (!photo.exists()) {
                    continue;
                }
                boolean isExist = false;
                for (RecordUploadPhoto existRecord : waitingForUploadPhotoList) {
                    if (existRecord.getUuid().equals(recordUploadPhoto.getUuid())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist)
                    waitingForUploadPhotoList.add(recordUploadPhoto);
            }
            // Counting the successes so far keeps the denominator steady across resumes. For
            // example, with 2 done and 1 still queued, the text reads 2/3.
            uploadNum = current + waitingForUploadPhotoList.size();
        }
    }

    /**
     * Drives the upload icon. Each message turns the icon 45 degrees further and posts the next
     * message 300 ms later, so the icon steps through 90, 135, 180 degrees and onward.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            // The angle only grows, and rotation is set to this absolute value, so every step
            // moves exactly 45 degrees past the last one.
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            // A 1 ms animation makes each step an almost instant jump, so the motion comes from
            // the 300 ms spacing rather than from the animator.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animator.setDuration(1);
            animator.start();
            // The message what is 1, the same value onPause removes, which breaks this
            // self-repeating chain.
            sendEmptyMessageDelayed(1, 300);
        }
    };
}
