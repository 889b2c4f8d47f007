/*
 * Shows, for one class and one chosen day, which students submitted a daily health check-in and
 * which did not, loaded from a server endpoint and shown in a single RecyclerView. A day stepper
 * and a date picker change the day, and each change reloads the data; neither can move past today.
 * Two labels switch the list between checked-in and not-checked-in students by setting
 * is_purchased and redrawing from the cached response in applyOrderModel. A report action either
 * submits the class report for the shown day or sends reminders for the students currently listed.
 * EventBus events for a new class or a purchase trigger reloads.
 */
package com.draralia.teacher.china.module.health_attendance;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.health_attendance.ChildHealthBean;
import com.draralia.teacher.china.model.time_card.AttenanceRuleListModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.epidemic_clock.CommitDailyInfoActivity;
import com.draralia.teacher.china.module.epidemic_clock.DailyEpidemicActivity;
import com.draralia.teacher.china.module.epidemic_clock.StudentDailyInfoActivity;
import com.draralia.teacher.china.module.health_attendance.adapter.ChildHealthAttendanceAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.SelectTitleBar;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Daily health check-in overview of a class: students who reported and those who did not.
 */
public class ChildHealthAttendanceActivity extends BaseActivity {

    /**
     * Shared by the date label, the "date" request parameter and the today check on the next-day
     * arrow; that check compares formatted strings, so all three must use this same pattern.
     */
    private static final String PATTERN = "yyyy-MM-dd";

