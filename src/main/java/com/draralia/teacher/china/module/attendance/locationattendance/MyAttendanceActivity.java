/*
 * Shows the user's attendance calendar, with two modes chosen by a radio group: events (calendar
 * events plus leave applications) and center logs. A selected year, month and day (zero-based
 * month) is shared by every loader: month arrows, the year-month picker, calendar page swipes and
 * date clicks update it, then either reload from the server through HttpManager or, for events in
 * the same month, filter the cached list locally. Busy flags stop overlapping requests per mode,
 * and the last loaded month per mode is remembered so a mode switch refetches only when needed.
 * Handler messages redraw calendar hint dots and trigger reloads, and a broadcast receiver
 * registered in onResume posts those reload messages.
 */
package com.draralia.teacher.china.module.attendance.locationattendance;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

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
import com.draralia.teacher.china.module.announcement.AnnouncementActivity;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.calendar.CalendarAddActivity;
import com.draralia.teacher.china.module.calendar.adapter.AddEventAdapter;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyAttendanceActivity extends BaseActivity implements OnCalendarClickListener, View.OnTouchListener {

    /**
     * Message codes for mHandler; the two broadcast actions and the center-log post also go
     * through these codes, so every reload runs from the handler.
     */
    private static final int MSG_REFRESH_CALENDAR_ACT = 1022;
    private static final int MSG_REFRESH_CALENDAR_LOG = 1023;
    private static final int MSG_REFRESH_CALENDAR_CENTER_LOG = 1024;
    private static final int MSG_REFRESH_CALENDAR_EVENT = 1025;
    private static final int MSG_CHECK_ANNOUNCEMENT = 1026;
    MonthCalendarView mcvCalendar;
    ImageView iv_icon_anno;
    CustomerButton bt_calendar_add_act;

    CustomerTextView tv_select_date;
    ImageView img_select_left;
    ImageView img_select_right;

    RadioGroup radioGroup;
    AppCompatRadioButton rb_log;
    AppCompatRadioButton rb_act;
    ImageView ivQrcode;
    ScheduleLayout slSchedule;
    private Calendar calendar = Calendar.getInstance();


    /**
     * Cached events for the loaded month, with date marker entries (timeType 1) mixed in and kept
     * sorted by start time.
     */
    private ArrayList<CalendarEve> mCalendarActListr = new ArrayList<>();
    /**
     * Cached center logs for the current query, with date marker entries mixed in; cleared
     * whenever page 1 is loaded.
     */
    private ArrayList<CalendarLog> mCalendarLogListr = new ArrayList<>();
    /**
     * Event types offered by the add dialog; only types flagged as default are kept.
     */
    private ArrayList<EventType.DataBean> eventTypes = new ArrayList<>();
    /**
     * Events on or after the selected day, taken from mCalendarActListr by filiteByDate.
     */
    private ArrayList<CalendarEve> mSelectedActList = new ArrayList<>();

    private String[] mMonthText;
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private static final String SELECTED_LOG = "selected_type_log";
    private static final String SELECTED_EVE = "selected_type_eve";
    /**
     * Mode flag read by every loader to decide between event and center-log handling; events are
     * the starting mode.
     */
    private String mSelectedType = SELECTED_EVE;
    /**
     * Set by the month-scroll listener before a reload and cleared again by both request
     * callbacks.
     */
    private boolean isDoingRefresh = false;
    /**
     * Page sent to the center-log API; reset to 1 before each fresh log query so onSuccess
     * replaces rather than appends.
     */
    private int pageCount = 1;
    //网络请求
    private final int pageSize = 10;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private boolean scrollDown = false;


    private boolean hasNext = false;
    /**
     * True while mReceiver is registered, so onResume registers it only once and onDestroy
     * unregisters only what was registered.
     */
    private boolean mReceiverTag = false;
    /**
     * Per-mode busy flags: a loader returns at once while its own request is still in flight, and
     * both completion and failure clear the flag.
     */
    private boolean isDoingRefreshEve = false;
    private boolean isDoingRefreshLog = false;

    /**
     * Month last loaded in event mode; switchInfo compares it with the current selection to decide
     * whether a refetch is needed.
     */
    private int eveSelectYear;
    private int eveSelectMonth;

    /**
     * Month last loaded in log mode, used the same way as the event pair.
     */
    private int logSelectYear;
    private int logSelectMonth;


    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * Set by the month arrows so the next onClickDate knows the date came from a month change
     * rather than a tap within the month.
     */
    private boolean isOnChangeMonth;
    /**
     * Every possible day of month, used to remove all hint dots at once in log mode.
     */
    private List<Integer> dateList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);


    /**
     * initView must run first: it sets the current selected date that getActivityData uses to
     * build its month query.
     */
    @Override
    protected void bindFinish() {
        initView();
        getActivityData();
        getEventType();
    }


    @Override
    public void onResume() {
        super.onResume();

        //注册刷新广播
        if (!mReceiverTag) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.taidii.teacher.calendar_center_log_refresh");
            intentFilter.addAction("com.taidii.teacher.calendar_event_refresh");
            registerReceiver(mReceiver, intentFilter);
            mReceiverTag = true;
        }

        // Sent on every resume, so the announcement icon reflects the latest total each time the
        // screen returns to the foreground.
        mHandler.sendEmptyMessage(MSG_CHECK_ANNOUNCEMENT);


    }


    private void initView() {
        slSchedule.setOnCalendarClickListener(this);
        // A swipe to another month reloads data for the current mode; in log mode pageCount is
        // reset so the new month replaces the old log list.
        slSchedule.setOnCalendarMonthScrolledListener(new OnCalendarMonthScrolledListener() {
            @Override
            public void onMonthPageChanged(int year, int month, int date) {
                setCurrentSelectDate(year, month, date);
                resetMainTitleDate(year, month, date);
                isDoingRefresh = true;
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    pageCount = 1;
                    getCenterLogData();
                }

            }
        });

        //获取load
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(act).loadText(getResources().getString(R.string.please_wait)).build();

        //初始化当前年月日
        mMonthText = getResources().getStringArray(R.array.calendar_month);
        Calendar instance = Calendar.getInstance();

        // Start on today; the same month and year also seed both last-loaded pairs, so switchInfo
        // does not refetch the current month unless its list is empty.
        setCurrentSelectDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));
        resetMainTitleDate(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE));

        eveSelectMonth = instance.get(Calendar.MONTH);
        eveSelectYear = instance.get(Calendar.YEAR);

        logSelectMonth = instance.get(Calendar.MONTH);
        logSelectYear = instance.get(Calendar.YEAR);

        // Enlarges the tap area of the announcement icon by 20 on each side.
        Utils.expandViewTouchDelegate(iv_icon_anno, 20, 20, 20, 20);

    }


    /**
     * Reads the calendar edit permission and shows the add button for principals or when the
     * stored permission is "true".
     */
    private void getPermission() {
        HttpManager.get(ConstantValues.API_HOST + "/api/app/permissions/calendar_event/update/?token=" + GlobalParams.token, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {

                // Returns the "status" value as a string, or null when the response has no status
                // field.
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();

                if (jsonObject.has("status")) {
                    String status = jsonObject.get("status").getAsString();
                    return status;
                }
                return null;
            }

            @Override
            public void onSuccess(Object obj) {

                // "1" stores true and "0" stores false; any other result leaves the stored
                // permission unchanged before the button visibility check below.
                if (obj != null && obj.equals("1")) {
                    SharePrefUtils.saveString("calendar_permission", "true");
                } else if (obj != null && obj.equals("0")) {
                    SharePrefUtils.saveString("calendar_permission", "false");
                }

                if (GlobalParams.currentUser.getType().equals("Principal") || SharePrefUtils.getString("calendar_permission").equals("true")) {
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
     * Switches mode and refetches only when that mode's cache is empty or was loaded for a
     * different year or month. Example: events last loaded for month index 2 while the selection
     * is now month index 3, so the difference is nonzero and getActivityData runs.
     */
    private void switchInfo(int checkedId) {
        switch (checkedId) {
            case R.id.rb_act:
                mSelectedType = SELECTED_EVE;
                if (mCalendarActListr.size() == 0 || (mCurrentSelectYear - eveSelectYear != 0) || (mCurrentSelectMonth - eveSelectMonth != 0)) {
                    getActivityData();
                }
                // Both modes post a hint refresh; the handler uses items_eve for each, drawing
                // dots in event mode and clearing every dot in log mode.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                break;
            case R.id.rb_log:
                mSelectedType = SELECTED_LOG;
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                if (mCalendarLogListr.size() == 0 || (mCurrentSelectYear - logSelectYear != 0) || (mCurrentSelectMonth - logSelectMonth != 0))

                {
                    getCenterLogData();
                }

                break;

        }
    }


    void click(View view) {
        switch (view.getId()) {

            case R.id.tv_select_date:

                showTimePicker();

                break;
            // Left arrow steps back one month, wrapping month 0 to 11 and decrementing the year.
            // Events are not fetched here; in event mode the reload happens in onClickDate because
            // isOnChangeMonth is set.
            case R.id.img_select_left:
                isOnChangeMonth = true;
                mCurrentSelectMonth--;
                if (mCurrentSelectMonth < 0) {
                    mCurrentSelectYear--;
                    mCurrentSelectMonth = 11;
                }
                mcvCalendar.setToLastMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);


                // Only log mode fetches directly on an arrow press; onClickDate then skips its own
                // log fetch when isOnChangeMonth is set.
                if (mSelectedType.equals(SELECTED_LOG)) {
                    getCenterLogData();
                }

                break;
            case R.id.img_select_right:
                // Right arrow steps forward one month, wrapping month 11 to 0 and incrementing the
                // year.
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
            case R.id.iv_icon_anno:

                openActivity(AnnouncementActivity.class);

                break;
            case R.id.iv_qrcode:
                // Opens the QR scanner with the isAtt extra set to true.
                Intent intent = new Intent();
                intent.setClass(act, ScanQRCodeActivity.class);
                intent.putExtra("isAtt", true);
                startActivity(intent);
                break;

        }
    }

    /**
     * Shows a bottom sheet grid of the default event types, four per row; choosing one opens
     * CalendarAddActivity with that type's color, title and id, then closes the sheet.
     */
    private void showAddActivityAlert() {

        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_window_show, null);

        // Grid cell width is a quarter of the screen width, cached in preferences; a stored 0
        // means no value yet, so it is computed and saved.
        int phoneWidth = SharePrefUtils.getInt("phoneWidth");
        if (phoneWidth == 0) {
            phoneWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(act, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        AddEventAdapter adapter = new AddEventAdapter(act, eventTypes, phoneWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                Intent intent = new Intent(act, CalendarAddActivity.class);
                intent.putExtra("calendar_activity_event", true);
                intent.putExtra("calendar_activity_color", eventTypes.get(position).getColor());
                intent.putExtra("calendar_activity_title", eventTypes.get(position).getTitle());
                intent.putExtra("calendar_activity_type", eventTypes.get(position).getId());

                startActivity(intent);
                mEventDialog.dismiss();


            }
        });


        ImageView btnCancle = (ImageView) view.findViewById(R.id.btn_cancle);
        Utils.expandViewTouchDelegate(btnCancle, 10, 10, 50, 10);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(view);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with 0 specs (unspecified) gives the content's natural height, which becomes
        // the window height so the sheet wraps its grid.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();

    }


    /**
     * Shows a text input dialog; non-empty input is posted as a new center log, and the dialog
     * closes either way.
     */
    private void showAddEventAlert() {

        EditDialog.Builder builder = new EditDialog.Builder(act);
        builder.setSubmitButton(R.string.submit, new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String inputString) {
                if (!TextUtils.isEmpty(inputString)) {
                    creatCenterLog(inputString);
                }
                dialog.dismiss();
            }
        });

        EditDialog editDialog = builder.create();
        editDialog.show();
    }


    /**
     * Year-and-month picker (only the first two picker columns are enabled), opening at the
     * current time and limited to the range from DateUtil.getRangDate.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The chosen date is formatted and cut by position: chars 0-4 give the year, 5-7
                // the month and 8-10 the day. Month "05" becomes 5 - 1 = 4, the zero-based month
                // Calendar uses.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(date);


                // The calendar view gets the day of month from the calendar field, read when this
                // activity was created, plus the previous selection; the stored selection below
                // uses the picker's day.
                mcvCalendar.setToSomedayToView(Integer.valueOf(dateString.substring(0, 4)), (Integer.valueOf(dateString.substring(5, 7)) - 1), calendar.get(Calendar.DAY_OF_MONTH), mCurrentSelectMonth, mCurrentSelectYear);

                resetMainTitleDate(Integer.valueOf(dateString.substring(0, 4)), (Integer.valueOf(dateString.substring(5, 7)) - 1), Integer.valueOf(dateString.substring(8, 10)));
                setCurrentSelectDate(Integer.valueOf(dateString.substring(0, 4)), (Integer.valueOf(dateString.substring(5, 7)) - 1), Integer.valueOf(dateString.substring(8, 10)));

                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                    getCenterLogData();
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so touch events are not consumed here.
        return false;
    }


    @Override
    public void onPageChange(int year, int month, int day) {

    }

    /**
     * A date tap in event mode filters the cached month locally, unless a month arrow set
     * isOnChangeMonth, in which case the whole month reloads. In log mode a tap reloads logs from
     * page 1 ending at the tapped date, while after an arrow it skips the fetch already made
     * there.
     */
    @Override
    public void onClickDate(final int year, final int month, final int day) {

        LogUtils.d("dev onClickDate    ..." + year + month + day);

        setCurrentSelectDate(year, month, day);
        resetMainTitleDate(year, month, day);

        if (mSelectedType.equals(SELECTED_EVE)) {
            if (isOnChangeMonth) {
                isOnChangeMonth = false;
                getActivityData();
            } else {
                filiteByDate();
            }
        } else {
            if (isOnChangeMonth) {
                isOnChangeMonth = false;
            } else {
                pageCount = 1;
                getCenterLogData();
            }

        }

        // Cleared on every path so a later tap is treated as a plain date click.
        isOnChangeMonth = false;

    }


    /**
     * Sets the title to the year and month; month is a zero-based index into the calendar_month
     * array and day is not used.
     */
    public void resetMainTitleDate(int year, int month, int day) {
        tv_select_date.setText(getResources().getString(R.string.txt_calendar_title, String.valueOf(year), String.valueOf(mMonthText[month])));
    }

    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
    }

    /**
     * Loads events and leave applications for the selected month; the month is zero-padded, so
     * index 2 gives "03" and the query is birth_month=03-YYYY.
     */
    private void getActivityData() {

        if (isDoingRefreshEve) {
            return;
        }
        isDoingRefreshEve = true;
        // Emptied before the request so a response without date_list leaves no marker dates from
        // the previous month.
        items_eve.clear();

        StringBuffer url = new StringBuffer();
        String mSelectedMonth = String.valueOf(mCurrentSelectMonth + 1);
        if (mSelectedMonth.length() == 1) {
            mSelectedMonth = "0" + mSelectedMonth;
        }

        url.append(ConstantValues.API_HOST)
                .append("/api/calendarevent/event/")
                .append("?birth_month=").append(mSelectedMonth)
                .append("-").append(mCurrentSelectYear).append("&showall=1");

        HttpManager.get(url.toString(), this, new HttpManager.OnResponse<ArrayList<CalendarEve>>() {
            @Override
            public void onStart() {
                shapeLoadingDialog.show();
            }

            @Override
            public void onCompleted() {
                shapeLoadingDialog.dismiss();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }

                // Records which month this event data belongs to, for the cache check in
                // switchInfo.
                eveSelectMonth = mCurrentSelectMonth;
                eveSelectYear = mCurrentSelectYear;
                isDoingRefreshEve = false;
            }

            @Override
            public void onFailed(int code, String msg, String result) {
                shapeLoadingDialog.dismiss();
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                isDoingRefreshEve = false;
            }

            @Override
            public ArrayList<CalendarEve> analyseResult(String json) {


                ArrayList<CalendarEve> list = new ArrayList<>();

                try {

                    // Leave entries are parsed first because transforData fills items_leave, which
                    // the date_list branch below merges in.
                    JsonElement calendarElement = new JsonParser().parse(json).getAsJsonObject().get("leave_list");
                    CalendarEve.LeaveBean[] array1 = JsonUtils.fromJson(calendarElement.getAsJsonArray(), CalendarEve.LeaveBean[].class);
                    List<CalendarEve.LeaveBean> leavelist1 = Arrays.asList(array1);
                    List<CalendarEve> leaves = transforData(leavelist1);

                    list.addAll(leaves);

                    JSONObject jsonObj = new JSONObject(json);
                    String dataObj = jsonObj.getString("data");
                    JSONObject jsonObj1 = new JSONObject(dataObj);
                    // Each key of the data object except date_list is parsed as an array of events
                    // and appended to the result.
                    for (Iterator it = jsonObj1.keys(); it.hasNext(); ) {
                        String key = "" + it.next();
                        if (key.equals("date_list")) {
                            String date_list = jsonObj1.getString(key);
                            JsonElement je = new JsonParser().parse(date_list);
                            String[] date_arr = JsonUtils.fromJson(je.getAsJsonArray(), String[].class);
                            ArrayList<String> dates = new ArrayList<>();
                            List list2 = new ArrayList<>(Arrays.asList(date_arr));
                            list2.addAll(items_leave);
                            // Marker dates are the union of date_list and the leave start dates;
                            // the HashSet removes duplicates without keeping order. A hint refresh
                            // is posted for these dates.
                            items_eve = new ArrayList<>(new HashSet(list2));
                            mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                            continue;
                        }

                        String value = jsonObj1.getString(key);
                        JsonElement je = new JsonParser().parse(value);
                        CalendarEve[] array = JsonUtils.fromJson(je.getAsJsonArray(), CalendarEve[].class);
                        list.addAll(Arrays.asList(array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                return list;
            }

            @Override
            public void onSuccess(ArrayList<CalendarEve> activites) {

                // A non-empty result replaces the cache, adds one marker entry per date in
                // items_eve, sorts everything by time and refilters for the selected day; an empty
                // result clears both lists.
                if (null != activites && activites.size() > 0) {
                    mCalendarActListr.clear();
                    mCalendarActListr.addAll(activites);
                    insertDateData(items_eve);
                    sortActivityListEventByTime();
                    filiteByDate();

                } else {
                    if (mSelectedActList.size() > 0) {
                        mSelectedActList.size();
                        mSelectedActList.clear();
                    }
                    mCalendarActListr.clear();
                }

            }
        });
    }

    /**
     * Keeps events whose start date is on or after the selected day, compared as yyyyMMdd numbers.
     * Example: month index 2 and day 5 give "03" and "05", so the number is YYYY0305; an event
     * starting on day 4 of that month strips to YYYY0304, the difference is negative, and it is
     * dropped.
     */
    private void filiteByDate() {
        if (mSelectedType == SELECTED_EVE) {

            ArrayList<CalendarEve> list = new ArrayList<>();
            list.addAll(mCalendarActListr);

            String mSelectedMonth = String.valueOf(mCurrentSelectMonth + 1);
            String mSelectedDay = String.valueOf(mCurrentSelectDay);
            if (mSelectedMonth.length() == 1) {
                mSelectedMonth = "0" + mSelectedMonth;
            }
            if (mSelectedDay.length() == 1) {
                mSelectedDay = "0" + mSelectedDay;
            }

            long dateStartNumber = Long.parseLong(String.valueOf(mCurrentSelectYear) + mSelectedMonth + mSelectedDay);
            for (CalendarEve item : mCalendarActListr) {
                // Dashes, colons, T and Z are removed from the start value, and its first eight
                // characters give the yyyyMMdd part.
                String date = item.getDate_start().replace("-", "").replace(":", "").replace("T", "").replace("Z", "").substring(0, 8);
                if (Long.parseLong(date) - dateStartNumber < 0) {
                    list.remove(item);
                }
            }

            // When nothing remains the previous selection is kept unchanged.
            if (list.size() > 0) {
                if (mSelectedActList.size() > 0) {
                    mSelectedActList.size();
                    mSelectedActList.clear();
                }
                mSelectedActList.addAll(list);
            }


        }
    }

    /**
     * Marker dates for the loaded event month; the handler reads it for hint dots in both modes.
     */
    private List<String> items_eve = new ArrayList<>();

    /**
     * Adds one marker event per date with only date_start set and timeType 1, so sorting places it
     * among the real events.
     */
    private void insertDateData(List<String> item) {

        for (String temp : item) {
            CalendarEve calendarEve = new CalendarEve();
            calendarEve.setDate_start(temp);
            calendarEve.setTimeType(1);
            mCalendarActListr.add(calendarEve);
        }
    }

    /**
     * Runs on the main thread, so network callbacks post here to redraw hints or start a reload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_CALENDAR_ACT://refresh calendar act
                    handleDateTimeRsp(items_eve, SELECTED_EVE);
                    break;
                case MSG_REFRESH_CALENDAR_LOG://refresh calendar log
                    handleDateTimeRsp(items_eve, SELECTED_LOG);
                    break;
                case MSG_REFRESH_CALENDAR_CENTER_LOG:
                    // A refresh request always starts the log list over from page 1.
                    pageCount = 1;
                    getCenterLogData();
                    break;
                case MSG_REFRESH_CALENDAR_EVENT:
                    getActivityData();
                    break;
                case MSG_CHECK_ANNOUNCEMENT:
                    getAnnounceMentData();
                    break;
            }

        }
    };

    /**
     * Loads center logs for the current page, ending at the selected day; month and day are
     * zero-padded, so month index 0 and day 9 give end=YYYY-01-09.
     */
    private void getCenterLogData() {

        if (isDoingRefreshLog) {
            return;
        }
        isDoingRefreshLog = true;

        String mSelectedMonth = String.valueOf(mCurrentSelectMonth + 1);
        String mSelectedDay = String.valueOf(mCurrentSelectDay);
        if (mSelectedMonth.length() == 1) {
            mSelectedMonth = "0" + mSelectedMonth;
        }
        if (mSelectedDay.length() == 1) {
            mSelectedDay = "0" + mSelectedDay;
        }
        StringBuffer url = new StringBuffer();
        url.append(ConstantValues.API_HOST)
                .append("/api/calendarevent/centerlog/")
                .append("?page=").append(pageCount).append("&page_siz=").append(pageSize)
                .append("&end=").append(mCurrentSelectYear).append("-").append(mSelectedMonth).append("-").append(mSelectedDay);


        HttpManager.get(url.toString(), this, new HttpManager.OnResponse<ArrayList<CalendarLog>>() {
            @Override
            public void onStart() {
                shapeLoadingDialog.show();
                // The loading dialog cannot be dismissed until the request ends; both completion
                // and failure make it cancelable again.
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
            public void onFailed(int code, String msg, String result) {
                shapeLoadingDialog.dismiss();
                shapeLoadingDialog.setCancelable(true);
                if (isDoingRefresh) {
                    isDoingRefresh = false;
                }
                isDoingRefreshLog = false;

            }

            @Override
            public ArrayList<CalendarLog> analyseResult(String json) {

                ArrayList<CalendarLog> list = new ArrayList<>();
                try {
                    JSONObject jsonObj1 = new JSONObject(json);
                    // Reads top-level keys: date_list adds marker dates to items_log, paginate is
                    // skipped, and each other key is parsed as an array of logs.
                    for (Iterator it = jsonObj1.keys(); it.hasNext(); ) {
                        String key = "" + it.next();
                        if (key.equals("date_list")) {
                            String date_list = jsonObj1.getString(key);
                            JsonElement je = new JsonParser().parse(date_list);
                            String[] date_arr = JsonUtils.fromJson(je.getAsJsonArray(), String[].class);
                            ArrayList<String> dates = new ArrayList<>();
                            ArrayList<String> list2 = new ArrayList(Arrays.asList(date_arr));
                            // Removing the incoming dates before adding them keeps each date once
                            // in items_log.
                            items_log.removeAll(list2);
                            items_log.addAll(list2);
                            continue;
                        }
                        if (key.equals("paginate")) {
                            continue;
                        }
                        String value = jsonObj1.getString(key);
                        JsonElement je = new JsonParser().parse(value);
                        CalendarLog[] array = JsonUtils.fromJson(je.getAsJsonArray(), CalendarLog[].class);
                        list.addAll(Arrays.asList(array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            public void onSuccess(ArrayList<CalendarLog> logs) {


                // Posted before the result is checked, so hints are refreshed even when no logs
                // came back.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);

                if (null != logs && logs.size() > 0) {

                    // Page 1 replaces the cache; later pages append. Marker entries are inserted
                    // before the new logs, then all are sorted by creation time.
                    if (pageCount == 1) {
                        mCalendarLogListr.clear();
                    }
                    insertCenterLogDateData(items_log);
                    mCalendarLogListr.addAll(logs);
                    sortActivityListCenterLogByTime();
                    // hasNext records whether this page returned any logs.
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
     * Adds a marker log per date in item, skipping a date whose first ten chars (yyyy-MM-dd) equal
     * the day of the last cached log. After a page-1 clear the list is empty, itemTime stays ""
     * and every date gets a marker. items_log is emptied afterwards so markers are not added
     * twice.
     */
    private void insertCenterLogDateData(List<String> item) {

        String itemTime = "";
        if (mCalendarLogListr.size() > 0) {
            itemTime = mCalendarLogListr.get(mCalendarLogListr.size() - 1).getCreatetime().substring(0, 10);
        }
        for (String temp : item) {
            CalendarLog log = new CalendarLog();

            String createdTime = temp.substring(0, 10);
            if (!createdTime.equals(itemTime)) {
                log.setCreatetime(temp);
                log.setTimeType(1);
                mCalendarLogListr.add(log);
            }
        }
        items_log.clear();
    }

    /**
     * Event mode adds a hint dot for the day of each date. Example: "...-03-07" gives "07", and a
     * zero in first position is stripped to "7"; "...-03-10" keeps "10" because its zero is not
     * first. Log mode removes dots from all 31 days.
     */
    private void handleDateTimeRsp(List<String> datatime, String type) {


        //更新calendar中的红点
        if (null != datatime && datatime.size() > 0 && type.equals(SELECTED_EVE)) {
            for (String date : datatime) {
                int lastIndex = date.lastIndexOf("-");
                // Takes the two characters after the last hyphen, so each date must end with a
                // two-digit day.
                String substring = date.substring(lastIndex + 1, lastIndex + 3);
                if (substring.contains("0") && substring.indexOf("0") == 0) {
                    substring = substring.replace("0", "");
                }
                slSchedule.addTaskHint(Integer.parseInt(substring));
            }
        } else if (null != datatime && datatime.size() > 0 && type.equals(SELECTED_LOG)) {

            slSchedule.removeTaskHints(dateList);
        }

    }

    private List<String> items_log = new ArrayList<>();
    private List<String> items_leave = new ArrayList<>();


    /**
     * Refresh broadcasts are turned into handler messages: the center-log action reloads logs from
     * page 1 and the event action reloads the event month.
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
     * Reloads the event type list and keeps only types flagged as default; the list is cleared
     * first so repeated calls do not duplicate entries.
     */
    private void getEventType() {
        if (eventTypes.size() > 0) {
            eventTypes.clear();
        }
        StringBuffer url = new StringBuffer();
        url.append(ConstantValues.API_HOST).append("/api/calendarevent/eventtype/");
        HttpManager.get(url.toString(), null, this, new HttpManager.OnResponse<ArrayList<EventType.DataBean>>() {
            @Override
            public ArrayList<EventType.DataBean> analyseResult(String json) {
                JsonElement je = new JsonParser().parse(json).getAsJsonObject().get("data");
                EventType.DataBean[] array = JsonUtils.fromJson(je.getAsJsonArray(), EventType.DataBean[].class);
                List<EventType.DataBean> list = Arrays.asList(array);
                return new ArrayList<>(list);
            }

            @Override
            public void onSuccess(ArrayList<EventType.DataBean> type) {

                if (null != type && type.size() > 0) {
                    for (EventType.DataBean item : type) {
                        if (item.isIs_default()) {
                            eventTypes.add(item);
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts a new top-level center log with an empty parent_log; a non-empty status in the
     * response triggers a page-1 log reload.
     */
    private void creatCenterLog(String msg) {

        String url = ConstantValues.API_HOST + "/api/calendarevent/centerlog/";

        JsonObject rspObj = new JsonObject();
        rspObj.addProperty("content", msg);
        rspObj.addProperty("parent_log", "");

        HttpManager.post(url, rspObj, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                if (jsonObject.has("status")) {
                    String status = jsonObject.get("status").getAsString();
                    return status;
                }

                return null;
            }

            @Override
            public void onSuccess(String obj) {

                if (TextUtils.isEmpty(obj)) {

                } else {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_CENTER_LOG);
                }


            }
        });
    }

    /**
     * Sorts events and their marker entries by start time with T and Z replaced by spaces; the
     * timeType of each entry is passed along so markers and events can be ordered against each
     * other.
     */
    private synchronized void sortActivityListEventByTime() {
        Collections.sort(mCalendarActListr, new Comparator<CalendarEve>() {
            @Override
            public int compare(CalendarEve o1, CalendarEve o2) {

                return DateUtil.isCalendarDateOneBigger(o1.getDate_start().replace("T", " ").replace("Z", " "), o2.getDate_start().replace("T", " ").replace("Z", " "), o1.getTimeType(), o2.getTimeType(), 0);
            }
        });
    }

    /**
     * Same ordering for logs by creation time; the last argument is 1 here and 0 for events.
     */
    private synchronized void sortActivityListCenterLogByTime() {
        Collections.sort(mCalendarLogListr, new Comparator<CalendarLog>() {
            @Override
            public int compare(CalendarLog o1, CalendarLog o2) {

                return DateUtil.isCalendarDateOneBigger(o1.getCreatetime().replace("T", " ").replace("Z", " "), o2.getCreatetime().replace("T", " ").replace("Z", " "), o1.getTimeType(), o2.getTimeType(), 1);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only when onResume registered the receiver; the flag is cleared first so a
        // second call does nothing.
        if (mReceiverTag && null != mReceiver) {

            try {
                mReceiverTag = false;
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" error is ignored; any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attendance;
    }

    /**
     * Converts leave applications into events: from and to dates become start and end, the teacher
     * name becomes the title, the leave type the description, and the day type the half-day value,
     * under a fixed colored type. Each start date is also collected in items_leave, which is reset
     * first.
     */
    private List<CalendarEve> transforData(List<CalendarEve.LeaveBean> list) {

        if (null != items_leave && items_leave.size() > 0) {
            items_leave.clear();
        }

        List<CalendarEve> calendarEves = new ArrayList<>();
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            CalendarEve.LeaveBean leaveBean = (CalendarEve.LeaveBean) iterator.next();
            CalendarEve eve = new CalendarEve();
            eve.setDate_start(leaveBean.getFrom_date());
            eve.setDate_end(leaveBean.getTo_date());
            CalendarEve.TypeBean typeBean = new CalendarEve.TypeBean();
            typeBean.setColor("#DDA225");
            // The type title is Chinese when the stored device language ends with "zh", and
            // English otherwise.
            if ((SharePrefUtils.getString("device_launage")).endsWith("zh")) {
                typeBean.setTitle("请假申请");
            } else {
                typeBean.setTitle("Leave Application");
            }

            eve.setType(typeBean);
            eve.setTitle(leaveBean.getTeacher_name());
            eve.setDescribe(leaveBean.getLeave_type());
            eve.setHalf_day(leaveBean.getDay_type());
            calendarEves.add(eve);
            items_leave.add(leaveBean.getFrom_date());
        }

        return calendarEves;

    }

    /**
     * Fetches the first announcement page and switches the icon according to whether the total is
     * greater than zero.
     */
    private void getAnnounceMentData() {
        String url = ConstantValues.API_HOST + "/api/calendarevent/notificationplus/?page=1&page_siz=10";
        HttpManager.get(url, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {

                // Returns the "total" field as a string, or null when it is absent, which leaves
                // the no-data icon.
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                for (Map.Entry<String, JsonElement> item : jsonObject.entrySet()) {
                    if (item.getKey().equals("total")) {
                        return String.valueOf(jsonObject.get("total").getAsInt());
                    }
                }


                return null;
            }

            @Override
            public void onSuccess(String obj) {

                if (null != obj && Integer.parseInt(obj) > 0) {
                    iv_icon_anno.setBackgroundResource(R.drawable.ic_calendar_notice);
                } else {
                    iv_icon_anno.setBackgroundResource(R.drawable.ic_announce_nodata);
                }
            }
        });


    }
}
