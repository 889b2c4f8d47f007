/*
 * Shows the submissions for one training-camp learning task as a paged feed. Each entry carries
 * text, media files, likes and comments, and the screen also has a filter spinner and sticky
 * headers that can summarize one day's records in a dialog. onBindFinish reads the mission and
 * camp ids, builds the views, fills the tag list and wires pull-to-refresh. getCamertemList
 * collects finish_list entries in cameraList and fetchActivityItemList collects activity records
 * in activityItemList; handler message 107 or handleData turns them into MonentItem rows in
 * tempItemList. sortActivityListByTime then replaces or appends monentItemList, the adapter's
 * backing list, according to isDoingRefresh. Likes and comments go to the server first and only
 * then patch the affected row.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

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
import android.view.Gravity;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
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
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionStatusBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.family_task.adapter.DetailFinishStudentAdapter;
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
import com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter.TrainCampMissionFinishDetailAdapter;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.TrainCampMissionFinishEvent;
import com.draralia.teacher.china.module.teacherdevelop.training_camp.myview.TrainCampRefreshEvent;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state sits in fields that the network callbacks, the main-thread handler and the adapter
 * click listeners all read and write. A change to one flag or counter in one path affects the
 * others; isDoingRefresh, pageCount and numTag are the central ones.
 */
public class TrainCampMissionFinishFragment extends BaseFragment {


    /**
     * Request code for the comments screen opened from a row's comment area. onActivityResult
     * matches it and copies the returned comment list onto the row whose batch id equals the
     * returned moment_id.
     */
    public static final int REQUEST_COMMENTS = 666;
    /**
     * Request code for the photo detail screen. It is opened when the ninth tile of an album entry
     * with more than nine photos is tapped, and its result may remove the row named by
     * edit_position.
     */
    public static final int REQUEST_EDIT_PHOTO = 12;

