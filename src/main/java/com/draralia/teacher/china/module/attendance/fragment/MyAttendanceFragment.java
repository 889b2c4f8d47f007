/*
 * Shows a teacher's monthly attendance calendar, the sign-in and sign-out status of the selected
 * day, and links to leave, overtime, shift-change and time-card requests. getActivityData loads
 * the selected month's abnormal days. Through mHandler it marks them as hints on the schedule
 * layout, then calls signInfo for the selected day, whose response sets the punch labels and the
 * extras the time-card buttons pass on. A second tab loads paged center-log entries through
 * getCenterLogData. Both loads read the shared zero-based selected year, month and day fields, and
 * each has a busy flag so a second call returns while its own request is out. Broadcasts,
 * announcement checks and hint updates all arrive as messages to mHandler.
 */
package com.draralia.teacher.china.module.attendance.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CalendarEve;
import com.draralia.teacher.china.model.CalendarLog;
import com.draralia.teacher.china.model.EventType;
import com.draralia.teacher.china.model.atten.SignInfo;
import com.draralia.teacher.china.module.announcement.AnnouncementActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.MyAttendanceRuleActivity;
import com.draralia.teacher.china.module.attendance.locationattendance.SignInActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.calendar.CalendarAddActivity;
import com.draralia.teacher.china.module.calendar.adapter.AddEventAdapter;
import com.draralia.teacher.china.module.change_work.ChangeWorkActivity;
import com.draralia.teacher.china.module.leave.NewAddLeave2Activity;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.module.time_card.TimeCardAddActivity;
import com.draralia.teacher.china.module.workExchange.WorkExchangeApplyActivity;
import com.draralia.teacher.china.module.workOvertime.WorkOvertimeApplyActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.EditDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.calendar.OnCalendarClickListener;
import com.draralia.teacher.china.view.calendar.OnCalendarMonthScrolledListener;
import com.draralia.teacher.china.view.calendar.dialog.ShapeLoadingDialog;
import com.draralia.teacher.china.view.calendar.month.MonthCalendarView;
import com.draralia.teacher.china.view.calendar.schedule.ScheduleLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 考勤界面
 */
public class MyAttendanceFragment extends BaseFragment implements OnCalendarClickListener, View.OnTouchListener {

