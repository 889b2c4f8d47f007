/*
 * Plays one video full screen from the path passed in the launching intent, and offers to save it
 * to device storage or share it. Intent extras are read into fields that fill a player model; the
 * model is played again on every resume and the player is reset on pause. A drag moves and scales
 * the root layout while fading the backdrop, and lifting the finger either closes the screen or
 * animates everything back to rest. Saving downloads on a pool thread behind a progress dialog and
 * then registers the file with the media store; sharing goes through the social SDK or an
 * ACTION_SEND chooser on a local copy.
 */
package com.draralia.teacher.china.module.newmoment;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.CommonUtils;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.ViewUtils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.net.SuperVodInfoLoader;
import com.tencent.liteav.demo.play.utils.PlayInfoResponseParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, SuperVodInfoLoader.OnVodInfoLoadListener, SuperPlayerView.PlayerViewCallback, SwipeRefreshLayout.OnRefreshListener, PlatformActionListener, GestureDetector.OnGestureListener {

    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_save)
    ImageView iv_save;

    private String videoPath;

    private SuperPlayerModel model = new SuperPlayerModel();
    private SuperPlayerView mSuperPlayerView;
    private RelativeLayout parent;
    /**
     * Scale set by the last drag: 1 at rest, below 1 when dragged down, above 1 when dragged up.
     * Read on finger lift to choose between closing and springing back.
     */
    private float mExitScalingRef;
    private FrameLayout frameLayout;
    /**
     * Lift threshold: a drag that shrank the layout below this scale closes the activity.
     */
    private float DEFAULT_EXIT_SCALE = 0.9f;
    /**
     * Set by the first scroll. mExitScalingRef starts at 0, which is below the threshold, so
     * without this flag a plain tap with no drag would close the screen.
     */
    private boolean mExitScalingRefHasData = false;
    private GestureDetector mGestureDetector;
    private BGAProgressBar pb;
    /**
     * Root layout height, read on the first scroll and then used as the divisor for every later
     * drag.
     */
    private int viewHeight;
    /**
     * Thumbnail path, title and description from the intent, used only as the share parameters for
     * the two chat targets.
     */
    private String thumePath;
    private String theme;
    private String desc;

    /**
     * Reads the intent extras into the fields that playback, saving and sharing use later. When
     * the hide extra is set, both the save icon and the share icon are hidden.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Keeps the display on while this window is visible, so the screen timeout does not
        // interrupt playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mSuperPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);
        videoPath = getIntent().getStringExtra("videoPath");
        parent = (RelativeLayout) findViewById(R.id.parent);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        mGestureDetector = new GestureDetector(VideoPlayActivity.this, this);
        LogUtils.d("zkf videoPath:" + videoPath);
        thumePath = getIntent().getStringExtra("thumePath");
        theme = getIntent().getStringExtra("theme");
        desc = getIntent().getStringExtra("desc");
        hide = getIntent().getBooleanExtra("hide", false);
        if (hide) {
            iv_save.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
        }
        // This runs after the hide check, so it only shows share when hide is not set.
        if (getIntent() != null && getIntent().getBooleanExtra("family_task_hide_share", false)) {
            iv_share.setVisibility(View.GONE);
        } else if (!hide) {
            iv_share.setVisibility(View.VISIBLE);
        }
        model.videoURL = videoPath;
        model.title = " ";
        // Initialises the share SDK before the share menu looks up any of its platforms.
        ShareSDK.initSDK(act);
    }

    private boolean hide;

    /**
     * Feeds every touch to the gesture detector, whose onScroll drives the drag. On finger lift it
     * either closes the screen or springs the layout back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtils.d("zkf mExitScalingRef:" + mExitScalingRef + "   DEFAULT_EXIT_SCALE:" + DEFAULT_EXIT_SCALE);
            // Example: a 300 px drag down on a 1500 px layout gives 1 - 0.2 = 0.8, which is below
            // 0.9, so the screen closes. A 100 px drag gives about 0.93, so the layout springs
            // back.
            if (mExitScalingRef < DEFAULT_EXIT_SCALE && mExitScalingRefHasData) {
                LogUtils.d("zkf onBackPressed");
                onBackPressed();
            } else {
                // Captures the current drag state as the start values of a 500 ms animation. The
                // animation brings translation to 0, scale to 1 and the backdrop to opaque black.
                final float moveX = parent.getTranslationX();
                final float moveY = parent.getTranslationY();
                final float scaleX = parent.getScaleX();
                final float scaleY = parent.getScaleY();
                // Falls back to opaque black when the backdrop is not a plain color drawable.
                final int startColor = frameLayout.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) frameLayout.getBackground()).getColor() : 0xff000000;

                ValueAnimator mScalingAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
                mScalingAnim.setDuration(500);
                mScalingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // Each property moves linearly from its captured value to its resting
                        // value. For example, at value 0.5 a translation of 200 becomes 100.
                        parent.setTranslationX(moveX + (0 - moveX) * value);
                        parent.setTranslationY(moveY + (0 - moveY) * value);
                        parent.setScaleX(scaleX + (1 - scaleX) * value);
                        parent.setScaleY(scaleY + (1 - scaleY) * value);
                        frameLayout.setBackgroundColor(mColorEvaluator.evaluate(value, startColor, 0xff000000));
                    }
                });
                mScalingAnim.start();
            }
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Rebuilds playback from the model on every resume. This pairs with the reset in onPause, so
     * no player state carries across a pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSuperPlayerView.resetPlayer();
        mSuperPlayerView.startShowPlay();
        mSuperPlayerView.playWithMode(model);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperPlayerView.resetPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onSuccess(PlayInfoResponseParser parser) {
    }

    @Override
    public void onFail(int id) {
    }

    /**
     * Resets the player when the player view reports that it is quitting a play mode.
     */
    @Override
    public void onQuit(int playMode) {
        mSuperPlayerView.resetPlayer();
    }

    @Override
    public void showViews() {
    }

    @Override
    public void hideViews() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    /**
     * Binds the annotated icons and their click handler once the base class has finished its own
     * setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * One click entry point for the share, save and close icons, wired by the binding class.
     */
    @OnClick({R.id.iv_share, R.id.iv_save, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                showShareMenu();
                break;
            case R.id.iv_save:
                downloadVideo();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * The dialog and its views are built once and reused for every later save. pb is also handed
     * to the downloader so it can report progress.
     */
    private Dialog downloadDialog;
    private LinearLayout linear_finish;

    /**
     * On a repeat save, resets the reused bar to 0 and swaps the finish view back for the bar
     * before showing the dialog again. On the first call it inflates the dialog, which back and
     * outside taps cannot cancel.
     */
    private void showDownloadProgress() {
        if (pb != null && linear_finish != null) {
            pb.setVisibility(View.VISIBLE);
            linear_finish.setVisibility(View.GONE);
            pb.setProgress(0);
        }
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.LoadingDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_download_progress, null);
            if (pb != null && linear_finish != null) {
                pb.setVisibility(View.VISIBLE);
                linear_finish.setVisibility(View.GONE);
            }
            pb = (BGAProgressBar) view.findViewById(R.id.pb);
            linear_finish = (LinearLayout) view.findViewById(R.id.linear_finish);
            downloadDialog.setContentView(view);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * Saves the video in the download directory under the last segment of its path. For example, a
     * path ending in /clips/a.mp4 is saved as a.mp4.
     */
    private void downloadVideo() {
        final String downloadUrl = videoPath;
        String substring = downloadUrl.substring(downloadUrl.lastIndexOf("."));
        final String dir = ConstantValues.DOWNLOAD_PATH;
        final String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
        showDownloadProgress();
        // The download runs on a pool thread. Every UI change is posted through the player view,
        // so it runs on the main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is encoded before the request, and the progress bar is passed so the
                    // downloader can fill it.
                    FileDownloader.downLoadWithBGAProgressBar(CommonUtils.encodeUrl(downloadUrl), dir, fileName, pb, new FileDownloader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(final File file) {
                            mSuperPlayerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Swaps the bar for the finish view and leaves the dialog up
                                    // for one more second before dismissing it.
                                    if (pb != null && linear_finish != null) {
                                        pb.setVisibility(View.GONE);
                                        linear_finish.setVisibility(View.VISIBLE);
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadDialog.dismiss();
                                        }
                                    }, 1000);

                                    String name = fileName;
                                    //保存到本地
                                    File file = new File(dir + name);
                                    // Registers the saved file: a video gets a row in the video
                                    // media store, and any other file goes to the image store.
                                    if (file.exists()) {
                                        if (FileUtil.isVideo(file.getAbsolutePath())) {
                                            ContentResolver contentResolver = getContentResolver();
                                            ContentValues videoContentValues = getVideoContentValues(act, file, System.currentTimeMillis());
                                            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
                                        } else {
                                            try {
                                                MediaStore.Images.Media.insertImage(act.getContentResolver(),
                                                        file.getAbsolutePath(), name, null);
                                            } catch (FileNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Asks the media scanner to index the file path so gallery
                                        // apps can list it.
                                        sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + file.getAbsolutePath())));
                                    }
                                }
                            });
                        }
                    });
                } catch (IOException e) {
                    // On an I/O failure, dismisses the dialog and shows a failure toast, both on
                    // the main thread.
                    mSuperPlayerView.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.dismiss();
                            PromptManager.showToast(R.string.toast_download_fail);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a media-store row for a file. It uses one timestamp for taken, modified and added,
     * and the file name for both title and display name.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "video/3gp");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(time));
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Long.valueOf(time));
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, Long.valueOf(time));
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());

        return values;
    }

    /**
     * Shows a dialog anchored to the bottom and as wide as the screen, with four share targets.
     * Each target dismisses the dialog once its share has started.
     */
    private void showShareMenu() {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share,
                null);
        int phoneWidth = 0;
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            phoneWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        LinearLayout wechatShare = (LinearLayout) view.findViewById(R.id.linear_wechat);
        LinearLayout wechatMomentShare = (LinearLayout) view
                .findViewById(R.id.linear_wechat_friend);
        LinearLayout facebookShare = (LinearLayout) view
                .findViewById(R.id.linear_facebook);
        LinearLayout whatsappShare = (LinearLayout) view
                .findViewById(R.id.linear_whatsapp);
        wechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat chat target and the Moments target send identical video share params
                // built from the intent extras. Results come back to this activity's
                // PlatformActionListener methods, which are empty.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_VIDEO);
                sp.setUrl(videoPath);
                sp.setImageUrl(thumePath);
                sp.setTitle(theme);
                sp.setText(desc);

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(VideoPlayActivity.this);
                wechat.share(sp);
                mEventDialog.dismiss();
            }
        });
        wechatMomentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_VIDEO);
                sp.setUrl(videoPath);
                sp.setImageUrl(thumePath);
                sp.setTitle(theme);
                sp.setText(desc);

                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(VideoPlayActivity.this);
                wechat.share(sp);
                mEventDialog.dismiss();
            }
        });
        // The Facebook and WhatsApp targets go through a file share instead, which needs a local
        // copy of the video.
        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePhoto("facebook");
                mEventDialog.dismiss();
            }
        });
        whatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePhoto("whatsapp");
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(view);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with unspecified specs gives the layout's natural height, which then becomes
        // the dialog height.
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Shows a loading dialog, then shares a local copy of the video. The copy is reused if a file
     * of that name is already in the download directory, otherwise it is downloaded first.
     * Non-video paths just close the loading dialog.
     */
    private void sharePhoto(final String platform) {
        showLoadDialog();
        boolean video = FileUtil.isVideo(videoPath);
        if (video) {
            final String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
            // 如果找过download_paths下已经有名字为fileName的文件直接分享
            final File downloadFile = new File(ConstantValues.DOWNLOAD_PATH, fileName);
            if (downloadFile.exists()) {
                shareVideo(downloadFile, platform);
            } else {
                HttpManager.download(videoPath, this, ConstantValues.DOWNLOAD_PATH, fileName, new HttpManager.DownloaderListener() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void update(long read, long count, double progress, boolean done) {
                        // Shares only once the listener reports the download as done. On failure,
                        // the loading dialog is closed and the error is logged.
                        if (done) {
                            shareVideo(new File(ConstantValues.DOWNLOAD_PATH, fileName), platform);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        cancelLoadDialog();
                        LogUtils.d(e.getMessage());
                    }
                });
            }
        } else {
            cancelLoadDialog();
        }
    }

    /**
     * Closes the loading dialog and, only for a non-empty file, opens a chooser for a video
     * ACTION_SEND aimed at the platform's app package. Any other platform string leaves the intent
     * without a package.
     */
    private void shareVideo(File file, String platform) {
        cancelLoadDialog();
        if (file.exists() && file.length() > 0) {
            File temp = file;
            getFileUri(act, temp);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(act, temp));
            if (platform.equals("facebook")) {
                shareIntent.setPackage("com.facebook.katana");
            } else if (platform.equals("whatsapp")) {
                shareIntent.setPackage("com.whatsapp");
            }
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            shareIntent.setType("video/*");

            // A failure to start the chooser is caught and logged, so the share tap does not crash
            // the screen.
            try {
                act.startActivity(Intent.createChooser(shareIntent, " "));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below Android N a plain file URI is used. From N on, the file is exposed through the app's
     * FileProvider authority, because file URIs passed to other apps are rejected there.
     */
    private static Uri getFileUri(Context context, File defaultImgFile) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Uri.fromFile(defaultImgFile) : FileProvider.getUriForFile(context, "com.draralia.teacher.china.avatar.provider", defaultImgFile);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    /**
     * Turns a drag into scale and translation of the root layout plus a backdrop fade. Both
     * branches work out to 1 - dy / height: a 300 px drag down on a 1500 px layout gives 0.8, and
     * a 300 px drag up gives 1.2.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 获取控件高度
        if (viewHeight == 0) viewHeight = parent.getHeight();

        float scrollX = e2.getX() - e1.getX();
        float scrollY = e2.getY() - e1.getY();
        mExitScalingRef = 1;
        mExitScalingRefHasData = true;
        if (scrollY > 0) {
            mExitScalingRef -= scrollY / viewHeight;
        } else {
            mExitScalingRef += -scrollY / viewHeight;
        }
        parent.setTranslationX(scrollX);
        parent.setTranslationY(scrollY);
        parent.setScaleX(mExitScalingRef);
        parent.setScaleY(mExitScalingRef);
        // The black backdrop's alpha follows the scale, mirrored above 1: a scale of 1.2 uses a
        // fraction of 0.8. Dragging the same distance up or down therefore fades the backdrop
        // equally, to alpha 204 in this example.
        if (mExitScalingRef > 1) {
            frameLayout.setBackgroundColor(mColorEvaluator.evaluate(2 - mExitScalingRef, 0, 0xff000000));
        } else {
            frameLayout.setBackgroundColor(mColorEvaluator.evaluate(mExitScalingRef, 0, 0xff000000));
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    /**
     * Interpolates each ARGB channel linearly between two colors, truncating toward zero. For
     * example, fraction 0.5 from transparent (0) to opaque black gives alpha 127 with all color
     * channels at 0.
     */
    private TypeEvaluator<Integer> mColorEvaluator = new TypeEvaluator<Integer>() {
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            int startInt = startValue;
            int endInt = endValue;

            return Color.argb((int) (Color.alpha(startInt) + (Color.alpha(endInt) - Color.alpha(startInt)) * fraction),
                    (int) (Color.red(startInt) + (Color.red(endInt) - Color.red(startInt)) * fraction),
                    (int) (Color.green(startInt) + (Color.green(endInt) - Color.green(startInt)) * fraction),
                    (int) (Color.blue(startInt) + fraction * (Color.blue(endInt) - Color.blue(startInt))));
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Share results from the SDK arrive in this and the next two callbacks, and none of them acts
     * on the result.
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
