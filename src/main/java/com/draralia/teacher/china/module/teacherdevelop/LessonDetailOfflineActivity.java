/*
 * Shows one training course passed in as the "lesson" intent extra: it fetches the course detail,
 * then its lesson list, and builds a tab pager and a player area from them. The player area shows
 * a buy prompt when the course has a price and is not bought, plays a lesson video in
 * videoController1 after a packaged intro clip in videoController, or opens a separate screen for
 * other content types. Three handlers poll the lesson player once a second: one limits viewers who
 * have not joined and offers addStudy, one restores the saved position, and one reports
 * completion. Positions are also saved on pause and on lesson change through saveProgress. Buying
 * goes through createOrder and startOCBCPay, and EventBus events drive lesson switching, progress
 * updates, payment refresh and a photo upload counter backed by DAOManager, with currentLesson,
 * dataList and lessonDetailModel as the shared state these paths read and replace.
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
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonDetailModel;
import com.draralia.teacher.china.model.teacherdevelop.LessonListBean;
import com.draralia.teacher.china.model.teacherdevelop.OrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.adapter.MyIndicatorAdapter2;
import com.draralia.teacher.china.module.teacherdevelop.event.ItemEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.LessonRefreshEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.MaxLengthEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.PaySuccessEvent;
import com.draralia.teacher.china.module.teacherdevelop.fragment.HomeWorkListOfflineFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.LessonDetailFragment;
import com.draralia.teacher.china.module.teacherdevelop.fragment.LessonListFragment;
import com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib.JZMediaExo;
import com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib.MyJzvdstd;
import com.draralia.teacher.china.module.teacherdevelop.remark.fragment.RemarkListFragment;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.TestExamActivity;
import com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment.TestExamListFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.Dialog.TeacherExamDialog;
import com.draralia.teacher.china.view.Dialog.TeacherStudyDialog;
import com.draralia.teacher.china.view.NoScrollViewPager;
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

public class LessonDetailOfflineActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Message codes: mHadler handles REQUEST_AGAIN, RESET_COUNT and SHOW_TOAST for the payment
     * path, CANCEL_DIALOG and SHOW_DIALOG for the loading dialog, and VIDEO_JUMP_LOCATION and
     * VIDEO_COMPLETE for the player pollers; VIDEO_STATUS is acted on only by videoHandle. The
     * values must stay distinct within each handler, because the pollers remove pending messages
     * by code.
     */
    private static final int RESET_COUNT = 2;

    private static final int REQUEST_AGAIN = 1;
    private static final int SHOW_TOAST = 3;
    private static final int CANCEL_DIALOG = 4;
    private static final int SHOW_DIALOG = 5;
    private static final int VIDEO_STATUS = 21;
    private static final int VIDEO_JUMP_LOCATION = 22;
    private static final int VIDEO_COMPLETE = 23;
    /**
     * Plays the packaged intro clip set up in playVideoRaw; when it finishes, playback moves to
     * videoController1 by clicking that player's start button.
     */
    VideoView videoController;
    ImageView ivCover;
    TextView tvTitle;
    TextView tvPersonCount;
    TextView tvStudyCount;
    TextView tvDescription;
    TextView tvAddress;
    LinearLayout llDescription;
    RelativeLayout rlGray;
    RelativeLayout rlGray2;
    TextView tvName;
    TextView tvLook;
    ImageView icPlay;
    RelativeLayout preInfo;
    TextView preCurrent;
    TextView preTotal;
    /**
     * Progress bar of the intro clip, counted in whole seconds and kept disabled so the viewer
     * cannot seek within it.
     */
    SeekBar preBottomSeekProgress;
    ImageView preFullscreen;
    LinearLayout preLayoutBottom;
    TextView tvCourseName;
    TextView tvYsName;
    TextView clarity;
    ImageView icPause;
    TextView tvButton;
    MagicIndicator indicator;
    NoScrollViewPager viewPager;
    /**
     * Lesson player; the pollers read its state, mediaInterface, seekBar flag, progressBar and
     * startButton, and mMarqueeView is the moving watermark.
     */
    @BindView(R.id.videoController)
    MyJzvdstd videoController1;
    //标题前的View(标识)
    View divider;
    @BindView(R.id.divider1)
    View divider1;
    //加入学习
    @BindView(R.id.add_study_tv)
    public TextView addStudyTv;
    @BindView(R.id.boguang_video_ll)
    RelativeLayout videoLl;
    /**
     * Filled by getDetail and replaced on each successful detail response; null until the first
     * one arrives.
     */
    private LessonDetailModel lessonDetailModel;
    /**
     * Course passed in as the "lesson" extra; its id keys every request here, and its has_lesson
     * flag decides whether a lesson list tab exists.
     */
    private LessonListBean.ResultBean lessonModel;
    /**
     * Content item the player area currently shows. It is set by refreshView and by getList to the
     * first lesson, replaced on ItemEvent, and updated in place by MaxLengthEvent; the pollers,
     * onPause and saveProgress all read it.
     */
    private ContentDetailModel currentLesson;
    /**
     * Tab titles rebuilt by initView; myPagerAdapter picks its page order from whether this holds
     * five titles or four.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Lessons from getList, shared with fragments through getDataList; addStudy and saveProgress
     * update the items in place.
     */
    private List<ContentDetailModel> dataList = new ArrayList<>();
    /**
     * Join-study prompt built in initAddCourseDialog; it cannot be dismissed by back or an outside
     * touch, and its positive button calls addStudy.
     */
    private AlertDialog addCourseDialog;
    @BindView(R.id.tv_buy)
    TextView tv_buy;//课程下面的购买按钮
    //收藏
    @BindView(R.id.collection)
    ImageView collection;
    //分享按钮
    @BindView(R.id.share_iv)
    ImageView shareIv;
    private MyIndicatorAdapter2 indicatorAdapter;
    /**
     * Each is assigned only as a side effect of myPagerAdapter.getItem, so it stays null until the
     * pager has created that page; fragment4 is read for the first exam id.
     */
    private HomeWorkListOfflineFragment fragment2;
    private LessonListFragment fragment3;
    private TestExamListFragment fragment4;
    private RemarkListFragment fragment5;
    /**
     * Mark that the detail and the lesson list have each arrived; getList calls initView only when
     * both are true, and refreshPay clears both before fetching again.
     */
    private boolean isDetail = false;
    private boolean isList = false;
    /**
     * Lesson video duration in milliseconds, read once the player reaches state 5; VIDEO_COMPLETE
     * saves completion only when this is above zero.
     */
    private long videoLength = 0;
    private Timer timer;
    /**
     * Payment retries made so far in the current attempt; REQUEST_AGAIN increments it, and
     * RESET_COUNT or createOrder sets it back to 0.
     */
    private int count = 0;
    private OrderModel orderModel;
    /**
     * Handler for payment retries, toasts and the two lesson-player pollers, created with the
     * activity on the main thread; a poller keeps itself alive by posting its own code again one
     * second later.
     */
    private Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Each retry increments count before requesting again, and that increment is what
                // bounds the loop in startOCBCPay's onFailed.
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
                case CANCEL_DIALOG:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.cancel();
                        }
                    });
                    break;
                case SHOW_DIALOG:
                    showLoadDialog();
                    break;
                case VIDEO_STATUS:
                    break;
                // Waits for the lesson player to reach state 5, polling every second until it does
                // and currentLesson is set, then reads the duration. A finished lesson gets free
                // seeking. An unfinished one has seeking turned off and jumps to its saved
                // max_length, which is in seconds, so 95 becomes seekTo(95000). Removing the
                // message afterwards drops duplicates queued by onResume or ItemEvent.
                case VIDEO_JUMP_LOCATION:
                    if (videoController1 != null) {
                        if (videoController1.state == 5 && currentLesson != null) {
                            videoLength = videoController1.mediaInterface.getDuration();

                            if (currentLesson.isIs_finished()) {
                                videoController1.seekBar = true;
                                videoController1.progressBar.setEnabled(true);
                            } else {
                                videoController1.seekBar = false;
                                videoController1.progressBar.setEnabled(false);
                                videoController1.mediaInterface.seekTo(currentLesson.getMax_length() * 1000);
                            }
                            mHadler.removeMessages(VIDEO_JUMP_LOCATION);
                        } else
                            mHadler.sendEmptyMessageDelayed(VIDEO_JUMP_LOCATION, 1000);
                    }
                    break;
                // Waits for the lesson player to reach state 7. An unfinished lesson with a known
                // duration is then marked finished and saved as type 1 at one second past the
                // whole-second duration, so videoLength 125400 gives 125 + 1 = 126. Once state 7
                // is seen nothing is reposted, so a lesson already finished, or one with
                // videoLength still 0, ends the polling without a save.
                case VIDEO_COMPLETE:
                    if (videoController1 != null) {
                        if (videoController1.state == 7) {
                            if (!currentLesson.isIs_finished()) {
                                if (videoLength > 0) {
                                    currentLesson.setIs_finished(true);
                                    saveProgress(videoLength / 1000 + 1, 1);
                                    mHadler.removeMessages(VIDEO_COMPLETE);
                                }
                            }
                        } else
                            mHadler.sendEmptyMessageDelayed(VIDEO_COMPLETE, 1000);
                    }
                    break;
            }
        }
    };
    /**
     * Trial limit for viewers who have not joined the course. It starts in bindFinish and stops
     * for good once getDetail sees is_mine 1 or addStudy succeeds. It checks once a second and
     * stops itself after showing addCourseDialog; while the dialog is already showing, it keeps
     * polling.
     */
    private Handler videoHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIDEO_STATUS) {
                if (videoController1 != null) {
                    // State 7 shows the prompt regardless of the check below, which compares whole
                    // seconds and so matches only positions from 180000 to 180999 ms while in
                    // state 5.
                    if (videoController1.state == 7) {
                        if (addCourseDialog != null && !addCourseDialog.isShowing()) {
                            addCourseDialog.show();
                            videoHandle.removeCallbacksAndMessages(null);
                            return;
                        }
                    } else if (videoController1.state == 5 && videoController1.mediaInterface.getCurrentPosition() / 1000 == 180
                            && addCourseDialog != null && !addCourseDialog.isShowing()) {
                        // 未加入学习时，试看 180 秒后暂停并提示加入
                        videoController1.startButton.performClick();
                        addCourseDialog.show();
                        videoHandle.removeCallbacksAndMessages(null);
                        return;
                    }
                    videoHandle.sendEmptyMessageDelayed(VIDEO_STATUS, 1000);
                }
            }
        }
    };
    /**
     * Gates the position saves in onPause and onItemChangedEvent. Opening the view or PDF screen
     * turns it off, and touching the player's start button or finishing the intro turns it back
     * on.
     */
    private boolean isSaveVideoProgress = true;
    /**
     * Three vertical placements for the watermark; mHandler picks one at random each time the
     * timer fires.
     */
    int[] randomLocation = new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_TOP};
    /**
     * Moves the watermark when the timer posts message 0. Math.random() times 3, truncated, gives
     * an index from 0 to 2, and all three rules are removed first so the view ends up with exactly
     * one vertical alignment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int random = (int) (Math.random() * randomLocation.length);
                if (null != videoController1.mMarqueeView) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoController1.mMarqueeView.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.addRule(randomLocation[random]);
                    videoController1.mMarqueeView.setLayoutParams(params);
                }
            }

        }
    };
    private MediaController mediaController;
    /**
     * Counts down the rest of the intro clip to refresh its time and progress; it is cancelled on
     * pause and rebuilt on each play tap.
     */
    private CountDownTimer playTime;
    /**
     * Reward points from the lesson list or the addStudy response, passed to the view and PDF
     * screens and shown in the completion dialog.
     */
    private int reward_point = 0;

    public LessonDetailModel getLessonDetailModel() {
        return lessonDetailModel;
    }

    public List<ContentDetailModel> getDataList() {
        return dataList;
    }

    public LessonListBean.ResultBean getLessonModel() {
        return lessonModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_detail_offline;
    }

    /**
     * One-element list holding the latest course detail for HomeWorkListOfflineFragment; getDetail
     * clears and refills this same list object instead of replacing it.
     */
    List<LessonDetailModel> detailDataList = new ArrayList<>();

    /**
     * Runs the screen's startup in order once the "lesson" extra is read; with no extra it returns
     * before any dialog, poller, request or timer is set up. The join dialog is created before
     * videoHandle starts because that poller shows it. The three pollers are queued before any
     * video is set up, so they simply repost until the player reaches the states they wait for.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        lessonModel = LessonDetailOfflineActivity.this.getIntent().getParcelableExtra("lesson");
        if (lessonModel == null) {
            return;
        }
        tvCourseName.setText(lessonModel.getName());
        tvYsName.setText(GlobalParams.currentUser.getCenterName());
        initAddCourseDialog();
        videoHandle.sendEmptyMessage(VIDEO_STATUS);
        mHadler.sendEmptyMessage(VIDEO_JUMP_LOCATION);
        mHadler.sendEmptyMessage(VIDEO_COMPLETE);

        //控制器点击时，显示水印并且滚动
        videoController1.startButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isSaveVideoProgress = true;
                if (SharePrefUtils.getBoolean("showwatermarker")) {
                    videoController1.mMarqueeView.setVisibility(View.VISIBLE);
                    videoController1.mMarqueeView.startScroll();
                }
                return false;
            }
        });
        playVideoRaw();
        setDefaultView();
        initData();
        //初始化sharesdk
        ShareSDK.initSDK(act);
        //启动定时器，定时刷新水印
        timer = new Timer();
        // The TimerTask runs on the timer's own thread, so it only posts message 0 and lets
        // mHandler move the watermark on the main thread. It runs once at once and then every
        // 180000 ms, which is every three minutes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 0, 180000);

    }


    /**
     * 显示默认信息
     */
    private void setDefaultView() {
        tvTitle.setText(lessonModel.getName());
    }

    private void initData() {
        getDetail();
    }

    private void initAddCourseDialog() {
        addCourseDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.add_course)
                .setNegativeButton(R.string.txt_hint_cancel, null)
                .setPositiveButton(R.string.txt_hint_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        addStudy();
                    }
                })
                .setCancelable(false)
                .create();
    }


    /**
     * 填充课程详情章节名称
     */
    private void getDetail() {
        // Fetches the course detail with is_app 1, and after every successful response, with or
        // without a detail, fetches the lesson list through getList. A detail triggers initView
        // straight away; on first load dataList is still empty, so that pass shows the
        // refreshView2 layout, and getList calls initView again once both have arrived.
        ArrayMap map = new ArrayMap<>();
        map.put("id", lessonModel.getId() + "");
        map.put("is_app", "1");
        HttpManager.get("/api/staffdevelopment/traincourse/course_detail/", map, this, new HttpManager.OnResponse<LessonDetailModel>() {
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
            public LessonDetailModel analyseResult(String response) {
                // Returns null when the response has no "detail" key, which onSuccess treats as
                // nothing to show.
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("detail"))
                    return JsonUtils.fromJson(jsonObject.get("detail"), LessonDetailModel.class);
                else
                    return null;

            }

            @Override
            public void onSuccess(LessonDetailModel lessonDetailModel) {
                if (lessonDetailModel != null) {
                    detailDataList.clear();
                    detailDataList.add(lessonDetailModel);
                    LessonDetailOfflineActivity.this.lessonDetailModel = lessonDetailModel;
                    isDetail = true;

                    cancelLoadDialog();
                    initView();

                    // A course the viewer already owns stops the trial poller; otherwise the join
                    // button appears only when the course has a lesson list.
                    if (LessonDetailOfflineActivity.this.lessonDetailModel != null && LessonDetailOfflineActivity.this.lessonDetailModel.getIs_mine() == 1) {
                        videoHandle.removeCallbacksAndMessages(null);
                    } else {
                        if (lessonModel.getHas_lesson() == 1) {
                            addStudyTv.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only a collected course changes the icon here; isCollection starts false, so
                    // an uncollected course keeps the icon the layout gives it.
                    if (LessonDetailOfflineActivity.this.lessonDetailModel != null && LessonDetailOfflineActivity.this.lessonDetailModel.isIs_collect()) {
                        collection.setImageResource(R.drawable.collection);
                        isCollection = true;
                    }
                }
                getList();
            }

            @Override
            public void onFailed(int code, String body, String error) {
                super.onFailed(code, body, error);
                cancelLoadDialog();
            }
        });

    }


    /**
     * Fetches the lessons of the course. A response without "lessons" yields null and leaves
     * dataList, currentLesson and the fragments untouched. Otherwise each lesson copies is_mine
     * from the detail when the detail has arrived, dataList is refilled in place, the view is
     * rebuilt if the detail is also in, and currentLesson becomes the first lesson.
     */
    private void getList() {
        ArrayMap map = new ArrayMap<>();
        map.put("id", lessonModel.getId() + "");
        HttpManager.get("/api/staffdevelopment/traincourse/lessons/", map, this, new HttpManager.OnResponse<List<ContentDetailModel>>() {
            @Override
            public void onStart() {
                super.onStart();
            }



            @Override
            public List<ContentDetailModel> analyseResult(String response) {
                List<ContentDetailModel> list = new ArrayList<>();
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // Parsing stores reward_point as a side effect, before it is known whether the
                // lesson list is present.
                if (jsonObject.has("reward_point"))
                    reward_point = jsonObject.get("reward_point").getAsInt();
                if (jsonObject.has("lessons")) {
                    ContentDetailModel[] res = JsonUtils.fromJson(jsonObject.get("lessons").getAsJsonArray(),
                            ContentDetailModel[].class);
                    list.addAll(Arrays.asList(res));
                    return list;
                } else
                    return null;


            }

            @Override
            public void onSuccess(List<ContentDetailModel> contentDetailModelList) {
                if (contentDetailModelList == null) {
                    return;
                }
                for (ContentDetailModel model : contentDetailModelList) {
                    if (lessonDetailModel != null)
                        model.setIs_mine(lessonDetailModel.getIs_mine());
                }
                dataList.clear();
                dataList.addAll(contentDetailModelList);
                isList = true;
                if (isDetail && isList) {
                    cancelLoadDialog();
                    initView();
                }
                // fragment3 exists only once the pager has built the lesson list page.
                if (fragment3 != null) {
                    fragment3.setDataList(dataList);
                }
                if (dataList != null && !dataList.isEmpty()) {
                    currentLesson = dataList.get(0);
                }
            }

            @Override
            public void onFailed(int code, String body, String error) {
                super.onFailed(code, body, error);
                cancelLoadDialog();
            }
        });


    }


    /**
     * 界面刷新
     */
    private void initView() {
        // Rebuilds the header, player area and tabs from lessonDetailModel, which must be set. It
        // runs again on every detail or list refresh and installs a new pager adapter each time.
        // The player area follows the first lesson, or the no-lesson variant when dataList is
        // empty.
        list.clear();
        //图片
        Glide.with(getApplicationContext())
                .load(lessonDetailModel.getImage_url())
                .into(ivCover);


        if (dataList != null && dataList.size() > 0) {
            refreshView(dataList.get(0));
        } else {
            refreshView2();
        }

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrder();
            }
        });
        viewPager.setScrollable(false);

        tvTitle.setText(lessonDetailModel.getName());
        tvPersonCount.setText(getResources().getString(R.string.speaker) + lessonDetailModel.getSpeaker());
        tvStudyCount.setText(getResources().getString(R.string.timer) + lessonDetailModel.getStart_time() + " - " + lessonDetailModel.getEnd_time());
        tvAddress.setText(getResources().getString(R.string.location) + lessonDetailModel.getAddress());


        // The lesson list tab comes first and exists only for has_lesson 1, giving five tabs;
        // without it there are four, and myPagerAdapter relies on this count.
        if (lessonModel.getHas_lesson() == 1) {//有课程章节，有 课程列表
            list.add(getResources().getString(R.string.string_estore_list));
        }
        list.add(getResources().getString(R.string.string_estore_detail));
        list.add(getResources().getString(R.string.string_homework));
        list.add(getResources().getString(R.string.develop_test_exam));
        list.add(getResources().getString(R.string.develop_test_remark));
        indicatorAdapter = new MyIndicatorAdapter2(act, list, viewPager);
        CommonNavigator navigator = new CommonNavigator(act);
        navigator.setAdapter(indicatorAdapter);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // FragmentPagerAdapter calls getItem only for pages whose fragment the FragmentManager
        // does not already hold, so the fragment fields are assigned only when a page is first
        // created.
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
     * Player area for a course with no lessons. A course priced above 0 that is not bought
     * (buy_ornot 0) gets the cover, the buy overlay and a buy button showing the title, "$ " and
     * the price, and both buttons start createOrder. Any other course shows just the cover.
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
                public void onClick(View view) {
                    createOrder();
                }
            });
            tvButton.setVisibility(View.VISIBLE);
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

    /*
        按内容类型切换显示：1 视频，2 LessonLookActivity 查看，3 PDF 文档
     */
    private void refreshView(final ContentDetailModel contentDetailModel) {

        rlGray2.setVisibility(View.GONE);
        currentLesson = contentDetailModel;
        if (lessonDetailModel.getPrice() > 0 && lessonDetailModel.getBuy_ornot() == 0) {
            videoController1.setVisibility(View.GONE);
            videoController.setVisibility(View.GONE);
            preInfo.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            rlGray.setVisibility(View.GONE);
            rlGray2.setVisibility(View.VISIBLE);
            tv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                // INVISIBLE keeps the cover's space in the layout while hiding it behind the
                // players; a missing or empty url brings the cover back and sets up no video.
                ivCover.setVisibility(View.INVISIBLE);
                rlGray.setVisibility(View.GONE);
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
                // Opens the viewer screen with the item, the course id, the reward points and,
                // when the exam tab has already loaded exams, the first exam's id. Progress saving
                // then stays off until the player's start button is touched again.
                rlGray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("contentDetail", contentDetailModel);
                        bundle.putInt("Course_id", lessonDetailModel.getCourse_id());
                        bundle.putInt("reward_point", reward_point);
                        if (fragment4 != null
                                && fragment4.getDetaiHotlList() != null
                                && !fragment4.getDetaiHotlList().isEmpty()) {
                            bundle.putInt("examId", fragment4.getDetaiHotlList().get(0).getExam_id());
                        }
                        openActivity(LessonLookActivity.class, bundle);
                        //关闭 视频进度存储
                        isSaveVideoProgress = false;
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
                // Takes the same extras as the type 2 case, but opens PdfLessonActivity.
                rlGray.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("contentDetail", contentDetailModel);
                            bundle.putInt("Course_id", lessonDetailModel.getCourse_id());
                            bundle.putInt("reward_point", reward_point);
                            if (fragment4 != null
                                    && fragment4.getDetaiHotlList() != null
                                    && !fragment4.getDetaiHotlList().isEmpty()) {
                                bundle.putInt("examId", fragment4.getDetaiHotlList().get(0).getExam_id());
                            }
                            openActivity(PdfLessonActivity.class, bundle);
                            //关闭 视频进度存储
                            isSaveVideoProgress = false;
                    }
                });
            } else {
                // Any other type hides every overlay and both players and leaves only the cover.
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
     * 视频播放器
     */

    private void initPlayVideo(String url) {
        // Uses screen mode 0 and JZMediaExo as the playback engine; the poster comes from getImg,
        // a different field from the getImage_url used for the header cover.
        videoController1.setUp(url, "", 0, JZMediaExo.class);
        Glide.with(act).load(lessonDetailModel.getImg()).into(videoController1.posterImageView);
    }

    /**
     * Local copy of the collected state, set true from the detail's is_collect and flipped only
     * after the server confirms a change.
     */
    private boolean isCollection = false;

    /**
     * view事件
     */
    @OnClick({R.id.add_study_tv, R.id.collection, R.id.share_iv})
    void click(View v) {
        // Handles the three views bound by @OnClick: the favourite icon, the join button and the
        // share icon.
        switch (v.getId()) {
            case R.id.collection:
                collection();
                break;
            case R.id.add_study_tv:
                addStudy();
                break;
            case R.id.share_iv:
                showShareMenu();
                break;
        }
    }

    /**
     * 显示展示弹框
     */
    private void showShareMenu() {
        //创建Dialog
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        //添加布局
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share, null);
        // Stores a quarter of the screen width under "phoneWidth" only while the stored value is
        // still 0.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int phoneWidth = com.draralia.teacher.china.util.ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", com.draralia.teacher.china.util.ViewUtils.getScreenWidth(act) / 4);
        }

        LinearLayout linearWechat = (LinearLayout) rootView.findViewById(R.id.linear_wechat);
        LinearLayout linearWechatFriend = (LinearLayout) rootView.findViewById(R.id.linear_wechat_friend);
        LinearLayout linearFacebook = (LinearLayout) rootView.findViewById(R.id.linear_facebook);
        LinearLayout linearWhatsapp = (LinearLayout) rootView.findViewById(R.id.linear_whatsapp);

        linearWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信分享
                shareWechat(Wechat.NAME);
                mEventDialog.dismiss();
            }
        });
        //设置微信朋友圈逻辑
        linearWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信朋友圈分享
                shareWechat(WechatMoments.NAME);
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(rootView);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        //设置窗口高度为包裹内容
        rootView.measure(0, 0);
        lp.height = rootView.getMeasuredHeight();

        //设置透明度
        lp.alpha = 9f;
        //将属性设置给窗体;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Does nothing until both the course and its detail are loaded. It shares a web page titled
     * with the course name, using the detail's image and H5 url, and results come back to the
     * empty Platform callbacks at the end of this class.
     */
    private void shareWechat(String name) {
        if (lessonModel == null || lessonDetailModel == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(lessonModel.getName());
        sp.setText(getResources().getString(R.string.course_share_content));
        sp.setImageUrl(lessonDetailModel.getImage_url());
        sp.setUrl(lessonDetailModel.getH5_url());

        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp);
    }

    /**
     * Toggles the favourite by sending is_collect 1 when the course is not collected and 0 when it
     * is. The icon and isCollection flip only when the response's "success" is 1; a missing key
     * gives null, and any other value leaves everything unchanged.
     */
    private void collection() {
        ArrayMap arrayMap = new ArrayMap<>();
        arrayMap.put("course_id", lessonModel.getId() + "");
        if (!isCollection)
            arrayMap.put("is_collect", "1");//1收藏0取消
        else
            arrayMap.put("is_collect", "0");//1收藏0取消

        HttpManager.get("/api/staffdevelopment/my_training/add_collection/", arrayMap, this, new HttpManager.OnResponse<Integer>() {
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
            public Integer analyseResult(String response) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("success"))
                    return jsonObject.get("success").getAsInt();
                else
                    return null;
            }

            @Override
            public void onSuccess(Integer integer) {
                if (integer == null)
                    return;
                if (integer == 1) {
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
            public void onFailed(int code, String body, String error) {
                super.onFailed(code, body, error);
                cancelLoadDialog();
            }
        });
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        tv_buy.setEnabled(false);
        tvButton.setEnabled(false);
        if (orderModel == null) {//订单没有生成
            JsonObject jo = new JsonObject();
            // Order body: order_type 1, the current user's full name as contact and the course id.
            jo.addProperty("order_type", 1);
            jo.addProperty("contact_person", GlobalParams.currentUser.getFullName());
            jo.addProperty("course", lessonModel.getId());//创建订单的课程id
            HttpManager.post("/api/estore/purchase-order/", jo, act, new HttpManager.OnResponse<OrderModel>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public OrderModel analyseResult(String response) {
                    return JsonUtils.fromJson(response, OrderModel.class);
                }

                @Override
                public void onSuccess(OrderModel orderModel) {
                    if (orderModel != null) {
                        LessonDetailOfflineActivity.this.orderModel = orderModel;
                        startOCBCPay();
                    }
                }

                @Override
                public void onFailed(int code, String body, String error) {
                    super.onFailed(code, body, error);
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
     * Requires orderModel to be set. The pay endpoint is ApiContainer.COURSE_ORDER_PAY formatted
     * with the order id, and the response's "url" field is the link opened.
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
                // Success clears the retry count and opens the link with ACTION_VIEW. When
                // resolveActivity returns null, no installed app handles it, so the install toast
                // is shown and the buttons are re-enabled.
                mHadler.sendEmptyMessage(RESET_COUNT);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.get("url").getAsString()));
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
                // Retries go through REQUEST_AGAIN, which increments count first. Failures at
                // count 0, 1 and 2 each retry, and the failure at count 3 stops, so one attempt
                // makes at most four requests before the error is reported and the buttons are
                // re-enabled.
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


    /**
     * 播放视频
     */
    private void playVideoRaw() {
        // Resets the intro clip with a fresh MediaController, the packaged video addressed by an
        // android.resource URI, and new listeners. It runs at startup and again on every lesson
        // change.
        mediaController = new MediaController(this);
        String uri = "android.resource://" + getPackageName() + "/2131689486";
        videoController.setVideoURI(Uri.parse(uri));
        videoController.setMediaController(mediaController);
        mediaController.setMediaPlayer(videoController);

        videoController.requestFocus();
        // When the intro ends, playback moves to the lesson player, and saving and the watermark
        // are re-enabled just as a tap on its start button would do.
        videoController.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoController.setVisibility(View.GONE);
                preInfo.setVisibility(View.GONE);
                videoController1.startButton.performClick();

                isSaveVideoProgress = true;
                if (SharePrefUtils.getBoolean("showwatermarker")) {
                    videoController1.mMarqueeView.setVisibility(View.VISIBLE);
                    videoController1.mMarqueeView.startScroll();
                }
            }
        });
        // Starting the intro shows the title overlays and sets up a countdown over the remaining
        // time; the seek bar counts whole seconds and stays disabled.
        icPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoController.start();
                icPlay.setVisibility(View.GONE);
                tvCourseName.setVisibility(View.VISIBLE);
                tvYsName.setVisibility(View.VISIBLE);
                preLayoutBottom.setVisibility(View.VISIBLE);
                preBottomSeekProgress.setMax(videoController.getDuration() / 1000);
                preBottomSeekProgress.setEnabled(false);
                playTime = new CountDownTimer(videoController.getDuration() - videoController.getCurrentPosition(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows the current position in whole seconds as mm:ss: 75400 ms gives 75,
                        // shown as 01:15.
                        int seconds = videoController.getCurrentPosition() / 1000;
                        preCurrent.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
                        preBottomSeekProgress.setProgress(videoController.getCurrentPosition() / 1000);
                    }

                    @Override
                    public void onFinish() {
                        this.cancel();
                    }
                };
                playTime.start();
            }
        });

        preInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause icon is offered only while the play icon is hidden, that is, after the
                // intro has been started.
                if (icPlay.getVisibility() == View.GONE)
                    icPause.setVisibility(View.VISIBLE);
            }
        });

        icPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing cancels the countdown; the next play tap builds a new one for the time
                // then remaining.
                videoController.pause();
                icPlay.setVisibility(View.VISIBLE);
                icPause.setVisibility(View.GONE);
                if (playTime != null)
                    playTime.cancel();
            }
        });

    }

    /**
     * Supplies the tab pages. With five tab titles the order is lesson list, detail, homework,
     * exams, remarks; with four it is detail, homework, exams, remarks, because initView builds
     * four titles only when has_lesson is not 1. Each page created also stores its fragment in the
     * matching activity field, and HomeWorkListOfflineFragment receives detailDataList.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        String[] title = new String[]
                {getResources().getString(R.string.string_estore_list),
                        getResources().getString(R.string.string_estore_detail),
                        getResources().getString(R.string.string_homework),
                        getResources().getString(R.string.develop_test_exam),
                        getResources().getString(R.string.develop_test_remark)};
        String[] title1 = new String[]
                {getResources().getString(R.string.string_estore_detail),
                        getResources().getString(R.string.string_homework),
                        getResources().getString(R.string.develop_test_exam),
                        getResources().getString(R.string.develop_test_remark)};
        LessonDetailFragment fragment1;

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public Fragment getItem(int position) {
            if (list.size() == 5) {
                if (position == 0) {
                    if (lessonModel.getHas_lesson() == 1) {
                        fragment3 = LessonListFragment.newInstance();
                        return fragment3;
                    } else {
                        fragment2 = HomeWorkListOfflineFragment.newInstance();
                        fragment2.setDataList1(detailDataList);
                        return fragment2;
                    }
                } else if (position == 1) {
                    fragment1 = LessonDetailFragment.newInstance();
                    return fragment1;
                } else if (position == 2) {
                    fragment2 = HomeWorkListOfflineFragment.newInstance();
                    fragment2.setDataList1(detailDataList);
                    return fragment2;
                } else if (position == 3) {
                    fragment4 = TestExamListFragment.newInstance();
                    return fragment4;
                } else if (position == 4) {
                    fragment5 = RemarkListFragment.newInstance();
                    return fragment5;
                }
            } else {
                if (position == 0) {
                    fragment1 = LessonDetailFragment.newInstance();
                    return fragment1;
                } else if (position == 1) {
                    if (lessonModel.getHas_lesson() == 1) {
                        fragment3 = LessonListFragment.newInstance();
                        return fragment3;
                    } else {
                        fragment2 = HomeWorkListOfflineFragment.newInstance();
                        fragment2.setDataList1(detailDataList);
                        return fragment2;
                    }
                } else if (position == 2) {
                    fragment4 = TestExamListFragment.newInstance();
                    return fragment4;
                } else if (position == 3) {
                    fragment5 = RemarkListFragment.newInstance();
                    return fragment5;
                }
            }
            return null;
        }

        @Override
        public int getCount() {
            // Follows has_lesson directly, matching the title count initView builds: five tabs for
            // 1, four otherwise.
            if (lessonModel.getHas_lesson() == 1) {
                return title.length;
            } else {
                return title1.length;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (lessonModel.getHas_lesson() == 1) {
                return title[position];
            } else {
                return title1[position];
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this class's @BindView fields and @OnClick handler after the base class has run
        // its onCreate.
        ButterKnife.bind(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The upload icon's loop is started again by querySavedUploadPhoto on resume.
        handler.removeMessages(1);
        // Saves the lesson position only when the player has a media interface, the lesson is
        // unfinished, saving is on and at least one whole second has played: 4999 ms saves 4,
        // while 800 ms gives 0 and saves nothing. Type 0 keeps the completion dialogs from
        // appearing. All players are then released, and onResume queues the pollers again.
        if (null != videoController1.mediaInterface && !currentLesson.isIs_finished()) {
            long currentPosition = videoController1.mediaInterface.getCurrentPosition();
            long currentSecond = currentPosition / 1000;
            if (isSaveVideoProgress && currentSecond > 0) {
                saveProgress(currentSecond, 0);
            }
        }
        Jzvd.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemChangedEvent(ItemEvent event) {
        // Switches the player area to the lesson carried by the event, only while pause is false.
        // saveProgress builds its request from currentLesson at call time, so the position saved
        // is the old lesson's, before refreshView replaces it. The poller messages run only after
        // this method returns, since both run on the main thread, so they see the new lesson. Type
        // 1 here lets a finished course bring up the exam or completion dialog.
        if (!pause) {
            if (mHadler != null) {
                mHadler.sendEmptyMessage(VIDEO_JUMP_LOCATION);
                mHadler.sendEmptyMessage(VIDEO_COMPLETE);
            }
            if (null != videoController1.mediaInterface && !currentLesson.isIs_finished()) {
                long currentPosition = videoController1.mediaInterface.getCurrentPosition();
                long currentSecond = currentPosition / 1000;
                if (isSaveVideoProgress && currentSecond > 0) {
                    saveProgress(currentSecond, 1);
                }
            }
            Jzvd.releaseAllVideos();

            refreshView(event.getContentDetailModel());
            if (videoController1.mMarqueeView != null) {//切换视频的时候，隐藏水印，这时如果点击视频播放按钮时，会显示水印
                videoController1.mMarqueeView.setVisibility(View.GONE);
                videoController1.mMarqueeView.stopScroll();
            }
            // Resets the intro clip and shows its overlay again for the new lesson.
            playVideoRaw();
            icPlay.setVisibility(View.VISIBLE);
            tvCourseName.setVisibility(View.GONE);
            tvYsName.setVisibility(View.GONE);
            preLayoutBottom.setVisibility(View.GONE);
        }

    }

    /**
     * @param event 付款完成后界面更新和数据刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPay(PaySuccessEvent event) {
        // Clearing both flags makes getList wait for the new detail again before rebuilding, so
        // the screen is rebuilt from fresh data.
        isList = false;
        isDetail = false;
        initData();
    }


    /**
     * upload 照片上传
     */
    //照片上传圆周进度对象
    @BindView(R.id.linear_photo_list_upload)
    LinearLayout linear_photo_list_upload;
    //标识 展示 上传进度条
    private boolean isShowProgress = false;
    //上传当前件数
    @BindView(R.id.text_upload_current)
    TextView textUploadCurrent;
    //上传件数总数
    @BindView(R.id.text_upload_all)
    TextView textUploadAll;
    @BindView(R.id.imgPhotoListUploadAnim)
    ImageView imgPhotoListUploadAnim;

    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    private ArrayList<RecordUploadPhoto> waitingForUploadPhotoList = new ArrayList<>();
    /**
     * Denominator of the upload counter: -1 until querySavedUploadPhoto runs, then the uploads
     * completed since the overlay was last cleared plus those still waiting; current counts those
     * completions.
     */
    private int uploadNum = -1;
    private int current = 0;

    /**
     * 接受上传进度通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(PhotoUploadProgressEvent event) {

        // Any event type shows the overlay. Type 1 counts a success even when its uuid is not in
        // the waiting list, and removes the matching record from the list and the local database.
        // Once the list is empty it clears all stored records, hides the overlay and restarts the
        // count. Type 3 keeps the record but marks it failed in memory and in the database, and
        // type 2 only refreshes the counter text. With uploadNum 3, the first success shows 1 and
        // /3.
        String collectId = event.getUuid();
        isShowProgress = true;
        linear_photo_list_upload.setVisibility(View.VISIBLE);

        // 1 上传成功，2 上传进度，3 上传失败
        switch (event.getType()) {
            case 1:
                current++;
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));

                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto loadPhoto = waitingForUploadPhotoList.get(i);
                    if (loadPhoto.getUuid().equals(collectId)) {
                        //设置图片已经上传成功
                        loadPhoto.setFailed(false);
                        waitingForUploadPhotoList.remove(i);
                        try {
                            daoManager.deleteRecordUploadByUUID(collectId);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        if (waitingForUploadPhotoList.size() <= 0) {
                            daoManager.deleteAllRecordUploadPhotos();
                        }
                        break;
                    }
                }

                if (waitingForUploadPhotoList.size() == 0) {
                    linear_photo_list_upload.setVisibility(View.GONE);
                    isShowProgress = false;
                    current = 0;
                }
                break;
            case 3:
                for (int i = waitingForUploadPhotoList.size() - 1; i >= 0; i--) {
                    RecordUploadPhoto loadPhoto = waitingForUploadPhotoList.get(i);
                    if (loadPhoto.getUuid().equals(collectId)) {
                        //设置图片上传失败
                        loadPhoto.setFailed(true);
                        try {
                            daoManager.updateUploadFailByUUID(collectId, true);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                break;
            case 2:
                textUploadCurrent.setText(String.valueOf(current));
                textUploadAll.setText("/" + String.valueOf(uploadNum));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEvent(LessonRefreshEvent event) {
        // A LessonRefreshEvent reloads the detail for the homework page only.
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentEvent(MaxLengthEvent event) {
        // Keeps currentLesson in step with the saved position and finished flag that
        // VIDEO_JUMP_LOCATION and the pause and switch saves read; currentLesson must already be
        // set.
        currentLesson.setMax_length(event.getMaxLength());
        currentLesson.setIs_finished(event.isFinish());

    }

    /**
     * 重新获取课程详情，刷新作业列表的数据
     */
    private void refreshList() {
        // Fetches the detail again, without is_app or the loading dialog, and hands a new
        // one-element list to an existing homework fragment through setDataList. lessonDetailModel
        // and detailDataList keep their earlier values.
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("id", lessonModel.getId() + "");
        HttpManager.get("/api/staffdevelopment/traincourse/course_detail/", arrayMap, this, new HttpManager.OnResponse<LessonDetailModel>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public LessonDetailModel analyseResult(String response) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                if (jsonObject.has("detail"))
                    return JsonUtils.fromJson(jsonObject.get("detail"), LessonDetailModel.class);
                else
                    return null;
            }

            @Override
            public void onSuccess(LessonDetailModel lessonDetailModel) {
                if (lessonDetailModel != null) {
                    List<LessonDetailModel> lessonDetailModelList = new ArrayList<>();
                    lessonDetailModelList.add(lessonDetailModel);
                    if (fragment2 != null){
                        fragment2.setDataList(lessonDetailModelList);
                    }
                }
            }

            @Override
            public void onFailed(int code, String body, String error) {
                super.onFailed(code, body, error);
                cancelLoadDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queues both pollers again, since onPause released the players, then restarts the upload
        // scan and the icon spin.
        if (mHadler != null) {
            mHadler.sendEmptyMessage(VIDEO_JUMP_LOCATION);
            mHadler.sendEmptyMessage(VIDEO_COMPLETE);
        }
        querySavedUploadPhoto();
    }

    /**
     * Spins the upload icon: each message adds 45 degrees and reposts message 1 after 300 ms, so
     * the first turn goes to 90. The 1 ms animation makes each step a jump. querySavedUploadPhoto
     * starts the loop, and it runs until onPause removes message 1.
     */
    private Handler handler = new Handler() {
        private int degree = 45;

        @Override
        public void handleMessage(Message msg) {
            degree += 45;
            imgPhotoListUploadAnim.setPivotX(imgPhotoListUploadAnim.getWidth() / 2);
            imgPhotoListUploadAnim.setPivotY(imgPhotoListUploadAnim.getWidth() / 2);
            ObjectAnimator animator = ObjectAnimator.ofFloat(imgPhotoListUploadAnim, "rotation", degree);
            animator.setDuration(1);
            animator.start();
            sendEmptyMessageDelayed(1, 300);
        }

    };
    /**
     * Obtained at construction with this activity as context; here it serves only the upload
     * records.
     */
    private DAOManager daoManager = DAOManager.getInstance(this);

    //扫描未完成图片上传
    private synchronized void querySavedUploadPhoto() {

        // The icon spin starts even when nothing is pending; an empty or failed query then only
        // hides the overlay and leaves uploadNum as it was.
        handler.sendEmptyMessage(1);
        List<RecordUploadPhoto> result = null;
        try {
            result = daoManager.queryRecordPhotoUpload();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (result != null && result.size() != 0) {
            for (RecordUploadPhoto record : result) {
                // Records whose photo file no longer exists are skipped, and a uuid that is
                // already waiting is not added twice.
                File file = new File(record.getPhotoUri());
                if (file.exists()) {
                    boolean isAdd = false;
                    for (RecordUploadPhoto local : waitingForUploadPhotoList) {
                        if (local.getUuid().equals(record.getUuid())) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        waitingForUploadPhotoList.add(record);
                    }
                }
            }
        } else {
            linear_photo_list_upload.setVisibility(View.GONE);
            return;
        }
        // With 2 uploads already done this session and 3 waiting, uploadNum becomes 5.
        uploadNum = current + waitingForUploadPhotoList.size();
    }


    @Override
    public void onBackPressed() {
        // When Jzvd handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the watermark timer and drops any watermark moves already queued for mHandler.
        if (timer != null) {
            timer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 加入学习
     */
    private void addStudy() {
        // Joins the course by reporting the current content as watched, with course_id and
        // content_id each sent only when known. Success means the body contains "status": 1
        // written with exactly one space after the colon; any other body changes nothing. On
        // success the join button and the trial poller stop, and when the lesson list fragment
        // exists, every lesson in dataList is marked as the viewer's and pushed to it.
        JsonObject jo = new JsonObject();
        if (lessonDetailModel != null) {
            jo.addProperty("course_id", lessonDetailModel.getCourse_id());
        }
        if (currentLesson != null) {
            jo.addProperty("content_id", currentLesson.getId());
        }
        jo.addProperty("is_app", "1");
        HttpManager.post("/api/staffdevelopment/traincourse/content_watched/", jo, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public String analyseResult(String body) {
                return body;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(String s) {
                if (s != null && s.contains("\"status\": 1")) {
                    addStudyTv.setVisibility(View.GONE);
                    videoHandle.removeCallbacksAndMessages(null);
                    if (fragment3 != null) {
                        for (ContentDetailModel model : dataList) {
                            model.setIs_mine(1);
                        }
                        fragment3.setDataList(dataList);
                    }

                    JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                    if (jsonObject.has("reward_point"))
                        reward_point = jsonObject.get("reward_point").getAsInt();

                }
            }

            @Override
            public void onFailed(int code, String body, String error) {
                // Failures only show the add_fail toast.
                toastPostStatus(false);
            }

        });
    }
    /**
     * 保存视频播放的位置
     */
    private void saveProgress(final long second, final int type) {
        // Posts the position in seconds for the current lesson; params are fixed now, so later
        // changes to currentLesson do not affect this request. Type 1 allows the exam or
        // completion dialog when the server reports the course finished, and type 0 never shows
        // one.
        final JsonObject params = new JsonObject();
        if (lessonDetailModel != null) {
            params.addProperty("course_id", lessonDetailModel.getCourse_id());
        }
        if (currentLesson != null) {
            params.addProperty("content_id", currentLesson.getId());
        }
        params.addProperty("location", second);
        HttpManager.post("/api/staffdevelopment/traincourse/content_progress/", params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public String analyseResult(String body) {
                return body;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(String s) {
                // Uses the same "status": 1 text test as addStudy; the matching lesson in dataList
                // then records the saved second as its max_length.
                if (s != null && s.contains("\"status\": 1")) {
                    for (ContentDetailModel current : dataList) {
                        if (current.getId() == params.get("content_id").getAsInt()) {
                            current.setMax_length((int) second);
                        }
                    }
                    // With have_exams true and course_finished true the exam dialog appears; with
                    // course_finished but no have_exams, the reward dialog appears; have_exams
                    // without course_finished shows nothing.
                    if (s.contains("\"have_exams\": true") && type == 1) {
                        if (s.contains("\"course_finished\": true") && type == 1) {
                            showExamDialog();
                        }
                    } else {
                        if (s.contains("\"course_finished\": true") && type == 1) {
                            showCompleteDialog();
                        }
                    }
                }
            }


            @Override
            public void onFailed(int code, String body, String error) {
                super.onFailed(code, body, error);
            }
        });
    }
    /**
     * 弹窗
     */
    private void showExamDialog() {
        // The positive button opens the first exam only when the exam tab has already loaded
        // exams; otherwise it just closes the dialog.
        TeacherExamDialog dialog = new TeacherExamDialog(act);
        dialog.setMessage(getResources().getString(R.string.exam_pre_study))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("")
                .setPositive(getResources().getString(R.string.pre_go_exam))
                .setSingle(false)
                .setOnClickBottomListener(new TeacherExamDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        if (fragment4 != null
                                && fragment4.getDetaiHotlList() != null
                                && !fragment4.getDetaiHotlList().isEmpty()) {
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
     * 弹窗
     */
    private void showCompleteDialog() {
        TeacherStudyDialog dialog = new TeacherStudyDialog(act);
        // The message puts reward_point, from the last lesson list or join response, into the
        // teacher_point_get_num format, and the positive button opens MyPointsActivity.
        dialog.setMessage(String.format(getResources().getString(R.string.teacher_point_get_num), reward_point))
                .setImageResId(R.drawable.reward_points)
                .setTitle(getResources().getString(R.string.teacher_point_complete))
                .setNative("")
                .setPositive(getResources().getString(R.string.teacher_point_get))
                .setSingle(false)
                .setOnClickBottomListener(new TeacherStudyDialog.OnClickBottomListener() {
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
     * 添加消息提示
     *
     * @param result true 添加成功 or false 添加失败
     */
    private void toastPostStatus(final boolean result) {

        // Posts the toast through runOnUiThread, so it can be called from any thread; true picks
        // add_success and false picks add_fail.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String success = getString(R.string.add_success);
                String fail = getString(R.string.add_fail);
                String toastContent = "";

                if (result) {
                    toastContent = success;
                } else {
                    toastContent = fail;
                }

                Toast.makeText(LessonDetailOfflineActivity.this, toastContent, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ShareSDK result callbacks for shareWechat; all three are empty, so a share that succeeds,
     * fails or is cancelled shows nothing.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
