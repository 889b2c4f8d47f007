/*
 * Shows one training course: a bundled intro clip plays first, then the selected lesson's video,
 * with tabs for the lesson list, details, homework, exams and remarks below. On resume, initData
 * starts a chain: getPre checks prerequisites, then getDetail loads the course, then getList loads
 * its lessons. initView and refreshView run only once both isDetail and isList are set. Three
 * handlers poll the Jzvd player once a second: one seeks to the saved spot and detects the end,
 * one raises max_length as playback moves forward, and one stops a viewer who is not enrolled at
 * 180 seconds. EventBus events switch lessons, update progress, reload after payment and track
 * photo uploads, and saveProgress posts positions at each of these points.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.PhotoUploadProgressEvent;
import com.draralia.teacher.china.http.ApiContainer;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.CoursePreModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.OrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyIndicatorAdapter2;
import com.draralia.teacher.china.module.teacherdevelop.event.ItemEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.MaxLengthEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.PaySuccessEvent;
import com.draralia.teacher.china.module.teacherdevelop.fragment.HomeWorkListFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.LessonDetailFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.LessonListFragment;
import com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib.JZMediaExo;
import com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib.MyJzvdstd;
import com.draralia.teacher.china.module.teacherdevelop.remark.fragment.RemarkListFragment;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment.TestExamListFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.TeacherExamDialog;
import com.draralia.teacher.china.view.Dialog.TeacherStudyDialog;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the share platform's action listener in shareWechat. Its three
 * PlatformActionListener callbacks have empty bodies, so a share result changes nothing on this
 * screen.
 */
public class LessonDetail2Activity extends BaseActivity implements PlatformActionListener {
    /**
     * Message codes for mHadler: REQUEST_AGAIN retries startOCBCPay and raises count, RESET_COUNT
     * zeroes it, and SHOW_TOAST asks the user to install a payment app.
     */
    private static final int REQUEST_AGAIN = 1;
    private static final int RESET_COUNT = 2;
    private static final int SHOW_TOAST = 3;
    private static final int CANCEL_DIALOG = 4;
    private static final int SHOW_DIALOG = 5;
    /**
     * Built once in initAddCourseDialog. Confirming it calls addStudy, and videoHandle is what
     * shows it.
     */
    private AlertDialog addCourseDialog;
    /**
     * Codes 20 to 23 drive the one-second player polls. VIDEO_AUTO_BACK belongs to
     * autoBackMaxLength, VIDEO_STATUS to videoHandle, and VIDEO_JUMP_LOCATION and VIDEO_COMPLETE
     * to mHadler.
     */
    private static final int VIDEO_AUTO_BACK = 20;
    private static final int VIDEO_STATUS = 21;
    private static final int VIDEO_JUMP_LOCATION = 22;
    private static final int VIDEO_COMPLETE = 23;

    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * Upload progress panel: handler spins this icon, and onPhotoUploadProgressChanged writes
     * current and uploadNum into the two counters below it.
     */
    @BindView(R.id.img_photo_list_upload_anim)
    ImageView imgPhotoListUploadAnim;
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;

    ImageView ivCover;
    TextView tvTitle;
    TextView tvPersonCount;
    TextView tvStudyCount;
    /**
     * Plays the bundled intro clip set up in playVideoRaw. When the clip finishes it hands over to
     * videoController1.
     */
    VideoView videoController;
    TextView preCurrent;
    TextView preTotal;
    ImageView preFullscreen;
    SeekBar preBottomSeekProgress;
    LinearLayout preLayoutBottom;
    ImageView icPause;
    ImageView icPlay;

    RelativeLayout videoLl;
    TextView tvCourseName;
    TextView tvYsName;

    /**
     * Jzvd player for the selected lesson's video. The three polling handlers read its state and
     * mediaInterface, and write its max_length.
     */
    MyJzvdstd videoController1;
    /**
     * rlGray is the overlay that opens a document or viewer lesson on tap. rlGray2 is the buy
     * overlay for a paid course that has not been bought.
     */
    RelativeLayout rlGray;
    RelativeLayout rlGray2;
    TextView tvName;
    TextView tvLook;
    /**
     * Container for the intro clip and its play, pause and progress controls. It is hidden
     * whenever a lesson is not a video.
     */
    RelativeLayout preInfo;

    LinearLayout llDescription;
    TextView tvDescription;

    View divider;
    View divider1;

    TextView tvButton;
    TextView tv_buy;
    TextView clarity;

    TextView addStudyTv;//是否加入学习
    ImageView shareIv;

    private MediaController mediaController;
    /**
     * Counts down the intro clip's remaining time and updates the current-time label and the seek
     * bar once a second. The pause icon cancels it.
     */
    private CountDownTimer playTime;
    /**
     * Course detail from course_detail. It is null until getDetail succeeds, and initView,
     * refreshView and refreshView2 read it without a null check.
     */
    private LessonDetailModel lessonDetailModel;
    /**
     * Purchase order created by the first createOrder call. Later purchase taps reuse it instead
     * of creating another order.
     */
    private OrderModel orderModel;
    /**
     * Course taken from the "lesson" intent extra in bindFinish. Its id is the key for every
     * course request on this screen.
     */
    private LessonListBean.ResultBean lessonModel;
    /**
     * Tab titles. initView clears and rebuilds this list, so repeated loads do not add the titles
     * twice.
     */
    private List<String> list = new ArrayList<>();
    private MyIndicatorAdapter2 indicatorAdapter;
    /**
     * Set by myPagerAdapter.getItem when the pager creates each page. Each stays null until then,
     * so most uses check for null first.
     */
    private LessonListFragment fragment2;
    private HomeWorkListFragment fragment3;
    private TestExamListFragment fragment4;
    private RemarkListFragment fragment5;
    /**
     * Live lesson list. getList and refreshList clear and refill this same instance and never
     * replace it, so any holder of the reference from getDataList sees every reload.
     */
    private List<ContentDetailModel> dataList = new ArrayList<>();
    /**
     * Lesson shown in the player. refreshView sets it, and the fallback in getList also sets it.
     * Saved progress, max_length and the finished flag are all read from and written to this
     * object.
     */
    private ContentDetailModel currentLesson;
    /**
     * Each flag marks that its request has returned. initView runs only when both are true, and
     * refreshPay clears both so a reload waits for fresh responses.
     */
    private boolean isDetail = false;
    private boolean isList = false;
    /**
     * Retry counter for startOCBCPay. REQUEST_AGAIN raises it, and RESET_COUNT or a new
     * createOrder zeroes it.
     */
    private int count = 0;
    /**
     * Latest reward points from the lesson list or an addStudy reply. The completion dialog shows
     * it, and lesson viewers receive it.
     */
    private int reward_point = 0;
    /**
     * Lesson video duration in milliseconds, captured when the saved location is applied.
     * VIDEO_COMPLETE needs it above zero before reporting the end.
     */
    private long videoLength = 0;
    private boolean isShowProgress;

