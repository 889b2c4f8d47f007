/*
 * Runs the calendar tab: a month calendar with two lists under it, switched by a radio group. One
 * list holds the events of the shown month and the other holds pages of center logs ending at the
 * selected day. Month swipes, the arrow buttons, date taps, the month picker, pull-to-refresh and
 * scrolling to the list end all write the shared selection fields mCurrentSelectYear,
 * mCurrentSelectMonth and mCurrentSelectDay, then call getActivityData or getCenterLogData, which
 * build their request URLs from that selection. Each fetch parses JSON into model lists, adds
 * date-only placeholder rows, sorts them and notifies its adapter. Day markers on the calendar are
 * added or cleared by mHandler messages that reach handleDateTimeRsp. A broadcast receiver and the
 * two add dialogs send work back into the same fetches through mHandler.
 */
package com.draralia.teacher.china.module.calendar.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.calendar.CalendarAddActivity;
import com.draralia.teacher.china.module.calendar.CalendarContentActivity;
import com.draralia.teacher.china.module.calendar.CalendarEventLogActivity;
import com.draralia.teacher.china.module.calendar.adapter.AddEventAdapter;
import com.draralia.teacher.china.module.calendar.adapter.CalendarActivityAdapter;
import com.draralia.teacher.china.module.calendar.adapter.CalendarLogAdapter;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.Dialog2ClickListener;
import com.draralia.teacher.china.view.Dialog.EditDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.calendar.OnCalendarClickListener;
import com.draralia.teacher.china.view.calendar.OnCalendarMonthScrolledListener;
import com.draralia.teacher.china.view.calendar.dialog.ShapeLoadingDialog;
import com.draralia.teacher.china.view.calendar.month.MonthCalendarView;
import com.draralia.teacher.china.view.calendar.schedule.ScheduleLayout;
import com.draralia.teacher.china.view.calendar.schedule.ScheduleRecyclerView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Implements OnCalendarClickListener so slSchedule can report date taps to onClickDate. The touch
 * listener never consumes events.
 */
public class CalendarFragment extends BaseFragment implements OnCalendarClickListener, View.OnTouchListener {

    @BindView(R.id.tv_select_date)
    CustomerTextView tv_select_date;
    @BindView(R.id.mcv_calendar)
    MonthCalendarView mcvCalendar;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;


    /**
     * Both lists stay bound at all times; the user sees only one of them, because switchInfo
     * toggles the view_act and view_log containers rather than these views.
     */
    @BindView(R.id.rvScheduleList_act)
    ScheduleRecyclerView rvScheduleList_act;
    @BindView(R.id.rvScheduleList_log)
    ScheduleRecyclerView rvScheduleList_log;

    @BindView(R.id.view_act)
    View view_act;

    @BindView(R.id.view_log)
    View view_log;
    /**
     * Visibility of both add buttons is decided by getPermission once the permission response
     * arrives.
     */
    @BindView(R.id.bt_calendar_add_act)
    CustomerButton bt_calendar_add_act;

    @BindView(R.id.bt_calendar_add_log)
    CustomerButton bt_calendar_add_log;

    @BindView(R.id.iv_icon_anno)
    ImageView iv_icon_anno;
    @BindView(R.id.rb_act)
    AppCompatRadioButton rb_act;
    @BindView(R.id.rb_log)
    AppCompatRadioButton rb_log;
    @BindView(R.id.ref_swiperefreshlayout)
    SwipeRefreshLayout ref_swiperefreshlayout;

    @BindView(R.id.img_select_left)
    ImageView img_select_left;
    @BindView(R.id.img_select_right)
    ImageView img_select_right;

    @BindView(R.id.slSchedule)
    ScheduleLayout slSchedule;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;


    /**
     * Created when the fragment is constructed and never updated. Only its day of month is read,
     * in showTimePicker.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Every row for the last fetched month: events, leave and birthday rows, and date
     * placeholders. It is the source that filiteByDate narrows down.
     */
    private ArrayList<CalendarEve> mCalendarActListr = new ArrayList<>();
    /**
     * Backs calendarLogAdapter directly. Pages are appended to it, and it is cleared only when
     * page 1 arrives.
     */
    private ArrayList<CalendarLog> mCalendarLogListr = new ArrayList<>();
    /**
     * Holds only the default event types. The add-activity grid is handed this same list, so it is
     * empty until getEventType succeeds.
     */
    private ArrayList<EventType.DataBean> eventTypes = new ArrayList<>();

    /**
     * The filtered rows actually shown by calendarActAdapter. It is cleared and refilled in place
     * so the adapter keeps the same list reference.
     */
    private ArrayList<CalendarEve> mSelectedActList = new ArrayList<>();

    private CalendarActivityAdapter calendarActAdapter = new CalendarActivityAdapter(
            mSelectedActList, act);
    private CalendarLogAdapter calendarLogAdapter = new CalendarLogAdapter(mCalendarLogListr, act);
    /**
     * Only ever assigned SELECTED_EVE or SELECTED_LOG. It decides which fetch every gesture
     * triggers.
     */
    private String mSelectedType = SELECTED_EVE;

    /**
     * Set before a fetch started by pull-to-refresh or a month swipe, so that the fetch's
     * completion stops the refresh spinner and clears the flag.
     */
    private boolean isDoingRefresh = false;
    /**
     * Set by the arrow buttons and consumed by the next onClickDate, which then refetches events
     * instead of filtering them.
     */
    private boolean isOnChangeMonth;
    /**
     * 1-based page index for the log request. Every new selection resets it to 1, and reaching the
     * list end raises it by one.
     */
    private int pageCount = 1;
    private final int pageSize = 10;
    /**
     * The current selection. The month is 0-based, as in Calendar.MONTH, and is padded to two
     * digits only when it goes into URLs.
     */
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private int mCurrentSelectYear;
    /**
     * Month and year of the last completed events fetch. switchInfo compares them with the current
     * selection to decide whether to refetch.
     */
    private int eveSelectMonth;
    private int eveSelectYear;
    /**
     * Same role as the event pair, but for the log list. They are written in the log fetch's
     * onCompleted.
     */
    private int logSelectMonth;
    private int logSelectYear;
    private ShapeLoadingDialog shapeLoadingDialog;

