/*
 * Shows, for one date, the health check-in counts for students and staff and a per-class list,
 * loaded from the manager endpoint with the date as the only parameter. The date starts at today
 * and changes through the previous and next buttons or a date picker. Each change updates
 * mCurrentDate and mCurrentDateText together and then reloads. The next button and the picker
 * never move past today. The title-bar action checks first registration to choose between the
 * entry page and the personal page. Tapping a class row opens that class's detail, the staff entry
 * opens the all-staff detail, and tv_refuse_detail posts a one-tap safety report for the selected
 * date.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.health_attendance.ManagerHealthBean;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.model.time_card.AttenanceRuleModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.epidemic_clock.CommitDailyInfoActivity;
import com.draralia.teacher.china.module.epidemic_clock.DailyEpidemicActivity;
import com.draralia.teacher.china.module.health_attendance.adapter.AllHealthAttenanceAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ALLHealthAttenanceActivity extends BaseActivity {


    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.classNum)
    TextView classNum;
    @BindView(R.id.num_01)
    TextView num01;
    @BindView(R.id.num_02)
    TextView num02;
    @BindView(R.id.num_03)
    TextView num03;
    @BindView(R.id.num_04)
    TextView num04;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    @BindView(R.id.ib_last_day)
    ImageButton ibLastDay;
    @BindView(R.id.ib_next_day)
    ImageButton ibNextDay;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titleRecords)
    TitleBar titleRecords;
    @BindView(R.id.num_05)
    TextView num05;
    @BindView(R.id.num_06)
    TextView num06;
    @BindView(R.id.staffNum)
    TextView staffNum;
    @BindView(R.id.num_07)
    TextView num07;
    @BindView(R.id.rv_data)
    RecyclerView rvData;

    private AttenanceRuleModel approveListParentModel;

    private ArrayList<PurchaseHistoryModel.ResultsBean> dataList = new ArrayList<>();

    /**
     * Built over attenanceRuleListModels, so refilling that list changes what the adapter shows.
     */
    private AllHealthAttenanceAdapter hasApproveAdapter;

    private View emptyView;

    private int page = 1;
    private int page_size = 10;

    private int num_of_pending_review = 0;     //待审批
    private int num_of_reviewed_by_myselfa = 0; //已审批

    private String[] monthEn = new String[0];
    private int month;
    private int year;
    private int searthMonth = -1;
    /**
     * Used for display, for the request parameter and for the today check, which compares two
     * strings in this format.
     */
    private static final String PATTERN = "yyyy-MM-dd";
    /**
     * Kept in step with mCurrentDateText. The text is what gets sent and compared.
     */
    private Date mCurrentDate;
    private String mCurrentDateText;

    /**
     * Holds the date picked in the picker. It is created in bindFinish, so the picker depends on
     * that having run.
     */
    private Calendar mCalendar;
    /**
     * The moment the picker was opened, which is the latest date that can be chosen.
     */
    private Calendar mCurrCal;

    /**
     * Cleared and refilled on each successful load that contains a class list.
     */
    private ArrayList<ManagerHealthBean.KlassesBean> attenanceRuleListModels = new ArrayList<>();

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecords.setTitle(R.string.all_health_attenance);

        // Starts on today's date. initRecycle must run before setDataList because onSuccess uses
        // the adapter.
        mCalendar = Calendar.getInstance(Locale.getDefault());
        mCurrentDate = new Date();
        mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
        mDateTv.setText(mCurrentDateText);

        emptyView = LayoutInflater.from(act)
                .inflate(R.layout.layout_empty_purchase, null, false);

        monthEn = getResources().getStringArray(R.array.calendar_month_cut);

        initRecycle();
        setDataList();

        titleRecords.setRightText(R.string.health_my_attenance, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIsFirstIn();
            }
        });

    }

    /**首次进入需要填写个人信息*/
    private void getIsFirstIn(){
        // is_first true opens first-time entry with isAdd set, and false opens the personal page.
        // A body with neither key but error_msg shows it. Failures show the request error.
        HttpManager.get("/api/healthupdate/app/is_first_register/", this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String result) {
                // Parses the whole response body as one JSON object.
                return new JsonParser().parse(result).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (jsonObject != null && jsonObject.has("is_first")) {
                    if (jsonObject.get("is_first").getAsBoolean()) {
                        //进入首次输入界面
                        Intent intent = new Intent(act, DailyEpidemicActivity.class);
                        intent.putExtra("isAdd", true);
                        act.startActivity(intent);
                    } else {
                        //进入个人主页
                        Intent intent = new Intent(act, CommitDailyInfoActivity.class);
                        act.startActivity(intent);
                    }
                } else if (jsonObject != null && jsonObject.has("error_msg")) {
                    showToast(jsonObject.get("error_msg").getAsString());
                }
            }

            @Override
            public void onFailed(int code, String error_msg, String responses) {
                super.onFailed(code, error_msg, responses);
                showToast(act.getResources().getString(R.string.request_error));
            }
        });
    }

    private void initRecycle(){
        dataList = new ArrayList<PurchaseHistoryModel.ResultsBean>();
        hasApproveAdapter = new AllHealthAttenanceAdapter(R.layout.item_allhealthattenance,
                attenanceRuleListModels,act);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(act);
        rvData.setLayoutManager(mLayoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(hasApproveAdapter);
        hasApproveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes frommanager=true together with the class id and name of the tapped row.
                ManagerHealthBean.KlassesBean bean = (ManagerHealthBean.KlassesBean) adapter.getItem(position);
                Intent intent = new Intent(act,ChildHealthAttendanceActivity.class);
                intent.putExtra("frommanager",true);
                intent.putExtra("classid",bean.getKlass_id());
                intent.putExtra("classname",bean.getKlass());

                startActivity(intent);
            }
        });
    }

    /**
     * 设置查询列表
     */
    private void setDataList() {

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", mCurrentDateText);

        // A loading dialog is shown on start and closed in onCompleted.
        HttpManager.get("/api/healthupdate/app/manager/", params, act, new HttpManager.OnResponse<ManagerHealthBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public ManagerHealthBean analyseResult(String result) {
                return JsonUtils.fromJson(result, ManagerHealthBean.class);
            }

            @Override
            public void onSuccess(ManagerHealthBean repWaitdercategoryModel) {
                // A null model leaves the counts and the list unchanged.
                if(repWaitdercategoryModel!=null){
                    //顶部状态
                    num01.setText(String.valueOf(repWaitdercategoryModel.getCheck_in_students_num()));
                    num02.setText(String.valueOf(repWaitdercategoryModel.getCheck_in_teachers_num()));
                    num03.setText(String.valueOf(repWaitdercategoryModel.getHas_symptom_num()));
                    num04.setText(String.valueOf(repWaitdercategoryModel.getHas_been_highrisk_num()));

                    //一线员工
                    num05.setText(String.valueOf(repWaitdercategoryModel.getCheck_in_teachers_num()));
                    num06.setText(String.valueOf(repWaitdercategoryModel.getNormal_teacher_num()));
                    num07.setText(String.valueOf(repWaitdercategoryModel.getUnnormal_teacher_num()));
                    // Totals appear in full-width parentheses, so 12 becomes "（12）".
                    staffNum.setText("（"+repWaitdercategoryModel.getTeachers_num()+"）");

                    //班级
                    classNum.setText("（"+repWaitdercategoryModel.getStudents_num()+"）");

                    // A missing class list keeps the rows from the previous date on screen.
                    if(repWaitdercategoryModel.getKlasses()!=null){
                        attenanceRuleListModels.clear();
                        attenanceRuleListModels.addAll(repWaitdercategoryModel.getKlasses());
                        // setNewData gets the same list instance, and notifyDataSetChanged then
                        // redraws the rows.
                        hasApproveAdapter.setNewData(attenanceRuleListModels);
                        hasApproveAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });


    }


    @OnClick({R.id.ib_last_day, R.id.ib_next_day, R.id.tv_date ,R.id.teacher_detail ,R.id.tv_refuse_detail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_last_day:
                // Going back has no lower bound.
                mCurrentDate = DateUtil.addDay(mCurrentDate, -1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                setDataList();
                break;
            case R.id.ib_next_day:
                String nowDate = DateUtil.formatDate(new Date(), PATTERN);
                // When the selected date is already today, nothing changes, so forward steps stop
                // at today.
                if (mCurrentDateText.equals(nowDate)) return;
                mCurrentDate = DateUtil.addDay(mCurrentDate, 1);
                mCurrentDateText = DateUtil.formatDate(mCurrentDate, PATTERN);
                mDateTv.setText(mCurrentDateText);
                setDataList();
                break;
            case R.id.tv_date:
                // The picker opens on today, not on the currently selected date.
                mCurrCal = Calendar.getInstance(Locale.getDefault());
                DatePickerDialog dialog = new DatePickerDialog(act, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The date is handled only while the picker view is shown.
                        if (view.isShown()) {
                            // set changes only the date, not the time-of-day fields of mCalendar.
                            // Because before compares full instants, any date after the moment the
                            // picker opened is ignored without a message.
                            mCalendar.set(year, month, dayOfMonth);
                            //未来日期不可选
                            if (mCurrCal.before(mCalendar)) return;
                            mDateTv.setText(DateUtil.formatDate(mCalendar.getTime(), PATTERN));
                            mCurrentDate = mCalendar.getTime();
                            // The text is read back from the TextView, so it is exactly the
                            // PATTERN-formatted date.
                            mCurrentDateText = mDateTv.getText().toString().trim();
                            setDataList();
                        }
                    }
                }, mCurrCal.get(Calendar.YEAR), mCurrCal.get(Calendar.MONTH), mCurrCal.get(Calendar.DAY_OF_MONTH)
                );
                dialog.show();
                break;
            case R.id.tv_refuse_detail:
                //一键报平安
                reportAllAttendance();
                break;

            case R.id.teacher_detail:
                //员工健康
                Intent intent = new Intent(act, TeacherHealthAttendanceActivity.class);
                intent.putExtra("frommanager",true);
                // A class id of -1 with the all-staff title selects the staff view instead of one
                // class.
                intent.putExtra("classid",-1);
                intent.putExtra("classname",getResources().getString(R.string.all_emplee_health_report));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_attendance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 一键报平安  接口
     *
     */
    private void reportAllAttendance() {
        JsonObject pageParam = new JsonObject();
        // The body contains only the selected date.
        pageParam.addProperty("date", mCurrentDateText);
        HttpManager.post("/api/healthupdate/app/submit_center_report/", pageParam, this, new HttpManager.OnResponse<CreateConsumableResponse>() {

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
            public void onFailed(int code, String error_msg, String responses) {
                super.onFailed(code, error_msg, responses);
                // Dismissing the loading dialog is requested both here and in onCompleted.
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse jsonArray) {
                // Only status 1 counts as success. A null body or any other status shows the
                // failure message.
                if (jsonArray != null && jsonArray.getStatus() == 1) {
                    Toast.makeText(act,
                            act.getResources().getString(R.string.health_sus), Toast.LENGTH_SHORT).show();
                } else {
                    showToast(act.getResources().getString(R.string.health_fail));
                }
            }
        });

    }

}
