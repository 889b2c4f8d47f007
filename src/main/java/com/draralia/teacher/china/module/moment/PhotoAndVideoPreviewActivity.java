/*
 * Shows a swipeable full-screen preview of the photos and videos passed in the starting intent,
 * with the caption, date and comments of the current page, and lets the user download, save to the
 * gallery or share the current item. One MediaPlayer owned by the activity serves every page: each
 * page change stops and resets it, updates the position field, and 300 ms later asks that page's
 * fragment to start playback, which this activity handles in sendMessage by calling playMedia. The
 * position field is the shared index read by the player callbacks, the overlay toggles and the
 * download button, so it has to follow the pager. Sharing to an external app first downloads the
 * file into the download directory if it is not there yet, then sends a file or content Uri. The
 * save button downloads on a pool thread and registers the result with MediaStore.
 */
package com.draralia.teacher.china.module.moment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.module.moment.adapter.PhotoPreviewAdapter;
import com.draralia.teacher.china.module.moment.fragment.PhotoAndVideoPreviewFragment;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.portfolio.CommonUtils;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements SendMessageCommunitor so it can receive the "startPlay" message, and
 * PlatformActionListener so ShareSDK can report share results to it; those result callbacks do
 * nothing here.
 */
public class PhotoAndVideoPreviewActivity extends BaseActivity implements
        SendMessageCommunitor, PlatformActionListener {

    /**
     * 返回按钮
     */
    @BindView(R.id.iv_photoBack)
    ImageView iv_photoBack;
    /**
     * 分享按钮
     */
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * 图片浏览
     */
    @BindView(R.id.photo_show_gallery)
    ViewPager photoShowGallery;
    /**
     * 图片标题
     */
    @BindView(R.id.top_title)
    TextView photoTitle;

    /**
     * Caption, date and comments panel; hidden at start when the hide_text extra is true, and its
     * visibility decides what display() does.
     */
    @BindView(R.id.mPhotoDesc)
    RelativeLayout mPhotoDesc;

    @BindView(R.id.mActionBar)
    RelativeLayout mActionBar;

    /**
     * Items from the "photos" extra; index i here matches fragment i in mPreviewFragments, and
     * both are indexed by position.
     */
    private ArrayList<Photo> photoArray;

    private PhotoPreviewAdapter pgAdapter;

    /**
     * Index of the current page: taken from the "position" extra at start, then re-read from the
     * pager in onChangePhoto; the player callbacks and the delayed runnables read it when they
     * run.
     */
    private int position;

    /**
     * One preview fragment per Photo, built in init in the same order as photoArray.
     */
    private ArrayList<PhotoAndVideoPreviewFragment> mPreviewFragments = new ArrayList<PhotoAndVideoPreviewFragment>();

    /**
     * Created in prepareMediaPlayer, released and set to null in onDestroy; onChangePhoto checks
     * for null before using it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 标题
     */
    @BindView(R.id.mPhotoTitle)
    TextView mPhotoTitle;

    /**
     * 日期
     */
    @BindView(R.id.mPhotoDate)
    TextView mPhotoDate;
    /**
     * 评论
     */
    @BindView(R.id.mPhotoComments)
    TextView mPhotoComments;

    /**
     * 下载
     */
    @BindView(R.id.text_download)
    TextView textDownload;
    @BindView(R.id.rl_photo_main)
    RelativeLayout rlPhotoMain;

    /**
     * Built once in showDownloadProgress and reused for every later save; pb and linear_finish are
     * views inside its layout.
     */
    private Dialog downloadDialog;
    private BGAProgressBar pb;
    private LinearLayout linear_finish;
    private boolean hideShare;
    private boolean hideText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void bindFinish() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt and getBoolean return 0 and false for absent keys, so a missing key opens
        // the first page with the panel and the share button shown.
        if (null != bundle) {
            position = bundle.getInt("position");
            photoArray = bundle.getParcelableArrayList("photos");
            hideText = bundle.getBoolean("hide_text");
            hideShare = bundle.getBoolean("family_task_hide_share");
            if (hideText){
                mPhotoDesc.setVisibility(View.GONE);
            }
        }

        if (hideShare) {
            ivShare.setVisibility(View.GONE);
        } else {
            ivShare.setVisibility(View.VISIBLE);
        }
        // ShareSDK is initialised here, before the share menu can be opened.
        ShareSDK.initSDK(act);
        init();
    }

    private void init() {
        // Enlarges the back button's touch area through ViewUtils; the four numbers are passed
        // through unchanged.
        ViewUtils.expandViewTouchDelegate(iv_photoBack, 20, 20, 30, 100);
        // The prepared and completion listeners must be in place before any playMedia call, and
        // the delayed auto-play below can make one.
        prepareMediaPlayer();
        // Clearing first keeps a repeated init from adding a second set of fragments.
        mPreviewFragments.clear();

        for (Photo photo : photoArray) {
            mPreviewFragments.add(PhotoAndVideoPreviewFragment.newInstance(photo));
        }
        pgAdapter = new PhotoPreviewAdapter(getSupportFragmentManager(), mPreviewFragments);
        Animation AniBackIn = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
        photoShowGallery.startAnimation(AniBackIn);

        photoShowGallery.setVerticalFadingEdgeEnabled(false);
        photoShowGallery.setHorizontalFadingEdgeEnabled(false);

        photoShowGallery.setAdapter(pgAdapter);
        // The page listener is added after this jump, so the jump does not fire onPageSelected;
        // the explicit onChangePhoto call below fills in the texts for the first page instead.
        photoShowGallery.setCurrentItem(position);
        photoShowGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selectedPosition) {
                onChangePhoto();
            }

            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        onChangePhoto();

        // Auto-plays the opening item when it is a video. The 300 ms delay gives the fragment time
        // to create its SurfaceView, and playback starts only if the player is idle and the
        // fragment reports that it is available.
        photoShowGallery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FileUtil.isVideo(photoArray.get(position).getPhoto())) {
                    PhotoAndVideoPreviewFragment fragment = mPreviewFragments.get(position);
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && fragment.isAvailable()) {
                        appear();
                        fragment.hideVideoThumb();
                        showLoadDialog();
                        SurfaceView surfaceView = fragment.getSurfaceView();
                        playMedia(photoArray.get(position).getPhoto(), surfaceView);
                        fragment.setPlayValue(true);
                    }
                }
            }
        }, 300L);
    }

    /**
     * Creates the player only once, so a second call just installs the listeners again on the same
     * instance. Errors are printed and otherwise ignored.
     */
    public void prepareMediaPlayer() {
        try {
            if (null == mMediaPlayer) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaplayer) {
                    cancelLoadDialog();
                    // Uses whatever page is current when preparation finishes, not necessarily the
                    // page that started it.
                    PhotoAndVideoPreviewFragment fragment = mPreviewFragments.get(position);
                    if (fragment.isAvailable()) {
                        SurfaceView surfaceView = fragment.getSurfaceView();
                        int videoHeight = mediaplayer.getVideoHeight();
                        int videoWidth = mediaplayer.getVideoWidth();
                        int ScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

                        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                        lp.width = ScreenWidth;
                        // Keeps the video's aspect ratio at full screen width: a 1280x720 video on
                        // a 1080-pixel-wide screen gets a height of 720 / 1280 * 1080 = 607.
                        lp.height = (int) (((float) videoHeight / videoWidth) * ScreenWidth);
                        surfaceView.setLayoutParams(lp);
                    }
                    // Playback starts even when the fragment is unavailable and the surface was
                    // not resized.
                    mediaplayer.start();
                }

            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When a video ends, the player is stopped, the thumbnail is shown again and
                    // the fragment is marked as not playing, so another "startPlay" is needed to
                    // replay it.
                    PhotoAndVideoPreviewFragment fragment = mPreviewFragments.get(position);
                    mp.stop();
                    fragment.showVideoThumb();
                    fragment.setPlayValue(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the player to its idle state with reset, which setDataSource requires. It then
     * prepares asynchronously so that loading from a URL does not block the UI thread. The start
     * itself happens in the onPrepared listener, which also closes the loading dialog opened by
     * the caller. Exceptions are printed only.
     */
    public void playMedia(String path, SurfaceView surfaceView) {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setSurface(surfaceView.getHolder().getSurface());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.text_download, R.id.iv_share, R.id.iv_photoBack, R.id.iv_close, R.id.iv_save})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                showShareMenu();
                break;
            case R.id.text_download:
                // On Android 6 and later, the button asks for storage permission with request code
                // 1088 and returns without downloading, so the user has to tap again after
                // granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms_storage, act)) {
                    PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                    return;
                }
                Photo photo = photoArray.get(position);
                final String downUrl = FileUtil.getFileDownloadUrl(photo.getPhoto());
                String[] ss = FileUtil.getFileNameAndSuffix(photo.getPhoto());
                // An empty download URL or a name that cannot be split stops the download
                // silently; ss[1] is used as the file extension.
                if (TextUtils.isEmpty(downUrl) || ss == null) return;

                // Uses the current time to keep names distinct: at 123 ms with extension jpg the
                // file is down_123.jpg.
                final String saveName = String.format("down_%d.%s", System.currentTimeMillis(), ss[1]);
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progress.setTitle(R.string.downloading);// 设置标题
                // Progress and maximum are set in units of 1000 bytes (see update), so the label
                // shows them as kb.
                progress.setProgressNumberFormat("%1dkb/%2dkb");
                progress.setCancelable(false);// 设置不能取消。
                progress.setCanceledOnTouchOutside(false);
                HttpManager.download(downUrl, this, ConstantValues.DOWNLOAD_PATH, saveName, new HttpManager.DownloaderListener() {

                    @Override
                    public void start() {
                        progress.show();
                    }

                    @Override
                    public void update(long readLength, long fileLength, double speed, boolean finish) {
                        // On finish the dialog closes and the file is added to the gallery. The
                        // path is built by plain concatenation, so DOWNLOAD_PATH must end with a
                        // separator.
                        if (finish) {
                            progress.cancel();
                            showToast(R.string.text_downloaded);
                            String _filePath = ConstantValues.DOWNLOAD_PATH + saveName;
                            BitmapUtils.saveImageToGallery(act, _filePath);
                        } else {
                            // Converts bytes to kb by integer division: a 2,500,000-byte file
                            // gives a maximum of 2500.
                            progress.setMax((int) (fileLength / 1000));
                            progress.setProgress((int) (readLength / 1000));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        progress.cancel();
                        showToast(R.string.toast_download_fail);
                    }
                });
                break;
            // The back button and the close button both just finish the activity.
            case R.id.iv_photoBack:
                finish();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_save:
                downloadVideo();
                break;
        }
    }

    /**
     * Opens a bottom dialog with four share targets. Each handler reads the pager's current item
     * directly instead of the position field, then dismisses the dialog after starting its share.
     */
    private void showShareMenu() {
        //创建Dialog并设置样式主题
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        //填充布局
        LinearLayout llEvent = (LinearLayout) LayoutInflater.from(act).inflate(
                R.layout.layout_share, null);

        // Stores a quarter of the screen width under "phoneWidth" only while the stored value is
        // still 0; on a 1080-pixel-wide screen that is 270.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int barFlag = ViewUtils.getScreenWidth(act) / 4;

            SharePrefUtils.saveInt("phoneWidth", ViewUtils
                    .getScreenWidth(act) / 4);
        }

        LinearLayout linear_wechat = (LinearLayout) llEvent.findViewById(R.id.linear_wechat);
        LinearLayout linear_wechat_friend = (LinearLayout) llEvent.findViewById(R.id.linear_wechat_friend);
        LinearLayout linear_facebook = (LinearLayout) llEvent.findViewById(R.id.linear_facebook);
        LinearLayout linear_whatsapp = (LinearLayout) llEvent.findViewById(R.id.linear_whatsapp);
        linear_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the current item's URL as an image share through ShareSDK; the outcome
                // arrives in this activity's onComplete, onError or onCancel.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                int position = photoShowGallery.getCurrentItem();

                sp.setImageUrl(photoArray.get(position).getPhoto());

                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);//指定分享的平台
                weixin.setPlatformActionListener(PhotoAndVideoPreviewActivity.this);//设置回调通知
                weixin.share(sp);//执行分享
                mEventDialog.dismiss();
            }
        });

        linear_wechat_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_IMAGE);

                int position = photoShowGallery.getCurrentItem();

                sp.setImageUrl(photoArray.get(position).getPhoto());

                Platform weixinMore = ShareSDK.getPlatform(WechatMoments.NAME);//指定分享的平台
                weixinMore.setPlatformActionListener(PhotoAndVideoPreviewActivity.this);//设置回调通知
                weixinMore.share(sp);//执行分享
                mEventDialog.dismiss();
            }
        });
        linear_facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(position).getPhoto();
                LogUtils.d("xyz downloadUrl :" + downloadUrl);
                if (FileUtil.isVideo(downloadUrl)) {
                    sharePhoto(downloadUrl, "facebook", 1);
                } else {
                    sharePhoto(downloadUrl, "facebook", 0);
                }
                mEventDialog.dismiss();
            }
        });
        linear_whatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(position).getPhoto();
                if (FileUtil.isVideo(downloadUrl)) {
                    sharePhoto(downloadUrl, "whatsapp", 1);
                } else {
                    sharePhoto(downloadUrl, "whatsapp", 0);
                }
                mEventDialog.dismiss();
            }
        });

        //将布局设置给Dialog
        mEventDialog.setContentView(llEvent);
        //获得dialog的window窗口
        Window window = mEventDialog.getWindow();
        //设置窗口的大小和透明度
        window.setGravity(Gravity.BOTTOM);
        // The dialog window sits at the bottom of the screen at full screen width. Its height
        // comes from measuring the inflated layout with spec 0, which is the UNSPECIFIED mode, so
        // the layout reports its natural height.
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置x轴位置
        lp.x = 0;
        //设置y轴位置
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels; //设置宽度
        llEvent.measure(0, 0);
        lp.height = llEvent.getMeasuredHeight();
        //设置窗口透明度
        lp.alpha = 9f;
        window.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * Share results are not shown to the user; these three callbacks are empty.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {// 分享成功

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {// 分享失败

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Shows the loading dialog, which shareVideo or onFail later closes. The local name is the
     * text after the last '/', so ".../a/b.mp4" becomes "b.mp4", and a file already at that name
     * in the download directory is shared without downloading again.
     */
    private void sharePhoto(String url, final String type, final int mediaType) {
        showLoadDialog();
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        final File file = new File(ConstantValues.DOWNLOAD_PATH, fileName);
        if (file.exists()) {
            shareVideo(file, type, mediaType);
        } else {
            HttpManager.download(url, this, ConstantValues.DOWNLOAD_PATH, fileName, new HttpManager.DownloaderListener() {

                @Override
                public void start() {

                }

                @Override
                public void update(long readLength, long fileLength, double speed, boolean finish) {
                    // Only the final update starts the share; progress updates are ignored.
                    if (finish) {
                        shareVideo(new File(ConstantValues.DOWNLOAD_PATH, fileName), type, mediaType);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    cancelLoadDialog();
                    LogUtils.d(e.getMessage());
                    showToast(R.string.toast_download_fail);
                }
            });
        }
    }

    /**
     * Closes the loading dialog first, then does nothing if the file is missing or empty, so a bad
     * download fails silently.
     */
    private void shareVideo(File file, String type, int mediaType) {
        cancelLoadDialog();
        if (file.exists() && file.length() > 0) {
            Uri uri = getShareFileUri(act, file);
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, getShareFileUri(act, file));
            // "facebook" and "whatsapp" select a fixed target package. Any other value leaves the
            // package unset, so any app that handles the MIME type can receive the share.
            if (type.equals("facebook")) {
                share_intent.setPackage("com.facebook.katana");
            } else if (type.equals("whatsapp")) {
                share_intent.setPackage("com.whatsapp");
            }
            // FLAG_ACTIVITY_NEW_TASK lets the target app start in its own task.
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share_intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (mediaType == 1) {
                share_intent.setType("video/*");//设置分享内容的类型
            } else {
                share_intent.setType("image/*");//设置分享内容的类型
            }
            // startActivity throws when no app matches, for example when the chosen package is not
            // installed; the exception is only printed.
            try {
                act.startActivity(share_intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below Android 7 a plain file Uri is returned. From Android 7 on, passing a file Uri to
     * another app throws FileUriExposedException, so a FileProvider content Uri is built instead.
     * Its authority, package name plus ".avatar.provider", has to match a provider declared in the
     * manifest, and the file has to lie in a path that provider exposes.
     */
    private static Uri getShareFileUri(Context context, File imageFile) {
        Uri contentUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //小于android 7
            contentUri = Uri.fromFile(imageFile);
        } else {
            //android 7 及以上
            String packageName = "com.draralia.teacher.china";
            contentUri = FileProvider.getUriForFile(context, packageName + ".avatar.provider", imageFile);
        }
        return contentUri;
    }

    /**
     * Toggles the overlay: a visibility of 0 is View.VISIBLE, so a visible panel is hidden and a
     * hidden one is shown.
     */
    private void display() {
        if (0 == mPhotoDesc.getVisibility()) {
            disappear();
        } else {
            appear();
        }
    }

    /**
     * 消失
     */
    private void disappear() {
        // The action bar is set to INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the panel slides out.
        Animation AniSlOut = AnimationUtils.loadAnimation(act, R.anim.slideout);
        mPhotoDesc.startAnimation(AniSlOut);
        textDownload.setVisibility(View.GONE);
        mPhotoDesc.setVisibility(View.GONE);
        mActionBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 出现
     */
    private void appear() {
        Animation AniSlIn = AnimationUtils.loadAnimation(act, R.anim.slidein);
        mPhotoDesc.startAnimation(AniSlIn);
        mActionBar.setVisibility(View.VISIBLE);
        // The download text is shown only for a non-empty path starting with "http", the same rule
        // onChangePhoto applies.
        if (!TextUtils.isEmpty(photoArray.get(position).getPhoto()) && photoArray.get(position).getPhoto().startsWith("http")) {
            textDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's native resources, and setting it to null makes the null
        // checks in onChangePhoto skip it.
        if (null != mMediaPlayer) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Runs for the first page from init and after every page selection. It keeps the player, the
     * position field and the text overlays in step with the pager.
     */
    public void onChangePhoto() {

        // Stopping and then resetting puts the player back in its idle state, so the next
        // playMedia starts from a clean player and the old video never keeps playing on a page
        // that is off screen.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        // Position is read from the pager rather than passed in, so the initial call from init
        // works the same way as a page change.
        position = photoShowGallery.getCurrentItem();
        // Shows a one-based counter: the third page of 10 displays "3/10".
        photoTitle.setText((position + 1) + "/" + photoArray.size());
        mPhotoTitle.setText(photoArray.get(position).getCaption());
        mPhotoDate.setText(photoArray.get(position).getTakendate());
        mPhotoComments.setText(photoArray.get(position).getComments());

        if (TextUtils.isEmpty(photoArray.get(position).getPhoto())
                || !photoArray.get(position).getPhoto().startsWith("http")) {
            textDownload.setVisibility(View.GONE);
        } else {
            textDownload.setVisibility(View.VISIBLE);
        }

        // The runnable reads position when it runs, so if the user swipes again within 300 ms, the
        // newer page is the one checked and played.
        photoShowGallery.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (FileUtil.isVideo(photoArray.get(position).getPhoto())) {
                    PhotoAndVideoPreviewFragment fragment = mPreviewFragments.get(position);
                    // Passes "startPlay" to the fragment's messenger; this activity's sendMessage
                    // handles that same string by starting playback.
                    fragment.getSendMessage().sendMessage("startPlay");
                }
            }
        }, 300L);
    }

    /**
     * Plays the current item on its fragment's surface with the thumbnail hidden. Any string other
     * than "startPlay" is ignored.
     */
    @Override
    public void sendMessage(String content) {
        if (content.equals("startPlay")) {
            PhotoAndVideoPreviewFragment fragment = mPreviewFragments.get(position);
            SurfaceView surfaceView = fragment.getSurfaceView();
            fragment.hideVideoThumb();
            playMedia(photoArray.get(position).getPhoto(), surfaceView);
            fragment.setPlayValue(true);
        }
    }

    /**
     * Storage permission checked and requested before the download button saves a file.
     */
    private String[] perms_storage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Builds the local name from the current time and the URL's text from its last '.': for
     * "clip.mp4" at 123 ms the file is "123.mp4". The download runs on ThreadPool, and every UI
     * change is posted back to the main thread through rlPhotoMain.
     */
    private void downloadVideo() {
        int position = photoShowGallery.getCurrentItem();
        final String downloadUrl = photoArray.get(position).getPhoto();
        String substring = downloadUrl.substring(downloadUrl.lastIndexOf("."));
        final String dir = ConstantValues.DOWNLOAD_PATH;
        final String fileName = System.currentTimeMillis() + substring;
        showDownloadProgress();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is encoded by CommonUtils before use, and FileDownloader moves the
                    // pb progress bar as bytes arrive.
                    FileDownloader.downLoadWithBGAProgressBar(CommonUtils.encodeUrl(downloadUrl), dir, fileName, pb, new FileDownloader.OnDownloadCompleteCallback() {
                                @Override
                                public void onDownloadComplete(File file) {
                                    rlPhotoMain.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Swaps the progress bar for the finished view;
                                            // showDownloadProgress swaps them back before the next
                                            // save.
                                            if (pb != null && linear_finish != null) {
                                                pb.setVisibility(View.GONE);
                                                linear_finish.setVisibility(View.VISIBLE);
                                            }
                                            // This Handler is created inside a main-thread post,
                                            // so the dismiss also runs on the main thread, one
                                            // second later, leaving the finished view on screen
                                            // briefly.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    downloadDialog.dismiss();
                                                }
                                            }, 1000);
                                            File file = new File(dir + fileName);
                                            if (file.exists()) {
                                                // Videos are registered with the ContentValues that
                                                // VideoPlayActivity builds; any other file is
                                                // inserted as an image with MIME type image/jpeg.
                                                if (FileUtil.isVideo(file.getAbsolutePath())) {
                                                    ContentResolver localContentResolver = getContentResolver();
                                                    ContentValues localContentValues = VideoPlayActivity.getVideoContentValues(act, file, System.currentTimeMillis());
                                                    localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                                                } else {
                                                    ContentValues values = new ContentValues();
                                                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                                    act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                                }
                                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                                            }
                                        }
                                    });
                                }
                            }
                    );
                } catch (IOException ex) {
                    // An IOException closes the dialog and shows the failure toast, both from the
                    // main thread.
                    rlPhotoMain.post(new Runnable() {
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
     * Builds the dialog and looks up its views only on the first call. Later calls reuse it, which
     * is why the progress and finished views are reset each time. The dialog cannot be cancelled
     * by the user, so only the download callbacks close it.
     */
    private void showDownloadProgress() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.LoadingDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_download_progress, null);
            pb = (BGAProgressBar) view.findViewById(R.id.pb);
            linear_finish = (LinearLayout) view.findViewById(R.id.linear_finish);
            downloadDialog.setContentView(view);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        // reset the dialog from a previous finished download
        if (pb != null && linear_finish != null) {
            pb.setVisibility(View.VISIBLE);
            linear_finish.setVisibility(View.GONE);
        }
        // Skips show() when the dialog is already up, so a second tap during a download does not
        // show it twice.
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

}
