/*
 * Shows one family task to a teacher. The screen has a header with the task's author, title, text,
 * date, completion count and up to nine media thumbnails or one voice clip. Below it are a strip
 * of students who checked in and, for daily tasks, a row of days, then a feed that mixes student
 * submissions with activity records. getCamertemList loads the task and one page of submissions,
 * and fetchActivityItemList loads activity records. Handler message code 107 turns both raw lists
 * into MonentItem rows, and sortActivityListByTime sorts them and hands them to the adapter. The
 * shared flags isDoingRefresh, pageCount, numTag and the two isGeting flags decide whether a
 * result replaces or extends the feed, and when the merge runs.
 */
package com.draralia.teacher.china.module.family_task;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.model.RecordingItem;
import com.draralia.teacher.china.model.family_task.CheckStudentPunchResponse;
import com.draralia.teacher.china.model.family_task.FamilTaskMediaBean;
import com.draralia.teacher.china.model.family_task.FamilyListResultsBean;
import com.draralia.teacher.china.model.family_task.FamilyTaskSubmissionBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.DetailFinishStudentAdapter;
import com.draralia.teacher.china.module.family_task.adapter.FamilyTaskDetailAdapter;
import com.draralia.teacher.china.module.family_task.adapter.SelectDayAdapter;
import com.draralia.teacher.china.module.family_task.fragment.PlaybackDialogFragment;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.PhotoDetailListActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.newmoment.adapter.RecordTagAdapter;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.CommentsDetailActivity;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.DailyReportDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads its launch extras task_id, kind (0 one-off, 1 daily), day, allow_delete and classBean, and
 * drives all loading from them. Likes, comments and deletions go to the server first, and the
 * result is then patched into monentItemList in place instead of reloading the feed. Adapter
 * callbacks find their row through Integer view tags that hold positions in monentItemList.
 */
public class FamilyTaskDetailRefreshActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields from the layout returned by getLayoutId when onCreate
     * calls ButterKnife.bind, so none of them can be used before that call.
     */
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rc_object)
    RecyclerView rcObject;
    @BindView(R.id.tv_teacher)
    TextView ivTeacher;
    @BindView(R.id.iv_more)
    TextView ivMore;
    @BindView(R.id.tv_time)
    TextView ivTime;
    @BindView(R.id.tv_title)
    TextView textActivityListItemType;
    @BindView(R.id.tv_content)
    TextView ivContent;
    @BindView(R.id.ll_activity_list_item_photo_container)
    LinearLayout llActivityListItemPhotoContainer;
    @BindView(R.id.ll_activity_list_item_photo_container_middle)
    LinearLayout llActivityListItemPhotoContainerMiddle;
    @BindView(R.id.ll_activity_list_item_photo_container_bottom)
    LinearLayout llActivityListItemPhotoContainerBottom;
    /**
     * Tag currently chosen in the spinner. It is set from mTagList by getTagData and by the
     * spinner listener, and the listener copies the tag's id into currentSelectedActivityType,
     * which decides which requests run.
     */
    private RecordTag mCurrentRecordTag;
    @BindView(R.id.sp_record_tag)
    AppCompatSpinner sp_record_tag;
    @BindView(R.id.rv_activity_list)
    RecyclerView rvActivityList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.photo_one)
    RatioValueImageView photoOne;
    @BindView(R.id.photo_two)
    RatioValueImageView photoTwo;
    @BindView(R.id.photo_three)
    RatioValueImageView photoThree;
    @BindView(R.id.photo_four)
    RatioValueImageView photoFour;
    @BindView(R.id.photo_five)
    RatioValueImageView photoFive;
    @BindView(R.id.photo_six)
    RatioValueImageView photoSix;
    @BindView(R.id.photo_seven)
    RatioValueImageView photoSeven;
    @BindView(R.id.photo_eight)
    RatioValueImageView photoEight;
    @BindView(R.id.photo_nine)
    RatioValueImageView photoNine;
    @BindView(R.id.img_video_play_one)
    ImageView imgVideoPlayOne;
    @BindView(R.id.rl_content_voice)
    RelativeLayout rl_content_voice;
    /**
     * Container of the day strip. initView hides it for one-off tasks (kind 0) and shows it for
     * daily tasks.
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    /**
     * Horizontal list of days for daily tasks, backed by daysStatusBeanList through
     * selectDayAdapter. A tap on a day reloads the task for that date.
     */
    @BindView(R.id.rv_task_all)
    RecyclerView rv_task_all;
    /**
     * Comment input popup. showPopupCommnet builds a new one on every call and overwrites this
     * field, so the outside-touch and submit handlers always act on the latest popup.
     */
    private PopupWindow popupWindow;
    /**
     * Reassigned each time the comment popup opens. showSoft reads it about 600 ms later, so it
     * must be set before showSoft is called.
     */
    private EditText inputComment; // 评论的内容
    private TextView btn_submit;
    // 请求编辑图片
    public static final int REQUEST_EDIT_PHOTO = 12;
    /**
     * Request code for MomentCommentsActivity; its result replaces one row's comment list in
     * onActivityResult. REQUEST_EDIT_PHOTO is used for CommentsDetailActivity, whose result
     * removes a row.
     */
    public static final int REQUEST_COMMENTS = 666;
    /**
     * Confirm popup shared by comment deletion and task deletion. It is rebuilt by each
     * showPopupDeleteCommnet call, and what its delete button removes depends on isDeleteALL.
     */
    private PopupWindow deletePopupWindow;
    /**
     * Sticky header decoration built over activityListAdapter. The adapter observer in initView
     * invalidates its cached headers whenever rows change or are inserted, so headers match the
     * current feed.
     */
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Touch listener that turns taps on sticky headers into the daily report dialog. It only works
     * while attached, and attaching or detaching happens through handler message codes 1009 and
     * 1010.
     */
    private StickyRecyclerHeadersTouchListener touchListener;
    /**
     * Player held by the activity. releasePlayer stops and frees it in onPause and onDestroy. The
     * voice click handlers use their own local players instead of this field.
     */
    private MediaPlayer player;
    /**
     * Permissions checked before voice playback on API 23 and above. If either is missing, a
     * request with code 1088 is issued and playback does not start on that tap.
     */
    private String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private TextView text_bg;
    /**
     * Backing list of the check-in strip adapter. getData clears it and refills it with at most
     * six entries on each successful status response.
     */
    private List<CheckStudentPunchResponse.CheckinListBean> already_checkin_list = new ArrayList<>();
    /**
     * Current class. It comes from the classBean extra in initView and is replaced by
     * getClassData. It is passed to the feed adapter and to the album and detail screens.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass; // 当前的班级
    /**
     * Read from the allow_delete extra. Only the value 1 adds the title-bar icon that opens the
     * delete-task popup.
     */
    private int allow_delete = -1;//1.可删除
    /**
     * Id of the selected tag. -2 loads both submissions and activity records, -1 loads submissions
     * only, and 0 to 3 load only activity records of that type, as laid out in getTagData.
     */
    private int currentSelectedActivityType = -2; // 当前选择的活动的类型
    private FamilyListResultsBean familyListResultsBean;
    private DetailFinishStudentAdapter selectStudentAdapter;
    /**
     * Date string of the selected day for daily tasks. getCamertemList and getData send it as the
     * date parameter when kind is 1, and each days_status entry is compared to it to mark the
     * chosen day.
     */
    private String day;
    /**
     * Besides the day strip, kind 1 makes the header show per-day counts and adds the date
     * parameter to both task requests.
     */
    private int kind; // 0：一次性 1:每天
    private CameryPhoto.PhotosBean photosBean;
    private SelectDayAdapter selectDayAdapter;
    /**
     * Chooses what the shared delete popup removes: true means the whole task (set by the
     * title-bar icon), false means one comment (set by the comment click listener). The delete
     * button reads it when tapped, so it must be set before the popup is shown.
     */
    private boolean isDeleteALL = true;

    /**
     * Message codes for mHandler. START_REFRESH shows the loading dialog and END_REFRESH closes it
     * after a merge.
     */
    private static final int START_REFRESH = 1001;
    private static final int END_REFRESH = 1002;
    /**
     * page_size for activity record requests. Submissions are paged separately, with a fixed step
     * of 10 in getCamertemList.
     */
    private final int pageSize = 10; // 每页的最大数量
    /**
     * Id of the last activity record received. It is sent as current_id on later pages once it is
     * above zero, and resetLocalActivityRecordStatus sets it back to -1.
     */
    private long lastActivityItemId = -1;
    /**
     * Total record count from the activity response's count field. It is reset to -1 before each
     * fresh load.
     */
    private int totalActivityItemCount = -1;
    /**
     * One-based page number shared by both requests. Refreshes set it to 1, and load-more paths
     * increase it before requesting, so the first pull-up asks for page 2.
     */
    private int pageCount = 1; // 默认是第一页
    // 家校互动的数据
    private int numTag = 0;
    /**
     * Rows shown by activityListAdapter. Positions stored in view tags index into this list, so
     * every removal or insertion is followed by the matching notify call to keep tags and rows
     * aligned.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();
    /**
     * Staging list of converted rows for one load. sortActivityListByTime sorts it and then either
     * replaces monentItemList with it or appends it.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();
    /**
     * Spinner entries. An entry's index equals the spinner position handed to onItemSelected.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    // 活动数据
    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();
    /**
     * Feed adapter given monentItemList. The activity changes that list and then calls the
     * adapter's notify methods, so the two must be changed together.
     */
    private FamilyTaskDetailAdapter activityListAdapter = new FamilyTaskDetailAdapter(monentItemList, act);
    // 查询拍照任务的相关参数
    private ArrayList<FamilyTaskSubmissionBean> cameraList = new ArrayList<>();
    private int lastCameraId = -1; // 加载数据的起始位置
    /**
     * True while a load should replace the feed instead of extending it. It is set before
     * requests, read by the success handlers and by sortActivityListByTime, and cleared after each
     * merge in message code 107 and in handleData.
     */
    private boolean isDoingRefresh = false; // 是否是在刷新
    private boolean scrollDown = false;
    /**
     * Whether more data is expected. It is set from the activity response's next field, and set
     * again by message code 107 from whether the last load produced any submissions or records.
     */
    private boolean hasNext = false; // 是否还有下一组数据
    /**
     * True from the start of getCamertemList until it completes or fails. In "all" mode,
     * fetchActivityItemList runs the merge itself when this is already false.
     */
    private boolean isGetingCanmeraData = false;
    /**
     * True from the start of fetchActivityItemList until its completion or failure callback runs.
     */
    private boolean isGetingActivityData = false;
    /**
     * Spinner adapter over mTagList. getTagData notifies it after rebuilding the list.
     */
    private RecordTagAdapter tagTypeAdapter = new RecordTagAdapter(mTagList);
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,};
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /**
     * Task id from the task_id extra, 0 when the extra is absent. It goes into the task URL for
     * loading and for deleting.
     */
    private int taskId;
    private int lastClickVoicePosition = -1;
    /**
     * Backing list of the day strip. On every successful task load for a daily task it is refilled
     * from days_status, and initHead reads the chosen day's counts from it.
     */
    private List<FamilyListResultsBean.DaysStatusBean> daysStatusBeanList = new ArrayList<>();

    public static FamilyTaskDetailRefreshActivity fragment = null;


    public static FamilyTaskDetailRefreshActivity newInstance() {
        if (fragment == null) {
            synchronized (FamilyTaskDetailRefreshActivity.class) {
                if (fragment == null) {
                    fragment = new FamilyTaskDetailRefreshActivity();
                }

            }
        }
        return fragment;
    }


    /**
     * Reads the launch extras first, because initView and the first request use kind, day, taskId
     * and allow_delete. initView also starts the first task load. getTagData then fills the
     * spinner, and initListener wires pull-to-refresh.
     */
    @Override
    protected void bindFinish() {
        taskId = getIntent().getIntExtra("task_id", 0);
        kind = getIntent().getIntExtra("kind", 0);
        day = getIntent().getStringExtra("day");
        allow_delete = getIntent().getIntExtra("allow_delete", -1);
        photosBean = (CameryPhoto.PhotosBean) getIntent().getSerializableExtra("bean");
        MobclickAgentHelper.pageMoments();
        initView();
        getTagData();
        initListener();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Frees the activity's player and puts the voice icon back to its waiting image before the
     * screen leaves the foreground.
     */
    @Override
    public void onPause() {
        releasePlayer();
        lastClickVoicePosition = -1;
        if (text_bg != null) {
            text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
        }
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_task_refresh_detail;
    }

    /**
     * 已打卡学生列表
     */
    private void initStudentRecyclerView() {
        // Runs after every successful status response and builds a new adapter over
        // already_checkin_list each time. Nested scrolling is off for this horizontal strip.
        // Tapping any student opens the full check-in screen for this task; taps before the task
        // has loaded do nothing.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcObject.setLayoutManager(linearLayoutManager);
        rcObject.setNestedScrollingEnabled(false);
        selectStudentAdapter = new DetailFinishStudentAdapter(R.layout.detail_finish_student, already_checkin_list, act);
        selectStudentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (familyListResultsBean != null) {
                    Intent intent = new Intent(act, CheckFamilyTaskStudentActivity.class);
                    intent.putExtra("task_id", familyListResultsBean.getId());
                    startActivity(intent);
                }
            }
        });
        rcObject.setAdapter(selectStudentAdapter);
    }

    /**
     * Fetches check-in status for the loaded task. It reads familyListResultsBean, so it is only
     * called from the task load's success path after that field has been set. For daily tasks the
     * selected day goes along as the date parameter.
     */
    private void getData() {
        String url = ConstantValues.API_HOST + String.format("/api/familytask/task/%1$d/status/", familyListResultsBean.getId());
        ArrayMap<String, String> params = new ArrayMap<>();
        if (kind == 1) {
            params.put("date", day);
        }
        // The start, completion and failure callbacks only defer to the base behaviour, so a
        // failed status call leaves the strip as it was.
        HttpManager.get(url, params, this, new HttpManager.OnResponse<CheckStudentPunchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String requestParams) {
                super.onFailed(code, msg, requestParams);
            }

            @Override
            public CheckStudentPunchResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CheckStudentPunchResponse.class);
            }

            @Override
            public void onSuccess(CheckStudentPunchResponse response) {
                // Cleared first so a reload never keeps stale students. Then at most six entries
                // are copied in server order; for example, nine check-ins show the first six. An
                // empty response leaves the strip empty but still rebuilds it.
                already_checkin_list.clear();
                if (response != null && response.getAlready_checkin_list().size() > 0) {
                    for (CheckStudentPunchResponse.CheckinListBean checkinBean : response.getAlready_checkin_list()) {
                        if (already_checkin_list.size() < 6) {
                            already_checkin_list.add(checkinBean);
                        } else {
                            break;
                        }
                    }
                }
                initStudentRecyclerView();
            }
        });
    }

    /**
     * 播放语音
     */
    private void startPlay(String filepath, MediaPlayer.OnPreparedListener onPreparedListener) throws IOException {
        releasePlayer();
        showLoadDialog();
        player = new MediaPlayer();
        player.setDataSource(filepath);
        player.prepareAsync();
        player.setOnPreparedListener(onPreparedListener);
        player.setOnErrorListener(errorListener);
        player.setOnCompletionListener(completionListener);
    }

    /**
     * 释放播放
     */
    private void releasePlayer() {
        // Drops the remembered voice view, then stops, resets and releases the shared player. stop
        // and reset are each wrapped in their own try because they can throw in some player
        // states, and release still runs afterwards. The field is nulled, so a second call does
        // nothing.
        text_bg = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
    }

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            cancelLoadDialog();
            showToast(R.string.voice_load_failed);
            mp.reset();
            mp.release();
            return true;
        }
    };

    /**
     * 语音播放完毕 释放资源
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (text_bg != null) {
                text_bg.setVisibility(View.VISIBLE);
                text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
            }
            lastClickVoicePosition = -1;
            mp.reset();
            mp.release();
        }
    };

    /**
     * Header 头的刷新
     */
    protected void initHead(FamilyListResultsBean familyListResultsBean) {
        // Fills the header from the loaded task. It runs on every successful task load, so all
        // thumbnail slots and rows are hidden first and only the needed ones are shown again.
        // created_time is cut to its first ten characters, the yyyy-MM-dd part of an ISO
        // timestamp.
        List<FamilTaskMediaBean> uploaded_photos = familyListResultsBean.getMedias();
        String format = String.format(getResources().getString(R.string.family_task_publish), familyListResultsBean.getCreated_by().getName());
        ivTeacher.setText(format);
        textActivityListItemType.setText(familyListResultsBean.getTitle());
        ivContent.setText(familyListResultsBean.getDescription());
        ivTime.setText(familyListResultsBean.getCreated_time().substring(0, 10));
        // Daily tasks show completed over total for the day flagged as chosen in
        // daysStatusBeanList. If several are flagged the last one wins; if none is, the text keeps
        // its previous value. One-off tasks show task-wide submissions over total students.
        if (kind == 1) {
            for (FamilyListResultsBean.DaysStatusBean dayBean : daysStatusBeanList) {
                if (dayBean.isChoose_ornot()) {
                    ivMore.setText(String.format(act.getResources().getString(R.string.family_task_student_count),
                            String.valueOf(dayBean.getComplete_num()), String.valueOf(dayBean.getTotal_num())));
                }
            }
        } else {
            ivMore.setText(String.format(act.getResources().getString(R.string.family_task_student_count),
                    String.valueOf(familyListResultsBean.getTotal_submission()), String.valueOf(familyListResultsBean.getTotal_student())));
        }
        //设置所有的图片不显示
        photoOne.setVisibility(View.GONE);
        // Everything is hidden before the empty-media return, so a task without media shows no
        // thumbnails left over from an earlier load.
        photoTwo.setVisibility(View.GONE);
        photoThree.setVisibility(View.GONE);
        photoFour.setVisibility(View.GONE);
        photoFive.setVisibility(View.GONE);
        photoSix.setVisibility(View.GONE);
        photoSeven.setVisibility(View.GONE);
        photoEight.setVisibility(View.GONE);
        photoNine.setVisibility(View.GONE);
        llActivityListItemPhotoContainer.setVisibility(View.GONE);
        llActivityListItemPhotoContainerMiddle.setVisibility(View.GONE);
        llActivityListItemPhotoContainerBottom.setVisibility(View.GONE);
        if (uploaded_photos == null || uploaded_photos.size() == 0) {
            return;
        }
        // More than eight media are clamped to case 9, so at most nine thumbnails appear; twelve
        // media show the first nine, while setClick still hands the full list to the preview. Rows
        // fill three at a time: one to three use the top row, four to six add the middle row, and
        // seven to nine add the bottom row.
        switch (uploaded_photos.size() > 8 ? 9 : uploaded_photos.size()) {
            case 1:
                //单个附件为语音文件
                if (!TextUtils.isEmpty(uploaded_photos.get(0).getFile_url()) && uploaded_photos.get(0).getFile_url().endsWith(".aac")) {
                    // A single file ending in .aac counts as a voice note: the voice row opens a
                    // playback dialog instead of showing a thumbnail. Any other single file shows
                    // as one thumbnail, with a play badge when FileUtil.isVideo accepts its URL.
                    rl_content_voice.setVisibility(View.VISIBLE);
                    rl_content_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On API 23 and above, a tap without both record-audio and storage
                            // permission only requests them with code 1088. The user has to tap
                            // again after granting.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms, act)) {
                                PermissionUtils.requestEachRxPermission(perms, act, 1088);
                            } else {
                                if (text_bg != null) {
                                    text_bg.setVisibility(View.VISIBLE);
                                    text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
                                }
                                // Resets the previously remembered voice view to its waiting image
                                // before the new clip is probed.
                                TextView voiceBg = v.findViewById(R.id.text_bg);
                                final RecordingItem recordingItem = new RecordingItem();
                                // A separate player is prepared asynchronously only to read the
                                // clip's length. The one-element array lets the inner listeners
                                // null it out. It is local to this tap, so releasePlayer never
                                // sees it.
                                final MediaPlayer[] player = {new MediaPlayer()};
                                try {
                                    player[0].setDataSource(uploaded_photos.get(0).getFile_url());
                                    player[0].setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            mp.release();
                                            player[0] = null;
                                            return true;
                                        }
                                    });
                                    player[0].prepareAsync();
                                    player[0].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            // When preparation finishes, the file URL and its
                                            // duration in milliseconds go into the RecordingItem
                                            // that the playback dialog receives.
                                            recordingItem.setFilePath(uploaded_photos.get(0).getFile_url());
                                            recordingItem.setLength(mp.getDuration());
                                            // Showing a DialogFragment after the fragment manager
                                            // has saved its state throws, so once the activity has
                                            // been stopped the dialog is skipped, while the probe
                                            // player below is still released.
                                            if (!getSupportFragmentManager().isStateSaved()) {
                                                PlaybackDialogFragment newInstance = PlaybackDialogFragment.newInstance(recordingItem);
                                                newInstance.show(getSupportFragmentManager(), PlaybackDialogFragment.class.getSimpleName());
                                            }

                                            // The probe player is stopped, reset and released
                                            // right after the length is read. The dialog gets only
                                            // the URL and the length, not this player.
                                            if (player[0] != null) {
                                                try {
                                                    player[0].stop();
                                                } catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    player[0].reset();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                player[0].release();
                                                player[0] = null;
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    player[0].release();
                                    player[0] = null;
                                }

                            }
                        }
                    });
                } else {
                    llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                    photoOne.setVisibility(View.VISIBLE);
                    // The play badge is decided only from the single file's URL through
                    // FileUtil.isVideo.
                    if (FileUtil.isVideo(uploaded_photos.get(0).getFile_url())) {
                        imgVideoPlayOne.setVisibility(View.VISIBLE);
                    }
                    Glide.with(act)
                            .asBitmap()
                            .load(uploaded_photos.get(0).getThumbnail())
                            .into(photoOne);
                    setClick(photoOne, 0, 0);
                }
                break;
            // Two to nine media follow one pattern: make the rows and slots visible, load each
            // thumbnail with Glide as a bitmap, and bind each slot's click to its own index.
            case 2:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                break;
            case 3:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                break;
            // Four media spill into the middle row: the top row holds the first three and the
            // fourth goes in the middle row.
            case 4:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);

                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                break;
            case 5:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);

                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                break;
            case 6:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .into(photoSix);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                setClick(photoSix, 5, 5);
                break;
            // Seven media need all three rows, with the last one alone in the bottom row.
            case 7:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerBottom.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                photoSeven.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .into(photoSix);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(6).getThumbnail())
                        .into(photoSeven);

                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                setClick(photoSix, 5, 5);
                setClick(photoSeven, 6, 6);
                break;
            case 8:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerBottom.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                photoSeven.setVisibility(View.VISIBLE);
                photoEight.setVisibility(View.VISIBLE);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .into(photoSix);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(6).getThumbnail())
                        .into(photoSeven);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(7).getThumbnail())
                        .into(photoEight);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                setClick(photoSix, 5, 5);
                setClick(photoSeven, 6, 6);
                setClick(photoEight, 7, 7);
                break;
            case 9:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerBottom.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                photoSeven.setVisibility(View.VISIBLE);
                photoEight.setVisibility(View.VISIBLE);
                photoNine.setVisibility(View.VISIBLE);
                // Only the nine-media layout applies these options: full disk caching, a
                // placeholder image while loading, and fitCenter scaling.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.ic_placeholder).fitCenter();
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .apply(requestOptions)
                        .into(photoOne);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .apply(requestOptions)
                        .into(photoTwo);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .apply(requestOptions)
                        .into(photoThree);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .apply(requestOptions)
                        .into(photoFour);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .apply(requestOptions)
                        .into(photoFive);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .apply(requestOptions)
                        .into(photoSix);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(6).getThumbnail())
                        .apply(requestOptions)
                        .into(photoSeven);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(7).getThumbnail())
                        .apply(requestOptions)
                        .into(photoEight);
                Glide.with(act)
                        .asBitmap()
                        .load(uploaded_photos.get(8).getThumbnail())
                        .apply(requestOptions)
                        .into(photoNine);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                setClick(photoSix, 5, 5);
                setClick(photoSeven, 6, 6);
                setClick(photoEight, 7, 7);
                setClick(photoNine, 8, 8);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the slot position and the preview index as view tags so one listener can read them
     * back on click. Every header slot passes the same value for both. A null view is ignored.
     */
    private void setClick(ImageView view, int position, int index) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.tag_position, position);
        view.setTag(R.id.tag_index, index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position);
                Object indexObj = v.getTag(R.id.tag_index);
                // Missing tags or tags that are not Integers end the click without any action.
                if (positionObj == null || indexObj == null || !(positionObj instanceof Integer) || !(indexObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                int index = (int) indexObj;
                // The position must fall inside the current media list, which may have changed
                // since the click was bound. For example, position 4 with three media does
                // nothing.
                if (position <= familyListResultsBean.getMedias().size() - 1 && position > -1) {
                    ArrayList<Photo> photoList = new ArrayList<>();
                    // The preview list is built from every media item, not only the nine visible
                    // ones. The file URL serves as both photo and photo_url, together with the id
                    // and the thumbnail.
                    for (FamilTaskMediaBean monentPhoto : familyListResultsBean.getMedias()) {
                        Photo photoInfo = new Photo();
                        photoInfo.setPhoto(monentPhoto.getFile_url());
                        photoInfo.setPhoto_url(monentPhoto.getFile_url());
                        photoInfo.setPhotoId(monentPhoto.getId());
                        photoInfo.setThumb(monentPhoto.getThumbnail());
                        photoList.add(photoInfo);
                    }
                    FamilTaskMediaBean currentMedia = familyListResultsBean.getMedias().get(position);
                    // If the first media URL contains mp4, the set is treated as video and the
                    // first item plays whichever thumbnail was tapped. The tapped view is the
                    // shared element named sharedView for the transition.
                    if (familyListResultsBean.getMedias().get(0).getFile_url().contains("mp4")) {
                        Intent videoIntent = new Intent(act, VideoPlayActivity.class);
                        videoIntent.putExtra("videoPath", familyListResultsBean.getMedias().get(0).getFile_url()); //传入视频路径
                        videoIntent.putExtra("thumePath", familyListResultsBean.getMedias().get(0).getThumbnail()); //传入缩略图路径
                        videoIntent.putExtra("theme", familyListResultsBean.getTitle());
                        videoIntent.putExtra("desc", familyListResultsBean.getDescription());
                        videoIntent.putExtra("family_task_hide_share", true);
                        act.startActivity(videoIntent, ActivityOptions
                                .makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                    } else {
                        // Otherwise the preview opens at the tapped index, with caption text and
                        // sharing hidden.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", index);
                        bundle.putParcelableArrayList("photos", photoList);
                        bundle.putBoolean("hide_text", true);
                        bundle.putBoolean("family_task_hide_share", true);
                        Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                        intent.putExtras(bundle);
                        act.startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * 初始化界面上的相关控件
     */
    protected void initView() {
        // One-off tasks (kind 0) hide the day strip. For daily tasks the strip lists
        // daysStatusBeanList. A tap on a day stores its date, switches to refresh mode at page 1
        // and reloads the task, which also reloads check-ins and the header for that date.
        if (kind == 0) {
            ll_layout.setVisibility(View.GONE);
        } else {
            ll_layout.setVisibility(View.VISIBLE);
            rv_task_all.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
            selectDayAdapter = new SelectDayAdapter(R.layout.item_task_select, daysStatusBeanList, act);
            rv_task_all.setAdapter(selectDayAdapter);
            selectDayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    day = daysStatusBeanList.get(position).getDate();
                    isDoingRefresh = true;
                    pageCount = 1;
                    getCamertemList();
                }
            });
        }
        // Only allow_delete equal to 1 gets the menu icon. Its tap sets isDeleteALL so the popup's
        // delete button removes the whole task; the four numeric arguments are not read on that
        // path.
        if (allow_delete == 1) {
            titleBar.setRightIconResource(R.drawable.ic_more,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isDeleteALL = true;
                            showPopupDeleteCommnet(1, 1, 1, 1);
                        }
                    });
        }
        mCurrentClass = getIntent().getParcelableExtra("classBean");
        // The spinner gets its adapter while mTagList is still empty. getTagData fills the list
        // later, and the listener ignores selections while the list is empty.
        sp_record_tag.setAdapter(tagTypeAdapter);
        sp_record_tag.setSelection(0);
        sp_record_tag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos,
                                       long id) {
                // A selection first switches to refresh mode and resets paging. Then -2 starts
                // both requests side by side and relies on numTag to merge them, -1 loads only
                // task submissions, and any other id loads only activity records of that type.
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(pos);
                    currentSelectedActivityType = mCurrentRecordTag.getId();
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                    } else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    } else {
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When nothing is selected, the current tag falls back to the first entry, "all",
                // but no reload is started.
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(0);
                }
            }


        });
        // First load at startup. currentSelectedActivityType still holds its initial -2, so this
        // shows the loading dialog and requests only the task and its submissions;
        // fetchActivityItemList is not called on this path.
        isDoingRefresh = true;
        resetLocalActivityRecordStatus();
        if (currentSelectedActivityType == -2) {
            showLoadDialog();
            getCamertemList();
        } else if (currentSelectedActivityType == -1) {
            getCamertemList();
        } else {
            fetchActivityItemList(currentSelectedActivityType);
        }
        // The feed uses WrapContentLinearLayoutManager in vertical orientation, and nested
        // scrolling is off as for the check-in strip.
        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvActivityList.setNestedScrollingEnabled(false);
        rvActivityList.setAdapter(activityListAdapter);
        // The decoration takes header ids and header views from activityListAdapter, so the
        // adapter must supply sticky header data.
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        // Cached headers are invalidated on full data changes and on insertions. The removal
        // notify in sortActivityListByTime is always followed by an insertion notify, which
        // triggers the invalidation.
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
        // Built over the same decoration. Header taps only reach it after message code 1009 adds
        // it to the feed.
        touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, final int position, long headerId) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // A tap on the header at position 0 is resolved to the first visible row. Any
                // other header position is used as given to pick the row whose day is summarized.
                int realPosition = position == 0 ? firstItemPosition : position;

                // The dialog title starts as the infant report and switches to the list header
                // title as soon as a potty row is seen for that day.
                DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                builder.setTitle(getResources().getString(R.string.txt_infant_report));
                // The report covers every row whose date string contains the chosen row's
                // yyyy-MM-dd prefix. All counters and texts start empty for that day.
                String current_date = monentItemList.get(realPosition).getDate().substring(0, 10);
                StringBuffer napMessage = new StringBuffer();
                StringBuffer pottyMessage = new StringBuffer();
                StringBuffer foodMessage = new StringBuffer();
                StringBuffer indexPottyType = new StringBuffer();
                boolean foodFlag = false;
                boolean napFlag = false;
                boolean pottyFlag = false;
                // Cleared by the first nap row that has an end time, so latestDate keeps that
                // row's HH:mm and later nap rows do not overwrite it.
                boolean pottyMessageFlag = true;
                // 只记录当天第一条如厕记录的详情
                boolean pottyTypeFlag = true;
                String latestDate = null;

                // totalSleep adds up DateUtil.compareDate results and is divided as milliseconds
                // after the loop.
                long totalSleep = 0;
                int diaper_bm = 0, diaper_wet = 0, diaper_ps = 0, diaper_count = 0;
                int potty_ps = 0, potty_bm = 0, potty_count = 0;
                int accident_ps = 0, accident_bm = 0, accident_count = 0;
                for (MonentItem item : monentItemList) {
                    if (!item.getDate().contains(current_date)) {
                        continue;
                    }
                    switch (item.getType()) {
                        // Food rows with amount type 0 are meals. They are logged as HH:mm, taken
                        // from characters 11 to 16 of the date, followed by the amount label for
                        // codes 0 to 3; other codes add no label and no newline. Any other amount
                        // type is a bottle.
                        case 0: {
                            int amountType = item.getAmountType();
                            if (amountType == 0) {
                                foodMessage.append(item.getDate().substring(11, 16));
                                foodMessage.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                //amount 饭菜的分量
                                int amount = item.getFoodAmount();
                                switch (amount) {
                                    case 0:
                                        foodMessage.append(getString(R.string.txt_infant_food_choice_all));
                                        foodMessage.append("\n");
                                        break;
                                    case 1:
                                        foodMessage.append(getString(R.string.txt_infant_food_choice_most));
                                        foodMessage.append("\n");
                                        break;
                                    case 2:
                                        foodMessage.append(getString(R.string.txt_infant_food_choice_some));
                                        foodMessage.append("\n");
                                        break;
                                    case 3:
                                        foodMessage.append(getString(R.string.txt_infant_food_choice_none));
                                        foodMessage.append("\n");
                                        break;

                                }
                            } else {
                                foodMessage.append(item.getDate().substring(11, 16));
                                foodMessage.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                //amount 奶瓶的分量
                                String amount = item.getBottleAmount();
                                // The bottle amount keeps only the part before the decimal point,
                                // so 120.50 becomes 120ml. indexOf has to find a point, otherwise
                                // substring throws.
                                foodMessage.append(amount.substring(0, amount.indexOf(".")) + "ml");
                                foodMessage.append("\n");
                            }
                            foodFlag = true;
                            break;
                        }
                        // Nap rows add their duration only when both times exist and the end time
                        // has at least 16 characters.
                        case 1: {
                            String startTime = item.getDate();
                            String endTime = item.getEndTime();
                            if (pottyMessageFlag && endTime != null && endTime.length() >= 16) {
                                latestDate = endTime.substring(11, 16);
                                pottyMessageFlag = false;
                            }
                            if (startTime != null && endTime != null && endTime.length() >= 16) {
                                // Both times become yyyy-MM-dd HH:mm by swapping T for a space and
                                // cutting to 16 characters. A start at 12:30 and an end at 14:00
                                // add ninety minutes.
                                startTime = startTime.replace("T", " ").substring(0, 16);
                                endTime = endTime.replace("T", " ").substring(0, 16);

                                totalSleep += DateUtil.compareDate(startTime, endTime);
                            }

                            napFlag = true;
                            break;
                        }
                        // Each potty row recreates pottyMessage, which stays empty until the
                        // summary is written after the loop, and switches the dialog title.
                        case 2: {
                            pottyMessage = new StringBuffer();
                            builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));
                            // Only the first potty row of the day builds the "last" line. Its stub
                            // codes 0 to 4 become labels separated by commas, and the row's HH:mm
                            // follows. A row with no known stubs uses the diaper label instead.
                            // All three potty types build this line the same way.
                            if (pottyTypeFlag) {
                                //type == 0  表示的是 换尿布
                                //type == 1 表示的是 如厕
                                //type == 2 表示 意外
                                StringBuffer pottyList = new StringBuffer();
                                switch (item.getPottyType()) {
                                    case 0:
                                        for (int index : item.getPottyStubList()) {
                                            if (index == 0) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                pottyList.append(",");
                                            } else if (index == 1) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                pottyList.append(",");
                                            } else if (index == 2) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                pottyList.append(",");
                                            } else if (index == 3) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                pottyList.append(",");
                                            } else if (index == 4) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                pottyList.append(",");
                                            }
                                        }
                                        if (pottyList.toString() == null || pottyList.toString().equals("")) {
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_report_last));
                                            indexPottyType.append("'");
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                            indexPottyType.append("'");
                                            indexPottyType.append(item.getDate().substring(11, 16));
                                        } else {
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_report_last));
                                            indexPottyType.append("'");
                                            // lastIndexOf removes the trailing comma that the loop
                                            // adds after every label, so stubs 0 and 1 give the
                                            // wet and bm labels joined by one comma.
                                            indexPottyType.append(pottyList.toString().substring(0, pottyList.lastIndexOf(",")));
                                            indexPottyType.append("'");
                                            indexPottyType.append(item.getDate().substring(11, 16));
                                        }
                                        break;
                                    case 1:
                                        for (int index : item.getPottyStubList()) {
                                            if (index == 0) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                pottyList.append(",");
                                            } else if (index == 1) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                pottyList.append(",");
                                            } else if (index == 2) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                pottyList.append(",");
                                            } else if (index == 3) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                pottyList.append(",");
                                            } else if (index == 4) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                pottyList.append(",");
                                            }
                                        }
                                        if (pottyList.toString() == null || pottyList.toString().equals("")) {
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_report_last));
                                            indexPottyType.append("'");
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                            indexPottyType.append("'");
                                            indexPottyType.append(item.getDate().substring(11, 16));
                                        } else {
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_report_last));
                                            indexPottyType.append("'");
                                            indexPottyType.append(pottyList.toString().substring(0, pottyList.lastIndexOf(",")));
                                            indexPottyType.append("'");
                                            indexPottyType.append(item.getDate().substring(11, 16));
                                        }
                                        break;
                                    case 2:
                                        for (int index : item.getPottyStubList()) {
                                            if (index == 0) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                pottyList.append(",");
                                            } else if (index == 1) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                pottyList.append(",");
                                            } else if (index == 2) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                pottyList.append(",");
                                            } else if (index == 3) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                pottyList.append(",");
                                            } else if (index == 4) {
                                                pottyList.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                pottyList.append(",");
                                            }
                                        }
                                        if (pottyList.toString() == null || pottyList.toString().equals("")) {
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_report_last));
                                            indexPottyType.append("'");
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                            indexPottyType.append("'");
                                            indexPottyType.append(item.getDate().substring(11, 16));
                                        } else {
                                            indexPottyType.append(getResources().getString(R.string.txt_infant_report_last));
                                            indexPottyType.append("'");
                                            indexPottyType.append(pottyList.toString().substring(0, pottyList.lastIndexOf(",")));
                                            indexPottyType.append("'");
                                            indexPottyType.append(item.getDate().substring(11, 16));
                                        }
                                        break;
                                }
                                pottyTypeFlag = false;
                            }
                            // Every potty row is counted by type. Type 0 (diaper) counts wet (stub
                            // 0), bm (stub 1) and pee (stub 3); types 1 and 2 count pee (stub 3)
                            // and bm (stub 1). Other stub codes only affect the "last" line.
                            switch (item.getPottyType()) {
                                case 0:
                                    //type == 0 表示的是 换尿布
                                    diaper_count += 1;
                                    for (int index : item.getPottyStubList()) {
                                        if (index == 0) {
                                            diaper_wet += 1;
                                        }
                                        if (1 == index) {
                                            diaper_bm += 1;
                                        }
                                        if (3 == index) {
                                            diaper_ps += 1;
                                        }
                                    }
                                    break;
                                case 1:
                                    //type == 1 表示的是 如厕
                                    potty_count += 1;
                                    for (int index : item.getPottyStubList()) {
                                        if (3 == index) {
                                            potty_ps += 1;
                                        }
                                        if (1 == index) {
                                            potty_bm += 1;
                                        }
                                    }
                                    break;
                                case 2:
                                    //type == 2 意外
                                    accident_count += 1;
                                    for (int index : item.getPottyStubList()) {
                                        if (3 == index) {
                                            accident_ps += 1;
                                        }
                                        if (1 == index) {
                                            accident_bm += 1;
                                        }
                                    }
                                    break;


                            }
                            pottyFlag = true;
                            break;
                        }


                    }
                }
                // totalSleep is read as milliseconds: 5,400,000 gives hour 1 and min 30.
                long hour = (totalSleep) / (1000 * 60 * 60);
                long min = (totalSleep) / (1000 * 60) - (hour * 60);
                // A day with no food, nap or potty rows opens no dialog.
                if (!(foodFlag || napFlag || pottyFlag)) {
                    return;
                }
                // 有食物

                if (foodFlag) {
                    builder.setFoodMessage(foodMessage.toString());
                }
                // 有睡眠

                if (napFlag && latestDate != null) {
                    // The nap text needs latestDate, so naps that all lack an end time add no nap
                    // text even though napFlag is set.
                    builder.setNapMessage(napMessage.append(getString(R.string.txt_infant_total))
                            .append(String.valueOf(hour))
                            .append(getResources().getString(R.string.txt_infant_report_hour))
                            .append(String.valueOf(min))
                            .append(getResources().getString(R.string.txt_infant_report_min))
                            .append("\n")
                            .append(getResources().getString(R.string.txt_infant_report_lastwakeup))
                            .append(String.valueOf(latestDate)).toString());
                }
                // 有便便记录

                if (pottyFlag) {
                    // When any diaper was counted and wet or bm is non-zero, the diaper line lists
                    // each non-zero count followed by the total label and its kind label, with a
                    // comma between wet and bm. When both are zero, the branch below lists the pee
                    // count instead.
                    if (diaper_count > 0 && ((diaper_bm > 0) || (diaper_wet > 0))) {
                        pottyMessage.append((getResources().getString(R.string.txt_infant_toilet_diaper)) + ":");
                        if (diaper_wet > 0) {
                            pottyMessage.append(String.valueOf(diaper_wet));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                            if (diaper_bm > 0) {
                                pottyMessage.append(",");
                            }
                        }
                        if (diaper_bm > 0) {
                            pottyMessage.append(String.valueOf(diaper_bm));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottyMessage.append("\n");
                        } else {
                            pottyMessage.append("\n");
                        }
                    } else if (diaper_count > 0 && ((diaper_bm <= 0)) && (diaper_wet <= 0)) {
                        pottyMessage.append((getResources().getString(R.string.txt_infant_toilet_diaper)) + ":");
                        if (diaper_ps > 0) {
                            pottyMessage.append(String.valueOf(diaper_ps));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if (diaper_wet > 0) {
                                pottyMessage.append(",");
                            }
                        }
                        if (diaper_wet > 0) {
                            pottyMessage.append(String.valueOf(diaper_wet));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append("   ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                            pottyMessage.append("\n");
                        } else {
                            pottyMessage.append("\n");
                        }
                    }
                    // The potty line appears only when pee or bm was counted for type 1 rows, with
                    // the same count and label layout as the diaper line.
                    if (potty_count > 0 && ((potty_ps > 0) || (potty_bm > 0))) {
                        pottyMessage.append((getResources().getString(R.string.txt_infant_toilet_potty)) + ":");
                        if (potty_ps > 0) {
                            pottyMessage.append(String.valueOf(potty_ps));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if (potty_bm > 0) {
                                pottyMessage.append(",");
                            }
                        }
                        if (potty_bm > 0) {
                            pottyMessage.append(String.valueOf(potty_bm));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottyMessage.append("\n");
                        } else {
                            pottyMessage.append("\n");
                        }
                    }
                    // The accident line follows the same rule for type 2 rows.
                    if (accident_count > 0 && ((accident_ps > 0) || (accident_bm > 0))) {
                        pottyMessage.append((getResources().getString(R.string.txt_infant_toilet_accident)) + ":");
                        if (accident_ps > 0) {
                            pottyMessage.append(String.valueOf(accident_ps));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if (accident_bm > 0) {
                                pottyMessage.append(",");
                            }
                        }
                        if (accident_bm > 0) {
                            pottyMessage.append(String.valueOf(accident_bm));
                            pottyMessage.append(getResources().getString(R.string.txt_infant_total));
                            pottyMessage.append(" ");
                            pottyMessage.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottyMessage.append("\n");
                        } else {
                            pottyMessage.append("\n");
                        }
                    }
                    // The "last" line built from the first potty row closes the potty message.
                    builder.setPottyMessage(pottyMessage.append(indexPottyType).toString());
                }
                // Add the buttons
                builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                // 创建并显示对话框
                builder.create().show();
                switch (header.getId()) {
                    case R.id.child_report:
                        break;
                }
            }
        });
        final LinearLayoutManager layoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
        // 设置点击监听
        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });


        // Only the current user's own comments can be deleted; a tap on anyone else's comment does
        // nothing. isDeleteALL is cleared so the popup deletes this comment, passing the comment
        // id, row position, comment index and the row's submission id for the URL.
        activityListAdapter.setOnCommentsListItemClick(new FamilyTaskDetailAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(int position, int comment_position) {//comment_position是index下标
                isDeleteALL = false;
                if (monentItemList.get(position).getCommentList().get(comment_position).getPeopleId() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteCommnet(monentItemList.get(position).getCommentList().get(comment_position).getCommentid(),
                            position, comment_position, monentItemList.get(position).getBanchid());
                }

            }
        });

        // The adapter reports a row to remove. It is dropped from monentItemList and the whole
        // list is rebound, so later rows' position tags are rebuilt.
        activityListAdapter.setOnEditItemClick(new FamilyTaskDetailAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RecordListRefresh recordListRefresh) {
                if (recordListRefresh.isRefresh()) {
                    monentItemList.remove(recordListRefresh.getRemovePosition());
                    activityListAdapter.notifyDataSetChanged();
                }

            }
        });

        // The album row's position comes from its tag. The album id and name go to the album list
        // screen together with the current class.
        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position_album);
                if (positionObj == null) {
                    return;
                }
                if (!(positionObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel albumModel = new AlbumModel();
                albumModel.setId(monentItemList.get(position).getAlbumInfo().getId());
                albumModel.setName(monentItemList.get(position).getAlbumInfo().getName());
                intent.putExtra("album", albumModel);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
            }
        });

        // The comment button opens the input popup for that row with comment_position -1, which
        // always gives the generic hint.
        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position_comment);
                if (positionObj == null) {
                    return;
                }
                if (!(positionObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                LogUtils.d("dbg comment click :" + position);
                showPopupCommnet(position, position, -1);
            }
        });

        // Likes toggle on the row's is_praised value: 0 sends a like, anything else sends an
        // unlike. Both change the row only after the server reports status 1.
        activityListAdapter.setOnPriseItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position_prise);
                if (positionObj == null) {
                    return;
                }
                if (!(positionObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                MonentItem monentItem = monentItemList.get(position);
                if (monentItem.getIs_praised() == 0) {
                    praisePic(monentItem.getBanchid(), position);
                } else {
                    unPraisePic(monentItem.getBanchid(), position);
                }
            }
        });

        // The more button only rebinds the row at that position.
        activityListAdapter.setMoreItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position_prise);
                if (positionObj == null) {
                    return;
                }
                if (!(positionObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                LogUtils.d("dbg to more activity :" + position);
                activityListAdapter.notifyItemChanged(position);
            }
        });
        // Opens the comment list screen for a result. The row's comments, time, owner, avatar,
        // batch id and photos are packed into a PhotosBean. The humanized time is picked by the
        // current language: zh gets the Chinese text, anything else the English one. The result
        // comes back under REQUEST_COMMENTS.
        activityListAdapter.setOnCommClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_tv_position);
                if (positionObj == null) {
                    return;
                }
                if (!(positionObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                if (position <= monentItemList.size() - 1 && position > -1) {
                    MonentItem monentItem = monentItemList.get(position);
                    if (monentItem == null) {
                        return;
                    }
                    Intent intent_comment = new Intent();
                    intent_comment.setClass(act, MomentCommentsActivity.class);
                    Bundle bundle_comments = new Bundle();
                    CameryPhoto.PhotosBean date = new CameryPhoto.PhotosBean();
                    date.setComments(monentItem.getCommentList());
                    date.setPublish_at(monentItem.getDate());
                    date.setOwner_name(monentItem.getOwner_name());
                    date.setAvatar(monentItem.getAvator());
                    date.setBatch_id(monentItem.getBanchid());
                    date.setUploaded_photos(monentItem.getUploaded_photos());
                    date.setPublish_at_humanize_zh(monentItem.getPublish_at_humanize_zh());
                    date.setPublish_at_humanize_en(monentItem.getPublish_at_humanize_en());
                    bundle_comments.putSerializable("INFANT_PHOTO", date);
                    bundle_comments.putBoolean("isfromall", true);
                    bundle_comments.putString("batchId", String.valueOf(monentItem.getBanchid()));
                    if ("zh".equals(Utils.getCurrentLanguage())) {
                        bundle_comments.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_zh()));
                    } else {
                        bundle_comments.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_en()));
                    }
                    intent_comment.putExtras(bundle_comments);
                    startActivityForResult(intent_comment, REQUEST_COMMENTS);

                }
            }
        });

        activityListAdapter.setmCurrentClass(mCurrentClass);

        // Photo tap inside a row. position indexes monentItemList and index indexes that row's
        // photos; both are checked against their list sizes before use.
        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position);
                Object indexObj = v.getTag(R.id.tag_index);
                if (positionObj == null || indexObj == null || !(positionObj instanceof Integer) || !(indexObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                int index = (int) indexObj;
                if (position <= monentItemList.size() - 1 && position > -1) {
                    MonentItem monentItem = monentItemList.get(position);
                    if (monentItem == null) {
                        return;
                    }
                    List<MonentItem.MonentPhoto> monentPhotoList = monentItem.getMonentPhotos();
                    if (monentPhotoList == null) {
                        return;
                    }
                    if ((index <= monentPhotoList.size() - 1 && index > -1)) {
                        // The preview list copies each photo's URL, caption, comments and taken
                        // date.
                        ArrayList<Photo> photoList = new ArrayList<>();
                        for (MonentItem.MonentPhoto monentPhoto : monentPhotoList) {
                            Photo photoInfo = new Photo();
                            photoInfo.setPhoto(monentPhoto.getPhoto());
                            photoInfo.setCaption(monentPhoto.getCaption());
                            photoInfo.setComments(monentPhoto.getComments());
                            photoInfo.setTakendate(monentPhoto.getTakendate());
                            photoList.add(photoInfo);
                        }
                        // With more than nine photos, the ninth slot (index 8) of an album row
                        // opens the detail screen for a result under REQUEST_EDIT_PHOTO. It passes
                        // edit_position so that a deletion there can remove this row.
                        if (monentPhotoList.size() > 9 && index == 8
                                && monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                            // 进入更多的内容页面
                            Intent intent = new Intent(act, CommentsDetailActivity.class);
                            MonentItem monentItem1 = monentItemList.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INFANT_PHOTO", monentItem1);
                            intent.putExtra("edit_position", position);//代表修改或删除的位置
                            intent.putExtra("class", mCurrentClass);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                        } else {
                            // A first photo URL containing mp4 plays that first file as video
                            // whatever index was tapped, using the row's subject and comments as
                            // title and description.
                            if (photoList.get(0).getPhoto().contains("mp4")) {
                                Intent videoIntent = new Intent(act, VideoPlayActivity.class);
                                videoIntent.putExtra("videoPath", photoList.get(0).getPhoto()); //传入视频路径
                                videoIntent.putExtra("thumePath", monentPhotoList.get(0).getThumb()); //传入缩略图路径
                                videoIntent.putExtra("theme", monentItem.getSubject_name());
                                videoIntent.putExtra("desc", monentItem.getComments());
                                videoIntent.putExtra("family_task_hide_share", true);
                                act.startActivity(videoIntent, ActivityOptions
                                        .makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                            } else {
                                Intent intent;
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", index);
                                bundle.putParcelableArrayList("photos", photoList);
                                bundle.putBoolean("hide_text", true);
                                bundle.putBoolean("family_task_hide_share", true);
                                // Album rows preview through the album-aware screen with the album
                                // id and name; other rows use the generic preview.
                                if (monentItem.getAlbumInfo() != null && monentItem.getAlbumInfo().getName() != null) {
                                    intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                                    AlbumModel albumModel = new AlbumModel();
                                    albumModel.setId(monentItem.getAlbumInfo().getId());
                                    albumModel.setName(monentItem.getAlbumInfo().getName());
                                    intent.putExtra("album", albumModel);
                                } else {
                                    intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                                }
                                intent.putExtras(bundle);
                                act.startActivity(intent);
                            }

                        }
                    }
                }
            }
        });
        // Voice tap inside a row. After the same permission check as the header voice, a probe
        // player reads the length of the row's first media file, and the playback dialog shows it.
        // index only has to pass the bounds check.
        activityListAdapter.setOnVoiceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObj = v.getTag(R.id.tag_position);
                Object indexObj = v.getTag(R.id.tag_index);
                if (positionObj == null || indexObj == null || !(positionObj instanceof Integer) || !(indexObj instanceof Integer)) {
                    return;
                }
                int position = (int) positionObj;
                int index = (int) indexObj;
                if (position <= monentItemList.size() - 1 && position > -1) {
                    MonentItem monentItem = monentItemList.get(position);
                    if (monentItem == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms, act)) {
                        PermissionUtils.requestEachRxPermission(perms, act, 1088);
                    } else {
                        if (text_bg != null) {
                            text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
                        }
                        List<MonentItem.MonentPhoto> uploadedPhotoList = new ArrayList<>();
                        uploadedPhotoList.addAll(monentItem.getMonentPhotos());
                        if (uploadedPhotoList == null) {
                            return;
                        }
                        if ((index <= uploadedPhotoList.size() - 1 && index > -1)) {
                            TextView voiceBg = v.findViewById(R.id.text_bg);
                            final RecordingItem recordingItem = new RecordingItem();
                            // As in the header, this local player exists only to learn the
                            // duration and is released once preparation finishes or setting the
                            // source fails.
                            final MediaPlayer[] player = {new MediaPlayer()};
                            try {
                                player[0].setDataSource(uploadedPhotoList.get(0).getPhoto());
                                player[0].setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        mp.release();
                                        player[0] = null;
                                        return true;
                                    }
                                });
                                player[0].prepareAsync();
                                player[0].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        recordingItem.setFilePath(uploadedPhotoList.get(0).getPhoto());
                                        recordingItem.setLength(mp.getDuration());
                                        if (!getSupportFragmentManager().isStateSaved()) {
                                            PlaybackDialogFragment newInstance = PlaybackDialogFragment.newInstance(recordingItem);
                                            newInstance.show(getSupportFragmentManager(), PlaybackDialogFragment.class.getSimpleName());
                                        }

                                        if (player[0] != null) {
                                            try {
                                                player[0].stop();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                player[0].reset();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            player[0].release();
                                            player[0] = null;
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                player[0].release();
                                player[0] = null;
                            }

                        }
                    }
                }
            }
        });
    }

    // 弹出评论输入窗口

    private void showPopupCommnet(int position, int item_position, int comment_position) {
        // Inflates a new comment popup on every call. position selects the row whose submission id
        // receives the comment.
        View popupview = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        //加载弹窗布局
        inputComment = popupview.findViewById(R.id.et_discuss);

        inputComment.getText().clear();
        btn_submit = popupview.findViewById(R.id.tv_confirm);
        popupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Touches outside the popup dismiss it. Returning false lets the touch go on to its normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });

        // The reply hint with the author's name is used only when comment_position is above 0 and
        // the name is non-empty; otherwise the generic hint is set.
        if (comment_position > 0) {
            if (!TextUtils.isEmpty(monentItemList.get(position).getCommentList().get(comment_position).getByName())) {
                inputComment.setHint("回复"
                        + monentItemList.get(position).getCommentList().get(comment_position).getByName());

            } else {
                inputComment.setHint(R.string.txt_annnouncement_common);
            }
        } else {
            inputComment.setHint(R.string.txt_annnouncement_common);
        }

        popupWindow.setFocusable(true); //加了这个popupwindow中的EditText才能响应事件
        popupWindow.setOutsideTouchable(true);
        //下面这个属性用来在弹出输入法时，使其顶起popupwindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
