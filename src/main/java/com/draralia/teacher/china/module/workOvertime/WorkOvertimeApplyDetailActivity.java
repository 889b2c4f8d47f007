/*
 * Shows one overtime application passed in as a parcelable extra and lets the viewer approve or
 * refuse it. bindFinish reads the extra, and initView fills the read-only fields, cuts the shift
 * and the selected times into HH:mm strings and builds the approver grid. The time rows open a
 * picker that updates the selected start or end, and getHour then recomputes the displayed hours
 * from those strings and the shift. Approve or refuse sets overtimeStatus, and startCheckOvertime
 * posts the decision, recomputing the duration with the same rules before sending. On success it
 * broadcasts a refresh event and closes.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ApplyHistoryBean;
import com.draralia.teacher.china.model.OvertimeInfoBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.workOvertime.adapter.ApproverAdapter;
import com.draralia.teacher.china.module.workOvertime.event.OvertimeRefreshEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WorkOvertimeApplyDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date_grid)
    TextView tvDateGrid;
    @BindView(R.id.ll_date_grid)
    LinearLayout llDateGrid;
    @BindView(R.id.tv_date_attendance)
    TextView tvDateAttendance;
    @BindView(R.id.ll_date_attendance)
    LinearLayout llDateAttendance;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_time_length)
    TextView tvTimeLength;
    @BindView(R.id.ll_time_length)
    LinearLayout llTimeLength;
    @BindView(R.id.tv_input_reason)
    TextView tvInputReason;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_approve)
    TextView tvApprove;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Backing list handed to ApproverAdapter; it is filled once, in initRecycle, from the bean's
     * auditors.
     */
    private List<OvertimeInfoBean.AuditUsersBean> approveList = new ArrayList<>();
    private ApproverAdapter approverAdapter;
    /**
     * The application being shown, from the "data" extra. Every later method dereferences it, and
     * initView stops early when it is null.
     */
    private ApplyHistoryBean.ResultsBean dataBean;
    /**
     * HH:mm strings: mSelect* hold the chosen overtime range and mSchedule* the shift bounds cut
     * out of the schedule text. They stay null when the source text is absent or too short.
     */
    private String mDate, mSelectStartTime, mSelectEndTime, mScheduleStartTime, mScheduleEndTime;
    /**
     * Stored duration in minutes as received; startCheckOvertime and getHour compute their own
     * local values instead.
     */
    private int minutes;
    /**
     * 2 is sent for approve and 3 for refuse; onViewClicked sets it just before startCheckOvertime
     * reads it.
     */
    private int overtimeStatus = 2;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_overtime_apply_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Extras are read before initView, which needs dataBean.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            dataBean = bundle.getParcelable("data");
        }
        initView();

    }

    private void initView() {
        if (dataBean==null)return;
        tvDate.setText(dataBean.getDate());
        mDate = dataBean.getDate();
        if (!StringUtil.isEmpty(dataBean.getSchedule())){
            tvDateGrid.setText(dataBean.getSchedule());
            // Only a schedule of at least 11 characters is split. For "09:00-18:00", characters
            // 0–4 give "09:00" and 6–10 give "18:00". Shorter text is shown but leaves the shift
            // bounds null, so the duration later counts the whole selected range.
            if (dataBean.getSchedule().length()>=11){
                mScheduleStartTime = dataBean.getSchedule().substring(0, 5);
                mScheduleEndTime = dataBean.getSchedule().substring(6, 11);
            }
        }
        if (dataBean.getAttendance()!=null){
            tvDateAttendance.setText(dataBean.getAttendance().getAttendance_start()+"-"+dataBean.getAttendance().getAttendance_end());
        }
        if (dataBean.getFrom_time()!=null){
            // Keeps the first five characters, so "19:30:00" becomes "19:30". A shorter value is
            // shown as it is and leaves mSelectStartTime unset.
            if (dataBean.getFrom_time().length()>=5){
                tvStartTime.setText(dataBean.getFrom_time().substring(0,5));
                mSelectStartTime = dataBean.getFrom_time().substring(0,5);
            }else{
                tvStartTime.setText(dataBean.getFrom_time());
            }
        }
        if (dataBean.getTo_time()!=null){
            if (dataBean.getTo_time().length()>=5){
                tvEndTime.setText(dataBean.getTo_time().substring(0,5));
                mSelectEndTime = dataBean.getTo_time().substring(0,5);
            }else{
                tvEndTime.setText(dataBean.getTo_time());
            }
        }
        minutes = dataBean.getDuration();
        // Minutes are shown as hours rounded half-up to two places: 100 minutes gives 1.666…,
        // which becomes 1.67.
        double doubleValue = dataBean.getDuration()/60.0;
        BigDecimal bigDecimal = new BigDecimal(doubleValue);
        double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvTimeLength.setText(String.format(getResources().getString(R.string.string_length_format), value));
        tvInputReason.setText(dataBean.getRemarks());
        initRecycle();
    }

    private void initRecycle() {
        // Each auditor is copied into the adapter's bean type with only its id, avatar and name;
        // with no auditors the grid stays empty.
        if (dataBean.getAuditors()!=null&&dataBean.getAuditors().size()>0){
            for (ApplyHistoryBean.AuditorsBean bean:dataBean.getAuditors()){
                OvertimeInfoBean.AuditUsersBean approverBean = new OvertimeInfoBean.AuditUsersBean();
                approverBean.setId(bean.getId());
                approverBean.setAvatar(bean.getAvatar());
                approverBean.setName(bean.getName());
                approveList.add(approverBean);
            }
        }
        // Five approvers per row. Nested scrolling is off so the grid moves with the enclosing
        // ScrollView.
        rvApprover.setLayoutManager(new GridLayoutManager(this, 5));
        rvApprover.setNestedScrollingEnabled(false);
        approverAdapter = new ApproverAdapter(act, approveList);
        rvApprover.setAdapter(approverAdapter);
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.tv_refuse, R.id.tv_approve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            case R.id.tv_refuse:
                // Refuse and approve differ only in the status they send.
                overtimeStatus = 3;
                startCheckOvertime();
                break;
            case R.id.tv_approve:
                overtimeStatus = 2;
                startCheckOvertime();
                break;
        }
    }

    /**
     * Sends the decision to the overtimes audit endpoint. A refusal carries only id and status. An
     * approval also carries the selected from/to times and a duration recomputed here, not the
     * stored value.
     */
    private void startCheckOvertime() {
        String url = ConstantValues.API_HOST + "/api/attendance/overtimes/audit/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",dataBean.getId());
        jsonObject.addProperty("status",overtimeStatus);
        if (overtimeStatus==2){
            jsonObject.addProperty("from_time",mSelectStartTime);
            jsonObject.addProperty("to_time",mSelectEndTime);
            // duration in minutes, derived from the selected range and the scheduled shift
            long minutes = 0;
            // Without both shift bounds, the whole selected range counts. With them, the branches
            // below test DateUtil.isBigger's -1, 0 and 1 results.
            if (!StringUtil.isEmpty(mScheduleStartTime)&&!StringUtil.isEmpty(mScheduleEndTime)){
                // Start before the shift: if the end is at or before the shift start, or inside
                // the shift up to its end, the whole range counts. If the end is past the shift,
                // both sides count. For example, 07:00–20:00 against a 09:00–18:00 shift sums
                // getMinutes(07:00, 09:00) and getMinutes(18:00, 20:00).
                if (DateUtil.isBigger(mSelectStartTime,mScheduleStartTime)==-1){
                    if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime) == -1 || DateUtil.isBigger(mSelectEndTime,mScheduleStartTime) == 0){
                        minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
                    }else if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime) == 1
                            && (DateUtil.isBigger(mSelectEndTime,mScheduleEndTime) == -1 || DateUtil.isBigger(mSelectEndTime,mScheduleEndTime) == 0)){
                        minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
                    }else{
                        minutes = DateUtil.getMinutes(mSelectStartTime,mScheduleStartTime)+
                                DateUtil.getMinutes(mScheduleEndTime,mSelectEndTime);
                    }

                }else if ((DateUtil.isBigger(mSelectStartTime,mScheduleStartTime)!=1&&
                        DateUtil.isBigger(mSelectStartTime,mScheduleStartTime)!=0)||
                        DateUtil.isBigger(mSelectStartTime,mScheduleEndTime)!=-1){
                    if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=-1
                            &&DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=0
                            &&(DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=1
                            ||(DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=-1
                            &&DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=0))){
                        minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
                    }
                }else{
                    if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=-1
                            &&DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=0
                            &&(DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=1
                            ||(DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=-1
                            &&DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=0))){
                        minutes = DateUtil.getMinutes(mScheduleEndTime,mSelectEndTime);
                    }
                }
            }else{
                minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
            }

            jsonObject.addProperty("duration",minutes);
        }
        // onStart shows the loading dialog and onCompleted hides it. On success a refresh event is
        // posted and the screen closes.
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {
              @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onSuccess(Object result) {
              postEvent(new OvertimeRefreshEvent());
              finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String data) {
                return null;
            }
        });
    }

    /**
     * Opens an hour-and-minute picker bounded by DateUtil.getRangDate and starting at the current
     * time. A type of "start" sets the start; any other value sets the end, and only "date"
     * switches to year-month-day columns.
     */
    private void showTimePicker(String type) {
        TimePickerView tpv = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final String dateTime = sdf.format(date);
                if (type.equals("start")) {
                    // Characters 11–15 of the "yyyy-MM-dd HH:mm:ss" text are the HH:mm part.
                    mSelectStartTime = dateTime.substring(11, 16);
                    if (StringUtil.isEmpty(mSelectEndTime)) {
                        tvStartTime.setText(dateTime.substring(11, 16));
                    } else {
                        // When the end is already set, a start that is not before it (1 or 0)
                        // clears the new pick and shows a toast; otherwise the hours are
                        // recomputed. With no end yet, the start is only displayed.
                        int isBigger = DateUtil.isBigger(mSelectStartTime, mSelectEndTime);
                        if (isBigger == 1 || isBigger == 0) {
                            tvStartTime.setText("");
                            mSelectStartTime = "";
                            Toast.makeText(act, "结束时间不能小于等于开始时间", Toast.LENGTH_LONG).show();
                        } else {
                            tvStartTime.setText(dateTime.substring(11, 16));
                            getHour();
                        }
                    }
                } else {
                    mSelectEndTime = dateTime.substring(11, 16);
                    if (StringUtil.isEmpty(mSelectStartTime)) {
                        tvEndTime.setText(dateTime.substring(11, 16));
                    } else {
                        // The same check for the end side; here the end is the value rejected and
                        // cleared.
                        int isBigger = DateUtil.isBigger(mSelectStartTime, mSelectEndTime);
                        if (isBigger == 1 || isBigger == 0) {
                            mSelectEndTime = "";
                            tvEndTime.setText("");
                            Toast.makeText(act, "结束时间不能小于等于开始时间", Toast.LENGTH_LONG).show();
                        } else {
                            tvEndTime.setText(dateTime.substring(11, 16));
                            getHour();
                        }
                    }
                }

            }

        }).setType(type.equals("date") ? new boolean[]{true, true, true, false, false, false} : new boolean[]{false, false, false, true, true, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end")).build();
        tpv.setDate(Calendar.getInstance());
        tpv.show();
    }
    /**
     * Recomputes the displayed hours from the selection and the shift, following the same branch
     * rules as startCheckOvertime. A change to one must be matched in the other, or the hours
     * shown will differ from the duration sent.
     */
    private void getHour() {
        // duration in minutes, derived from the selected range and the scheduled shift
        long minutes = 0;
        if (!StringUtil.isEmpty(mScheduleStartTime)&&!StringUtil.isEmpty(mScheduleEndTime)){
            if (DateUtil.isBigger(mSelectStartTime,mScheduleStartTime)==-1){
                if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime) == -1 || DateUtil.isBigger(mSelectEndTime,mScheduleStartTime) == 0){
                    minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
                }else if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime) == 1
                        && (DateUtil.isBigger(mSelectEndTime,mScheduleEndTime) == -1 || DateUtil.isBigger(mSelectEndTime,mScheduleEndTime) == 0)){
                    minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
                }else{
                    minutes = DateUtil.getMinutes(mSelectStartTime,mScheduleStartTime)+
                            DateUtil.getMinutes(mScheduleEndTime,mSelectEndTime);
                }

            }else if ((DateUtil.isBigger(mSelectStartTime,mScheduleStartTime)!=1&&
                    DateUtil.isBigger(mSelectStartTime,mScheduleStartTime)!=0)||
                    DateUtil.isBigger(mSelectStartTime,mScheduleEndTime)!=-1){
                if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=-1
                        &&DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=0
                        &&(DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=1
                        ||(DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=-1
                        &&DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=0))){
                    minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
                }
            }else{
                if (DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=-1
                        &&DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=0
                        &&(DateUtil.isBigger(mSelectEndTime,mScheduleStartTime)!=1
                        ||(DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=-1
                        &&DateUtil.isBigger(mSelectEndTime,mScheduleEndTime)!=0))){
                    minutes = DateUtil.getMinutes(mScheduleEndTime,mSelectEndTime);
                }
            }
        }else{
            minutes = DateUtil.getMinutes(mSelectStartTime,mSelectEndTime);
        }
        // A zero result is displayed as is: with a 09:00–18:00 shift, a pick of 10:00–17:00 takes
        // the start-inside-shift branch with the end inside, so minutes stays 0.
        double doubleValue = minutes/60.0;
        BigDecimal bigDecimal = new BigDecimal(doubleValue);
        double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        tvTimeLength.setText(String.format(getResources().getString(R.string.string_length_format), value));


    }


}
