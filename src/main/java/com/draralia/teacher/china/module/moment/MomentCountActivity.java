/*
 * Shows per-class, per-student moment statistics (photo count and praise count) for either one
 * calendar month or one Monday-to-Sunday week, in an expandable list grouped by class. bindFinish
 * restores the saved mode, fills both pairs of range strings from the activity's creation time and
 * then loads. The mode menu, the arrow buttons, the date label with its pickers and
 * pull-to-refresh each update the shared range fields and call getMomentCountByMonth, which reads
 * countType to choose which pair goes into the request. Each successful response refills
 * momentCountList in place, and the adapter holds that same list. In week mode only, tapping a
 * student opens CountStudentActivity with the week currently shown.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.MomentCount;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.MomentCountAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.PopUpView;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MomentCountActivity extends BaseActivity {

    /**
     * The adapter is built on this exact instance in initWidgetProperty, so responses clear and
     * refill it instead of replacing it, and then call notifyDataSetChanged.
     */
    private ArrayList<MomentCount> momentCountList = new ArrayList<>();
    private MomentCountAdapter momentCountAdapter;
    /**
     * Only the pull-to-refresh handler reads this flag; every request sets it to true and clears
     * it in onCompleted.
     */
    private boolean isQuerying = false;
    /**
     * Holds the moment the activity was created. The arrow handlers use their own local Calendar
     * and never move this one, so the initial ranges, a mode switch from the menu and the picker
     * year range are always based on this time.
     */
    private Calendar calendar = Calendar.getInstance();

    ExpandableListView elvMomentCount;
    PtrFrameLayout ptrFrame;
    TitleBar titleBar;
    ImageView img_right_icon;
    ImageView img_select_left;
    ImageView img_select_right;
    TextView tv_select_date;
    private static final int SELECT_BY_MONTH = 0;
    private static final int SELECT_BY_WEEK = 1;
    /**
     * Saved under "count_select_type" whenever the menu changes it, and restored from there in
     * initWidgetProperty.
     */
    private int countType = SELECT_BY_MONTH;
    /**
     * start_time and end_time hold the week's Monday and Sunday in yyyy-MM-dd form, since click
     * parses them with that pattern; substring(5) turns each into MM-dd for the label.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * start_month and end_month hold the first and last day of the selected month; substring(0, 7)
     * of start_month gives the yyyy-MM label.
     */
    private String start_month = "";
    private String end_month = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_count;
    }

    @Override
    protected void bindFinish() {
        // initWidgetProperty must run before the load, because the request reads the range fields
        // and onSuccess uses momentCountAdapter.
        MobclickAgentHelper.pageMomentsCount();
        initWidgetProperty();
        getDataFromServer();
    }

    /**
     * Builds a two-entry menu. The month entry is at index 0 and the week entry at index 1, and
     * the click listener below relies on that order. The entry for the current countType is marked
     * selected.
     */
    public void menuClick(View view) {
        List<PopUpView.CountItemBean> countItemBeans = new ArrayList<>();
        PopUpView.CountItemBean monthItem = new PopUpView.CountItemBean();
        monthItem.setItemName(getResources().getString(R.string.txt_count_month));
        if(countType == SELECT_BY_MONTH)
            monthItem.setSelected(true);
        else
            monthItem.setSelected(false);
        countItemBeans.add(monthItem);

        PopUpView.CountItemBean weekItem = new PopUpView.CountItemBean();
        weekItem.setItemName(getResources().getString(R.string.txt_count_week));
        if(countType == SELECT_BY_WEEK)
            weekItem.setSelected(true);
        else
            weekItem.setSelected(false);
        countItemBeans.add(weekItem);

        final PopUpView popupWindow = new PopUpView(act, countItemBeans);
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Switching to month recomputes the range from the creation-time calendar, not
                // from the range now on screen, so it always lands on the current month. The child
                // click listener is removed because month rows do not open student details.
                if(position == 0) {
                    countType = SELECT_BY_MONTH;
                    titleBar.setTitle(getResources().getString(R.string.txt_count_month));
                    start_month = DateUtil.getFirstDayOfMonth(calendar.getTime());
                    Calendar c = Calendar.getInstance();
                    c.setTime(calendar.getTime());
                    end_month = DateUtil.getFirstDayOfMonth(c.getTime());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    // Moves the copy to the last day of its month: getActualMaximum gives 30 for
                    // April, or 29 for February in a leap year. That day is then formatted as the
                    // end bound.
                    c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                    end_month = format.format(c.getTime());
                    SharePrefUtils.saveInt("count_select_type", 0);
                    tv_select_date.setText(start_month.substring(0,7));
                    elvMomentCount.setOnChildClickListener(null);
                    getDataFromServer();
                }else if(position == 1) {
                    // Switching to week takes the Monday-to-Sunday span that contains the creation
                    // time, and installs a listener that opens the tapped student's detail page.
                    countType = SELECT_BY_WEEK;
                    titleBar.setTitle(getResources().getString(R.string.txt_count_week));
                    SharePrefUtils.saveInt("count_select_type", 1);
                    Map<String, String> date = DateUtil.mondayToSunday(calendar.getTime());
                    start_time = date.get("monday");
                    end_time = date.get("sunday");
                    tv_select_date.setText(start_time.substring(5) + "~" + end_time.substring(5));
                    getDataFromServer();
                    elvMomentCount.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // The student is looked up in momentCountList at tap time. The extras
                            // carry the week bounds as they are at that moment, so later arrow
                            // moves are reflected.
                            Intent intent = new Intent(MomentCountActivity.this, CountStudentActivity.class);
                            intent.putExtra("studentName", momentCountList.get(groupPosition).getChildVos().get(childPosition).getChildName());
                            intent.putExtra("studentId", momentCountList.get(groupPosition).getChildVos().get(childPosition).getChildId());
                            intent.putExtra("startTime", start_time);
                            intent.putExtra("endTime", end_time);
                            startActivity(intent);
                            return true;
                        }
                    });
                }
            }
        });
        popupWindow.show(view, 3);
    }

    /**
     * Runs once from bindFinish. It wires the title-bar menu icon, restores the saved mode,
     * computes both the month and the week range so either mode has valid bounds, sets the title
     * and label for the active mode, attaches the adapter, and sets up pull-to-refresh.
     */
    protected void initWidgetProperty() {
        titleBar.setRightIcon(R.drawable.ic_select_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClick(img_right_icon);
            }
        });
        countType = SharePrefUtils.getInt("count_select_type");
        if(countType == SELECT_BY_WEEK){
            // Same listener as the one menuClick installs for week mode, so a restored week mode
            // behaves like one picked from the menu.
            elvMomentCount.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(MomentCountActivity.this, CountStudentActivity.class);
                    intent.putExtra("studentName", momentCountList.get(groupPosition).getChildVos().get(childPosition).getChildName());
                    intent.putExtra("studentId", momentCountList.get(groupPosition).getChildVos().get(childPosition).getChildId());
                    intent.putExtra("startTime", start_time);
                    intent.putExtra("endTime", end_time);
                    startActivity(intent);
                    return true;
                }
            });
        }
        start_month = DateUtil.getFirstDayOfMonth(calendar.getTime());
        Calendar c = Calendar.getInstance();
        c.setTime(calendar.getTime());
        end_month = DateUtil.getFirstDayOfMonth(c.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        end_month = format.format(c.getTime());
        Map<String, String> date = DateUtil.mondayToSunday(calendar.getTime());
        start_time = date.get("monday");
        end_time = date.get("sunday");
        Utils.expandViewTouchDelegate(img_select_left, 300, 300, 50, 50);
        Utils.expandViewTouchDelegate(img_select_right, 300, 300, 50, 50);
        if(countType == SELECT_BY_MONTH) {
            titleBar.setTitle(getResources().getString(R.string.txt_count_month));
            tv_select_date.setText(start_month.substring(0, 7));
        }else{
            titleBar.setTitle(getResources().getString(R.string.txt_count_week));
            tv_select_date.setText(start_time.substring(5) + "~" + end_time.substring(5));
        }
        // Passing momentCountList itself ties the adapter to the list that onSuccess mutates.
        momentCountAdapter = new MomentCountAdapter(MomentCountActivity.this,momentCountList);
        elvMomentCount.setAdapter(momentCountAdapter);
        /**
         * 下拉到顶部刷新
         */
        RepeatAnimView repeatHead = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        ptrFrame.setHeaderView(repeatHead);
        ptrFrame.addPtrUIHandler(repeatHead);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While isQuerying is set, the pull ends at once. isQuerying is raised in
                // each request method and cleared in that request's onCompleted.
                if (isQuerying) {
                    frame.refreshComplete();
                    return;
                }
                // Refresh is offered only with a network. Without one, a toast is shown and the
                // header is released at once, because no request will call refreshComplete.
                if (Utils.isNetworkConnected()) {
                    getDataFromServer();
                } else {
                    showToast(R.string.open_network);
                    frame.refreshComplete();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getDataFromServer() {
        // With no network this returns before any request, so isQuerying is left unchanged. All
        // loads go through getMomentCountByMonth, which serves both month and week mode.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        getMomentCountByMonth();
    }

    /**
     * 获取统计数据
     */
    private void getMomentCount() {
        // Requests counts from the per-user count endpoint, with no date range. The path is built
        // from ConstantValues.API_HOST and the current user's id. The response is parsed as in
        // getMomentCountByMonth, but the week flag is never set on the rows.
        isQuerying = true;
        String API_MOMENT_COUNT = "/api/teacher/%1$d/count/";
        HttpManager.get(String.format(ConstantValues.API_HOST+API_MOMENT_COUNT,
                        GlobalParams.currentUser.getUserId()),
                MomentCountActivity.this, new HttpManager.OnResponse<ArrayList<NetworkBean.MomentCountClass>>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                        isQuerying = false;
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public ArrayList<NetworkBean.MomentCountClass> analyseResult(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            // The body is expected to be a JSON object whose "klass" member is the
                            // array of classes. An empty body, or one without "klass", yields
                            // null.
                            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
                            if(jsonObject.has("klass")){
                                ArrayList<NetworkBean.MomentCountClass> data = JsonUtils.fromJson(jsonObject.get("klass"),
                                        new TypeToken<ArrayList<NetworkBean.MomentCountClass>>(){}.getType());
                                return data;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(ArrayList<NetworkBean.MomentCountClass> data) {
                        // A null result keeps the rows already shown instead of clearing the list.
                        if (data == null)
                            return;
                        momentCountList.clear();
                        for (NetworkBean.MomentCountClass mcc : data) {
                            MomentCount momentCount = new MomentCount();
                            momentCount.setClassId(mcc.klass_id);
                            momentCount.setClassName(mcc.klass_name);
                            ArrayList<MomentCount.MomentCountChildVo> children = new ArrayList<>();
                            for (NetworkBean.MomentCountChild child : mcc.students) {
                                MomentCount.MomentCountChildVo momentCountChildVo = new MomentCount.MomentCountChildVo();
                                momentCountChildVo.setAvatar(child.avatar);
                                momentCountChildVo.setPhotoCount(child.photo_count_period);
                                momentCountChildVo.setPraiseCount(child.praise_count);
                                momentCountChildVo.setChildId(child.student_id);
                                momentCountChildVo.setChildName(child.student_name);
                                children.add(momentCountChildVo);
                            }
                            momentCount.setChildVos(children);
                            momentCountList.add(momentCount);
                        }
                        momentCountAdapter.notifyDataSetChanged();
                        // Opens the first class so its students show without a tap; an empty
                        // result expands nothing.
                        if(!momentCountList.isEmpty())
                            elvMomentCount.expandGroup(0);
                    }
                }
        );
    }

    /**
     * Builds a relative path from the teacher id stored under "teacher_id" plus the active range,
     * for example /api/teacher/{id}/count_by_period/?start_day=...&end_day=... with the first and
     * last day of the month in month mode, or Monday and Sunday in week mode. Both modes share one
     * URL shape and differ only in the bounds.
     */
    private void getMomentCountByMonth() {
        isQuerying = true;
        StringBuffer urlSb = new StringBuffer();
        if(countType == SELECT_BY_MONTH) {
            urlSb.append("/api/teacher/");
            urlSb.append(String.valueOf(SharePrefUtils.getInt("teacher_id"))).append("/count_by_period/?start_day=")
                    .append(start_month).append("&").append("end_day=").append(end_month);
        }else{
            urlSb.append("/api/teacher/");
            urlSb.append(String.valueOf(SharePrefUtils.getInt("teacher_id"))).append("/count_by_period/?start_day=")
                    .append(start_time).append("&").append("end_day=").append(end_time);
        }
        HttpManager.get(urlSb.toString(),
                MomentCountActivity.this, new HttpManager.OnResponse<ArrayList<NetworkBean.MomentCountClass>>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                        isQuerying = false;
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public ArrayList<NetworkBean.MomentCountClass> analyseResult(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
                            // Same contract as in getMomentCount: the classes are read from the
                            // "klass" member, and null is returned when the body is empty or the
                            // member is absent.
                            if(jsonObject.has("klass")){
                                ArrayList<NetworkBean.MomentCountClass> data = JsonUtils.fromJson(jsonObject.get("klass"),
                                        new TypeToken<ArrayList<NetworkBean.MomentCountClass>>(){}.getType());
                                return data;
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(ArrayList<NetworkBean.MomentCountClass> data) {
                        if (data == null)
                            return;
                        // The list is cleared only after non-null data arrives, so a failed parse
                        // leaves the previous period on screen.
                        momentCountList.clear();
                        for (NetworkBean.MomentCountClass mcc : data) {
                            MomentCount momentCount = new MomentCount();
                            momentCount.setClassId(mcc.klass_id);
                            momentCount.setClassName(mcc.klass_name);
                            ArrayList<MomentCount.MomentCountChildVo> children = new ArrayList<>();
                            for (NetworkBean.MomentCountChild child : mcc.students) {
                                MomentCount.MomentCountChildVo momentCountChildVo = new MomentCount.MomentCountChildVo();
                                momentCountChildVo.setAvatar(child.avatar);
                                momentCountChildVo.setPhotoCount(child.photo_count_period);
                                momentCountChildVo.setPraiseCount(child.praise_count);
                                momentCountChildVo.setChildId(child.student_id);
                                momentCountChildVo.setChildName(child.student_name);
                                // Records the mode on each student row so the adapter can tell
                                // week rows from month rows.
                                if(countType == SELECT_BY_WEEK)
                                    momentCountChildVo.setUpdateByWeek(true);
                                else
                                    momentCountChildVo.setUpdateByWeek(false);
                                children.add(momentCountChildVo);
                            }
                            momentCount.setChildVos(children);
                            momentCountList.add(momentCount);
                        }
                        momentCountAdapter.notifyDataSetChanged();
                        if(!momentCountList.isEmpty())
                            elvMomentCount.expandGroup(0);
                    }
                }
        );
    }

    /**
     * Receives clicks on the two arrows and the date label. The arrows move the range by one month
     * or seven days, and the label opens the picker that matches countType. Each path updates the
     * label and then reloads.
     */
    void click(View view) {
        switch (view.getId()) {
            case R.id.img_select_left:
                if(countType == SELECT_BY_MONTH) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        ParsePosition pos = new ParsePosition(0);
                        // Parses the shown month's first day back into a Date and steps one month
                        // back. For example, a March range becomes the first of February through
                        // the 28th or 29th. In this branch, any exception is logged and leaves the
                        // range and the list unchanged.
                        Date strtodate = sdf.parse(start_month, pos);
                        start_month = DateUtil.getFirstDayOfMonth(strtodate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(strtodate);
                        calendar.add(Calendar.MONTH, -1);
                        start_month = DateUtil.getFirstDayOfMonth(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        end_month = sdf.format(calendar.getTime());
                        tv_select_date.setText(start_month.substring(0,7));
                        getMomentCountByMonth();
                    } catch (Exception e) {
                        LogUtils.d("monentcount:"+e.getMessage());
                        e.printStackTrace();
                    }
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    // The week branch has no try block. Subtracting 7 days from Monday lands in
                    // the previous week, and mondayToSunday then gives that week's Monday and
                    // Sunday.
                    Date strtodate = sdf.parse(start_time, pos);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(strtodate);
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    Map<String, String> date = DateUtil.mondayToSunday(calendar.getTime());
                    start_time = date.get("monday");
                    end_time = date.get("sunday");
                    tv_select_date.setText(start_time.substring(5)+"~"+end_time.substring(5));
                    getMomentCountByMonth();
                }
                break;
            case R.id.img_select_right:
                if(countType == SELECT_BY_MONTH) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        ParsePosition pos = new ParsePosition(0);
                        Date strtodate = sdf.parse(start_month, pos);
                        start_month = DateUtil.getFirstDayOfMonth(strtodate);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(strtodate);
                        // Same steps as the left arrow, but one month forward; Calendar.add rolls
                        // December into January of the next year.
                        calendar.add(Calendar.MONTH, 1);
                        start_month = DateUtil.getFirstDayOfMonth(calendar.getTime());
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        end_month = sdf.format(calendar.getTime());
                        tv_select_date.setText(start_month.substring(0,7));
                        getMomentCountByMonth();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    ParsePosition pos = new ParsePosition(0);
                    Date strtodate = sdf.parse(start_time, pos);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(strtodate);
                    // Adding 7 days to Monday lands in the next week, whose bounds mondayToSunday
                    // then recomputes.
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                    Map<String, String> date = DateUtil.mondayToSunday(calendar.getTime());
                    start_time = date.get("monday");
                    end_time = date.get("sunday");
                    tv_select_date.setText(start_time.substring(5)+"~"+end_time.substring(5));
                    getMomentCountByMonth();
                }
                break;
            case R.id.tv_select_date:
                if(countType == SELECT_BY_MONTH) {
                    showTimePickerByMonth();
                }else{
                    showTimePickerByWeek();
                }
                break;
        }
    }
    /**
     * The picker shows only the year and month wheels, covers the creation year and the two years
     * before it, and opens on the present time. A picked date is widened to its whole month.
     */
    private void showTimePickerByMonth() {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Ignores the pick if the mode is no longer month, so the week range fields are
                // never overwritten from this picker.
                if(countType == SELECT_BY_MONTH) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    start_month = DateUtil.getFirstDayOfMonth(date);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    start_month = DateUtil.getFirstDayOfMonth(calendar.getTime());
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    end_month = sdf.format(calendar.getTime());
                    tv_select_date.setText(start_month.substring(0,7));
                    getMomentCountByMonth();
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setRang(calendar.get(Calendar.YEAR) - 2, calendar.get(Calendar.YEAR))
                .setCancelColor(getResources().getColor(R.color.infant_food))
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }
    /**
     * Adds the day wheel. Whatever day is picked, the range becomes the Monday-to-Sunday week that
     * contains it, so any day of one week gives the same bounds.
     */
    private void showTimePickerByWeek() {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if(countType == SELECT_BY_WEEK){
                    Map<String, String> date_ = DateUtil.mondayToSunday(date);
                    start_time = date_.get("monday");
                    end_time = date_.get("sunday");
                    tv_select_date.setText(start_time.substring(5)+"~"+end_time.substring(5));
                    getMomentCountByMonth();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setCancelColor(getResources().getColor(R.color.infant_food))
                .setRang(calendar.get(Calendar.YEAR) - 2, calendar.get(Calendar.YEAR))
                .build();
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }
}