    /**
     * Gates the position saves in onPause and onItemChangedEvent. Opening a document or viewer
     * lesson clears it. Touching the start button or finishing the intro clip sets it again.
     */
    private boolean isSaveVideoProgress = true;


    /**
     * Handles payment retries and two self-repeating player polls on the thread that created the
     * activity.
     */
    private Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_DIALOG:
                    showLoadDialog();
                    break;
                case CANCEL_DIALOG:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.cancel();
                        }
                    });
                    break;
                // Trace from createOrder: count starts at 0 and each failure below 3 queues one
                // more request. count goes 0, 1, 2, 3, so the first request plus three retries are
                // sent before onFailed gives up.
                case REQUEST_AGAIN:
                    count++;
                    startOCBCPay();
                    break;
                case RESET_COUNT:
                    count = 0;
                    break;
                case SHOW_TOAST:
                    Toast.makeText(act, getString(R.string.txt_install_payment_ocbc), Toast.LENGTH_SHORT).show();
                    break;
                // Waits until the player reports state 5 and a lesson is set. It then records the
                // duration, enables seeking, and jumps to the saved location. For example, a
                // location of 95 seconds becomes seekTo(95000).
                case VIDEO_JUMP_LOCATION:
                    if (videoController1 == null) {
                        return;
                    }
                    if (videoController1.state == 5 && currentLesson != null) {
                        videoLength = videoController1.mediaInterface.getDuration();
                        videoController1.seekBar = true;
                        videoController1.progressBar.setEnabled(true);
                        videoController1.mediaInterface.seekTo(currentLesson.getLocation() * 1000);
                        videoController1.max_length=currentLesson.getMax_length();
                        // onResume and onItemChangedEvent can each queue this code again. Clearing
                        // pending copies ends all of them once the jump is done.
                        mHadler.removeMessages(VIDEO_JUMP_LOCATION);
                    } else {
                        // The player is not ready yet, so this checks again in one second.
                        mHadler.sendEmptyMessageDelayed(VIDEO_JUMP_LOCATION, 1000);
                    }
                    break;
                // Polls every second until the player reports state 7. The loop then ends without
                // rescheduling, whether or not progress is reported.
                case VIDEO_COMPLETE:
                    if (videoController1 == null) {
                        return;
                    }
                    if (videoController1.state == 7) {
                        //上报服务器视频看完了
                        if (!currentLesson.isIs_finished() && videoLength > 0) {
                            currentLesson.setIs_finished(true);
                            if (fragment2 != null) {
                                fragment2.setDataList(dataList);
                            }
                            // Reports the duration rounded up past the last second, with type 1 so
                            // the reply can open the finish dialogs. For example, 300500 ms gives
                            // 300 + 1 = 301.
                            saveProgress(videoLength / 1000 + 1, 1);
                            mHadler.removeMessages(VIDEO_COMPLETE);
                        }
                    } else {
                        mHadler.sendEmptyMessageDelayed(VIDEO_COMPLETE, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Polls every second to keep a viewer who is not enrolled from watching past 180 seconds.
     * getDetail (when is_mine is 1), a successful addStudy and onDestroy clear it, and it stops
     * itself once the dialog is shown.
     */
    private Handler videoHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIDEO_STATUS) {
                if (videoController1 == null) {
                    return;
                }
                // At state 7 the enroll dialog appears once. If the dialog is already showing, the
                // poll falls through and keeps running.
                if (videoController1.state == 7) {
                    if (addCourseDialog != null && !addCourseDialog.isShowing()) {
                        addCourseDialog.show();
                        videoHandle.removeCallbacksAndMessages(null);
                        return;
                    }
                } else if (videoController1.state == 5) {
                    // Integer division turns milliseconds into whole seconds. 180400 ms gives 180
                    // and triggers the check, while 181000 ms gives 181 and does not. Clicking the
                    // start button happens before the dialog opens.
                    if ((videoController1.mediaInterface.getCurrentPosition() / 1000) == (180) && addCourseDialog != null && !addCourseDialog.isShowing()) {
                        videoController1.startButton.performClick();
                        addCourseDialog.show();
                        videoHandle.removeCallbacksAndMessages(null);
                        return;
                    }
                }
                videoHandle.sendEmptyMessageDelayed(VIDEO_STATUS, 1000);
            }
        }
    };


    /**
     * While the player is in state 5, raises the lesson's max_length to the furthest second
     * reached and copies it into the player. The loop stops itself at state 7.
     */
    private Handler autoBackMaxLength = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIDEO_AUTO_BACK) {
                if (videoController1 == null) {
                    return;
                }
                if (videoController1.state == 7) {
                    autoBackMaxLength.removeCallbacksAndMessages(null);
                    return;
                }
                if (videoController1.state == 5 && currentLesson != null) {
                    // For example, with a stored max_length of 60 and playback at 75400 ms,
                    // currentLoc is 75, so max_length becomes 75. Seeking back to 30 leaves it at
                    // 75.
                    long currentLoc = videoController1.mediaInterface.getCurrentPosition() / 1000;
                    if (currentLoc > currentLesson.getMax_length()) {
                        currentLesson.setMax_length((int) currentLoc);
                        videoController1.max_length=currentLesson.getMax_length();
                    }
                }
                autoBackMaxLength.sendEmptyMessageDelayed(VIDEO_AUTO_BACK, 1000);
            }
        }
    };

    /**
     * Accessors for this screen's course detail, live lesson list and intent course. Callers get
     * the same objects, not copies.
     */
    public LessonDetailModel getLessonDetailModel() {
        return lessonDetailModel;
    }

    public List<ContentDetailModel> getDataList() {
        return dataList;
    }

    public LessonListBean.ResultBean getLessonModel() {
        return lessonModel;
    }

    /**
     * A missing "lesson" extra returns before any poll, player or timer is set up. Otherwise this
     * starts the four player polls, wires the start button, prepares the intro clip, initializes
     * the share SDK, and starts the watermark timer.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        lessonModel = getIntent().getParcelableExtra("lesson");
        if (lessonModel == null) {
            return;
        }
        tvCourseName.setText(lessonModel.getName());
        tvYsName.setText(GlobalParams.currentUser.getCenterName());
        initAddCourseDialog();
        autoBackMaxLength.sendEmptyMessage(VIDEO_AUTO_BACK);
        videoHandle.sendEmptyMessage(VIDEO_STATUS);
        mHadler.sendEmptyMessage(VIDEO_JUMP_LOCATION);
        mHadler.sendEmptyMessage(VIDEO_COMPLETE);
        // Returning false lets the player still handle the touch. Any touch, not only a tap, turns
        // progress saving back on and starts the watermark marquee when the "showwatermarker"
        // preference is set.
        videoController1.startButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isSaveVideoProgress=true;
                if (SharePrefUtils.getBoolean("showwatermarker")) {
                    videoController1.mMarqueeView.setVisibility(View.VISIBLE);
                    videoController1.mMarqueeView.startScroll();
                }
                return false;
            }
        });
        playVideoRaw();
        setDefaultView();
        ShareSDK.initSDK(act);

        // The Timer fires on a background thread, so it posts message 0 to mHandler instead of
        // moving the view itself. It fires at once and then every 3 * 60 * 1000 = 180000 ms until
        // onDestroy cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        },0,3*60*1000);
    }

    /**
     * Shows the intent's course name until initView replaces it with the name from the detail
     * response.
     */
    private void setDefaultView() {
        tvTitle.setText(lessonModel.getName());
    }

    /**
     * Every full load starts at getPre. onResume and refreshPay call this, so the course reloads
     * each time the screen comes back.
     */
    private void initData() {
        getPre();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. Cancel just closes it, and confirm
     * enrolls through addStudy.
     */
    private void initAddCourseDialog() {
        addCourseDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.add_course)
                .setNegativeButton(R.string.txt_hint_cancel, null)
                .setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addStudy();
                    }
                }).setCancelable(false).create();
    }

    /**
     * Sends the course id with is_app=1. analyseResult returns the "detail" object, or null when
     * that key is missing, and onSuccess then falls through its null checks.
     */
    private void getDetail() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", "" + lessonModel.getId());
        params.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/course_detail/", params, this, new HttpManager.OnResponse<LessonDetailModel>() {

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
            public LessonDetailModel analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("detail"))
                    return JsonUtils.fromJson(object.get("detail"), LessonDetailModel.class);
                return null;
            }

            @Override
            public void onSuccess(LessonDetailModel result) {
                lessonDetailModel = result;
                isDetail = true;
                // On a first load isList is still false here, so getList builds the view. If an
                // earlier load left isList true, as on a second onResume, initView runs here and
                // again when getList returns.
                if (isDetail && isList) {
                    cancelLoadDialog();
                    initView();
                }
                // Enrolled users (is_mine 1) never hit the 180-second stop. A null detail also
                // goes to the else branch and shows the enroll button.
                if (lessonDetailModel != null && lessonDetailModel.getIs_mine() == 1) {
                    videoHandle.removeCallbacksAndMessages(null);
                } else {
                    addStudyTv.setVisibility(View.VISIBLE);
                }

                // Only turns the favorite icon on. An uncollected course keeps whatever the icon
                // already shows.
                if (lessonDetailModel != null && lessonDetailModel.isIs_collect()) {
                    collection.setImageResource(R.drawable.collection);
                    isCollection = true;
                }
                // The lesson request is chained after the detail request, so each lesson can copy
                // is_mine from a detail that is already loaded.
                getList();
            }

            @Override
            public void onFailed(int requestCode, String msg, String requestUrl) {
                super.onFailed(requestCode, msg, requestUrl);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Loads the course's lessons and reward points, then builds the view if the detail has already
     * arrived.
     */
    private void getList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", "" + lessonModel.getId());
        HttpManager.get("/api/staffdevelopment/traincourse/lessons/", params, this, new HttpManager.OnResponse<List<ContentDetailModel>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public List<ContentDetailModel> analyseResult(String json) {
                List<ContentDetailModel> listAll = new ArrayList<>();
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("reward_point")) {
                    reward_point = object.get("reward_point").getAsInt();
                }
                // A reply without "lessons" yields null. onSuccess then leaves dataList and isList
                // unchanged.
                if (object.has("lessons"))
                    listAll.addAll(Arrays.asList(JsonUtils.fromJson(object.get("lessons").getAsJsonArray(), ContentDetailModel[].class)));
                else return null;
                return listAll;
            }

            @Override
            public void onSuccess(List<ContentDetailModel> result) {
                if (result != null) {
                    // Each lesson gets the course name and the course-level is_mine before it
                    // reaches the list.
                    for (ContentDetailModel item : result) {
                        if (lessonModel != null) {
                            item.setCourse_name(lessonModel.getName());
                        }
                        if (lessonDetailModel != null) {
                            item.setIs_mine(lessonDetailModel.getIs_mine());
                        }
                    }
                    dataList.clear();
                    dataList.addAll(result);
                    isList = true;
                    if (isDetail && isList) {
                        cancelLoadDialog();
                        initView();
                    }
                    // refreshView in initView has already selected a lesson. This selects the
                    // first lesson only when none is selected yet.
                    if(currentLesson==null&&dataList!=null&&!dataList.isEmpty())
                        currentLesson = dataList.get(0);
                }
            }

            @Override
            public void onFailed(int requestCode, String msg, String requestUrl) {
                super.onFailed(requestCode, msg, requestUrl);
                cancelLoadDialog();
            }
        });
    }

    /**
     * Reselects the lesson that was playing by matching its id in the new list, and falls back to
     * the first lesson. For example, with currentLesson id 12 and lessons 10 and 12, the fresh
     * object for id 12 is selected, so its progress fields come from this response. An empty list
     * goes to refreshView2.
     */
    private void initView() {
        list.clear();
        Glide.with(getApplicationContext()).load(lessonDetailModel.getImage_url()).into(ivCover);
        if (dataList != null && dataList.size() > 0) {
            ContentDetailModel selected = dataList.get(0);
            if (currentLesson != null) {
                for (ContentDetailModel item : dataList) {
                    if (item.getId() == currentLesson.getId()) {
                        selected = item;
                        break;
                    }
                }
            }
            refreshView(selected);
        } else {
            refreshView2();
        }
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
        // Swiping is off, so pages change only through the tab indicator bound below.
        viewPager.setScrollable(false);
        tvTitle.setText(lessonDetailModel.getName());
        tvPersonCount.setText(getResources().getString(R.string.speaker) + (lessonDetailModel.getSpeaker()));
        tvStudyCount.setText(String.format(getResources().getString(R.string.string_lesson_person2), lessonDetailModel.getLearner_num()));

        list.add(getResources().getString(R.string.string_estore_list));
        list.add(getResources().getString(R.string.string_estore_detail));
        list.add(getResources().getString(R.string.string_homework));
        list.add(getResources().getString(R.string.develop_test_exam));
        list.add(getResources().getString(R.string.develop_test_remark));
        indicatorAdapter = new MyIndicatorAdapter2(act, list, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(act);
        commonNavigator.setAdapter(indicatorAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // A limit of 6 covers all five pages, so every fragment is created and kept, and the
        // fragment fields get filled once the pager lays out.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Used when the course has no lessons. A priced course (price > 0) with buy_ornot 0 shows the
     * buy overlay and buy button. Otherwise only the cover image shows.
     */
    private void refreshView2() {
        if (lessonDetailModel.getPrice() > 0 && lessonDetailModel.getBuy_ornot() == 0) {
            videoController1.setVisibility(View.GONE);
            videoController.setVisibility(View.GONE);
            preInfo.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);

            rlGray.setVisibility(View.GONE);
            rlGray2.setVisibility(View.VISIBLE);
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrder();
                }
            });
            tvButton.setVisibility(View.VISIBLE);
            // For example, a price of 30 gives the buy title followed by "$ 30".
            tvButton.setText(getResources().getString(R.string.estore_lesson_buy_title) + "$ " + lessonDetailModel.getPrice());
            tvButton.setEnabled(true);
        } else {
            tvButton.setVisibility(View.GONE);
            rlGray.setVisibility(View.GONE);
            rlGray2.setVisibility(View.GONE);
            videoController1.setVisibility(View.GONE);
            videoController.setVisibility(View.GONE);
            preInfo.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the given lesson current before anything else, so even a locked course updates
     * max_length. The purchase lock (price > 0 and buy_ornot 0) overrides the lesson type.
     * Otherwise type 1 sets up the video, type 2 opens LessonLookActivity on tap, type 3 opens
     * PdfLessonActivity on tap, and any other type shows only the cover.
     */
    private void refreshView(final ContentDetailModel contentDetailModel) {
        rlGray2.setVisibility(View.GONE);
        currentLesson = contentDetailModel;
        videoController1.max_length=currentLesson.getMax_length();
        if (lessonDetailModel.getPrice() > 0 && lessonDetailModel.getBuy_ornot() == 0) {
            videoController1.setVisibility(View.GONE);
            videoController.setVisibility(View.GONE);
            preInfo.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);

            rlGray.setVisibility(View.GONE);
            rlGray2.setVisibility(View.VISIBLE);
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrder();
                }
            });
            tvButton.setVisibility(View.VISIBLE);
            tvButton.setText(getResources().getString(R.string.estore_lesson_buy_title) + "$ " + lessonDetailModel.getPrice());
            tvButton.setEnabled(true);
        } else {
            tvButton.setVisibility(View.GONE);
            if (contentDetailModel.getType() == 1) {
                videoController1.setVisibility(View.GONE);
                videoController.setVisibility(View.GONE);
                preInfo.setVisibility(View.GONE);
                ivCover.setVisibility(View.INVISIBLE);
                rlGray.setVisibility(View.GONE);
                // A type 1 lesson with a null or empty url has nothing to play, so only the cover
                // shows.
                if (contentDetailModel.getUrl() == null || "".equals(contentDetailModel.getUrl())) {
                    ivCover.setVisibility(View.VISIBLE);
                } else {
                    videoController1.setVisibility(View.VISIBLE);
                    videoController.setVisibility(View.VISIBLE);
                    preInfo.setVisibility(View.VISIBLE);
                    initPlayVideo(contentDetailModel.getUrl());
                }
            } else if (contentDetailModel.getType() == 2) {
                videoController1.setVisibility(View.GONE);
                videoController.setVisibility(View.GONE);
                preInfo.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);

                rlGray.setVisibility(View.VISIBLE);
                tvName.setText(contentDetailModel.getName());
                tvLook.setText(getResources().getString(R.string.estore_hint));
                rlGray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contentDetail", contentDetailModel);
                        bundle.putInt("Course_id", lessonDetailModel.getCourse_id());
                        bundle.putInt("reward_point", reward_point);
                        // The exam id is added only after the exam tab has loaded at least one
                        // exam, and it uses the first exam's id.
                        if (fragment4 != null && fragment4.getDetaiHotlList() != null && !fragment4.getDetaiHotlList().isEmpty()) {
                            bundle.putInt("examId", fragment4.getDetaiHotlList().get(0).getExam_id());
                        }
                        openActivity(LessonLookActivity.class, bundle);
                        // The new activity pauses this one. Clearing the flag keeps onPause from
                        // posting the hidden video player's position as progress for a lesson that
                        // is not a video.
                        isSaveVideoProgress=false;
                    }
                });

            } else if (contentDetailModel.getType() == 3) {
                videoController1.setVisibility(View.GONE);
                videoController.setVisibility(View.GONE);
                preInfo.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
                rlGray.setVisibility(View.VISIBLE);
                tvName.setText(contentDetailModel.getName());
                tvLook.setText(getResources().getString(R.string.estore_hint_wendang));
                rlGray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contentDetail", contentDetailModel);
                        bundle.putInt("Course_id", lessonDetailModel.getCourse_id());
                        bundle.putInt("reward_point", reward_point);
                        if (fragment4 != null && fragment4.getDetaiHotlList() != null && !fragment4.getDetaiHotlList().isEmpty()) {
                            bundle.putInt("examId", fragment4.getDetaiHotlList().get(0).getExam_id());
                        }
                        openActivity(PdfLessonActivity.class, bundle);
                        isSaveVideoProgress=false;
                    }
                });
            } else {
                rlGray.setVisibility(View.GONE);
                rlGray2.setVisibility(View.GONE);
                videoController1.setVisibility(View.GONE);
                videoController.setVisibility(View.GONE);
                preInfo.setVisibility(View.GONE);
                ivCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both purchase buttons stay disabled until a failure or a missing payment app turns them back
     * on. That blocks a second order during the request.
     */
    private void createOrder() {
        tv_buy.setEnabled(false);
        tvButton.setEnabled(false);
        if (orderModel == null) {
            JsonObject params = new JsonObject();
            params.addProperty("order_type", 1);
            params.addProperty("contact_person", GlobalParams.currentUser.getFullName());
            params.addProperty("course", lessonModel.getId());
            // Posts a course purchase (order_type 1) with the current user's full name as contact
            // and the course id.
            HttpManager.post("/api/estore/purchase-order/", params, act, new HttpManager.OnResponse<OrderModel>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public OrderModel analyseResult(String json) {
                    return JsonUtils.fromJson(json, OrderModel.class);
                }

                @Override
                public void onSuccess(OrderModel result) {
                    if (result != null) {
                        orderModel = result;
                        startOCBCPay();
                    }
                }

                @Override
                public void onFailed(int requestCode, String msg, String requestUrl) {
                    super.onFailed(requestCode, msg, requestUrl);
                    cancelLoadDialog();
                    tv_buy.setEnabled(true);
                    tvButton.setEnabled(true);
                }
            });
        } else {
            count = 0;
            startOCBCPay();
        }
    }

    /**
     * Requests the order's payment link by id and opens its "url" with ACTION_VIEW. On failure it
     * retries through mHadler while count is below 3.
     */
    private void startOCBCPay() {
        // The order's PayNow credentials are asked for up to three times, then handed to the bank's
        // payment app; a device without one asks for it to be installed.
        HttpManager.get(String.format(ApiContainer.COURSE_ORDER_PAY, orderModel.getId()), act, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public JsonObject analyseResult(String json) {
                return JsonUtils.fromJson(json, JsonObject.class);
            }

            @Override
            public void onSuccess(JsonObject result) {
                cancelLoadDialog();
                mHadler.sendEmptyMessage(RESET_COUNT);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get("url").getAsString()));
                // resolveActivity is null when no installed app can open the link. The user is
                // then told to install one, and both buttons are enabled again.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    mHadler.sendEmptyMessage(SHOW_TOAST);
                    tv_buy.setEnabled(true);
                    tvButton.setEnabled(true);
                }
            }

            @Override
            public void onFailed(int code, String message, String url) {
                if (count < 3) {
                    mHadler.sendEmptyMessage(REQUEST_AGAIN);
                    return;
                }
                super.onFailed(code, message, url);
                cancelLoadDialog();
                mHadler.sendEmptyMessage(RESET_COUNT);
                tv_buy.setEnabled(true);
                tvButton.setEnabled(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_detail1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Loads the lesson url into the player with the ExoPlayer engine and an empty title. The
     * course cover becomes its poster, fitted without cropping.
     */
    private void initPlayVideo(String url) {
        videoController1.setUp(url, "", 0, JZMediaExo.class);
        videoController1.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(act).load(lessonDetailModel.getImage_url()).into(videoController1.posterImageView);
    }

    /**
     * Builds an android.resource URI for the bundled intro clip and attaches system media
     * controls. bindFinish runs this, and so does every lesson change, so the clip plays again
     * before each lesson.
     */
    private void playVideoRaw() {
        mediaController = new MediaController(this);
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.about_us_0720;
        videoController.setVideoURI(Uri.parse(uri));
        videoController.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoController);
        videoController.requestFocus();
        // When the intro ends, the clip and its controls hide and the lesson player starts through
        // its own start button. Progress saving and the watermark are turned on as with a manual
        // start.
        videoController.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoController.setVisibility(View.GONE);
                preInfo.setVisibility(View.GONE);
                videoController1.startButton.performClick();
                isSaveVideoProgress=true;
                if (SharePrefUtils.getBoolean("showwatermarker")) {
                    videoController1.mMarqueeView.setVisibility(View.VISIBLE);
                    videoController1.mMarqueeView.startScroll();
                }
            }
        });

        // Starts the clip and sets the seek bar range in whole seconds. The bar is disabled so the
        // user cannot skip the intro. The countdown covers only the remaining time, so resuming
        // after a pause starts a new timer from the current position.
        icPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoController.start();
                icPlay.setVisibility(View.GONE);
                tvCourseName.setVisibility(View.VISIBLE);
                tvYsName.setVisibility(View.VISIBLE);
                preLayoutBottom.setVisibility(View.VISIBLE);
                preBottomSeekProgress.setMax(videoController.getDuration() / 1000);
                preBottomSeekProgress.setEnabled(false);
                playTime = new CountDownTimer(videoController.getDuration() - videoController.getCurrentPosition(), 1000) {
                    @Override
                    public void onTick(long l) {
                        int seconds = videoController.getCurrentPosition() / 1000;
                        // For example, 75 seconds shows as "01:15".
                        preCurrent.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                        preBottomSeekProgress.setProgress(videoController.getCurrentPosition() / 1000);
                    }

                    @Override
                    public void onFinish() {
                        cancel();
                    }
                };
                playTime.start();
            }
        });

        // Tapping the intro area shows the pause icon only while the clip is playing, which is
        // when the play icon is hidden.
        preInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (icPlay.getVisibility() == View.GONE) {
                    icPause.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pausing also cancels the countdown, so the labels stop moving until play is pressed
        // again.
        icPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoController.pause();
                icPlay.setVisibility(View.VISIBLE);
                icPause.setVisibility(View.GONE);
                if (playTime != null) {
                    playTime.cancel();
                }
            }
        });

    }


    /**
     * Creates the five tab pages in the same order as the titles in initView. getItem stores each
     * fragment in the activity's field so the rest of the screen can push data to it. The title
     * array fixes getCount at 5, so positions 0 to 4 always match a case.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        LessonDetailFragment fragment1;
        String[] title = {getResources().getString(R.string.string_estore_list),
                getResources().getString(R.string.string_estore_detail)
                , getResources().getString(R.string.string_homework)
                , getResources().getString(R.string.develop_test_exam)
                , getResources().getString(R.string.develop_test_remark)
        };

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    fragment2 = LessonListFragment.newInstance();
                    return fragment2;
                case 1:
                    fragment1 = LessonDetailFragment.newInstance();
                    return fragment1;
                case 2:
                    fragment3 = HomeWorkListFragment.newInstance();
                    return fragment3;
                case 3:
                    fragment4 = TestExamListFragment.newInstance();
                    return fragment4;
                case 4:
                    fragment5 = RemarkListFragment.newInstance();
                    return fragment5;
            }
            return null;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }


    /**
     * Saves the lesson position with type 0, which never opens the finish dialogs. It saves only
     * when the player has a media interface, the lesson is not finished, saving is enabled and the
     * position is past 0. For example, 125400 ms is sent as 125. Releasing all players afterwards
     * means the video starts over when the screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The upload icon's loop is started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
        if (videoController1.mediaInterface != null && !currentLesson.isIs_finished()) {
            long currentPosition = videoController1.mediaInterface.getCurrentPosition() / 1000;
            if (isSaveVideoProgress && currentPosition > 0) {
                saveProgress(currentPosition, 0);
            }
        }
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemChangedEvent(ItemEvent event) {
        // Events that arrive while paused are dropped, so a lesson change made from another screen
        // does not rebuild this one.
        if (pause)
            return;
        // Restarts the seek, completion and max-length polls for the lesson that is about to be
        // selected.
        if (mHadler != null) {
            mHadler.sendEmptyMessage(VIDEO_JUMP_LOCATION);
            mHadler.sendEmptyMessage(VIDEO_COMPLETE);
        }
        // Clearing before sending keeps a single max_length poll running, not one extra loop per
        // lesson change.
        autoBackMaxLength.removeMessages(VIDEO_AUTO_BACK);
        autoBackMaxLength.sendEmptyMessage(VIDEO_AUTO_BACK);
        // The outgoing lesson's position is saved with type 1 before the switch, so a
        // course_finished reply can still open the finish dialog.
        if (videoController1.mediaInterface != null && !currentLesson.isIs_finished()) {
            long currentPosition = videoController1.mediaInterface.getCurrentPosition() / 1000;
            if (isSaveVideoProgress && currentPosition > 0) {
                saveProgress(currentPosition, 1);
            }
        }
        Jzvd.releaseAllVideos();
        // After the switch, the watermark is hidden and the intro controls are reset. The next
        // lesson then begins with the intro clip and the play icon, just like the first one.
        refreshView(event.getContentDetailModel());
        if (videoController1.mMarqueeView!=null){
            videoController1.mMarqueeView.setVisibility(View.GONE);
            videoController1.mMarqueeView.stopScroll();
        }
        playVideoRaw();
        icPlay.setVisibility(View.VISIBLE);
        tvCourseName.setVisibility(View.GONE);
        tvYsName.setVisibility(View.GONE);
        preLayoutBottom.setVisibility(View.GONE);
    }

    /**
     * Clearing both flags makes initView wait for fresh detail and lesson responses, so the bought
     * state and unlocked lessons appear after payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPay(PaySuccessEvent event) {
        isList = false;
        isDetail = false;
        initData();
    }

    /**
     * Type 2 only refreshes the counters. Type 1 is a finished upload: it counts the upload, then
     * drops it from the pending list and the database. Type 3 marks the upload failed but keeps it
     * pending. For example, with current 2 and uploadNum 5, a success shows "3" and "/5".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {
        String uuid = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);
        switch (event.getType()) {
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                // Walking backwards lets the matching entry be removed by index without shifting
                // the entries still to be checked.
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto photoUpload = waitingForUploadPhotoList.get(i);
                    if (photoUpload.getUuid().equals(uuid)) {
                        photoUpload.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(uuid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }
                // With nothing pending, the panel hides and current goes back to 0, so the next
                // batch counts from the start.
                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current=0;
                }
                break;
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto uploadPhoto = waitingForUploadPhotoList.get(i);
                    if (uploadPhoto.getUuid().equals(uuid)) {
                        uploadPhoto.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(uuid, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
        }
    }


    /**
     * Reloads the lessons without rebuilding the view or changing the selected lesson.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(LessonRefreshEvent event) {
        refreshList();
    }


    /**
     * Copies the event's max_length and finished flag onto the current lesson as given, even when
     * the value is lower than the stored one. The list tab is then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentEvent(MaxLengthEvent event) {
        currentLesson.setMax_length(event.getMaxLength());
        currentLesson.setIs_finished(event.isFinish());
        if (fragment2 != null) {
            fragment2.setDataList(dataList);
        }
    }

    /**
     * Sends the same request and parsing as getList, but only refills dataList and pushes it to
     * the list and homework tabs. It never calls initView or changes currentLesson.
     */
    private void refreshList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", "" + lessonModel.getId());
        HttpManager.get("/api/staffdevelopment/traincourse/lessons/", params, this, new HttpManager.OnResponse<List<ContentDetailModel>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public List<ContentDetailModel> analyseResult(String json) {
                List<ContentDetailModel> listAll = new ArrayList<>();
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("reward_point")) {
                    reward_point = object.get("reward_point").getAsInt();
                }
                if (object.has("lessons"))
                    listAll.addAll(Arrays.asList(JsonUtils.fromJson(object.get("lessons").getAsJsonArray(), ContentDetailModel[].class)));
                else return null;
                return listAll;
            }

            @Override
            public void onSuccess(List<ContentDetailModel> result) {
                if (result != null) {
                    for (ContentDetailModel item : result) {
                        if (lessonModel != null) {
                            item.setCourse_name(lessonModel.getName());
                        }
                        if (lessonDetailModel != null) {
                            item.setIs_mine(lessonDetailModel.getIs_mine());
                        }
                    }
                    dataList.clear();
                    dataList.addAll(result);
                    fragment2.setDataList(dataList);
                    fragment3.setDataList(dataList);
                }
            }

            @Override
            public void onFailed(int requestCode, String msg, String requestUrl) {
                super.onFailed(requestCode, msg, requestUrl);
                cancelLoadDialog();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both polls end after doing their work once, so each resume starts them again for the
        // lesson that is about to load.
        if (mHadler != null) {
            mHadler.sendEmptyMessage(VIDEO_JUMP_LOCATION);
            mHadler.sendEmptyMessage(VIDEO_COMPLETE);
        }
        querySavedUploadPhoto();
        initData();
    }

    /**
     * uploadNum stays -1 until a query finds saved rows. current counts uploads finished in this
     * batch.
     */
    private int uploadNum = -1;
    private int current = 0;
    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();

    /**
     * Starts the upload icon's spin, then merges saved upload rows into the pending list. A
     * database error counts as no rows. Rows whose file is gone are skipped, and a uuid already
     * pending is not added again, so repeated resumes do not inflate the list. For example,
     * current 2 and three pending uploads give uploadNum 5.
     */
    private synchronized void querySavedUploadPhoto() {
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> daoUploadPhotoList = null;
        try {
            daoUploadPhotoList = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (daoUploadPhotoList == null || daoUploadPhotoList.size() == 0) {
            linear_photo_list_upload.setVisibility(View.GONE);
        } else {
            for (RecordUploadPhoto bean : daoUploadPhotoList) {
                File file = new File(bean.getPhotoUri());

                if (!file.exists()) {
                    continue;
                }
                boolean isExist = false;
                for (RecordUploadPhoto hc1 : waitingForUploadPhotoList) {
                    if (hc1.getUuid().equals(bean.getUuid())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    waitingForUploadPhotoList.add(bean);
                }
            }
            // The total is the successes so far plus the merged pending count, not the number of
            // database rows.
            uploadNum = current + waitingForUploadPhotoList.size();
        }
    }

    /**
     * Each message turns the icon 45 degrees further and sends the next message 300 ms later. The
     * 1 ms animation makes each turn a jump. The loop runs until onPause removes message 1.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator anim = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            anim.setDuration(1);
            anim.start();
            sendEmptyMessageDelayed(1, 300);
        }
    };

    /**
     * Stops the enroll and max_length polls, the watermark timer and its handler. This keeps them
     * from touching views after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoHandle.removeCallbacksAndMessages(null);
        autoBackMaxLength.removeCallbacksAndMessages(null);
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Lets the video player use the back press first, for example to leave full screen, before
        // the activity closes.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @BindView(R.id.collection)
    ImageView collection;
    /**
     * One ButterKnife handler for the enroll, favorite and share buttons, chosen by view id.
     */
    @OnClick({ R.id.add_study_tv,R.id.collection, R.id.share_iv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.add_study_tv:// 加入学习
                addStudy();
                break;
            case R.id.collection:
                collection();
                break;
            case R.id.share_iv:
                showShareMenu();
                break;
        }
    }


    /**
     * Shows the share sheet at the bottom, at full screen width, with the height its content
     * measures. Only the two Wechat rows get click handlers, and each shares and then closes the
     * sheet.
     */
    private void showShareMenu() {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout reportView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share, null);
        // The preference is written only while it is still 0. For example, a 1080 px wide screen
        // stores 270.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int i = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", (ViewUtils.getScreenWidth(act) / 4));
        }
        LinearLayout ll_wechat = (LinearLayout) reportView.findViewById(R.id.linear_wechat); //微信好友
        LinearLayout ll_wechat_friend = (LinearLayout) reportView.findViewById(R.id.linear_wechat_friend);//微信朋友圈
        LinearLayout ll_facebook = (LinearLayout) reportView.findViewById(R.id.linear_facebook);//脸书
        LinearLayout ll_wahtsapp = (LinearLayout) reportView.findViewById(R.id.linear_whatsapp);//whatsapp
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWechat(Wechat.NAME);
                mEventDialog.dismiss();
            }
        });
        ll_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWechat(WechatMoments.NAME);
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(reportView);
        Window window = mEventDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes unspecified specs, so the measured height is the sheet's natural
        // content height.
        reportView.measure(0, 0);
        lp.height = reportView.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
        mEventDialog.show();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Shares only when both the intent course and the detail are loaded. The share is a webpage
     * with the course name, the shared text, the cover image and the detail's h5 url, sent to the
     * given platform name.
     */
    private void shareWechat(String kind) {
        if (lessonModel != null) {
            if (lessonDetailModel != null) {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(lessonModel.getName());
                shareParams.setText(getResources().getString(R.string.course_share_content));
                shareParams.setImageUrl(lessonDetailModel.getImage_url()); //网络
                shareParams.setUrl(lessonDetailModel.getH5_url());
                Platform platform = ShareSDK.getPlatform(kind);
                platform.setPlatformActionListener(this);
                platform.share(shareParams);

            }
        }
    }

    /**
     * Enrolls the user by posting the course id and, when a lesson is selected, its id. Success
     * hides the enroll button, stops the 180-second check and stores any new reward points.
     */
    private void addStudy() {
        JsonObject params = new JsonObject();
        if (lessonDetailModel != null) {
            params.addProperty("course_id", lessonDetailModel.getCourse_id());
        }
        if (currentLesson != null) {
            params.addProperty("content_id", currentLesson.getId());
        }
        params.addProperty("is_app", "1");
        HttpManager.post("/api/staffdevelopment/traincourse/content_watched/", params, this, new HttpManager.OnResponse<String>() {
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
            public void onFailed(int requestCode, String msg, String requestUrl) {
                toastPostStatus(false);
            }

            @Override
            public void onSuccess(final String result) {
                // The reply is matched as raw text, so success is recognized only when it contains
                // "status": 1 with exactly one space after the colon.
                if (result != null && result.contains("\"status\": 1")) {
                    addStudyTv.setVisibility(View.GONE);
                    videoHandle.removeCallbacksAndMessages(null);
                    // Lessons are marked as the user's own only when the homework tab exists,
                    // since that tab is the one refreshed with them.
                    if (fragment3 != null) {
                        for (ContentDetailModel item : dataList) {
                            item.setIs_mine(1);
                        }
                        fragment3.setDataList(dataList);
                    }
                    JsonObject object = new JsonParser().parse(result).getAsJsonObject();
                    if (object.has("reward_point")){
                        reward_point = object.get("reward_point").getAsInt();
                    }
                }
            }

            @Override
            public String analyseResult(String json) {
                return json;
            }
        });
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it. Only the failure path calls it
     * in the code shown.
     */
    private void toastPostStatus(final boolean isSuc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String toastContent = getString(R.string.add_success);
                if (!isSuc) {
                    toastContent = getString(R.string.add_fail);
                }
                Toast.makeText(LessonDetail2Activity.this, toastContent, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the position ss in seconds and a max_length that never goes down. For example, ss 130
     * with a stored 100 sends 130, while ss 40 with a stored 100 sends 100. type 1 lets a
     * course_finished reply open a dialog, and type 0 never does.
     */
    private void saveProgress(final long ss, final int type) {
        final JsonObject params = new JsonObject();
        if (lessonDetailModel != null) {
            params.addProperty("course_id", lessonDetailModel.getCourse_id());
        }
        if (currentLesson != null) {
            params.addProperty("content_id", currentLesson.getId());
        }
        params.addProperty("location", ss);
        if (currentLesson!=null) {
            if (ss>currentLesson.getMax_length()) {
                params.addProperty("max_length", ss);
            }else{
                params.addProperty("max_length", currentLesson.getMax_length());
            }
        }
        HttpManager.post("/api/staffdevelopment/traincourse/content_progress/", params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int requestCode, String msg, String requestUrl) {
                super.onFailed(requestCode, msg, requestUrl);
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.contains("\"status\": 1")) {
                    // Items whose id matches the sent content_id take ss as max_length when ss is
                    // larger.
                    for (ContentDetailModel item : dataList) {
                        if (item.getId() == params.get("content_id").getAsInt() && ss > item.getMax_length()) {
                            item.setMax_length((int) ss);
                        }
                    }
                    // When the reply says exams exist, a finished course opens the exam prompt.
                    // Otherwise a finished course opens the reward points dialog. Both checks are
                    // raw text matches.
                    if (result.contains("\"have_exams\": true") && type == 1) {
                        if (result.contains("\"course_finished\": true") && type == 1) {
                            showExamDialog();
                        }
                    } else {
                        if (result.contains("\"course_finished\": true") && type == 1) {
                            showCompleteDialog();
                        }
                    }
                }
            }

            @Override
            public String analyseResult(String json) {
                return json;
            }
        });
    }

    /**
     * Shows the earned reward_point count. The positive button opens MyPointsActivity, and both
     * buttons close the dialog.
     */
    private void showCompleteDialog() {
        final TeacherStudyDialog dialog = new TeacherStudyDialog(act);
        dialog.setMessage(String.format(getResources().getString(R.string.teacher_point_get_num), reward_point))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("")
                .setPositive(getResources().getString(R.string.teacher_point_get))
                .setSingle(false).setOnClickBottomListener(new TeacherStudyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(act, MyPointsActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The positive button opens the first exam from the exam tab when one is loaded, and otherwise
     * only closes the dialog.
     */
    private void showExamDialog() {
        final TeacherExamDialog dialog = new TeacherExamDialog(act);
        dialog.setMessage(getResources().getString(R.string.exam_pre_study))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("")
                .setPositive(getResources().getString(R.string.pre_go_exam))
                .setSingle(false).setOnClickBottomListener(new TeacherExamDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                if (fragment4 != null && fragment4.getDetaiHotlList() != null && !fragment4.getDetaiHotlList().isEmpty()) {
                    Intent intent = new Intent(act, TestExamActivity.class);
                    intent.putExtra("examId", fragment4.getDetaiHotlList().get(0).getExam_id());
                    act.startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Local favorite state. getDetail sets it from is_collect, and collection flips it only when
     * the server answers with success 1.
     */
    private boolean isCollection = false;

    /**
     * Sends is_collect 1 to add the course or 0 to remove it, based on the current local state.
     * Any other reply leaves both the icon and the flag unchanged.
     */
    private void collection() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("course_id", "" + lessonModel.getId());
        if (!isCollection) {
            params.put("is_collect", "1");
        } else {
            params.put("is_collect", "0");
        }
        HttpManager.get("/api/staffdevelopment/my_training/add_collection/", params, this, new HttpManager.OnResponse<Integer>() {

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
            public Integer analyseResult(String json) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                if (object.has("success"))
                    return object.get("success").getAsInt();
                return null;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result == null) {
                    return;
                }
                if (result == 1) {
                    if (!isCollection) {
                        collection.setImageResource(R.drawable.collection);
                        isCollection = true;
                    } else {
                        collection.setImageResource(R.drawable.un_collection);
                        isCollection = false;
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, String msg, String requestUrl) {
                super.onFailed(requestCode, msg, requestUrl);
                cancelLoadDialog();
            }
        });
    }

    /**
     * A non-null reply always goes on to load the course detail. It also shows a prerequisite
     * prompt: a study prompt when is_complete is 0 and a prerequisite course exists, or an exam
     * prompt when the course is complete but is_pass is 0. A failed or null reply loads nothing
     * else.
     */
    private void getPre() {
        JsonObject params = new JsonObject();
        params.addProperty("course_id", lessonModel.getId());
        HttpManager.post("/api/staffdevelopment/traincourse/check_pre_course/", params, act, new HttpManager.OnResponse<CoursePreModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public CoursePreModel analyseResult(String json) {
                return JsonUtils.fromJson(json, CoursePreModel.class);
            }

            @Override
            public void onSuccess(CoursePreModel result) {
                if (result != null) {
                    getDetail();
                    if (result.getData() != null) {
                        if (result.getData().getIs_complete() == 0) {
                            if (result.getData().getPre_course() != null) {
                                preDialog(String.format(act.getResources().getString(R.string.pre_go_study_tip), result.getData().getPre_course().getName()), R.string.pre_go_study, result.getData().getPre_course());
                            }
                        } else {
                            if (result.getData().getIs_pass() == 0) {
                                preDialog(String.format(act.getResources().getString(R.string.pre_go_exam_tip), result.getData().getPre_course().getName()), R.string.pre_go_exam, result.getData().getPre_course());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, String msg, String requestUrl) {
                super.onFailed(requestCode, msg, requestUrl);
                cancelLoadDialog();
                tv_buy.setEnabled(true);
                tvButton.setEnabled(true);
            }
        });
    }

    private AlertDialog preDialog;

    /**
     * The negative button closes this screen, since the course is blocked by its prerequisite. The
     * positive button opens the prerequisite course: kind 3 in the offline activity, kind 1 in a
     * new instance of this activity, and any other kind opens nothing. The dialog cannot be
     * dismissed any other way.
     */
    private void preDialog(String str, int viewId, final CoursePreModel.DataBean.PreCourseBean preCourse) {
        preDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.pre_remind)
                .setMessage(str)
                .setNegativeButton(R.string.text_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(viewId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LessonListBean.ResultBean resultBean = new LessonListBean.ResultBean();
                        resultBean.setName(preCourse.getName());
                        resultBean.setId(preCourse.getId());
                        resultBean.setHas_lesson(preCourse.getHas_lesson());
                        resultBean.setKind(preCourse.getKind());

                        if (resultBean.getKind() == 3) {
                            Intent intent = new Intent(act, LessonDetailOfflineActivity.class);
                            intent.putExtra("lesson", resultBean);
                            act.startActivity(intent);
                        } else if (resultBean.getKind() == 1) {
                            Intent intent = new Intent(act, LessonDetail2Activity.class);
                            intent.putExtra("lesson", resultBean);
                            act.startActivity(intent);
                        }
                    }
                }).setCancelable(false).create();
        if (preDialog != null && !preDialog.isShowing()) {
            preDialog.show();
        }
    }

    /**
     * The three vertical positions the watermark marquee can move between.
     */
    int[] randomLocation = new int[]{
            RelativeLayout.ALIGN_PARENT_BOTTOM,
            RelativeLayout.CENTER_VERTICAL,
            RelativeLayout.ALIGN_PARENT_TOP
    };

    private Timer timer;

    /**
     * Moves the watermark to a random row each time the timer fires. (int)(n * 3) falls in 0 to 2,
     * for example n = 0.7 gives 2, which is ALIGN_PARENT_TOP. All three rules are removed first so
     * only the new one applies.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                double n = Math.random();
                int pos = (int) (n * 3);
                if (videoController1.mMarqueeView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoController1.mMarqueeView.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(randomLocation[pos]);
                    videoController1.mMarqueeView.setLayoutParams(layoutParams);
                }
            }
        }
    };

}
