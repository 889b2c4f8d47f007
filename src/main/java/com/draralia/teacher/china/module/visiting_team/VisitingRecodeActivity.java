/*
 * Drives a screen that lists visit records a page at a time, filtered by year, status and area,
 * and shows progress for locally saved photos still being uploaded. On start-up, bindFinish builds
 * the status options. It then loads the years, and the first year loads the area list, which in
 * turn makes the first request for records. Every filter change resets page to 1 and reloads
 * through getDataList, and showData then either replaces or extends orderProductsBeans. On each
 * resume, saved photo rows from daoManager are merged into waitingForUploadPhotoList and handed to
 * VisitingUploadService. VisitingServiceEvent messages then move the counters, remove finished
 * entries and delete their database rows.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkBean;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;
import com.draralia.teacher.china.model.TypeModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingListModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingLocationModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingYearModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.teacherdevelop.adapter.ClassSelectAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.CourseCenterTypeAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectChildAdapter;
import com.draralia.teacher.china.module.teacherdevelop.adapter.TypeSelectParentAdapter;
import com.draralia.teacher.china.module.teacherdevelop.service.CustomPopupWindow;
import com.draralia.teacher.china.module.visiting_team.adapter.MYKclassAdapter;
import com.draralia.teacher.china.module.visiting_team.adapter.MyKclassListAdapter;
import com.draralia.teacher.china.module.visiting_team.event.VisitingServiceEvent;
import com.draralia.teacher.china.module.visiting_team.service.VisitingUploadService;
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

public class VisitingRecodeActivity extends BaseActivity {
    /**
     * Assigned only by newInstance.
     */
    private static VisitingRecodeActivity fragment;
    /**
     * 图片上传
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_input)
    Button btn_input;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.ll_type)
    RelativeLayout llType;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.not_submit)
    TextView notSubmit;
    @BindView(R.id.has_submit)
    TextView hasSubmit;
    @BindView(R.id.ll_class)
    RelativeLayout llClass;
    @BindView(R.id.iv_class)
    ImageView ivClass;
    @BindView(R.id.ll_popularity)
    RelativeLayout llPopularity;
    @BindView(R.id.iv_popularity)
    ImageView ivPopularity;
    @BindView(R.id.rvr_type_select)
    RecyclerView rvrTypeSelect;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_popularity)
    TextView tvPopularity;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    /**
     * 上传照片列表进度条
     */
    @BindView(R.id.imgPhotoListUploadAnim)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.textUploadCurrent)
    TextView textUploadCurrent;
    @BindView(R.id.textUploadAll)
    TextView textUploadAll;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;

    private CustomPopupWindow typePop;
    private View typeView;
    private List<ParentTypeModel> parentList = new ArrayList<>();
    private CourseCenterTypeAdapter estoreTypeAdapter;
    private TypeSelectParentAdapter selectParentAdapter;
    private TypeSelectChildAdapter selectChildAdapter;
    private ParentTypeModel parentModel;
    private ChildTypeModel childModel;
    private List<ChildTypeModel> childList = new ArrayList<>();
    private List<TypeModel> dataList = new ArrayList<>();
    private boolean isShowSelect = false;

    /**
     * Current status filter, set by setClassList to the first entry before any request goes out;
     * getDataList calls getId() on it, so it must be set before the first call.
     */
    private ClassModel classModel;
    private CustomPopupWindow classPop;
    private View classView;
    private ClassSelectAdapter classSelectAdapter;
    private ClassSelectAdapter typeSelectAdapter;
    /**
     * Year options shared with the year popup adapter, so the select flags set in one showing are
     * still there when the popup is rebuilt.
     */
    private List<ClassModel> yearModelList = new ArrayList<>();
    /**
     * The five status options built by setClassList from namearry, in the same order.
     */
    private List<ClassModel> classModelList = new ArrayList<>();

    private CustomPopupWindow orderPop;
    private View orderView;
    private ClassSelectAdapter orderSelectAdapter;
    private ClassModel orderModel;
    private List<ClassModel> orderList = new ArrayList<>();
    /**
     * Labels for the status filter; each label's index becomes the status id sent to the server,
     * and index 0 means no status filter.
     */
    private int[] namearry = new int[]{R.string.string_estore_all, R.string.visiting_unneed_modify, R.string.visiting_no_modify, R.string.upload_complete, R.string.title_pending};
    /**
     * Currently chosen year; replaced by the first year the server returns and later by picks in
     * the year popup.
     */
    private ClassModel yearModel = new ClassModel();
    private int kindId = 0;
    private int order = 0;

    /**
     * Grouped area rows for the area popup: cleared and refilled by getKclassList, then extended
     * by showKclassData and, after a further request, by showLocationData.
     */
    private List<MultiItemEntity> detailList = new ArrayList<>();
    private MYKclassAdapter myKclassAdapter;
    /**
     * One-based page number; reset to 1 on every filter change or refresh, raised by load-more and
     * lowered again when a request fails.
     */
    private int page = 1;
    private int page_size = 10;
    private MyKclassListAdapter lessonListAdapter;
    /**
     * Current area filter; a klass id of -1 is the synthetic all-areas entry, which sends no area
     * parameter.
     */
    private VisitingKclassModel.DataBean.KlassesBean klassesBean;
    /**
     * First class of the first level from the server, used as the target of a new record while all
     * areas is selected.
     */
    private VisitingKclassModel.DataBean.KlassesBean addKlassesBean;
    /**
     * Accumulated rows behind lessonListAdapter; cleared only when page 1 arrives, so later pages
     * are appended.
     */
    private ArrayList<VisitingListModel> orderProductsBeans = new ArrayList<>();
    private TypeModel typeModel;
    private boolean isSubmit = true;
    /**
     * In-memory upload queue with at most one entry per uuid; entries leave on a successful upload
     * and stay, flagged, on failure.
     */
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * 待上传照片数
     */
    private int uploadNum = -1;
    /**
     * 已上传照片数
     */
    private int current = 0;
    private boolean isShowProgress;
    /**
     * Each message turns the upload icon a further 45 degrees and re-posts itself after 300 ms.
     * Once started, the icon keeps spinning until the screen pauses, making a full turn every 8
     * ticks (2.4 s).
     */
    private Handler handler = new Handler() {
        // Raised before use, so the first message turns the icon to 90 degrees and the eighth to
        // 405.
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            // The rotation pivot is placed from the view's current width, so it is recomputed on
            // every tick.
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    imgPhotoListUploadAnim, "rotation", degree);
            // A 1 ms animation makes each step an almost instant jump; the 300 ms re-post sets the
            // pace.
            animator.setDuration(1);
            animator.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * Builds an instance with the plain constructor and keeps it in the static field fragment.
     */
    public static VisitingRecodeActivity newInstance() {

        fragment = new VisitingRecodeActivity();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visiting_recode;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        setClassList();
        getLevelList();
        isShowAdd();


        // Both directions branch on isSubmit, which starts true here, so they reach getDataList
        // with the current year.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes showData clear the old rows before adding the new
                // ones.
                page = 1;
                if (isSubmit) {
                    getDataList(String.valueOf(yearModel.getId()));
                } else {
                    getNotSubmitDataList();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // If this request fails, onFailed moves the page back, so the next load-more asks
                // for the same page again.
                page++;
                if (isSubmit) {
                    getDataList(String.valueOf(yearModel.getId()));
                } else {
                    getNotSubmitDataList();
                }
            }
        });
    }

    /**
     * Asks the server whether the user may add records and shows or hides the input button to
     * match, also storing the answer in GlobalParams.manager_charge.
     */
    private void isShowAdd() {
        HttpManager.get("/api/patrol/select/user_permissions/", this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public String analyseResult(String response) {
                return response;
            }

            @Override
            public void onSuccess(String bean) {
                if (bean != null) {
                    // The check runs on the raw response text, so permission is granted only when
                    // the key, a colon, one space and true appear exactly in this form; any other
                    // spacing counts as no permission.
                    if (bean.contains("\"has_manage_permission\": true")){
                        btn_input.setVisibility(View.VISIBLE);
                        GlobalParams.manager_charge = true;
                    }else {
                        btn_input.setVisibility(View.GONE);
                        GlobalParams.manager_charge = false;
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int httpcode, String status, String message) {
                super.onFailed(httpcode, status, message);
            }
        });
    }

    /**
     * 获取时间段
     */
    private void getLevelList() {
        // The request sends no query parameters; only the cookie header is added.
        final ArrayMap<String, String> params = new ArrayMap<>();

        ArrayMap<String, String> headParams = new ArrayMap<>();
        // If building the cookie header throws, the error is printed and the request still goes
        // out without that header.
        try {
            headParams.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/patrol/years/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/patrol/years/", headParams, params, this, new HttpManager.OnResponse<List<VisitingYearModel>>() {
            @Override
            public List<VisitingYearModel> analyseResult(String response) {
                List<VisitingYearModel> data = new ArrayList<>();
                // Returns null when the body has no data key; onSuccess ignores null, so the year
                // list and the label stay as they were.
                JsonObject body = new JsonParser().parse(response).getAsJsonObject();
                if (body.has("data")) {
                    VisitingYearModel[] yearModels = JsonUtils.fromJson(body.get("data").getAsJsonArray(), VisitingYearModel[].class);
                    data.addAll(Arrays.asList(yearModels));
                    return data;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<VisitingYearModel> bean) {
                if (bean != null) {
                    yearModelList.clear();
                    for (VisitingYearModel visitingYearModel : bean) {
                        yearModelList.add(new ClassModel(visitingYearModel.getYear_str(), visitingYearModel.getYear()));
                    }
                    // The first year returned becomes the default; an empty list leaves yearModel
                    // and the label unchanged and starts no further loading.
                    if (!yearModelList.isEmpty()) {
                        tvType.setText(yearModelList.get(0).getName());
                        yearModel = yearModelList.get(0);
                        // Continues the start-up chain: getKclassList sets the area filter to all
                        // areas and issues the first getDataList.
                        getKclassList(yearModelList.get(0).getId());
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of visit records with the current year, area, self and status filters, then
     * passes the parsed list to showData.
     */
    private void getDataList(String year) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);
        params.put("year", year);

        // Real classes go out as klass_id and locations as location_id; the all-areas entry (id
        // -1) adds neither, so nothing is filtered by area.
        if (klassesBean != null) {
            if (klassesBean.isIs_klass()) {
                params.put("klass_id", "" + klassesBean.getKlass_id());
            } else {
                if (klassesBean.getKlass_id() != -1) {
                    params.put("location_id", "" + klassesBean.getKlass_id());
                }
            }
        }
        // Screens opened with the boolean extra self set to true limit the list to records with
        // self_charge=1.
        if (getIntent().getBooleanExtra("self", false)){
            params.put("self_charge", "1");
        }
        // Status id 0 is the all option, so no status parameter is sent; choosing the third
        // option, for example, sends status=2.
        if (classModel.getId() != 0) {
            params.put("status", String.valueOf(classModel.getId()));
        }

        ArrayMap<String, String> headParams = new ArrayMap<>();
        try {
            headParams.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/patrol/patrol_batch_v2/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/patrol/patrol_batch_v2/", headParams, params, this, new HttpManager.OnResponse<List<VisitingListModel>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<VisitingListModel> analyseResult(String response) {
                List<VisitingListModel> data = new ArrayList<>();
                JsonObject body = new JsonParser().parse(response).getAsJsonObject();
                if (body.has("data")) {
                    // Expects the rows under data.results; a body without data yields null and
                    // showData is not called.
                    VisitingListModel[] historyBeans = JsonUtils.fromJson(body.get("data").getAsJsonObject().get("results").getAsJsonArray(), VisitingListModel[].class);
                    data.addAll(Arrays.asList(historyBeans));
                    return data;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<VisitingListModel> bean) {
                if (bean != null) {
                    showData(bean);
                }
            }

            @Override
            public void onFailed(int httpcode, String status, String message) {
                super.onFailed(httpcode, status, message);
                // Undoes the load-more increment: a failed request for page 3 leaves page at 2,
                // while a failed page 1 stays at 1.
                if (page > 1) page--;
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Both indicators are finished whichever gesture started the request, so neither
                // keeps spinning.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Fetches a page from the unsubmitted-homework endpoint; it uses the same dialog, page
     * rollback and refresh-finish handling as getDataList.
     */
    private void getNotSubmitDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + page);
        // This endpoint takes the page size as size, not page_size.
        params.put("size", "" + page_size);
        HttpManager.get("/api/staffdevelopment/traincourse/my_unsubmitted_homework/", params, act, new HttpManager.OnResponse<MyHomeWorkBean>() {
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
            public void onFailed(int httpcode, String status, String message) {
                super.onFailed(httpcode, status, message);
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
     * Merges a page of records into orderProductsBeans and shows them, creating the adapter and
     * click handling on first use.
     */
    private void showData(List<VisitingListModel> data) {
        if (page == 1) {
            orderProductsBeans.clear();
        }
        if (data != null) {
            orderProductsBeans.addAll(data);
        }

        // The adapter is built once over orderProductsBeans; later calls hand it the same list
        // again and redraw.
        if (lessonListAdapter == null) {
            lessonListAdapter = new MyKclassListAdapter(R.layout.my_kclass_list_item, orderProductsBeans, act);
            rvList.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;//纵向滚动
                }
            });
            lessonListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VisitingListModel visitingListModel = (VisitingListModel) adapter.getItem(position);
                    Intent intent = new Intent(act, VisitingRecodeDetailActivity.class);
                    intent.putExtra("detailId", visitingListModel.getId());
                    intent.putExtra("status", visitingListModel.getStatus());
                    intent.putExtra("self_charge", visitingListModel.isSelf_charge());
                    // The self flag also goes into GlobalParams so that code outside the Intent
                    // can read it.
                    GlobalParams.self_charge = visitingListModel.isSelf_charge();
                    startActivity(intent);
                }
            });
            rvList.setNestedScrollingEnabled(false);
            rvList.setFocusable(false);
            rvList.setAdapter(lessonListAdapter);
        } else {
            lessonListAdapter.setNewData(orderProductsBeans);
            lessonListAdapter.notifyDataSetChanged();
        }
        // The empty view is attached only when the first page comes back with no rows, not when a
        // later page is empty.
        if (page == 1 && orderProductsBeans != null && orderProductsBeans.isEmpty()) {
            lessonListAdapter.setEmptyView(getEmptyView());
            lessonListAdapter.notifyDataSetChanged();
        }
    }

    private void showNotSubmitData(MyHomeWorkBean data) {
    }

    private View getEmptyView() {
        // Inflated with no parent, so the root's layout params are not applied until the adapter
        // attaches it.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView emptyText = view.findViewById(R.id.tv_empty);
        emptyText.setText(getResources().getString(R.string.no_result_homework));
        // The message text is hidden, so the empty view shows only the rest of the layout.
        emptyText.setVisibility(View.GONE);
        return view;
    }

    @OnClick({R.id.btn_input, R.id.ll_class, R.id.ll_type, R.id.ll_popularity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_input:
                // Does nothing until getKclassList has set an area, which also guards against a
                // tap during start-up.
                if (klassesBean == null) {
                    return;
                }
                Intent intent = new Intent(act, AddVisitingRecodeActivity.class);
                // With all areas selected, the new record goes to addKlassesBean; if that is null,
                // the Intent carries no class extras.
                if (klassesBean.getKlass_id() == -1) {
                    if (addKlassesBean != null) {
                        intent.putExtra("kclass_id", addKlassesBean.getKlass_id());
                        intent.putExtra("kclass_name", addKlassesBean.getKlass_name());
                        intent.putExtra("is_kclass", addKlassesBean.isIs_klass());
                    }
                } else {
                    intent.putExtra("kclass_id", klassesBean.getKlass_id());
                    intent.putExtra("kclass_name", klassesBean.getKlass_name());
                    intent.putExtra("is_kclass", klassesBean.isIs_klass());
                }
                startActivity(intent);
                break;
            case R.id.ll_class:
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
                showClassSelectPop();
                break;
            case R.id.ll_type:
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
                // Rebuilds the select flags so that only the entry matching parentModel, and
                // within it childModel, is marked; this loop runs before the popup is built.
                for (int i = 0; i < parentList.size(); i++) {
                    ParentTypeModel parentTypeModel = parentList.get(i);
                    parentTypeModel.setSelect(false);
                    // Entries match only when both node id and node name are equal.
                    if (parentTypeModel.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(parentTypeModel.getNode().getName())) {
                        parentTypeModel.setSelect(true);
                    }
                    for (ChildTypeModel childTypeModel : parentTypeModel.getSubs()) {
                        childTypeModel.setSelect(false);
                        if (parentTypeModel.getNode().getId() == parentModel.getNode().getId() && parentModel.getNode().getName().equals(parentTypeModel.getNode().getName())) {
                            if (childModel.getNode().getId() == childTypeModel.getNode().getId() && childModel.getNode().getName().equals(childTypeModel.getNode().getName())) {
                                childTypeModel.setSelect(true);
                            }
                        }
                    }
                }
                showTypeSelectPop();
                break;
            case R.id.ll_popularity:
                if (typePop != null && typePop.isShowing()) {
                    typePop.dismiss();
                }
                if (classPop != null && classPop.isShowing()) {
                    classPop.dismiss();
                }
                showKclassPop();
                break;
        }
    }

    /**
     * Builds a new year popup each time it opens, reusing yearModelList so the earlier selection
     * is kept.
     */
    private void showTypeSelectPop() {
        LinearLayout layout = new LinearLayout(this);
        typeView = LayoutInflater.from(this).inflate(R.layout.popup_class_select, layout);
        typePop = new CustomPopupWindow(typeView,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = typeView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = typeView.findViewById(R.id.ll_click);
        //背景点击事件，用于消失弹窗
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
        // The adapter wraps yearModelList directly, so setSelect on its items changes the shared
        // list.
        typeSelectAdapter = new ClassSelectAdapter(R.layout.item_class_list, yearModelList, act);
        rvClassList.setAdapter(typeSelectAdapter);
        typeSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typePop.dismiss();
                // Clears every flag before marking the tapped item, so only one year is marked as
                // selected.
                for (ClassModel classModel : (List<ClassModel>) adapter.getData()) {
                    classModel.setSelect(false);
                }

                ((ClassModel) adapter.getItem(position)).setSelect(true);
                yearModel = (ClassModel) adapter.getItem(position);
                tvType.setText(((ClassModel) adapter.getItem(position)).getName());
                adapter.notifyDataSetChanged();
                page = 1;
                // A new year reloads the area list, which resets the area filter to all areas and
                // then reloads the records.
                getKclassList(((ClassModel) adapter.getItem(position)).getId());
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
        // All three filter popups hang below rlSelect.
        typePop.showAsDropDown(rlSelect);
    }

    /**
     * 控制窗口背景变暗；
     *
     * @param alpha
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole window; the dismiss listeners pass 1f to restore full
        // opacity.
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        act.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to pixels with the display density and truncates; 10 dp at a density of 2.0
     * gives 20.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views right after super.onCreate, so the views are in place before
        // later callbacks use them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // Each resume restarts the spinning icon and re-reads saved uploads; onPause stopped the
        // icon earlier.
        super.onResume();
        // 查询未上传的照片
        querySavedUploadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The rotating icon is stopped here and started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
    }

    /**
     * Builds the area popup over detailList with all groups expanded; a chosen area arrives in
     * getClassData as a KlassesBean event.
     */
    private void showKclassPop() {
        orderView = LayoutInflater.from(this).inflate(R.layout.my_kclass_select, null);
        orderPop = new CustomPopupWindow(orderView,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        RecyclerView rvrTypeSelect2 = orderView.findViewById(R.id.rvr_type_select2);
        TextView tvReset = orderView.findViewById(R.id.tv_reset);
        TextView tvComplete = orderView.findViewById(R.id.tv_complete);
        //背景点击事件，用于消失弹窗
        orderView.findViewById(R.id.pop_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderPop != null && orderPop.isShowing()) {
                    orderPop.dismiss();
                }
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The adapter reads detailList as it is now, so groups that showLocationData adds later
        // appear only when the popup is opened again.
        myKclassAdapter = new MYKclassAdapter(detailList);
        rvrTypeSelect2.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;//纵向滚动
            }
        });
        rvrTypeSelect2.setNestedScrollingEnabled(false);
        rvrTypeSelect2.setFocusable(false);
        rvrTypeSelect2.setAdapter(myKclassAdapter);
        myKclassAdapter.expandAll();
        // The empty view is set only when no groups have been loaded yet.
        if (detailList != null && detailList.isEmpty()) {
            myKclassAdapter.setEmptyView(getEmptyView());
            myKclassAdapter.notifyDataSetChanged();
        }
        orderPop.setTouchable(true);
        orderPop.setOutsideTouchable(true);
        orderPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucence)));
        orderPop.showAsDropDown(rlSelect);
    }

    /**
     * Loads the classes for one year, rebuilds the area groups starting with a synthetic all-areas
     * group, resets the area filter to it and reloads the records.
     */
    private void getKclassList(int year) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("year", String.valueOf(year));

        ArrayMap<String, String> headParams = new ArrayMap<>();
        try {
            headParams.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/patrol/klasses/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/patrol/klasses/", headParams, params, act, new HttpManager.OnResponse<VisitingKclassModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingKclassModel analyseResult(String response) {
                return JsonUtils.fromJson(response, VisitingKclassModel.class);
            }

            @Override
            public void onSuccess(VisitingKclassModel bean) {
                if (bean != null) {
                    // Clearing first means each successful call starts the area groups again from
                    // scratch.
                    detailList.clear();
                    VisitingKclassHeadBean allKclassBean = new VisitingKclassHeadBean();
                    allKclassBean.setTitle(act.getResources().getString(R.string.class_all_string));
                    ArrayList<VisitingKclassModel.DataBean.KlassesBean> number1 = new ArrayList<>();
                    // Synthetic entry with id -1 and is_klass false; getDataList and the add
                    // button both treat -1 as no specific area.
                    VisitingKclassModel.DataBean.KlassesBean allArea = new VisitingKclassModel.DataBean.KlassesBean();
                    allArea.setKlass_id(-1);
                    allArea.setKlass_name(act.getResources().getString(R.string.visiting_all_area));
                    allArea.setIs_klass(false);
                    number1.add(allArea);
                    VisitingKclassDetailBean inanquanBean = new VisitingKclassDetailBean();
                    inanquanBean.setKclass(number1);
                    allKclassBean.addSubItem(inanquanBean);
                    detailList.add(allKclassBean);

                    if (bean.getData() != null && !bean.getData().isEmpty()){
                        if (bean.getData().get(0).getKlasses() != null && !bean.getData().get(0).getKlasses().isEmpty()){
                            // Taken only when the first level exists and has at least one class;
                            // otherwise the previous value is kept.
                            addKlassesBean = bean.getData().get(0).getKlasses().get(0);
                        }
                    }

                    tvPopularity.setText(allArea.getKlass_name());
                    // Any area chosen before the year changed is dropped in favour of all areas.
                    klassesBean = allArea;
                    // Records are requested before the level and location groups are added, so the
                    // two run in parallel.
                    getDataList(String.valueOf(yearModel.getId()));

                    showKclassData(bean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int httpcode, String status, String message) {
                super.onFailed(httpcode, status, message);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Appends one group per level, each holding a single detail row that carries that level's
     * class list, then starts loading locations.
     */
    private void showKclassData(VisitingKclassModel data) {
        List<VisitingKclassModel.DataBean> data1 = data.getData();
        if (data1 != null) {
            for (VisitingKclassModel.DataBean dataBean : data1) {
                VisitingKclassHeadBean kclassBean = new VisitingKclassHeadBean();
                kclassBean.setTitle(dataBean.getLevel_name());
                // The cast requires getKlasses to return an ArrayList instance; a level with a
                // null list still gets a header with no detail row.
                ArrayList<VisitingKclassModel.DataBean.KlassesBean> klasses = (ArrayList<VisitingKclassModel.DataBean.KlassesBean>) dataBean.getKlasses();
                if (klasses != null) {
                    VisitingKclassDetailBean inanquanBean = new VisitingKclassDetailBean();
                    inanquanBean.setKclass(klasses);
                    kclassBean.addSubItem(inanquanBean);
                }
                detailList.add(kclassBean);
            }
        }
        // Locations load only after the level groups are in place, so the other-area group always
        // comes last.
        getLocationList();
    }

    /**
     * Fetches the location list with the cookie header only and hands a non-null result to
     * showLocationData.
     */
    private void getLocationList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headParams = new ArrayMap<>();
        try {
            headParams.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/patrol/select/location_list/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/patrol/select/location_list/", headParams, params, act, new HttpManager.OnResponse<VisitingLocationModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingLocationModel analyseResult(String response) {
                return JsonUtils.fromJson(response, VisitingLocationModel.class);
            }

            @Override
            public void onSuccess(VisitingLocationModel bean) {
                if (bean != null) {
                    showLocationData(bean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int httpcode, String status, String message) {
                super.onFailed(httpcode, status, message);
                cancelLoadDialog();
            }
        });
    }

    private void showLocationData(VisitingLocationModel data) {
        // getResult must not be null; the loop below reads it without a check.
        List<VisitingLocationModel.ResultBean> data2 = data.getResult();
        VisitingKclassHeadBean allKclassBean = new VisitingKclassHeadBean();
        allKclassBean.setTitle(act.getResources().getString(R.string.visiting_other_area));
        ArrayList<VisitingKclassModel.DataBean.KlassesBean> number2 = new ArrayList<>();
        for (VisitingLocationModel.ResultBean productsBean : data2){
            // Each location is wrapped as a KlassesBean so the area popup and getDataList handle
            // it like a class; its is_klass value decides whether it goes out as klass_id or
            // location_id.
            VisitingKclassModel.DataBean.KlassesBean locationBean = new VisitingKclassModel.DataBean.KlassesBean();
            locationBean.setKlass_id(productsBean.getId());
            locationBean.setKlass_name(productsBean.getName());
            locationBean.setIs_klass(productsBean.isIs_klass());
            number2.add(locationBean);

        }
        VisitingKclassDetailBean qudaoBean = new VisitingKclassDetailBean();
        qudaoBean.setKclass(number2);
        allKclassBean.addSubItem(qudaoBean);
        // Added as one group holding a single detail row with every location in it.
        detailList.add(allKclassBean);
    }

    /**
     * Builds a new status popup each time over classModelList; tapping an option sets classModel,
     * updates the label and reloads page 1.
     */
    private void showClassSelectPop() {
        LinearLayout layout = new LinearLayout(act);
        classView = LayoutInflater.from(act).inflate(R.layout.popup_class_select, layout);
        classPop = new CustomPopupWindow(classView,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        RecyclerView rvClassList = classView.findViewById(R.id.rv_class_list);
        LinearLayout llClick = classView.findViewById(R.id.ll_click);
        //背景点击事件，用于消失弹窗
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
                // The option is taken from classModelList by position, so the status id sent is
                // that position.
                classModel = classModelList.get(position);
                tvClass.setText(classModel.getName());
                page = 1;
                getDataList(String.valueOf(yearModel.getId()));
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
     * Builds the status options from namearry with ids equal to their index, selecting index 0 and
     * making it the current classModel.
     */
    private void setClassList() {
        classModelList.clear();
        for (int i = 0; i < namearry.length; i++) {
            ClassModel classModel = new ClassModel();
            classModel.setId(i);
            classModel.setName(act.getResources().getString(namearry[i]));
            // Index 0 is the all option, so the screen starts with no status filter.
            if (i == 0) {
                classModel.setSelect(true);
                this.classModel = classModel;
            }
            classModelList.add(classModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(VisitingKclassModel.DataBean.KlassesBean bean) {
        if (orderPop != null && orderPop.isShowing()) {
            orderPop.dismiss();
        }
        page = 1;
        this.klassesBean = bean;
        tvPopularity.setText(bean.getKlass_name());
        getDataList(String.valueOf(yearModel.getId()));
    }

    /**
     * Restarts the upload icon, merges the photo rows saved in the database into the in-memory
     * queue and, if anything is queued, starts VisitingUploadService with the full queue.
     */
    private synchronized void querySavedUploadPhoto() {
        // Starts the 300 ms rotation loop; onPause removes the message again.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> saveLists = null;
        try {
            saveLists = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
        // A failed query leaves saveLists null and is treated the same as no saved rows.
        if (saveLists == null || saveLists.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
        } else {
            //去重看是否有正在上传的同一组作业图片，有一个就可以跳出循环了
            for (RecordUploadPhoto processingPhoto : saveLists) {
                if (processingPhoto.getPhotoUri() != null) {
                    File file = new File(processingPhoto.getPhotoUri());
                    // Rows whose file no longer exists are skipped but stay in the database, so
                    // they are checked again on every resume.
                    if (file.exists()) {
                        boolean isOk = true;
                        for (RecordUploadPhoto uploadingPhoto : waitingForUploadPhotoList) {
                            if (uploadingPhoto.getUuid().equals(processingPhoto.getUuid())) {
                                isOk = false;
                                break;
                            }
                        }
                        if (isOk) {
                            waitingForUploadPhotoList.add(processingPhoto);
                        }
                    }
                } else {
                    // Rows with no photo path are deleted from the database by uuid.
                    try {
                        daoManager.deleteRecordUploadByUUID(processingPhoto.getUuid());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
            //启动上传服务
            if (waitingForUploadPhotoList.size() > 0) {
                // The service gets the whole queue, including photos queued on earlier resumes
                // that are still waiting.
                Intent intent = new Intent(act, VisitingUploadService.class);
                intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
                act.startService(intent);
            }

            // The total reflects the successes so far and the merged queue, including photos queued
            // on earlier resumes that have not finished yet.
            uploadNum = current + waitingForUploadPhotoList.size();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(VisitingServiceEvent uploadPhotoEvent) {
        String uuid = uploadPhotoEvent.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (uploadPhotoEvent.getType()) {
            // Type 2 only redraws the counters, for example 2/5 after two successes out of five.
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            // Type 3 marks the matching photo as failed in memory and in the database but leaves
            // it in the queue, so it is sent again on the next resume.
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto photo = waitingForUploadPhotoList.get(i);
                    if (photo.getUuid().equals(uuid)) {
                        photo.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        // Returns as soon as one match is found, so at most one entry per event is
                        // marked.
                        return;
                    }
                }
                break;
            case 1:
                // The counter rises and is shown before the uuid is looked up, so it also counts a
                // uuid that is not in the queue.
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                //倒数移除避免index发生变化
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
                        // When the last queued photo is removed, every saved upload row is cleared
                        // from the database as well.
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                //所有未上传的都上传成功了进度条消失
                if (waitingForUploadPhotoList.size() == 0) {
                    // With uploadNum 3, the counter shows 1/3, 2/3 and 3/3, and then the bar hides
                    // and current goes back to 0.
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    // Posts a PurchaseEvent so that other subscribers know every queued photo has
                    // finished.
                    postEvent(new PurchaseEvent());
                    page = 1;
                    current = 0;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoDone(VisitingServiceEvent uploadPhotoEvent) {
        refreshLayout.startRefresh();
    }


}