// 如果不设置PopuWindow的背景，有些版本就会出现一个问题：无论是点击物理返回键或者是PopuWindow以外的地方都不能关闭PopuWindow
        ColorDrawable cd = new ColorDrawable(0x000000);//透明背景Drawable
        // 0x000000 has alpha 0, so this background is fully transparent.
        popupWindow.setBackgroundDrawable(cd);
//设置PopupWindow位置
        popupWindow.showAtLocation(popupview, 80, 0, 0);

        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //设置发送按钮的点击事件
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input shows a toast and keeps the popup open. Otherwise
                // the untrimmed text is sent for the row, and the popup closes without waiting for
                // the request.
                String comment_content = inputComment.getText().toString().trim();
                if (comment_content == null || "".equals(comment_content)) {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    sendComment(inputComment.getText().toString(),
                            monentItemList.get(position).getBanchid(), position
                    );
                    popupWindow.dismiss();
                }
            }
        });

        showSoft();
    }

    // 弹出输入法
    private void showSoft() {
        // Waits 600 ms before asking for the keyboard so the popup and its EditText are attached
        // by then. It reads inputComment when it runs, which is the latest popup's field.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputComment.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }
        }, 600);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 家校互动的结果
            case REQUEST_EDIT_PHOTO:
                if (data != null) {
                    // A result from the detail screen with edit_position 0 or more removes that
                    // row. notifyItemRangeChanged rebinds the rows from that position on so their
                    // stored position tags shift down by one.
                    int editPosition = data.getIntExtra("edit_position", -1);
                    if (editPosition >= 0) {
                        monentItemList.remove(editPosition);
                        activityListAdapter.notifyItemRemoved(editPosition);
                        activityListAdapter.notifyItemRangeChanged(editPosition, monentItemList.size());
                    }
                }
                break;
            case REQUEST_COMMENTS:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    // moment_id is compared with each row's batch id. The first match gets the
                    // returned comment list and is rebound; an id with no match changes nothing.
                    int momentId = extras.getInt("moment_id");
                    ArrayList<Comment> commentList
                            = (ArrayList<Comment>) extras.getSerializable("comments_list");
                    for (int i = 0; i < monentItemList.size(); i++) {
                        MonentItem monentItem = monentItemList.get(i);
                        if (monentItem.getBanchid() == (momentId)) {
                            monentItem.setCommentList(commentList);
                            activityListAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            // Request code 1 with is_need_to_refresh true reloads the current filter by posting
            // REFRESH_MOMENTACTIVITY.
            case 1:
                if (data != null) {
                    boolean isNeedToUpdateFromServer =
                            Boolean.valueOf(data.getBooleanExtra("is_need_to_refresh", false));
                    if (isNeedToUpdateFromServer) {
                        mHandler.sendEmptyMessage(REFRESH_MOMENTACTIVITY);
                    }
                }
                break;
        }


    }

    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:

                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((v.getScrollY() + v.getHeight()) == 0 && hasNext && !isDoingRefresh) {
                        if (currentSelectedActivityType == -2) {
                            // -2: 所有
                            if (!isGetingActivityData && !isGetingCanmeraData) {
                                pageCount++;
                                getCamertemList();
                                fetchActivityItemList(currentSelectedActivityType);
                            }

                        } else if (currentSelectedActivityType == -1) {
                            // -1: 拍照片
                            if (!isGetingCanmeraData) {
                                pageCount++;
                                getCamertemList();
                            }
                        } else {
                            if (!isGetingActivityData) {
                                pageCount++;
                                fetchActivityItemList(currentSelectedActivityType);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return false;
        }
    }

    /**
     * Resets paging before a fresh load: page 1, both id cursors at -1 and the raw record and
     * submission buffers emptied. monentItemList is left alone; its rows are replaced when the
     * refresh result is merged.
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
     * Posts for one page of activity records of the given type, or of every type when type is -2.
     * The request flag stays set until completion or failure.
     */
    private void fetchActivityItemList(final int type) {

        isGetingActivityData = true;
        StringBuffer sb = new StringBuffer();
        // Page and page size go both into the query string and into the JSON body.
        sb.append("/api/infanttracking/activity/listactivity/").append("?page=").append(pageCount).append("&page_size=").append(pageSize);
        JsonObject params = new JsonObject();
        if (type != -2) {
            //拼接活动的类型 id
            params.addProperty("activity_type", String.valueOf(type));
        }
        params.addProperty("page", String.valueOf(pageCount));
        params.addProperty("page_size", String.valueOf(pageSize));

        // current_id is sent only after an earlier page delivered a record with an id above zero.
        if (lastActivityItemId > 0) {
            params.addProperty("current_id", String.valueOf(lastActivityItemId));
        }

        HttpManager.OnResponse<ArrayList<ActivityItem>> activityItemListResponse = new HttpManager.OnResponse<ArrayList<ActivityItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Completion closes the loading dialog and clears the in-flight flag, whatever the
                // outcome was.
                cancelLoadDialog();
                isGetingActivityData = false;
            }

            @Override
            public void onFailed(int code, String msg, String requestParams) {
                // In "all" mode a failure still counts as one of the two answers, so when numTag
                // reaches 2 the merge runs with whatever submissions arrived. Other modes only
                // stop loading.
                if (currentSelectedActivityType == -2) {
                    numTag = numTag + 1;
                    if (numTag == 2) {
                        //发送数据赋值的信息。
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                cancelLoadDialog();
                isGetingActivityData = false;
            }

            @Override
            public ArrayList<ActivityItem> analyseResult(String result) {
                // Reads count, next and results from the response. A non-null next sets hasNext;
                // an absent or null next clears it.
                JsonObject records = new JsonParser().parse(result).getAsJsonObject();
                ActivityItem[] newData;
                if (records.has("count")) {
                    totalActivityItemCount = records.get("count").getAsInt();
                }
                if (records.has("next") && !records.get("next").isJsonNull()) {
                    if (records.get("next").getAsString() != null) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                } else {
                    hasNext = false;
                }
                try {
                    // A missing results array or a parse error returns null, which onSuccess
                    // treats as no data, so the buffers stay as they were.
                    if (records.has("results")) {
                        newData = JsonUtils.fromJson(records.get("results").getAsJsonArray(), ActivityItem[].class);
                        return new ArrayList<>(Arrays.asList(newData));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<ActivityItem> data) {
                // A refresh drops the staged rows before the new records are added.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (data != null) {
                    activityItemList.addAll(data);
                    if (data.size() > 0) {
                        // The last record's id becomes the cursor sent on the next page.
                        lastActivityItemId = data.get(data.size() - 1).getId();
                    }
                    // In "all" mode numTag counts answers from the two requests, and the merge
                    // message goes out when the second one arrives, or at once when no task
                    // request is still in flight. The other modes convert the records right away
                    // through handleData.
                    if (currentSelectedActivityType == -2) {
                        numTag = numTag + 1;
                        if (numTag == 2 || !isGetingCanmeraData) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);// 发送请求结束的命令。
                        }
                    } else {
                        handleData();
                    }
                }
            }
        };
        HttpManager.post(sb.toString(), params, this, activityItemListResponse);
    }

    /**
     * Converts every buffered activity record into a row for single-type mode, then sorts and
     * publishes the batch, empties the buffer, leaves refresh mode and zeroes numTag. Message code
     * 107 repeats the same conversion for "all" mode.
     */
    private void handleData() {
        for (ActivityItem activityItem : activityItemList) {
            MonentItem monentItem = new MonentItem();
            monentItem.setType(activityItem.getActivityType());
            // can_update arrives as a string and is parsed to an int; a non-numeric value throws
            // here.
            monentItem.setCan_update(Integer.parseInt(activityItem.getCan_update()));
            monentItem.setActivityid(activityItem.getId());
            // Type 0 copies the meal and bottle fields, type 1 the end time and tag, and type 2
            // the potty fields. Every type gets date, note, students and photos.
            if (activityItem.getActivityType() == 0) {
                monentItem.setAmountType(activityItem.getActivity().getAmountType());
                monentItem.setMealType(activityItem.getActivity().getMealType());
                monentItem.setBottleAmount(activityItem.getActivity().getBottleAmount());
                // 餐食类型的 displayName
                monentItem.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                monentItem.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                monentItem.setFoodAmount(activityItem.getActivity().getFoodAmount());
                monentItem.setMealItemList(activityItem.getActivity().getMealItemList());
            }
            // 睡眠的结束时间。
            if (1 == activityItem.getActivityType()) {
                if (activityItem.getActivity().getEnd_time() != null) {
                    monentItem.setEndTime(activityItem.getActivity().getEnd_time());
                }
            }
            if (2 == activityItem.getActivityType()) {
                monentItem.setPottyType(activityItem.getActivity().getPottyType());
                monentItem.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                monentItem.setPottyStubList(activityItem.getActivity().getPottyStubList());
                monentItem.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
            }
            if (1 == activityItem.getActivityType()) {
                monentItem.setTag(activityItem.getActivity().getTag());
            }
            monentItem.setDate(activityItem.getActiveTime());
            monentItem.setNots(activityItem.getNote());
            List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
            // 学生的信息
            List<MonentItem.StudentInfo> studentInfos = new ArrayList<>();
            // Any exception while reading students or photos is printed, and the row keeps
            // whatever was collected before it.
            try {
                // 有学生的 id 信息
                if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                    for (ActivityItem.Student student : activityItem.getStudentList()) {
                        MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                        studentInfo.setAvatar_url(student.getAvatar_url());
                        studentInfo.setId(student.getId());
                        studentInfos.add(studentInfo);
                    }
                }
                // 有媒体批次的id
                if (activityItem.getPhotoBatch() != null) {
                    // The photo batch id becomes the row's batch id.
                    monentItem.setBanchid(activityItem.getPhotoBatch().getIdX());
                }
                if (activityItem.getPhotoBatch().getUploadedPhotos() != null
                        && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {

                    MonentItem.MonentPhoto monentPhoto;
                    for (ActivityItem.UploadedPhoto uploadedPhoto : activityItem.getPhotoBatch().getUploadedPhotos()) {
                        monentPhoto = new MonentItem.MonentPhoto();
                        monentPhoto.setThumb(uploadedPhoto.getThumb());
                        monentPhoto.setPhoto(uploadedPhoto.getPhotoUrl());
                        monentPhotoList.add(monentPhoto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Student and photo lists are always set, empty when nothing was read, so the adapter
            // never gets null lists from this path.
            monentItem.setStudentInfo(studentInfos);
            monentItem.setMonentPhotos(monentPhotoList);
            // 添加到列表
            tempItemList.add(monentItem);
        }
        // Sorting uses isDoingRefresh to choose between replacing and appending, so the flag is
        // cleared only after this call.
        sortActivityListByTime();
        activityItemList.clear();
        isDoingRefresh = false;
        numTag = 0;
    }

    /**
     * Handler for the activity's UI messages. 107 merges the buffered data, REFRESH_MOMENTACTIVITY
     * reloads by filter, END_REFRESH closes the loading dialog, and 1009 and 1010 attach or detach
     * header taps. Posting these lets network callbacks finish before the list is changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_REFRESH: // 显示加载框
                    // run() is called directly, so showLoadDialog runs at once on the handler's
                    // thread and no new thread is started.
                    new UIShowThread().run();
                    break;
                case 107:// 数据赋值
                    // Each buffered submission becomes a row of type 6 carrying created time,
                    // comments, likes, media, title, and the student's name and avatar.
                    for (FamilyTaskSubmissionBean familyTaskSubmissionBean : cameraList) {
                        // 构造获取结果
                        MonentItem monentItem = new MonentItem();
                        //Type 等于 6  表示 拍照任务
                        monentItem.setType(6);
                        monentItem.setDate(familyTaskSubmissionBean.getCreated_time());
                        // Server comments are mapped to the feed's Comment type with id, author
                        // name, text and author id. The author id is what the delete check
                        // compares with the current user.
                        ArrayList<Comment> commentList = new ArrayList<>();
                        for (FamilyTaskSubmissionBean.CommentsBean item : familyTaskSubmissionBean.getComments()) {
                            Comment comment = new Comment();
                            comment.setCommentid(item.getId());
                            comment.setByName(item.getCreated_by().getName());
                            comment.setcText(item.getContent());
                            comment.setPeopleId(item.getCreated_by().getId());
                            commentList.add(comment);
                        }
                        monentItem.setCommentList(commentList);
                        // The submission id goes into the batch id, which the like, unlike,
                        // comment and delete URLs use.
                        monentItem.setBanchid(familyTaskSubmissionBean.getId());// 批次id;
                        // like_submission becomes is_praised, which the praise click reads to
                        // choose like or unlike.
                        monentItem.setIs_praised(familyTaskSubmissionBean.getLike_submission());//是否赞
                        // 有点赞信息进行展示
                        ArrayList<CameryPhoto.PhotosBean.PraiseListBean> praisebeans = new ArrayList<>();
                        // Each like becomes a praise entry with its id, name and author id.
                        // unPraisePic uses the author id to find the current user's entry.
                        for (FamilyTaskSubmissionBean.LikesBean item : familyTaskSubmissionBean.getLikes()) {
                            CameryPhoto.PhotosBean.PraiseListBean praiseBean = new CameryPhoto.PhotosBean.PraiseListBean();
                            praiseBean.setId(item.getId());
                            praiseBean.setName(item.getCreated_by().getName());
                            praiseBean.setPeopleId(item.getCreated_by().getId());
                            praisebeans.add(praiseBean);

                        }
                        monentItem.setPraise_list(praisebeans);
                        List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
                        if (familyTaskSubmissionBean.getMedias() != null && familyTaskSubmissionBean.getMedias().size() > 0) {
                            MonentItem.MonentPhoto monentPhoto;
                            for (FamilyTaskSubmissionBean.MediasBean item : familyTaskSubmissionBean.getMedias()) {
                                monentPhoto = new MonentItem.MonentPhoto();
                                monentPhoto.setThumb(item.getThumbnail());
                                monentPhoto.setPhoto(item.getFile_url());
                                monentPhoto.setPhotoId(item.getId());
                                monentPhotoList.add(monentPhoto);
                            }
                        }
                        // The task title is stored as the row's comments, which the video player
                        // later passes on as its description.
                        monentItem.setComments(familyTaskSubmissionBean.getTitle());
                        monentItem.setStudent_name(familyTaskSubmissionBean.getStudent().getFullname());
                        monentItem.setStudent_avatar(familyTaskSubmissionBean.getStudent().getAvatar());
                        monentItem.setMonentPhotos(monentPhotoList);
                        tempItemList.add(monentItem);
                    }
                    // 展示活动的列表
                    for (ActivityItem activityItem : activityItemList) {
                        // Activity records are converted the same way as in handleData, and here
                        // each photo also keeps its student id list.
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(activityItem.getActivityType());
                        monentItem.setCan_update(Integer.parseInt(activityItem.getCan_update()));
                        monentItem.setActivityid(activityItem.getId());
                        if (activityItem.getActivityType() == 0) {
                            monentItem.setAmountType(activityItem.getActivity().getAmountType());
                            monentItem.setMealType(activityItem.getActivity().getMealType());
                            monentItem.setBottleAmount(activityItem.getActivity().getBottleAmount());
                            monentItem.setMealTypeDisplay(activityItem.getActivity().getMealTypeDisplay());
                            monentItem.setAmountTypeDisplay(activityItem.getActivity().getAmountTypeDisplay());
                            monentItem.setFoodAmount(activityItem.getActivity().getFoodAmount());
                            monentItem.setMealItemList(activityItem.getActivity().getMealItemList());
                        }
                        if (1 == activityItem.getActivityType()) {
                            if (activityItem.getActivity().getEnd_time() != null) {
                                monentItem.setEndTime(activityItem.getActivity().getEnd_time());
                            }
                            monentItem.setTag(activityItem.getActivity().getTag());
                        }
                        if (2 == activityItem.getActivityType()) {
                            monentItem.setPottyType(activityItem.getActivity().getPottyType());
                            monentItem.setPottyDisplay(activityItem.getActivity().getPottyDisplay());
                            monentItem.setPottyStubList(activityItem.getActivity().getPottyStubList());
                            monentItem.setPottyTypeDisplay(activityItem.getActivity().getPottyTypeDisplay());
                        }
                        monentItem.setDate(activityItem.getActiveTime());
                        monentItem.setNots(activityItem.getNote());
                        List<MonentItem.MonentPhoto> monentPhotoList = new ArrayList<>();
                        // 学生的信息
                        List<MonentItem.StudentInfo> studentInfos = new ArrayList<>();
                        try {
                            // 有学生的 id 信息
                            if (activityItem.getStudentList() != null && activityItem.getStudentList().size() > 0) {
                                for (ActivityItem.Student student : activityItem.getStudentList()) {
                                    MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                                    studentInfo.setAvatar_url(student.getAvatar_url());
                                    studentInfo.setId(student.getId());
                                    studentInfos.add(studentInfo);
                                }
                            }
                            // 有媒体批次的id

                            if (activityItem.getPhotoBatch() != null) {
                                monentItem.setBanchid(activityItem.getPhotoBatch().getIdX());
                            }
                            // The photo batch is read inside the try, so an exception here leaves
                            // the row without photos instead of stopping the merge.
                            if (activityItem.getPhotoBatch().getUploadedPhotos() != null
                                    && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                MonentItem.MonentPhoto monentPhoto;
                                for (ActivityItem.UploadedPhoto uploadedPhoto : activityItem.getPhotoBatch().getUploadedPhotos()) {
                                    monentPhoto = new MonentItem.MonentPhoto();
                                    monentPhoto.setThumb(uploadedPhoto.getThumb());
                                    monentPhoto.setPhoto(uploadedPhoto.getPhotoUrl());
                                    monentPhoto.setStudentIds(uploadedPhoto.getStudentList());
                                    monentPhotoList.add(monentPhoto);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        monentItem.setStudentInfo(studentInfos);
                        monentItem.setMonentPhotos(monentPhotoList);
                        tempItemList.add(monentItem);
                    }
                    // 排序
                    sortActivityListByTime();
                    // 确定是否有新的数据
                    if (cameraList.size() > 0 || activityItemList.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    // Both buffers are emptied after the merge so the next 107 message does not
                    // convert them again. Then refresh mode ends and numTag starts over.
                    activityItemList.clear();
                    cameraList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    break;
                // Full reload for the current filter, the same branches as a spinner selection.
                case REFRESH_MOMENTACTIVITY:
                    isDoingRefresh = true;
                    // 重置本地数据
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                    // 展示拍照任务
                    else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    }
                    // 根据选中的活动 type id 获取活动
                    else {
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                    break;
                // Closes the loading dialog opened by the first load or by startPlay-style waits.
                case END_REFRESH:
                    cancelLoadDialog();
                    break;
                // 添加吸顶头部的点击监听
                case 1009:
                    // Header taps only open the daily report while this listener is attached.
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
                // 移除吸顶头部的点击监听
                case 1010:
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
            }
        }
    };

    /**
     * Views are bound right after super.onCreate. Any code that touches the bound fields has to
     * run after this call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Thread subclass used only through run() in the START_REFRESH branch. An exception from
     * showLoadDialog is printed and otherwise ignored.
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
     * Message code for a full reload. onActivityResult posts it when a child screen asks for a
     * refresh.
     */
    private static final int REFRESH_MOMENTACTIVITY = 1007;

    private String parsePicTime(String paramTime) {
        /**
         * 这里把传过来的utc时间加8小时转换为本地时间
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date paramDate = null;
        try {
            paramDate = sdf.parse(paramTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(paramDate);
            calendar.add(Calendar.HOUR_OF_DAY, +8);
            Date date = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sorts the staged rows with DateUtil.isDatedesc after replacing T and Z with spaces, then
     * publishes them. Only the new batch is sorted, not the whole feed.
     */
    private synchronized void sortActivityListByTime() {
        Collections.sort(tempItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem o1, MonentItem o2) {
                return DateUtil.isDatedesc(o1.getDate().replace("T", " ").replace("Z", " "),
                        o2.getDate().replace("T", " ").replace("Z", " "));
            }
        });
        int pos = monentItemList.size();
        // Refresh mode replaces the feed: with 10 old rows and 3 new ones it notifies removal of
        // 10 at 0, then insertion of 3 at 0. Otherwise rows are appended: 10 shown plus 10 new
        // notify insertion of 10 at position 10.
        if (isDoingRefresh) {
            monentItemList.clear();
            monentItemList.addAll(tempItemList);
        } else {
            monentItemList.addAll(tempItemList);
        }
        if (isDoingRefresh) {
            activityListAdapter.notifyItemRangeRemoved(0, pos);
            pos = 0;
        }
        activityListAdapter.notifyItemRangeInserted(pos, tempItemList.size());
    }

    /**
     * Pull-down reloads page 1 in refresh mode, and pull-up asks for the next page. Both request
     * only the task and its submissions, whatever tag is selected.
     */
    private void initListener() {
        /**
         * 设置刷新控件
         */
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                isDoingRefresh = true;
                pageCount = 1;
                getCamertemList();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                isDoingRefresh = false;
                pageCount++;
                getCamertemList();
            }
        });
    }

    /**
     * GETs one page of the task, meaning the header data plus up to ten submissions (step 10), and
     * the selected day for daily tasks. On success it stores the task, rebuilds the day strip,
     * check-ins and header, stages the submissions and posts message codes 107 and END_REFRESH.
     */
    private void getCamertemList() {
        isGetingCanmeraData = true;
        String url = String.format("/api/familytask/task/%1$d/", taskId);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page", "" + pageCount);
        params.put("step", "10");
        if (kind == 1) {
            params.put("date", day);
        }
        HttpManager.get(url, params, this, new HttpManager.OnResponse<FamilyListResultsBean>() {
            @Override
            public void onFailed(int code, String msg, String requestParams) {
                // A failure ends the running refresh or load-more gesture and re-enables the other
                // gesture. In "all" mode it also counts toward numTag.
                super.onFailed(code, msg, requestParams);
                cancelLoadDialog();
                if (currentSelectedActivityType == -2) {
                    numTag = numTag + 1;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);// 发送请求结束的命令。
                    }
                }
                isGetingCanmeraData = false;
                if (isDoingRefresh) {
                    // 请求失败 刷新完成
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onCompleted() {
                // Completion ends the gesture the same way as success and failure, and clears the
                // in-flight flag.
                super.onCompleted();
                cancelLoadDialog();
                isGetingCanmeraData = false;
                if (isDoingRefresh) {
                    // 请求完成 刷新完成
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public FamilyListResultsBean analyseResult(String result) {
                return JsonUtils.fromJson(result, FamilyListResultsBean.class);
            }

            @Override
            public void onSuccess(FamilyListResultsBean familyListResultsBean) {
                // 家庭任务的数据显示到头部信息
                if (familyListResultsBean != null) {
                    // The task is kept in a field because getData, initHead, setClick and
                    // onViewClicked read it later.
                    FamilyTaskDetailRefreshActivity.this.familyListResultsBean = familyListResultsBean;
                    // The day strip is rebuilt from days_status, and the entry whose date equals
                    // day is marked selected. day must be non-null for daily tasks, since equals
                    // is called on it.
                    if (kind == 1) {
                        daysStatusBeanList.clear();
                        daysStatusBeanList.addAll(FamilyTaskDetailRefreshActivity.this.familyListResultsBean.getDays_status());
                        for (FamilyListResultsBean.DaysStatusBean item : daysStatusBeanList) {
                            if (day.equals(item.getDate())) {
                                item.setSelect(true);
                            }
                        }
                        selectDayAdapter.notifyDataSetChanged();
                    }
                    // getData and initHead read the stored task, so they come after the assignment
                    // above.
                    getData();
                    initHead(familyListResultsBean);
                }
                // In refresh mode the staged submissions and rows are dropped. In load-more mode
                // only the staged rows are, since message code 107 empties cameraList after each
                // merge.
                if (isDoingRefresh) {
                    // 刷新成功的时候
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                    cameraList.clear();
                    tempItemList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    tempItemList.clear();
                }
                // Only a non-empty submission list is staged. An empty page still posts the merge,
                // which then sets hasNext to false when no activity records are buffered either.
                if (familyListResultsBean != null && familyListResultsBean.getSubmissions() != null && !familyListResultsBean.getSubmissions().isEmpty()) {
                    cameraList.addAll(familyListResultsBean.getSubmissions());
                }
                // Posting the merge instead of running it here lets it happen after this callback
                // returns, on the handler's thread.
                mHandler.sendEmptyMessage(107);
                mHandler.sendEmptyMessage(END_REFRESH);
            }
        });
    }

    private void sendToParent(int batchId, String batch_number) {
        String url = String.format("/api/photobatch/%1$d/share_to_parent/", batchId);
        JsonObject params = new JsonObject();
        params.addProperty("batch_number", batch_number);
        HttpManager.post(url, params, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String msg, String requestParams) {
                super.onFailed(code, msg, requestParams);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {

                }
            }
        });
    }

    /**
     * When a MonmentRefreshEvent with refresh set is delivered on the main thread, the feed
     * reloads for the current filter exactly as REFRESH_MOMENTACTIVITY does. Events without the
     * flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(MonmentRefreshEvent event) {
        if (event.isRefresh()) {
            isDoingRefresh = true;
            // 重置本地数据
            resetLocalActivityRecordStatus();
            if (currentSelectedActivityType == -2) {
                getCamertemList();
                fetchActivityItemList(currentSelectedActivityType);
            }
            // 展示拍照任务
            else if (currentSelectedActivityType == -1) {
                getCamertemList();
            }
            // 根据选中的活动 type id 获取活动
            else {
                fetchActivityItemList(currentSelectedActivityType);
            }
        }
    }

    /**
     * A delivered non-null Class replaces the current class and goes to the adapter. The feed then
     * reloads for the current filter, and the tag list is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class classModel) {
        if (classModel != null) {
            this.mCurrentClass = classModel;
            activityListAdapter.setmCurrentClass(mCurrentClass);
            isDoingRefresh = true;
            // 重置本地数据
            resetLocalActivityRecordStatus();
            if (currentSelectedActivityType == -2) {
                // 获取拍照任务
                getCamertemList();
                // 根据当前的任务类型选择获取活动
                fetchActivityItemList(currentSelectedActivityType);
            } else if (currentSelectedActivityType == -1) {
                getCamertemList();
            } else {
                fetchActivityItemList(currentSelectedActivityType);
            }
            // Rebuilding the tags resets mCurrentRecordTag to "all" but leaves
            // currentSelectedActivityType as it was.
            getTagData();
        }

    }

    /**
     * 点赞与取消点赞
     */
    private void unPraisePic(int id, final int item_position) {
        // Posts an unlike for the submission id. analyseResult maps status 1 to true and anything
        // else to false, so onSuccess changes the row only on true.
        HttpManager.post(String.format("/api/familytask/submission/%1$d/unlike/", id), this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String result) {
                LogUtils.d("dbg body  :" + result);
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean status) {
                if (status) {
                    monentItemList.get(item_position).setIs_praised(0);
                    // Entries are removed from a copy, since removing from the list being iterated
                    // would throw a ConcurrentModificationException. Every entry with the current
                    // user's id is dropped.
                    List<CameryPhoto.PhotosBean.PraiseListBean> praiseBeanList = new ArrayList<>();
                    praiseBeanList.addAll(monentItemList.get(item_position).getPraise_list());
                    for (CameryPhoto.PhotosBean.PraiseListBean item : monentItemList.get(item_position).getPraise_list()) {
                        if (item.getPeopleId() == GlobalParams.currentUser.getUserId()) {
                            praiseBeanList.remove(item);
                        }
                    }
                    // The filtered copy replaces the row's praise list, which is then rebound.
                    monentItemList.get(item_position).setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) praiseBeanList);

                    activityListAdapter.notifyItemChanged(item_position);
                }
            }
        });
    }


    /**
     * Posts a like for the submission id. On status 1 the row is marked liked and an entry with
     * the current user's id and first name is added locally, without reloading.
     */
    private void praisePic(int id, final int item_position) {

        HttpManager.post(String.format("/api/familytask/submission/%1$d/like/", id), this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String result) {
                LogUtils.d("dbg body  :" + result);
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean status) {
                if (status) {
                    monentItemList.get(item_position).setIs_praised(1);
                    CameryPhoto.PhotosBean.PraiseListBean praiseListBean = new CameryPhoto.PhotosBean.PraiseListBean();
                    praiseListBean.setPeopleId(GlobalParams.currentUser.getUserId());
                    praiseListBean.setName(GlobalParams.currentUser.getFirstName());
                    monentItemList.get(item_position).getPraise_list().add(praiseListBean);
                    activityListAdapter.notifyItemChanged(item_position);
                }
            }

            @Override
            public void onFailed(int code, String msg, String requestParams) {
                super.onFailed(code, msg, requestParams);
            }
        });
    }
    /**
     * Rebuilds the six spinner tags in order: all -2, camera -1, then food 0, nap 1, potty 2 and
     * medication 3, the same type codes the header report reads. Clearing first lets repeated
     * calls from getClassData rebuild the list instead of duplicating it.
     */
    private void getTagData() {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        int[] tagName = {
                R.string.txt_activity_type_all,//0
                R.string.txt_activity_type_camera,//1
                R.string.txt_activity_type_food,//2
                R.string.txt_activity_type_nap,//3
                R.string.txt_activity_type_potty,//4
                R.string.txt_activity_type_medication,//5
        };
        // Ids match tag names by index, so tagId[i] belongs to tagName[i]; both arrays must keep
        // the same length and order.
        int[] tagId = {
                -2,
                -1,
                0,
                1,
                2,
                3,
        };
        for (int i = 0; i < tagName.length; i++) {
            RecordTag item = new RecordTag();
            item.setId(tagId[i]);
            // Both name fields get the same localized text, so the spinner shows the same label
            // whichever field it reads.
            item.setName_other(getResources().getString(tagName[i]));
            item.setName_en(getResources().getString(tagName[i]));
            mTagList.add(item);
        }
        tagTypeAdapter.notifyDataSetChanged();
        // The first tag, "all", becomes current after every rebuild.
        mCurrentRecordTag = mTagList.get(0);
    }

    // 根据当前的班级获取到的tag
    private void transformTagList(List<RecordTag> tagList) {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        RecordTag allTag = new RecordTag();
        allTag.setId(0);
        allTag.setName_other(getResources().getString(R.string.txt_activity_type_all));
        allTag.setName_en(getResources().getString(R.string.txt_activity_type_all));
        mTagList.add(allTag);
        mTagList.addAll(tagList);
        RecordTag otherTag = new RecordTag();
        otherTag.setId(-1);
        otherTag.setName_other(getResources().getString(R.string.disease_others));
        otherTag.setName_en(getResources().getString(R.string.disease_others));
        mTagList.add(otherTag);
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    /**
     * Clears the static instance reference and releases the player before the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        fragment = null;
        releasePlayer();
        lastClickVoicePosition = -1;
        super.onDestroy();
    }
    /**
     * Without a network connection it shows a toast and returns. Otherwise it shows the loading
     * dialog, which onCompleted closes, and posts the text as content to the comment endpoint of
     * the submission given by banchid.
     */
    public void sendComment(String comment, int banchid, int item_position) {

        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        JsonObject params = new JsonObject();
        params.addProperty("content", comment);
        HttpManager.post(String.format(ConstantValues.API_HOST+"/api/familytask/submission/%1$d/comment/", banchid), params,
                this,
                new HttpManager.OnResponse<FamilyTaskSubmissionBean.CommentsBean>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public FamilyTaskSubmissionBean.CommentsBean analyseResult(String result) {
                        LogUtils.d("dbg comment result:" + result);
                        return JsonUtils.fromJson(result, FamilyTaskSubmissionBean.CommentsBean.class);
                    }

                    // The returned comment is converted to the feed's Comment type and appended to
                    // the row at item_position, which is then rebound to show it.
                    @Override
                    public void onSuccess(FamilyTaskSubmissionBean.CommentsBean commentBean) {
                        Comment comment = new Comment();
                        comment.setCommentid(commentBean.getId());
                        comment.setByName(commentBean.getCreated_by().getName());
                        comment.setcText(commentBean.getContent());
                        comment.setPeopleId(commentBean.getCreated_by().getId());
                        monentItemList.get(item_position).getCommentList().add(comment);
                        activityListAdapter.notifyItemChanged(item_position);

                    }
                });
    }
    private void commentPic(final int position, final int item_position, int comment_position) {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject params = new JsonObject();

        params.addProperty("batch_number", monentItemList.get(position).getBanchid());
        params.addProperty("comment_text", inputComment.getText().toString());
        if (comment_position >= 0) {
            if (monentItemList.get(item_position).getCommentList() != null && monentItemList.get(item_position).getCommentList().get(comment_position).getCommentid() > 0)
                params.addProperty("be_comment_from", monentItemList.get(item_position).getCommentList().get(comment_position).getCommentid());
        }
        LogUtils.d("dbg comment params:" + params.toString());
        HttpManager.post("/api/photocomment/post_comment/", params, this,
                new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
                    @Override
                    public CommentSucessData.CommentBean analyseResult(String result) {
                        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                        if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                            return JsonUtils.fromJson(jsonObject.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(CommentSucessData.CommentBean commentSucessData) {

                        if (commentSucessData != null) {
                            Comment comment = new Comment();
                            comment.setAvatar(commentSucessData.getAvatar());
                            comment.setBatchId(commentSucessData.getBatch_number());
                            comment.setById(commentSucessData.getComment_by_id());
                            comment.setByName(commentSucessData.getComment_by_name());
                            comment.setcDate(commentSucessData.getComment_date());
                            comment.setCommentid(commentSucessData.getId());
                            comment.setcText(commentSucessData.getComment_text());
                            comment.setFrom(commentSucessData.getComment_from());
                            comment.setHumanizeEn(commentSucessData.getHumanize_en());
                            comment.setHumanizeZh(commentSucessData.getHumanize_zh());
                            comment.setReply_to(commentSucessData.getReply_to());
                            monentItemList.get(item_position).getCommentList().add(comment);
                            activityListAdapter.notifyItemChanged(item_position);
                            EventBus.getDefault().post(new LessonRefreshEvent());
                        }

                    }
                });
    }

    /**
     * Shows a confirm popup at the bottom (gravity 80 is Gravity.BOTTOM). The delete button reads
     * isDeleteALL at tap time and deletes either the whole task or the comment given by id, row
     * position, comment index and batch id. Cancel and outside touches only dismiss.
     */
    private void showPopupDeleteCommnet(final long id, final long item_position, final long comment_position, final int banchid) {
        View deletepopupview = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);

        TextView delete = (TextView) deletepopupview.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) deletepopupview.findViewById(R.id.tv_cancel);
        deletePopupWindow = new PopupWindow(deletepopupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        // Outside touches dismiss the popup and let the touch continue.
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });

        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);

        // 0x000000 has alpha 0, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);//透明背景Drawable
        deletePopupWindow.setBackgroundDrawable(cd);
