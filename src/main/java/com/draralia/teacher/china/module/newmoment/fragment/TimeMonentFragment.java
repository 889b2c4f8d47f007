/*
 * Shows one date-headed timeline of a class's photo moments, food, nap, potty and medication
 * activities, medication records and observation records, with paging, a photo filter, comments,
 * praise and a daily report per day. The selected spinner tag sets currentSelectedActivityType,
 * and each load resets the cursors and fires only the HTTP requests that type needs. Their
 * callbacks fill per-source buffers. For types that combine sources, numTag counts the answers
 * until mHandler merges them; single-source types convert at once in handleData or
 * handleCameraData. Every path turns the buffers into MonentItem rows in tempItemList, and
 * sortActivityListByTime sorts them and copies them into monentItemList, the list TimeAdapter
 * draws. Scrolling to the end raises pageCount and repeats the same requests, while edits,
 * comments and praise change monentItemList rows in place and notify the adapter.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MedicalListRsp;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.ObservationRsp;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.infant.FoodActivity;
import com.draralia.teacher.china.module.infant.MedicineActivity;
import com.draralia.teacher.china.module.infant.SleepActivity;
import com.draralia.teacher.china.module.infant.ToiletActivity;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.ActivitiesFragment;
import com.draralia.teacher.china.module.newmoment.PhotoDetailListActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.newmoment.adapter.FilterStudentTypeAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.RecordTagAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.TimeAdapter;
import com.draralia.teacher.china.module.observation.ObservationDetailActivity;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.CommentsDetailActivity;
import com.draralia.teacher.china.module.record.MomentDetailActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.DailyReportDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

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

public class TimeMonentFragment extends BaseFragment {
    /**
     * Single shared instance handed out by newInstance. onDestroy sets it back to null, so a
     * destroyed fragment is not returned again.
     */
    public static TimeMonentFragment fragment;
    /**
     * Remembers the last state of the select-all row in the filter dialog. It flips on each tap
     * and is not reset when the dialog is opened again, so the next tap continues from the
     * previous state.
     */
    private boolean isAllSelect;
    RecyclerView rvActivityList;
    ImageView photo_filter;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout layout_empty;
    /**
     * Tags passed to showTimePicker so the picker's callback knows which of the two filter dates
     * the chosen day belongs to.
     */
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    AppCompatSpinner sp_record_tag;
    private PopupWindow popupWindow;
    private PopupWindow deletePopupWindow;
    /**
     * Record type of the selected spinner tag, using the ids set in getTagData. -2 loads every
     * source, -1 only photo moments, 4 only observations, and 0 to 3 the activity list, where 3
     * also requests medication records. Every reload path and the paging listener branch on this
     * value, and the response callbacks read it to decide whether to convert at once or wait for a
     * merge.
     */
    private int currentSelectedActivityType = -2;
    /**
     * Page size sent with every list request. Depending on the endpoint it goes out as page_size,
     * number or limit.
     */
    private final int pageSize = 10;
    /**
     * Paging cursor for activities. Once a page has arrived it holds the id of that page's last
     * activity and is sent as current_id. A reset puts it back to -1, which suppresses the
     * parameter.
     */
    private long lastActivityItemId = -1;
    /**
     * Filled from the count field of each activity response and reset to -1 together with the
     * other cursors.
     */
    private int totalActivityItemCount = -1;
    /**
     * One-based page number shared by all four list requests. Every reload resets it to 1, and
     * each scroll-triggered load raises it by one, so all sources of a type move to the same page
     * together.
     */
    private int pageCount = 1;
    /**
     * Counts the answers of one load round. Successes and failures both count. With all types (-2)
     * the merge message 107 goes out when it reaches 4: camera, activity, medicine and
     * observation. With type 3 it is 108 at 2: activity and medicine. Every merge and conversion
     * sets it back to 0.
     */
    private int numTag =0;
    /**
     * Message codes for mHandler: START_REFRESH shows the loading dialog and END_REFRESH hides it.
     */
    private static final int START_REFRESH = 1001;
    private static final int END_REFRESH = 1002;
    /**
     * This is the adapter's own backing list, so every change to it must be followed by a notify
     * call. sortActivityListByTime rebuilds it wholesale from tempItemList.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();//显示的数据
    /**
     * Builds up converted rows across pages. Callbacks empty it when isDoingRefresh is set. Each
     * merge appends the new page and re-sorts the whole list, so a row removed from monentItemList
     * must also be removed here, or the next merge puts it back.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();//组装得到的零时数据
    private List<RecordTag> mTagList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Raw activities of the page being loaded. It is emptied after conversion so the next page
     * does not convert them a second time.
     */
    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Constructed with monentItemList itself, so changes to that list appear after a notify call
     * without handing the adapter a new list.
     */
    private TimeAdapter activityListAdapter = new TimeAdapter(monentItemList, act);
    /**
     * Photo batches of the latest page only. The success callback of getCamertemList empties it
     * before adding, and the merge or handleCameraData empties it after conversion.
     */
    private ArrayList<CameryPhoto.PhotosBean> cameraList = new ArrayList<>();
    /**
     * Medication records of the page being loaded. They wait here until a merge turns them into
     * type 7 rows and empties the list.
     */
    private ArrayList<MedicalListRsp.DataBean> newMedicineItemList = new ArrayList<>();
    /**
     * Observation records of the page being loaded. The 107 merge turns them into type 7 rows and
     * empties the list.
     */
    private ArrayList<ObservationRsp.ResultsBean> newObservationItemList = new ArrayList<>();
    /**
     * Paging cursor for photo batches. After a page arrives it holds the batch id of that page's
     * last batch and is sent as currentid together with order -1. A reset puts it back to -1.
     */
    private int lastCameraId = -1;
    private EditText inputComment;
    private TextView btn_submit;
    /**
     * True from the start of a reload until its results have been converted. While it is set, the
     * success callbacks empty tempItemList before adding, sortActivityListByTime reports a full
     * replacement instead of an append, and the scroll listener does not start paging.
     */
    private boolean isDoingRefresh = false;
    /**
     * Set by onScrolled when a downward scroll brings the last row into view. It is consumed, and
     * cleared, the next time scrolling goes idle.
     */
    private boolean scrollDown = false;
    /**
     * Whether another page may exist. The response parsers write it and the merges write it again,
     * and the scroll listener only pages while it is true.
     */
    private boolean hasNext = false;
    /**
     * Busy flags for the camera and activity requests. They are set when a request starts and
     * cleared in its completion or failure callback. The scroll listener checks them so that a
     * second page request for the same source does not start while one is in flight.
     */
    private boolean isGetingCanmeraData = false;
    private boolean isGetingActivityData = false;
    /**
     * Spinner adapter backed by mTagList, which getTagData fills.
     */
    private RecordTagAdapter tagTypeAdapter = new RecordTagAdapter(mTagList);
    private RecordTag mCurrentRecordTag;
    private StickyRecyclerHeadersTouchListener touchListener;
    public static final int REQUEST_COMMENTS = 666;
    public static final int REQUEST_EDIT_PHOTO = 12;
    /**
     * Storage and camera permissions checked on API level M and later before a timeline row can be
     * opened.
     */
    private String[] perms_media = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Filter dates in yyyy-MM-dd form, written by the time picker. They stay null until a date is
     * picked and are sent as from_date and to_date with every photo request.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    /**
     * Creator filter for photo moments. 0 applies none, 1 is chosen with the teacher button and 2
     * with the parent button. With 2, getCamertemList sends no student ids.
     */
    private int guardian_or_teacher_created = 0;
    /**
     * Students shown in the filter dialog. Their selected flags decide which student ids
     * getCamertemList sends.
     */
    private List<Student> studentList = new ArrayList<>();
    private FilterStudentTypeAdapter currentAdapter;
    /**
     * Start time in milliseconds of an all-types load taken from the spinner. The 107 merge logs
     * the time elapsed since then.
     */
    private long beginLoading;

    /**
     * Returns the shared fragment and creates it on first use. The null check is repeated inside
     * the class lock so that two threads passing the first check together still create only one
     * instance.
     */
    public static TimeMonentFragment newInstance() {
        if (fragment == null) {
            synchronized (TimeMonentFragment.class) {
                if (fragment == null) {
                    fragment = new TimeMonentFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    protected void onBindFinish() {
        // Runs once the views are bound. initView wires the spinner and list before getTagData
        // fills the tags. Android reports a spinner's initial selection to its listener after
        // layout, and that selection, the all-types tag, starts the first load. START_REFRESH
        // shows the loading dialog meanwhile.
        MobclickAgentHelper.pageMoments();
        initView();
        getTagData();
        mHandler.sendEmptyMessage(START_REFRESH);
        // The toolbar filter icon opens the photo filter dialog.
        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addRemarkPop(0,0,"");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds and shows the bottom filter dialog for photo moments. Each choice writes straight
     * into fragment state: guardian_or_teacher_created, the two filter dates and each Student's
     * selected flag. The choices therefore outlive the dialog and are read by getCamertemList.
     * Only the commit button reloads with them; closing the dialog another way keeps them for the
     * next load.
     */
    private void addRemarkPop(int editPosition, int position, String note) {
        //加载弹出框的布局
        Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_filter_photo, null);
        int screenWidth;
        if(SharePrefUtils.getInt("phoneWidth") == 0){
            screenWidth = ViewUtils.getScreenWidth(act)/4 ;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act)/4);
        }

        TextView tv_teacher = dialogView.findViewById(R.id.tv_teacher);
        TextView tv_parent = dialogView.findViewById(R.id.tv_parent);
        TextView tv_start_date = dialogView.findViewById(R.id.tv_start_date);
        TextView tv_end_date = dialogView.findViewById(R.id.tv_end_date);
        ImageView photo_filter = dialogView.findViewById(R.id.photo_filter);
        ImageView iv_is_select = dialogView.findViewById(R.id.iv_is_select);
        RelativeLayout student_allchoice = dialogView.findViewById(R.id.student_allchoice);
        LinearLayout ll_all_choice = dialogView.findViewById(R.id.ll_all_choice);
        RecyclerView rvr_type_select2 = dialogView.findViewById(R.id.rvr_type_select2);
        // The student grid is only built when a class is known. Each time the dialog opens it
        // refills studentList from the current class and lays the students out four per row
        // without nested scrolling.
        if(mCurrentClass!=null){
            studentList.clear();
            studentList.addAll(mCurrentClass.getStudentList());
            currentAdapter = new FilterStudentTypeAdapter(R.layout.filter_type_select, studentList, act);
            rvr_type_select2.setAdapter(currentAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(act, 4);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvr_type_select2.setLayoutManager(gridLayoutManager);
            rvr_type_select2.setNestedScrollingEnabled(false);
            currentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap flips the selected flag on the Student object shared with studentList
                    // and redraws the whole grid.
                    if(studentList.get(position).isSelect()){
                        studentList.get(position).setSelect(false);
                    }else{
                        studentList.get(position).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        TextView tv_commit_comment = dialogView.findViewById(R.id.tv_commit_comment);


        // The filter icon inside the dialog closes it without reloading. Choices already made stay
        // in the fields and apply to the next load.
        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEventDialog.dismiss();
            }
        });

        // Restores the highlight of the creator filter from the previous time. With the parent
        // filter (2) the select-all row and student grid are hidden, because getCamertemList sends
        // no student ids in that case.
        if (guardian_or_teacher_created == 1) {
            tv_teacher.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            tv_teacher.setTextColor(Color.parseColor("#ec8059"));
            guardian_or_teacher_created = 1;
            tv_parent.setBackgroundResource(R.drawable.bg_type_child);
            tv_parent.setTextColor(Color.parseColor("#595959"));
        } else if (guardian_or_teacher_created == 2) {
            tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
            tv_teacher.setTextColor(Color.parseColor("#595959"));
            tv_parent.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            tv_parent.setTextColor(Color.parseColor("#ec8059"));
            guardian_or_teacher_created = 2;
            student_allchoice.setVisibility(View.GONE);
            rvr_type_select2.setVisibility(View.GONE);
        }

        // Shows previously picked dates. Until a date is picked, the layout's own text stays.
        if (!TextUtils.isEmpty(mCurrentStartDate)) {
            tv_start_date.setText(mCurrentStartDate);
        }
        if (!TextUtils.isEmpty(mCurrentEndDate)) {
            tv_end_date.setText(mCurrentEndDate);
        }
        // The teacher button toggles. Tapping it while it is active clears the filter to 0.
        // Otherwise it selects 1 and deselects the parent button. Either way the student filter
        // becomes visible again.
        tv_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guardian_or_teacher_created == 1) {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher.setTextColor(Color.parseColor("#595959"));
                    guardian_or_teacher_created = 0;
                    tv_parent.setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent.setTextColor(Color.parseColor("#595959"));
                } else {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
                    tv_teacher.setTextColor(Color.parseColor("#ec8059"));
                    guardian_or_teacher_created = 1;
                    tv_parent.setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent.setTextColor(Color.parseColor("#595959"));
                }
                student_allchoice.setVisibility(View.VISIBLE);
                rvr_type_select2.setVisibility(View.VISIBLE);

            }
        });
        // The parent button mirrors the teacher button. An active tap clears the filter to 0 and
        // shows the student filter again. Otherwise it selects 2, deselects the teacher button and
        // hides the student filter.
        tv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guardian_or_teacher_created == 2) {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher.setTextColor(Color.parseColor("#595959"));
                    tv_parent.setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent.setTextColor(Color.parseColor("#595959"));
                    guardian_or_teacher_created = 0;
                    student_allchoice.setVisibility(View.VISIBLE);
                    rvr_type_select2.setVisibility(View.VISIBLE);
                } else {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher.setTextColor(Color.parseColor("#595959"));
                    tv_parent.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
                    tv_parent.setTextColor(Color.parseColor("#ec8059"));
                    guardian_or_teacher_created = 2;
                    student_allchoice.setVisibility(View.GONE);
                    rvr_type_select2.setVisibility(View.GONE);
                }

            }
        });
        // Both date fields open the same picker. The passed tag decides whether mCurrentStartDate
        // or mCurrentEndDate is written.
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(tv_start_date,START_TIME);
            }
        });
        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(tv_end_date,END_TIME);
            }
        });
        // Select-all sets every student to the opposite of the last select-all state, not the
        // opposite of each student's own flag. So after some single taps, one tap can select or
        // clear all of them. The icon is swapped to match.
        ll_all_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isAllSelect){
                    for(Student student :studentList){
                        student.setSelect(false);
                    }
                    iv_is_select.setImageResource(R.drawable.ic_survey_single_choice_unchecked);
                    isAllSelect = false;
                }else{
                    for(Student student :studentList){
                        student.setSelect(true);
                    }
                    iv_is_select.setImageResource(R.drawable.portfoliov6_choice_all_select);
                    isAllSelect = true;
                }

                if(currentAdapter!=null){
                    currentAdapter.notifyDataSetChanged();
                }
            }
        });
        // Applying the filter is a reload. isDoingRefresh is set so the callbacks empty
        // tempItemList, the cursors and page go back to the start, the loading dialog shows, and
        // the sources for the current type are requested again before the dialog closes.
        tv_commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 按筛选条件重新加载
                isDoingRefresh = true;
                showLoadDialog();
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                if(currentSelectedActivityType==-2){
                    getCamertemList();
                    fetchActivityItemList(currentSelectedActivityType);
                    getMedicineData();
                }else if(currentSelectedActivityType==-1){
                    getCamertemList();
                }else{
                    fetchActivityItemList(currentSelectedActivityType);
                    if(currentSelectedActivityType==3){
                        getMedicineData();
                    }
                }

                mEventDialog.dismiss();
            }
        });

        // The dialog is pinned to the bottom of the screen and widened to the full display width.
        mEventDialog.setContentView(dialogView);
        //通过Window设置宽高
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//底部
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0,0);
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Shows a year-month-day picker limited to DateUtil's range and opened at today. The chosen
     * date is formatted with time, then cut to its first ten characters, so a pick at 14:05 keeps
     * only the yyyy-MM-dd part. That part is both displayed and stored in the field selected by
     * type.
     */
    private void showTimePicker(final TextView textView,String type) {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                if(type.equals(START_TIME)){
                    textView.setText(time.substring(0,10));
                    mCurrentStartDate = time.substring(0,10);
                }else{
                    textView.setText(time.substring(0,10));
                    mCurrentEndDate = time.substring(0,10);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))//起始终止年月日设定
                .isDialog(true)//是否显示为对话框样式
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Wires the spinner, pull-to-refresh, sticky headers, paging and every adapter callback. The
     * class comes from ActivitiesFragment's static field. If that field is still null, requests
     * are sent without a class id until getClassData delivers one.
     */
    protected void initView() {
        mCurrentClass = ActivitiesFragment.mCurrentClass;
        sp_record_tag.setAdapter(tagTypeAdapter);
        sp_record_tag.setSelection(0);
        // Choosing a tag counts as a fresh load: cursors are reset and only the sources the type
        // needs are requested. -2 starts all four requests, merged once numTag reaches 4. -1
        // requests only photos and 4 only observations. 0 to 3 request the activity list, and 3
        // also asks for medication records, merged at 2.
        sp_record_tag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(position);
                    currentSelectedActivityType = mCurrentRecordTag.getId();
                    // 切换类型视为重新初始化
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();

                    if(currentSelectedActivityType==-2){
                        beginLoading = System.currentTimeMillis();
                        Log.v("loadingTime", "beginLoading-" + beginLoading );
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                        getMedicineData();
                        getObservationData();
                    }else if(currentSelectedActivityType==-1){
                        getCamertemList();
                    }else if(currentSelectedActivityType==4){
                        getObservationData();
                    }else{
                        fetchActivityItemList(currentSelectedActivityType);
                        if(currentSelectedActivityType==3){
                            getMedicineData();
                        }
                    }
                    // The photo filter icon is shown only for the camera tag. The match compares
                    // the tag's English name with the camera string resource, which getTagData
                    // copies into that name.
                    if(getResources().getString(R.string.txt_activity_type_camera).equals(mCurrentRecordTag.getName_en())){
                        photo_filter.setVisibility(View.VISIBLE);
                    }else{
                        photo_filter.setVisibility(View.GONE);
                    }

                }

            }

            // If nothing is selected, the first tag (all types) becomes current without a reload.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(0);
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // Pull-to-refresh repeats the same per-type reload as a tag change and leaves the spinner
        // as it is.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新视为重新初始化
                isDoingRefresh = true;
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                if(currentSelectedActivityType==-2){
                    getCamertemList();
                    fetchActivityItemList(currentSelectedActivityType);
                    getMedicineData();
                    getObservationData();
                }else if(currentSelectedActivityType==-1){
                    getCamertemList();
                }else if(currentSelectedActivityType==4){
                    getObservationData();
                }else{
                    fetchActivityItemList(currentSelectedActivityType);
                    if(currentSelectedActivityType==3){
                        getMedicineData();
                    }
                }

            }
        });

        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvActivityList.setAdapter(activityListAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        rvActivityList.addItemDecoration(headersDecor);
        // Sticky headers cache their views, so the cache is dropped whenever the adapter reports a
        // full change or an insertion. sortActivityListByTime sends an insertion on every merge.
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
        // Header taps reach onHeaderClick only while this listener is attached to the list.
        // mHandler attaches it on message 1009 and detaches it on 1010.
        touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);

        // Builds the infant daily report for the tapped header's day. For position 0 the first
        // visible row is used instead. The day is the first ten characters of that row's date, and
        // every loaded row whose date contains it is summarised, whatever its position in the
        // list.
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {//点击日期头显示当天报告
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
                        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
                        int hasClickItemPosition = position;
                        if(position == 0){
                            hasClickItemPosition = firstVisible;
                        }
                        DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                        builder.setTitle(getResources().getString(R.string.txt_infant_report));
                        String hasClickItemDate = monentItemList.get(hasClickItemPosition).getDate().substring(0, 10);
                        // Food lines and potty totals go into separate buffers. The last potty
                        // record goes into lastRecordStrBuffer and is appended after all potty
                        // totals at the end.
                        StringBuffer pottyStrBuffer, napStrBuffer, foodStrBuffer, lastRecordStrBuffer;
                        napStrBuffer = new StringBuffer();
                        pottyStrBuffer = new StringBuffer();
                        foodStrBuffer = new StringBuffer();
                        lastRecordStrBuffer = new StringBuffer();
                        boolean isPottyFirst = true;
                        boolean isNapFirst = true;
                        boolean hasFood = false, hasNap = false, hasPotty = false;
                        // last_sleep_time takes the end time of the first qualifying nap in list
                        // order. The counters below total each kind of potty stub for the day, per
                        // potty type.
                        String last_sleep_time = null;
                        int diaperTag = 0;
                        int pottyTag = 0;
                        int accidentTag = 0;
                        //便便和撒尿数量统计
                        int pottyUrineCount = 0, pottyCacaCount = 0;
                        int accidentUrineCount = 0, accidentCacaCount = 0;
                        int diaperUrineCount = 0, diaperCacaCount = 0, diaperWetCount = 0;
                        long totalSleepTimeStamp = 0;
                        for(MonentItem item : monentItemList){
                            String date = item.getDate();
                            if (date.contains(hasClickItemDate)) {
                                switch (item.getType()) {
                                    case 0:
                                        // amountType 0 is a meal. It prints the time (characters
                                        // 11 to 15, for example 09:30), then one of four amount
                                        // labels for foodAmount 0 to 3. For any other foodAmount
                                        // nothing follows the label, not even a line break. Any
                                        // other amountType is a bottle.
                                        if (item.getAmountType() == 0) {
                                            foodStrBuffer.append(item.getDate().substring(11, 16));
                                            foodStrBuffer.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                            switch (item.getFoodAmount()) {
                                                case 0:
                                                    foodStrBuffer.append(getString(R.string.txt_infant_food_choice_all));
                                                    foodStrBuffer.append("\n");
                                                    break;
                                                case 1:
                                                    foodStrBuffer.append(getString(R.string.txt_infant_food_choice_most));
                                                    foodStrBuffer.append("\n");
                                                    break;
                                                case 2:
                                                    foodStrBuffer.append(getString(R.string.txt_infant_food_choice_some));
                                                    foodStrBuffer.append("\n");
                                                    break;
                                                case 3:
                                                    foodStrBuffer.append(getString(R.string.txt_infant_food_choice_none));
                                                    foodStrBuffer.append("\n");
                                                    break;
                                            }
                                        } else {
                                            foodStrBuffer.append(item.getDate().substring(11, 16));
                                            foodStrBuffer.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                            // 奶量是小数字符串（如"1.0"），截掉小数部分后显示
                                            foodStrBuffer.append(item.getBottleAmount().substring(0, item.getBottleAmount().indexOf(".")) + "ml");
                                            foodStrBuffer.append("\n");
                                        }
                                        hasFood = true;
                                        break;
                                    case 1:
                                        String startTime = item.getDate();
                                        String endTime = item.getEndTime();
                                        // Only naps whose end time has at least 16 characters
                                        // count. The first such nap sets the last wake-up time,
                                        // and every qualifying nap adds its length to the total.
                                        if (isNapFirst&&endTime!=null&&endTime.length()>=16) {
                                            last_sleep_time = endTime.substring(11, 16);
                                            isNapFirst = false;
                                        }
                                        // Start and end are cut to minute precision, with T
                                        // replaced by a space, before DateUtil.compareDate
                                        // measures the gap, so seconds never affect the total.
                                        if(startTime!=null&&endTime!=null&&endTime.length()>=16){
                                            totalSleepTimeStamp = totalSleepTimeStamp + DateUtil.compareDate(startTime.replace("T"," ").substring(0,16), endTime.replace("T"," ").substring(0,16));
                                        }

                                        hasNap = true;
                                        break;
                                    case 2:
                                        pottyStrBuffer = new StringBuffer();
                                        // Any potty row changes the dialog title from the report
                                        // title to the potty header string.
                                        builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));
                                        // Only the first potty row in list order yields the
                                        // last-record sentence. Its stub codes 0 to 4 become their
                                        // labels joined by commas, and the final comma is cut off,
                                        // so codes [0, 1] give the wet and bowel-movement labels
                                        // with one comma between them. A list without known codes
                                        // shows the diaper label instead. All three potty types
                                        // build this text the same way.
                                        if (isPottyFirst) {
                                            StringBuffer last_record = new StringBuffer();
                                            isPottyFirst = false;
                                            switch (item.getPottyType()) {
                                                case 0:
                                                    for (Integer is : item.getPottyStubList()) {
                                                        if (is == 0) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            last_record.append(",");
                                                        } else if (is == 1) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            last_record.append(",");
                                                        } else if (is == 2) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            last_record.append(",");
                                                        } else if (is == 3) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            last_record.append(",");
                                                        } else if(is == 4){
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            last_record.append(",");
                                                        }
                                                    }
                                                    if(last_record.toString()!=null&&!last_record.toString().equals("")){
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(last_record.toString().substring(0, last_record.lastIndexOf(",")));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(item.getDate().substring(11, 16));
                                                    }else{
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                                case 1:
                                                    for (Integer is : item.getPottyStubList()) {
                                                        if (is == 0) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            last_record.append(",");
                                                        } else if (is == 1) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            last_record.append(",");
                                                        } else if (is == 2) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            last_record.append(",");
                                                        } else if (is == 3) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            last_record.append(",");
                                                        } else if(is == 4){
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            last_record.append(",");
                                                        }
                                                    }
                                                    if(last_record.toString()!=null&&!last_record.toString().equals("")){
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(last_record.toString().substring(0, last_record.lastIndexOf(",")));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(item.getDate().substring(11, 16));
                                                    }else{
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                                case 2:
                                                    for (Integer is : item.getPottyStubList()) {
                                                        if (is == 0) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            last_record.append(",");
                                                        } else if (is == 1) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            last_record.append(",");
                                                        } else if (is == 2) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            last_record.append(",");
                                                        } else if (is == 3) {
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            last_record.append(",");
                                                        } else if(is == 4){
                                                            last_record.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            last_record.append(",");
                                                        }
                                                    }
                                                    if(last_record.toString()!=null&&!last_record.toString().equals("")){
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(last_record.toString().substring(0, last_record.lastIndexOf(",")));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(item.getDate().substring(11, 16));
                                                    }else{
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastRecordStrBuffer.append("'");
                                                        lastRecordStrBuffer.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                            }
                                        }
                                        // Totals per potty type. Diapers (0) count stub 0 as wet,
                                        // 1 as a bowel movement and 3 as pee. Potty (1) and
                                        // accident (2) count only 3 and 1. Each row also raises
                                        // its type's row count, which decides whether that section
                                        // can appear.
                                        switch (item.getPottyType()) {
                                            case 0:
                                                diaperTag++;
                                                for (Integer is : item.getPottyStubList()) {
                                                    if(is == 0){
                                                        diaperWetCount++;
                                                    }
                                                    if (1 == is) {
                                                        diaperCacaCount++;
                                                    }
                                                    if (3 == is) {
                                                        diaperUrineCount++;
                                                    }

                                                }
                                                break;
                                            case 1:
                                                pottyTag++;
                                                for (Integer is : item.getPottyStubList()) {
                                                    if (3 == is) {
                                                        pottyUrineCount++;
                                                    }
                                                    if (1 == is) {
                                                        pottyCacaCount++;
                                                    }
                                                }
                                                break;
                                            case 2:
                                                accidentTag++;
                                                for (Integer is : item.getPottyStubList()) {
                                                    if (3 == is) {
                                                        accidentUrineCount++;
                                                    }
                                                    if (1 == is) {
                                                        accidentCacaCount++;
                                                    }
                                                }
                                                break;
                                        }
                                        hasPotty = true;
                                        break;
                                }
                            }
                        }
                        // The total is treated as milliseconds and split into whole hours and
                        // remaining minutes. For example, 5,400,000 ms gives 5,400,000 / 3,600,000
                        // = 1 hour and 90 - 60 = 30 minutes.
                        long hour = totalSleepTimeStamp / (1000*3600);
                        long min = (totalSleepTimeStamp/(1000*60)) - (hour * 60);
                        // No dialog appears when the day has no food, nap or potty rows.
                        if(!hasFood&&!hasNap&&!hasPotty){
                            return;
                        }
                        if(hasFood){
                            builder.setFoodMessage(foodStrBuffer.toString());
                        }
                        // The nap section is set only when some nap had a usable end time. Without
                        // one, the sleep total is not shown either.
                        if(hasNap){
                            if(last_sleep_time!=null){
                                napStrBuffer.append(getString(R.string.txt_infant_total)).append(String.valueOf(hour)).append(getResources().getString(R.string.txt_infant_report_hour)).append(String.valueOf(min)).append(getResources().getString(R.string.txt_infant_report_min)).append("\n").append(getResources().getString(R.string.txt_infant_report_lastwakeup)).append(String.valueOf(last_sleep_time));
                                builder.setNapMessage(napStrBuffer.toString());
                            }
                        }
                        if(hasPotty){
                            // Diaper line: wet and bowel-movement counts, separated by a comma
                            // when both exist and each followed by the total label. When diapers
                            // were logged with neither, the line uses the pee count instead.
                            if (diaperTag > 0 && (diaperCacaCount > 0 || diaperWetCount > 0)) {
                                pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                                if (diaperWetCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(diaperWetCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                    if (diaperCacaCount > 0) {
                                        pottyStrBuffer.append(",");
                                    }
                                }
                                if (diaperCacaCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(diaperCacaCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                    pottyStrBuffer.append("\n");
                                } else {
                                    pottyStrBuffer.append("\n");
                                }
                            } else if (diaperTag > 0 && diaperCacaCount <= 0 && diaperWetCount <= 0) {
                                pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                                if (diaperUrineCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(diaperUrineCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                    if (diaperWetCount > 0) {
                                        pottyStrBuffer.append(",");
                                    }
                                }
                                if (diaperWetCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(diaperWetCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append("   ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                    pottyStrBuffer.append("\n");
                                } else {
                                    pottyStrBuffer.append("\n");
                                }
                            }

                            // Potty and accident lines follow the same pattern with pee and
                            // bowel-movement counts. Each count is omitted when zero, and the
                            // whole line is skipped when both are zero.
                            if (pottyTag > 0 && (pottyUrineCount > 0 || pottyCacaCount > 0)) {
                                pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty) + ":");
                                if (pottyUrineCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(pottyUrineCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                    if (pottyCacaCount > 0) {
                                        pottyStrBuffer.append(",");
                                    }
                                }
                                if (pottyCacaCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(pottyCacaCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                    pottyStrBuffer.append("\n");
                                } else {
                                    pottyStrBuffer.append("\n");
                                }
                            }
                            if (accidentTag > 0 && (accidentUrineCount > 0 || accidentCacaCount > 0)) {
                                pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_accident) + ":");
                                if (accidentUrineCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(accidentUrineCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                    if (accidentCacaCount > 0) {
                                        pottyStrBuffer.append(",");
                                    }
                                }
                                if (accidentCacaCount > 0) {
                                    pottyStrBuffer.append(String.valueOf(accidentCacaCount));
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_total));
                                    pottyStrBuffer.append(" ");
                                    pottyStrBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                    pottyStrBuffer.append("\n");
                                } else {
                                    pottyStrBuffer.append("\n");
                                }
                            }
                            // The last-record sentence is appended after all potty totals, so it
                            // appears even when every total line was skipped.
                            builder.setPottyMessage(pottyStrBuffer.append(lastRecordStrBuffer).toString());
                        }

                        builder.setNegativeButton(R.string.close,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                        builder.create().show();

                        switch (header.getId()) {
                            case R.id.child_report:
                                break;
                        }
                    }
                });

        // Paging. onScrolled marks a downward scroll that reached the last row. When scrolling
        // then goes idle, the next page is requested unless no next page is expected, a reload is
        // running, or a request for the same source is still in flight.
        final LinearLayoutManager manager = (LinearLayoutManager) rvActivityList.getLayoutManager();//重写滑动时的监听事件，以实现分页加载更多数据的功能
        rvActivityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // scrollDown is cleared on every idle state, even when no page was requested, so
                // the user must scroll to the end again to retry.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (hasNext && !isDoingRefresh) {
                        if(currentSelectedActivityType==-2){
                            if (!isGetingActivityData && !isGetingCanmeraData) {
                                // pageCount is shared, so every source loaded for the all type
                                // moves to the same page together and the merge waits for all four
                                // answers again.
                                pageCount ++;
                                getCamertemList();
                                fetchActivityItemList(-2);
                                getMedicineData();
                                getObservationData();

                            }
                        }else if(currentSelectedActivityType==-1){
                            if (!isGetingCanmeraData) {
                                pageCount ++;
                                getCamertemList();
                            }
                        }else if(currentSelectedActivityType==4){
                            if (!isGetingActivityData) {
                                pageCount ++;
                                getObservationData();
                            }
                        }else{
                            if (!isGetingActivityData) {
                                pageCount ++;
                                fetchActivityItemList(currentSelectedActivityType);
                                if(currentSelectedActivityType==3){
                                    getMedicineData();
                                }
                            }
                        }

                    }
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);
                // Requires the last adapter position to be visible and the scroll to be downward
                // (positive dy). A short list that never scrolls therefore never pages.
                if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1 && dy > 0) {
                    scrollDown = true;
                }
            }
        });
        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {//普通列表点击事件
            @Override
            public void onItemClick(View view, int position) {
                // Opening a row first needs the media permissions on API level M and later.
                // Without them the permissions are requested and this tap is dropped, so the row
                // opens on the next tap after they are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms_media, act)) {
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                        return;
                    }
                }
                MonentItem monentItem = monentItemList.get(position);
                // Activity types 0 to 3 open their editor in update mode, with the row serialized
                // as UPDATE_MOUNT and the UPDATE_FROM_ALL flag. Request code 1 lets
                // onActivityResult reload when the editor reports a change.
                switch (monentItem.getType()) {
                    case 0:
                        Intent intent = new Intent(act, FoodActivity.class);
                        intent.putExtra("infant_update", true);
                        intent.putExtra("UPDATE_FROM_ALL", true);//来源于All的标识
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("UPDATE_MOUNT", monentItem);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                        break;
                    case 1:
                        Intent intent1 = new Intent(act, SleepActivity.class);
                        intent1.putExtra("infant_update", true);
                        intent1.putExtra("UPDATE_FROM_ALL", true);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("UPDATE_MOUNT", monentItem);
                        intent1.putExtras(bundle1);
                        startActivityForResult(intent1, 1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(act, ToiletActivity.class);
                        intent2.putExtra("infant_update", true);
                        intent2.putExtra("UPDATE_FROM_ALL", true);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("UPDATE_MOUNT", monentItem);
                        intent2.putExtras(bundle2);
                        startActivityForResult(intent2, 1);
                        break;
                    case 3:
                        Intent intent3 = new Intent(act, MedicineActivity.class);
                        intent3.putExtra("infant_update", true);
                        intent3.putExtra("UPDATE_FROM_ALL", true);
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("UPDATE_MOUNT", monentItem);
                        intent3.putExtras(bundle3);
                        startActivityForResult(intent3, 1);
                        break;
                    // Type -1 rebuilds a PhotosBean from the row for the moment detail screen and
                    // passes the list position so an edit result can remove the row. The screen is
                    // not opened when the current user's face recognition setting is 1.
                    case -1:
                        Intent intent4 = new Intent(act, MomentDetailActivity.class);
                        Bundle bundle4 = new Bundle();
                        CameryPhoto.PhotosBean bean = new CameryPhoto.PhotosBean();
                        bean.setComments(monentItem.getCommentList());
                        bean.setPublish_at(monentItem.getDate());
                        bean.setBatch_number(monentItem.getBatch_num());
                        bean.setOwner_name(monentItem.getOwner_name());
                        bean.setAvatar(monentItem.getAvator());
                        bean.setBatch_id(monentItem.getBanchid());
                        bean.setUploaded_photos(monentItem.getUploaded_photos());
                        bean.setPublish_at_humanize_zh(monentItem.getPublish_at_humanize_zh());
                        bean.setPublish_at_humanize_en(monentItem.getPublish_at_humanize_en());
                        bean.setBatch_id(monentItem.getBanchid());
                        bean.setShared(monentItem.isShared());
                        bean.setStudents(monentItem.getStudents());
                        bean.setCenter_tag(monentItem.getCenter_tag());
                        bean.setAssessment_subject(monentItem.getAssessment_subject());
                        bean.setOwner_id(monentItem.getOwner_id());
                        bundle4.putSerializable("INFANT_PHOTO", bean);
                        bundle4.putBoolean("isfromall", true);//来源于AllMonent的标识
                        bundle4.putString("batchId", String.valueOf(monentItem.getBanchid()));
                        if ("zh".equals(Utils.getCurrentLanguage())) {
                            bundle4.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_zh()));
                        } else {
                            bundle4.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_en()));
                        }
                        intent4.putExtra("class", mCurrentClass);
                        intent4.putExtra("desc", monentItem.getComments());
                        intent4.putExtra("edit_position", position);
                        intent4.putExtras(bundle4);
                        if( GlobalParams.currentUser.getFace_recognition_enabled()!=1){
                            startActivityForResult(intent4, REQUEST_EDIT_PHOTO);
                        }
                        break;
                    // The merges give photo batches type 6 and medication and observation records
                    // type 7. Both types pass the row position as edit_position so
                    // onActivityResult can remove the row.
                    case 6:
                        Intent intent5 = new Intent(act, CommentsDetailActivity.class);
                        MonentItem momentItem = monentItemList.get(position);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("INFANT_PHOTO", momentItem);
                        intent5.putExtra("edit_position", position);
                        intent5.putExtra("class", mCurrentClass);
                        intent5.putExtras(mBundle);
                        startActivityForResult(intent5, REQUEST_EDIT_PHOTO);
                        break;
                    case 7:
                        Intent observeIntent = new Intent(act, ObservationDetailActivity.class);
                        MonentItem mItem = monentItemList.get(position);
                        Bundle mBundle1 = new Bundle();
                        mBundle1.putSerializable("INFANT_PHOTO", mItem);
                        observeIntent.putExtra("edit_position", position);
                        observeIntent.putExtra("class", mCurrentClass);
                        observeIntent.putExtras(mBundle1);
                        startActivityForResult(observeIntent, REQUEST_EDIT_PHOTO);
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping a comment checks its author. The current user's own comment offers deletion by
        // its id; anyone else's opens a reply box aimed at that comment index.
        activityListAdapter.setOnCommentsListItemClick(new TimeAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(int position, int commnetPosition) {
                MonentItem item = monentItemList.get(position);
                if(item.getCommentList().get(commnetPosition).getById() == GlobalParams.currentUser.getUserId()){
                    //删除评论
                    showPopupDeleteCommnet(item.getCommentList().get(commnetPosition).getCommentid(), position,commnetPosition);
                }else{
                    showPopupCommnet(position, position, commnetPosition);
                }
            }
        });
        // Removes the row from monentItemList and the same object from tempItemList. Both removals
        // are needed, because the next merge rebuilds the visible list from tempItemList and would
        // otherwise restore the row.
        activityListAdapter.setOnEditItemClick(new TimeAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RecordListRefresh refresh) {
                if (refresh.isRefresh()) {
                    tempItemList.remove(monentItemList.remove(refresh.getRemovePosition()));
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The album link opens the album's photo list. The row position comes from a view tag, and
        // taps whose tag is missing or not an Integer are ignored.
        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(R.id.tag_position_album);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (int) tag;
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel albumModel = new AlbumModel();
                albumModel.setId(monentItemList.get(position).getAlbumInfo().getId());
                albumModel.setName(monentItemList.get(position).getAlbumInfo().getName());
                intent.putExtra("album", albumModel);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
            }
        });
        // The comment button opens a box for a new top-level comment (comment index -1).
        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_comment);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (int) tag;
                LogUtils.d("zkf comment click :" + position);
                //显示弹窗
                showPopupCommnet(position, position, -1);
            }
        });
        // Praise toggles on the row's current is_praised value: 0 sends a praise, anything else
        // removes it.
        activityListAdapter.setOnPriseItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_prise);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (int) tag;
                MonentItem monentItem = monentItemList.get(position);
                if (monentItem.getIs_praised() == 0) {
                    praisePic(monentItem.getBanchid(), position);
                } else {
                    unPraisePic(monentItem.getBanchid(), position);
                }
            }
        });
        // The more button only rebinds its row. Its position is read from the praise tag key.
        activityListAdapter.setMoreItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_prise);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (int) tag;
                LogUtils.d("zkf to more activity :" + position);
                activityListAdapter.notifyItemChanged(position);
            }
        });
        // Opens the full comment list. The result returns under REQUEST_COMMENTS and is matched to
        // a row by batch id, not by position.
        activityListAdapter.setOnCommClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_tv_position);
                if (tag == null) {
                    return;
                }
                if (!(tag instanceof Integer)) {
                    return;
                }
                int position = (int) tag;
                // Positions outside the current list are ignored, as are null rows.
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }
                MonentItem momentItem = monentItemList.get(position);
                if (momentItem == null) {
                    return;
                }
                Intent intent1 = new Intent(act, MomentCommentsActivity.class);
                Bundle bundle1 = new Bundle();
                CameryPhoto.PhotosBean bean2 = new CameryPhoto.PhotosBean();
                bean2.setComments(momentItem.getCommentList());
                bean2.setPublish_at(momentItem.getDate());
                bean2.setOwner_name(momentItem.getOwner_name());
                bean2.setAvatar(momentItem.getAvator());
                bean2.setBatch_id(momentItem.getBanchid());
                bean2.setUploaded_photos(momentItem.getUploaded_photos());
                bean2.setPublish_at_humanize_zh(momentItem.getPublish_at_humanize_zh());
                bean2.setPublish_at_humanize_en(momentItem.getPublish_at_humanize_en());
                bundle1.putSerializable("INFANT_PHOTO", bean2);
                bundle1.putBoolean("isfromall", true);//来源于AllMonent的标识
                bundle1.putString("batchId", String.valueOf(momentItem.getBanchid()));
                if ("zh".equals(Utils.getCurrentLanguage())) {
                    bundle1.putString("commenttime", String.valueOf(momentItem.getPublish_at_humanize_zh()));
                } else {
                    bundle1.putString("commenttime", String.valueOf(momentItem.getPublish_at_humanize_en()));
                }
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, REQUEST_COMMENTS);
            }
        });
        // The adapter also needs the class when binding rows. getClassData updates it when another
        // class is chosen.
        activityListAdapter.setmCurrentClass(mCurrentClass);
        // Chooses a viewer for a tapped thumbnail. Both tags must be Integers, and the position
        // and index are range-checked against the list and the row's photos before anything opens.
        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击跳转显示图片的逻辑
                Object positionTag = v.getTag(R.id.tag_position);
                Object indexTag = v.getTag(R.id.tag_index);
                if (positionTag == null || indexTag == null) {
                    return;
                }
                if (!(positionTag instanceof Integer) || !(indexTag instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionTag;
                int index = (Integer) indexTag;
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }
                MonentItem momentItem = monentItemList.get(position);
                if (momentItem == null) {
                    return;
                }
                List<MonentItem.MonentPhoto> photoList = momentItem.getMonentPhotos();
                if (photoList == null) {
                    return;
                }
                if (index > photoList.size() - 1 || index <= -1) {
                    return;
                }
                ArrayList<Photo> photos = new ArrayList<>();
                for (MonentItem.MonentPhoto pic : photoList) {
                    Photo photo = new Photo();
                    photo.setPhoto(pic.getPhoto());
                    photo.setCaption(pic.getCaption());
                    photo.setComments(pic.getComments());
                    photo.setTakendate(pic.getTakendate());
                    photos.add(photo);
                }
                // In an album row with more than nine photos, the ninth tile (index 8) opens the
                // comment detail instead of a photo. For example, with 12 photos a tap on index 8
                // goes there, while index 7 opens the preview.
                if(photoList.size()>9&&index == 8&&momentItem.getAlbumInfo()!=null&&momentItem.getAlbumInfo().getName()!=null){
                    Intent intent5 = new Intent(act, CommentsDetailActivity.class);
                    MonentItem momentItem2 = monentItemList.get(position);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("INFANT_PHOTO", momentItem2);
                    intent5.putExtra("edit_position", position);
                    intent5.putExtra("class", mCurrentClass);
                    intent5.putExtras(mBundle);
                    startActivityForResult(intent5, REQUEST_EDIT_PHOTO);
                }else if(photos.get(0).getPhoto().contains("mp4")){
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", photos.get(0).getPhoto());
                    intent.putExtra("thumePath", photoList.get(0).getThumb());
                    intent.putExtra("theme", momentItem.getSubject_name());
                    intent.putExtra("desc", momentItem.getComments());
                    act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(
                            act, v, "sharedView").toBundle());
                }else{
                    // Otherwise a preview opens at the tapped index. Album rows use the album
                    // preview, which also receives the album id and name.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", index);
                    bundle.putParcelableArrayList("photos", photos);
                    bundle.putBoolean("hide_text", true);

                    Intent intent = null;
                    if (momentItem.getAlbumInfo() != null && momentItem.getAlbumInfo().getName() != null) {
                        intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                        AlbumModel model = new AlbumModel();
                        model.setId(momentItem.getAlbumInfo().getId());
                        model.setName(momentItem.getAlbumInfo().getName());
                        intent.putExtra("album", model);
                    } else {
                        intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    }
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }
        });
    }

    /**
     * Shows a bottom popup with a comment box for a row. commentPosition -1 means a new comment on
     * the row; 0 or more means a reply to that comment in the row's list. Every caller passes the
     * same row as position and item_position.
     */
    private void showPopupCommnet(int position, int item_position, int commentPosition) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_comment_popupwindow, null);
        inputComment = view.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = view.findViewById(R.id.tv_confirm);
        // The popup is created non-focusable, then made focusable and outside-touchable further
        // down. A touch outside it is caught by the interceptor, which dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // An index of 0 or above gets the reply hint; -1 shows the generic hint.
        if(commentPosition >=0){
            if(!TextUtils.isEmpty(monentItemList.get(position).getCommentList().get(commentPosition).getByName())){
                inputComment.setHint("回复"+monentItemList.get(position).getCommentList().get(commentPosition).getByName());
            }else{
                inputComment.setHint(R.string.txt_annnouncement_common);
            }
        }else{
            inputComment.setHint(R.string.txt_annnouncement_common);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows a toast and leaves the popup open.
                String content = inputComment.getText().toString().trim();
                if (content == null || "".equals(content)) {
                    Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Additional_status 0 always posts through commentPic. Otherwise, a reply with
                    // an index of 0 or above goes to the reply endpoint with that comment's id, and
                    // every other case falls back to commentPic. sendComment receives the
                    // untrimmed text.
                    if(monentItemList.get(position).getAdditional_status() == 0){
                        commentPic(position, item_position, commentPosition);
                    }else{
                        if(commentPosition>=0&& monentItemList.get(position).getCommentList().size()>0){
                            sendComment(inputComment.getText().toString(), (int) monentItemList.get(position).getCommentList().get(commentPosition).getCommentid(),position);
                        }else{
                            commentPic(position, item_position, commentPosition);
                        }
                    }
                    // The popup closes as soon as the request has been sent, before the answer
                    // arrives.
                    popupWindow.dismiss();
                }
            }
        });
        showSoft();//弹出软键盘
    }

    /**
     * Waits 600 ms on a new handler before focusing the comment box and asking the input method to
     * show the keyboard, so both happen after showAtLocation has displayed the popup.
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputComment.requestFocus();
                InputMethodManager m = (InputMethodManager) inputComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(inputComment, 0);
            }
        }, 600);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1, used by the activity editors, reloads everything through message
            // 1007 when the editor returns is_need_to_refresh as true.
            case 1:
                if (data != null) {
                    boolean need_to_refresh = data.getBooleanExtra("is_need_to_refresh", false);
                    if (need_to_refresh) {
                        mHandler.sendEmptyMessage(1007);
                    }
                }
                break;
            // Replaces the comment list of the first row whose batch id equals the returned
            // moment_id and returns at once. If no row matches, nothing changes.
            case REQUEST_COMMENTS:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int moment_id = bundle.getInt("moment_id");
                    ArrayList<Comment> comments_list = (ArrayList<Comment>) bundle.getSerializable("comments_list");
                    for (int i = 0; i < monentItemList.size(); i++) {
                        if(monentItemList.get(i).getBanchid() == moment_id){
                            monentItemList.get(i).setCommentList(comments_list);
                            activityListAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
                break;
            // edit_position is the row index sent with the request. The row is removed from both
            // lists, and the range change makes the later rows rebind so the position tags on
            // their views move down by one.
            case REQUEST_EDIT_PHOTO:
                if (data != null) {
                    int momentid = data.getIntExtra("edit_position",-1);
                    if(momentid>=0){
                        tempItemList.remove(monentItemList.remove(momentid));
                        activityListAdapter.notifyItemRemoved(momentid);
                        activityListAdapter.notifyItemRangeChanged(momentid,monentItemList.size());
                    }
                }
                break;
        }

    }

    /**
     * Puts paging back at the first page: cursors to -1, page to 1, and the activity and camera
     * buffers emptied. tempItemList is left for the callbacks to clear, since they check
     * isDoingRefresh. The medication and observation buffers are emptied by the merges, not here.
     */
    private void resetLocalActivityRecordStatus() {
        totalActivityItemCount = -1;
        lastActivityItemId = -1;
        lastCameraId = -1;
        activityItemList.clear();
        cameraList.clear();
        pageCount = 1;
    }

    /**
     * @param activityType 要获取的活动的数据的类型
     */
    private void fetchActivityItemList(int activityType) {
        // Marks the activity source busy for the scroll guard, then sends page and size both in
        // the query string and in the request body.
        isGetingActivityData = true;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("/api/infanttracking/activity/listactivity/").append("?page=")
                .append(pageCount).append("&page_size=").append(pageSize);
        JsonObject params = new JsonObject();
        // Type -2 sends no activity_type, so activities of every type come back. Any other value
        // asks for that type only.
        if (activityType != -2) {
            params.addProperty("activity_type", String.valueOf(activityType));
        }
        params.addProperty("page", String.valueOf(pageCount));
        params.addProperty("page_size", String.valueOf(pageSize));
        // From the second page on, the id of the last activity seen goes out as current_id.
        if (lastActivityItemId > 0) {
            params.addProperty("current_id", String.valueOf(lastActivityItemId));
        }
        // Without a known class the klass field is left out.
        if (mCurrentClass != null) {
            params.addProperty("klass", mCurrentClass.getId());
        }

        HttpManager.post(stringBuffer.toString(), params, this, new HttpManager.OnResponse<ArrayList<ActivityItem>>() {


           @Override
            public void onStart() {

            }

            // Completion hides the loading dialog and the pull-to-refresh spinner and frees the
            // scroll guard.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }

            // A failure still counts as an answer toward numTag. The merge for all types (4
            // answers) or type 3 (2 answers) then runs with whatever the other sources returned.
            @Override
            public void onFailed(int code, String msg, String errorBody) {
                if(currentSelectedActivityType==-2){
                    numTag++;
                    if(numTag==4){
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }else if(currentSelectedActivityType==3){
                    numTag++;
                    if(numTag==2){
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }else if(currentSelectedActivityType==3){
                    numTag++;
                    if(numTag==2){
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }

            // Reads count, then sets hasNext only when next is present and not JSON null. results
            // is then parsed into activities. A missing results key or a parse error yields null.
            @Override
            public ArrayList<ActivityItem> analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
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
                    if (jsonObject.has("results")) {
                        List<ActivityItem> items = Arrays.asList(JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), ActivityItem[].class));
                        return new ArrayList<>(items);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return null;
            }

            // With a null result nothing is added and numTag does not move. Otherwise a reload
            // first empties tempItemList, the page is buffered, and its last id becomes the
            // cursor. Then the answer is counted toward a merge (types -2 and 3), or for any other
            // type handleData converts the page at once.
            @Override
            public void onSuccess(ArrayList<ActivityItem> activityItems) {
                if(isDoingRefresh)tempItemList.clear();
                if (activityItems != null) {
                    activityItemList.addAll(activityItems);
                    if (activityItems.size() > 0) {
                        lastActivityItemId = activityItems.get(activityItems.size() - 1).getId();
                    }
                    if(currentSelectedActivityType==-2){
                        numTag++;
                        if(numTag==4){
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }else if(currentSelectedActivityType==3){
                        numTag++;
                        if(numTag==2){
                            mHandler.sendEmptyMessage(108);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }else{
                        handleData();
                    }
                }
            }

        });
    }

    /**
     * Converts the buffered activity page into MonentItem rows appended to tempItemList, sorts and
     * publishes them, then empties the buffer and ends the reload. It runs when the selected type
     * needs only the activity list.
     */
    private void handleData() {
        for (ActivityItem item : activityItemList) {
            MonentItem monentItem = new MonentItem();
            monentItem.setType(item.getActivityType());
            // can_update arrives as a string and is parsed to an int. A non-numeric value throws
            // NumberFormatException here, outside the try below.
            monentItem.setCan_update(Integer.parseInt(item.getCan_update()));
            monentItem.setActivityid(item.getId());
            // Only the fields of the row's own type are copied: meal or bottle details for 0, end
            // time and tag for naps (1), and potty kind, display text and stub codes for 2.
            if (item.getActivityType() == 0) {
                monentItem.setAmountType(item.getActivity().getAmountType());//获取奶还是吃饭
                monentItem.setMealType(item.getActivity().getMealType());
                monentItem.setBottleAmount(item.getActivity().getBottleAmount());
                monentItem.setMealTypeDisplay(item.getActivity().getMealTypeDisplay());
                monentItem.setAmountTypeDisplay(item.getActivity().getAmountTypeDisplay());
                monentItem.setFoodAmount(item.getActivity().getFoodAmount());
                monentItem.setMealItemList(item.getActivity().getMealItemList());
            }
            if (1 == item.getActivityType()) {//活动类型，0是饭,1是睡觉,2是厕所，3是药物
                if (item.getActivity().getEnd_time() != null) {
                    monentItem.setEndTime(item.getActivity().getEnd_time());
                }
            }
            if (2 == item.getActivityType()) {//活动类型，0是饭,1是睡觉,2是厕所，3是药物
                monentItem.setPottyType(item.getActivity().getPottyType());
                monentItem.setPottyDisplay(item.getActivity().getPottyDisplay());
                monentItem.setPottyStubList(item.getActivity().getPottyStubList());//获取厕所数据的样式和尿便样式
                monentItem.setPottyTypeDisplay(item.getActivity().getPottyTypeDisplay());
            }
            if (1 == item.getActivityType()) {//睡眠的标签
                monentItem.setTag(item.getActivity().getTag());
            }
            monentItem.setDate(item.getActiveTime());
            monentItem.setNots(item.getNote());
            List<MonentItem.MonentPhoto> monentPhotos = new ArrayList<>();
            List<MonentItem.StudentInfo> studentInfoList = new ArrayList<>();
            // The try also covers an item without a photo batch. getUploadedPhotos then throws,
            // the exception is printed, and the row keeps the students gathered so far and gets no
            // photos.
            try {
                if (item.getStudentList() != null && item.getStudentList().size() > 0) {
                    for (ActivityItem.Student student : item.getStudentList()) {
                        MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                        studentInfo.setAvatar_url(student.getAvatar_url());
                        studentInfo.setId(student.getId());
                        studentInfoList.add(studentInfo);
                    }
                }
                if(item.getPhotoBatch()!=null){
                    monentItem.setBanchid(item.getPhotoBatch().getIdX());
                }

                if (item.getPhotoBatch().getUploadedPhotos() != null && item.getPhotoBatch().getUploadedPhotos().size() > 0) {
                    for (ActivityItem.UploadedPhoto uploadedPhoto : item.getPhotoBatch().getUploadedPhotos()) {
                        MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                        photo.setThumb(uploadedPhoto.getThumb());
                        photo.setPhoto(uploadedPhoto.getPhotoUrl());
                        monentPhotos.add(photo);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();

            }
            monentItem.setStudentInfo(studentInfoList);
            monentItem.setMonentPhotos(monentPhotos);
            tempItemList.add(monentItem);
        }
        sortActivityListByTime();

        activityItemList.clear();
        // Clearing isDoingRefresh and numTag ends the reload, so scroll paging may start again.
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Handler created without a Looper argument, so it runs on the looper of the thread that
     * constructs the fragment. The response callbacks post their merge codes here so conversion
     * and adapter updates happen in handleMessage.
     */
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case START_REFRESH:
                    // run() is called directly rather than start(), so showLoadDialog runs
                    // synchronously on this handler's thread and no new thread is created.
                    new UIShowThread().run();
                    break;
                case END_REFRESH:
                    cancelLoadDialog();
                    break;
                // 1007 is a full reload after an editor reported a change. Unlike pull-to-refresh,
                // it also turns the refresh spinner on first.
                case 1007://编辑返回后重新加载
                    isDoingRefresh = true;
                    refreshLayout.setRefreshing(true);
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    if(currentSelectedActivityType==-2){
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                        getMedicineData();
                        getObservationData();
                    }else if(currentSelectedActivityType==-1){
                        getCamertemList();
                    }else if(currentSelectedActivityType==4){
                        getObservationData();
                    }else{
                        fetchActivityItemList(currentSelectedActivityType);
                        if(currentSelectedActivityType==3){
                            getMedicineData();
                        }
                    }
                    break;
                // 1009 and 1010 attach and detach the sticky-header touch listener, which turns
                // header taps for the daily report on and off.
                case 1009:
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
                case 1010:
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
                // 107 merges one round of all sources into tempItemList. Photo batches become type
                // 6, medication records and observations type 7, and activities keep their own
                // type. getObservationData also sends 107 directly for the observation-only type.
                case 107://全部类型的数据都返回后合并显示
                    for(CameryPhoto.PhotosBean item:cameraList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(6);
                        // Photo times pass through parsePicTime, which moves them eight hours
                        // later, before they serve as the sort key and header date.
                        monentItem.setDate(parsePicTime(item.getPublish_at()));
                        monentItem.setAvator(item.getAvatar());
                        monentItem.setCommentList(item.getComments());
                        monentItem.setOwner_name(item.getOwner_name());
                        monentItem.setPublish_at_humanize_en(item.getPublish_at_humanize_en());
                        monentItem.setPublish_at_humanize_zh(item.getPublish_at_humanize_zh());
                        monentItem.setBanchid(item.getBatch_id());
                        monentItem.setBatch_num(item.getBatch_number());
                        monentItem.setShared(item.isShared());
                        // center_tag and assessment_subject are read without null checks, so every
                        // photo batch in the page must carry both.
                        monentItem.setCenter_name_en(item.getCenter_tag().getName_en());
                        monentItem.setCenter_tag_id(item.getCenter_tag().getId());
                        monentItem.setCenter_name_other(item.getCenter_tag().getName_other());
                        monentItem.setSubject_id(item.getAssessment_subject().getId());
                        monentItem.setSubject_name(item.getAssessment_subject().getName());
                        monentItem.setAssessment_subject(item.getAssessment_subject());
                        monentItem.setStudents(item.getStudents());
                        monentItem.setAssessmentSubjectBean(item.getAssessment_subject());
                        monentItem.setCenter_tag(item.getCenter_tag());
                        monentItem.setAssessment_subject(item.getAssessment_subject());
                        monentItem.setTags_array(item.getTags_array());
                        monentItem.setRelated_class(item.getRelated_class());
                        monentItem.setOwner_id(item.getOwner_id());
                        monentItem.setIs_praised(item.getIs_praised());
                        monentItem.setPraise_list(item.getPraise_list());
                        monentItem.setAdditional_status(item.getAdditional_status());
                        monentItem.setCan_edit(item.getCan_edit());
                        List<MonentItem.MonentPhoto> monentPhotos = new ArrayList<>();
                        if (item.getUploaded_photos() != null && item.getUploaded_photos().size() > 0) {
                            for (Photo photo : item.getUploaded_photos()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(photo.getThumb());
                                monentPhoto.setPhoto(photo.getPhoto());
                                monentPhoto.setPhotoId(photo.getId());
                                monentPhoto.setStudentIds(photo.getStudentIds());
                                monentPhotos.add(monentPhoto);
                            }
                            // The row's caption and comments come from its first photo. Batches
                            // without photos get neither.
                            monentItem.setCaption(item.getUploaded_photos().get(0).getCaption());
                            monentItem.setComments(item.getUploaded_photos().get(0).getComments());
                        }
                        monentItem.setUploaded_photos(item.getUploaded_photos());
                        monentItem.setBanchid(item.getBatch_id());
                        monentItem.setMonentPhotos(monentPhotos);
                        monentItem.setAlbumInfo(item.getAlbum_info());
                        monentItem.setAnswers(item.getAnswers());
                        tempItemList.add(monentItem);
                    }
                    for(MedicalListRsp.DataBean item:newMedicineItemList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(7);
                        monentItem.setVerified_medication_record_id(item.getVerified_medication_record_id());
                        monentItem.setChild_name(item.getChild_name());
                        monentItem.setVerified_medication_record(item.getVerified_medication_record());
                        monentItem.setPhotobatch(item.getPhotobatch());
                        monentItem.setMedication_request_id(item.getMedication_request_id());
                        monentItem.setAdministered_teacher_avatar(item.getAdministered_teacher_avatar());
                        monentItem.setChild_id(item.getChild_id());
                        monentItem.setRecord_time(item.getRecord_time());
                        monentItem.setAdministered_teacher_id(item.getAdministered_teacher_id());
                        monentItem.setChild_avatar(item.getChild_avatar());
                        monentItem.setTeacher_note(item.getTeacher_note());
                        monentItem.setAdministered_teacher(item.getAdministered_teacher());
                        monentItem.setDate(item.getRecord_time());
                        List<MonentItem.MonentPhoto> res =  new ArrayList<>();
                        if(item.getRecord_image_list()!=null&&item.getRecord_image_list().size()>0){
                            for(MedicalListRsp.DataBean.RecordImageListBean bean : item.getRecord_image_list()){
                                MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                                photo.setPhoto(bean.getImage_url());
                                photo.setThumb(bean.getWeb_image_url());
                                res.add(photo);
                            }
                        }
                        monentItem.setMonentPhotos(res);
                        tempItemList.add(monentItem);
                    }
                    for(ObservationRsp.ResultsBean item:newObservationItemList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(7);
                        // Observations share type 7 with medication records; observation type 72
                        // tells them apart.
                        monentItem.setObservationType(72);
                        monentItem.setVerified_medication_record_id(item.getId());
                        monentItem.setOwner_name(item.getViewer());
                        if(item.getCreator_info()!=null){
                            monentItem.setOwner_id(item.getCreator_info().getCreator_id());
                        }
                        monentItem.setCaption(item.getAddress());
                        monentItem.setAmountTypeDisplay(item.getType_display());
                        monentItem.setComments(item.getComment());
                        monentItem.setPhotobatch(item.getPhoto_batch());
                        monentItem.setRecord_time(item.getRecord_date());
                        // ":00" is appended to the observation's record time before it becomes the
                        // sort key and header date.
                        monentItem.setDate(item.getRecord_time()+":00");
                        List<MonentItem.MonentPhoto> res =  new ArrayList<>();
                        if(item.getPhotos()!=null&&item.getPhotos().size()>0){
                            for(ObservationRsp.ResultsBean.PhotosBean bean : item.getPhotos()){
                                MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                                photo.setPhoto(bean.getUrl());
                                photo.setThumb(bean.getUrl());
                                res.add(photo);
                            }
                        }
                        monentItem.setMonentPhotos(res);
                        monentItem.setObservationStudents(item.getStudents());
                        tempItemList.add(monentItem);
                    }
                    for(ActivityItem item:activityItemList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(item.getActivityType());
                        monentItem.setCan_update(Integer.parseInt(item.getCan_update()));
                        monentItem.setActivityid(item.getId());
                        if (item.getActivityType() == 0) {
                            monentItem.setAmountType(item.getActivity().getAmountType());//获取奶还是吃饭
                            monentItem.setMealType(item.getActivity().getMealType());
                            monentItem.setBottleAmount(item.getActivity().getBottleAmount());
                            monentItem.setMealTypeDisplay(item.getActivity().getMealTypeDisplay());
                            monentItem.setAmountTypeDisplay(item.getActivity().getAmountTypeDisplay());
                            monentItem.setFoodAmount(item.getActivity().getFoodAmount());
                            monentItem.setMealItemList(item.getActivity().getMealItemList());
                        }
                        if (1 == item.getActivityType()) {//活动类型，0是饭,1是睡觉,2是厕所，3是药物
                            if (item.getActivity().getEnd_time() != null) {
                                monentItem.setEndTime(item.getActivity().getEnd_time());
                            }
                        }
                        if (2 == item.getActivityType()) {//活动类型，0是饭,1是睡觉,2是厕所，3是药物
                            monentItem.setPottyType(item.getActivity().getPottyType());
                            monentItem.setPottyDisplay(item.getActivity().getPottyDisplay());
                            monentItem.setPottyStubList(item.getActivity().getPottyStubList());//获取厕所数据的样式和尿便样式
                            monentItem.setPottyTypeDisplay(item.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == item.getActivityType()) {//睡眠的标签
                            monentItem.setTag(item.getActivity().getTag());
                        }
                        monentItem.setDate(item.getActiveTime());
                        monentItem.setNots(item.getNote());
                        List<MonentItem.MonentPhoto> monentPhotos = new ArrayList<>();
                        List<MonentItem.StudentInfo> studentInfoList = new ArrayList<>();
                        try {
                            if (item.getStudentList() != null && item.getStudentList().size() > 0) {
                                for (ActivityItem.Student student : item.getStudentList()) {
                                    MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                                    studentInfo.setAvatar_url(student.getAvatar_url());
                                    studentInfo.setId(student.getId());
                                    studentInfoList.add(studentInfo);
                                }
                            }
                            if(item.getPhotoBatch()!=null){
                                monentItem.setBanchid(item.getPhotoBatch().getIdX());
                            }

                            if (item.getPhotoBatch().getUploadedPhotos() != null && item.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                for (ActivityItem.UploadedPhoto uploadedPhoto : item.getPhotoBatch().getUploadedPhotos()) {
                                    MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                                    photo.setThumb(uploadedPhoto.getThumb());
                                    photo.setPhoto(uploadedPhoto.getPhotoUrl());
                                    // Unlike handleData and the 108 merge, this conversion also
                                    // copies each photo's student ids.
                                    photo.setStudentIds(uploadedPhoto.getStudentList());
                                    monentPhotos.add(photo);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        monentItem.setStudentInfo(studentInfoList);
                        monentItem.setMonentPhotos(monentPhotos);
                        tempItemList.add(monentItem);
                    }
                    sortActivityListByTime();
                    Log.v("loadingTime", "endLoading-" + (System.currentTimeMillis() - beginLoading));
                    // hasNext is recomputed from this round alone. It is true when photos or
                    // activities arrived, whatever the medication or observation results. For
                    // example, a round with 0 photos, 0 activities and 3 observations stops
                    // paging.
                    if(cameraList.size()>0||activityItemList.size()>0){
                        hasNext = true;
                    }else{
                        hasNext = false;
                    }
                    // Every per-round buffer is emptied and the reload flag and counter are reset,
                    // so the next page or reload starts with empty buffers.
                    activityItemList.clear();
                    newMedicineItemList.clear();
                    newObservationItemList.clear();
                    cameraList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    refreshLayout.setRefreshing(false);
                    break;
                // 108 is the same merge used for the medication type, without the observation
                // loop. It ends with the same hasNext rule and the same buffer reset.
                case 108://药物类型的数据都返回后合并显示
                    for(CameryPhoto.PhotosBean item:cameraList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(6);
                        monentItem.setDate(parsePicTime(item.getPublish_at()));
                        monentItem.setAvator(item.getAvatar());
                        monentItem.setCommentList(item.getComments());
                        monentItem.setOwner_name(item.getOwner_name());
                        monentItem.setPublish_at_humanize_en(item.getPublish_at_humanize_en());
                        monentItem.setPublish_at_humanize_zh(item.getPublish_at_humanize_zh());
                        monentItem.setBanchid(item.getBatch_id());
                        monentItem.setBatch_num(item.getBatch_number());
                        monentItem.setShared(item.isShared());
                        monentItem.setCenter_name_en(item.getCenter_tag().getName_en());
                        monentItem.setCenter_tag_id(item.getCenter_tag().getId());
                        monentItem.setCenter_name_other(item.getCenter_tag().getName_other());
                        monentItem.setSubject_id(item.getAssessment_subject().getId());
                        monentItem.setSubject_name(item.getAssessment_subject().getName());
                        monentItem.setAssessment_subject(item.getAssessment_subject());
                        monentItem.setStudents(item.getStudents());
                        monentItem.setAssessmentSubjectBean(item.getAssessment_subject());
                        monentItem.setCenter_tag(item.getCenter_tag());
                        monentItem.setAssessment_subject(item.getAssessment_subject());
                        monentItem.setTags_array(item.getTags_array());
                        monentItem.setRelated_class(item.getRelated_class());
                        monentItem.setOwner_id(item.getOwner_id());
                        monentItem.setIs_praised(item.getIs_praised());
                        monentItem.setPraise_list(item.getPraise_list());
                        monentItem.setAdditional_status(item.getAdditional_status());
                        monentItem.setCan_edit(item.getCan_edit());
                        List<MonentItem.MonentPhoto> monentPhotos = new ArrayList<>();
                        if (item.getUploaded_photos() != null && item.getUploaded_photos().size() > 0) {
                            for (Photo photo : item.getUploaded_photos()) {
                                MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(photo.getThumb());
                                monentPhoto.setPhoto(photo.getPhoto());
                                monentPhoto.setPhotoId(photo.getId());
                                monentPhoto.setStudentIds(photo.getStudentIds());
                                monentPhotos.add(monentPhoto);
                            }
                            monentItem.setCaption(item.getUploaded_photos().get(0).getCaption());
                            monentItem.setComments(item.getUploaded_photos().get(0).getComments());
                        }
                        monentItem.setUploaded_photos(item.getUploaded_photos());
                        monentItem.setBanchid(item.getBatch_id());
                        monentItem.setMonentPhotos(monentPhotos);
                        monentItem.setAlbumInfo(item.getAlbum_info());
                        monentItem.setAnswers(item.getAnswers());
                        tempItemList.add(monentItem);
                    }
                    for(MedicalListRsp.DataBean item:newMedicineItemList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(7);
                        monentItem.setVerified_medication_record_id(item.getVerified_medication_record_id());
                        monentItem.setChild_name(item.getChild_name());
                        monentItem.setVerified_medication_record(item.getVerified_medication_record());
                        monentItem.setPhotobatch(item.getPhotobatch());
                        monentItem.setMedication_request_id(item.getMedication_request_id());
                        monentItem.setAdministered_teacher_avatar(item.getAdministered_teacher_avatar());
                        monentItem.setChild_id(item.getChild_id());
                        monentItem.setRecord_time(item.getRecord_time());
                        monentItem.setAdministered_teacher_id(item.getAdministered_teacher_id());
                        monentItem.setChild_avatar(item.getChild_avatar());
                        monentItem.setTeacher_note(item.getTeacher_note());
                        monentItem.setAdministered_teacher(item.getAdministered_teacher());
                        monentItem.setDate(item.getRecord_time());
                        List<MonentItem.MonentPhoto> res =  new ArrayList<>();
                        if(item.getRecord_image_list()!=null&&item.getRecord_image_list().size()>0){
                            for(MedicalListRsp.DataBean.RecordImageListBean bean : item.getRecord_image_list()){
                                MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                                photo.setPhoto(bean.getImage_url());
                                photo.setThumb(bean.getWeb_image_url());
                                res.add(photo);
                            }
                        }
                        monentItem.setMonentPhotos(res);
                        tempItemList.add(monentItem);
                    }
                    for(ActivityItem item:activityItemList){
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(item.getActivityType());
                        monentItem.setCan_update(Integer.parseInt(item.getCan_update()));
                        monentItem.setActivityid(item.getId());
                        if (item.getActivityType() == 0) {
                            monentItem.setAmountType(item.getActivity().getAmountType());//获取奶还是吃饭
                            monentItem.setMealType(item.getActivity().getMealType());
                            monentItem.setBottleAmount(item.getActivity().getBottleAmount());
                            monentItem.setMealTypeDisplay(item.getActivity().getMealTypeDisplay());
                            monentItem.setAmountTypeDisplay(item.getActivity().getAmountTypeDisplay());
                            monentItem.setFoodAmount(item.getActivity().getFoodAmount());
                            monentItem.setMealItemList(item.getActivity().getMealItemList());
                        }
                        if (1 == item.getActivityType()) {//活动类型，0是饭,1是睡觉,2是厕所，3是药物
                            if (item.getActivity().getEnd_time() != null) {
                                monentItem.setEndTime(item.getActivity().getEnd_time());
                            }
                        }
                        if (2 == item.getActivityType()) {//活动类型，0是饭,1是睡觉,2是厕所，3是药物
                            monentItem.setPottyType(item.getActivity().getPottyType());
                            monentItem.setPottyDisplay(item.getActivity().getPottyDisplay());
                            monentItem.setPottyStubList(item.getActivity().getPottyStubList());//获取厕所数据的样式和尿便样式
                            monentItem.setPottyTypeDisplay(item.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == item.getActivityType()) {//睡眠的标签
                            monentItem.setTag(item.getActivity().getTag());
                        }
                        monentItem.setDate(item.getActiveTime());
                        monentItem.setNots(item.getNote());
                        List<MonentItem.MonentPhoto> monentPhotos = new ArrayList<>();
                        List<MonentItem.StudentInfo> studentInfoList = new ArrayList<>();
                        try {
                            if (item.getStudentList() != null && item.getStudentList().size() > 0) {
                                for (ActivityItem.Student student : item.getStudentList()) {
                                    MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                                    studentInfo.setAvatar_url(student.getAvatar_url());
                                    studentInfo.setId(student.getId());
                                    studentInfoList.add(studentInfo);
                                }
                            }
                            if(item.getPhotoBatch()!=null){
                                monentItem.setBanchid(item.getPhotoBatch().getIdX());
                            }

                            if (item.getPhotoBatch().getUploadedPhotos() != null && item.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                for (ActivityItem.UploadedPhoto uploadedPhoto : item.getPhotoBatch().getUploadedPhotos()) {
                                    MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                                    photo.setThumb(uploadedPhoto.getThumb());
                                    photo.setPhoto(uploadedPhoto.getPhotoUrl());
                                    monentPhotos.add(photo);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();

                        }
                        monentItem.setStudentInfo(studentInfoList);
                        monentItem.setMonentPhotos(monentPhotos);
                        tempItemList.add(monentItem);
                    }
                    sortActivityListByTime();
                    if(cameraList.size()>0||activityItemList.size()>0){
                        hasNext = true;
                    }else{
                        hasNext = false;
                    }
                    activityItemList.clear();
                    cameraList.clear();
                    newMedicineItemList.clear();
                    newObservationItemList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * Thread subclass whose run only shows the loading dialog. Any exception from showing it is
     * printed and ignored.
     */
    private class UIShowThread extends Thread {
        @Override
        public void run() {

            try {
                showLoadDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 2018-06-14T02:23:29Z格式转换为2018-06-14T10:23:29Z
     *
     * @param time
     * @return
     */
    private String parsePicTime(String time) {
        // Parses a yyyy-MM-dd'T'HH:mm:ss'Z' string, adds eight hours through Calendar and formats
        // it back in the same pattern, so the literal Z remains. 02:23:29 becomes 10:23:29, and
        // 20:15:00 rolls into the next day at 04:15:00. A string that does not match returns null.
        String dataString = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            Date date = format.parse(time);
            Calendar rightTime = Calendar.getInstance();
            rightTime.setTime(date);
            rightTime.add(Calendar.HOUR_OF_DAY, 8);
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dataString = format.format(rightTime.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataString;
    }
    /**
     * Sorts tempItemList with DateUtil.isDateOneBigger after replacing T and Z with spaces, copies
     * it into monentItemList, and tells the adapter what changed.
     */
    private synchronized void sortActivityListByTime() {
        Collections.sort(tempItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem momentNote, MonentItem t1) {
                String time1 = momentNote.getDate().replace("T", " ").replace("Z", " ");
                String time2 = t1.getDate().replace("T", " ").replace("Z", " ");
                return DateUtil.isDateOneBigger(time1, time2);
            }
        });
        // On a reload the old rows are reported removed and everything is inserted from 0.
        // Otherwise only the tail beyond the old length is inserted, which assumes the list only
        // grew: 10 shown rows and 20 merged items give an insertion of 10 rows at position 10. The
        // empty view shows when no rows remain.
        int length = monentItemList.size();
        monentItemList.clear();
        monentItemList.addAll(tempItemList);
        if (isDoingRefresh) {
            activityListAdapter.notifyItemRangeRemoved(0, length);
            length =0;
        }
        activityListAdapter.notifyItemRangeInserted(length, tempItemList.size() - length);
        if (monentItemList!=null &&monentItemList.isEmpty()) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page of photo batches for the teacher id saved in preferences. The request
     * applies the filter dialog's creator choice, dates and selected students along with the
     * class.
     */
    private void getCamertemList() {
        isGetingCanmeraData = true;
        String userId = String.valueOf(SharePrefUtils.getInt("teacher_id"));
        String url = "/api/infanttracking/photo/" + userId + "/photo/";
        //添加参数
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        // With the parent filter (2) the student array stays empty, even if students are still
        // marked in the dialog.
        if(guardian_or_teacher_created != 2){
            for(Student student : studentList){
                if(student.isSelect()){
                    jsonArray.add(student.getStudentId());
                }
            }
        }
        jsonObject.addProperty("guardian_or_teacher_created", guardian_or_teacher_created);
        jsonObject.addProperty("from_date", mCurrentStartDate);
        jsonObject.addProperty("to_date", mCurrentEndDate);
        jsonObject.add("studentid", jsonArray);
        // From the second page on, the last batch id and order -1 go out alongside the page
        // number.
        if (lastCameraId > 0) {
            jsonObject.addProperty("currentid", String.valueOf(lastCameraId));
            jsonObject.addProperty("order", String.valueOf(-1));
        }
        // Page number and page size go out as page and number; praise details and related classes
        // are requested every time.
        jsonObject.addProperty("page", String.valueOf(pageCount));
        jsonObject.addProperty("number", String.valueOf(pageSize));
        jsonObject.addProperty("praise_details", 1);
        jsonObject.addProperty("show_related_class", 1);

        if (mCurrentClass != null) {
            jsonObject.addProperty("klass_id", mCurrentClass.getId());
            jsonObject.addProperty("version", "2");
            // Class id and version are sent only when a class is known. klass_schedule is 1 for
            // classes whose isInteret flag is set, otherwise 0.
            if(mCurrentClass.isInteret()){
                jsonObject.addProperty("klass_schedule", 1);
            }else{
                jsonObject.addProperty("klass_schedule", 0);
            }
        }
        jsonObject.addProperty("tag_id", 0);
        jsonObject.addProperty("new", 1);

        LogUtils.d("zkf json:" + jsonObject.toString());

        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<ArrayList<CameryPhoto.PhotosBean>>() {
            // A failure counts toward the all-types merge like an answer. For the photo-only type
            // nothing else happens, so the list keeps its old rows.
            @Override
            public void onFailed(int code, String msg, String errorBody) {
                super.onFailed(code, msg, errorBody);
                if(currentSelectedActivityType==-2){
                    numTag++;
                    if(numTag==4){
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
                cancelLoadDialog();
            }

            @Override
            public ArrayList<CameryPhoto.PhotosBean> analyseResult(String body) {
                JsonObject obj = new JsonParser().parse(body).getAsJsonObject();
                if (obj.has("photos")) {
                    List<CameryPhoto.PhotosBean> items = Arrays.asList(JsonUtils.fromJson(obj.get("photos").getAsJsonArray(), CameryPhoto.PhotosBean[].class));
                    if (items != null && items.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    return new ArrayList<>(items);
                }
                return null;
            }

            // A reload empties tempItemList first, and cameraList is emptied so it holds only this
            // page. A null result adds nothing and does not count toward numTag. Otherwise the
            // last batch id becomes the cursor.
            @Override
            public void onSuccess(ArrayList<CameryPhoto.PhotosBean> photos) {
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (cameraList.size()>0) {
                    cameraList.clear();
                }
                if (photos != null) {
                    cameraList.addAll(photos);
                    if (cameraList.size() > 0) {
                        lastCameraId = cameraList.get(cameraList.size() - 1).getBatch_id();
                    }
                    // For all types the page waits for the merge. For the photo-only type it is
                    // converted right away.
                    if(currentSelectedActivityType == -2){
                        numTag++;
                        if(numTag==4){
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }else if(currentSelectedActivityType == -1){
                        handleCameraData();
                    }
                }
            }
        });
    }
    /**
     * Converts the buffered photo page into type 6 rows, much like the merges, then sorts,
     * publishes and ends the reload. Unlike the merges, it sets no photo ids or per-photo student
     * ids.
     */
    private void handleCameraData() {
        for (CameryPhoto.PhotosBean item : cameraList) {
            MonentItem monentItem = new MonentItem();
            monentItem.setType(6);
            monentItem.setDate(parsePicTime(item.getPublish_at()));
            monentItem.setAvator(item.getAvatar());
            monentItem.setCommentList(item.getComments());
            monentItem.setOwner_name(item.getOwner_name());
            monentItem.setPublish_at_humanize_en(item.getPublish_at_humanize_en());
            monentItem.setPublish_at_humanize_zh(item.getPublish_at_humanize_zh());
            monentItem.setShared(item.isShared());
            monentItem.setCenter_name_en(item.getCenter_tag().getName_en());
            monentItem.setCenter_tag_id(item.getCenter_tag().getId());
            monentItem.setCenter_name_other(item.getCenter_tag().getName_other());
            monentItem.setSubject_id(item.getAssessment_subject().getId());
            monentItem.setSubject_name(item.getAssessment_subject().getName());
            monentItem.setBatch_num(item.getBatch_number());
            monentItem.setTags_array(item.getTags_array());
            monentItem.setAssessment_subject(item.getAssessment_subject());
            monentItem.setAssessmentSubjectBean(item.getAssessment_subject());
            monentItem.setOwner_id(item.getOwner_id());
            monentItem.setPraise_list(item.getPraise_list());
            monentItem.setIs_praised(item.getIs_praised());
            monentItem.setRelated_class(item.getRelated_class());
            monentItem.setAdditional_status(item.getAdditional_status());
            monentItem.setStudents(item.getStudents());
            monentItem.setCan_edit(item.getCan_edit());
            monentItem.setCenter_tag(item.getCenter_tag());
            monentItem.setTags_array(item.getTags_array());
            List<MonentItem.MonentPhoto> monentPhotos = new ArrayList<>();
            if (item.getUploaded_photos() != null && item.getUploaded_photos().size() > 0) {
                for (Photo photo : item.getUploaded_photos()) {
                    MonentItem.MonentPhoto monentPhoto = new MonentItem.MonentPhoto();
                    monentPhoto.setThumb(photo.getThumb());
                    monentPhoto.setPhoto(photo.getPhoto());
                    monentPhotos.add(monentPhoto);
                }
                monentItem.setCaption(item.getUploaded_photos().get(0).getCaption());
                monentItem.setComments(item.getUploaded_photos().get(0).getComments());
            }
            monentItem.setUploaded_photos(item.getUploaded_photos());
            monentItem.setBanchid(item.getBatch_id());
            monentItem.setMonentPhotos(monentPhotos);
            monentItem.setAlbumInfo(item.getAlbum_info());
            monentItem.setAnswers(item.getAnswers());
            tempItemList.add(monentItem);
        }
        sortActivityListByTime();

        cameraList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }
    /**
     * Requests one page of medication records for the class, sized by limit rather than page_size.
     * It sets no busy flag, so the scroll guard only watches the activity and camera sources.
     */
    private void getMedicineData() {
        String url = "/api/medication/medication_record/show_record_for_activity/" + "?page=" + pageCount + "&limit=" + pageSize;
        if (mCurrentClass != null) {
            url = url + "&klass" + "=" + mCurrentClass.getId();
        }
        HttpManager.get(url, this, new HttpManager.OnResponse<List<MedicalListRsp.DataBean>>() {
            // Failures count toward the merge for all types and for type 3, so a missing
            // medication answer does not hold back the others.
            @Override
            public void onFailed(int code, String msg, String errorBody) {
                super.onFailed(code, msg, errorBody);
                if(currentSelectedActivityType == -2){
                    numTag++;
                    if(numTag==4){
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }else if(currentSelectedActivityType==3){
                    numTag++;
                    if(numTag==2){
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
            }

            @Override
            public List<MedicalListRsp.DataBean> analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                // Only status 1 yields records. Anything else returns null, which onSuccess
                // still counts as an answer.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                    List<MedicalListRsp.DataBean> items = Arrays.asList(JsonUtils.fromJson(jsonArray, MedicalListRsp.DataBean[].class));
                    return items;
                }
                return null;
            }

            @Override
            public void onSuccess(List<MedicalListRsp.DataBean> data) {
                if(isDoingRefresh)tempItemList.clear();
                if (data != null) {
                    newMedicineItemList.addAll(data);
                }
                if(currentSelectedActivityType == -2){
                    numTag++;
                    if(numTag==4){
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }else if(currentSelectedActivityType==3){
                    numTag++;
                    if(numTag==2){
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
            }
        });
    }
    /**
     * Requests one page of observation records for the class with page and page_size and parses
     * them from results.
     */
    private void getObservationData(){
        String url = "/api/observe_evaluate/observation_record/" + "?page=" + pageCount + "&page_size=" + pageSize;
        if (mCurrentClass != null) {
            url = url + "&klass_id" + "=" + mCurrentClass.getId();
        }
        HttpManager.get(url, this, new HttpManager.OnResponse<List<ObservationRsp.ResultsBean>>() {
            @Override
            public void onFailed(int code, String msg, String errorBody) {
                super.onFailed(code, msg, errorBody);
                if(currentSelectedActivityType == -2){
                    numTag++;
                    if(numTag==4){
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }else if(currentSelectedActivityType==3){
                    numTag++;
                    if(numTag==2){
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
            }

            @Override
            public List<ObservationRsp.ResultsBean> analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("results")) {
                    JsonArray jsonArray = jsonObject.get("results").getAsJsonArray();
                    List<ObservationRsp.ResultsBean> items = Arrays.asList(JsonUtils.fromJson(jsonArray, ObservationRsp.ResultsBean[].class));
                    return items;
                }
                return null;
            }

            @Override
            public void onSuccess(List<ObservationRsp.ResultsBean> data) {
                if(isDoingRefresh)tempItemList.clear();
                if (data != null) {
                    newObservationItemList.addAll(data);
                }
                if(currentSelectedActivityType == -2){
                    numTag++;
                    if(numTag==4){
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }else if(currentSelectedActivityType==4){
                    mHandler.sendEmptyMessage(107);
                    mHandler.sendEmptyMessage(END_REFRESH);
                }
            }
        });
    }
    private void sendToParent(int batch_id, String batchNumber) {
        String url = String.format("/api/photobatch/%1$d/share_to_parent/", batch_id);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_number", batchNumber);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String msg, String errorBody) {
                super.onFailed(code, msg, errorBody);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer status) {
                status.intValue();
            }
        });
    }

    /**
     * EventBus subscriber on the main thread. A refresh event reloads the current type the same
     * way pull-to-refresh does; events whose isRefresh is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(MonmentRefreshEvent event) {
        if (event.isRefresh()) {
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            LogUtils.d("下拉刷新");
            if(currentSelectedActivityType==-2){
                getCamertemList();
                fetchActivityItemList(currentSelectedActivityType);
                getMedicineData();
                getObservationData();
            }else if(currentSelectedActivityType==-1){
                getCamertemList();
            }else if(currentSelectedActivityType==4){
                getObservationData();
            }else{
                fetchActivityItemList(currentSelectedActivityType);
                if(currentSelectedActivityType==3){
                    getMedicineData();
                }
            }
        }
    }

    /**
     * EventBus subscriber that receives the newly chosen class. It updates the fragment and the
     * adapter, shows the refresh spinner, calls all four loaders for page 1 with the selected
     * type, and rebuilds the tag list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class mClass) {
        if (mClass != null) {
            mCurrentClass = mClass;
            activityListAdapter.setmCurrentClass(mCurrentClass);
            isDoingRefresh = true;
            refreshLayout.setRefreshing(true);
            resetLocalActivityRecordStatus();
            getCamertemList();
            fetchActivityItemList(currentSelectedActivityType);
            getMedicineData();
            getObservationData();
            getTagData();
        }
    }

    /**
     * Removes the current user's praise from a photo batch. Success requires is_praised 0 in the
     * answer. The row's flag is then cleared and every praise entry with the user's id is dropped.
     */
    private void unPraisePic(int batch_id, int position) {
        String url = String.format("/api/photobatch/%1$s/unpraise_v2/", String.valueOf(batch_id));
        HttpManager.post(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("zkf body  :" + body);
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 0) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    monentItemList.get(position).setIs_praised(0);
                    // Entries are removed from a copy, because removing from the list being
                    // iterated would throw ConcurrentModificationException. The copy, created as
                    // an ArrayList so the cast holds, then replaces the row's list.
                    List<CameryPhoto.PhotosBean.PraiseListBean> praiseList = new ArrayList<>();
                    praiseList.addAll(monentItemList.get(position).getPraise_list());
                    for (CameryPhoto.PhotosBean.PraiseListBean bean : monentItemList.get(position).getPraise_list()) {
                        if (bean.getId() == GlobalParams.currentUser.getUserId()) {
                            praiseList.remove(bean);
                        }
                    }
                    monentItemList.get(position).setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) praiseList);
                    activityListAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Adds praise to a photo batch. When the answer says is_praised 1, the row is flagged and the
     * current user, by id and first name, is appended to its praise list locally without another
     * request.
     */
    private void praisePic(int batch_id, int position) {
        String url = String.format("/api/photobatch/%1$s/praise_v2/", String.valueOf(batch_id));
        HttpManager.post(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("zkf body  :" + body);
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    monentItemList.get(position).setIs_praised(1);
                    //添加点赞用户
                    monentItemList.get(position).getPraise_list().add(new CameryPhoto.PhotosBean.PraiseListBean(GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFirstName()));
                    activityListAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Rebuilds the spinner tags from seven string resources paired by index with the type ids -2,
     * -1, 0, 1, 2, 3 and 4. Spinner position 0 is therefore all types (-2) and position 6 the
     * record type (4). Both name fields get the same localized text, and the current tag returns
     * to the first.
     */
    private void getTagData() {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        int id_list[] = {R.string.txt_activity_type_all, R.string.txt_activity_type_camera, R.string.txt_activity_type_food, R.string.txt_activity_type_nap, R.string.txt_activity_type_potty, R.string.txt_activity_type_medication, R.string.text_record};
        int id_position[] = {-2,-1,0,1,2,3,4};
        for (int i = 0; i< id_list.length;i++) {
            RecordTag bean = new RecordTag();
            bean.setId(id_position[i]);
            bean.setName_other(getResources().getString(id_list[i]));
            bean.setName_en(getResources().getString(id_list[i]));
            mTagList.add(bean);
        }
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    private void transformTagList(List<RecordTag> list) {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        RecordTag tag = new RecordTag();
        tag.setId(0);
        tag.setName_other(getResources().getString(R.string.txt_activity_type_all));
        tag.setName_en(getResources().getString(R.string.txt_activity_type_all));
        mTagList.add(tag);
        mTagList.addAll(list);
        RecordTag tag0 = new RecordTag();
        tag0.setId(-1);
        tag0.setName_other(getResources().getString(R.string.disease_others));
        tag0.setName_en(getResources().getString(R.string.disease_others));
        mTagList.add(tag0);
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }
    @Override
    public void onDestroy() {
        // Drops the static instance so newInstance creates a fresh fragment next time.
        fragment = null;
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_moment;
    }

    /**
     * 发送评论
     */
    public void sendComment(String txtComment, int commentId, int item_position) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }

        showLoadDialog();
        JsonObject object = new JsonObject();
        object.addProperty("comment_text", txtComment);
        String url = String.format(ConstantValues.API_HOST + "/api/photocomment/%1$d/reply_comment/", commentId);
        HttpManager.post(url, object, this, new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToReplyCommentRsp analyseResult(String body) {
                LogUtils.d("zkf comment result:" + body);
                return JsonUtils.fromJson(body, NetworkBean.PostToReplyCommentRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToReplyCommentRsp rsp) {
                Comment comment = new Comment();
                comment.setBatchId(rsp.comment.batch_number);
                comment.setById(rsp.comment.comment_by);
                comment.setByName(rsp.comment.comment_by_name);
                comment.setcDate(rsp.comment.comment_date);
                comment.setCommentid(rsp.comment.id);
                comment.setcText(rsp.comment.comment_text);
                comment.setFrom(rsp.comment.be_comment_from);
                comment.setHumanizeEn(rsp.comment.humanize_en);
                comment.setHumanizeZh(rsp.comment.humanize_zh);
                comment.setReply_to(rsp.comment.reply_to);
                monentItemList.get(item_position).getCommentList().add(comment);
                activityListAdapter.notifyItemChanged(item_position);
            }
        });
    }

    /**
     * 图片评论
     */
    private void commentPic(int position, int item_position, int commentPosition) {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("batch_number", monentItemList.get(position).getBanchid());
        object.addProperty("comment_text", inputComment.getText().toString());
        if (commentPosition >= 0) {
            if (monentItemList.get(item_position).getCommentList()!=null&&monentItemList.get(item_position).getCommentList().get(commentPosition).getCommentid() > 0) {
                object.addProperty("be_comment_from", monentItemList.get(item_position).getCommentList().get(commentPosition).getCommentid());
            }
        }
        LogUtils.d("zkf comment params:" + object.toString());
        HttpManager.post("/api/photocomment/post_comment/", object, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
            @Override
            public CommentSucessData.CommentBean analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                // Only status 1 carries a comment object. Any other status yields null, and the
                // row stays unchanged.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    JsonObject jsonObject1 = jsonObject.get("comment").getAsJsonObject();
                    return JsonUtils.fromJson(jsonObject1, CommentSucessData.CommentBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean bean) {
                if (bean != null) {
                    CommentSucessData.CommentBean commentBean = bean;
                    Comment comment = new Comment();
                    comment.setAvatar(bean.getAvatar());
                    comment.setBatchId(commentBean.getBatch_number());
                    comment.setById(commentBean.getComment_by_id());
                    comment.setByName(commentBean.getComment_by_name());
                    comment.setcDate(commentBean.getComment_date());
                    comment.setCommentid(commentBean.getId());
                    comment.setcText(commentBean.getComment_text());
                    comment.setFrom(commentBean.getComment_from());
                    comment.setHumanizeEn(commentBean.getHumanize_en());
                    comment.setHumanizeZh(commentBean.getHumanize_zh());
                    comment.setReply_to(commentBean.getReply_to());
                    // The new comment is appended to the end of the row's comment list and the row
                    // rebinds.
                    monentItemList.get(item_position).getCommentList().add(comment);
                    activityListAdapter.notifyItemChanged(item_position);
                }
            }
        });
    }
    /**
     * 弹窗删除评论
     */
    private void showPopupDeleteCommnet(long id, long item_position, long commentPosition) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_delete_comments, null);
        TextView deleteComments = view.findViewById(R.id.tv_delete);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        deletePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });
        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        deletePopupWindow.setBackgroundDrawable(cd);
        deletePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });
        // Confirming sends the delete and closes the popup without waiting for the answer.
        deleteComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComments(id, item_position, commentPosition);
                deletePopupWindow.dismiss();
            }
        });
    }
    /**
     * 删除评论
     */
    private void deleteComments(long id, long item_position, long comment_position) {
        String url = String.format("/api/photocomment/%1$d/", id);
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                JsonObject jsonObject = new JsonParser().parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    // The cast to int selects List.remove(int), so the entry at that index is
                    // removed rather than an element equal to the number.
                    monentItemList.get((int)item_position).getCommentList().remove((int)comment_position);
                    activityListAdapter.notifyItemChanged((int)item_position);
                }
            }
        });
    }

}