    /**
     * scrollDown records that the user reached the last row while scrolling down. hasNext records
     * whether the last log page returned any rows.
     */
    private boolean scrollDown = false;
    private boolean hasNext = false;
    private String[] mMonthText;
    private static final int MSG_REFRESH_CALENDAR_ACT = 1022;
    private static final int MSG_REFRESH_CALENDAR_LOG = 1023;
    private static final int MSG_REFRESH_CALENDAR_CENTER_LOG = 1024;
    private static final int MSG_REFRESH_CALENDAR_EVENT = 1025;
    private static final int MSG_CHECK_ANNOUNCEMENT = 1026;

    private static final String SELECTED_EVE = "selected_type_eve";
    private static final String SELECTED_LOG = "selected_type_log";

    /**
     * Kept as a field because onScrolled queries it for the last visible position.
     */
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * Tracks whether mReceiver is registered, so onResume registers it only once and onDetach
     * unregisters it only when needed.
     */
    private boolean mReceiverTag = false;
    /**
     * One request in flight per list. A second call made while its flag is set returns at once and
     * is not queued.
     */
    private boolean isDoingRefreshEve = false;
    private boolean isDoingRefreshLog = false;

    @Override
    protected void onBindFinish() {
        // The radio listener is installed before any data loads, so tab switches work as soon as
        // the view is bound.
        setCheckEventToShowInfo();
        initView();
        // Runs after initView because getActivityData reads the selection that initView sets to
        // today.
        getActivityData();
        // Loaded once per bind; the add-activity dialog reads the result.
        getEventType();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taidii.teacher.calendar_center_log_refresh");
        filter.addAction("com.taidii.teacher.calendar_event_refresh");
        // Registered once: the screens this fragment opens send these while it is paused.
        if (!mReceiverTag) {
            getActivity().registerReceiver(mReceiver, filter);
            mReceiverTag = true;
        }
        // Refreshes the announcement icon on every resume, not only on first bind.
        mHandler.sendEmptyMessage(MSG_CHECK_ANNOUNCEMENT);
    }

    private void initView() {
        slSchedule.setOnCalendarClickListener(this);
        // Called when the user swipes the calendar to another month. The new month becomes the
        // selection and the current tab is refetched.
        slSchedule.setOnCalendarMonthScrolledListener(new OnCalendarMonthScrolledListener() {
            @Override
            public void onMonthPageChanged(int year, int month, int day) {
                setCurrentSelectDate(year, month, day);
                resetMainTitleDate(year, month, day);
                isDoingRefresh = true;
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    // The log request pages back from the selected day, so a new month must start
                    // again at page 1.
                    pageCount = 1;
                    getCenterLogData();
                }
            }
        });

        // Shown by the onStart callback of both list fetches and dismissed when they complete or
        // fail.
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(act)
                .loadText(getResources().getString(R.string.please_wait))
                .build();

