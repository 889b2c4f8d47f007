/*
 * Shows the teachers' daily health check-in status for one date, with two tabs: teachers who have
 * checked in and teachers who have not. setDataList fetches the chosen date's data into
 * applyOrderModel, and showData copies one of its two lists into dataList, the list the adapter
 * displays; is_purchased records which tab is active. The previous/next buttons and the date
 * picker change mCurrentDateText and reload, and none of them can move past today. The title bar
 * button routes the user to a first-time or a daily health form, and the action button sends
 * reminders to the listed teachers.
 */
package com.draralia.teacher.china.module.health_attendance;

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

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.health_attendance.TeacherHealthBean;
import com.draralia.teacher.china.model.time_card.AttenanceRuleListModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.epidemic_clock.CommitDailyInfoActivity;
import com.draralia.teacher.china.module.epidemic_clock.DailyEpidemicActivity;
import com.draralia.teacher.china.module.health_attendance.adapter.TeacherHealthAttendanceAdapter;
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

//教师考勤
public class TeacherHealthAttendanceActivity extends BaseActivity {

    /**
     * Used both to show the date and to build the "date" query value, so the two always have the
     * same format.
     */
    private static final String PATTERN = "yyyy-MM-dd"; // 格式类型
    TwinklingRefreshLayout refreshLayout;
    RecyclerView rvApproval;
    SelectTitleBar titleBar;
    TitleBar titleRecords;
    RelativeLayout rlTitleBar;
    ImageButton ibLastDay;
    ImageButton ibNextDay;
    LinearLayout rgMain;
    LinearLayout rlAction;
    LinearLayout rlRl;
    /**
     * The adapter is built over this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<TeacherHealthBean.CheckInTeachersBean> dataList = new ArrayList<>();
    private TeacherHealthAttendanceAdapter adapter;
    private ArrayList<AttenanceRuleListModel> attenanceRuleListModels = new ArrayList<>(); // 考勤规则列表
    /**
     * Holds the last successful response, so a tab switch can refill the list at once from it
     * before the reload finishes.
     */
    private TeacherHealthBean applyOrderModel;
    /**
     * Created once in bindFinish and reused by every date picker choice; only its year, month and
     * day are changed later, so it keeps the time of day from its creation.
     */
    private Calendar mCalendar;
    /**
     * Captured each time the picker opens; it is the picker's starting date and the latest date
     * that may be chosen.
     */
    private Calendar mCurrCal;
    /**
     * Sent as the "date" parameter and compared with today's text by the next-day button, so it
     * must be updated together with mCurrentDate.
     */
    private String mCurrentDateText; // 当前显示的日期
    private Date mCurrentDate; // 当前显示的日期
    private Class mCurrentClass;
    TextView mDateTv;
    TextView tvAgree;
    TextView tvRefuseDetail;
    LinearLayout rlStatusNum;
    TextView normalNum;
    TextView abnormalNum;
    /**
     * Tab mode: 1 shows checked-in teachers and 3 shows those not checked in; showData and the
     * action button test only whether it equals 1.
     */
    private int is_purchased = 0;
    /**
     * Reset on refresh and raised on load-more; showData reads it only to decide whether an empty
     * list gets the empty view.
     */
    private int page = 1;
    TextView tvPending ;
    TextView tvProcessed ;
    RelativeLayout rl01 ;
    RelativeLayout rl02 ;
    TextView label01 ;
    TextView label02 ;
    SimpleDateFormat formatter = new SimpleDateFormat(PATTERN);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_health_attenance;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCalendar = Calendar.getInstance(Locale.getDefault());
        mCurrentDate = new Date(); // 当前时间
        // The date text must exist before setDataList runs, because the request sends it as its
        // only parameter.
        mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
        mDateTv.setText(mCurrentDateText);
        // Refresh and load-more gestures are off; the tab clicks and PurchaseEvent start a refresh
        // from code instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        initView();
        initListener();
        // The first load fills the checked-in list, which matches the tab initView marks as
        // selected.
        is_purchased = 1;