    /**
     * Month grid that the arrow buttons and the date picker move directly; day clicks, month
     * swipes and day hints go through slSchedule instead.
     */
    @BindView(R.id.mcvCalendar)
    MonthCalendarView mcvCalendar;
    @BindView(R.id.slSchedule)
    ScheduleLayout slSchedule;
    @BindView(R.id.rb_act)
    AppCompatRadioButton rb_act;
    @BindView(R.id.rb_log)
    AppCompatRadioButton rb_log;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.bt_calendar_add_act)
    CustomerButton bt_calendar_add_act;
    @BindView(R.id.tv_select_date)
    CustomerTextView tv_select_date;
    @BindView(R.id.img_select_left)
    ImageView img_select_left;
    @BindView(R.id.img_select_right)
    ImageView img_select_right;

    @BindView(R.id.signIn)
    TextView signIn;
    @BindView(R.id.signInInfo)
    TextView signInInfo;
    @BindView(R.id.signOut)
    TextView signOut;
    @BindView(R.id.signOutInfo)
    TextView signOutInfo;
    @BindView(R.id.dateSignIn)
    TextView dateSignIn;
    @BindView(R.id.dateSignOut)
    TextView dateSignOut;
    @BindView(R.id.date_go)
    TextView date_go;
    /**
     * Time-card buttons for a late or missing sign-in and an early or missing sign-out; signInfo
     * decides whether each shows and fills the extras click() hands to TimeCardAddActivity.
     */
    @BindView(R.id.time_card)
    TextView timeCard;
    @BindView(R.id.time_card_out)
    TextView timeCardOut;
    @BindView(R.id.tv_agree)
    TextView tv_agree;

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_icon_anno)
    ImageView iv_icon_anno;
    Unbinder unbinder;
    /**
     * Full timestamp format used to turn scheduled and punch times into comparable millisecond
     * values; format supplies the yyyy-MM-dd day part they are placed on.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Scheduled times with seconds appended by signInfo; sign-in gets ":59" and sign-out ":00",
     * which sets how much slack each side allows before a punch counts as late or early.
     */
    private String signInTime = "";
    private String signOutTime = "";
    private String signCircleInfo = "";
    private int attendance_type = -1;
    private long signOutTimeLong = 0;
    private long signInTimeLong = 0;
    private Calendar calendar = Calendar.getInstance();

    /**
     * Selected date shared by every request and URL; the month is zero-based (0 to 11) as from
     * Calendar.MONTH and is sent as month plus one, padded to two digits.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * The two tab modes; mSelectedType is only ever assigned one of these two constants.
     */
    private static final String SELECTED_EVE = "selected_type_eve";
    private static final String SELECTED_LOG = "selected_type_log";
    /**
     * The month's event entries: server entries plus marker entries with time type 1 built from
     * abnormal and leave days, kept sorted by start.
     */
    private ArrayList<CalendarEve> mCalendarActListr = new ArrayList<>();
    private ArrayList<CalendarLog> mCalendarLogListr = new ArrayList<>();
    /**
     * Default event types only, filled by getEventType and shown as the grid in the add-activity
     * dialog.
     */
    private ArrayList<EventType.DataBean> eventTypes = new ArrayList<>();
    /**
     * Entries starting on or after the selected day, rebuilt by filiteByDate.
     */
    private ArrayList<CalendarEve> mSelectedActList = new ArrayList<CalendarEve>();
    private String mSelectedType = SELECTED_EVE;
    /**
     * Set when a month swipe starts a load and cleared when either load completes or fails.
     */
    private boolean isDoingRefresh = false;
    private String[] mMonthText;
    /**
     * Page number and size for the center-log request; callers reset pageCount to 1 before a fresh
     * load, and a page-1 response replaces the list instead of appending to it.
     */
    private int pageCount = 1;
    private final int pageSize = 10;
    private boolean isOnChangeMonth;
    private boolean scrollDown = false;
    private boolean hasNext = false;
    /**
     * Message codes handled by mHandler: mark event hints, clear hints for the log tab, reload
     * logs from page 1, reload the month's events, and check announcements.
     */
    private static final int MSG_REFRESH_CALENDAR_ACT = 1022;
    private static final int MSG_REFRESH_CALENDAR_LOG = 1023;
    private static final int MSG_REFRESH_CALENDAR_CENTER_LOG = 1024;
    private static final int MSG_REFRESH_CALENDAR_EVENT = 1025;
    private static final int MSG_CHECK_ANNOUNCEMENT = 1026;
    private boolean mReceiverTag = false;
    /**
     * Busy flags that make getActivityData and getCenterLogData return at once while their own
     * request is still out; each is cleared in that request's onCompleted or onFailed.
     */
    private boolean isDoingRefreshEve = false;
    private boolean isDoingRefreshLog = false;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Month and year last loaded for each tab, recorded when a load completes; switchInfo compares
     * them with the selected month to decide whether to load again.
     */
    private int logSelectMonth;
    private int logSelectYear;
    private int eveSelectMonth;
    private int eveSelectYear;
    private boolean isClickSignBtn;

    /**
     * Extras for the sign-in time card: the scheduled date-time, a status code (1 late, 0 no
     * punch), attendance type 0, and the status text. signInfo writes them only in those two cases
     * and never resets them; in every other case it hides the button that would send them.
     */
    private String normalTime = "";
    private int status = -1;
    private int attendanceType = -1;
    private String errorStatus;

    /**
     * Same extras for the sign-out time card: status 2 for leaving early, 0 for no punch,
     * attendance type 1.
     */
    private String normalTimeOut = "";
    private int statusOut = -1;
    private int attendanceTypeOut = -1;
    private String errorStatusOut;

    /**
     * Every possible day of a month, passed to removeTaskHints to clear all day hints at once.
     */
    private List<Integer> dateList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);

    /**
     * Runs once the views are bound. It sets up the tab listener and calendar, loads event types,
     * clears any day hints, and loads the current month. The punch button appears only when the
     * saved canpunch flag is true.
     */
    @Override
    protected void onBindFinish() {
        setCheckEventToShowInfo();
        initView();
        getEventType();
        slSchedule.removeTaskHints(dateList);
        getActivityData();
        if (SharePrefUtils.getBoolean("canpunch")) {
            tv_agree.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_attendance;
    }

    /**
     * The receiver is registered once, and announcements are rechecked on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mReceiverTag) {
            IntentFilter appSetFilter = new IntentFilter();
            appSetFilter.addAction("com.taidii.teacher.calendar_center_log_refresh");
            appSetFilter.addAction("com.taidii.teacher.calendar_event_refresh");
            getActivity().registerReceiver(mReceiver, appSetFilter);
            mReceiverTag = true;
        }
        // Posted through the handler instead of called directly, so the announcement request
        // starts after this callback returns; it runs on every resume.
        mHandler.sendEmptyMessage(MSG_CHECK_ANNOUNCEMENT);
    }

    /**
     * Hooks the calendar's click and month-swipe listeners, builds the shared loading dialog, and
     * seeds the selected date and both tabs' loaded month with today.
     */
    private void initView() {
        slSchedule.setOnCalendarClickListener(this);
        slSchedule.setOnCalendarMonthScrolledListener(new OnCalendarMonthScrolledListener() {
            @Override
            public void onMonthPageChanged(int year, int month, int day) {
                // A swipe to another month moves the selected date and title, then reloads only
                // the visible tab; the log tab restarts from page 1.
                setCurrentSelectDate(year, month, day);
                resetMainTitleDate(year, month, day);
                isDoingRefresh = true;
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    pageCount = 1;
                    getCenterLogData();
                }
            }
        });
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(act)
                .loadText(getResources().getString(R.string.please_wait))
                .build();
        mMonthText = getResources().getStringArray(R.array.calendar_month);
        Calendar calendar = Calendar.getInstance();
        int cur_year = calendar.get(Calendar.YEAR);
        int cur_month = calendar.get(Calendar.MONTH);
        int cur_date = calendar.get(Calendar.DATE);
        setCurrentSelectDate(cur_year, cur_month, cur_date);
        resetMainTitleDate(cur_year, cur_month, cur_date);
        eveSelectMonth = cur_month;
        eveSelectYear = cur_year;
        logSelectMonth = cur_month;
        logSelectYear = cur_year;
        Utils.expandViewTouchDelegate(iv_icon_anno, 20, 20, 20, 20);

    }

    /**
     * Asks the server whether the user may edit calendar events. Status "1" or "0" is saved as
     * "true" or "false"; any other answer leaves the saved value as it was. The add button then
     * shows for principals or when the saved value is "true".
     */
    private void getPermission() {
        HttpManager.get(ConstantValues.API_HOST + "/api/app/permissions/calendar_event/update/?token=" + GlobalParams.token, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String content) {
                JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {

                if (result != null && result.equals("1")) {
                    SharePrefUtils.saveString("calendar_permission", "true");
                } else if (result != null && result.equals("0")) {
                    SharePrefUtils.saveString("calendar_permission", "false");
                }
                if (GlobalParams.currentUser.getType().equals("Principal")
                        || SharePrefUtils.getString("calendar_permission").equals("true")) {
                    bt_calendar_add_act.setVisibility(View.VISIBLE);
                } else {
                    bt_calendar_add_act.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setCheckEventToShowInfo() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchInfo(checkedId);
            }
        });
    }

    /**
     * The event tab loads again when its list is empty or the selected month differs from the one
     * last loaded for it, and always re-marks its hints. The log tab first posts the hint-clearing
     * message, then loads under the same test.
     */
    private void switchInfo(int checkedId) {
        switch (checkedId) {
            case R.id.rb_act:
                mSelectedType = SELECTED_EVE;
                if (mCalendarActListr.size() == 0 || ((mCurrentSelectYear - eveSelectYear) != 0 || (mCurrentSelectMonth - eveSelectMonth) != 0)) {
                    getActivityData();
                }
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                break;
            case R.id.rb_log:
                mSelectedType = SELECTED_LOG;
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                if (mCalendarLogListr.size() == 0 || ((mCurrentSelectYear - logSelectYear) != 0 || (mCurrentSelectMonth - logSelectMonth) != 0)) {
                    getCenterLogData();
                }
                break;
        }
    }

    @OnClick({R.id.tv_select_date, R.id.img_select_left, R.id.img_select_right, R.id.bt_calendar_add_act,
            R.id.tv_refuse_detail, R.id.iv_icon_anno, R.id.ll_07, R.id.ll_08, R.id.ll_13, R.id.ll_11, R.id.tv_agree,
            R.id.ll_12, R.id.iv_qrcode, R.id.time_card, R.id.time_card_out
    })
    void click(View v) {
        switch (v.getId()) {
            // Left arrow steps the month back with wrap: from month 0 it goes to month 11 of the
            // previous year. Only the log tab loads here.
            case R.id.img_select_left:
                isOnChangeMonth = true;
                mCurrentSelectMonth--;
                if (mCurrentSelectMonth < 0) {
                    mCurrentSelectYear--;
                    mCurrentSelectMonth = 11;
                }
                mcvCalendar.setToLastMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                if (mSelectedType.equals(SELECTED_LOG)) {
                    getCenterLogData();
                }
                break;
            // Right arrow steps forward with wrap: month 11 becomes month 0 of the next year.
            // Again only the log tab loads here.
            case R.id.img_select_right:
                isOnChangeMonth = true;
                mCurrentSelectMonth++;
                if (mCurrentSelectMonth > 11) {
                    mCurrentSelectYear++;
                    mCurrentSelectMonth = 0;
                }
                mcvCalendar.setToNextMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                if (mSelectedType.equals(SELECTED_LOG)) {
                    getCenterLogData();
                }
                break;
            case R.id.bt_calendar_add_act:
                showAddActivityAlert();
                break;

            case R.id.tv_select_date:
                showTimePicker();
                break;

            case R.id.iv_icon_anno:
                openActivity(AnnouncementActivity.class);
                break;
            case R.id.ll_07:
                openActivity(NewAddLeave2Activity.class);
                break;
            case R.id.ll_08:
                openActivity(WorkOvertimeApplyActivity.class);
                break;
            case R.id.ll_13:
                openActivity(ChangeWorkActivity.class);
                break;
            case R.id.ll_11:
                openActivity(WorkExchangeApplyActivity.class);
                break;
            case R.id.tv_agree:
                openActivity(SignInActivity.class);
                break;
            case R.id.tv_refuse_detail://考勤规则
                openActivity(MyAttendanceRuleActivity.class);
                break;
            // Opens the QR scanner with isAtt set, so the scan is marked as an attendance scan.
            case R.id.iv_qrcode:
                Intent intent = new Intent();
                intent.setClass(act, ScanQRCodeActivity.class);
                intent.putExtra("isAtt", true);
                startActivity(intent);
                break;
            case R.id.ll_12:
                showToast(getResources().getString(R.string.hint_time));
                break;
            // Each time-card button passes the extras signInfo last stored for its side; before
            // any late, early or missing punch they still hold the -1 codes and empty time.
            case R.id.time_card:
                Intent addCard = new Intent();
                addCard.setClass(act, TimeCardAddActivity.class);
                addCard.putExtra("status", errorStatus);
                addCard.putExtra("time", normalTime);
                addCard.putExtra("timeCard", status);
                addCard.putExtra("attendanceType", attendanceType);
                startActivity(addCard);
                break;
            case R.id.time_card_out:
                Intent addCardOut = new Intent();
                addCardOut.setClass(act, TimeCardAddActivity.class);
                addCardOut.putExtra("status", errorStatusOut);
                addCardOut.putExtra("time", normalTimeOut);
                addCardOut.putExtra("timeCard", statusOut);
                addCardOut.putExtra("attendanceType", attendanceTypeOut);
                startActivity(addCardOut);
                break;

        }
    }

    /**
     * 新增活动时显示选择类型弹框
     */
    private void showAddActivityAlert() {
        // Bottom sheet listing the default event types in a four-column grid. Tapping one opens
        // CalendarAddActivity with that type's color, title and id and closes the sheet.
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(act)
                .inflate(R.layout.layout_window_show, null);
        // Each cell is a quarter of the screen width, cached in preferences under phoneWidth. 0
        // means not yet cached; for example, a 1080-pixel-wide screen stores 270.
        int phoneWidth = SharePrefUtils.getInt("phoneWidth");
        if (phoneWidth == 0) {
            int width = ViewUtils.getScreenWidth(act);
            phoneWidth = width / 4;
            SharePrefUtils.saveInt("phoneWidth", width / 4);
        }
        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(act, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        AddEventAdapter adapter = new AddEventAdapter(act, eventTypes, phoneWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(act, CalendarAddActivity.class);
                intent.putExtra("calendar_activity_event", true);
                intent.putExtra("calendar_activity_color", eventTypes.get(position).getColor());
                intent.putExtra("calendar_activity_title", eventTypes.get(position).getTitle());
                intent.putExtra("calendar_activity_type", eventTypes.get(position).getId());
                startActivity(intent);
                mEventDialog.dismiss();
            }
        });

        ImageView cancelBtn = (ImageView) linearLayout.findViewById(R.id.btn_cancle);
        Utils.expandViewTouchDelegate(cancelBtn, 10, 10, 50, 10);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(linearLayout);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with unspecified specs (0, 0) yields the content's natural height, which
        // becomes the window height; the width is the full display width.
        linearLayout.measure(0, 0);
        lp.height = linearLayout.getMeasuredHeight(); // 高度
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();

    }

    /**
     * 显示编辑日志弹框
     */
    private void showAddEventAlert() {
        // Prompts for log text; empty input only closes the dialog, otherwise creatCenterLog posts
        // it.
        EditDialog.Builder mBuilder = new EditDialog.Builder(act);
        mBuilder.setSubmitButton(R.string.submit, new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String editText) {
                if (!TextUtils.isEmpty(editText)) {
                    creatCenterLog(editText);
                }
                dialog.dismiss();
            }
        });
        EditDialog mEditDialog = mBuilder.create();
        mEditDialog.show();
    }

    /**
     * Year-and-month picker limited to the range from DateUtil. Picking a month jumps the calendar
     * there and reloads whichever tab is visible.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The picked date is formatted, then sliced: characters 0-4 give the year, 5-7 the
                // one-based month, and 8-10 the day. March gives "03", stored as month index 2.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timeStr = simpleDateFormat.format(date);
                // Runs before setCurrentSelectDate, so the calendar gets the previously selected
                // month and year alongside the new target. The day argument comes from the
                // calendar field created with the fragment.
                mcvCalendar.setToSomedayToView(Integer.valueOf(timeStr.substring(0, 4)),
                        Integer.valueOf(timeStr.substring(5, 7)) - 1,
                        calendar.get(Calendar.DATE),
                        mCurrentSelectMonth,
                        mCurrentSelectYear);
                resetMainTitleDate(Integer.valueOf(timeStr.substring(0, 4)),
                        Integer.valueOf(timeStr.substring(5, 7)) - 1, Integer.valueOf(timeStr.substring(8, 10)));
                setCurrentSelectDate(Integer.valueOf(timeStr.substring(0, 4)),
                        Integer.valueOf(timeStr.substring(5, 7)) - 1, Integer.valueOf(timeStr.substring(8, 10)));
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                    getCenterLogData();
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))//起始终止年月日设定
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * A tapped day becomes the selected date and its punch details load. The date is sent as
     * yyyy-MM-dd with zero padding: month index 2 and day 5 end in "-03-05". signInfo's
     * onCompleted closes the dialog shown here.
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        LogUtils.d("zkf onClickDate    ..." + year + month + day);
        setCurrentSelectDate(year, month, day);
        resetMainTitleDate(year, month, day);
        String month2 = String.valueOf(mCurrentSelectMonth + 1);
        String date2 = String.valueOf(mCurrentSelectDay);
        String dateStr = year + "-" + (month2.length() == 1 ? "0" + month2 : month2) + "-" + (date2.length() == 1 ? "0" + date2 : date2);
        shapeLoadingDialog.show();//展示圈圈
        signInfo(dateStr);
    }

    @Override
    public void onPageChange(int year, int month, int day) {

    }

    /**
     * Loads the punch overview for one yyyy-MM-dd day and sends the cookie for the API host
     * explicitly; if building that header throws, the request goes out without it. The response
     * fills the sign-out side first, then sign-in: labels, colors, whether each time-card button
     * shows, and the extras it will pass.
     */
    private void signInfo(String date) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", date);
        ArrayMap<String, String> mapData = new ArrayMap<>();
        try {
            mapData.put("Cookie", HttpManager.cookieHeader(getActivity(), ConstantValues.API_HOST + "/api/attendance/punch_overview/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/attendance/punch_overview/", mapData, params, getActivity(), new HttpManager.OnResponse<SignInfo>() {

            @Override
            public SignInfo analyseResult(String response) {
                return JsonUtils.fromJson(response, SignInfo.class);
            }

            @Override
            public void onSuccess(final SignInfo result) {
                if (result != null && result.getData() != null) {
                    // The sign-out block runs only when the response has a sign-out entry; the
                    // combined work-hours line also needs a sign-in entry.
                    if (null != result.getData().getSign_out()) {
                        if (null != result.getData().getSign_in())
                            date_go.setText(String.format(getResources().getString(R.string.date_go), result.getData().getSign_in().getSchedule_time(), result.getData().getSign_out().getSchedule_time()));
                        dateSignOut.setText(result.getData().getSign_out().getSchedule_time());
                        // Schedule times arrive as HH:mm. Appending ":00" puts the sign-out
                        // deadline at the start of that minute: with 18:00, a punch at 18:00:00 or
                        // later is normal.
                        signOutTime = result.getData().getSign_out().getSchedule_time() + ":00";
                        try {
                            // Both schedule and punch are placed on today's date whatever day is
                            // selected, so only the time of day is compared.
                            signOutTimeLong = timeFormat.parse(format.format(new Date()) + " " + signOutTime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(result.getData().getSign_out().getPunch_time())) {
                            signOut.setText(getResources().getString(R.string.attendance_out_work));
                            long l = 0;
                            try {
                                // The punch must parse as HH:mm:ss. If it does not, l stays 0,
                                // below any parsed deadline, so the punch counts as early.
                                l = timeFormat.parse(format.format(new Date()) + " " + result.getData().getSign_out().getPunch_time()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // At or after the scheduled time the punch is normal and no time card
                            // shows. Earlier, the side is highlighted and the card appears with
                            // status 2, type 1, the scheduled date-time and the early-leave text.
                            if (l >= signOutTimeLong) {
                                timeCardOut.setVisibility(View.GONE);
                                signOut.setTextColor(getResources().getColor(R.color.color_262626));
                                signOutInfo.setTextColor(getResources().getColor(R.color.color_999999));
                                // substring(0, 5) keeps the HH:mm part of the punch time, and the
                                // upload type follows in the label.
                                signOutInfo.setText(getResources().getString(R.string.attendance_normal) + " (" + result.getData().getSign_out().getPunch_time().substring(0, 5) + ") " + result.getData().getSign_out().getUpload_type());
                            } else {
                                timeCardOut.setVisibility(View.VISIBLE);
                                signOut.setTextColor(getResources().getColor(R.color.theme_color));
                                signOutInfo.setTextColor(getResources().getColor(R.color.theme_color));
                                signOutInfo.setText(getResources().getString(R.string.attendance_pre_back) + " (" + result.getData().getSign_out().getPunch_time().substring(0, 5) + ") " + result.getData().getSign_out().getUpload_type());
                                statusOut = 2;
                                attendanceTypeOut = 1;
                                normalTimeOut = date + " " + dateSignOut.getText().toString().trim();
                                errorStatusOut = getResources().getString(R.string.attendance_pre_back) + " (" + result.getData().getSign_out().getPunch_time().substring(0, 5) + ") ";
                            }


                        } else {
                            // No sign-out punch: the selected day and today are compared as SQL
                            // dates, which need yyyy-MM-dd text. Future days and today stay
                            // neutral. A past day with a scheduled time gets the time card with
                            // status 0. A past day without one stays neutral.
                            Date signd = java.sql.Date.valueOf(date);
                            Date sings = java.sql.Date.valueOf(format.format(new Date()));
                            if (signd.after(sings)) {
                                timeCardOut.setVisibility(View.GONE);
                                signOut.setTextColor(getResources().getColor(R.color.color_262626));
                                signOutInfo.setTextColor(getResources().getColor(R.color.color_999999));
                            } else if (signd.equals(sings)) {
                                timeCardOut.setVisibility(View.GONE);
                                signOut.setTextColor(getResources().getColor(R.color.color_262626));
                                signOutInfo.setTextColor(getResources().getColor(R.color.color_999999));
                            } else if (!TextUtils.isEmpty(result.getData().getSign_out().getSchedule_time())) {
                                timeCardOut.setVisibility(View.VISIBLE);
                                attendanceTypeOut = 1;
                                statusOut = 0;
                                errorStatusOut = signOutInfo.getText().toString().trim() + " (" + dateSignOut.getText().toString().trim() + ") ";
                                normalTimeOut = date + " " + dateSignOut.getText().toString().trim();
                                signOut.setTextColor(getResources().getColor(R.color.theme_color));
                                signOutInfo.setTextColor(getResources().getColor(R.color.theme_color));
                            } else {
                                timeCardOut.setVisibility(View.GONE);
                                signOut.setTextColor(getResources().getColor(R.color.color_262626));
                                signOutInfo.setTextColor(getResources().getColor(R.color.color_999999));
                            }
                            signOut.setText(getResources().getString(R.string.attendance_out_work));
                            signOutInfo.setText(getResources().getString(R.string.attendance_no_work));


                        }
                    }
                    if (null != result.getData().getSign_in()) {
                        dateSignIn.setText(result.getData().getSign_in().getSchedule_time());
                        // Sign-in allows the whole scheduled minute: 08:30 becomes 08:30:59, so a
                        // punch at 08:30:40 is normal and 08:31:00 is late.
                        signInTime = result.getData().getSign_in().getSchedule_time() + ":59";
                        try {
                            signInTimeLong = timeFormat.parse(format.format(new Date()) + " " + signInTime).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(result.getData().getSign_in().getPunch_time())) {
                            signIn.setText(getResources().getString(R.string.attendance_in_work));
                            long l = 0;
                            try {
                                // If the punch fails to parse, l stays 0, which is not later than
                                // the deadline, so the sign-in counts as normal.
                                l = timeFormat.parse(format.format(new Date()) + " " + result.getData().getSign_in().getPunch_time()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // At or before the deadline the sign-in is normal. Later, the card
                            // shows with status 1, type 0, the scheduled date-time and the late
                            // text.
                            if (l <= signInTimeLong) {
                                timeCard.setVisibility(View.GONE);
                                signIn.setTextColor(getResources().getColor(R.color.color_262626));
                                signInInfo.setTextColor(getResources().getColor(R.color.color_999999));
                                signInInfo.setText(getResources().getString(R.string.attendance_normal) + " (" + result.getData().getSign_in().getPunch_time().substring(0, 5) + ") " + result.getData().getSign_in().getUpload_type());
                            } else {
                                timeCard.setVisibility(View.VISIBLE);
                                signIn.setTextColor(getResources().getColor(R.color.theme_color));
                                signInInfo.setTextColor(getResources().getColor(R.color.theme_color));
                                signInInfo.setText(getResources().getString(R.string.attendance_later) + " (" + result.getData().getSign_in().getPunch_time().substring(0, 5) + ") " + result.getData().getSign_in().getUpload_type());
                                status = 1;
                                attendanceType = 0;
                                normalTime = date + " " + dateSignIn.getText().toString().trim();
                                errorStatus = getResources().getString(R.string.attendance_later) + " (" + result.getData().getSign_in().getPunch_time().substring(0, 5) + ") ";
                            }


                        } else {
                            // The no-punch labels are set before the date checks, so errorStatus
                            // below takes that text followed by the scheduled time.
                            signIn.setText(getResources().getString(R.string.attendance_in_work));
                            signInInfo.setText(getResources().getString(R.string.attendance_no_work));
                            Date signd = java.sql.Date.valueOf(date);
                            Date sings = java.sql.Date.valueOf(format.format(new Date()));
                            if (signd.after(sings)) {
                                timeCard.setVisibility(View.GONE);
                                signIn.setTextColor(getResources().getColor(R.color.color_262626));
                                signInInfo.setTextColor(getResources().getColor(R.color.color_999999));
                            } else if (signd.equals(sings)) {
                                timeCard.setVisibility(View.GONE);
                                signIn.setTextColor(getResources().getColor(R.color.color_262626));
                                signInInfo.setTextColor(getResources().getColor(R.color.color_999999));
                            } else if (!TextUtils.isEmpty(result.getData().getSign_in().getSchedule_time())) {
                                timeCard.setVisibility(View.VISIBLE);
                                attendanceType = 0;
                                status = 0;
                                errorStatus = signInInfo.getText().toString().trim() + " (" + dateSignIn.getText().toString().trim() + ") ";
                                normalTime = date + " " + dateSignIn.getText().toString().trim();
                                signIn.setTextColor(getResources().getColor(R.color.theme_color));
                                signInInfo.setTextColor(getResources().getColor(R.color.theme_color));
                            } else {
                                timeCard.setVisibility(View.GONE);
                                signIn.setTextColor(getResources().getColor(R.color.color_262626));
                                signInInfo.setTextColor(getResources().getColor(R.color.color_999999));
                            }

                        }
                    }
                }


            }

            @Override
            public void onFailed(int code, String msg, String body) {
                super.onFailed(code, msg, body);
            }


            @Override
            public void onErrorMsgBody(String errorMsg) {
                super.onErrorMsgBody(errorMsg);
            }


            @Override
            public void onStart() {
                super.onStart();
            }

            // Closes the shared loading dialog, whichever caller opened it, and makes it
            // cancelable again.
            @Override
            public void onCompleted() {
                super.onCompleted();
                shapeLoadingDialog.dismiss();
                shapeLoadingDialog.setCancelable(true);
            }
        });
    }


    /**
     * Title shows the year and the localized month name; cur_month indexes the calendar_month
     * array, so it must be 0 to 11.
     */
    public void resetMainTitleDate(int cur_year, int cur_month, int curDate) {
        tv_select_date.setText(getResources().getString(R.string.txt_calendar_title, String.valueOf(cur_year), String.valueOf(mMonthText[cur_month])));
    }

    private void setCurrentSelectDate(int mCurrentSelectYear, int mCurrentSelectMonth, int mCurrentSelectDay) {
        this.mCurrentSelectYear = mCurrentSelectYear;
        this.mCurrentSelectMonth = mCurrentSelectMonth;
        this.mCurrentSelectDay = mCurrentSelectDay;

    }

    /**
     * 获取当月考勤日历
     */
    private void getActivityData() {
        // Loads the selected month's attendance calendar, with the month sent as MM-yyyy: month
        // index 2 gives month=03- followed by the year. It returns at once while a previous load
        // is running, and empties items_eve before the request.
        if (isDoingRefreshEve) {
            return;
        }
        isDoingRefreshEve = true;
        items_eve.clear();
        StringBuffer urlBuffer = new StringBuffer();
        String month = String.valueOf(mCurrentSelectMonth + 1);//获取的月份
        month = month.length() == 1 ? "0" + month : month;
        HttpManager.get(urlBuffer.append(ConstantValues.API_HOST).append("/api/app/teacher_attendance/attendance_calendar/?month=").append(month).append("-").append(mCurrentSelectYear).toString(), this, new HttpManager.OnResponse<ArrayList<CalendarEve>>() {

            @Override
            public void onStart() {
                shapeLoadingDialog.show();
            }

            @Override
            public void onCompleted() {
                shapeLoadingDialog.dismiss();
                // Recording the loaded month lets switchInfo skip a reload. onFailed does not
                // record it, so the next tab switch tries again.
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                eveSelectMonth = mCurrentSelectMonth;
                eveSelectYear = mCurrentSelectYear;
                isDoingRefreshEve = false;
            }

            @Override
            public void onFailed(int code, String msg, String body) {
                shapeLoadingDialog.dismiss();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                isDoingRefreshEve = false;
            }

            @Override
            public ArrayList<CalendarEve> analyseResult(String content) {
                ArrayList<CalendarEve> result = new ArrayList<CalendarEve>();
                JSONObject mJson = null;
                try {
                    mJson = new JSONObject(content);
                    Iterator<String> articles = mJson.keys();
                    while (articles.hasNext()) {
                        String key = "" + articles.next();

                        // Only abnormal_list is read. Its day strings are merged with the leave
                        // start dates in items_leave, and duplicates are dropped through a
                        // HashSet, which does not keep order. The merged list replaces items_eve,
                        // the handler then marks those days, and the selected day's punch details
                        // are reloaded.
                        if (key.equals("abnormal_list")) {
                            String list = mJson.getString(key);
                            String[] langList = JsonUtils.fromJson(new JsonParser().parse(list).getAsJsonArray(), String[].class);
                            List<String> items_eveData = new ArrayList<>();
                            items_eveData.addAll(Arrays.asList(langList));
                            items_eveData.addAll(items_leave);
                            items_eve = new ArrayList<>(new HashSet<String>(items_eveData));
                            mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                            String month2 = String.valueOf(mCurrentSelectMonth + 1);
                            String date2 = String.valueOf(mCurrentSelectDay);
                            month2 = month2.length() == 1 ? "0" + month2 : month2;
                            date2 = date2.length() == 1 ? "0" + date2 : date2;
                            String dateStr = mCurrentSelectYear + "-" + month2 + "-" + date2;

                            signInfo(dateStr);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;
            }


            @Override
            public void onSuccess(ArrayList<CalendarEve> result) {
                // A non-empty list replaces the month's entries, adds a marker entry for each day
                // in items_eve, sorts by start and rebuilds the selected-day list; an empty one
                // clears both lists.
                if (result != null && result.size() > 0) {
                    mCalendarActListr.clear();
                    mCalendarActListr.addAll(result);
                    insertDateData(items_eve);
                    sortActivityListEventByTime();
                    filiteByDate();
                } else {
                    int size = mSelectedActList.size();
                    mSelectedActList.clear();
                    mCalendarActListr.clear();
                }
            }
        });
    }


    /**
     * Keeps entries whose start day is on or after the selected day by comparing yyyyMMdd numbers.
     * With month index 2 and day 5, the selected value ends in 0305; an entry starting on the 4th
     * gives a negative difference and is dropped. mSelectedActList is replaced only when something
     * remains.
     */
    private void filiteByDate() {
        // mSelectedType only ever holds one of the two constants, so this identity test agrees
        // with equals.
        if (mSelectedType == SELECTED_EVE) {
            ArrayList<CalendarEve> mShowEveList = new ArrayList<CalendarEve>();
            mShowEveList.addAll(mCalendarActListr);
            String month = String.valueOf(mCurrentSelectMonth + 1);
            String date = String.valueOf(mCurrentSelectDay);
            month = month.length() == 1 ? "0" + month : month;
            date = date.length() == 1 ? "0" + date : date;
            long currentLong = Long.parseLong(String.valueOf(mCurrentSelectYear) + month + date);
            for (CalendarEve eve : mCalendarActListr) {
                // Removing -, :, T and Z leaves the start as digits whose first eight are
                // yyyyMMdd; a start with fewer than eight characters left makes substring throw.
                String eveDate = eve.getDate_start().replace("-", "").replace(":", "").replace("T", "").replace("Z", "").substring(0, 8);
                long diffLong = Long.parseLong(eveDate) - currentLong;
                if (diffLong < 0) {
                    mShowEveList.remove(eve);
                }
            }
            if (mShowEveList.size() > 0) {
                if (mSelectedActList.size() > 0) {
                    int s = mSelectedActList.size();
                    mSelectedActList.clear();
                }
                mSelectedActList.addAll(mShowEveList);
            }
        }
    }


    /**
     * Adds one marker entry per abnormal or leave day, with time type 1, which the sort comparator
     * passes on to DateUtil.
     */
    private void insertDateData(List<String> items_eve) {
        for (String s : items_eve) {
            CalendarEve eve = new CalendarEve();
            eve.setDate_start(s);
            eve.setTimeType(1);
            mCalendarActListr.add(eve);
        }

    }

    /**
     * Requests one page of center logs up to the selected day, with page, page_siz and
     * end=yyyy-MM-dd. It returns at once while a log request is out, and the loading dialog cannot
     * be cancelled until the request ends.
     */
    private void getCenterLogData() {
        if (isDoingRefreshLog) {
            return;
        }
        isDoingRefreshLog = true;
        String month = String.valueOf(mCurrentSelectMonth + 1);
        String date = String.valueOf(mCurrentSelectDay);
        month = month.length() == 1 ? "0" + month : month;
        date = date.length() == 1 ? "0" + date : date;
        StringBuffer stringBuffer = new StringBuffer();
        HttpManager.get(stringBuffer.append(ConstantValues.API_HOST).append("/api/calendarevent/centerlog/").append("?page=").append(pageCount).append("&page_siz=").append(pageSize).append("&end=").append(mCurrentSelectYear).append("-").append(month).append("-").append(date).toString(), this, new HttpManager.OnResponse<ArrayList<CalendarLog>>() {

            @Override
            public void onStart() {
                shapeLoadingDialog.show();
                shapeLoadingDialog.setCancelable(false);
            }

            @Override
            public void onCompleted() {
                shapeLoadingDialog.dismiss();
                shapeLoadingDialog.setCancelable(true);
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                logSelectMonth = mCurrentSelectMonth;
                logSelectYear = mCurrentSelectYear;
                isDoingRefreshLog = false;
            }

            @Override
            public void onFailed(int code, String msg, String body) {
                shapeLoadingDialog.dismiss();
                shapeLoadingDialog.setCancelable(true);
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                isDoingRefreshLog = false;
            }

            @Override
            public ArrayList<CalendarLog> analyseResult(String content) {
                ArrayList<CalendarLog> result = new ArrayList<CalendarLog>();
                JSONObject mJson = null;
                try {
                    mJson = new JSONObject(content);
                    Iterator<String> articles = mJson.keys();
                    while (articles.hasNext()) {
                        String key = "" + articles.next();
                        // date_list strings are added after removeAll, so each date appears once
                        // and moves to the end. paginate is skipped. Any other key must hold an
                        // array of logs, which is appended to the result.
                        if (key.equals("date_list")) {
                            String list = mJson.getString(key);
                            String[] langList = JsonUtils.fromJson(new JsonParser().parse(list).getAsJsonArray(), String[].class);
                            List<String> items_log_dateData = new ArrayList<>();
                            items_log_dateData.addAll(Arrays.asList(langList));
                            items_log.removeAll(items_log_dateData);
                            items_log.addAll(items_log_dateData);
                        } else if (key.equals("paginate")) {
                            // 分页信息不处理
                        } else {
                            String list = mJson.getString(key);
                            CalendarLog[] logs = JsonUtils.fromJson(new JsonParser().parse(list).getAsJsonArray(), CalendarLog[].class);
                            result.addAll(Arrays.asList(logs));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return result;

            }


            @Override
            public void onSuccess(ArrayList<CalendarLog> result) {
                // The hint message is posted first, whatever the result. hasNext is true whenever
                // the page returned any logs.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                if (result != null && result.size() > 0) {
                    // Page 1 replaces the list; later pages append after the marker entries for
                    // their dates, and the whole list is re-sorted.
                    if (pageCount == 1) {
                        mCalendarLogListr.clear();
                    }
                    insertCenterLogDateData(items_log);
                    mCalendarLogListr.addAll(result);
                    sortActivityListCenterLogByTime();
                    hasNext = true;
                } else {
                    if (pageCount == 1) {
                        mCalendarLogListr.clear();
                    }
                    hasNext = false;
                }
            }
        });
    }

    /**
     * Adds a marker entry with time type 1 for each date string, except one whose first ten
     * characters match the day of the last entry already in the list, so that day gets no second
     * marker. With an empty list, date stays empty and every string gets a marker.
     */
    private void insertCenterLogDateData(List<String> items_log) {
        String date = "";

        if (mCalendarLogListr.size() > 0) {
            String dateTime = mCalendarLogListr.get(mCalendarLogListr.size() - 1).getCreatetime();
            date = dateTime.substring(0, 10);
        }
        for (String s : items_log) {
            CalendarLog log = new CalendarLog();
            if (!s.substring(0, 10).equals(date)) {
                log.setCreatetime(s);
                log.setTimeType(1);
                mCalendarLogListr.add(log);
            }

        }
        // The loop reads the parameter and this line empties the field; the only caller passes the
        // field itself, so both are the same list, and clearing after the loop keeps it from
        // changing mid-iteration.
        this.items_log.clear();


    }


    /**
     * Day strings: abnormal and leave days for the event tab, pending date_list entries for logs,
     * and leave start dates from transforData.
     */
    private List<String> items_eve = new ArrayList<>();
    private List<String> items_log = new ArrayList<>();
    private List<String> items_leave = new ArrayList<>();


    /**
     * For the event tab, adds a hint on each listed day; for the log tab, clears hints for days 1
     * to 31. A null or empty list does nothing, so existing hints stay.
     */
    private void handleDateTimeRsp(List<String> dateList, String str) {

        if (dateList != null && dateList.size() > 0 && str.equals(SELECTED_EVE)) {

            for (String date : dateList) {
                // Takes the two characters after the last '-': a string ending in "-03-05" gives
                // "05". A leading zero is dropped so it parses as 5; strings such as "10" or "20"
                // do not start with 0 and stay whole.
                String datetime = date.substring(date.lastIndexOf("-") + 1, date.lastIndexOf("-") + 3);
                if (((datetime).contains("0")) && (datetime).indexOf("0") == 0) {
                    datetime = (datetime).replace("0", "");
                }
                int day = Integer.parseInt(datetime);
                slSchedule.addTaskHint(day);
            }
        } else if (dateList != null && dateList.size() > 0 && str.equals(SELECTED_LOG)) {
            slSchedule.removeTaskHints(this.dateList);
        }
    }

    /**
     * Reloads event types, keeping only those flagged as default. The list is cleared first so
     * repeated calls do not duplicate entries; the response's data array is parsed into DataBean
     * objects.
     */
    private void getEventType() {
        if (eventTypes.size() > 0) {
            eventTypes.clear();
        }
        String url = new StringBuffer().append(ConstantValues.API_HOST).append("/api/calendarevent/eventtype/").toString();
        HttpManager.get(url, null, this, new HttpManager.OnResponse<ArrayList<EventType.DataBean>>() {
            @Override
            public ArrayList<EventType.DataBean> analyseResult(String content) {

                List<EventType.DataBean> list = Arrays.asList(JsonUtils.fromJson(new JsonParser().parse(content).getAsJsonObject().get("data").getAsJsonArray(), EventType.DataBean[].class));
                return new ArrayList<>(list);
            }

            @Override
            public void onSuccess(ArrayList<EventType.DataBean> result) {
                if (result != null && result.size() > 0) {
                    for (EventType.DataBean d : result) {
                        if (d.isIs_default()) {
                            eventTypes.add(d);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a new log with an empty parent_log. Any non-empty status in the reply reloads the log
     * list from page 1 through the handler.
     */
    private void creatCenterLog(String content) {
        String url = ConstantValues.API_HOST + "/api/calendarevent/centerlog/";
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        data.addProperty("parent_log", "");
        HttpManager.post(url, data, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String content) {
                JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                if (jsonObject.has("status")) {
                    return jsonObject.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_CENTER_LOG);
                }
            }
        });
    }


    /**
     * Sorts the event list in place. In each start, T and Z become spaces; DateUtil then compares
     * the two starts, given each entry's time type and a final argument of 0. Synchronized on the
     * fragment.
     */
    private synchronized void sortActivityListEventByTime() {
        Collections.sort(mCalendarActListr, new Comparator<CalendarEve>() {
            @Override
            public int compare(CalendarEve date1, CalendarEve date2) {
                String date1Str = date1.getDate_start().replace("T", " ").replace("Z", " ");
                String date2Str = date2.getDate_start().replace("T", " ").replace("Z", " ");
                return DateUtil.isCalendarDateOneBigger(date1Str, date2Str, date1.getTimeType(), date2.getTimeType(), 0);
            }
        });
    }


    /**
     * Same ordering for logs by create time, passing 1 as the final argument to DateUtil.
     */
    private synchronized void sortActivityListCenterLogByTime() {
        Collections.sort(mCalendarLogListr, new Comparator<CalendarLog>() {
            @Override
            public int compare(CalendarLog date1, CalendarLog date2) {
                String date1Str = date1.getCreatetime().replace("T", " ").replace("Z", " ");
                String date2Str = date2.getCreatetime().replace("T", " ").replace("Z", " ");
                return DateUtil.isCalendarDateOneBigger(date1Str, date2Str, date1.getTimeType(), date2.getTimeType(), 1);
            }
        });
    }



    /**
     * Returns false so touches pass through unconsumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }


    /**
     * Unregisters the receiver only if onResume registered it, clearing the flag first so a later
     * call skips it. An IllegalArgumentException reporting "Receiver not registered" is ignored;
     * any other one is rethrown. Day hints are then cleared, with failures only logged.
     */
    @Override
    public void onDestroy() {
        if (mReceiverTag && mReceiver != null) {
            try {
                mReceiverTag = false;
                getActivity().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
        try {
            slSchedule.removeTaskHints(dateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns the two refresh broadcasts into handler messages: the log one reloads logs from page
     * 1, the event one reloads the month.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.taidii.teacher.calendar_center_log_refresh")) {
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_CENTER_LOG);
            } else if (intent.getAction().equals("com.taidii.teacher.calendar_event_refresh")) {
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_EVENT);
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment. Each code maps to one action, and other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_ANNOUNCEMENT:
                    getAnnounceMentData();
                    break;
                case MSG_REFRESH_CALENDAR_ACT:
                    handleDateTimeRsp(items_eve, SELECTED_EVE);
                    break;
                case MSG_REFRESH_CALENDAR_LOG:
                    // The log case also receives items_eve, so hints are cleared only while the
                    // event tab holds abnormal days.
                    handleDateTimeRsp(items_eve, SELECTED_LOG);
                    break;
                case MSG_REFRESH_CALENDAR_CENTER_LOG:
                    pageCount = 1;
                    getCenterLogData();
                    break;
                case MSG_REFRESH_CALENDAR_EVENT:
                    getActivityData();
                    break;

            }
        }
    };

    /**
     * Turns leave records into event entries with a fixed color and a localized type title
     * (Chinese when the saved device_launage ends with zh), the teacher name as title and the
     * leave type as description. Each start date also goes into items_leave, which getActivityData
     * merges into the abnormal days; items_leave is cleared first so it holds only this batch.
     */
    private List<CalendarEve> transforData(List<CalendarEve.LeaveBean> leaveBeans) {
        if (items_leave != null && items_leave.size() > 0) {
            items_leave.clear();
        }
        List<CalendarEve> result = new ArrayList<>();
        for (CalendarEve.LeaveBean bean : leaveBeans) {
            CalendarEve calendarEve = new CalendarEve();
            calendarEve.setDate_start(bean.getFrom_date());
            calendarEve.setDate_end(bean.getTo_date());
            CalendarEve.TypeBean tb = new CalendarEve.TypeBean();
            tb.setColor("#DDA225");
            if (SharePrefUtils.getString("device_launage").endsWith("zh")) {
                tb.setTitle("请假申请");
            } else
                tb.setTitle("Leave Application");
            calendarEve.setType(tb);
            calendarEve.setTitle(bean.getTeacher_name());
            calendarEve.setDescribe(bean.getLeave_type());
            calendarEve.setHalf_day(bean.getDay_type());
            result.add(calendarEve);
            items_leave.add(bean.getFrom_date());
        }
        return result;
    }

    /**
     * Requests the first notification page only to read total. A missing total gives null and
     * shows the no-data icon, as does 0; a positive total shows the notice icon.
     */
    private void getAnnounceMentData() {
        HttpManager.get(ConstantValues.API_HOST + "/api/calendarevent/notificationplus/?page=1&page_siz=10", this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, JsonElement> map : entrySet) {
                    if (map.getKey().equals("total")) {
                        return String.valueOf(jsonObject.get("total").getAsInt());
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(String result) {
                if (null == result) {
                    iv_icon_anno.setBackgroundResource(R.drawable.ic_announce_nodata);
                } else {
                    if (Integer.parseInt(result) > 0) {
                        iv_icon_anno.setBackgroundResource(R.drawable.ic_calendar_notice);
                    } else {
                        iv_icon_anno.setBackgroundResource(R.drawable.ic_announce_nodata);
                    }
                }

            }
        });
    }


    /**
     * Binds the annotated views to the layout the base class inflates; onDestroyView releases the
     * Unbinder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