    /**
     * Cleared in onDestroy. newInstance builds its instance in a local variable of the same name,
     * which shadows this field.
     */
    public static TrainCampMissionFinishFragment fragment;
    /**
     * Checked before any voice playback on API 23 and up. If either permission is missing, a
     * request with code 1088 is made and the tap is abandoned, so the user has to tap again after
     * granting.
     */
    private String[] perms = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Sticky-header decoration built over the feed adapter. The adapter observer invalidates it
     * when items change or are inserted, so header positions follow the data, and the header touch
     * listener uses it to resolve which header was tapped.
     */
    private StickyRecyclerHeadersDecoration headersDecor;
    /**
     * Horizontal day selector, configured only when kind is 1.
     */
    @BindView(R.id.rv_task_all)
    RecyclerView rv_task_all;
    /**
     * Wraps the day selector; initView hides it when kind is 0.
     */
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    /**
     * Horizontal strip of students who have checked in, filled by getData with at most six
     * entries.
     */
    @BindView(R.id.rc_object)
    RecyclerView rcObject;
    /**
     * Header texts filled by initHead: the first ten characters of the creation time here, the
     * publisher line in ivTeacher, the completion count in ivMore and the description in
     * ivContent.
     */
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_teacher)
    TextView ivTeacher;
    @BindView(R.id.iv_more)
    TextView ivMore;
    @BindView(R.id.iv_content)
    TextView ivContent;
    /**
     * Filter spinner backed by mTagList. Selecting an entry makes the tag's id the current filter
     * and reloads from page 1.
     */
    @BindView(R.id.sp_record_tag)
    AppCompatSpinner sp_record_tag;
    /**
     * Main feed list. Its adapter reads monentItemList directly, so every change to that list must
     * be followed by an adapter notify call for the matching range.
     */
    @BindView(R.id.rv_activity_list)
    RecyclerView rvActivityList;
    /**
     * First of nine thumbnail slots, laid out as three rows of three, for the task header media.
     * initHead hides all of them and then shows as many as there are media items, up to nine.
     */
    @BindView(R.id.photo_one)
    RatioValueImageView photoOne;
    @BindView(R.id.photo_two)
    RatioValueImageView photoTwo;
    @BindView(R.id.photo_three)
    RatioValueImageView photoThree;
    /**
     * First row container, visible whenever at least two images or one non-audio item are shown.
     * The middle row appears from four images and the bottom row from seven.
     */
    @BindView(R.id.ll_activity_list_item_photo_container)
    LinearLayout llActivityListItemPhotoContainer;
    @BindView(R.id.photo_four)
    RatioValueImageView photoFour;
    @BindView(R.id.photo_five)
    RatioValueImageView photoFive;
    @BindView(R.id.photo_six)
    RatioValueImageView photoSix;
    @BindView(R.id.ll_activity_list_item_photo_container_middle)
    LinearLayout llActivityListItemPhotoContainerMiddle;
    @BindView(R.id.photo_seven)
    RatioValueImageView photoSeven;
    @BindView(R.id.photo_eight)
    RatioValueImageView photoEight;
    @BindView(R.id.photo_nine)
    RatioValueImageView photoNine;
    @BindView(R.id.ll_activity_list_item_photo_container_bottom)
    LinearLayout llActivityListItemPhotoContainerBottom;
    /**
     * Shows the task title in the header.
     */
    @BindView(R.id.text_activity_list_item_type)
    TextView textActivityListItemType;
    /**
     * Play overlay on the first slot. It is shown only in the single-item case, when FileUtil
     * reports that file as a video.
     */
    @BindView(R.id.img_video_play_one)
    ImageView imgVideoPlayOne;
    /**
     * Title bar. Its right icon opens the delete popup, but initView only installs it when
     * allow_delete is 1.
     */
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    /**
     * Pull-to-refresh container. Both gestures call getCamertemList, and each response finishes
     * the gesture that matches isDoingRefresh and re-enables the opposite gesture.
     */
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Submit button of the comment popup. It is rebound every time showPopupCommnet inflates a
     * fresh layout.
     */
    private TextView btn_submit;
    /**
     * Comment popup from the most recent showPopupCommnet call; its outside-touch handler
     * dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Comment input of the latest popup. showSoft and commentPic read it, so they assume a popup
     * has already been shown; before that it is null.
     */
    private EditText inputComment;
    /**
     * Voice indicator that is reset to the waiting icon on completion. releasePlayer sets it to
     * null, so any reset must happen before releasePlayer runs.
     */
    private TextView text_bg;
    /**
     * Voice row in the header. It is shown and given a click handler only when the single media
     * item is an .aac file.
     */
    @BindView(R.id.rl_content_voice)
    RelativeLayout rl_content_voice;
    /**
     * 播放语音
     */
    private MediaPlayer player;
    private CameryPhoto.PhotosBean photosBean;
    /**
     * Latest task detail response, replaced by every successful fetch that carries data. getData
     * and the click guards need it to be non-null.
     */
    private TrainCampMaterialsMissionStatusBean familyListResultsBean;
    /**
     * Rebuilt, together with its layout manager, every time getData succeeds.
     */
    private DetailFinishStudentAdapter selectStudentAdapter;
    /**
     * Checked-in students for rcObject. Each getData success clears it and refills it with at most
     * the first six entries of the response.
     */
    private List<CheckStudentPunchResponse.CheckinListBean> already_checkin_list = new ArrayList<>();
    /**
     * Delete confirmation popup from the latest showPopupDeleteCommnet call.
     */
    private PopupWindow deletePopupWindow;
    /**
     * initView adds the title bar delete icon only when this equals 1.
     */
    private int allow_delete = -1;
    /**
     * Active filter id taken from the tag list. -2 loads both sources, -1 loads only the task
     * detail list, and any other value loads only the activity endpoint for that type. It starts
     * at -2, which matches the first tag from getTagData.
     */
    private int currentSelectedActivityType = -2;
    /**
     * Handler codes. START_REFRESH shows the loading dialog and END_REFRESH dismisses it; every
     * merge round sends END_REFRESH right after 107.
     */
    private final static int START_REFRESH = 1001;
    private final static int END_REFRESH = 1002;
    /**
     * Page size sent to the activity endpoint both as a query parameter and as a body field.
     */
    private final int pageSize = 10;
    /**
     * Id of the last activity item received, sent as current_id on the next request while it is
     * positive. Every full reload resets it to -1.
     */
    private long lastActivityItemId = -1;
    /**
     * Server-side count copied from the activity response; reset to -1 on reload.
     */
    private int totalActivityItemCount = -1;
    /**
     * 1-based page number shared by both endpoints. Reloads reset it to 1 and load-more paths
     * increment it before fetching, so in -2 mode both sources request the same page number.
     */
    private int pageCount = 1;
    /**
     * In -2 mode it counts activity responses plus failures of either request. When it reaches 2,
     * message 107 merges the round. Message 107 and handleData both reset it to 0.
     */
    private int numTag = 0;
    /**
     * Rows the adapter renders. sortActivityListByTime replaces it on a refresh and appends to it
     * otherwise.
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();//显示了数据的列表
    /**
     * Rows converted from the latest response or responses, waiting to be merged. Each task detail
     * success clears it, and so does an activity success during a refresh.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();//临时存储的MonentItem
    /**
     * Filter entries shown by the spinner; each carries the activity type id used as the filter.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Raw activity records of the current round, converted by handleData or message 107 and then
     * cleared.
     */
    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();//活动列表
    /**
     * Created at field initialisation and holding monentItemList by reference, so every merge or
     * removal on that list is what the adapter shows.
     */
    private TrainCampMissionFinishDetailAdapter activityListAdapter = new TrainCampMissionFinishDetailAdapter(monentItemList, act);//活动列表的适配器
    /**
     * finish_list entries of the current response. Message 107 converts them into rows and then
     * clears them.
     */
    private ArrayList<TrainCampMaterialsMissionStatusBean.DataBean.FinishListBean> cameraList = new ArrayList<>();//照片列表
    /**
     * Reset to -1 together with the other paging state.
     */
    private int lastCameraId = -1;
    /**
     * True while a full reload runs. It decides whether merged rows replace or append, which
     * refresh gesture is finished, and whether an activity success discards pending rows. Each
     * merge clears it.
     */
    private boolean isDoingRefresh = false;//当次刷新数据
    private boolean scrollDown = false;//判断时向下滚动还是向上滚动
    /**
     * Class received through getClassData and passed to the adapter and to the album and detail
     * screens. It stays null until such an event arrives.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Whether more pages may exist. The activity response sets it from its next field, and message
     * 107 sets it from whether either raw list had entries. The drag listener only loads more
     * while it is true.
     */
    private boolean hasNext = false;//是否还有更多分页数据
    /**
     * Set when the task detail request starts and cleared on completion or failure. The drag
     * listener skips load-more while it is set.
     */
    private boolean isGetingCanmeraData = false;//正在获取数据
    /**
     * Same role as the flag above, for the activity request.
     */
    private boolean isGetingActivityData = false;
    /**
     * Tag that the spinner currently has selected; getTagData and transformTagList reset it to the
     * first entry.
     */
    private RecordTag mCurrentRecordTag;
    /**
     * Spinner adapter over mTagList. getTagData and transformTagList refill that list in place and
     * then notify this adapter.
     */
    private RecordTagAdapter tagTypeAdapter = new RecordTagAdapter(mTagList);
    /**
     * ButterKnife binding created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Storage and camera permissions kept alongside perms.
     */
    private String[] perms_media = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,};
    /**
     * Display pattern with minute precision. A SimpleDateFormat instance is not thread-safe, so
     * each one should be used from a single thread.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");//时间显示格式
    /**
     * Pattern with a literal T and Z; parsePicTime builds its own instances of the same pattern.
     */
    private SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");//时间显示格式
    /**
     * Task id put into the delete URL by deleteTask.
     */
    private int taskId = 0;
    /**
     * Mode switch. With 1, the day selector is shown, getData sends the chosen day and initHead
     * uses per-day counts; with 0, the selector is hidden and overall counts are used.
     */
    private int kind = 0;
    /**
     * Adapter of the day selector, created only when kind is not 0.
     */
    private SelectDayAdapter selectDayAdapter;
    /**
     * Date of the last tapped day; getData sends it as date when kind is 1.
     */
    private String day;
    /**
     * Days shown in the selector. initHead takes its count from the entry whose choose_ornot is
     * set.
     */
    private List<FamilyListResultsBean.DaysStatusBean> daysStatusBeanList = new ArrayList<>();

    /**
     * Decides what the delete popup's confirm does: true deletes the whole task, false deletes one
     * comment. The title bar icon sets it to true before opening the popup.
     */
    private boolean isDeleteALL = true;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the ids
     * arrive through the arguments set by newInstance.
     */
    public TrainCampMissionFinishFragment() {

    }

    /**
     * Puts the mission id under "id" and the camp id under "trainCampId"; onBindFinish reads both
     * back with a default of 0. For example, newInstance(15, 3) leads to task detail requests with
     * id=15 and training_camp=3.
     */
    public static TrainCampMissionFinishFragment newInstance(int id, int trainCampId) {
        TrainCampMissionFinishFragment fragment = new TrainCampMissionFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("trainCampId", trainCampId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reset to -1 on pause, on destroy and when a clip finishes.
     */
    private int lastClickVoicePosition = -1;
    /**
     * Sent as training_camp with every task detail request.
     */
    private int trainCampId = 0;
    /**
     * Sent as id with every task detail request.
     */
    private int missionId = 0;

    /**
     * Runs once views are bound. With no arguments it returns early and nothing loads. initView
     * runs before getTagData, so the first fetch and all list wiring exist before the spinner's
     * tags are filled; initListener then attaches the refresh gestures.
     */
    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        missionId = bundle.getInt("id", 0);
        trainCampId = bundle.getInt("trainCampId", 0);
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
     * Stops and releases any voice player and clears the clicked position, so audio does not keep
     * playing once the fragment leaves the screen.
     */
    @Override
    public void onPause() {
        releasePlayer();
        lastClickVoicePosition = -1;
        if (text_bg != null)
            text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
        super.onPause();
    }


    /**
     * Installs a new horizontal layout manager and a new adapter over already_checkin_list each
     * time it runs. Nested scrolling is turned off for this strip. The item click guard returns
     * when no task data is loaded.
     */
    private void initStudentRecyclerView() {
        LinearLayoutManager linear = new LinearLayoutManager(act);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcObject.setLayoutManager(linear);
        rcObject.setNestedScrollingEnabled(false);
        selectStudentAdapter = new DetailFinishStudentAdapter(R.layout.detail_finish_student, already_checkin_list, act);
        selectStudentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (familyListResultsBean == null) {
                    return;
                }


            }
        });
        rcObject.setAdapter(selectStudentAdapter);
    }


    /**
     * Requests check-in status using the learning task id from familyListResultsBean, so a task
     * detail fetch must have succeeded first. When kind is 1 the chosen day is added as date. The
     * success path rebuilds the student strip.
     */
    private void getData() {
        String url = ConstantValues.API_HOST + String.format("/api/familytask/task/%1$d/status/", familyListResultsBean.getData().getLearning_task_id());
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // Only the per-day mode filters by date; in mode 0 the request carries no parameters.
        if (kind == 1) {
            arrayMap.put("date", day);
        }
        HttpManager.get(url, arrayMap, this, new HttpManager.OnResponse<CheckStudentPunchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String message, String data) {
                super.onFailed(code, message, data);
            }

            @Override
            public CheckStudentPunchResponse analyseResult(String data) {
                // Gson mapping of the raw body through JsonUtils; the parsed object is passed on
                // to onSuccess.
                return JsonUtils.fromJson(data, CheckStudentPunchResponse.class);
            }

            @Override
            public void onSuccess(CheckStudentPunchResponse checkStudentPunchResponse) {
                // The list is cleared before refilling, so a null response leaves the strip empty
                // instead of showing the previous students.
                already_checkin_list.clear();
                if (checkStudentPunchResponse != null) {
                    if (checkStudentPunchResponse.getAlready_checkin_list().size() > 0) {
                        for (CheckStudentPunchResponse.CheckinListBean checkinListBean : checkStudentPunchResponse.getAlready_checkin_list()) {
                            // Caps the strip at six students. With nine checked in, the first six
                            // in response order are kept and the loop breaks at the seventh.
                            if (already_checkin_list.size() < 6) {
                                already_checkin_list.add(checkinListBean);
                            } else {
                                break;
                            }
                        }
                    }
                }
                //已签到的学生
                initStudentRecyclerView();
            }
        });
    }


    /**
     * 开始播放
     */
    private void startPlay(String voiceUrl, MediaPlayer.OnPreparedListener listener) throws IOException {
        // Releasing first means only one player exists at a time. The loading dialog stays up
        // until errorListener dismisses it on failure; on success, dismissing it is left to the
        // listener the caller passes in.
        releasePlayer();//每次播放都要释放MediaPlayer
        //语音下载未完成提示
        showLoadDialog();
        player = new MediaPlayer();
        // setDataSource can throw IOException, which reaches the caller after the dialog is
        // already showing.
        player.setDataSource(voiceUrl);
        player.prepareAsync();// 异步准备
        player.setOnPreparedListener(listener);
        player.setOnErrorListener(errorListener);//语音加载失败
        player.setOnCompletionListener(completionListener);//监听播放完成
    }

    /**
     * 释放MediaPlayer
     */
    private void releasePlayer() {
        // text_bg is cleared first, so callers that want to reset the indicator must do so before
        // calling this. stop and reset each sit in their own try block, so a player in a state
        // that rejects stop still gets reset and released. Setting the field to null lets the next
        // call see that no player exists.
        text_bg = null;
        if (player != null) {
            //停止播放
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            //重置状态
            try {
                player.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }

    }

    /**
     * 语音加载失败
     */
    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Dismisses the dialog shown by startPlay, reports the failure and frees the player.
            // Returning true tells MediaPlayer the error is handled, so the completion listener is
            // not called as well.
            cancelLoadDialog();
            showToast(R.string.voice_load_failed);
            mp.reset();//重置为初始状态
            mp.release();//释放播放器资源
            return true;//返回true，表示方法被处理
        }
    };

    /**
     * 监听播放完成
     */
    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Puts the indicator back to the waiting icon and clears the clicked position, so the
            // next tap starts a fresh playback.
            if (text_bg != null) {
                text_bg.setVisibility(View.VISIBLE);
                text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
            }
            lastClickVoicePosition = -1;
            //播放完成后，需要重新reset资源，不然会弹出“MediaPlayer went away with unhandled events” Exception
            mp.reset();//重置为初始状态
            mp.release();//释放播放器资源
        }
    };
    /**
     * Handler bound to the looper of the thread that creates the fragment. 1010 and 1009 detach
     * and attach the sticky-header touch listener, START_REFRESH and END_REFRESH show and hide the
     * loading dialog, 1007 restarts loading for the current filter, and 107 converts cameraList
     * into rows and merges them.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1010:
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
                case 1009:
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
                case START_REFRESH:
                    // run is called directly, so showLoadDialog executes on this handler's thread
                    // and no new thread is started.
                    new UIShowThread().run();
                    break;
                case END_REFRESH:
                    cancelLoadDialog();

                    break;

                case 1007:
                    // Same reload as the spinner and the refresh event: reset paging, then fetch
                    // the sources that the current filter needs. onActivityResult sends this code
                    // when a returned intent asks for a refresh.
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                    } else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    } else {
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                    break;
                case 107:
                    // Each finish_list entry becomes a row of type 6. The create time becomes the
                    // date, and each comment keeps its id, name and content. Likes become a praise
                    // list that holds names only, and every file url serves as both thumbnail and
                    // full photo. For example, an entry with two files and one like gives a row
                    // with two photos and a one-name praise list.
                    for (TrainCampMaterialsMissionStatusBean.DataBean.FinishListBean bean : cameraList) {
                        MonentItem monentItem = new MonentItem();
                        monentItem.setType(6);
                        monentItem.setDate(bean.getCreate_time());
                        ArrayList<Comment> comments = new ArrayList<>();
                        for (TrainCampMaterialsMissionStatusBean.DataBean.FinishListBean.CommentsBean commentsBean : bean.getComments()) {
                            Comment comment = new Comment();
                            comment.setCommentid(commentsBean.getComment_id());
                            comment.setByName(commentsBean.getNameX());
                            comment.setcText(commentsBean.getContentX());
                            comments.add(comment);
                        }
                        monentItem.setCommentList(comments);
                        monentItem.setBanchid(bean.getId());
                        // Stored as 1 or 0 so the like click handler can choose between liking and
                        // unliking.
                        monentItem.setIs_praised(bean.isLike_or_not() ? 1 : 0);

                        ArrayList<CameryPhoto.PhotosBean.PraiseListBean> list = new ArrayList<>();
                        for (String praiseListBean : bean.getLikes()) {
                            CameryPhoto.PhotosBean.PraiseListBean listBean = new CameryPhoto.PhotosBean.PraiseListBean();
                            listBean.setName(praiseListBean);
                            list.add(listBean);
                        }
                        monentItem.setPraise_list(list);

                        // can_delete_submit maps to can_edit as 1 or 0 for the adapter.
                        monentItem.setCan_edit(bean.isCan_delete_submit() ? 1 : 0);

                        List<MonentItem.MonentPhoto> photos = new ArrayList<>();
                        if (bean.getFiles() != null && bean.getFiles().size() > 0) {
                            for (TrainCampMaterialsMissionStatusBean.DataBean.FinishListBean.FilesBeanX bean1 : bean.getFiles()) {
                                MonentItem.MonentPhoto monentItem2 = new MonentItem.MonentPhoto();
                                monentItem2.setThumb(bean1.getFile_url());
                                monentItem2.setPhoto(bean1.getFile_url());
                                monentItem2.setPhotoId(bean1.getFile_id());
                                photos.add(monentItem2);
                            }
                        }

                        // Submission text, submitter name and avatar are shown on the row; photos
                        // are attached last.
                        monentItem.setComments(bean.getContent());
                        monentItem.setStudent_name(bean.getName());
                        monentItem.setStudent_avatar(bean.getAvatar());
                        monentItem.setMonentPhotos(photos);
                        tempItemList.add(monentItem);
                    }
                    // The merge runs before the raw lists are cleared and before isDoingRefresh is
                    // reset, because sortActivityListByTime reads that flag to choose between
                    // replacing and appending.
                    sortActivityListByTime();
                    // More pages are assumed while either raw list had entries in this round. For
                    // example, a page that returns no finish entries and no activity items sets
                    // hasNext false and stops the drag loader.
                    if (cameraList.size() <= 0 && activityItemList.size() <= 0) {
                        hasNext = false;
                    } else {
                        hasNext = true;
                    }
                    // Emptying the raw lists keeps the next page from converting the same entries
                    // again.
                    activityItemList.clear();
                    cameraList.clear();
                    isDoingRefresh = false;
                    // Ends the round: the next refresh starts counting responses from zero again.
                    numTag = 0;

                    break;
            }
        }
    };

    /**
     * Fills the header from a FamilyListResultsBean with the publisher name, title, description,
     * the date part of created_time, and either per-day or overall completion counts. All nine
     * slots and three rows are hidden first, so a smaller media set never leaves older images
     * visible. realCount then decides which slots to show.
     */
    protected void initHead(FamilyListResultsBean familyListResultsBean) {
        final List<FamilTaskMediaBean> uploaded_photos = familyListResultsBean.getMedias();
        ivTeacher.setText(String.format(getResources().getString(R.string.family_task_publish), familyListResultsBean.getCreated_by().getName()));
        textActivityListItemType.setText(familyListResultsBean.getTitle());
        ivContent.setText(familyListResultsBean.getDescription());
        // substring(0, 10) keeps the yyyy-MM-dd part and needs at least ten characters.
        ivTime.setText(familyListResultsBean.getCreated_time().substring(0, 10));
        if (kind == 1) {
            // If several days are marked as chosen, the last match wins, because each one
            // overwrites the text.
            for (FamilyListResultsBean.DaysStatusBean daysStatusBean : daysStatusBeanList) {
                if (daysStatusBean.isChoose_ornot()) {
                    ivMore.setText(String.format(act.getResources().getString(R.string.family_task_student_count), String.valueOf(daysStatusBean.getComplete_num()), String.valueOf(daysStatusBean.getTotal_num())));
                }
            }
        } else {
            // Outside per-day mode the count shows total submissions against total students.
            ivMore.setText(String.format(act.getResources().getString(R.string.family_task_student_count), String.valueOf(familyListResultsBean.getTotal_submission()), String.valueOf(familyListResultsBean.getTotal_student())));
        }
        photoOne.setVisibility(View.GONE);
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
        // Caps at nine: twelve media items give realCount 9, three give 3.
        int realCount = uploaded_photos.size() > 8 ? 9 : uploaded_photos.size();
        switch (realCount) {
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

                // Only the nine-image case applies these options (full disk caching, a
                // placeholder, fitCenter); the other cases load with Glide defaults.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_placeholder)
                        .fitCenter();
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .apply(options)
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .apply(options)
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .apply(options)
                        .into(photoThree);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .apply(options)
                        .into(photoFour);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .apply(options)
                        .into(photoFive);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .apply(options)
                        .into(photoSix);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(6).getThumbnail())
                        .apply(options)
                        .into(photoSeven);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(7).getThumbnail())
                        .apply(options)
                        .into(photoEight);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(8).getThumbnail())
                        .apply(options)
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
            // Eight images fill the first two rows and two slots of the bottom row; the ninth slot
            // stays hidden.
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
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .into(photoSix);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(6).getThumbnail())
                        .into(photoSeven);
                Glide.with(act).asBitmap()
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
            // Seven images: the seventh is the only visible slot in the bottom row.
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
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .into(photoSix);
                Glide.with(act).asBitmap()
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
            // Six images fill exactly the first two rows, so the bottom row stays hidden.
            case 6:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                photoSix.setVisibility(View.VISIBLE);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(5).getThumbnail())
                        .into(photoSix);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                setClick(photoSix, 5, 5);
                break;
            case 5:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                photoFive.setVisibility(View.VISIBLE);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(4).getThumbnail())
                        .into(photoFive);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                setClick(photoFive, 4, 4);
                break;
            // Four images: the fourth goes into the first slot of the middle row, and that row's
            // other two slots stay hidden.
            case 4:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                llActivityListItemPhotoContainerMiddle.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                photoFour.setVisibility(View.VISIBLE);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(3).getThumbnail())
                        .into(photoFour);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);
                setClick(photoFour, 3, 3);
                break;
            // Three images fill the first row only.
            case 3:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                photoThree.setVisibility(View.VISIBLE);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(2).getThumbnail())
                        .into(photoThree);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                setClick(photoThree, 2, 2);

                break;
            // Two images use the first two slots of the first row.
            case 2:
                llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                photoOne.setVisibility(View.VISIBLE);
                photoTwo.setVisibility(View.VISIBLE);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(0).getThumbnail())
                        .into(photoOne);
                Glide.with(act).asBitmap()
                        .load(uploaded_photos.get(1).getThumbnail())
                        .into(photoTwo);
                setClick(photoOne, 0, 0);
                setClick(photoTwo, 1, 1);
                break;
            // A single item is either a voice clip, recognised only by a non-empty url that ends
            // in .aac, or an image or video shown in the first slot.
            case 1:
                //音频文件
                if (!TextUtils.isEmpty(uploaded_photos.get(0).getFile_url())
                        && uploaded_photos.get(0).getFile_url().endsWith(".aac")) {
                    rl_content_voice.setVisibility(View.VISIBLE);
                    rl_content_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On API 23 and up, a missing record-audio or storage permission
                            // triggers a request with code 1088 and the tap is abandoned.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (!PermissionUtils
                                        .hasPermission(perms, act)) {
                                    PermissionUtils
                                            .requestEachRxPermission(
                                                    perms,
                                                    act, 1088);
                                    return;
                                }
                            }
                            if (text_bg != null) {
                                text_bg.setVisibility(View.VISIBLE);
                                text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
                            }
                            TextView imageView = (TextView) v.findViewById(R.id.text_bg);
                            RecordingItem item = new RecordingItem();
                            // A one-element array lets the anonymous listeners both read the
                            // player and set it to null, because captured locals must be
                            // effectively final. This player is released once prepared; it only
                            // supplies getDuration for the RecordingItem handed to
                            // PlaybackDialogFragment.
                            MediaPlayer[] mPlayer = {new MediaPlayer()};
                            try {
                                mPlayer[0].setDataSource(uploaded_photos.get(0).getFile_url());
                                mPlayer[0].setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        mp.release();
                                        mPlayer[0] = null;
                                        return true;
                                    }
                                });
                                mPlayer[0].prepareAsync();
                                mPlayer[0].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        item.setFilePath(uploaded_photos.get(0).getFile_url());
                                        item.setLength(mp.getDuration());
                                        PlaybackDialogFragment fragment = PlaybackDialogFragment
                                                .newInstance(item);
                                        fragment
                                                .show(getChildFragmentManager(), PlaybackDialogFragment.class.getSimpleName());
                                        // The probe player is stopped, reset and released right
                                        // after the dialog is shown. The null check covers the
                                        // case where the error listener has already released it.
                                        if (mPlayer[0] != null) {
                                            //停止播放
                                            try {
                                                mPlayer[0].stop();
                                            } catch (IllegalStateException e) {
                                                e.printStackTrace();
                                            }
                                            //重置状态
                                            try {
                                                mPlayer[0].reset();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            mPlayer[0].release();
                                            mPlayer[0] = null;
                                        }
                                    }
                                });

                            } catch (IOException e) {
                                // If setDataSource fails, the probe player is released and no
                                // dialog appears.
                                e.printStackTrace();
                                mPlayer[0].release();
                                mPlayer[0] = null;
                            }

                        }
                    });
                } else {
                    // Non-audio single item: the first row and slot are shown, plus the play
                    // overlay when FileUtil.isVideo recognises the url.
                    llActivityListItemPhotoContainer.setVisibility(View.VISIBLE);
                    photoOne.setVisibility(View.VISIBLE);
                    if (FileUtil.isVideo(uploaded_photos.get(0).getFile_url())) {
                        imgVideoPlayOne.setVisibility(View.VISIBLE);
                    }
                    Glide.with(act).asBitmap()
                            .load(uploaded_photos.get(0).getThumbnail())
                            .into(photoOne);
                    setClick(photoOne, 0, 0);
                }
                break;
        }

    }


    private void setClick(ImageView image, int position, int position1) {
    }


    /**
     * Configures the day selector, the title bar, the filter spinner, the feed list, sticky-header
     * handling and every adapter click callback, and starts the first load.
     */
    protected void initView() {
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
                    // Tapping a day stores its date and reloads page 1 of the task detail list.
                    // Unlike resetLocalActivityRecordStatus, it leaves lastActivityItemId and the
                    // raw lists as they are.
                    day = daysStatusBeanList.get(position).getDate();
                    isDoingRefresh = true;
                    pageCount = 1;
                    getCamertemList();
                }
            });
        }
        if (allow_delete == 1) {
            titleBar.setRightIconResource(R.drawable.ic_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDeleteALL = true;
                    // Because isDeleteALL is true, the popup's confirm deletes the task, and the
                    // id arguments passed here are not read on that path.
                    showPopupDeleteCommnet(1, 1, 1, 1);
                }
            });
        }
        //活动类型: -2 全部, -1 照片, 0 饮食, 1 睡眠, 2 如厕, 3 用药
        sp_record_tag.setAdapter(tagTypeAdapter);
        sp_record_tag.setSelection(0);
        // Ignored while mTagList is empty. Otherwise the selected tag's id becomes the filter and
        // paging is reset before fetching, so the new filter starts at page 1. For example,
        // selecting the third tag (id 0) fetches only activity records of type 0.
        sp_record_tag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(position);
                    currentSelectedActivityType = mCurrentRecordTag.getId();
                    //重置数据库请求和分页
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
                // Falls back to the first tag without reloading anything.
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(0);
                }
            }
        });
        // Initial load. With the default filter -2, only the task detail request starts and the
        // loading dialog is shown, whereas the other reload paths also fetch activity records in
        // that mode.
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
        // Vertical feed with nested scrolling turned off.
        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvActivityList.setNestedScrollingEnabled(false);
        rvActivityList.setAdapter(activityListAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        // The decoration caches header positions, so they are invalidated on full changes and on
        // inserts. Removals and single-item changes do not reach these overrides.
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
        // Created here, but attached to the list only when message 1009 is handled; message 1010
        // detaches it.
        touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);

        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
                // A header at position 0 is replaced by the first visible row, so the dialog
                // reports on the day of the row at the top of the screen. The day key is the first
                // ten characters of that row's date, and every row whose date contains that key
                // contributes.
                final LinearLayoutManager lm = (LinearLayoutManager) (rvActivityList.getLayoutManager());
                int firstPosition = lm.findFirstVisibleItemPosition();

                int true_position;
                if (position == 0) {
                    true_position = firstPosition;
                } else {
                    true_position = position;
                }
                DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                builder.setTitle(getResources().getString(R.string.txt_infant_report));
                String time = monentItemList.get(true_position).getDate().substring(0, 10);

                long totalSleep = 0;

                StringBuffer napSb = new StringBuffer();
                StringBuffer pottySb = new StringBuffer();
                StringBuffer foodSb = new StringBuffer();
                StringBuffer pottyLastSb = new StringBuffer();

                // Taken from the first sleep row in list order whose end time has at least 16
                // characters; substring(11, 16) picks HH:mm out of a yyyy-MM-ddTHH:mm timestamp.
                String lastWakeTime = null;
                boolean isFirstSleep = true;
                int pottyTypeCount = 0;

                boolean isFirstPotty = true;
                boolean hasFood = false;
                boolean hasNap = false;
                boolean hasPotty = false;
                int accidentCount = 0;
                int diaperTypeCount = 0;
                int diaperTypeBM = 0;
                int diaperTypeWet = 0;
                int diaperTypePee = 0;
                int pottyTypePee = 0;
                int pottyTypeBM = 0;
                int accidentTypePee = 0;
                int accidentTypeBM = 0;
                Iterator<MonentItem> iter = monentItemList.iterator();
                while (iter.hasNext()) {
                    MonentItem monentItemItem = iter.next();
                    // contains(time) matches any row whose date text includes the yyyy-MM-dd key,
                    // whatever its time part.
                    if (monentItemItem.getDate().contains(time)) {
                        switch (monentItemItem.getType()) {
                            //吃奶
                            case 0:
                                hasFood = true;
                                // Amount type 0 writes the time, the food label and one of four
                                // amount levels (0 to 3). Any other amount type writes the bottle
                                // amount cut at its first dot plus ml, so 120.00 becomes 120ml;
                                // that amount must contain a dot.
                                if (monentItemItem.getAmountType() == 0) {
                                    foodSb.append(monentItemItem.getDate().substring(11, 16));
                                    foodSb.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                    switch (monentItemItem.getFoodAmount()) {
                                        case 0:
                                            foodSb.append(getString(R.string.txt_infant_food_choice_all));
                                            foodSb.append("\n");
                                            break;
                                        case 1:
                                            foodSb.append(getString(R.string.txt_infant_food_choice_most));
                                            foodSb.append("\n");
                                            break;
                                        case 2:
                                            foodSb.append(getString(R.string.txt_infant_food_choice_some));
                                            foodSb.append("\n");
                                            break;
                                        case 3:
                                            foodSb.append(getString(R.string.txt_infant_food_choice_none));
                                            foodSb.append("\n");
                                            break;
                                    }
                                } else {
                                    foodSb.append(monentItemItem.getDate().substring(11, 16));
                                    foodSb.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                    foodSb.append(monentItemItem.getBottleAmount().substring(0,
                                            monentItemItem.getBottleAmount().indexOf("."))
                                            + "ml");
                                    foodSb.append("\n");
                                }
                                break;
                            //睡觉
                            case 1:
                                hasNap = true;
                                String begin = monentItemItem.getDate();
                                String end = monentItemItem.getEndTime();
                                if (isFirstSleep) {
                                    if (end != null && end.length() >= 16) {
                                        lastWakeTime = end.substring(11, 16);
                                        isFirstSleep = false;
                                    }
                                }
                                // Both timestamps have T replaced by a space and are cut to minute
                                // precision before DateUtil.compareDate. The differences are
                                // summed into totalSleep, which is treated as milliseconds below.
                                if (begin != null && end != null && end.length() >= 16) {
                                    begin = begin.replace("T", " ").substring(0, 16);
                                    end = end.replace("T", " ").substring(0, 16);
                                    totalSleep = totalSleep + DateUtil.compareDate(begin, end);
                                }
                                break;
                            //如厕
                            case 2:
                                hasPotty = true;
                                // pottySb is recreated for every potty row, so only what is
                                // appended after the loop is kept. The dialog title switches to
                                // the potty header title.
                                pottySb = new StringBuffer();
                                builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));
                                // Only the first potty row in list order builds the "last" line.
                                // Stub codes 0 to 4 map to wet, BM, dry, pee and accident labels
                                // joined by commas, and the trailing comma is cut via lastIndexOf,
                                // so stubs [0, 1] give "wet,BM". Without stubs the generic diaper
                                // label is used instead. All three potty types build the same
                                // text.
                                if (isFirstPotty) {
                                    StringBuffer lLast = new StringBuffer();
                                    switch (monentItemItem.getPottyType()) {
                                        case 0:
                                            for (Integer i : monentItemItem.getPottyStubList()) {
                                                if (i == 0) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    lLast.append(",");
                                                } else if (i == 1) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    lLast.append(",");
                                                } else if (i == 2) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    lLast.append(",");
                                                } else if (i == 3) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    lLast.append(",");
                                                } else if (i == 4) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    lLast.append(",");
                                                }
                                            }
                                            if (lLast.toString() != null && !lLast.toString().equals("")) {
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_report_last));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(lLast.toString().substring(0,
                                                        lLast.lastIndexOf(",")));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(monentItemItem.getDate().substring(11, 16));
                                            } else {
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_report_last));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(monentItemItem.getDate().substring(11, 16));
                                            }
                                            break;
                                        case 1:
                                            for (Integer i : monentItemItem.getPottyStubList()) {
                                                if (i == 0) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    lLast.append(",");
                                                } else if (i == 1) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    lLast.append(",");
                                                } else if (i == 2) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    lLast.append(",");
                                                } else if (i == 3) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    lLast.append(",");
                                                } else if (i == 4) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    lLast.append(",");
                                                }

                                            }
                                            if (lLast.toString() != null && !lLast.toString().equals("")) {
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_report_last));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(lLast.toString().substring(0,
                                                        lLast.lastIndexOf(",")));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(monentItemItem.getDate().substring(11, 16));
                                            } else {
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_report_last));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(monentItemItem.getDate().substring(11, 16));
                                            }
                                            break;
                                        case 2:
                                            for (Integer i : monentItemItem.getPottyStubList()) {
                                                if (i == 0) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                    lLast.append(",");
                                                } else if (i == 1) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                    lLast.append(",");
                                                } else if (i == 2) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                    lLast.append(",");
                                                } else if (i == 3) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                    lLast.append(",");
                                                } else if (i == 4) {
                                                    lLast.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                    lLast.append(",");
                                                }
                                            }
                                            if (lLast.toString() != null && !lLast.toString().equals("")) {
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_report_last));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(lLast.toString().substring(0,
                                                        lLast.lastIndexOf(",")));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(monentItemItem.getDate().substring(11, 16));
                                            } else {
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_report_last));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                pottyLastSb.append("'");
                                                pottyLastSb.append(monentItemItem.getDate().substring(11, 16));
                                            }
                                            break;
                                    }
                                    isFirstPotty = false;
                                }
                                // Type 0 counts diaper rows, with stub 0 counted as wet, 1 as BM
                                // and 3 as pee. Types 1 and 2 count their rows, with stubs 3 and 1
                                // counted as pee and BM. For example, diaper rows with stubs [0]
                                // and [0, 1] give diaperTypeCount 2, wet 2 and BM 1.
                                switch (monentItemItem.getPottyType()) {
                                    case 0:
                                        diaperTypeCount = diaperTypeCount + 1;
                                        for (Integer i : monentItemItem.getPottyStubList()) {
                                            if (i == 0) {
                                                diaperTypeWet = diaperTypeWet + 1;
                                            }
                                            if (1 == i) {
                                                diaperTypeBM = diaperTypeBM + 1;
                                            }
                                            if (3 == i) {
                                                diaperTypePee = diaperTypePee + 1;
                                            }
                                        }
                                        break;
                                    case 1:
                                        pottyTypeCount = pottyTypeCount + 1;
                                        for (Integer i : monentItemItem.getPottyStubList()) {
                                            if (3 == i) {
                                                pottyTypePee = pottyTypePee + 1;
                                            }
                                            if (1 == i) {
                                                pottyTypeBM = pottyTypeBM + 1;
                                            }
                                        }
                                        break;
                                    case 2:
                                        accidentCount = accidentCount + 1;
                                        for (Integer i : monentItemItem.getPottyStubList()) {
                                            if (3 == i) {
                                                accidentTypePee = accidentTypePee + 1;
                                            }
                                            if (1 == i) {
                                                accidentTypeBM = accidentTypeBM + 1;
                                            }
                                        }
                                        break;
                                }
                                break;

                        }
                    }
                }
                // Splits milliseconds into hours and leftover minutes. For example, 5,400,000 ms
                // gives hour 1 and minute 90 - 60 = 30.
                long hour = totalSleep / (1000 * 60 * 60);
                long minute = totalSleep / (1000 * 60) - hour * 60;
                // No dialog appears when the chosen day has no food, sleep or potty rows.
                if (!hasFood && !hasNap && !hasPotty) {
                    return;
                }

                if (hasFood) {
                    builder.setFoodMessage(foodSb.toString());
                }

                // The sleep text needs both a sleep row and a known last wake time.
                if (hasNap && lastWakeTime != null) {
                    builder.setNapMessage(napSb.append(getString(R.string.txt_infant_total))
                            .append(String.valueOf(hour))
                            .append(getResources().getString(R.string.txt_infant_report_hour))
                            .append(String.valueOf(minute))
                            .append(getResources().getString(R.string.txt_infant_report_min))
                            .append("\n")
                            .append(getResources().getString(R.string.txt_infant_report_lastwakeup))
                            .append(String.valueOf(lastWakeTime))
                            .toString());
                }
                if (hasPotty) {
                    // The diaper line lists wet and BM counts when either one is positive.
                    // Otherwise, if diaper rows exist, it lists the pee count. Each count is
                    // followed by the total label and the type label, and the line ends with a
                    // newline.
                    if ((diaperTypeCount > 0) && (diaperTypeBM > 0 || diaperTypeWet > 0)) {
                        pottySb.append(getResources().getString(R.string.txt_infant_toilet_diaper)
                                + ":");
                        if (diaperTypeWet > 0) {
                            pottySb.append(String.valueOf(diaperTypeWet));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                            if (diaperTypeBM > 0) {
                                pottySb.append(",");
                            }
                        }
                        if (diaperTypeBM > 0) {
                            pottySb.append(String.valueOf(diaperTypeBM));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottySb.append("\n");
                        } else {
                            pottySb.append("\n");
                        }
                    } else if ((diaperTypeCount > 0) && (diaperTypeBM <= 0 && diaperTypeWet <= 0)) {
                        pottySb.append(getResources().getString(R.string.txt_infant_toilet_diaper)
                                + ":");
                        if (diaperTypePee > 0) {
                            pottySb.append(String.valueOf(diaperTypePee));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if (diaperTypeWet > 0) {
                                pottySb.append(",");
                            }
                        }
                        if (diaperTypeWet > 0) {
                            pottySb.append(String.valueOf(diaperTypeWet));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append("   ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                            pottySb.append("\n");
                        } else {
                            pottySb.append("\n");
                        }
                    }
                    // The potty and accident lines appear only when their type had rows with pee
                    // or BM stubs, and they use the same count-and-label layout.
                    if ((pottyTypeCount > 0) && (pottyTypePee > 0 || pottyTypeBM > 0)) {
                        pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty)
                                + ":");
                        if (pottyTypePee > 0) {
                            pottySb.append(String.valueOf(pottyTypePee));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if (pottyTypeBM > 0) {
                                pottySb.append(",");
                            }
                        }
                        if (pottyTypeBM > 0) {
                            pottySb.append(String.valueOf(pottyTypeBM));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottySb.append("\n");
                        } else {
                            pottySb.append("\n");
                        }
                    }
                    if ((accidentCount > 0) && (accidentTypePee > 0 || accidentTypeBM > 0)) {
                        pottySb.append(getResources().getString(R.string.txt_infant_toilet_accident)
                                + ":");
                        if (accidentTypePee > 0) {
                            pottySb.append(String.valueOf(accidentTypePee));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                            if (accidentTypeBM > 0) {
                                pottySb.append(",");
                            }
                        }
                        if (accidentTypeBM > 0) {
                            pottySb.append(String.valueOf(accidentTypeBM));
                            pottySb.append(getResources().getString(R.string.txt_infant_total));
                            pottySb.append(" ");
                            pottySb.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                            pottySb.append("\n");
                        } else {
                            pottySb.append("\n");
                        }
                    }
                    // The "last" line from the first potty row follows the counts.
                    builder.setPottyMessage(pottySb.append(pottyLastSb)
                            .toString());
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
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        activityListAdapter.setOnCommentsListItemClick(new TrainCampMissionFinishDetailAdapter.CommentsClickListener() {
            @Override
            public void OnClickListener(int position, int commentPosition) {
            }
        });
        // When the adapter reports a refresh, the row at the given position is removed and the
        // whole list is rebound.
        activityListAdapter.setOnEditItemClick(new TrainCampMissionFinishDetailAdapter.SubClickListener() {

            @Override
            public void OnClickListener(RecordListRefresh recordListRefresh) {
                if (recordListRefresh.isRefresh()) {
                    monentItemList.remove(recordListRefresh.getRemovePosition());
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });
        // Positions come from view tags set by the adapter; missing or non-Integer tags are
        // ignored. The album list opens with the row's album id and name and the current class.
        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_position_album);
                if (positionObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel albumModel = new AlbumModel();
                albumModel.setId(monentItemList.get(position).getAlbumInfo().getId());
                albumModel.setName(monentItemList.get(position).getAlbumInfo().getName());
                intent.putExtra("album", albumModel);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);
            }
        });
        // Opens the comment popup for the tapped row. A comment position of -1 means a new
        // comment, not a reply.
        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_position_comment);
                if (positionObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                LogUtils.d("xyz comment click :" + position);
                showPopupCommnet(position, position, -1);
            }
        });
        // Chooses like or unlike from is_praised. The row changes only after the server confirms,
        // so a failed request leaves it untouched.
        activityListAdapter.setOnPriseItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_position_prise);
                if (positionObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                MonentItem item = monentItemList.get(position);
                if (item.getIs_praised() == 0) {
                    praisePic(item.getBanchid(), position);
                } else {
                    unPraisePic(item.getBanchid(), position);
                }
            }
        });
        // Reads the same tag key as the like button and only rebinds that row.
        activityListAdapter.setMoreItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_position_prise);
                if (positionObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                LogUtils.d("xyz to more activity :" + position);
                activityListAdapter.notifyItemChanged(position);
            }
        });
        // The position is bounds-checked before use. A PhotosBean built from the row is passed
        // with REQUEST_COMMENTS, together with the humanized time for the current language (zh or
        // any other).
        activityListAdapter.setOnCommClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_tv_position);
                if (positionObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }
                MonentItem monentItem = monentItemList.get(position);
                if (null == monentItem) {
                    return;
                }
                Intent intent = new Intent(act, MomentCommentsActivity.class);
                Bundle bundle = new Bundle();
                CameryPhoto.PhotosBean photosBean = new CameryPhoto.PhotosBean();
                photosBean.setComments(monentItem.getCommentList());
                photosBean.setPublish_at(monentItem.getDate());
                photosBean.setOwner_name(monentItem.getOwner_name());
                photosBean.setAvatar(monentItem.getAvator());
                photosBean.setBatch_id(monentItem.getBanchid());
                photosBean.setUploaded_photos(monentItem.getUploaded_photos());
                photosBean.setPublish_at_humanize_zh(monentItem.getPublish_at_humanize_zh());
                photosBean.setPublish_at_humanize_en(monentItem.getPublish_at_humanize_en());
                bundle.putSerializable("INFANT_PHOTO", photosBean);
                bundle.putBoolean("isfromall", true);
                bundle.putString("batchId", String.valueOf(monentItem.getBanchid()));
                if ("zh".equals(Utils.getCurrentLanguage())) {
                    bundle.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_zh()));
                } else {
                    bundle.putString("commenttime", String.valueOf(monentItem.getPublish_at_humanize_en()));
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_COMMENTS);
            }
        });
        activityListAdapter.setmCurrentClass(mCurrentClass);
        // Needs both the row tag and the photo index tag, each bounds-checked, and copies the
        // row's photos into Photo objects for the preview. The ninth tile of an album entry with
        // more than nine photos opens the detail screen for a result. A first file whose url
        // contains mp4 opens the video player with a shared-element transition. Otherwise the
        // preview opens at the tapped index, using the album variant when album info has a name.
        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_position);
                Object detailIndexObject = v.getTag(R.id.tag_index);
                if (positionObject == null || detailIndexObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer) || !(detailIndexObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                int detailIndex = (Integer) detailIndexObject;
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }
                MonentItem monentItem = monentItemList.get(position);
                if (null == monentItem) {
                    return;
                }
                List<MonentItem.MonentPhoto> monentPhotoList = monentItem.getMonentPhotos();
                if (monentPhotoList == null) {
                    return;
                }
                if (detailIndex > monentPhotoList.size() - 1 || detailIndex <= -1) {
                    return;
                }
                ArrayList<Photo> list = new ArrayList<Photo>();
                for (MonentItem.MonentPhoto monentPhoto : monentPhotoList) {
                    Photo photo = new Photo();
                    photo.setPhoto(monentPhoto.getPhoto());
                    photo.setCaption(monentPhoto.getCaption());
                    photo.setComments(monentPhoto.getComments());
                    photo.setTakendate(monentPhoto.getTakendate());
                    list.add(photo);
                }
                if (monentPhotoList.size() > 9 && detailIndex == 8 && null != monentItem.getAlbumInfo()
                        && monentItem.getAlbumInfo().getName() != null) {
                    Intent intent = new Intent(act, CommentsDetailActivity.class);
                    MonentItem monentItem1 = monentItemList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INFANT_PHOTO", monentItem1);
                    intent.putExtra("edit_position", position);
                    intent.putExtra("class", mCurrentClass);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                } else if (list.get(0).getPhoto().contains("mp4")) {
                    Intent intent = new Intent(act, VideoPlayActivity.class);
                    intent.putExtra("videoPath", list.get(0).getPhoto());
                    intent.putExtra("thumePath", monentPhotoList.get(0).getThumb());
                    intent.putExtra("theme", monentItem.getSubject_name());
                    intent.putExtra("desc", monentItem.getComments());
                    intent.putExtra("family_task_hide_share", true);
                    act.startActivity(intent,
                            ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", detailIndex);
                    bundle.putParcelableArrayList("photos", list);
                    bundle.putBoolean("hide_text", true);
                    bundle.putBoolean("family_task_hide_share", true);
                    Intent intent;
                    if (null != monentItem.getAlbumInfo() && monentItem.getAlbumInfo().getName() != null) {
                        //点击相册进入相册列表
                        intent = new Intent(act, AlbumPhotoPreview2Activity.class);
                        AlbumModel album = new AlbumModel();
                        album.setId(monentItem.getAlbumInfo().getId());
                        album.setName(monentItem.getAlbumInfo().getName());
                        intent.putExtra("album", album);
                    } else {
                        intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    }
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }
            }
        });
        // Uses the same tag checks and permission check as the header voice row. The probe player
        // reads the row's first file whatever index was tapped, and is used only to get the
        // duration for PlaybackDialogFragment.
        activityListAdapter.setOnVoiceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object positionObject = v.getTag(R.id.tag_position);
                Object detailIndexObject = v.getTag(R.id.tag_index);
                if (positionObject == null || detailIndexObject == null) {
                    return;
                }
                if (!(positionObject instanceof Integer) || !(detailIndexObject instanceof Integer)) {
                    return;
                }
                int position = (Integer) positionObject;
                int detailIndex = (Integer) detailIndexObject;
                if (position > monentItemList.size() - 1 || position <= -1) {
                    return;
                }
                MonentItem monentItem = monentItemList.get(position);
                if (null == monentItem) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= 23) {
                    if (!PermissionUtils.hasPermission(perms, act)) {
                        PermissionUtils.requestEachRxPermission(perms,
                                act, 1088);
                        return;
                    }
                }
                if (text_bg != null) {
                    text_bg.setBackgroundResource(R.drawable.ic_voice_new_wait);
                }
                List<MonentItem.MonentPhoto> uploadedPhotoList = monentItem.getMonentPhotos();
                if (uploadedPhotoList == null) {
                    return;
                }
                if (detailIndex > uploadedPhotoList.size() - 1 || detailIndex <= -1) {
                    return;
                }
                TextView imageView = (TextView) v.findViewById(R.id.text_bg);
                RecordingItem item = new RecordingItem();
                MediaPlayer[] mPlayer = {new MediaPlayer()};
                try {
                    mPlayer[0].setDataSource(uploadedPhotoList.get(0).getPhoto());
                    mPlayer[0].setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mp.release();
                            mPlayer[0] = null;
                            return true;
                        }
                    });
                    mPlayer[0].prepareAsync();
                    mPlayer[0].setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            item.setFilePath(uploadedPhotoList.get(0).getPhoto());
                            item.setLength(mp.getDuration());
                            PlaybackDialogFragment fragment = PlaybackDialogFragment
                                    .newInstance(item);
                            fragment
                                    .show(getChildFragmentManager(), PlaybackDialogFragment.class.getSimpleName());
                            if (mPlayer[0] != null) {
                                //停止播放
                                try {
                                    mPlayer[0].stop();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                                //重置状态
                                try {
                                    mPlayer[0].reset();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mPlayer[0].release();
                                mPlayer[0] = null;
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    mPlayer[0].release();
                    mPlayer[0] = null;
                }
            }
        });
    }


    /**
     * 显示评论pop
     */
    private void showPopupCommnet(final int position, int itemPosition, int mCommentPosition) {
        // Inflates a new layout on each call and rebinds inputComment and btn_submit, so those
        // fields always point at the latest popup.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = (EditText) view.findViewById(R.id.et_discuss);
        inputComment.getText().clear();
        btn_submit = (TextView) view.findViewById(R.id.tv_confirm);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        //点击外部时关闭
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // Only comment positions above 0 produce a reply hint with the author's name; positions 0
        // and -1 both get the generic hint.
        if (mCommentPosition > 0) {
            if (!TextUtils.isEmpty(monentItemList.get(position).getCommentList().get(mCommentPosition).getByName())) {
                inputComment.setHint("回复" + monentItemList.get(position).getCommentList().get(mCommentPosition).getByName());
            } else {
                inputComment.setHint(R.string.txt_annnouncement_common);
            }
        } else {
            inputComment.setHint(R.string.txt_annnouncement_common);
        }
        // Focusable lets the EditText in the popup take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //SOFT_INPUT_ADJUST_RESIZE  调整窗口
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//基于全局屏幕显示
        popupWindow.update();
        //关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Blank or whitespace-only input shows a toast. Otherwise the untrimmed text is sent for
        // the row's batch id and the popup closes at once, without waiting for the server.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment_content = inputComment.getText().toString().trim();
                if (comment_content != null && !"".equals(comment_content)) {
                    sendComment(inputComment.getText().toString(), monentItemList.get(position).getBanchid(), position);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
        showSoft();
    }

    /**
     * Waits 600 ms before asking for the keyboard, which gives the popup time to be shown and
     * focused.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) inputComment
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }

        }, 600);
    }

    /**
     * Load-more trigger for drag events. When scrollY plus height is 0, hasNext is true and no
     * refresh is running, it advances pageCount and fetches the sources the current filter needs,
     * skipping any source whose request is still in flight.
     */
    private class TouchListenerImpl implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int h = v.getScrollY() + v.getHeight();
                    if (h == 0 && hasNext && !isDoingRefresh) {
                        if (currentSelectedActivityType == -2) {//全部
                            if (!isGetingActivityData && !isGetingCanmeraData) {
                                pageCount++;
                                getCamertemList();
                                fetchActivityItemList(-2);
                            }

                        } else if (currentSelectedActivityType == -1) {//只有照片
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

                default:
                    break;

            }
            return false;
        }

    }


    /**
     * Applies results from the screens this fragment opens: an updated comment list, a removed
     * row, or a request to reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_COMMENTS:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The row whose batch id equals moment_id receives the returned comment list;
                    // only the first match is updated.
                    int momentId = bundle.getInt("moment_id");
                    ArrayList<Comment> comments = (ArrayList<Comment>) bundle.getSerializable("comments_list");

                    for (int i = 0; i < monentItemList.size(); i++) {
                        MonentItem monentItem = monentItemList.get(i);
                        if (monentItem.getBanchid() == momentId) {
                            monentItem.setCommentList(comments);
                            activityListAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            case REQUEST_EDIT_PHOTO:
                if (data != null) {
                    int editPosition = data.getIntExtra("edit_position", -1);
                    if (editPosition >= 0) {
                        // Removes the edited row and then rebinds from that position onward, so
                        // later rows pick up their shifted positions in their view tags.
                        monentItemList.remove(editPosition);
                        activityListAdapter.notifyItemRemoved(editPosition);
                        activityListAdapter.notifyItemRangeChanged(editPosition, monentItemList.size());
                    }
                }
                break;
            // Request code 1 with is_need_to_refresh true reloads through handler message 1007.
            case 1:
                if (data != null) {
                    boolean isRefresh = data.getBooleanExtra("is_need_to_refresh", false);
                    if (isRefresh) {
                        mHandler.sendEmptyMessage(1007);
                    }
                }
                break;

        }
    }

    /**
     * 重置记录状态
     */
    private void resetLocalActivityRecordStatus() {
        // Resets paging to page 1 and empties both raw lists. tempItemList and monentItemList are
        // kept, so the old rows stay on screen until the reload merges.
        totalActivityItemCount = -1;
        lastActivityItemId = -1;
        lastCameraId = -1;
        activityItemList.clear();
        cameraList.clear();
        pageCount = 1;
    }

    /**
     * 获取日报
     */
    private void fetchActivityItemList(int type) {
        // Posts to the activity list endpoint with page and page_size both in the query and in the
        // body; type -2 leaves out activity_type so every type comes back. For example, page 2 of
        // type 1 after item 57 sends activity_type 1, page 2, page_size 10 and current_id 57.
        isGetingActivityData = true;
        StringBuffer url = new StringBuffer();
        url.append("/api/infanttracking/activity/listactivity/");
        url.append("?page=");
        url.append(pageCount);
        url.append("&");
        url.append("page_size=");
        url.append(pageSize);
        JsonObject params = new JsonObject();
        if (type != -2) {
            params.addProperty("activity_type", String.valueOf(type));
        }

        // Query and body carry the same page values.
        params.addProperty("page", String.valueOf(pageCount));
        params.addProperty("page_size", String.valueOf(pageSize));

        if (lastActivityItemId > 0) {
            params.addProperty("current_id", String.valueOf(lastActivityItemId));
        }
        HttpManager.post(url.toString(), params, this, new HttpManager.OnResponse<ArrayList<ActivityItem>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                // Clears the in-flight flag so the drag listener may load this source again.
                cancelLoadDialog();
                isGetingActivityData = false;

            }

            @Override
            public void onFailed(int errorCode, String msg, String rawMessage) {
                // In -2 mode a failure still counts as one of the two responses that trigger
                // message 107, so the round can merge without this source.
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                cancelLoadDialog();
                isGetingActivityData = false;
            }

            @Override
            public ArrayList<ActivityItem> analyseResult(String json) {
                // Reads count and next before parsing results. hasNext becomes true only when next
                // exists and is not JSON null. A parse failure returns null, which onSuccess
                // skips.
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(json);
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
                        List<ActivityItem> list = Arrays.asList(JsonUtils.fromJson(jsonObject.get("results")
                                .getAsJsonArray(), ActivityItem[].class));
                        // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList
                        // that can be modified.
                        ArrayList<ActivityItem> activityItems = new ArrayList<>(list);
                        return activityItems;
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<ActivityItem> data) {
                // A refresh discards rows left over from earlier responses before the new ones are
                // added.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (data != null) {
                    activityItemList.addAll(data);
                    if (data.size() > 0) {
                        // Remembers the last item's id so the next page request can send it as
                        // current_id.
                        lastActivityItemId = data.get(data.size() - 1).getId();
                    }

                    // In -2 mode the rows are merged later by message 107; for a single activity
                    // type they are converted right away by handleData.
                    if (currentSelectedActivityType == -2) {
                        numTag++;
                        if (numTag == 2) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    } else {
                        handleData();
                    }
                }
            }
        });
    }

    /**
     * Turns every raw activity item into a row, copying food fields for type 0, end time and tag
     * for type 1, and potty fields for type 2, plus the active time as date, the note, the
     * students and the photo batch. Exceptions in the student and photo part are caught, so a
     * malformed item still gives a row without those extras. It then merges the rows, clears the
     * raw list and ends the refresh.
     */
    private void handleData() {
        for (ActivityItem activityItem : activityItemList) {
            MonentItem monentItem = new MonentItem();
            monentItem.setType(activityItem.getActivityType());
            // can_update arrives as text and must be numeric, or parseInt throws.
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
            List<MonentItem.MonentPhoto> photos = new ArrayList<>();
            List<MonentItem.StudentInfo> studentInfos = new ArrayList<>();
            try {
                if (null != activityItem.getStudentList() && activityItem.getStudentList().size() > 0) {
                    for (ActivityItem.Student student : activityItem.getStudentList()) {
                        MonentItem.StudentInfo studentInfo = new MonentItem.StudentInfo();
                        studentInfo.setAvatar_url(student.getAvatar_url());
                        studentInfo.setId(student.getId());
                        studentInfos.add(studentInfo);
                    }
                }
                if (null != activityItem.getPhotoBatch()) {
                    monentItem.setBanchid(activityItem.getPhotoBatch().getIdX());
                }
                // A missing photo batch ends in the catch block, leaving the row without photos.
                if (activityItem.getPhotoBatch().getUploadedPhotos() != null
                        && activityItem.getPhotoBatch().getUploadedPhotos().size() > 0) {
                    for (ActivityItem.UploadedPhoto monentPhoto : activityItem.getPhotoBatch().getUploadedPhotos()) {
                        MonentItem.MonentPhoto photo = new MonentItem.MonentPhoto();
                        photo.setThumb(monentPhoto.getThumb());
                        photo.setPhoto(monentPhoto.getPhotoUrl());
                        photos.add(photo);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            monentItem.setStudentInfo(studentInfos);
            monentItem.setMonentPhotos(photos);
            tempItemList.add(monentItem);
        }
        sortActivityListByTime();
        activityItemList.clear();
        isDoingRefresh = false;
        numTag = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_camp_mission_finish;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds ButterKnife to the layout inflated by the base class; onDestroyView releases the
        // binding.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Parses a timestamp with a literal T and Z, adds eight hours, and formats it back with the
     * same pattern, so the Z stays although the value has shifted. For example, 10:30:00 becomes
     * 18:30:00, and 20:30:00 rolls over into the next day. It returns null when parsing fails.
     */
    private String parsePicTime(String pic_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            Date d = simpleDateFormat.parse(pic_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            calendar.add(Calendar.HOUR_OF_DAY, 8);
            SimpleDateFormat bjSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return bjSdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将临时数据并入显示列表并通知刷新
     */
    private synchronized void sortActivityListByTime() {
        // No sorting happens here; rows keep arrival order. On a refresh all old rows are reported
        // removed and the new ones inserted from 0; otherwise new rows are appended. For example,
        // 20 shown rows and a refresh bringing 10 give remove 0..19 and insert 10 at 0, while a
        // load-more bringing 5 onto 10 shown inserts 5 at 10.
        int startIndex = monentItemList.size();
        if (isDoingRefresh) {
            monentItemList.clear();
            monentItemList.addAll(tempItemList);
        } else {
            monentItemList.addAll(tempItemList);
        }
        if (isDoingRefresh) {        //整体替换数据时
            activityListAdapter.notifyItemRangeRemoved(0, startIndex);
            startIndex = 0;
        }
        activityListAdapter.notifyItemRangeInserted(startIndex, tempItemList.size());

    }

    /**
     * Built in initView; messages 1009 and 1010 attach it to the feed and detach it.
     */
    private StickyRecyclerHeadersTouchListener touchListener;

    /**
     * Wraps showLoadDialog and logs any exception. START_REFRESH calls run directly, so this code
     * runs on the calling thread and not on a new one.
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
     * Pulling down reloads page 1 of the task detail list, and pulling up requests the next page.
     * Neither gesture touches the activity endpoint or resets paging fields other than pageCount.
     */
    private void initListener() {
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
     * 拉取照片列表
     */
    private void getCamertemList() {
        // Fetches one page of task submissions for the mission and camp. Every outcome finishes
        // the refresh or load-more gesture that isDoingRefresh points to and re-enables the other
        // gesture.
        isGetingCanmeraData = true;
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("page", pageCount + "");
        arrayMap.put("training_camp", String.valueOf(trainCampId));
        arrayMap.put("id", String.valueOf(missionId));
        HttpManager.get("/api/staffdevelopment/training_camp/learning_task_detail/", arrayMap, this, new HttpManager.OnResponse<TrainCampMaterialsMissionStatusBean>() {
            @Override
            public void onFailed(int errorCode, String msg, String rawMessage) {
                super.onFailed(errorCode, msg, rawMessage);
                cancelLoadDialog();
                // Failures in -2 mode count toward the two responses that trigger a merge.
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                isGetingCanmeraData = false;
                if (isDoingRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                isGetingCanmeraData = false;
                if (isDoingRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                }
            }

            @Override
            public TrainCampMaterialsMissionStatusBean analyseResult(String data) {
                return JsonUtils.fromJson(data, TrainCampMaterialsMissionStatusBean.class);
            }

            @Override
            public void onSuccess(TrainCampMaterialsMissionStatusBean data) {
                if (data != null && data.getData() != null) {
                    // The whole response is kept for getData and the click guards. The finished
                    // and not-finished counts are broadcast through postEvent.
                    familyListResultsBean = data;
                    TrainCampMissionFinishEvent trainCampMissionFinishEvent = new TrainCampMissionFinishEvent();
                    trainCampMissionFinishEvent.setFinish(familyListResultsBean.getData().getFinish_num());
                    trainCampMissionFinishEvent.setUnFinish(familyListResultsBean.getData().getNot_finish_num());
                    postEvent(trainCampMissionFinishEvent);
                }
                // A refresh clears cameraList and tempItemList so old submissions are not merged
                // again; a load-more clears only the pending rows.
                if (isDoingRefresh) {
                    refreshLayout.finishRefreshing();
                    refreshLayout.setEnableLoadmore(true);
                    cameraList.clear();
                    tempItemList.clear();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableRefresh(true);
                    tempItemList.clear();
                }

                if (data != null) {
                    if (data.getData() != null) {
                        if (data.getData().getFinish_list() != null && !data.getData().getFinish_list().isEmpty()) {
                            cameraList.addAll(data.getData().getFinish_list());
                        }
                    }
                }
                // Message 107 is sent on every success, even without data, so the merge and the
                // hasNext update always run; END_REFRESH follows to close the dialog.
                mHandler.sendEmptyMessage(107);
                mHandler.sendEmptyMessage(END_REFRESH);
            }
        });
    }

    /**
     * @param item_tracking_id 日常跟踪id
     * @param baby_id          批次号
     */
    private void sendToParent(int item_tracking_id, String baby_id) {
        // Posts the batch number to the share endpoint for the given id. analyseResult returns the
        // status only when it is 1 and null otherwise.
        String url = String.format("/api/photobatch/%1$d/share_to_parent/", item_tracking_id);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_number", baby_id);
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
            public void onFailed(int errorCode, String msg, String rawMessage) {
                super.onFailed(errorCode, msg, rawMessage);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String data) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return jsonObject.get("status").getAsInt();
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(Integer data) {
                data.intValue();
            }
        });
    }

    /**
     * Reloads from page 1 for the current filter when a TrainCampRefreshEvent with refresh set
     * arrives, such as the one sendComment posts after a successful comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(TrainCampRefreshEvent refreshEvent) {
        if (refreshEvent.isRefresh()) {
            //重置数据库请求和分页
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

    /**
     * Stores the class, hands it to the adapter, reloads both sources whatever the filter is, and
     * then rebuilds the tag list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class event) {
        if (event != null) {
            mCurrentClass = event;
            activityListAdapter.setmCurrentClass(mCurrentClass);
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            getCamertemList();
            fetchActivityItemList(currentSelectedActivityType);
            getTagData();
        }
    }

    /**
     * @param item_tracking_id 日常跟踪id
     * @param position         列表位置
     */
    private void unPraisePic(int item_tracking_id, final int position) {
        // Sends like_or_not false for the entry id. On status 1 it clears is_praised and removes
        // the first praise whose name matches the current user's first name, working on a copy so
        // the list being iterated is not modified. position is captured when the request is sent,
        // so the row must still sit at that index when the answer arrives.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("like_or_not", false);
        jsonObject.addProperty("id", item_tracking_id);
        HttpManager.post("/api/staffdevelopment/training_camp/like_action/", jsonObject, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String data) {
                LogUtils.d("xyz body  :" + data);
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    monentItemList.get(position).setIs_praised(0);
                    List<CameryPhoto.PhotosBean.PraiseListBean> temporary = new ArrayList<>();
                    // The copy receives the removal while the loop walks the original list.
                    temporary.addAll(monentItemList.get(position).getPraise_list());
                    for (CameryPhoto.PhotosBean.PraiseListBean praiseListBean : monentItemList.get(position).getPraise_list()) {
                        if (TextUtils.equals(praiseListBean.getName(), GlobalParams.currentUser.getFirstName())) {
                            temporary.remove(praiseListBean);
                            break;
                        }
                    }
                    monentItemList.get(position).setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) temporary);
                    activityListAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    /**
     * @param item_tracking_id 日常跟踪id
     * @param position         列表位置
     */
    private void praisePic(int item_tracking_id, final int position) {
        // Sends like_or_not true for the entry id. On status 1 it marks the row as liked, appends
        // a praise holding the current user's id and first name to the row's existing list, and
        // rebinds the row.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("like_or_not", true);
        jsonObject.addProperty("id", item_tracking_id);
        HttpManager.post("/api/staffdevelopment/training_camp/like_action/", jsonObject, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String data) {
                LogUtils.d("xyz body  :" + data);
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    monentItemList.get(position).setIs_praised(1);
                    CameryPhoto.PhotosBean.PraiseListBean praiseListBean = new CameryPhoto.PhotosBean.PraiseListBean();
                    praiseListBean.setPeopleId(GlobalParams.currentUser.getUserId());
                    praiseListBean.setName(GlobalParams.currentUser.getFirstName());
                    monentItemList.get(position).getPraise_list().add(praiseListBean);
                    activityListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg, String rawMessage) {
                super.onFailed(errorCode, msg, rawMessage);
            }
        });
    }

    /**
     * Rebuilds the six fixed filter tags in the order all, photos, food, nap, potty and
     * medication, with ids -2, -1, 0, 1, 2 and 3. The same string fills both name fields, and the
     * first tag becomes current.
     */
    private void getTagData() {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        int[] name = new int[]{R.string.txt_activity_type_all, R.string.txt_activity_type_camera, R.string.txt_activity_type_food,
                R.string.txt_activity_type_nap, R.string.txt_activity_type_potty, R.string.txt_activity_type_medication};
        int[] id = new int[]{-2, -1, 0, 1, 2, 3};
        for (int i = 0; i < name.length; i++) {
            RecordTag tag = new RecordTag();
            tag.setId(id[i]);
            tag.setName_other(getResources().getString(name[i]));
            tag.setName_en(getResources().getString(name[i]));
            mTagList.add(tag);
        }
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);

    }

    /**
     * Wraps a supplied tag list with an "all" entry in front and an "others" entry of id -1 at the
     * end. Unlike getTagData, the "all" entry here has id 0, which the spinner listener treats as
     * a single activity type.
     */
    private void transformTagList(List<RecordTag> tagList) {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        RecordTag all = new RecordTag();
        all.setId(0);
        all.setName_other(getResources().getString(R.string.txt_activity_type_all));
        all.setName_en(getResources().getString(R.string.txt_activity_type_all));
        mTagList.add(all);
        mTagList.addAll(tagList);
        RecordTag others = new RecordTag();
        others.setId(-1);
        others.setName_other(getResources().getString(R.string.disease_others));
        others.setName_en(getResources().getString(R.string.disease_others));
        mTagList.add(others);
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);

    }

    @Override
    public void onDestroy() {
        // Clears the static reference, then frees the voice player, before the base class finishes
        // destruction.
        fragment = null;
        releasePlayer();
        lastClickVoicePosition = -1;
        super.onDestroy();

    }

    public void sendComment(String comment, int monent_id, int position) {
        // When there is no connection, a toast is shown and nothing is sent.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        // Posts the content and the entry id. On status 1 it posts a TrainCampRefreshEvent rather
        // than patching the row, so the list reloads to show the new comment; onCompleted closes
        // the dialog.
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content", comment);
        jsonObject.addProperty("id", monent_id);
        HttpManager.post("/api/staffdevelopment/training_camp/comment/", jsonObject, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public Boolean analyseResult(String data) {
                LogUtils.d("xyz body  :" + data);
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    postEvent(new TrainCampRefreshEvent(true));
                }
            }
        });
    }

    private void commentPic(int monment_id, int monment_position, int commentIndex) {
        // Does nothing while the latest popup's input is empty.
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // monment_id is used as an index into monentItemList to find the batch number, while
        // monment_position picks the row that supplies the reply target and receives the new
        // comment.
        jsonObject.addProperty("batch_number", monentItemList.get(monment_id).getBanchid());
        jsonObject.addProperty("comment_text", inputComment.getText().toString());
        // A reply target is added only for a non-negative comment index whose comment id is
        // positive.
        if (commentIndex >= 0 && monentItemList.get(monment_position).getCommentList() != null &&
                monentItemList.get(monment_position).getCommentList().get(commentIndex).getCommentid() > 0) {
            jsonObject.addProperty("be_comment_from",
                    monentItemList.get(monment_position).getCommentList().get(commentIndex).getCommentid());
        }
        LogUtils.d("xyz comment params:" + jsonObject.toString());
        HttpManager.post("/api/photocomment/post_comment/", jsonObject, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
            @Override
            public CommentSucessData.CommentBean analyseResult(String data) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return JsonUtils.fromJson(jsonObject.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean data) {
                // Builds a Comment from the returned data, appends it to the row's list, rebinds
                // the row and posts a LessonRefreshEvent.
                if (data != null) {
                    Comment comment = new Comment();
                    comment.setAvatar(data.getAvatar());
                    comment.setBatchId(data.getBatch_number());
                    comment.setById(data.getComment_by_id());
                    comment.setByName(data.getComment_by_name());
                    comment.setcDate(data.getComment_date());
                    comment.setCommentid(data.getId());
                    comment.setcText(data.getComment_text());
                    comment.setFrom(data.getComment_from());
                    comment.setHumanizeEn(data.getHumanize_en());
                    comment.setHumanizeZh(data.getHumanize_zh());
                    comment.setReply_to(data.getReply_to());
                    monentItemList.get(monment_position).getCommentList().add(comment);
                    activityListAdapter.notifyItemChanged(monment_position);
                    EventBus.getDefault().post(new LessonRefreshEvent());
                }
            }
        });


    }

    /*删除评论框*/
    private void showPopupDeleteCommnet(final long commentId, final long item_position, final long comment_position, int submissionID) {
        // Bottom popup with delete and cancel buttons. Confirm runs deleteTask when isDeleteALL is
        // set and deleteComments with the given ids otherwise; either way it closes at once,
        // without waiting for the server.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        deletePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        deletePopupWindow.setTouchable(true);
        //点击外部时关闭
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });

        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);
        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        deletePopupWindow.setBackgroundDrawable(dw);
        deletePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//基于全局屏幕显示
        deletePopupWindow.update();
        //关闭事件
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDeleteALL) {
                    deleteTask();
                } else {
                    deleteComments(commentId, item_position, comment_position, submissionID);
                }
                deletePopupWindow.dismiss();
            }
        });
    }

    private void deleteComments(long comment_id, final long item_position, final long comment_position, int submission_id) {
        // Sends a DELETE carrying the comment id to the submission's comment endpoint. On status 1
        // it removes the comment at comment_position from the row at item_position, after casting
        // both to int, and rebinds that row.
        String url = String.format("/api/familytask/submission/%1$d/comment/", submission_id);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment", comment_id);
        HttpManager.delete(url, jsonObject, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String data) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    monentItemList.get((int) item_position).getCommentList().remove((int) comment_position);
                    activityListAdapter.notifyItemChanged((int) item_position);
                }
            }
        });
    }

    private void deleteTask() {
        // Deletes the task given by taskId; on status 1 it posts a LessonRefreshEvent to
        // subscribers.
        String url = String.format("/api/familytask/task/%1$d/", taskId);
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String data) {
                JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
                if (jsonObject.has("status")) {
                    if (jsonObject.get("status").getAsInt() == 1) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    EventBus.getDefault().post(new LessonRefreshEvent());
                }
            }
        });
    }

    /**
     * Bound through ButterKnife to ll_select_obj; it returns early while no task data is loaded.
     */
    @OnClick({R.id.ll_select_obj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_obj:
                if (familyListResultsBean == null) {
                    return;
                }
                break;
        }
    }
}
