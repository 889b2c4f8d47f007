/*
 * Lets a user apply for overtime by picking a date, a start time and an end time, entering a
 * reason and submitting. Picking a date fetches that day's attendance info, which fills the
 * approver grid and the scheduled work hours. Those hours and the chosen start and end drive two
 * things: getHour shows the length in hours, and startCommitApply sends the length in minutes. The
 * picker callbacks, the info request and the submit all share the date and time fields, which stay
 * unset until chosen. The keyboard listener hides the submit button while typing.
 */
package com.draralia.teacher.china.module.workOvertime;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.OvertimeInfoBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.workOvertime.adapter.ApproverAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class WorkOvertimeApplyActivity extends BaseActivity {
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
    @BindView(R.id.et_input_reason)
    EditTextWithScrollView etInputReason;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.btn_overtime_commit)
    CustomerButton btnOvertimeCommit;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Approvers for the chosen date. The same list object is handed to the adapter in initRecycle
     * and refilled in place by getOvertimeInfo.
     */
    private List<OvertimeInfoBean.AuditUsersBean> approveList = new ArrayList<>();

    /**
     * Created once in initRecycle over approveList; getOvertimeInfo pushes refreshed data to it
     * through setList.
     */
    private ApproverAdapter approverAdapter;
    //加班日期
    private String mDate;
    //开始时间
    private String mSelectStartTime;
    //结束时间
    private String mSelectEndTime;
    //工作开始时间
    private String mScheduleStartTime;
    //工作结束时间
    private String mScheduleEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_overtime_apply;
    }

    @Override
    protected void bindFinish() {
        // Uses the bound views, so it must run after binding. Super is called first so
        // BaseActivity's own setup runs before this one.
        super.bindFinish();
        initRecycle();
        // The title bar's right text opens the overtime history screen.
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WorkOvertimeHistoryActivity.class);
            }
        });

        // While the soft keyboard is open the commit button is set to GONE, so it takes no space;
        // it is shown again when the keyboard closes.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnOvertimeCommit.setVisibility(View.GONE);
            }
            @Override
            public void keyBoardHide(int height) {
                // Re-showing waits 50 ms on a background thread, and the view change is posted
                // back with runOnUiThread because views may only be changed on the UI thread. An
                // interrupt only prints the stack trace and the button is then shown at once.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnOvertimeCommit.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    private void initRecycle(){
        // Approvers are laid out five per row. Nested scrolling is off so the grid moves with the
        // enclosing ScrollView instead of scrolling on its own.
        rvApprover.setLayoutManager(new GridLayoutManager(this,5));
        rvApprover.setNestedScrollingEnabled(false);
        approverAdapter = new ApproverAdapter(act, approveList);
        rvApprover.setAdapter(approverAdapter);
    }

    @OnClick({R.id.ll_date, R.id.ll_start_time, R.id.ll_end_time, R.id.btn_overtime_commit})
    public void onViewClicked(View view) {
        // Each row opens the same picker in a different mode; the mode string decides which field
        // the picked value fills.
        switch (view.getId()) {
            case R.id.ll_date:
                showTimePicker("date");
                break;
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            case R.id.btn_overtime_commit:
                // Submit does nothing unless the date, start, end and a non-blank reason are all
                // set; no message is shown for a missing field.
                if (StringUtil.isEmpty(mDate)) {
                    return;
                }
                if (StringUtil.isEmpty(mSelectStartTime)) {
                    return;
                }
                if (StringUtil.isEmpty(mSelectEndTime)) {
                    return;
                }
                if (StringUtil.isEmpty(etInputReason.getText().toString().trim())) {
                    return;
                }
                startCommitApply();
                break;
        }
    }

    /**
     * Works out the overtime length in minutes with the same case analysis as getHour, then posts
     * it. The two copies must be changed together, or the shown hours and the sent duration will
     * disagree. A schedule is used only if getOvertimeInfo has already stored one.
     */
    private void startCommitApply(){
        long duration = 0;
        long mTimeitem = 0; //时间间隔 以分钟为单位
        //1、工作开始时间和工作结束时间都存在
        if (!StringUtil.isEmpty(mScheduleStartTime) && !StringUtil.isEmpty(mScheduleEndTime)) {
            //A、开始时间比工作开始时间早
            if (DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) == -1) {
                //(1)结束时间不晚于工作开始时间 加班时长为开始时间至结束时间段
                if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) == -1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) == 0) {
                    // Example with schedule 09:00-18:00: start 07:00 and end 08:30 give 90
                    // minutes.
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
                }
                //(2)结束时间在工作时间内 加班时长为开始时间至结束时间段
                else if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) == 1
                        && (DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) == -1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) == 0)) {
                    // The part that overlaps the schedule is not removed here. With schedule
                    // 09:00-18:00, start 07:00 and end 12:00 give 300 minutes.
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
                }
                //(3)结束时间比工作结束时间晚 去除工作时间，加班计算为开始时间至工作开始+工作结束至结束时间
                else {
                    // With schedule 09:00-18:00, start 07:00 and end 20:00 give 120 + 120 = 240
                    // minutes, leaving out the nine scheduled hours.
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mScheduleStartTime)
                            + DateUtil.getMinutes(mScheduleEndTime, mSelectEndTime);
                }
            }
            //B、开始时间不早于工作结束时间 结束时间比工作结束时间晚时加班时长为开始时间至结束时间段
            else if (DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != 1
                    && DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != 0
                    || DateUtil.isBigger(mSelectStartTime, mScheduleEndTime) != -1) {
                // Case A has already taken any start earlier than the schedule start. So this
                // branch runs when the start is not earlier than the schedule end, or when the
                // start-vs-schedule-start comparison returns neither 0 nor 1. Inside, time counts
                // only when the end is after the schedule end; any other end leaves 0. Example
                // with schedule 09:00-18:00: start 19:00 and end 21:00 give 120 minutes.
                if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 0
                        && (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != 0)) {
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
                }
            }
            //C、开始时间在工作时间内 结束时间比工作结束时间晚时加班从工作结束时间算起
            else {
                // Here the start lies inside the schedule, so only the part after the schedule end
                // counts, and an end not after the schedule end leaves 0. Example with schedule
                // 09:00-18:00: start 10:00 and end 20:00 give 120 minutes.
                if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 0
                        && (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != 0)) {
                    mTimeitem = DateUtil.getMinutes(mScheduleEndTime, mSelectEndTime);
                }
            }

            // Any branch whose inner condition fails leaves the duration at 0, and 0 is still
            // sent.
            duration = mTimeitem;
        } else {
            //如果没有工作时间,则选择的时长为起始时间点时间差
            mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);

            // Without a schedule the whole picked span is sent. This also happens when the
            // attendance info has not arrived or returned no schedule.
            duration = mTimeitem;
        }

        // The request body holds the date as yyyy-MM-dd, the duration in minutes, both times as
        // the picked HH:mm, and the trimmed reason.
        JsonObject mapObject = new JsonObject();
        mapObject.addProperty("date", mDate);
        mapObject.addProperty("duration", duration);
        mapObject.addProperty("from_time", mSelectStartTime);
        mapObject.addProperty("to_time", mSelectEndTime);
        mapObject.addProperty("remarks", etInputReason.getText().toString().trim());

        showLoadDialog();

        // The response body is not used, since analyseResult returns null. On success the history
        // screen opens and this screen closes; onCompleted hides the loading dialog shown just
        // before the call.
        HttpManager.post("/api/app/attendance/overtimes/", mapObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String data) {
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                openActivity(WorkOvertimeHistoryActivity.class);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    //选择时间
    private void showTimePicker(final String type) {
        // The picked Date is formatted as yyyy-MM-dd HH:mm:ss so fixed substrings can be cut from
        // it: 0-10 is the date, and 11-16 is the time, such as 14:30.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);

                if (type.equals("date")) {
                    tvDate.setText(time.substring(0, 10));
                    mDate = time.substring(0, 10);

                    // A new date reloads the schedule and approvers, which can change the shown
                    // length.
                    getOvertimeInfo();
                } else if (type.equals("start")) {
                    // The start is stored before it is checked so it can be compared with the end.
                    // If it is not earlier than the end, with equal times also rejected, both the
                    // field and the label are cleared and a hint is shown.
                    mSelectStartTime = time.substring(11, 16);

                    if (StringUtil.isEmpty(mSelectEndTime)) {
                        tvStartTime.setText(time.substring(11, 16));
                    } else {
                        //跟结束时间比较 结束时间不能比开始时间早
                        if (DateUtil.isBigger(mSelectStartTime, mSelectEndTime) == 1
                                || DateUtil.isBigger(mSelectStartTime, mSelectEndTime) == 0) {
                            mSelectStartTime = "";
                            tvStartTime.setText("");
                            Toast.makeText(act, R.string.string_start_time_hint, Toast.LENGTH_LONG).show();
                        } else {
                            tvStartTime.setText(time.substring(11, 16));

                            // The length is recomputed only once both times are valid.
                            getHour();
                        }
                    }
                } else {
                    // This mirrors the start branch: if the end is not later than the start, it is
                    // cleared and the end hint is shown.
                    mSelectEndTime = time.substring(11, 16);

                    if (StringUtil.isEmpty(mSelectStartTime)) {
                        tvEndTime.setText(time.substring(11, 16));
                    } else {
                        //跟开始时间比较 结束时间不能比开始时间早
                        if (DateUtil.isBigger(mSelectStartTime, mSelectEndTime) == 1
                                || DateUtil.isBigger(mSelectStartTime, mSelectEndTime) == 0) {
                            mSelectEndTime = "";
                            tvEndTime.setText("");
                            Toast.makeText(act, R.string.string_end_time_hint, Toast.LENGTH_LONG).show();
                        } else {
                            tvEndTime.setText(time.substring(11, 16));

                            getHour();
                        }
                    }
                }
            }
        });

        boolean[] types;
        if (type.equals("date")) {
            // Date mode turns on the year, month and day wheels; the time modes turn on only hour
            // and minute, matching the substrings cut above.
            types = new boolean[]{true, true, true, false, false, false};
        } else {
            types = new boolean[]{false, false, false, true, true, false};
        }
        // The selectable range comes from the start and end entries of DateUtil.getRangDate. The
        // picker always opens on the current time, not on the last value picked.
        TimePickerView timePickerView = timePickerBuilder
                .setType(types)
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        Calendar calendar = Calendar.getInstance();
        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    //以小时为单位
    private void getHour(){
        // Called from the pickers and after the attendance info arrives, so it returns quietly
        // until both times are chosen.
        if (StringUtil.isEmpty(mSelectStartTime) || StringUtil.isEmpty(mSelectEndTime)) {
            return;
        }
        //时间间隔 以分钟为单位
        long mTimeitem = 0;

        //1、工作开始时间和工作结束时间都存在
        if (!StringUtil.isEmpty(mScheduleStartTime) && !StringUtil.isEmpty(mScheduleEndTime)) {
            //A、开始时间比工作开始时间早
            if (DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) == -1) {
                //(1)结束时间不晚于工作开始时间 加班时长为开始时间至结束时间段
                if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) == -1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) == 0) {
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
                }
                //(2)结束时间在工作时间内 加班时长为开始时间至结束时间段
                else if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) == 1
                        && (DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) == -1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) == 0)) {
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
                }
                //(3)结束时间比工作结束时间晚 去除工作时间，加班计算为开始时间至工作开始+工作结束至结束时间
                else {
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mScheduleStartTime)
                            + DateUtil.getMinutes(mScheduleEndTime, mSelectEndTime);
                }
            }
            //B、开始时间不早于工作结束时间 结束时间比工作结束时间晚时加班时长为开始时间至结束时间段
            else if (DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != 1
                    && DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != 0
                    || DateUtil.isBigger(mSelectStartTime, mScheduleEndTime) != -1) {
                if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 0
                        && (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != 0)) {
                    mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
                }
            }
            //C、开始时间在工作时间内 结束时间比工作结束时间晚时加班从工作结束时间算起
            else {
                if (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 0
                        && (DateUtil.isBigger(mSelectEndTime, mScheduleStartTime) != 1
                        || DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != -1
                        && DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != 0)) {
                    mTimeitem = DateUtil.getMinutes(mScheduleEndTime, mSelectEndTime);
                }
            }

        } else {
            //如果没有工作时间,则选择的时长为起始时间点时间差
            mTimeitem = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
        }

        //分钟换算小时
        double hour = mTimeitem / 60.0;
        // Minutes become hours rounded half-up to two places. For example, 100 minutes gives
        // 1.666…, shown as 1.67, and 240 minutes gives 4.0. The result fills the
        // string_length_format template.
        BigDecimal bigDecimal = new BigDecimal(hour);
        hour = bigDecimal.setScale( 2, BigDecimal.ROUND_HALF_UP ).doubleValue();
        tvTimeLength.setText(String.format(getResources().getString(R.string.string_length_format), hour));
    }

    //获取考勤信息
    private void getOvertimeInfo() {
        // Fetches the chosen day's attendance info. The loading dialog is shown in onStart and
        // hidden in onCompleted.
        ArrayMap<String, String> mapParams = new ArrayMap<>();
        mapParams.put("date", mDate);
        HttpManager.get("/api/app/attendance/overtimes/attendance_info/", mapParams, act, new HttpManager.OnResponse<OvertimeInfoBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public OvertimeInfoBean analyseResult(String data) {
                // A body that is not valid JSON yields null, which onSuccess ignores, so the
                // previous approvers and schedule stay in place.
                if (JsonUtils.isGoodJson(data)) {
                    return JsonUtils.fromJson(data, OvertimeInfoBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(OvertimeInfoBean data) {
                if (data != null) {
                    // The list is cleared and refilled in place so the adapter keeps the same list
                    // object; a null approver list leaves it empty.
                    approveList.clear();
                    if (data.getAudit_users() != null) {
                        approveList.addAll(data.getAudit_users());
                    }
                    approverAdapter.setList(approveList);

                    // The schedule times are stored before getHour runs, so the shown length uses
                    // the new day's schedule.
                    mScheduleStartTime = data.getSchedule_start();
                    mScheduleEndTime = data.getSchedule_end();

                    getHour();

                    // Shows -- only when both ends are empty; otherwise the two values are joined
                    // with a dash.
                    if (StringUtil.isEmpty(data.getSchedule_start()) && StringUtil.isEmpty(data.getSchedule_end())) {
                        tvDateGrid.setText("--");
                    } else {
                        tvDateGrid.setText(data.getSchedule_start() + "-" + data.getSchedule_end());
                    }

                    if (StringUtil.isEmpty(data.getAttendance_start()) && StringUtil.isEmpty(data.getAttendance_end())) {
                        tvDateAttendance.setText("--");
                    } else {
                        tvDateAttendance.setText(data.getAttendance_start() + "-" + data.getAttendance_end());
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
}