        // The action bar holds the reminder button, which only the not-checked-in tab shows.
        rlAction.setVisibility(View.GONE);
        setDataList();
    }

    private void initView() {
        titleBar.setTitle(R.string.health_attenance);
        titleBar.setTitleClicklistener(true);
        mCurrentClass = titleBar.getCurrentClass();
        // When opened from the manager side, the class comes from the intent instead of the title
        // bar; a missing "classid" gives an id of -1.
        if (getIntent().getBooleanExtra("frommanager", false)) {//是否从园长 后台跳转的 如果是 加载指定班级id的数据
            titleBar.setVisibility(View.GONE);
            titleRecords.setVisibility(View.VISIBLE);
            titleRecords.setTitle(getIntent().getStringExtra("classname"));
            Class klass = new Class();
            klass.setId(getIntent().getIntExtra("classid", -1));
            mCurrentClass = klass;
        }
        // Both tab counts show 0 until a response supplies the overview numbers.
        tvPending.setSelected(true);
        tvProcessed.setText(String.format(getString(R.string.health_no_attenance),0));
        tvPending.setText(String.format(getString(R.string.health_has_attenance),0));
        // Creating the adapter here means showData normally takes its branch that only swaps the
        // data.
        adapter = new TeacherHealthAttendanceAdapter(R.layout.item_teacher_health_attendance, dataList, act);
        rvApproval.setLayoutManager(new LinearLayoutManager(this));
        rvApproval.setNestedScrollingEnabled(false);
        rvApproval.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The right-hand title text opens the user's own health form through getIsFirstIn.
        titleBar.setRightText(R.string.health_my_attenance,v -> {
            getIsFirstIn();
        });
    }

    //是否是初次打卡 决定进入的打卡页面
    private void getIsFirstIn() {
        // The reply is parsed as a raw JSON object, so its keys are checked by hand below.
        HttpManager.get("/api/healthupdate/app/is_first_register/",this,new HttpManager.OnResponse<JsonObject>(){
            @Override
            public JsonObject analyseResult(String result) {
                return new JsonParser().parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject model) {
                // "is_first" true opens DailyEpidemicActivity with "isAdd" set and false opens
                // CommitDailyInfoActivity; a reply with only "error_msg" shows that message, and a
                // reply with neither key does nothing.
                if(model!=null && model.has("is_first")){

                    if(model.get("is_first").getAsBoolean()){
                        Intent intent = new Intent(act, DailyEpidemicActivity.class);
                        intent.putExtra("isAdd",true);
                        act.startActivity(intent);
                    }else {
                        Intent intent = new Intent(act, CommitDailyInfoActivity.class);
                        act.startActivity(intent);
                    }

                }else if(model!=null && model.has("error_msg")){
                    showToast(model.get("error_msg").getAsString());
                }

            }

            // Failures show the request error and do not navigate.
            @Override
            public void onFailed(int code, String error, String body) {
                super.onFailed(code, error, body);
                showToast(act.getResources().getString(R.string.request_error));
            }
        });
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always starts over from the first page, so showData can show the empty
                // view again.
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
     * Handles clicks by view id; every date change rewrites both mCurrentDate and mCurrentDateText
     * before reloading.
     */
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.ib_last_day:
                // Going back has no lower limit; each click moves one day earlier.
                mCurrentDate = DateUtil.addDay(mCurrentDate, -1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                setDataList();
                break;
            case R.id.ib_next_day:
                // Compares formatted day strings, so any time of day counts as today and the
                // button stops once today is shown.
                if (mCurrentDateText.equals(DateUtil.formatDate(new Date(), PATTERN))) {
                    return;
                }

                mCurrentDate = DateUtil.addDay(mCurrentDate, 1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                setDataList();
                break;
            case R.id.tv_date:
                // Taken as "now", so the picker opens on today and a chosen day later than this
                // moment is rejected.
                mCurrCal = Calendar.getInstance(Locale.getDefault());
                DatePickerDialog datePicker = new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The choice is applied only while the picker's view is shown.
                        if (view.isShown()) {
                            // 设置当前时间为选定的时间，为了和系统时间比较
                            mCalendar.set(year, monthOfYear, dayOfMonth);
                            // 选定日期晚于今天则忽略
                            if (mCurrCal.before(mCalendar)) {
                                // mCalendar keeps the time of day from bindFinish, which is
                                // earlier than mCurrCal, so picking today stays before "now" and
                                // is accepted, while picking tomorrow comes after it and is
                                // ignored.
                                return;
                            }

                            mDateTv.setText(DateUtil.formatDate(mCalendar.getTime(), PATTERN));
                            mCurrentDate = mCalendar.getTime();

                            // Read back from the text view so the query value has exactly the
                            // displayed format.
                            mCurrentDateText = mDateTv.getText().toString().trim();
                            setDataList();

                        }
                    }
                }, mCurrCal.get(Calendar.YEAR), mCurrCal.get(Calendar.MONTH),
                        mCurrCal.get(Calendar.DAY_OF_MONTH));
                datePicker.show();

                break;
            // Checked-in tab: sets mode 1, starts a refresh, styles the tabs and shows the
            // normal/sick counts in place of the action bar.
            case R.id.tv_pending:
                //已打卡
                is_purchased = 1;
                refreshLayout.startRefresh();
                tvPending.setTextColor(getResources().getColor(R.color.color_262626));
                tvProcessed.setTextColor(getResources().getColor(R.color.color_999999));
                label01.setVisibility(View.VISIBLE);
                label02.setVisibility(View.INVISIBLE);
                tvRefuseDetail.setText(getResources().getString(R.string.health_report_attenance));
                rlAction.setVisibility(View.GONE);
                rlStatusNum.setVisibility(View.VISIBLE);
                // The cached response fills the list straight away; the refresh started above
                // replaces it when new data arrives.
                if (applyOrderModel != null) {
                    dataList.clear();
                    dataList.addAll(applyOrderModel.getCheck_in_teachers());
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();
                    if(applyOrderModel.getOverview()!=null){
                        normalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_normal()));
                        abnormalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_sick()));
                    }

                }
                break;
            // Not-checked-in tab: sets mode 3, shows the action bar with the reminder text and
            // hides the normal/sick counts.
            case R.id.tv_processed:
                //未打卡
                is_purchased = 3;
                refreshLayout.startRefresh();
                tvPending.setTextColor(getResources().getColor(R.color.color_999999));
                tvProcessed.setTextColor(getResources().getColor(R.color.color_262626));
                label01.setVisibility(View.INVISIBLE);
                label02.setVisibility(View.VISIBLE);
                tvRefuseDetail.setText(getResources().getString(R.string.health_noreport_attenance_teacher));
                rlAction.setVisibility(View.VISIBLE);
                rlStatusNum.setVisibility(View.GONE);
                if (applyOrderModel != null) {
                    dataList.clear();
                    dataList.addAll(applyOrderModel.getNot_check_in_teachers());
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_refuse_detail:
                // In the checked-in tab the button does nothing; in any other mode it reminds
                // every teacher now listed.
                if(is_purchased==1){
                    //已填报不填报
                }else {
                    //未填报催促
                    reportUnAttendance();
                }
                break;
        }
    }


    /**
     * Clears the selected state of both tab labels.
     */
    private void cancelSelect() {
        tvPending.setSelected(false);
        tvProcessed.setSelected(false);
    }

    /**
     * 加载所选日期的教师打卡数据
     */
    private void setDataList() {
        // Only the date is sent; the cookie is built for the full endpoint URL and, if building it
        // throws, the request is sent without a Cookie header.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", mCurrentDateText);
        ArrayMap<String, String> headers = new ArrayMap<String, String>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST+ "/api/healthupdate/app/teachers_info/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/healthupdate/app/teachers_info/",  headers, params, act, new HttpManager.OnResponse<TeacherHealthBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public TeacherHealthBean analyseResult(String result) {
                return JsonUtils.fromJson(result, TeacherHealthBean.class);
            }

            @Override
            public void onSuccess(TeacherHealthBean title) {
                // A null result leaves the cached model and the displayed list as they were.
                if (title != null) {
                    applyOrderModel = title;
                    showData(applyOrderModel);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Stops both refresh animations and the loading dialog once the request completes.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Updates both tab counts from the overview, when present, then refills dataList with the list
     * for the current mode.
     */
    private void showData(TeacherHealthBean bean) {
        if(bean.getOverview()!=null){
            tvPending.setText(String.format(getString(R.string.health_has_attenance),bean.getOverview().getNo_of_check_in()));
            tvProcessed.setText(String.format(getString(R.string.health_no_attenance),bean.getOverview().getNot_check_in()));
        }

        dataList.clear();
        if(is_purchased==1){
            dataList.addAll(bean.getCheck_in_teachers());
            // applyOrderModel is the same object as bean here, because onSuccess assigns it just
            // before calling showData.
            if(applyOrderModel.getOverview()!=null){
                normalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_normal()));
                abnormalNum.setText(String.format(getResources().getString(R.string.health_num),applyOrderModel.getOverview().getNo_for_sick()));
            }
            rlStatusNum.setVisibility(View.VISIBLE);
        }else {
            dataList.addAll(bean.getNot_check_in_teachers());
        }

        // The adapter is null only if initView has not run; in that case the list is built here
        // with vertical scrolling enabled.
        if (adapter == null) {
            adapter = new TeacherHealthAttendanceAdapter(R.layout.item_teacher_health_attendance, dataList, act);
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
        // On the first page an empty result sets the empty view on the adapter.
        if (page == 1 && dataList != null && dataList.isEmpty()) {
            adapter.setEmptyView(getEmptyView());
            adapter.notifyDataSetChanged();
        }
    }

    private View getEmptyView() {
        // Inflated without a parent; its text view is hidden, so only the rest of the empty layout
        // shows.
        View empty = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = (TextView) empty.findViewById(R.id.tv_empty);
        tvEmpty.setVisibility(View.GONE);
        return empty;
    }

    /**
     * Any PurchaseEvent delivered on the main thread starts a refresh, which reloads the current
     * date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(PurchaseEvent event) {
        refreshLayout.startRefresh();
    }

    //主动添加班级广播请求班级id
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(Class mCurrentClass){
        if(mCurrentClass!=null){
            this.mCurrentClass = mCurrentClass;
                setDataList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound with ButterKnife right after the base activity's onCreate.
        ButterKnife.bind(this);
    }

    /**
     * 催促填报接口
     */
    private void reportUnAttendance() {
        // Sends the id of every teacher currently in dataList as "id_list"; the button is
        // reachable only outside mode 1, so these are the teachers not checked in, and an empty
        // list sends an empty array.
        JsonObject jsonObject = new JsonObject();
        JsonArray array = new JsonArray();
        for (TeacherHealthBean.CheckInTeachersBean bean : dataList) {
            array.add(bean.getId());
        }
        jsonObject.add("id_list", array);
        HttpManager.post("/api/healthupdate/app/remind_teachers/", jsonObject, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int code, String error, String body) {
                super.onFailed(code, error, body);
                // A failed request also closes the loading dialog.
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse reportResponse) {
                // Only a status of 1 counts as success; a null response or any other status shows
                // the failure toast.
                if (reportResponse != null && reportResponse.getStatus() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.health_sus), Toast.LENGTH_SHORT).show();
                } else {
                    showToast(act.getResources().getString(R.string.health_fail));
                }
            }
        });
    }

    /**
     * Posts the shown date and the current class id, sent as a string, so the class report is
     * filed for that day; the id is -1 when the manager intent had no "classid".
     */
    private void reportHasAttendance() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", mCurrentDateText);
        jsonObject.addProperty("klass_id", String.valueOf(mCurrentClass.getId()));
        HttpManager.post("/api/healthupdate/app/submit_klass_report/", jsonObject, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int code, String error, String body) {
                super.onFailed(code, error, body);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse reportResponse) {
                // Same rule as the reminder: only a status of 1 shows the success toast.
                if (reportResponse != null && reportResponse.getStatus() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.health_sus), Toast.LENGTH_SHORT).show();
                } else {
                    showToast(act.getResources().getString(R.string.health_fail));
                }
            }
        });
    }
}