        // Indexed by the 0-based month in resetMainTitleDate.
        mMonthText = getResources().getStringArray(R.array.calendar_month);
        ref_swiperefreshlayout.setColorSchemeColors(getResources().getColor(
                R.color.theme_color));
        ref_swiperefreshlayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        isDoingRefresh = true;
                        if (mSelectedType.equals(SELECTED_EVE)) {
                            getActivityData();
                        } else {
                            pageCount = 1;
                            getCenterLogData();
                        }

                    }
                });

        // The first selection is today. The per-tab fetched months start at today too, so the
        // first switch to logs refetches only because the log list is still empty.
        Calendar c = Calendar.getInstance();
        setCurrentSelectDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        resetMainTitleDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        eveSelectMonth = c.get(Calendar.MONTH);
        eveSelectYear = c.get(Calendar.YEAR);
        logSelectMonth = c.get(Calendar.MONTH);
        logSelectYear = c.get(Calendar.YEAR);

        rvScheduleList_act.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvScheduleList_act.setVisibility(View.VISIBLE);
        rvScheduleList_act.setAdapter(calendarActAdapter);
        calendarActAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Jump types 1 and 2 are the student and teacher birthday rows built in
                // transforData; tapping them opens nothing.
                if (mSelectedActList.get(position).getJumpType()==1||mSelectedActList.get(position).getJumpType()==2){

                }else{
                    Intent i = new Intent(act, CalendarContentActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("calendar_activity", mSelectedActList.get(position));
                    i.putExtras(b);
                    startActivity(i);
                }
            }
        });
        calendarActAdapter.setOnEditClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view must carry its list position as an Integer under
                // tag_edit_calendar. The unboxing cast throws if the tag is missing.
                int position = (int) v.getTag(R.id.tag_edit_calendar);
                Intent i = new Intent(act, CalendarAddActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("calendar_activity", mSelectedActList.get(position));
                i.putExtras(b);
                startActivity(i);
            }
        });
        linearLayoutManager = new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvScheduleList_log.setLayoutManager(linearLayoutManager);
        rvScheduleList_log.setAdapter(calendarLogAdapter);
        LinearLayoutManager ll = (LinearLayoutManager) rvScheduleList_log.getLayoutManager();
        // Loads the next log page when a downward scroll ends on the last row.
        rvScheduleList_log.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Waits until scrolling settles, so one fling loads at most one page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动到底部
                    if (scrollDown) {
                        if (hasNext && !isDoingRefreshLog) {
                            ++pageCount;
                            getCenterLogData();
                        }
                        // Cleared whether or not a page was requested. A later load needs another
                        // downward scroll that reaches the end.
                        scrollDown = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 10 rows, the flag is set once index 9 is visible and dy is positive. Upward
                // scrolls never set it.
                if(linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.getItemCount() - 1)
                {//当前屏幕停留在屏幕底部项
                    if (dy > 0)//向下滚动
                    {
                        scrollDown = true;
                    }
                }
            }
        });
        // The inner view click and the whole-row click open the same log detail. The inner view
        // reads its position from the tag_center_log_calendar tag.
        calendarLogAdapter.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag(R.id.tag_center_log_calendar);
                Intent i = new Intent(act, CalendarEventLogActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("calendar_center_log", mCalendarLogListr.get(position));
                i.putExtras(b);
                startActivity(i);
            }
        });
        calendarLogAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent i = new Intent(act, CalendarEventLogActivity.class);
                Bundle b = new Bundle();
                b.putParcelable("calendar_center_log", mCalendarLogListr.get(position));
                i.putExtras(b);
                startActivity(i);
            }
        });
        // Requested once per view setup; it shows or hides the add buttons when the answer
        // arrives.
        getPermission();
        // Enlarges the tap area of the small announcement icon.
        Utils.expandViewTouchDelegate(iv_icon_anno, 20, 20, 20, 20);
    }

    /**
     * 根据权限决定是否显示活动按钮
     */
    private void getPermission() {
        // Sends the session token as a query parameter and reads only the top-level status field
        // of the reply.
        final String url = ConstantValues.API_HOST + "/api/app/permissions/calendar_event/update/?token=" + GlobalParams.token;
        HttpManager.get(url, this, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String rspData) {
                JsonObject object = new JsonParser().parse(rspData).getAsJsonObject();
                if (object.has("status")) {
                    return object.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // Status "1" stores true and "0" stores false. A null or any other status leaves
                // the stored preference as it was, so the last known answer still applies.
                if (result != null && result.equals("1"))
                    SharePrefUtils.saveString("calendar_permission", "true");
                else if (result != null && result.equals("0"))
                    SharePrefUtils.saveString("calendar_permission", "false");
                // Principals always get the add-activity button. The add-log button is made
                // visible only in the other branch; otherwise it keeps its layout visibility.
                if ((GlobalParams.currentUser.getType().equals("Principal") || (SharePrefUtils.getString("calendar_permission").equals("true")))) {
                    bt_calendar_add_act.setVisibility(View.VISIBLE);
                } else {
                    bt_calendar_add_act.setVisibility(View.GONE);
                    bt_calendar_add_log.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Every check change of the radio group goes to switchInfo with the checked button id.
     */
    private void setCheckEventToShowInfo() {
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switchInfo(checkedId);
                    }
                });
    }

    private void switchInfo(int layoutID) {
        switch (layoutID) {
            case R.id.rb_act:
                //切换至活动请求 判断是否要重新请求
                mSelectedType = SELECTED_EVE;
                // Refetch only when no events are held or the held events belong to another month
                // or year than the selection.
                if (mCalendarActListr.size() == 0
                        || mCurrentSelectYear - eveSelectYear != 0
                        || mCurrentSelectMonth - eveSelectMonth != 0) {
                    getActivityData();
                }
                // If getActivityData ran just above, it has already cleared items_eve, so this
                // message marks nothing. The markers then come from the message sent while the
                // response is parsed.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                // Swaps the containers only from the opposite state, so re-selecting the same tab
                // changes nothing.
                if (view_act.getVisibility() == View.GONE && view_log.getVisibility() == View.VISIBLE) {
                    view_act.setVisibility(View.VISIBLE);
                    view_log.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_log:
                //切换至成长日志请求 判断是否要重新请求
                mSelectedType = SELECTED_LOG;
                // Clears all day markers, but only when items_eve is non-empty, because the
                // handler passes items_eve for this message.
                mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                if (mCalendarLogListr.size() == 0
                        || mCurrentSelectYear - logSelectYear != 0
                        || mCurrentSelectMonth - logSelectMonth != 0) {
                    getCenterLogData();
                }
                if (view_act.getVisibility() == View.VISIBLE && view_log.getVisibility() == View.GONE) {
                    view_act.setVisibility(View.GONE);
                    view_log.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Handles every clickable view of the layout by id. An unknown id does nothing.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.bt_calendar_add_act:
                showAddActivityAlert();
                break;

            case R.id.bt_calendar_add_log:
                showAddEventAlert();
                break;
            case R.id.img_select_left:
                // Makes the date callback that follows refetch events instead of filtering them.
                isOnChangeMonth = true;
                // Steps back with wrap-around: month 0 becomes -1 and is turned into month 11 of
                // the previous year.
                --mCurrentSelectMonth;
                if (mCurrentSelectMonth < 0) {
                    --mCurrentSelectYear;
                    mCurrentSelectMonth = 11;
                }
                mcvCalendar.setToLastMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                // Logs are fetched here at once. Events wait for onClickDate, which sees
                // isOnChangeMonth.
                if (mSelectedType.equals(SELECTED_LOG)) {
                    pageCount = 1;
                    getCenterLogData();
                }
                break;
            case R.id.img_select_right:
                // 日历目标年月
                isOnChangeMonth = true;
                // Month 11 becomes 12, which wraps to month 0 of the next year.
                ++mCurrentSelectMonth;
                if (mCurrentSelectMonth > 11) {
                    ++mCurrentSelectYear;
                    mCurrentSelectMonth = 0;
                }
                mcvCalendar.setToNextMonth(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay);
                if (mSelectedType.equals(SELECTED_LOG)) {
                    pageCount = 1;
                    getCenterLogData();
                }
                break;
            case R.id.iv_icon_anno:
                openActivity(AnnouncementActivity.class);
                break;
            case R.id.tv_select_date:
                showTimePicker();
                break;
            case R.id.iv_qrcode:
                Intent intent = new Intent();
                intent.setClass(getActivity(), ScanQRCodeActivity.class);
                // The scan screen is started with the boolean extra isAtt set to true.
                intent.putExtra("isAtt", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 增加活动弹框
     */
    private void showAddActivityAlert() {
        LinearLayout linearLayout;
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);

        linearLayout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_window_show, null);
        // The cell width is one quarter of the screen width, cached in preferences the first time
        // the stored value reads 0. For example, a 1080 px wide screen stores 270 and reuses it
        // afterwards without recomputing.
        int deviceWidth = SharePrefUtils.getInt("phoneWidth");
        if (deviceWidth == 0) {
            deviceWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        RecyclerView mRecyclerView = (RecyclerView) linearLayout.findViewById(R.id.recycler);
        // Four columns, to match the quarter-width cells.
        GridLayoutManager layoutManager = new GridLayoutManager(act, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        AddEventAdapter adapter = new AddEventAdapter(act, eventTypes, deviceWidth);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Passes the tapped type's color, title and id to the add screen, with a flag
                // marking it as a new event of that type.
                Intent i = new Intent(act, CalendarAddActivity.class);
                i.putExtra("calendar_activity_event", true);
                i.putExtra("calendar_activity_color", eventTypes.get(position).getColor());
                i.putExtra("calendar_activity_title", eventTypes.get(position).getTitle());
                i.putExtra("calendar_activity_type", eventTypes.get(position).getId());
                startActivity(i);
                mEventDialog.dismiss();
            }
        });
        ImageView mImgBtnStyle1 = (ImageView) linearLayout.findViewById(R.id.btn_cancle);
        // Widens the cancel icon's touch area by the given margins.
        Utils.expandViewTouchDelegate(mImgBtnStyle1, 10, 10, 50, 10);
        mImgBtnStyle1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(linearLayout);
        Window dialogWindow = mEventDialog.getWindow();
        // A bottom sheet as wide as the display.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // Measuring with 0 specs means UNSPECIFIED in both directions, so the window height
        // becomes the content's natural height.
        linearLayout.measure(0, 0);
        lp.height = linearLayout.getMeasuredHeight();

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * 增加日志弹框
     */
    private void showAddEventAlert() {
        EditDialog.Builder mEventDialog = new EditDialog.Builder(act);

        mEventDialog.setSubmitButton2(R.string.submit,
                new Dialog2ClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String txt, String date) {
                        // Blank text creates nothing, but the dialog is closed in both cases.
                        if (!TextUtils.isEmpty(txt)) {
                            creatCenterLog(txt, date);
                        }
                        dialog.dismiss();
                    }
                });

        EditDialog dia = mEventDialog.create();
        dia.show();
    }

    private void showTimePicker() {
        // The picker shows only year and month, within the range returned by DateUtil.getRangDate,
        // and opens at the current moment rather than at the selection.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中的时间
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The fixed yyyy-MM-dd pattern lets fixed offsets cut the parts: 0–4 is the year,
                // 5–7 the 1-based month (reduced by 1 below) and 8–10 the day.
                String tiem = mSimpleDateFormat.format(date);
                // Runs before setCurrentSelectDate, so the calendar view receives the previously
                // selected month and year along with the new ones. The day comes from the field
                // calendar, not from the picker.
                mcvCalendar.setToSomedayToView(Integer.valueOf(tiem.substring(0, 4)), Integer.valueOf(tiem.substring(5, 7)) - 1, calendar.get(Calendar.DATE), mCurrentSelectMonth, mCurrentSelectYear);
                resetMainTitleDate(Integer.valueOf(tiem.substring(0, 4)), Integer.valueOf(tiem.substring(5, 7)) - 1, Integer.valueOf(tiem.substring(8, 10)));
                setCurrentSelectDate(Integer.valueOf(tiem.substring(0, 4)), Integer.valueOf(tiem.substring(5, 7)) - 1, Integer.valueOf(tiem.substring(8, 10)));
                if (mSelectedType.equals(SELECTED_EVE)) {
                    getActivityData();
                } else {
                    // In log mode, day markers are cleared before the log list reloads from page 1
                    // at the picked date.
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                    pageCount = 1;
                    getCenterLogData();
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setCancelColor(getResources().getColor(R.color.theme_color)).setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end")).build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    @Override
    public void onClickDate(int year, int month, int day) {
        // Debug log of the tapped date, with year, month and day joined without separators.
        LogUtils.d("zkf onClickDate    ..." + year + month + day);
        setCurrentSelectDate(year, month, day);
        resetMainTitleDate(year, month, day);
        if (mSelectedType.equals(SELECTED_EVE)) {
            // An arrow change has just moved the month, so the whole month of events is refetched
            // rather than filtered by day.
            if (isOnChangeMonth) {
                isOnChangeMonth = false;
                //改变月份时 重新请求
                getActivityData();
                return;
            } else {
                //比对日期 更新底部List
                filiteByDate();
            }
        } else {
            // The arrow handler already fetched logs for the new month, so only the flag is
            // consumed here.
            if (isOnChangeMonth) {
                isOnChangeMonth = false;
                return;
            } else {
                // A plain tap in log mode reloads logs from page 1, ending at the tapped day.
                pageCount = 1;
                getCenterLogData();
            }

        }
        isOnChangeMonth = false;
    }

    @Override
    public void onPageChange(int year, int month, int day) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Never consumes touches, so they reach the view's normal handling.
        return false;
    }

    /**
     * Only year and month are shown; day is ignored. month must be a valid 0-based index into
     * mMonthText.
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
     * Every possible day number, passed to removeTaskHints to clear all markers in one call.
     */
    private List<Integer> dateList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31);
    /**
     * Dates marked on the calendar for the events tab: the response's date_list merged with the
     * leave and birthday dates, without duplicates.
     */
    private List<String> items_eve = new ArrayList<>();
    /**
     * Dates from the log response's date_list that wait to become placeholder rows.
     * insertCenterLogDateData empties it.
     */
    private List<String> items_log = new ArrayList<>();
    /**
     * Filled by transforData with the start date of each leave or birthday row, so those days are
     * marked too.
     */
    private List<String> items_leave = new ArrayList<>();

    /**
     * 获取当月活动的参数
     */
    private void getActivityData() {
        // The URL and the fetched month recorded by onCompleted both use the selection at call
        // time.
        if (isDoingRefreshEve) {
            // A call made during a running fetch is dropped. The selection it would have used is
            // not fetched later.
            return;
        }
        isDoingRefreshEve = true;
        final int requestMonth = mCurrentSelectMonth;
        final int requestYear = mCurrentSelectYear;
        // Cleared at once, so any marker message handled before the response arrives marks
        // nothing.
        items_eve.clear();
        StringBuffer sb = new StringBuffer();
        // Pads the 1-based month to two digits: index 0 gives "01" and index 9 gives "10".
        String month = String.valueOf(mCurrentSelectMonth + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        // Requests the month as birth_month=MM-YYYY, for example birth_month=03-YYYY for month
        // index 2, with showall=1.
        HttpManager.get(sb.append(ConstantValues.API_HOST).append("/api/calendarevent/event/")
                        .append("?birth_month=").append(month).append("-")
                        .append(mCurrentSelectYear).append("&showall=1").toString(),
                this, new HttpManager.OnResponse<ArrayList<CalendarEve>>() {

                    @Override
                    public void onStart() {
                        shapeLoadingDialog.show();
                    }

                    @Override
                    public void onCompleted() {
                        shapeLoadingDialog.dismiss();
                        if (isDoingRefresh) {
                            ref_swiperefreshlayout.setRefreshing(false);
                            isDoingRefresh = false;
                        }
                        eveSelectMonth = requestMonth;
                        eveSelectYear = requestYear;
                        // Reset in both onCompleted and onFailed, so a failed request does not
                        // block later fetches.
                        isDoingRefreshEve = false;
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg, String rspData) {
                        shapeLoadingDialog.dismiss();
                        if (isDoingRefresh) {
                            ref_swiperefreshlayout.setRefreshing(false);
                            isDoingRefresh = false;
                        }
                        isDoingRefreshEve = false;
                    }

                    @Override
                    public ArrayList<CalendarEve> analyseResult(String rspData) {
                        ArrayList<CalendarEve> data = new ArrayList<>();
                        try {
                            JsonObject object = new JsonParser().parse(rspData).getAsJsonObject();

                            // leave_list, student_info and teacher_info must each be present as
                            // arrays. Only JSONException is caught here, so other parse errors
                            // leave analyseResult.
                            JsonArray leaveArray = object.get("leave_list").getAsJsonArray();
                            CalendarEve.LeaveBean[] leaves = JsonUtils.fromJson(leaveArray, CalendarEve.LeaveBean[].class);
                            List<CalendarEve.LeaveBean> leaveList = Arrays.asList(leaves);
                            // Emptied before transforData refills it, so dates from a previous
                            // month do not carry over.
                            if (items_leave != null && items_leave.size() > 0) {
                                items_leave.clear();
                            }
                            data.addAll(transforData(leaveList));

                            JsonArray stuArray = object.get("student_info").getAsJsonArray();
                            CalendarEve.LeaveBean[] stuBir = JsonUtils.fromJson(stuArray, CalendarEve.LeaveBean[].class);
                            List<CalendarEve.LeaveBean> stuBirList = Arrays.asList(stuBir);
                            // birType picks the branch in transforData: 1 for student_info rows, 2
                            // for teacher_info rows. Leave rows are not tagged here, so they take
                            // the leave branch only if their parsed birType is 0.
                            for (CalendarEve.LeaveBean stuBi : stuBirList) {
                                stuBi.setBirType(1);//学生生日
                            }
                            data.addAll(transforData(stuBirList));

                            JsonArray teaArray = object.get("teacher_info").getAsJsonArray();
                            CalendarEve.LeaveBean[] teaBir = JsonUtils.fromJson(teaArray, CalendarEve.LeaveBean[].class);
                            List<CalendarEve.LeaveBean> teaBirList = Arrays.asList(teaBir);
                            for (CalendarEve.LeaveBean teaBir2 : teaBirList) {
                                teaBir2.setBirType(2);//老师生日
                            }
                            data.addAll(transforData(teaBirList));

                            // The nested data object is parsed again with org.json so that its
                            // keys can be walked one by one.
                            String result = new JSONObject(rspData).getString("data");
                            JSONObject jsonObject = new JSONObject(result);
                            Iterator it = jsonObject.keys();
                            while (it.hasNext()) {
                                String key = it.next() + "";
                                // date_list is merged with items_leave through a HashSet, which
                                // removes duplicates and loses order. For example, ["a","b"] plus
                                // leave dates ["b"] gives two entries.
                                if (key.equals("date_list")) {
                                    String lists = jsonObject.getString(key);
                                    String[] list = JsonUtils.fromJson(new JsonParser().parse(lists).getAsJsonArray(), String[].class);
                                    List<String> lists2 = new ArrayList<>();
                                    lists2.addAll(Arrays.asList(list).subList(0, Arrays.asList(list).size()));
                                    lists2.addAll(items_leave);
                                    items_eve = new ArrayList<>(new HashSet<>(lists2));
                                    // Asks the handler to add calendar markers from the new
                                    // items_eve.
                                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_ACT);
                                } else {
                                    // Every other key under data is read as an array of
                                    // CalendarEve and appended after the leave and birthday rows.
                                    String list = jsonObject.getString(key);
                                    data.addAll(Arrays.asList(JsonUtils.fromJson(new JsonParser().parse(list).getAsJsonArray(), CalendarEve[].class)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    public void onSuccess(ArrayList<CalendarEve> result) {
                        // The old size is read before clearing, so the removal notice covers
                        // exactly the rows the adapter showed.
                        if (result == null || result.size() <= 0) {
                            int size = mSelectedActList.size();
                            mSelectedActList.clear();
                            mCalendarActListr.clear();
                            calendarActAdapter.notifyItemRangeRemoved(0, size);
                        } else {
                            mCalendarActListr.clear();
                            mCalendarActListr.addAll(result);
                            // Placeholders are added after the list is replaced and before
                            // sorting, so they are ordered together with the events.
                            insertDateData(items_eve);
                            sortActivityListEventByTime();
                            filiteByDate();
                        }
                    }
                });
    }

    /**
     * Keeps only entries whose start day (yyyyMMdd) is on or after the selected day. It iterates
     * the full list and removes from a copy, so the list being iterated is never modified. If no
     * entry qualifies, mSelectedActList is left empty.
     */
    private void filiteByDate() {
        // mSelectedType is only assigned the two constants, so this reference check picks the
        // events tab exactly when equals would.
        if (mSelectedType == SELECTED_EVE) {
            ArrayList<CalendarEve> subList = new ArrayList<>();
            subList.addAll(mCalendarActListr);
            String month = String.valueOf(mCurrentSelectMonth + 1);
            String day = String.valueOf(mCurrentSelectDay);
            if (month.length() == 1) {
                month = "0" + month;
            }
            if (day.length() == 1) {
                day = "0" + day;
            }
            // Builds a yyyyMMdd number. Month index 2 and day 5 give "03" and "05", so the key is
            // the year followed by 0305.
            long itemDate = Long.parseLong(String.valueOf(mCurrentSelectYear) + month + day);
            for (CalendarEve mCalendarActList : mCalendarActListr
                    ) {
                // Strips separators from the start value and keeps its first 8 digits. A start of
                // YYYY-03-05T08:00:00Z becomes YYYY0305, and it is removed if that number is below
                // the selected key.
                if (Long.parseLong(mCalendarActList.getDate_start().replace("-", "").replace(":", "").replace("T","").replace("Z","").substring(0, 8)) - itemDate < 0) {
                    subList.remove(mCalendarActList);
                }
            }
            if (subList != null) {
                // Removes the old rows before inserting the new ones, so the adapter sees two
                // range changes instead of a full reset.
                if (mSelectedActList.size() > 0) {
                    int size = mSelectedActList.size();
                    mSelectedActList.clear();
                    calendarActAdapter.notifyItemRangeRemoved(0, size);
                }
                mSelectedActList.addAll(subList);
                calendarActAdapter.notifyItemRangeInserted(0, mSelectedActList.size());
            }
        }
    }


    /**
     * Adds one date-only row per marked date, with timeType 1 and no title. The caller's list
     * comes from a HashSet, so no date is added twice.
     */
    private void insertDateData(List<String> list) {
        for (String date : list) {
            CalendarEve mCalendarActivity = new CalendarEve();
            mCalendarActivity.setDate_start(date);
            mCalendarActivity.setTimeType(1);
            mCalendarActListr.add(mCalendarActivity);
        }
    }


    /**
     * 获取成长日志
     */
    private void getCenterLogData() {
        if (isDoingRefreshLog) {
            // Like the events fetch, a call during a running log request is dropped rather than
            // queued.
            return;
        }
        isDoingRefreshLog = true;
        String month = String.valueOf(mCurrentSelectMonth + 1);
        String day = String.valueOf(mCurrentSelectDay);
        if (month.length() == 1) {
            month = "0" + month;
        }
        if (day.length() == 1) {
            day = "0" + day;
        }
        // Asks for page pageCount with page_siz, ending at the selection. Month index 2 and day 5
        // give end=YYYY-03-05.
        HttpManager.get(new StringBuffer().append(ConstantValues.API_HOST)
                .append("/api/calendarevent/centerlog/").append("?page=")
                .append(pageCount).append("&page_siz=").append(pageSize)
                .append("&end=").append(mCurrentSelectYear).append("-")
                .append(month).append("-").append(day).toString(), this,
                new HttpManager.OnResponse<ArrayList<CalendarLog>>() {

                    @Override
                    public void onStart() {
                        shapeLoadingDialog.show();
                        // The loading dialog cannot be cancelled while logs load; completion and
                        // failure both make it cancellable again.
                        shapeLoadingDialog.setCancelable(false);
                    }

                    @Override
                    public void onCompleted() {
                        shapeLoadingDialog.dismiss();
                        shapeLoadingDialog.setCancelable(true);
                        if (isDoingRefresh) {
                            ref_swiperefreshlayout.setRefreshing(false);
                            isDoingRefresh = false;
                        }
                        // Reads the selection as it stands when the response completes, not as it
                        // was when the request was built.
                        logSelectMonth = mCurrentSelectMonth;
                        logSelectYear = mCurrentSelectYear;
                        isDoingRefreshLog = false;
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg,
                                         String rspData) {
                        shapeLoadingDialog.dismiss();
                        shapeLoadingDialog.setCancelable(true);
                        if (isDoingRefresh) {
                            ref_swiperefreshlayout.setRefreshing(false);
                            isDoingRefresh = false;
                        }
                        isDoingRefreshLog = false;
                    }

                    @Override
                    public ArrayList<CalendarLog> analyseResult(String rspData) {
                        ArrayList<CalendarLog> data = new ArrayList<>();
                        try {
                            String result = rspData;
                            JSONObject jsonObject = new JSONObject(result);
                            Iterator it = jsonObject.keys();

                            while (it.hasNext()) {
                                String key = it.next() + "";
                                if (key.equals("date_list")) {
                                    //处理脏数据
                                    String lists = jsonObject.getString(key);
                                    String[] list = JsonUtils.fromJson(new JsonParser().parse(lists).getAsJsonArray(), String[].class);
                                    List<String> lists2 = new ArrayList<>();
                                    lists2.addAll(Arrays.asList(list).subList(0, Arrays.asList(list).size()));
                                    // removeAll and then addAll keep each date once and move
                                    // repeated dates to the end. Pending ["a","b"] plus new
                                    // ["b","c"] gives ["a","b","c"].
                                    items_log.removeAll(lists2);
                                    items_log.addAll(lists2);
                                } else if (key.equals("paginate")) {
                                    // 分页
                                } else {
                                    // Every key other than date_list and paginate is read as an
                                    // array of CalendarLog.
                                    String lists = jsonObject.getString(key);
                                    data.addAll(Arrays.asList(JsonUtils.fromJson(new JsonParser().parse(lists).getAsJsonArray(), CalendarLog[].class)));
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return data;
                    }

                    @Override
                    public void onSuccess(ArrayList<CalendarLog> result) {
                        // Sent on every success. It clears the calendar markers whenever items_eve
                        // holds dates.
                        mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                        if (result == null || result.size() <= 0) {
                            // Any non-empty page sets hasNext, so scrolling keeps requesting pages
                            // until one comes back empty.
                            hasNext = false;
                            if (pageCount == 1) {
                                mCalendarLogListr.clear();
                                calendarLogAdapter.notifyDataSetChanged();
                            }
                        } else {
                            hasNext = true;
                            if (pageCount == 1) {
                                mCalendarLogListr.clear();
                            }
                            // Placeholders go in before the page's rows and are sorted together
                            // with them.
                            insertCenterLogDateData(items_log);
                            mCalendarLogListr.addAll(result);
                            sortActivityListCenterLogByTime();
                            calendarLogAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void insertCenterLogDateData(List<String> list) {
        // Takes the day (first 10 characters) of the current last row's createtime. After a page-1
        // clear it stays the empty string, so no date is skipped.
        String maxCreateTime = "";
        if (mCalendarLogListr.size() > 0) {
            maxCreateTime = mCalendarLogListr.get(mCalendarLogListr.size() - 1).getCreatetime().substring(0, 10);
        }
        for (String date : list) {
            CalendarLog mCalendarActivity = new CalendarLog();
            // A pending date on the same day as that last row gets no placeholder. Every date
            // string must be at least 10 characters long.
            if (!date.substring(0, 10).equals(maxCreateTime)) {
                mCalendarActivity.setCreatetime(date);
                mCalendarActivity.setTimeType(1);
                mCalendarLogListr.add(mCalendarActivity);
            }
        }
        // The pending dates are used up here, so the next page starts with only its own date_list.
        items_log.clear();
    }

    private void handleDateTimeRsp(List<String> data, String type) {
        // Markers are added only for the events tab and only when there are dates.
        if (data != null && data.size() > 0 && type.equals(SELECTED_EVE)) {
            for (String date : data) {
                // Takes the two characters after the last hyphen: "...-07" gives "07", which
                // becomes "7" below and marks day 7.
                String indexStr = date.substring(date.lastIndexOf("-") + 1, date.lastIndexOf("-") + 3);
                if (indexStr.contains("0") && indexStr.indexOf("0") == 0) {
                    indexStr = indexStr.replace("0", "");
                }
                slSchedule.addTaskHint(Integer.parseInt(indexStr));
            }
        } else if (data != null && data.size() > 0 && type.equals(SELECTED_LOG)) {
            // In log mode, every day from 1 to 31 is unmarked.
            slSchedule.removeTaskHints(dateList);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. The receiver, the fetch callbacks and onResume all route work
     * through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_CALENDAR_ACT:
                    handleDateTimeRsp(items_eve, SELECTED_EVE);
                    break;
                case MSG_REFRESH_CALENDAR_LOG:
                    // Passes items_eve, not items_log, so whether markers get cleared depends on
                    // the events list.
                    handleDateTimeRsp(items_eve, SELECTED_LOG);
                    break;
                case MSG_REFRESH_CALENDAR_CENTER_LOG:
                    // Reloads from page 1 after a log is created here or elsewhere.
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
     * 获取活动类型
     */
    private void getEventType() {
        // Cleared before the request, so the add dialog shows no types until the reply arrives.
        if (eventTypes.size() > 0) {
            eventTypes.clear();
        }
        // Uses the get overload that takes an extra null argument before the owner.
        HttpManager.get(new StringBuffer().append(ConstantValues.API_HOST)
                        .append("/api/calendarevent/eventtype/").toString(), null,
                this, new HttpManager.OnResponse<ArrayList<EventType.DataBean>>() {
                    @Override
                    public ArrayList<EventType.DataBean> analyseResult(String rspData) {
                        JsonObject object = new JsonParser().parse(rspData).getAsJsonObject();
                        JsonArray array = object.get("data").getAsJsonArray();
                        List<EventType.DataBean> item = Arrays.asList(JsonUtils.fromJson(array, EventType.DataBean[].class));
                        return new ArrayList<>(item);
                    }

                    @Override
                    public void onSuccess(ArrayList<EventType.DataBean> result) {
                        if (result != null && result.size() > 0) {
                            for (EventType.DataBean EvetType : result) {
                                // Only types flagged as default are offered in the add-activity
                                // grid.
                                if (EvetType.isIs_default()) {
                                    eventTypes.add(EvetType);
                                }
                            }
                        }
                    }
                });
    }

    //新增成长日志 createTime = yyyy-MM-dd
    private void creatCenterLog(String content, String createTime) {
        final String url = ConstantValues.API_HOST + "/api/calendarevent/centerlog/";
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        object.addProperty("parent_log", "");
        // The dialog yields a yyyy-MM-dd day, and midnight is appended: yyyy-MM-dd becomes
        // yyyy-MM-dd 00:00:00.
        object.addProperty("createtime", createTime + " 00:00:00");
        HttpManager.post(url, object, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String rspData) {
                JsonObject object = new JsonParser().parse(rspData).getAsJsonObject();
                if (object.has("status")) {
                    return object.get("status").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(String data) {
                // Any non-empty status in the reply triggers a page-1 reload of the log list.
                if (!TextUtils.isEmpty(data)) {
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_CENTER_LOG);
                }
            }
        });
    }

    //活动事件排序
    private synchronized void sortActivityListEventByTime() {
        // synchronized on the fragment. The order comes entirely from
        // DateUtil.isCalendarDateOneBigger, which receives both start values with T and Z replaced
        // by spaces, their timeTypes and mode 0.
        Collections.sort(mCalendarActListr, new Comparator<CalendarEve>() {
            @Override
            public int compare(CalendarEve o1, CalendarEve o2) {
                return DateUtil.isCalendarDateOneBigger(
                        o1.getDate_start().replace("T", " ").replace("Z", " "),
                        o2.getDate_start().replace("T", " ").replace("Z", " "), o1.getTimeType(), o2.getTimeType(),
                        0);
            }
        });
    }

    //成长日志排序
    private synchronized void sortActivityListCenterLogByTime() {
        // Same comparator scheme as the events sort, applied to createtime with mode 1.
        Collections.sort(mCalendarLogListr, new Comparator<CalendarLog>() {
            @Override
            public int compare(CalendarLog o1, CalendarLog o2) {
                return DateUtil.isCalendarDateOneBigger(
                        o1.getCreatetime().replace("T", " ").replace("Z", " "),
                        o2.getCreatetime().replace("T", " ").replace("Z", " "), o1.getTimeType(), o2.getTimeType(),
                        1);
            }
        });
    }

    /**
     * Turns the two refresh broadcasts into handler messages: the log action reloads logs from
     * page 1 and the event action refetches the month's events.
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

    @Override
    public void onDetach() {
        super.onDetach();
        if (mReceiverTag && mReceiver != null) {
            try {
                // The flag is cleared before unregistering, so a failed unregister is not retried.
                mReceiverTag = false;
                getActivity().unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" error is swallowed; any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                } else {
                    throw e;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Converts leave and birthday records into CalendarEve rows and records each row's start date
     * in items_leave. A birType outside 0 to 2 produces no row and no date.
     */
    private List<CalendarEve> transforData(List<CalendarEve.LeaveBean> leaveList) {
        List<CalendarEve> calendareves = new ArrayList<>();
        for (CalendarEve.LeaveBean eveBean : leaveList) {
            if (eveBean.getBirType() == 0) {//请假申请
                CalendarEve calendareve = new CalendarEve();
                calendareve.setDate_start(eveBean.getFrom_date());
                calendareve.setDate_end(eveBean.getTo_date());
                CalendarEve.TypeBean type = new CalendarEve.TypeBean();
                // Leave rows get a fixed color and a title chosen by the stored language: Chinese
                // when the device_launage preference ends with "zh", English otherwise.
                type.setColor("#DDA225");
                if (SharePrefUtils.getString("device_launage").endsWith("zh"))
                    type.setTitle("请假申请");
                else
                    type.setTitle("Leave Application");
                calendareve.setType(type);
                // A leave row shows the teacher's name as title and the leave type as description;
                // its half_day field comes from day_type.
                calendareve.setTitle(eveBean.getTeacher_name());
                calendareve.setDescribe(eveBean.getLeave_type());
                calendareve.setHalf_day(eveBean.getDay_type());
                calendareves.add(calendareve);
                items_leave.add(eveBean.getFrom_date());
            } else if (eveBean.getBirType() == 1) {//学生生日
                CalendarEve calendareve = new CalendarEve();
                calendareve.setDate_start(eveBean.getDate());
                calendareve.setDate_end(eveBean.getDate());
                CalendarEve.TypeBean type = new CalendarEve.TypeBean();
                type.setColor("#2F739D");
                if (SharePrefUtils.getString("device_launage").endsWith("zh"))
                    type.setTitle("学生生日");
                else
                    type.setTitle("Student Birthday");
                calendareve.setType(type);
                calendareve.setTitle(eveBean.getStudent());
                calendareve.setDescribe("");
                calendareve.setHalf_day("");
                // Jump type 1 makes the row's click do nothing in the activity list.
                calendareve.setJumpType(1);
                calendareves.add(calendareve);
                items_leave.add(eveBean.getDate());
            } else if (eveBean.getBirType() == 2) {//老师生日
                CalendarEve calendareve = new CalendarEve();
                calendareve.setDate_start(eveBean.getDate());
                calendareve.setDate_end(eveBean.getDate());
                CalendarEve.TypeBean type = new CalendarEve.TypeBean();
                type.setColor("#2F739D");
                if (SharePrefUtils.getString("device_launage").endsWith("zh"))
                    type.setTitle("老师生日");
                else
                    type.setTitle("Teacher Birthday");
                calendareve.setType(type);
                // Teacher birthday rows also take their title from getStudent. Jump type 2 below
                // makes their click do nothing as well.
                calendareve.setTitle(eveBean.getStudent());
                calendareve.setDescribe("");
                calendareve.setHalf_day("");
                calendareve.setJumpType(2);
                calendareves.add(calendareve);
                items_leave.add(eveBean.getDate());
            }
        }
        return calendareves;
    }

    private void getAnnounceMentData() {
        // Asks for the first page of ten notifications and uses only the total count.
        final String url = ConstantValues.API_HOST + "/api/calendarevent/notificationplus/?page=1&page_siz=10";
        HttpManager.get(url, this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String rspData) {
                JsonObject object = new JsonParser().parse(rspData).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> set = object.entrySet();
                // Scans the top-level keys for total and returns it as a string. Without that key
                // it returns null.
                for (Map.Entry<String, JsonElement> entry : set) {
                    if (entry.getKey().equals("total")) {//公告
                        return String.valueOf(object.get("total").getAsInt());
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(String data) {
                // Shows the notice icon when total is positive. A null result or zero shows the
                // no-data icon.
                if (data != null && Integer.parseInt(data) > 0) {
                    //有公告
                    iv_icon_anno.setBackgroundResource(R.drawable.ic_calendar_notice);
                } else {
                    //无公告
                    iv_icon_anno.setBackgroundResource(R.drawable.ic_announce_nodata);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Layout whose view ids ButterKnife binds to the annotated fields above.
        return R.layout.fragment_calendar;
    }
}