//设置PopupWindow位置
        deletePopupWindow.showAtLocation(deletepopupview, 80, 0, 0);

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

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after starting the request, without waiting for the
                // server.
                if (isDeleteALL) {
                    deleteTask();
                } else {
                    deleteComments(id, item_position, comment_position, banchid);
                }
                deletePopupWindow.dismiss();
            }
        });


    }

    /**
     * Sends a DELETE to the submission's comment endpoint with the comment id in a JSON body. On
     * status 1 it removes the comment at comment_position from the row and rebinds the row. The
     * long positions are cast to int for list access.
     */
    private void deleteComments(final long id, final long item_position, final long comment_position, int batchid) {
        String url = String.format("/api/familytask/submission/%1$d/comment/", batchid);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment", id);
        HttpManager.delete(url, jsonObject, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean status) {
                if (status) {
                    // Removal is by index, so the comment list must not have changed since the
                    // popup opened; the int cast picks remove(int) instead of remove(Object).
                    monentItemList.get((int) item_position).getCommentList().remove((int) comment_position);
                    activityListAdapter.notifyItemChanged((int) item_position);
                }
            }
        });
    }

    /**
     * Deletes the task by taskId. On status 1 it posts LessonRefreshEvent so other screens can
     * reload, then closes this screen.
     */
    private void deleteTask() {

        HttpManager.delete(String.format("/api/familytask/task/%1$d/", taskId), this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean status) {
                if (status) {
                    EventBus.getDefault().post(new LessonRefreshEvent());
                    finish();
                }
            }

        });
    }

    /**
     * Opens the full check-in list for the loaded task, passing kind and the selected date. It
     * does nothing before the task has loaded.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_select_obj:
                if (familyListResultsBean != null) {
                    Intent intent = new Intent(act, CheckFamilyTaskStudentActivity.class);
                    intent.putExtra("task_id", familyListResultsBean.getId());
                    intent.putExtra("kind", kind);
                    intent.putExtra("date", day);
                    startActivity(intent);
                }
                break;
        }
    }
}
