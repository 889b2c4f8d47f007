/*
 * Shows a feed that merges camera photo batches and infant activity records into one time-sorted
 * list with sticky date headers, above a panel of photos waiting to upload. Two HTTP requests fill
 * cameraList and activityItemList. In the combined mode, numTag waits for both before message 107
 * converts them; single-type modes convert their one response directly. Every conversion appends
 * to tempItemList, which sortActivityListByTime sorts and copies into monentItemList, the
 * adapter's list. Pending uploads come from the local database and go to MomentUploadService, and
 * EventBus progress events update the panel.
 */
package com.draralia.teacher.china.module.infant;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.infant.adapter.ActivityItemListAdapter;
import com.draralia.teacher.china.module.infant.adapter.ActivityTypeAdapter;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.moment.adapter.UploadPhotoAdapter;
import com.draralia.teacher.china.module.moment.receiver.NetworkReceiver;
import com.draralia.teacher.china.module.moment.service.MomentUploadService;
import com.draralia.teacher.china.module.moment.service.OnConnectivityChangedListener;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.DailyReportDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class NewMonentFragment extends BaseFragment {

    /**
     * Message codes for mHandler: START_REFRESH shows the loading dialog and END_REFRESH hides it.
     * They travel through mHandler alongside the literal codes 107, 1007, 1009 and 1010 handled in
     * the same switch.
     */
    private static final int START_REFRESH = 1001;
    private static final int END_REFRESH = 1002;
    /**
     * Request code for ChildSelectActivity. onActivityResult uses it to replace selectStudentList
     * and reload the feed. Request code 1 is used separately for the record editors opened from
     * row clicks.
     */
    private static final int REQUEST_CODE_SELECT_CHILD = 2;

    /**
     * Opens the child picker through click(). Its image switches between a chosen and an unchosen
     * drawable depending on whether the picker returned any students.
     */
    @BindView(R.id.btn_choose_child)
    ImageView btnChooseChild;
    /**
     * Filter spinner whose entries are string resource ids from activityTypeList. onItemSelected
     * maps the chosen id to a type code stored in currentSelectedActivityType.
     */
    @BindView(R.id.sp_activity_type)
    AppCompatSpinner spActivityType;

    /**
     * Shows monentItemList through activityListAdapter with sticky date headers. Scrolling down to
     * its last row is what triggers loading the next page.
     */
    @BindView(R.id.rv_activity_list)
    RecyclerView rvActivityList;

    /**
     * Besides the pull gesture, code turns this spinner on for spinner changes, child selection,
     * message 1007 and refreshData. The conversion steps and request callbacks turn it off.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Lists the photos waiting for upload. calculateUploadHeight sets its height, and
     * querySavedUploadPhoto makes it visible only when pending photos exist.
     */
    @BindView(R.id.rv_upload_photo)
    RecyclerView rvUploadPhoto;

    /**
     * Extra key under which the waiting upload list is handed to MomentUploadService, both from
     * uploadPhotos and from querySavedUploadPhoto.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadPhotoList";

    /**
     * Created over activityListAdapter in initView. The adapter observer invalidates its cached
     * headers whenever rows change or are inserted, so headers are rebuilt for the new rows.
     */
    private StickyRecyclerHeadersDecoration headersDecor;

    /**
     * Turns taps on sticky headers into the daily report dialog. Messages 1009 and 1010 attach and
     * detach it, so header taps work only in the states sortActivityListByTime and the spinner
     * allow.
     */
    private StickyRecyclerHeadersTouchListener touchListener;

    /**
     * Built in onBindFinish around connectivityChangedListener, registered in onResume and
     * unregistered in onPause. Connectivity callbacks therefore arrive only while the fragment is
     * resumed.
     */
    private NetworkReceiver networkReceiver;

    private UploadPhotoAdapter uploadPhotoAdapter;

    /**
     * Makes the spinner height get written to preferences only on the first pre-draw pass,
     * although the listener stays attached and runs on every later draw.
     */
    private boolean hasDras = false;


    /**
     * Display entries for the spinner in the order all, camera, food, nap, potty, medication. They
     * are filled in initSelect, and that order fixes the spinner positions.
     */
    private ArrayList<Integer> activityTypeList = new ArrayList<>();

    /**
     * Built at field initialization over the still-empty activityTypeList. It sees the entries
     * added later in initSelect because both share the same list object.
     */
    private ActivityTypeAdapter activityTypeAdapter = new ActivityTypeAdapter(activityTypeList);

    /**
     * Active filter: -2 all, -1 camera only, and 0, 1, 2, 3 for the activity types matching food,
     * nap, potty and medication in the spinner mapping. Request callbacks read it to choose
     * between counting toward numTag and converting at once.
     */
    private int currentSelectedActivityType = -2;

    /**
     * Shared by uploadPhotoAdapter, which draws it, and MomentUploadService, which receives it.
     * Entries stay unique by uuid because querySavedUploadPhoto skips uuids already present.
     */
    private ArrayList<UploadPhoto> waitingForUploadPhotoList = new ArrayList<>();

    /**
     * Matches the connectivity-change broadcast that networkReceiver listens for while the
     * fragment is resumed.
     */
    private IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

    /**
     * When a Wi-Fi or mobile connection becomes available, it rechecks saved uploads, which
     * restarts the upload service if anything is still waiting. A disconnect or any other network
     * type does nothing.
     */
    private OnConnectivityChangedListener connectivityChangedListener = new OnConnectivityChangedListener() {
        @Override
        public void onConnectivityChanged(boolean isConnected, int networkType) {
            if (isConnected && (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_MOBILE)) {
                querySavedUploadPhoto();
            }
        }
    };
    /**
     * 活动列表的每页大小
     */
    private final int pageSize = 30;
    /**
     * 上一次活动列表最后的id，用于获取下一页活动列表数据使用
     */
    private long lastActivityItemId = -1;
    /**
     * 活动列表总的item数
     */
    private int totalActivityItemCount = -1;
    /**
     * Page number shared by the camera and activity requests. resetLocalActivityRecordStatus sets
     * it back to 1, and each load-more increments it once before requesting, so in combined mode
     * both requests ask for the same page number.
     */
    private int pageCount = 1;


    /**
     * 用于计数所有活动列表已经获取到数据的数量
     */
    private int numTag = 0;
    /**
     * 用于存放所有的图片和活动数据
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();
    /**
     * 临时列表
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();
    /**
     * 活动列表集合
     */
    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();
    /**
     * 当前选中的学生
     */
    ArrayList<Student> selectStudentList = new ArrayList<>();

    /**
     * 活动列表的数据适配器
     */
    private ActivityItemListAdapter activityListAdapter = new ActivityItemListAdapter(monentItemList, act, selectStudentList);
    /**
     * 相机列表
     */
    private ArrayList<CameryPhoto.PhotosBean> cameraList = new ArrayList<>();
    /**
     * 相机列表最后返回的item id,用于分页使用
     */
    private int lastCameraId = -1, prelastCameraId = -1;


    /**
     * True from the start of a refresh until its data is published. Success callbacks clear
     * tempItemList while it is set, sortActivityListByTime then reports a full replacement, and
     * load-more is refused while it is set.
     */
    private boolean isDoingRefresh = false;

    /**
     * scrollDown records a downward scroll reaching the last row. hasNext is written by both
     * response parsers and again by message 107. The two isGeting flags are true while the
     * matching request is in flight and block duplicate page loads for that source.
     */
    private boolean scrollDown = false, hasNext = false, isDoingClearData = false, isGetingCanmeraData = false, isGetingActivityData = false;

    /**
     * Checked before any row opens. On API 23 and later, a missing permission triggers a request
     * with code 1088 and the tap is dropped, so the user must tap again after granting.
     */
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_moment;
    }


    @Override
    protected void onBindFinish() {
        // initSelect and initView must run before the requests below, since response callbacks
        // touch refreshLayout, the adapters and the header touch listener they create.
        MobclickAgentHelper.pageMoments();
        networkReceiver = new NetworkReceiver(connectivityChangedListener);
        initSelect();
        initView();
        // Posts a message whose handling shows the loading dialog. END_REFRESH, or onCompleted and
        // onFailed of the activity request, later hide it.
        mHandler.sendEmptyMessage(START_REFRESH);
        //查询活动列表
        fetchActivityItemList(currentSelectedActivityType);
        //查询相机列表
        getCamertemList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads pending uploads on every resume, so photos queued while the fragment was hidden
        // appear in the panel and are handed again to the upload service.
        querySavedUploadPhoto();
        // Registered here and unregistered in onPause, so every resume and pause pair stays
        // balanced and no receiver is registered twice.
        act.registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        act.unregisterReceiver(networkReceiver);
    }

    protected void initView() {
        // Pull-to-refresh follows the same steps as the other reload paths: mark the refresh,
        // reset paging, then request the sources the current filter needs.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag first lets the success callback wipe tempItemList instead of
                // appending page 1 to the old rows.
                isDoingRefresh = true;
                // Paging cursors and raw lists are reset before requesting, so the request starts
                // at page 1 and omits current_id or currentid.
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                // The filter decides which requests run. -2 needs both and merges them through
                // numTag, -1 needs only the camera list, and any other value needs only activities
                // of that type.
                if (currentSelectedActivityType == -2) {
                    //进行下拉刷新
                    //查询相机列表
                    getCamertemList();
                    //查询活动列表
                    fetchActivityItemList(currentSelectedActivityType);
                } else if (currentSelectedActivityType == -1) {
                    //查询相机列表
                    getCamertemList();
                } else {
                    //查询活动列表
                    fetchActivityItemList(currentSelectedActivityType);
                }

            }
        });

        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, RecyclerView.VERTICAL, false));
        rvActivityList.setAdapter(activityListAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        rvActivityList.addItemDecoration(headersDecor);
        // invalidateHeaders drops the decoration's cached header views, so headers are rebuilt
        // after a full change or an insertion instead of showing dates of rows that moved.
        activityListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                headersDecor.invalidateHeaders();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                headersDecor.invalidateHeaders();
            }
        });
        touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);
        // Four buffers shared by all header clicks. Each click empties them before building, so
        // text from an earlier report never carries into the next one.
        final StringBuffer foodBuffer = new StringBuffer();
        final StringBuffer sleepBuffer = new StringBuffer();
        final StringBuffer pottyBuffer = new StringBuffer();
        final StringBuffer lastPottyBuffer = new StringBuffer();

        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View headview, int headerPosition, long headerId) {
                //点击头部
                int position;
                LinearLayoutManager llm = (LinearLayoutManager) rvActivityList.getLayoutManager();
                // For the header at position 0, the report uses the first visible row's date.
                // Otherwise headerPosition itself is used as the row index into monentItemList.
                int first = llm.findFirstVisibleItemPosition();
                if (headerPosition == 0) {
                    position = first;
                } else {
                    position = headerPosition;
                }

                //生成日报View
                DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                // Default title. Any potty row found for the day later replaces it with a
                // different string.
                builder.setTitle(getResources().getString(R.string.txt_infant_report));

                foodBuffer.setLength(0);
                sleepBuffer.setLength(0);
                pottyBuffer.setLength(0);
                lastPottyBuffer.setLength(0);
                long mSleepMillis = 0;
                String mLastWakeup = null;
                boolean isSetFood = false, isSetNap = false, isSetPotty = false;
                // The report covers one day: the first ten characters of the chosen row's date are
                // matched with contains() against every loaded row. Rows of that day not yet paged
                // in are not counted.
                String mDate = monentItemList.get(position).getDate().substring(0, 10);
                // These flags let only the first matching nap row and the first matching potty
                // row, in list order, supply the last wake-up time and the last-potty line.
                boolean isLastWakeup = true, isPotty = true;

                // 尿片
                int numDiaper = 0, numPotty = 0, numPoottyAccident = 0;

                // numDiaper, numPotty and numPoottyAccident count rows of potty type 0, 1 and 2.
                // These six count the stub codes found inside those rows.
                int diaperBM = 0, diaperWet = 0, diaperDiaperPee = 0;
                int pottyPee = 0, pottyBM = 0, pottyAccidentPee = 0;
                int pottyAccidentBM = 0;

                // Walks every loaded row, so the report reflects only what the feed has fetched so
                // far.
                for (MonentItem item : monentItemList) {
                    if (item.getDate().contains(mDate)) {

                        // Type 0 is food, 1 nap and 2 potty. Camera rows (-1) and type 3 rows add
                        // nothing to the report.
                        switch (item.getType()) {
                            case 0:
                                isSetFood = true;
                                // Each food line starts with HH:mm taken from characters 11 to 16
                                // of the date. amountType 0 uses foodAmount codes 0 to 3 to pick
                                // the all, most, some or none text; another code appends the label
                                // without a choice or newline. Any other amountType is a bottle
                                // line.
                                if (item.getAmountType() == 0) {
                                    foodBuffer.append(item.getDate().substring(11, 16));
                                    foodBuffer.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                    switch (item.getFoodAmount()) {
                                        case 0:
                                            foodBuffer.append(getString(R.string.txt_infant_food_choice_all));
                                            foodBuffer.append("\n");
                                            break;
                                        case 1:
                                            foodBuffer.append(getString(R.string.txt_infant_food_choice_most));
                                            foodBuffer.append("\n");
                                            break;
                                        case 2:
                                            foodBuffer.append(getString(R.string.txt_infant_food_choice_some));
                                            foodBuffer.append("\n");
                                            break;
                                        case 3:
                                            foodBuffer.append(getString(R.string.txt_infant_food_choice_none));
                                            foodBuffer.append("\n");
                                            break;
                                    }
                                } else {
                                    foodBuffer.append(item.getDate().substring(11, 16));
                                    foodBuffer.append(getString(R.string.txt_infant_food_single_choice_bottle)+":");
                                    // Only the part before the first dot is shown, so a bottle
                                    // amount of "120.50" renders as "120ml".
                                    foodBuffer.append(item.getBottleAmount().substring(0, item.getBottleAmount().indexOf(".")) + "ml");
                                    foodBuffer.append("\n");
                                }
                                break;
                            case 1:
                                isSetNap = true;
                                String start = item.getDate();
                                String end = item.getEndTime();
                                // The first nap row whose end time has at least 16 characters
                                // supplies the last wake-up time, the HH:mm part of that end.
                                if (isLastWakeup && end != null && end.length() >= 16) {
                                    mLastWakeup = end.substring(11, 16);
                                    isLastWakeup = false;
                                }

                                // Both ends are cut to minute precision, with T replaced by a
                                // space, before DateUtil.compareDate. The results are summed as
                                // milliseconds, and rows without a usable end add nothing.
                                if (start != null && end != null && end.length() >= 16) {
                                    mSleepMillis += DateUtil.compareDate(start.replace("T", " ").substring(0, 16),
                                            end.replace("T", " ").substring(0, 16));
                                }
                                break;
                            case 2:
                                isSetPotty = true;

                                // Clears only scratch text. The potty section is assembled after
                                // the loop from the counters and lastPottyBuffer.
                                pottyBuffer.setLength(0);
                                // Any potty row on the day switches the dialog title from the
                                // daily report title to this header string.
                                builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));
                                // Only the first potty row builds the last-potty line. Its stub
                                // codes become labels joined by commas, so stubs [0, 1] produce
                                // the wet label, a comma and the BM label. A pottyType outside 0
                                // to 2 builds nothing but still clears isPotty.
                                if (isPotty) {
                                    StringBuffer sb = new StringBuffer();
                                    switch (item.getPottyType()) {
                                        // stutl list 0 尿片湿了 1 尿片上大便 2 尿片干了 3 便盆小便 4 意外小便
                                        case 0:
                                            for(Integer m : item.getPottyStubList()){
                                                if(m == 0){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    sb.append(",");
                                                }else if (m == 1){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    sb.append(",");
                                                }else if (m == 2){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    sb.append(",");
                                                }else if (m == 3){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    sb.append(",");
                                                }else if(m == 4){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    sb.append(",");
                                                }
                                            }
                                            // sb.toString() is never null, so this only tests for
                                            // an empty stub list. That case falls back to the
                                            // plain diaper label. Either way the line reads:
                                            // report-last text, a label in single quotes, then
                                            // HH:mm.
                                            if(sb.toString() == null || sb.toString().equals("")){
                                                //初始化，为空，显示diaper
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(item.getDate().substring(11, 16));
                                            }else{
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyBuffer.append("'");
                                                // Cutting at the last comma removes just the
                                                // trailing separator, so "A,B," becomes "A,B".
                                                lastPottyBuffer.append(sb.toString().substring(0,sb.lastIndexOf(",")));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(item.getDate().substring(11, 16));
                                            }
                                            break;
                                        // Same text building as case 0. The stub labels do not
                                        // depend on pottyType.
                                        case 1:
                                            for(Integer m : item.getPottyStubList()){
                                                if(m == 0){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    sb.append(",");
                                                }else if (m == 1){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    sb.append(",");
                                                }else if (m == 2){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    sb.append(",");
                                                }else if (m == 3){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    sb.append(",");
                                                }else if(m == 4){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    sb.append(",");
                                                }
                                            }
                                            if(sb.toString() == null || sb.toString().equals("")){
                                                //初始化，为空，显示diaper
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(item.getDate().substring(11, 16));
                                            }else{
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(sb.toString().substring(0,sb.lastIndexOf(",")));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(item.getDate().substring(11, 16));
                                            }
                                            break;
                                        // Same text building again, for accident rows.
                                        case 2:
                                            for(Integer m : item.getPottyStubList()){
                                                if(m == 0){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    sb.append(",");
                                                }else if (m == 1){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    sb.append(",");
                                                }else if (m == 2){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    sb.append(",");
                                                }else if (m == 3){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    sb.append(",");
                                                }else if(m == 4){
                                                    sb.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    sb.append(",");
                                                }
                                            }
                                            if(sb.toString() == null || sb.toString().equals("")){
                                                //初始化，为空，显示diaper
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(item.getDate().substring(11, 16));
                                            }else{
                                                lastPottyBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(sb.toString().substring(0,sb.lastIndexOf(",")));
                                                lastPottyBuffer.append("'");
                                                lastPottyBuffer.append(item.getDate().substring(11, 16));
                                            }
                                            break;
                                    }
                                    // Cleared whether or not pottyType matched, so later potty
                                    // rows of the day never overwrite the last-potty line.
                                    isPotty = false;
                                }
                                // The same row feeds the totals. Type 0 counts stubs 0, 1 and 3
                                // into the diaper counters. Types 1 and 2 count stubs 3 and 1 into
                                // their own pee and BM counters. Stubs 2 and 4 are never counted.
                                switch (item.getPottyType()){
                                    // stutl list 0 尿片湿了 1 尿片上大便 2 尿片干了 3 便盆小便 4 意外小便
                                    case 0:
                                        numDiaper++;
                                        for(Integer m : item.getPottyStubList()){
                                            if(m == 0){
                                                diaperWet++;
                                            }
                                            if(m == 1){
                                                diaperBM++;
                                            }
                                            if(m == 3){
                                                diaperDiaperPee++;
                                            }
                                        }
                                        break;
                                    case 1:
                                        numPotty++;
                                        for(Integer m : item.getPottyStubList()){

                                            if(m == 3){
                                                pottyPee++;
                                            }
                                            if(m == 1){
                                                pottyBM++;
                                            }
                                        }
                                        break;
                                    case 2:
                                        numPoottyAccident++;
                                        for(Integer m : item.getPottyStubList()){

                                            if(m == 3){
                                                pottyAccidentPee++;
                                            }
                                            if(m == 1){
                                                pottyAccidentBM++;
                                            }
                                        }
                                        break;
                                }
                                break;
                            case -1:
                                break;
                            case 3:
                                break;
                        }
                    }
                }
                // Splits total sleep into hours and leftover minutes. 9,000,000 ms gives hour = 2
                // and min = 150 - 120 = 30; integer division drops the seconds.
                long hour = mSleepMillis / (1000 * 60 * 60);
                long min = mSleepMillis / (1000 * 60) - 60 * hour;

                // A day with no food, nap or potty rows produces no dialog at all.
                if (!isSetFood && !isSetNap && !isSetPotty)
                    return;

                if (isSetFood) {
                    builder.setFoodMessage(foodBuffer.toString());
                }
                // The nap section needs a last wake-up time. A day whose nap rows all lack a
                // usable end sets isSetNap but shows no nap text.
                if (isSetNap && mLastWakeup != null) {
                    sleepBuffer.append(getString(R.string.txt_infant_total))
                            .append(String.valueOf(hour)).append(getResources().getString(R.string.txt_infant_report_hour))
                            .append(String.valueOf(min)).append(getResources().getString(R.string.txt_infant_report_min))
                            .append("\n").append(getResources().getString(R.string.txt_infant_report_lastwakeup)).append(String.valueOf(mLastWakeup));
                    builder.setNapMessage(sleepBuffer.toString());
                }
                if (isSetPotty) {
                    // With wet or BM stubs, the diaper section lists those counts. diaperWet 2 and
                    // diaperBM 1 give the diaper label and colon, 2 plus the total text, a space,
                    // the wet label, a comma, 1 plus the total text, a space, the BM label, and a
                    // newline. The comma appears only when both counts are positive.
                    if(numDiaper > 0 && (diaperWet > 0 || diaperBM > 0)){
                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper)+":");
                        if(diaperWet > 0) {
                            pottyBuffer.append(String.valueOf(diaperWet));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                            if(diaperBM > 0) {
                                pottyBuffer.append(",");
                            }
                        }
                        if(diaperBM > 0) {
                            pottyBuffer.append(String.valueOf(diaperBM));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottyBuffer.append("\n");
                        }else{
                            pottyBuffer.append("\n");
                        }

                    }else if(numDiaper > 0 && diaperWet <= 0 && diaperBM <= 0){

                        // Diaper rows without wet or BM stubs show the pee count instead.
                        // diaperWet is zero here, so only the pee part and a newline follow the
                        // label, or just the label and a newline when there is no pee either.
                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper)+":");
                        if(diaperDiaperPee > 0) {
                            pottyBuffer.append(String.valueOf(diaperDiaperPee));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if(diaperWet > 0) {
                                pottyBuffer.append(",");
                            }
                        }
                        if(diaperWet > 0) {
                            pottyBuffer.append(String.valueOf(diaperWet));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append("   ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                            pottyBuffer.append("\n");
                        }else{
                            pottyBuffer.append("\n");
                        }
                    }
                    // Potty rows produce a section only when they carry pee or BM stubs. It uses
                    // the same count, total text and label layout, with a comma between the two
                    // parts.
                    if(numPotty > 0 && (pottyPee > 0 || pottyBM > 0)){
                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty)+":");
                        if(pottyPee > 0) {
                            pottyBuffer.append(String.valueOf(pottyPee));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if(pottyBM > 0) {
                                pottyBuffer.append(",");
                            }
                        }
                        if(pottyBM > 0) {
                            pottyBuffer.append(String.valueOf(pottyBM));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottyBuffer.append("\n");
                        }else{
                            pottyBuffer.append("\n");
                        }
                    }

                    // The accident section mirrors the potty section using the accident counters.
                    // Accident rows with neither stub are left out entirely.
                    if(numPoottyAccident > 0 && (pottyAccidentPee > 0 || pottyAccidentBM > 0)){
                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_accident)+":");
                        if(pottyAccidentPee > 0) {
                            pottyBuffer.append(String.valueOf(pottyAccidentPee));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if(pottyAccidentBM > 0) {
                                pottyBuffer.append(",");
                            }
                        }
                        if(pottyAccidentBM > 0) {
                            pottyBuffer.append(String.valueOf(pottyAccidentBM));
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                            pottyBuffer.append(" ");
                            pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottyBuffer.append("\n");
                        }else{
                            pottyBuffer.append("\n");
                        }
                    }
                    // The last-potty line is appended after all the count sections, so it always
                    // closes the potty message.
                    pottyBuffer.append(lastPottyBuffer);
                    builder.setPottyMessage(pottyBuffer.toString());

                }

                builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Reached only when the day had food, nap or potty rows. The single button just
                // dismisses the dialog.
                builder.create().show();

                if (headview.getId() != R.id.child_report) {
                }

            }
        });

        //获取列表线性布局manager
        final LinearLayoutManager manager = (LinearLayoutManager) rvActivityList.getLayoutManager();
        // Paging is split in two steps. onScrolled flags that the last row became visible while
        // moving down, and the idle state then decides whether to request, so one scroll gesture
        // causes at most one load.
        rvActivityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 limits the flag to downward movement, so reaching the end by scrolling up
                // or by a layout change does not page.
                if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1 && dy > 0) {
                    //当最后一个可见的条目为最后一条时
                    scrollDown = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollDown) {
                        // hasNext comes from the latest parser or merge, and the in-flight flags
                        // prevent a second request to the same source. Combined mode waits until
                        // both are idle, so pageCount advances once for the pair.
                        if (hasNext && !isDoingRefresh) {
                            //继续加载下一页
                            if (currentSelectedActivityType == -2) {
                                //加载下一页数据
                                if(!isGetingActivityData && !isGetingCanmeraData) {
                                    pageCount++;
                                    //查询相机列表
                                    getCamertemList();
                                    //查询活动列表
                                    fetchActivityItemList(-2);
                                }
                            } else if (currentSelectedActivityType == -1) {
                                //加载下一页数据
                                if(!isGetingCanmeraData) {
                                    pageCount++;
                                    //查询相机列表
                                    getCamertemList();
                                }
                            } else {
                                //加载下一页数据
                                if(!isGetingActivityData) {
                                    pageCount++;
                                    //查询活动列表
                                    fetchActivityItemList(currentSelectedActivityType);
                                }
                            }

                        }
                        // Cleared whether or not a page was requested, so a blocked attempt needs
                        // a fresh scroll to the end.
                        scrollDown = false;
                    }
                }
            }

        });


        // Row clicks open the viewer or editor for the row type. Editors use request code 1, so
        // their result can ask for a reload through message 1007.
        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(Build.VERSION.SDK_INT >=23 && !PermissionUtils.hasPermission(perms_media,act)) {
                    PermissionUtils.requestEachRxPermission(perms_media,act,1088);
                    return;
                }
                // Negative positions are ignored. This check comes after the permission check, so
                // a permission request is made even for such clicks.
                if (position < 0) return;
                MonentItem item = monentItemList.get(position);
                Intent intent;
                switch (item.getType()) {
                    // Camera rows are rebuilt into a PhotosBean from the fields copied onto the
                    // MonentItem. The comment time passed along is the _zh humanized form when the
                    // current language is "zh", and the _en form otherwise.
                    case -1: // 相机列表的item
                        intent = new Intent(act, MomentCommentsActivity.class);
                        Bundle bundle = new Bundle();
                        CameryPhoto.PhotosBean photo = new CameryPhoto.PhotosBean();
                        photo.setComments(item.getCommentList());
                        photo.setPublish_at(item.getDate());
                        photo.setOwner_name(item.getOwner_name());
                        photo.setAvatar(item.getAvator());
                        photo.setBatch_id(item.getBanchid());
                        photo.setUploaded_photos(item.getUploaded_photos());
                        photo.setPublish_at_humanize_zh(item.getPublish_at_humanize_zh());
                        photo.setPublish_at_humanize_en(item.getPublish_at_humanize_en());
                        bundle.putSerializable("INFANT_PHOTO", photo);
                        bundle.putBoolean("isfromall", true);
                        bundle.putString("batchId", String.valueOf(item.getBanchid()));
                        if ("zh".equals(Utils.getCurrentLanguage())) {
                            bundle.putString("commenttime", String.valueOf(item.getPublish_at_humanize_zh()));
                        }else{
                            bundle.putString("commenttime", String.valueOf(item.getPublish_at_humanize_en()));
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Each editor receives the whole row serialized under UPDATE_MOUNT, plus two
                    // boolean extras set to true.
                    case 0: // 活动列表中的饮食记录
                        intent = new Intent(act, FoodActivity.class);
                        intent.putExtra("infant_update", true);
                        intent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle foodBundle = new Bundle();
                        foodBundle.putSerializable("UPDATE_MOUNT", item);
                        intent.putExtras(foodBundle);
                        startActivityForResult(intent, 1);
                        break;
                    case 1: // 活动列表中的睡眠记录
                        intent = new Intent(act, SleepActivity.class);
                        intent.putExtra("infant_update", true);
                        intent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle sleepBundle = new Bundle();
                        sleepBundle.putSerializable("UPDATE_MOUNT", item);
                        intent.putExtras(sleepBundle);
                        startActivityForResult(intent, 1);
                        break;
                    case 2: // 活动列表中的马桶记录
                        intent = new Intent(act, ToiletActivity.class);
                        intent.putExtra("infant_update", true);
                        intent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle pottyBundle = new Bundle();
                        pottyBundle.putSerializable("UPDATE_MOUNT", item);
                        intent.putExtras(pottyBundle);
                        startActivityForResult(intent, 1);
                        break;
                    case 3: // 活动列表中的药物记录
                        intent = new Intent(act, MedicineActivity.class);
                        intent.putExtra("infant_update", true);
                        intent.putExtra("UPDATE_FROM_ALL", true);
                        Bundle medicineBundle = new Bundle();
                        medicineBundle.putSerializable("UPDATE_MOUNT", item);
                        intent.putExtras(medicineBundle);
                        startActivityForResult(intent, 1);
                        break;
                }

            }
        });

        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photo views carry two tags: tag_position is the row in monentItemList and
                // tag_index is the photo within that row. Both must be Integers inside current
                // bounds, otherwise the click is ignored.
                Object pTag = v.getTag(R.id.tag_position);
                Object iTag = v.getTag(R.id.tag_index);
                if (pTag == null || iTag == null || !(pTag instanceof Integer) || !(iTag instanceof Integer)) {
                    return;
                }
                int pPosition = (int) pTag;
                int iIndex = (int) iTag;
                if (pPosition > monentItemList.size() - 1 || pPosition <= -1) {
                    return;
                }
                MonentItem clickItem = monentItemList.get(pPosition);
                if (clickItem == null) {
                    return;
                }
                List<MonentItem.MonentPhoto> monentPhotoList = clickItem.getMonentPhotos();
                if (monentPhotoList == null) {
                    return;
                }
                if (iIndex > monentPhotoList.size() - 1 || iIndex <= -1) {
                    return;
                }
                // Every photo of the row becomes a Photo in the same order, so iIndex still
                // addresses the tapped photo when the preview opens at that position.
                ArrayList<Photo> previewPhotoList = new ArrayList<>();
                for (MonentItem.MonentPhoto monentPhoto : monentPhotoList) {
                    Photo photo = new Photo();
                    photo.setPhoto(monentPhoto.getPhoto());
                    photo.setCaption(monentPhoto.getCaption());
                    photo.setComments(monentPhoto.getComments());
                    photo.setTakendate(monentPhoto.getTakendate());
                    previewPhotoList.add(photo);
                }
                Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", iIndex);
                bundle.putParcelableArrayList("photos", previewPhotoList);
                intent.putExtras(bundle);
                act.startActivity(intent);
            }
        });
    }

    // Handler
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are handled one at a time on mHandler's looper, so the merge, reload and
            // listener toggles run in the order they were posted.
            switch (msg.what) {
                case START_REFRESH:
                    // run() is called directly rather than start(), so showLoadDialog executes
                    // right here on the handler's thread and no new thread is created.
                    new UIShowThread().run();
                    break;
                case END_REFRESH:

                    cancelLoadDialog();
                    break;
                // Merge step for combined mode, reached when numTag hits 2. Camera batches become
                // type -1 rows dated by parsePicTime. Activity records become rows of their own
                // type. Both land on tempItemList and are sorted together.
                case 107: // 刷新数据
                    for (CameryPhoto.PhotosBean photo : cameraList) {
                        MonentItem item = new MonentItem();
                        item.setType(-1);
                        item.setDate(parsePicTime(photo.getPublish_at()));
                        item.setAvator(photo.getAvatar());
                        item.setCommentList(photo.getComments());
                        item.setOwner_name(photo.getOwner_name());
                        item.setPublish_at_humanize_en(photo.getPublish_at_humanize_en());
                        item.setPublish_at_humanize_zh(photo.getPublish_at_humanize_zh());
                        List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
                        if (photo.getUploaded_photos() != null && photo.getUploaded_photos().size() > 0) {

                            for (Photo uphoto : photo.getUploaded_photos()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(uphoto.getThumb());
                                monentPhoto.setPhoto(uphoto.getPhoto());
                                monentPhotoList.add(monentPhoto);
                            }
                            // Caption and comments of a camera row come from the first photo of
                            // the batch only.
                            item.setCaption(photo.getUploaded_photos().get(0).getCaption());
                            item.setComments(photo.getUploaded_photos().get(0).getComments());
                        }

                        item.setUploaded_photos(photo.getUploaded_photos());
                        item.setBanchid(photo.getBatch_id());
                        item.setMonentPhotos(monentPhotoList);
                        tempItemList.add(item);
                    }
                    //活动列表
                    for (ActivityItem activityItem : activityItemList) {
                        MonentItem item = new MonentItem();
                        item.setType(activityItem.getActivityType());
                        // getCan_update must hold a decimal integer string. parseInt runs outside
                        // the try block, so any other value throws here.
                        item.setCan_update(Integer.parseInt(activityItem.getCan_update()));
                        item.setActivityid(activityItem.getId());
                        if (activityItem.getActivityType() == 0) {
                            item.setAmountType(activityItem.getActivity().getAmountType());
                            item.setMealType(activityItem.getActivity().getMealType());
                            item.setBottleAmount(activityItem.getActivity().getBottleAmount());
                            item.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                            item.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                            item.setFoodAmount(activityItem.getActivity().getFoodAmount());
                            item.setMealItemList(activityItem.getActivity().getMealItemList());
                        }
                        if (1 == activityItem.getActivityType()) {
                            if (activityItem.getActivity().getEnd_time() != null) {
                                item.setEndTime(activityItem.getActivity().getEnd_time());
                            }
                        }
                        if (2 == activityItem.getActivityType()) {
                            item.setPottyType(activityItem.getActivity().getPottyType());
                            item.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                            item.setPottyStubList(activityItem.getActivity().getPottyStubList());
                            item.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == activityItem.getActivityType()) {
                            item.setTag(activityItem.getActivity().getTag());
                        }
                        item.setDate(activityItem.getActiveTime());
                        item.setNots(activityItem.getNote());
                        List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
                        List<MonentItem.StudentInfo> studentInfos = new ArrayList<>();
                        try {
                            if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                                for (ActivityItem.Student s : activityItem.getStudentList()) {
                                    MonentItem.StudentInfo info = new MonentItem.StudentInfo();
                                    info.setAvatar_url(s.getAvatar_url());
                                    info.setId(s.getId());
                                    studentInfos.add(info);
                                }
                            }
                            // When getPhotoBatch() is null, this check skips the batch id but the
                            // next line throws. The catch then keeps the row with its students and
                            // an empty photo list.
                            if (activityItem.getPhotoBatch() != null) {
                                item.setBanchid(activityItem.getPhotoBatch().getIdX());
                            }
                            if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                for (ActivityItem.UploadedPhoto photo : activityItem.getPhotoBatch().getUploadedPhotos()) {
                                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                    monentPhoto.setThumb(photo.getThumb());
                                    monentPhoto.setPhoto(photo.getPhotoUrl());

                                    monentPhotoList.add(monentPhoto);
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        item.setStudentInfo(studentInfos);
                        item.setMonentPhotos(monentPhotoList);
                        tempItemList.add(item);

                    }
                    sortActivityListByTime();
                    // The merge sets hasNext by itself: true when either source delivered anything
                    // this round, replacing whatever the parsers decided.
                    if (cameraList.size() > 0 || activityItemList.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    // Raw lists are emptied so the next page does not convert them again.
                    // tempItemList keeps all converted rows across pages.
                    activityItemList.clear();
                    cameraList.clear();
                    isDoingRefresh = false;
                    // Resets the counter so the next pair of responses is counted from zero.
                    numTag = 0;
                    refreshLayout.setRefreshing(false);
                    break;

                // Full reload after an editor reports a change. It takes the same steps as
                // pull-to-refresh and also turns on the spinner itself.
                case 1007: // 重新刷新数据


                    isDoingRefresh = true;
                    refreshLayout.setRefreshing(true);
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    if (currentSelectedActivityType == -2) {
                        //进行下拉刷新
                        //查询相机列表
                        getCamertemList();
                        //查询活动列表
                        fetchActivityItemList(currentSelectedActivityType);
                    } else if (currentSelectedActivityType == -1) {
                        //查询相机列表
                        getCamertemList();
                    } else {
                        //查询活动列表
                        fetchActivityItemList(currentSelectedActivityType);
                    }

                    break;
                // Header taps are attached or detached here, on the handler, after
                // sortActivityListByTime or a spinner change decides which applies.
                case 1009: // 添加头部点击监听
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
                case 1010: // 移除头部点击监听
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
            }
        }
    };

    /**
     * Wraps showLoadDialog so that an exception while showing the dialog is printed instead of
     * reaching the handler.
     */
    private class UIShowThread extends Thread {
        public void run() {
            try {
                showLoadDialog();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    private void initSelect(){
        rvUploadPhoto.addItemDecoration(new DividerItemDecoration(act, 1));
        rvUploadPhoto.setLayoutManager(new LinearLayoutManager(act));
        // The upload adapter shares waitingForUploadPhotoList and gets a MomentUploadHandler.
        // Messages sent to that handler make this fragment restart the upload service.
        uploadPhotoAdapter = new UploadPhotoAdapter(act, waitingForUploadPhotoList, new NewMonentFragment.MomentUploadHandler(this));
        rvUploadPhoto.setAdapter(uploadPhotoAdapter);

        // These resource ids are both the displayed labels and the keys matched in onItemSelected,
        // so adding an entry needs a matching case there.
        activityTypeList.add(R.string.txt_activity_type_all);
        activityTypeList.add(R.string.txt_infant_menu_camera);
        activityTypeList.add(R.string.txt_activity_type_food);
        activityTypeList.add(R.string.txt_activity_type_nap);
        activityTypeList.add(R.string.txt_activity_type_potty);
        activityTypeList.add(R.string.txt_activity_type_medication);
        spActivityType.setAdapter(activityTypeAdapter);

        // The spinner height is measured only while the saved value is 0: a pre-draw listener
        // stores the drawn height. The offset below reads the preference immediately, so that
        // first run uses 0 and later runs use the stored height.
        if (SharePrefUtils.getInt("common_span_height") == 0) {
            spActivityType.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!hasDras) {
                        int height = spActivityType.getHeight();
                        SharePrefUtils.saveInt("common_span_height", height);
                        hasDras = true;
                    }
                    return true;
                }
            });
        }

        spActivityType.setDropDownVerticalOffset(SharePrefUtils.getInt("common_span_height"));
        spActivityType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the chosen resource id to a type code. Picking the current type again
                // returns early, including the initial callback for position 0 while the type is
                // already -2.
                int selectedType = activityTypeList.get(i);

                int lastSelectedType = currentSelectedActivityType;

                switch (selectedType) {
                    case R.string.txt_activity_type_all:
                        if (currentSelectedActivityType == -2)
                            return;
                        // Each branch marks a refresh and resets paging before requesting, so the
                        // first response replaces the rows of the previous filter.
                        isDoingRefresh = true;
                        refreshLayout.setRefreshing(true);
                        resetLocalActivityRecordStatus();
                        fetchActivityItemList(-2);
                        //查询相机列表
                        getCamertemList();
                        // The type is stored right after the requests are issued. Their callbacks
                        // read it to choose between merging and direct conversion.
                        currentSelectedActivityType = -2;
                        // Header taps need exactly one selected child, and the listener is
                        // attached now in that case. sortActivityListByTime decides again once
                        // data arrives.
                        if (selectStudentList.size() == 1) {
                            mHandler.sendEmptyMessage(1009);
                        }
                        break;
                    case R.string.txt_infant_menu_camera:
                        if (currentSelectedActivityType == -1)
                            return;
                        isDoingRefresh = true;
                        refreshLayout.setRefreshing(true);
                        resetLocalActivityRecordStatus();
                        //查询相机列表
                        getCamertemList();
                        // Camera mode always detaches header taps, so no daily report can open
                        // from camera-only rows.
                        mHandler.sendEmptyMessage(1010);
                        currentSelectedActivityType = -1;
                        break;
                    case R.string.txt_activity_type_food:
                        if (currentSelectedActivityType == 0)
                            return;
                        isDoingRefresh = true;
                        refreshLayout.setRefreshing(true);
                        resetLocalActivityRecordStatus();
                        fetchActivityItemList(0);
                        currentSelectedActivityType = 0;
                        if (selectStudentList.size() == 1) {
                            mHandler.sendEmptyMessage(1009);
                        }
                        break;
                    case R.string.txt_activity_type_nap:
                        if (currentSelectedActivityType == 1)
                            return;
                        isDoingRefresh = true;
                        refreshLayout.setRefreshing(true);
                        resetLocalActivityRecordStatus();
                        fetchActivityItemList(1);
                        currentSelectedActivityType = 1;
                        if (selectStudentList.size() == 1) {
                            mHandler.sendEmptyMessage(1009);
                        }
                        break;
                    case R.string.txt_activity_type_potty:
                        if (currentSelectedActivityType == 2)
                            return;
                        isDoingRefresh = true;
                        refreshLayout.setRefreshing(true);
                        resetLocalActivityRecordStatus();
                        fetchActivityItemList(2);
                        currentSelectedActivityType = 2;
                        if (selectStudentList.size() == 1) {
                            mHandler.sendEmptyMessage(1009);
                        }
                        break;
                    case R.string.txt_activity_type_medication:
                        if (currentSelectedActivityType == 3)
                            return;
                        isDoingRefresh = true;
                        refreshLayout.setRefreshing(true);
                        resetLocalActivityRecordStatus();
                        fetchActivityItemList(3);
                        // Medication mode detaches header taps too, matching the rule applied in
                        // sortActivityListByTime.
                        mHandler.sendEmptyMessage(1010);
                        currentSelectedActivityType = 3;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Falls back to the first entry, the combined view.
                spActivityType.setSelection(0);
            }
        });

    }

    /**
     * Repeats the upload panel setup from initSelect. After initSelect it would add a second
     * divider and swap in a new adapter over the same waiting list.
     */
    protected void initWidgetProperty() {
        rvUploadPhoto.addItemDecoration(new DividerItemDecoration(act, 1));
        rvUploadPhoto.setLayoutManager(new LinearLayoutManager(act));
        uploadPhotoAdapter = new UploadPhotoAdapter(act, waitingForUploadPhotoList, new MomentUploadHandler(this));
        rvUploadPhoto.setAdapter(uploadPhotoAdapter);
    }

    private void uploadPhotos() {
        // Sends the whole waiting list, including entries marked failed, to MomentUploadService.
        Intent intent = new Intent(act, MomentUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
        act.startService(intent);
    }

    /**
     * Holds the fragment weakly, so a queued message never keeps it alive. Any message, whatever
     * its what value, triggers uploadPhotos, and nothing happens once the fragment is gone.
     */
    static class MomentUploadHandler extends Handler {
        private WeakReference<NewMonentFragment> momentsFragmentWeakReference;

        MomentUploadHandler(NewMonentFragment fragment) {
            momentsFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewMonentFragment fragment = momentsFragmentWeakReference.get();
            if (fragment == null) return;
            fragment.uploadPhotos();
        }
    }

    /**
     * Synchronized on the fragment. Called from onResume and from the connectivity callback, it
     * merges saved database rows into the waiting list.
     */
    private synchronized void querySavedUploadPhoto() {
        List<UploadPhoto> uploadPhotoList = null;
        try {
            uploadPhotoList = daoManager.queryPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A database error leaves the list null, and the method returns without touching the panel
        // or the service.
        if (uploadPhotoList == null) return;
        for (UploadPhoto upload : uploadPhotoList) {
            File file = new File(upload.getPhotoUri());
            // Rows whose photo file no longer exists are skipped here but stay in the database.
            if (file.exists()) {
                boolean has = false;
                // Deduplicates by uuid, so repeated calls on each resume or reconnect never add
                // the same upload twice.
                for (UploadPhoto current : waitingForUploadPhotoList) {
                    if (current.getUuid().equals(upload.getUuid())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    waitingForUploadPhotoList.add(upload);
                }
            }
        }
        uploadPhotoAdapter.notifyDataSetChanged();
        // With nothing waiting, the panel's visibility is left as it was and no service is
        // started.
        if (waitingForUploadPhotoList.size() > 0) {
            rvUploadPhoto.setVisibility(View.VISIBLE);
            calculateUploadHeight();
            // The service is started on every call that finds pending entries and receives the
            // full list each time.
            Intent intent = new Intent(act, MomentUploadService.class);
            intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, waitingForUploadPhotoList);
            act.startService(intent);
        }
    }

    /**
     * Delivered on the main thread because it touches the adapter. Event type 1 is success, 2
     * progress with a percent, and 3 failure; the uuid picks the entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {
        String uuid = event.getUuid();
        int type = event.getType();
        if (type == 1) { // 上传成功
            int size = waitingForUploadPhotoList.size();
            // Walking from the end allows the matched entry to be removed inside the loop. break
            // stops after the first uuid match.
            for (int i = size - 1; i >= 0; i--) {
                UploadPhoto upload = waitingForUploadPhotoList.get(i);
                if (upload.getUuid().equals(uuid)) {
                    upload.setFailed(false);
                    waitingForUploadPhotoList.remove(i);
                    // 删除图片记录
                    try {
                        daoManager.deleteUploadByUUID(uuid);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // 如果没有等待上传的图片，清空临时存放的图片并刷新列表
                    if (waitingForUploadPhotoList.size() <= 0) {
                        // After the last waiting photo succeeds, every upload row and the
                        // compressed image folder are removed, and the feed reloads so the new
                        // photos appear.
                        daoManager.deleteAllUploadPhotos();
                        deleteAllCompressImage();
                        refreshData();
                    }
                    break;
                }
            }
        } else if (type == 2) { // 正在上传
            int size = waitingForUploadPhotoList.size();
            for (int i = size - 1; i >= 0; i--) {
                UploadPhoto upload = waitingForUploadPhotoList.get(i);
                if (upload.getUuid().equals(uuid)) {
                    upload.setFailed(false);
                    upload.setProgress(event.getPercent());
                    break;
                }
            }
        } else if (type == 3) { // 上传失败
            int size = waitingForUploadPhotoList.size();
            for (int i = size - 1; i >= 0; i--) {
                UploadPhoto upload = waitingForUploadPhotoList.get(i);
                if (upload.getUuid().equals(uuid)) {
                    upload.setFailed(true);
                    try {
                        // Failure is also written to the database, so querySavedUploadPhoto later
                        // reloads the entry still marked as failed.
                        daoManager.updateUploadFailByUUID(uuid, true);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        // Runs for every event, including unknown types and uuids that matched nothing.
        uploadPhotoAdapter.notifyDataSetChanged();
        calculateUploadHeight();
    }

    /**
     * 调用此接口进行刷新
     */
    public void refreshData() {
        // Public reload, also used after the last upload finishes. It mirrors pull-to-refresh and
        // turns the spinner on itself.
        refreshLayout.setRefreshing(true);
        isDoingRefresh = true;
        resetLocalActivityRecordStatus();
        if (currentSelectedActivityType == -2) {
            //查询相机列表
            getCamertemList();
            //查询活动列表
            fetchActivityItemList(currentSelectedActivityType);
        } else if (currentSelectedActivityType == -1) {
            //查询相机列表
            getCamertemList();
        } else {
            //查询活动列表
            fetchActivityItemList(currentSelectedActivityType);
        }
    }

    private void deleteAllCompressImage() {
        FileUtil.delete(ConstantValues.IMAGE_COMPRESS_PATH);
    }

    private void calculateUploadHeight() {
        // Returns when the fragment is not attached, since getResources needs an attached
        // fragment.
        if (!isAdded()) return;
        // One dp45 row per waiting upload, capped at 500 pixels. At 90 px per row, three rows give
        // 270 and twelve give 1080, which is capped to 500; no rows give 0.
        int heightOneItem = getResources().getDimensionPixelOffset(R.dimen.dp45);
        int count = uploadPhotoAdapter.getItemCount();
        int height = 0;
        if (count != 0) {
            for (int i = 0; i < uploadPhotoAdapter.getItemCount(); i++) {
                height += heightOneItem;
            }
        }
        ViewGroup.LayoutParams layoutParams = rvUploadPhoto.getLayoutParams();
        // Only the existing LayoutParams object is changed, and the cap keeps the panel from
        // exceeding 500 pixels.
        layoutParams.height = Math.min(500, height);
    }

    // 点击事件
    void click(View v) {
        if (v.getId() == R.id.btn_choose_child) {
            // Passes the current selection so the picker can show it. The picker returns its
            // result under the same extra key.
            Intent intent = new Intent(act, ChildSelectActivity.class);
            intent.putParcelableArrayListExtra("extraSelectChildList", selectStudentList);
            intent.putExtra("select_child_fun", true);
            startActivityForResult(intent, REQUEST_CODE_SELECT_CHILD);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                // Editor results without data are ignored. A true is_need_to_refresh posts 1007
                // for a full reload.
                if (intent == null) return;
                boolean isNeedToReour = intent.getBooleanExtra("is_need_to_refresh", false);
                if (isNeedToReour) {
                    mHandler.sendEmptyMessage(1007);
                }
                break;
            case REQUEST_CODE_SELECT_CHILD:
                if (intent != null) {
                    selectStudentList.clear();
                    // The field now points to the returned list. activityListAdapter receives it
                    // through setSelectedStudentList in sortActivityListByTime. A null or empty
                    // result is replaced below by a fresh empty list, so later size checks keep
                    // working.
                    selectStudentList = intent.getParcelableArrayListExtra("extraSelectChildList");
                    if (selectStudentList != null && selectStudentList.size() > 0) {
                        btnChooseChild.setImageResource(R.drawable.choosechild_choosed);
                    } else {
                        btnChooseChild.setImageResource(R.drawable.choosechild_click);
                        selectStudentList = new ArrayList<>();
                    }

                    refreshLayout.setRefreshing(true);
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    if (currentSelectedActivityType == -2) {
                        //进行下拉刷新
                        //查询相机列表
                        getCamertemList();
                        //查询活动列表
                        fetchActivityItemList(currentSelectedActivityType);
                    } else if (currentSelectedActivityType == -1) {
                        //查询相机列表
                        getCamertemList();
                    } else {
                        //查询活动列表
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                }
                break;
        }
    }

    /**
     * 重置活动列表本地缓存数据的信息
     */
    private void resetLocalActivityRecordStatus() {
        // Resets the paging cursors and raw lists but leaves tempItemList and numTag alone. The
        // next success clears tempItemList when isDoingRefresh is set.
        totalActivityItemCount = -1;
        lastActivityItemId = -1;
        lastCameraId = -1;
        prelastCameraId = -1;
        activityItemList.clear();
        cameraList.clear();
        pageCount = 1;

    }

    /**
     * 查询NEW的接口 活动列表接口
     *
     * @param activeType
     */
    private void fetchActivityItemList(int activeType) {
        // Set before posting and cleared in onCompleted or onFailed. Load-more checks it to avoid
        // a second activity request.
        isGetingActivityData = true;
        StringBuffer url = new StringBuffer();
        // Page and page size go both into the query string and into the JSON body.
        url.append("/api/infanttracking/activity/listactivity/").append("?");
        url.append("page=").append(pageCount);
        url.append("&page_size=").append(pageSize);
        JsonObject jsonObject = new JsonObject();
        // Filters by the selected children only; with none selected, the studentid key is left
        // out.
        if (selectStudentList.size() > 0 && selectStudentList != null) {
            JsonArray jsonArray = new JsonArray();
            for (Student student : selectStudentList) {
                jsonArray.add(student.getStudentId());
            }
            jsonObject.add("studentid", jsonArray);
        }
        // activity_type is omitted for the combined mode -2, so every type comes back.
        if (activeType != -2) {
            jsonObject.addProperty("activity_type", String.valueOf(activeType));
        }
        jsonObject.addProperty("page", String.valueOf(pageCount));
        jsonObject.addProperty("page_size", String.valueOf(pageSize));
        // current_id is the id of the last record from the previous page. A reset sets it to -1,
        // so it stays out of the first request.
        if (lastActivityItemId > 0) {
            jsonObject.addProperty("current_id", String.valueOf(lastActivityItemId));
        }
        LogUtils.d("xyz params to json:" + jsonObject.toString());

        HttpManager.post(url.toString(), jsonObject, this, new HttpManager.OnResponse<ArrayList<ActivityItem>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

                // Hides the loading dialog and spinner and frees the activity slot for load-more.
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;

            }

            @Override
            public void onFailed(int error_code, String zh_msg, String en_msg) {
                // In combined mode a failure still counts toward numTag, so the merge runs with
                // whatever the camera request delivered.
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }


            @Override
            public ArrayList<ActivityItem> analyseResult(String response) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                // count only updates totalActivityItemCount. hasNext follows the next field:
                // present and non-null means more pages.
                if (jsonObject.has("count")) {
                    totalActivityItemCount = jsonObject.get("count").getAsInt();
                }
                if (jsonObject.has("next") && !jsonObject.get("next").isJsonNull()) {
                    if (jsonObject.get("next").getAsString() != null) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                } else {
                    hasNext = false;
                }
                try {
                    // Parse errors are swallowed and null is returned, just like a body without
                    // results.
                    if (jsonObject.has("results")) {
                        JsonArray jsonArray = jsonObject.get("results").getAsJsonArray();
                        ActivityItem[] items = JsonUtils.fromJson(jsonArray, ActivityItem[].class);
                        List<ActivityItem> activityItemList = Arrays.asList(items);
                        return new ArrayList<>(activityItemList);
                    }

                } catch (Exception ex) {
                    ex.getStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<ActivityItem> activityItems) {
                // Clearing at response time rather than at request time keeps the old rows in
                // tempItemList until new data arrives.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                // A null result returns here, before numTag is counted or handleData runs.
                if (activityItems == null) return;

                activityItemList.addAll(activityItems);
                if (activityItems.size() > 0) {
                    // Becomes current_id for the next page request.
                    lastActivityItemId = activityItems.get(activityItems.size() - 1).getId();
                }
                // Combined mode defers conversion to message 107 once both sources have answered.
                // Single-type mode converts right away.
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else {
                    // 处理数据
                    handleData();
                }
            }
        });


    }

    /**
     * Converts the single-type activity response into rows, using the same field mapping as
     * message 107, then publishes them and ends the refresh state.
     */
    private void handleData() {
        //活动列表
        for (ActivityItem activityItem : activityItemList) {
            MonentItem item = new MonentItem();
            item.setType(activityItem.getActivityType());
            // Same precondition as in message 107: getCan_update must parse as an integer, since
            // this call sits outside the try block.
            item.setCan_update(Integer.parseInt(activityItem.getCan_update()));
            item.setActivityid(activityItem.getId());
            if (activityItem.getActivityType() == 0) {
                item.setAmountType(activityItem.getActivity().getAmountType());
                item.setMealType(activityItem.getActivity().getMealType());
                item.setBottleAmount(activityItem.getActivity().getBottleAmount());
                item.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                item.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                item.setFoodAmount(activityItem.getActivity().getFoodAmount());
                item.setMealItemList(activityItem.getActivity().getMealItemList());
            }
            if (1 == activityItem.getActivityType()) {
                if (activityItem.getActivity().getEnd_time() != null) {
                    item.setEndTime(activityItem.getActivity().getEnd_time());
                }
            }
            if (2 == activityItem.getActivityType()) {
                item.setPottyType(activityItem.getActivity().getPottyType());
                item.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                item.setPottyStubList(activityItem.getActivity().getPottyStubList());
                item.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
            }
            if (1 == activityItem.getActivityType()) {
                item.setTag(activityItem.getActivity().getTag());
            }
            item.setDate(activityItem.getActiveTime());
            item.setNots(activityItem.getNote());
            List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
            List<MonentItem.StudentInfo> studentInfos = new ArrayList<>();
            try {
                if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                    for (ActivityItem.Student s : activityItem.getStudentList()) {
                        MonentItem.StudentInfo info = new MonentItem.StudentInfo();
                        info.setAvatar_url(s.getAvatar_url());
                        info.setId(s.getId());
                        studentInfos.add(info);
                    }
                }
                // A null photo batch makes the next check throw. The catch keeps the row with an
                // empty photo list.
                if (activityItem.getPhotoBatch() != null) {
                    item.setBanchid(activityItem.getPhotoBatch().getIdX());
                }
                if (activityItem.getPhotoBatch().getUploadedPhotos() != null && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {
                    for (ActivityItem.UploadedPhoto photo : activityItem.getPhotoBatch().getUploadedPhotos()) {
                        MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                        monentPhoto.setThumb(photo.getThumb());
                        monentPhoto.setPhoto(photo.getPhotoUrl());

                        monentPhotoList.add(monentPhoto);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            item.setStudentInfo(studentInfos);
            item.setMonentPhotos(monentPhotoList);
            tempItemList.add(item);
        }

        // Sorting publishes every converted row, including earlier pages, before the raw list is
        // emptied for the next page.
        sortActivityListByTime();
        activityItemList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

    /**
     * 将照片服务器返回的时间加8小时，解析失败时返回null
     */
    private String parsePicTime(String pictureTime) {
        // Both formats use the same pattern with a literal Z, so the text is read and written in
        // the default time zone and only the eight-hour shift changes it. A value ending
        // T22:30:00Z comes back ending T06:30:00Z on the following day. A ParseException returns
        // null.
        String tempTime = null;

        SimpleDateFormat inSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // 输入类型
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // 输出类型
        //这里需要将获取到的时间次字符串转化为上面格式
        Date inputDate = null; // 将被格式化的日期对象
        try {
            inputDate = inSimpleDateFormat.parse(pictureTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(inputDate);
            // Adding to HOUR_OF_DAY lets Calendar roll over the date, month and year when the
            // shift crosses midnight.
            cal.add(Calendar.HOUR_OF_DAY, 8);
            tempTime = outputFormat.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return tempTime;
    }

    /**
     * Sorts all converted rows with DateUtil.isDateOneBigger after turning T and Z into spaces,
     * then copies them into monentItemList. Synchronized on the fragment, like
     * querySavedUploadPhoto.
     */
    private synchronized void sortActivityListByTime() {
        Collections.sort(tempItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem lfs, MonentItem rhs) {
                return DateUtil.isDateOneBigger(lfs.getDate().replace("T", " ").replace("Z", " "), rhs.getDate().replace("T", " ").replace("Z", " "));
            }
        });
        // Hands over the current selectStudentList, because onActivityResult may have replaced the
        // list object the adapter was built with.
        activityListAdapter.setSelectedStudentList(selectStudentList);
        int oldCount = monentItemList.size();
        monentItemList.clear();
        monentItemList.addAll(tempItemList);
        // On refresh, every old row is reported removed and the whole list is reported inserted
        // from 0. Otherwise rows beyond the old count are reported as inserted. With 30 rows shown
        // and 30 more loaded, that is 30 inserted at position 30.
        if (isDoingRefresh) {
            activityListAdapter.notifyItemRangeRemoved(0, oldCount);
            oldCount = 0;
        }
        activityListAdapter.notifyItemRangeInserted(oldCount, tempItemList.size() - oldCount);
        isDoingClearData = false;
        // Header taps stay enabled only with exactly one selected child in a mode other than
        // camera or medication. Zero or several children detach them.
        if (selectStudentList.size() > 0) {
            if (selectStudentList.size() == 1) {
                if (currentSelectedActivityType != -1 && currentSelectedActivityType != 3) {
                    mHandler.sendEmptyMessage(1009);
                } else {
                    mHandler.sendEmptyMessage(1010);
                }
            } else if (selectStudentList.size() > 1) {
                mHandler.sendEmptyMessage(1010);
            }
        } else {
            mHandler.sendEmptyMessage(1010);
        }

    }

    /**
     * 查询相机列表
     */

    private void getCamertemList() {
        // Camera request for the teacher id stored in preferences. The student array is always
        // sent, and it is empty when no child is chosen.
        isGetingCanmeraData = true;
        String temp = String.valueOf(SharePrefUtils.getInt("teacher_id"));
        String url_temp = "/api/infanttracking/photo/" + temp + "/photo/";
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (Student student : selectStudentList) {
            jsonArray.add(student.getStudentId());
        }
        jsonObject.add("studentid", jsonArray);
        // currentid and order -1 are added only after a page returned a batch id above zero. A
        // reset sets lastCameraId back to -1.
        if (lastCameraId > 0) {
            jsonObject.addProperty("currentid", String.valueOf(lastCameraId));
            jsonObject.addProperty("order", String.valueOf(-1));
        }
        jsonObject.addProperty("page", String.valueOf(pageCount));
        jsonObject.addProperty("number", String.valueOf(pageSize));
        LogUtils.d("xyz params:" + jsonObject.toString());
        HttpManager.post(url_temp, jsonObject, this, new HttpManager.OnResponse<ArrayList<CameryPhoto.PhotosBean>>() {

            @Override
            public void onFailed(int error_code, String zh_msg, String en_msg) {
                super.onFailed(error_code, zh_msg, en_msg);
                // As with the activity request, a failure in combined mode still counts toward
                // numTag so the merge is not held back.
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                isGetingCanmeraData = false;

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                isGetingCanmeraData = false;
            }

            @Override
            public ArrayList<CameryPhoto.PhotosBean> analyseResult(String body) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(body).getAsJsonObject();
                // A body without photos returns null and leaves hasNext untouched.
                if (jsonObject.has("photos")) {
                    JsonArray jsonArray = jsonObject.get("photos").getAsJsonArray();
                    CameryPhoto.PhotosBean[] photosBeen = JsonUtils.fromJson(jsonArray, CameryPhoto.PhotosBean[].class);
                    List<CameryPhoto.PhotosBean> videosBeen = Arrays.asList(photosBeen);
                    // hasNext here is true whenever this page had any photos. In combined mode,
                    // message 107 overwrites it afterwards.
                    if (null != videosBeen && videosBeen.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    return new ArrayList<>(videosBeen);
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<CameryPhoto.PhotosBean> list) {
                // Refresh clears the converted rows only once new camera data has arrived.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                /*  清除前一次的相机数据 */
                if (cameraList.size() > 0)
                    cameraList.clear();
                // cameraList holds only the latest page. Earlier pages live on as converted rows
                // in tempItemList.
                if (list == null) return;
                cameraList.addAll(list);
                if (cameraList.size() > 0) {
                    // The batch id of the last batch becomes currentid for the next page.
                    lastCameraId = cameraList.get(cameraList.size() - 1).getBatch_id();
                }
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else {
                    // 处理数据
                    handleCameraData();
                }

            }
        });
    }

    /**
     * 处理相机数据
     */
    private void handleCameraData() {
        // Camera-only conversion: it mirrors the camera part of message 107, dating each batch
        // through parsePicTime and taking caption and comments from its first photo.
        for (CameryPhoto.PhotosBean photo : cameraList) {
            MonentItem item = new MonentItem();
            item.setType(-1);
            item.setDate(parsePicTime(photo.getPublish_at()));
            item.setAvator(photo.getAvatar());
            item.setCommentList(photo.getComments());
            item.setOwner_name(photo.getOwner_name());
            item.setPublish_at_humanize_en(photo.getPublish_at_humanize_en());
            item.setPublish_at_humanize_zh(photo.getPublish_at_humanize_zh());
            List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
            if (photo.getUploaded_photos() != null && photo.getUploaded_photos().size() > 0) {

                for (Photo uphoto : photo.getUploaded_photos()) {
                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                    monentPhoto.setThumb(uphoto.getThumb());
                    monentPhoto.setPhoto(uphoto.getPhoto());
                    monentPhotoList.add(monentPhoto);
                }
                item.setCaption(photo.getUploaded_photos().get(0).getCaption());
                item.setComments(photo.getUploaded_photos().get(0).getComments());

            }

            item.setUploaded_photos(photo.getUploaded_photos());
            item.setBanchid(photo.getBatch_id());
            item.setMonentPhotos(monentPhotoList);
            tempItemList.add(item);
        }
        // Sorting publishes the merged rows, then the raw page is dropped and the refresh state
        // ends.
        sortActivityListByTime();
        cameraList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

}