    @BindView(R.id.title_bar)
    SelectTitleBar titleBar;
    @BindView(R.id.title_records)
    TitleBar titleRecords;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    @BindView(R.id.rv_approval)
    RecyclerView rvApproval;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rl_rl)
    LinearLayout rlRl;
    @BindView(R.id.tv_pending)
    TextView tvPending;
    @BindView(R.id.tv_processed)
    TextView tvProcessed;
    @BindView(R.id.rg_main)
    LinearLayout rgMain;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.label01)
    TextView label01;
    @BindView(R.id.label02)
    TextView label02;
    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.ib_last_day)
    ImageButton ibLastDay;
    @BindView(R.id.ib_next_day)
    ImageButton ibNextDay;
    @BindView(R.id.normal_num)
    TextView normalNum;
    @BindView(R.id.abnormal_num)
    TextView abnormalNum;
    @BindView(R.id.rl_01)
    RelativeLayout rl01;
    @BindView(R.id.rl_02)
    RelativeLayout rl02;
    @BindView(R.id.rl_status_num)
    LinearLayout rlStatusNum;
    TextView tvAgree;
    /**
     * Selected day as "yyyy-MM-dd" text, sent by setDataList and reportHasAttendance; it must be
     * updated together with mCurrentDate and the label whenever the day changes.
     */
    private String mCurrentDateText;
    private ChildHealthAttendanceAdapter adapter;
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place, holding either the
     * checked-in or the not-checked-in students depending on is_purchased.
     */
    private List<ChildHealthBean.CheckInStudentsBean> dataList = new ArrayList<>();
    /**
     * Last non-null server response, kept so switching lists can redraw at once without waiting
     * for a request; null until the first request succeeds.
     */
    private ChildHealthBean applyOrderModel;
    /**
     * Class whose data is requested; its id becomes klass_id. It comes from the title bar, from
     * intent extras, or from a Class posted on the event bus.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ArrayList<AttenanceRuleListModel> attenanceRuleListModels = new ArrayList<>();
    /**
     * Selects the visible list: 1 shows checked-in students with normal and sick counts, 3 shows
     * not-checked-in students. It also decides whether item taps open details and which request
     * the report action sends.
     */
    private int is_purchased = 0;
    /**
     * Reset to 1 by pull-to-refresh and increased by load-more; showData installs the empty view
     * only while it is 1.
     */
    private int page = 1;
    /**
     * Reused by the date picker: the picked day is written into it and its time becomes
     * mCurrentDate. Its time of day stays the one from bindFinish.
     */
    private Calendar mCalendar;
    SimpleDateFormat formatter = new SimpleDateFormat(PATTERN);
    /**
     * Snapshot of the current moment, taken each time the picker opens; it gives the picker's
     * initial day and the latest day that may be picked.
     */
    private Calendar mCurrCal;
    /**
     * The Date the arrows step from with DateUtil.addDay.
     */
    private Date mCurrentDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_health_attenance;
    }

    /**
     * Starts on today, turns off the pull-to-refresh and load-more gestures, then builds the views
     * and makes the first request with the checked-in list selected. initView must run before
     * setDataList, because it sets mCurrentClass, whose id setDataList reads.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCalendar = Calendar.getInstance(Locale.getDefault());
        mCurrentDate = new Date();
        mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
        mDateTv.setText(mCurrentDateText);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        initView();
        initListener();
        is_purchased = 1;
        setDataList();
    }


    /**
     * Chooses the class, shows zero counts on both list labels until data arrives, attaches the
     * adapter to dataList, and wires item taps and the right title action.
     */
    private void initView() {
        titleBar.setTitle(R.string.health_attenance);
        titleBar.setTitleClicklistener(true);
        mCurrentClass = titleBar.getCurrentClass();
        // When "frommanager" is set, the class picker in the title is hidden and the class comes
        // from the "classname" and "classid" extras; a missing "classid" gives id -1, which is
        // then sent as klass_id.
        if(getIntent().getBooleanExtra("frommanager",false)){
            titleBar.setVisibility(View.GONE);
            titleRecords.setVisibility(View.VISIBLE);
            titleRecords.setTitle(getIntent().getStringExtra("classname"));
            com.draralia.teacher.china.model.Class cla = new com.draralia.teacher.china.model.Class();
            cla.setId(getIntent().getIntExtra("classid",-1));
            mCurrentClass = cla;
        }
        tvPending.setSelected(true);
        tvProcessed.setText(String.format(getString(R.string.health_no_attenance),0));
        tvPending.setText(String.format(getString(R.string.health_has_attenance),0));
        // The adapter wraps dataList itself, so later clear and addAll calls on dataList change
        // what it shows once it is notified.
        adapter = new ChildHealthAttendanceAdapter(R.layout.item_child_health_attendance, dataList,act);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                ChildHealthBean.CheckInStudentsBean mApprovalModel = (ChildHealthBean.CheckInStudentsBean) adapter1.getItem(position);
                // Only the checked-in list opens a student's daily detail; taps on the other list
                // do nothing. The date passed is the label text, which equals mCurrentDateText.
                if(is_purchased == 1) {
                    Intent intent = new Intent(act, StudentDailyInfoActivity.class);
                    intent.putExtra("id",mApprovalModel.getStudent_id());
                    intent.putExtra("date",mDateTv.getText().toString().trim());
                    act.startActivity(intent);
                }
            }
        });
        // The right title action asks the server whether this is a first registration before
        // choosing which screen to open.
        titleBar.setRightText(R.string.health_my_attenance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIsFirstIn();
            }
        });
    }
    /**
     * Parses the reply as a raw JSON object. If "is_first" is true it opens DailyEpidemicActivity
     * with "isAdd" set; if false it opens CommitDailyInfoActivity. Without "is_first" but with
     * "error_msg", it shows that message; otherwise nothing happens.
     */
    private void getIsFirstIn(){
        HttpManager.get("/api/healthupdate/app/is_first_register/", this, new HttpManager.OnResponse<JsonObject>() {

            @Override
            public JsonObject analyseResult(String s) {
                return new JsonParser().parse(s).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject resultModel) {
                // has() is checked first because get() returns null for a missing member, and
                // calling getAsBoolean on that would throw.
                if (resultModel!=null && resultModel.has("is_first")) {
                    if(resultModel.get("is_first").getAsBoolean()){
                        Intent intent = new Intent(act, DailyEpidemicActivity.class);
                        intent.putExtra("isAdd",true);
                        act.startActivity(intent);
                    }else{
                        Intent intent = new Intent(act, CommitDailyInfoActivity.class);
                        act.startActivity(intent);
                    }
                }else if(resultModel != null && resultModel.has("error_msg")){
                    showToast(resultModel.get("error_msg").getAsString());
                }
            }

            // failures show the request error
            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                showToast(act.getResources().getString(R.string.request_error));
            }

        });
    }

    /**
     * Pull-to-refresh resets page to 1 and load-more increases it; both reload the current day and
     * class through setDataList.
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                setDataList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                setDataList();
            }
        });
    }

    /**
     * One handler for day stepping, the date picker, switching lists and the report action.
     */
    @OnClick({R.id.tv_pending, R.id.tv_processed,R.id.tv_refuse_detail,R.id.tv_date,R.id.ib_last_day,R.id.ib_next_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Steps back one day with no lower limit, updating the Date, the text and the label
            // together before reloading.
            case R.id.ib_last_day:
                mCurrentDate = DateUtil.addDay(mCurrentDate, -1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                setDataList();
                break;
            case R.id.ib_next_day:
                // If the shown text equals today's formatted date, the next-day arrow does
                // nothing, so the arrow cannot move past today.
                if(mCurrentDateText.equals(DateUtil.formatDate(new Date(),PATTERN))){
                    return;
                }
                mCurrentDate = DateUtil.addDay(mCurrentDate, 1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                setDataList();
                break;
            case R.id.tv_date:
                mCurrCal=Calendar.getInstance(Locale.getDefault());
                new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        if(datePicker.isShown()) {
                            // DatePicker gives a zero-based month, as Calendar.set expects, so no
                            // conversion is needed. set changes only year, month and day, and
                            // mCalendar's time of day dates from bindFinish, earlier than
                            // mCurrCal's. Picking today therefore passes the check below, while
                            // picking tomorrow is rejected.
                            mCalendar.set(i,i1,i2);
                            // dates in the future are not selectable
                            if(mCurrCal.before(mCalendar)){
                                return;
                            }
                            mCurrentDate = mCalendar.getTime();
                            mDateTv.setText(DateUtil.formatDate(mCalendar.getTime(),PATTERN));
                            mCurrentDateText = mDateTv.getText().toString().trim();
                            setDataList();
                        }
                    }
                },mCurrCal.get(Calendar.YEAR),mCurrCal.get(Calendar.MONTH),mCurrCal.get(Calendar.DATE)).show();
                break;
            // Switches to the checked-in list: sets is_purchased to 1, restyles the labels, shows
            // the counts row, and redraws from the cached response so the list changes before any
            // new data arrives.
            case R.id.tv_pending:
                is_purchased = 1;
                refreshLayout.startRefresh();
                tvPending.setTextColor(getResources().getColor(R.color.color_262626));
                tvProcessed.setTextColor(getResources().getColor(R.color.color_999999));
                label01.setVisibility(View.VISIBLE);
                label02.setVisibility(View.INVISIBLE);
                tvRefuseDetail.setText(getResources().getString(R.string.health_report_attenance));
                rlStatusNum.setVisibility(View.VISIBLE);
                if(applyOrderModel!=null) {
                    dataList.clear();
                    dataList.addAll(applyOrderModel.getCheck_in_students());
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();
                    if(applyOrderModel.getOverview()!=null){
                        normalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_normal()));
                        abnormalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_sick()));
                    }
                }
                break;
            // Mirror of the checked-in case: is_purchased 3, counts row hidden, and not-checked-in
            // students drawn from the cache.
            case R.id.tv_processed:
                is_purchased = 3;
                refreshLayout.startRefresh();
                tvPending.setTextColor(getResources().getColor(R.color.color_999999));
                tvProcessed.setTextColor(getResources().getColor(R.color.color_262626));
                label01.setVisibility(View.INVISIBLE);
                label02.setVisibility(View.VISIBLE);
                tvRefuseDetail.setText(getResources().getString(R.string.health_noreport_attenance));
                rlStatusNum.setVisibility(View.GONE);
                if(applyOrderModel!=null) {
                    dataList.clear();
                    dataList.addAll(applyOrderModel.getNot_check_in_students());
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_refuse_detail:
                // With the checked-in list shown, submits the class report for the shown day;
                // otherwise sends reminders for the students now in dataList.
                if(is_purchased == 1){
                    reportHasAttendance();
                }else {
                    reportUnAttendance();
                }
                break;
        }
    }



    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    /**
     * Requests the class overview for mCurrentDateText and the current class id, with a Cookie
     * header built for the full endpoint URL. If building the cookie throws, the error is printed
     * and the request goes out without that header. A non-null parsed result replaces
     * applyOrderModel and is drawn, and onCompleted ends both refresh animations and the loading
     * dialog.
     */
    private void setDataList() {
        ArrayMap<String,String > mapParams = new ArrayMap<>();
        mapParams.put("date",mCurrentDateText);
        // mCurrentClass must be set before this runs; its id is sent as text, for example 12
        // becomes "12".
        mapParams.put("klass_id",String.valueOf(mCurrentClass.getId()));
        ArrayMap<String,String> mapHeader = new ArrayMap<>();
        try {
            mapHeader.put("Cookie",HttpManager.cookieHeader(act,ConstantValues.API_HOST+"/api/healthupdate/app/klass_info/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/healthupdate/app/klass_info/", mapHeader,mapParams,act, new HttpManager.OnResponse<ChildHealthBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public ChildHealthBean analyseResult(String s) {
                return JsonUtils.fromJson(s, ChildHealthBean.class);
            }

            @Override
            public void onSuccess(ChildHealthBean resultModel) {
                if (resultModel!=null) {
                    // Cached before showData, so list switching can redraw from it and showData's
                    // read of applyOrderModel sees this same response.
                    applyOrderModel = resultModel;
                    showData(resultModel);
                }
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Updates both list labels from the overview, refills dataList with the list matching
     * is_purchased, then refreshes the adapter or creates one.
     */
    private void showData(ChildHealthBean data) {
        // Without an overview, the label counts keep their previous values.
        if(data.getOverview() != null) {
            tvPending.setText(String.format(getString(R.string.health_has_attenance),data.getOverview().getNo_of_check_in()));
            tvProcessed.setText(String.format(getString(R.string.health_no_attenance),data.getOverview().getNot_check_in()));
        }
        dataList.clear();
        // A value of 1 shows checked-in students plus the normal and sick counts; any other value
        // shows not-checked-in students.
        if (is_purchased == 1) {
            dataList.addAll(data.getCheck_in_students());
            if(applyOrderModel.getOverview()!=null){
                normalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_normal()));
                abnormalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_sick()));
            }
            rlStatusNum.setVisibility(View.VISIBLE);
        }  else {
            dataList.addAll(data.getNot_check_in_students());
        }
        // If no adapter exists yet, one is built around dataList with a vertically scrollable
        // layout manager; otherwise the existing adapter gets the refilled list.
        if (adapter == null) {
            adapter = new ChildHealthAttendanceAdapter(R.layout.item_child_health_attendance, dataList,act);
            rvApproval.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            });
            rvApproval.setNestedScrollingEnabled(false);
            rvApproval.setFocusable(false);
            rvApproval.setAdapter(adapter);
        } else {
            rvApproval.setNestedScrollingEnabled(false);
            adapter.setNewData(dataList);
            adapter.notifyDataSetChanged();
        }
        // On the first page, an empty result installs an empty view with its text hidden; on later
        // pages an empty result leaves the views as they are.
        if (page == 1) {
            if (dataList != null && dataList.isEmpty()) {
                adapter.setEmptyView(getEmptyView());
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Inflates without a parent, which is what the lint suppression covers; the message text is
     * hidden, so the empty state shows the layout without it.
     */
    @SuppressLint("InflateParams")
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setVisibility(View.GONE);
        return view;
    }

    /**
     * A PurchaseEvent reloads through the refresh layout, not by calling setDataList directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refreshLayout.startRefresh();
    }

    /**
     * A posted Class becomes the current class and is reloaded; null events are ignored. The two
     * subscribers share a name and are told apart by event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class event) {
        if (event != null) {
            mCurrentClass = event;
            setDataList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the @BindView fields and the @OnClick handler to this activity's
        // views.
        ButterKnife.bind(this);
    }

    /**
     * Posts the ids of every student in dataList as "id_list", so reminders target whatever list
     * is on screen; an empty list sends an empty array. Status 1 shows the success toast; any
     * other status or a null result shows the failure toast.
     */
    private void reportUnAttendance(){
        JsonObject mapParams = new JsonObject();
        JsonArray array = new JsonArray();
        for(ChildHealthBean.CheckInStudentsBean students : dataList){
            // Uses each bean's getId, not the getStudent_id used to open the detail screen.
            array.add(students.getId());
        }
        mapParams.add("id_list",array);
        HttpManager.post("/api/healthupdate/app/remind_guardians/",mapParams,this,new HttpManager.OnResponse<CreateConsumableResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                // Closes the loading dialog on failure as well as in onCompleted.
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String s) {
                return JsonUtils.fromJson(s,CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse resultModel) {
                if (resultModel!=null && resultModel.getStatus() == 1) {
                    Toast.makeText(act,act.getResources().getString(R.string.health_sus),Toast.LENGTH_SHORT).show();
                } else {
                    showToast(act.getResources().getString(R.string.health_fail));
                }
            }
        });
    }
    /**
     * Posts the same date and klass_id that the list request uses to submit the class report; the
     * reply is handled the same way as in reportUnAttendance.
     */
    private void reportHasAttendance(){
        JsonObject mapParams = new JsonObject();
        mapParams.addProperty("date",mCurrentDateText);
        mapParams.addProperty("klass_id",String.valueOf(mCurrentClass.getId()));
        HttpManager.post("/api/healthupdate/app/submit_klass_report/",mapParams,this,new HttpManager.OnResponse<CreateConsumableResponse>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String error) {
                super.onFailed(code, msg, error);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String s) {
                return JsonUtils.fromJson(s,CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse resultModel) {
                if (resultModel!=null && resultModel.getStatus() == 1) {
                    Toast.makeText(act,act.getResources().getString(R.string.health_sus),Toast.LENGTH_SHORT).show();
                } else {
                    showToast(act.getResources().getString(R.string.health_fail));
                }
            }
        });
    }
}
