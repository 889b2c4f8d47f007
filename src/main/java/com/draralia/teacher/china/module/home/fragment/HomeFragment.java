/*
 * Shows the teacher's home screen: a per-class attendance overview and a paged, pull-to-refresh
 * list of events fetched from the server. onBindFinish sets up the pull-to-refresh header, the
 * event adapter and its click and scroll listeners, then starts the attendance and event requests.
 * The attendance response refills attendanceList and resets the selected class. Event responses
 * append converted events to eventList and advance currentPage while the server reports a next
 * page. Class changes, pull-to-refresh and scrolling to the bottom all go through
 * getEventDataFromServer, which the isQuerying flag limits to one event request at a time.
 */
package com.draralia.teacher.china.module.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceOverview;
import com.draralia.teacher.china.bean.Event;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.home.adapter.EventAdapter;
import com.draralia.teacher.china.module.message.HappeningDetailActivity;
import com.draralia.teacher.china.module.message.WeeklyUpdateDetailActivity;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.adapter.ClassAttendanceAdapter;
import com.draralia.teacher.china.module.portfolio.PortfolioDetailActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.RepeatAnimView;
import com.draralia.teacher.china.view.recyclerview.RecyclerItemClickListener;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeFragment  extends BaseFragment {

    RecyclerView rvEvent;
    PtrFrameLayout pullToRefreshFrame;

    private EventAdapter eventAdapter;
    private LinearLayoutManager layoutManager;

    private RecyclerView rvClass;
    private View popupView;
    private PopupWindow classAttendancePopup;

    private ClassAttendanceAdapter classAttendanceAdapter;

    /**
     * True from the moment an event request is sent until its onCompleted runs; while set, further
     * event requests are turned away and a pull-to-refresh ends at once. Attendance requests do
     * not check it.
     */
    private boolean isQuerying = false;
    private boolean isRefreshing = false;//标记事件列表是否正在刷新
    /**
     * Next page number to request; starts at 1, is reset to 1 on refresh or class change, and is
     * incremented only after a response that has a next link.
     */
    private int currentPage = 1;
    /**
     * Set from the last event response; the scroll listener loads more only while it is true.
     */
    private boolean hasNext = false;

    private ArrayList<AttendanceOverview> attendanceList = new ArrayList<>();
    private ArrayList<Event> eventList = new ArrayList<>();

    /**
     * Index into attendanceList; the arrow handlers keep it within 0..size-1, and it is reset to 0
     * whenever a new attendance list arrives.
     */
    private int currentClassIndex = 0;//当前选择的班级

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onBindFinish() {
        // Drops any events still held in the field so the first load starts from an empty list.
        eventList.clear();
        MobclickAgentHelper.pageHome();
        initWidgetProperty();
        getData(true);
    }

    //初始化控件属性
    protected void initWidgetProperty() {
        RepeatAnimView header = (RepeatAnimView) ViewUtils.getRepeatHead(act);
        pullToRefreshFrame.setHeaderView(header);
        pullToRefreshFrame.addPtrUIHandler(header);
        pullToRefreshFrame.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // With a request already running, getEventDataFromServer would return without ever
                // calling onCompleted, so the refresh animation is ended here instead of being
                // left spinning.
                if (isQuerying)
                {
                    frame.refreshComplete();
                } else
                {
                    if (Utils.isNetworkConnected())
                    {
                        // Reloads attendance without a dialog and restarts events from page 1; the
                        // event request's onCompleted ends the animation through isRefreshing.
                        getAttendanceDataFromServer(false);
                        refreshEvents();

                        MobclickAgentHelper.refreshHome();
                    } else
                    {
                        showToast(R.string.open_network);
                        frame.refreshComplete();
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        rvEvent.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(act);
        rvEvent.setLayoutManager(layoutManager);
        eventAdapter = new EventAdapter(act, eventList, attendanceList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.tv_class_name://显示班级切换菜单
                        showClassPopupWindow(v);
                        break;
                    case R.id.img_left://选中上一个班级
                        // Stops at the first class: with three classes, left from index 1 goes to
                        // 0 and a further tap does nothing. A switch resets paging and clears the
                        // list before loading page 1 with a dialog.
                        if(currentClassIndex <= 0)return;
                        currentClassIndex -= 1;
                        currentPage = 1;
                        eventList.clear();
                        eventAdapter.setCurrentClass(currentClassIndex);
                        eventAdapter.notifyDataSetChanged();
                        getEventDataFromServer(true);

                        break;
                    case R.id.img_right://选中下一个班级
                        // The upper bound is attendanceList.size() - 1; with three classes, index
                        // 2 ignores further right taps.
                        if(currentClassIndex >= attendanceList.size() - 1)return;
                        currentClassIndex += 1;
                        currentPage = 1;
                        eventList.clear();
                        eventAdapter.setCurrentClass(currentClassIndex);
                        eventAdapter.notifyDataSetChanged();
                        getEventDataFromServer(true);

                        break;
                }
            }
        });

        eventAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Adapter position 0 is not an event, so positions are shifted by one: position 3
                // reads eventList index 2.
                if(pos == 0)return;
                Event event =  eventList.get(pos - 1);

                // Event types 6, 2, 4 and 3 each open a detail activity with the reference id.
                // Type 6 passes it as a String batchId in a Bundle, and the others pass it as a
                // Long extra. Any other type does nothing.
                if(event.getEventType() == 6){
                    Intent intent = new Intent(act, MomentCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("batchId", String.valueOf(event.getReferenceId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                if(event.getEventType() == 2){
                    Intent intent =  new Intent(act, HappeningDetailActivity.class);
                    intent.putExtra("happeningId", new Long(event.getReferenceId()));
                    startActivity(intent);
                }

                if(event.getEventType() == 4){
                    Intent intent =  new Intent(act, PortfolioDetailActivity.class);
                    intent.putExtra("portfolioId", new Long(event.getReferenceId()));
                    startActivity(intent);
                }

                if(event.getEventType() == 3){
                    Intent intent =  new Intent(act, WeeklyUpdateDetailActivity.class);
                    intent.putExtra("weeklyUpdateId", new Long(event.getReferenceId()));
                    startActivity(intent);
                }
            }
        });

        rvEvent.setAdapter(eventAdapter);

        rvEvent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    //获取最后一个可见view的位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                    //判断是否滑动到尾部并且是向下滑动
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1&& dy>0) {
                        // Reached only when the last item is visible and the user scrolls down;
                        // with 21 items, that is last visible position 20. Without a next page
                        // nothing loads, and isQuerying drops repeated scroll events while a page
                        // is loading.
                        if(!hasNext)return;
                        getEventDataFromServer(true);
                    }

            }
        });
    }

    //获取初始数据
    protected void getData(boolean needProgress) {
        // Without a network connection nothing is cleared or requested, so the data already shown
        // stays on screen.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        // Both lists are cleared and the two requests are sent independently, so they can complete
        // in either order.
        attendanceList.clear();
        getAttendanceDataFromServer(needProgress);

        eventList.clear();
        getEventDataFromServer(needProgress);
    }

    private void getAttendanceDataFromServer(boolean needProgress){
        // With no signed-in user there is no attendance request and no dialog.
        if(GlobalParams.currentUser == null)return;
        if (needProgress)
        {
            showLoadDialog();
        }
        // %1$d inserts the current user's id into the path.
        final String url = String.format(ConstantValues.API_HOST + "/api/teacher/%1$d/attendance_dailyoverview/",  GlobalParams.currentUser.getUserId());
        HttpManager.get(url, this, new HttpManager.OnResponse<ArrayList<NetworkBean.AttendanceOverview>>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public ArrayList<NetworkBean.AttendanceOverview> analyseResult(String rspJson) {
                // TypeToken keeps the generic element type, which a class literal would lose to
                // erasure, so Gson builds NetworkBean.AttendanceOverview elements.
                final Type listType = new TypeToken<ArrayList<NetworkBean.AttendanceOverview>>(){}.getType();
                return (ArrayList) JsonUtils.fromJson(rspJson, listType);
            }

            @Override
            public void onSuccess(ArrayList<NetworkBean.AttendanceOverview> rspObject) {
                handleAttendanceOverviewRsp(rspObject);
            }
        });
    }

    private void getEventDataFromServer(boolean isNeedProgress){
        if (isQuerying)return;
        if (isNeedProgress)
        {
            showLoadDialog();
        }
        final String url = ConstantValues.API_HOST + "/api/events/";

        // Set before sending, so a second call made before onCompleted returns at the first check.
        isQuerying = true;
        ArrayMap<String, String> queryParams = new ArrayMap<>();

        // currentPage is only ever set to 1 or incremented, so every event request sends the page
        // parameter.
        int pageNum = currentPage;
        if(pageNum > 0){
            queryParams.put("page",String.valueOf(pageNum) );
        }

        HttpManager.get(url, queryParams, this, new HttpManager.OnResponse<NetworkBean.GetEventsRsp>() {

            @Override
            public void onCompleted() {
                // Only a refresh started by refreshEvents ends the pull-to-refresh animation. The
                // flag is cleared so that later page loads leave the frame alone.
                if (isRefreshing)
                {
                    isRefreshing = false;
                    pullToRefreshFrame.refreshComplete();
                }
                // Cleared here so the next scroll, class change or refresh can send its request.
                isQuerying = false;
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetEventsRsp analyseResult(String rspJson) {
                LogUtils.d("event data=" + rspJson);
                return JsonUtils.fromJson(rspJson, NetworkBean.GetEventsRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetEventsRsp rspObject) {
                handleEventsRsp(rspObject);
            }
        });
    }

    /**
     * 刷新班级考勤情况
     */
    public void refreshAttendanceOverview(){
        getAttendanceDataFromServer(false);
    }

    /**
     * 刷新事件列表
     */
    public void refreshEvents() {
        // The flag is set before the request so that onCompleted finishes the animation. The list
        // is cleared and the adapter notified so old events disappear before page 1 arrives.
        isRefreshing = true;
        currentPage = 1;
        eventList.clear();
        eventAdapter.notifyDataSetChanged();
        getEventDataFromServer(false);
    }

    private void handleEventsRsp(NetworkBean.GetEventsRsp responseObject) {

        // Appends to eventList, so page 2 items follow page 1. Callers that restart paging clear
        // the list first.
        int eventCnt =  responseObject.results.length;
        for (int i = 0 ; i < eventCnt ; i ++){
            NetworkBean.Event networkEvent = responseObject.results[i];
            Event event = new Event();
            event.setAction(networkEvent.action);
            event.setAvatar(networkEvent.avatar);
            event.setContent(networkEvent.content);
            event.setEventType(networkEvent.event_type);
            event.setReferenceId(networkEvent.reference_id);
            // Each timestamp is parsed as GMT and formatted into four display parts: year, short
            // month name, day and HH:mm.
            String year = DateUtil.formatDate(DateUtil.getGMTDate(networkEvent.event_datetime), "yyyy");
            String monthStr= DateUtil.formatDate(DateUtil.getGMTDate(networkEvent.event_datetime), "MMM");
            String day= DateUtil.formatDate(DateUtil.getGMTDate(networkEvent.event_datetime), "dd");
            String time= DateUtil.formatDate(DateUtil.getGMTDate(networkEvent.event_datetime), "HH:mm");
            event.setYear(year);
            event.setMonth(monthStr);
            event.setDay(day);
            event.setTime(time);
            eventList.add(event);
        }

        eventAdapter.notifyDataSetChanged();

        // A non-empty next link means another page exists. After page 1 with next set, currentPage
        // becomes 2 and the next bottom scroll requests page=2. An empty or null link leaves
        // currentPage unchanged.
        if(!TextUtils.isEmpty( responseObject.next)){
            hasNext = true;
            currentPage++;
        }else {
            hasNext = false;
        }
    }

    private void handleAttendanceOverviewRsp(ArrayList<NetworkBean.AttendanceOverview> responseObject) {
        // Replaces the attendance list instead of appending to it.
        attendanceList.clear();
        int attendanceOverviewCnt =  responseObject.size();
        for (int i = 0 ; i < attendanceOverviewCnt ; i ++) {
            NetworkBean.AttendanceOverview data = responseObject.get(i);

            AttendanceOverview attendanceOverview = new AttendanceOverview();
            attendanceOverview.setFemale(data.female);
            attendanceOverview.setClassId(data.id);
            attendanceOverview.setClassName(data.name);
            attendanceOverview.setMale(data.male);
            attendanceOverview.setSignin(data.signin);
            attendanceOverview.setSignout(data.signout);
            attendanceOverview.setTotal(data.total);
            attendanceList.add(attendanceOverview);
        }

        // Selection returns to the first class so the index cannot point past the end of the new
        // list.
        currentClassIndex = 0;
        eventAdapter.setCurrentClass(0);
        eventAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the class selection popup, whose adapter reads attendanceList. Tapping a class
     * selects it and restarts event paging from page 1. It also records analytics, closes the
     * popup and loads events with a dialog.
     */
    private void initClassSelectPopupWindow() {

        popupView = LayoutInflater.from(act).inflate(R.layout.popup_select_class, null);
        rvClass = (RecyclerView) popupView.findViewById(R.id.rv_class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        classAttendanceAdapter =  new ClassAttendanceAdapter(act,attendanceList);
        rvClass.setLayoutManager(layoutManager);
        rvClass.setAdapter(classAttendanceAdapter);

        rvClass.addOnItemTouchListener(new RecyclerItemClickListener(act, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                currentClassIndex = position;
                currentPage = 1;
                eventList.clear();
                eventAdapter.setCurrentClass(currentClassIndex);
                eventAdapter.notifyDataSetChanged();
                MobclickAgentHelper.chooseClassHome();
                classAttendancePopup.dismiss();
                getEventDataFromServer(true);
            }
        }));
        // 创建一个PopupWindow
        classAttendancePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部popupWindow消失
        classAttendancePopup.setOutsideTouchable(true);
        //PopupWindow获得焦点 这两个属性为了点击外部消失popupwindow
        classAttendancePopup.setFocusable(true);
        // A background drawable, even one with no bitmap, is set so the outside-touch dismissal
        // configured above takes effect.
        classAttendancePopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    private void showClassPopupWindow(View view){
        // The popup is created on the first tap and reused afterwards.
        if(classAttendancePopup == null){
            initClassSelectPopupWindow();
        }

        classAttendancePopup.showAsDropDown(view);
    }

}
