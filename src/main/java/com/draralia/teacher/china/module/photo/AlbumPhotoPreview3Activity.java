/*
 * Shows a swipeable gallery of the photos and videos passed in the intent extras, one
 * PhotoAndVideoPreviewFragment3 per item, and plays the current page's video through one shared
 * MediaPlayer drawn onto that page's SurfaceView. The field position is the link between the
 * pager, the fragment list, photoArray and the player callbacks: onChangePhoto rewrites it on
 * every page change and resets the player. The current item can be shared through the ShareSDK
 * Wechat and WechatMoments platforms by URL, or downloaded first and then handed to another app
 * with ACTION_SEND. It can also be saved into the device media store behind a progress dialog.
 * bindFinish must read the extras before init builds the pages and prepares the player.
 */
package com.draralia.teacher.china.module.photo;

import android.app.Dialog;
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
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.progressbar.BGAProgressBar;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.photo.adapter.PhotoPreview3Adapter;
import com.draralia.teacher.china.module.photo.fragment.PhotoAndVideoPreviewFragment3;
import com.draralia.teacher.china.module.portfolio.CommonUtils;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PromptManager;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements SendMessageCommunitor so a page can ask for playback with the message "startPlay",
 * and PlatformActionListener to receive ShareSDK share results.
 */
public class AlbumPhotoPreview3Activity extends BaseActivity implements SendMessageCommunitor, PlatformActionListener {
    @BindView(R.id.amph_tv_photoTitle)
    TextView mPhotoTitle;

    @BindView(R.id.amph_gallery)
    ViewPager photoShowGallery;
    @BindView(R.id.rl_photo_main)
    RelativeLayout rlPhotoMain;
    @BindView(R.id.amph_photoComments)
    TextView mPhotoComments;

    @BindView(R.id.rl_albumPhoto)
    RelativeLayout mPhotoDesc;

    @BindView(R.id.amph_actionbar)
    RelativeLayout mActionBar;

    @BindView(R.id.tv_photoBack)
    TextView tv_photoBack;

    @BindView(R.id.linear_share)
    LinearLayout linearShare;


    private PhotoPreview3Adapter pgAdapter;
    /**
     * Index of the page on screen. The player listeners read it when they fire, so they act on
     * whichever page is current at that moment.
     */
    private int position;
    private boolean hideText;
    private ArrayList<Photo> photoArray;
    /**
     * Built in the same order as photoArray, so one index is valid for both lists.
     */
    private ArrayList<PhotoAndVideoPreviewFragment3> mPreviewFragments = new ArrayList<>();
    /**
     * One player shared by every page. It is created in prepareMediaPlayer, then released and set
     * to null in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    private AlbumModel albumModel;
    private LinearLayout linear_finish;
    /**
     * These views belong to downloadDialog's layout and are looked up once, when that dialog is
     * first built.
     */
    private BGAProgressBar pb;
    private Dialog downloadDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_photo2;
    }

    @BindView(R.id.tv_album_photo_title)
    TextView photoTitle;

    @Override
    protected void bindFinish() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);


        // Extras: "position" is the starting page, "photos" the items to show, "hide_text" hides
        // the description panel and "album" the album model.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("position");
            photoArray = bundle.getParcelableArrayList("photos");
            hideText = bundle.getBoolean("hide_text");
            albumModel = bundle.getParcelable("album");

            if (hideText) {
                mPhotoDesc.setVisibility(View.GONE);
            }
        }
        linearShare.setVisibility(View.VISIBLE);

        // ShareSDK is initialized before init, so the share menu can look up its platforms.
        ShareSDK.initSDK(act);
        init();
    }

    private void init() {
        ViewUtils.expandViewTouchDelegate(tv_photoBack, 20, 20, 30, 100);

        // The player and its listeners must exist before the delayed autoplay below runs or a page
        // sends "startPlay".
        prepareMediaPlayer();
        // Cleared so a second call does not append duplicate pages and break the index match with
        // photoArray.
        mPreviewFragments.clear();
        for (Photo p : photoArray) {
            PhotoAndVideoPreviewFragment3 frag = PhotoAndVideoPreviewFragment3.newInstance(p);
            mPreviewFragments.add(frag);
        }
        pgAdapter = new PhotoPreview3Adapter(this.getSupportFragmentManager(), mPreviewFragments);
        final Animation fadeIn = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
        photoShowGallery.startAnimation(fadeIn);
        photoShowGallery.setVerticalFadingEdgeEnabled(false);
        photoShowGallery.setHorizontalFadingEdgeEnabled(false);
        photoShowGallery.setAdapter(pgAdapter);

        // The starting page is set before the listener is added, so onPageSelected does not fire
        // for it.
        photoShowGallery.setCurrentItem(position);

        photoShowGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                onChangePhoto();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Syncs position and the counter title to the starting page, because the listener above
        // missed it.
        onChangePhoto();

        // 当前项为视频时自动开始播放
        photoShowGallery.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 300 ms delay gives the page time to create its surface, and isAvailable
                // checks that it did. Position is read when the delay ends. For example, if the
                // list opens on item 2 and item 2 is a video, the bars appear, the thumbnail is
                // hidden, the loading dialog shows and playback is prepared.
                if (mMediaPlayer != null && FileUtil.isVideo(photoArray.get(position).getPhoto())) {
                    PhotoAndVideoPreviewFragment3 frag = mPreviewFragments.get(position);

                    // Skipped when something is already playing or the page is not ready.
                    if (!mMediaPlayer.isPlaying() && frag.isAvailable()) {
                        appear();
                        frag.hideVideoThumb();
                        showLoadDialog();

                        SurfaceView sv = frag.getSurfaceView();
                        playMedia(photoArray.get(position).getPhoto(), sv);
                        frag.setPlayValue(true);
                    }
                }
            }
        }, 300);
    }

    /**
     * 准备多媒体播放器
     */
    public void prepareMediaPlayer() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }

            // Runs once prepareAsync in playMedia finishes. It closes the loading dialog, sizes
            // the surface and starts playback.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    cancelLoadDialog();

                    PhotoAndVideoPreviewFragment3 frag = mPreviewFragments.get(position);
                    if (frag.isAvailable()) {
                        SurfaceView sv = frag.getSurfaceView();
                        int height = mp.getVideoHeight();
                        int width = mp.getVideoWidth();

                        // The surface is stretched to the full screen width, and its height is
                        // scaled to keep the video's aspect ratio.
                        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

                        ViewGroup.LayoutParams linearParams = sv.getLayoutParams();
                        linearParams.width = screenWidth;//控件的宽强制设成屏幕宽
                        // Example: a 1280 x 720 video on a 1080-pixel-wide screen gives 720 / 1280
                        // * 1080 = 607.5, stored as 607.
                        height = (int) (height / (float) width * screenWidth);
                        linearParams.height = height;
                        sv.setLayoutParams(linearParams);
                    }

                    // Playback starts even when the page was not available for sizing.
                    mp.start();
                }
            });

            // 播放完毕后停止播放并显示缩略图
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the player is stopped, and the page shows its thumbnail again
                    // and clears its play flag. A stopped player needs the reset in playMedia
                    // before it can play again.
                    PhotoAndVideoPreviewFragment3 frag = mPreviewFragments.get(position);

                    mp.stop();
                    frag.showVideoThumb();
                    frag.setPlayValue(false);
                }
            });
        } catch (Exception e) {
            // Any failure while setting the listeners is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 播放视频
     *
     * @param url
     * @param mediaDisplay
     */
    public void playMedia(String url, SurfaceView mediaDisplay) {

        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // allowed. This lets the same player be reused for any page.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();   // 恢复到未初始化的状态。
            mMediaPlayer.setDataSource(url);    // 视频文件
            mMediaPlayer.setSurface(mediaDisplay.getHolder().getSurface());// SurfaceView绑定
            mMediaPlayer.setLooping(false);   // 是否循环播放
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 声音
            // prepareAsync returns at once. Failures in any of these steps are only printed, and
            // playback itself starts in onPrepared.
            mMediaPlayer.prepareAsync();    // 异步准备，完成后在 onPrepared 中开始播放

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id: the back button finishes the activity, download saves the current
     * item, and share opens the share menu.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_photoBack:
                finish();
                break;
            case R.id.linear_download:
                downloadVideo();
                break;
            case R.id.linear_share:
                showShareMenu();
                break;

        }

    }

    /**
     * Builds a bottom dialog with four share targets. Each target reads the pager's current item
     * when it is tapped, not when the menu opens.
     */
    private void showShareMenu() {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share, null);

        // Stores a quarter of the screen width under "phoneWidth", only while the stored value is
        // 0.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int left = (ViewUtils.getScreenWidth(act)) / 4;
            SharePrefUtils.saveInt("phoneWidth", (ViewUtils.getScreenWidth(act)) / 4);
        }
        final LinearLayout linearWechat = ((LinearLayout) inflate.findViewById(R.id.linear_wechat));
        final LinearLayout linearWechatFriend = ((LinearLayout) inflate.findViewById(R.id.linear_wechat_friend));
        final LinearLayout linearFacebook = ((LinearLayout) inflate.findViewById(R.id.linear_facebook));
        final LinearLayout linearWhatsapp = ((LinearLayout) inflate.findViewById(R.id.linear_whatsapp));

        linearWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Wechat target shares the item's URL as an image through ShareSDK, with no
                // download. The result goes to the callbacks below.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                int currentItem = photoShowGallery.getCurrentItem();
                sp.setImageUrl(photoArray.get(currentItem).getPhoto());

                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(AlbumPhotoPreview3Activity.this); // 设置分享事件回调
                // 执行图片分享
                wechat.share(sp);
                mEventDialog.dismiss();
            }
        });

        linearWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // share photo
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                int currentItem = photoShowGallery.getCurrentItem();
                sp.setImageUrl(photoArray.get(currentItem).getPhoto());

                // Same as the Wechat target, but uses the WechatMoments platform.
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(AlbumPhotoPreview3Activity.this); // 设置分享事件回调
                wechatMoments.share(sp);
                mEventDialog.dismiss();
            }
        });


        linearFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentItem = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(currentItem).getPhoto();
                LogUtils.d("tmp downloadUrl :" + downloadUrl);
                // This target and the next download the file first, then send it with type 1 for a
                // video or 0 for an image, as decided by FileUtil.isVideo on the URL.
                if (FileUtil.isVideo(downloadUrl)) {
                    sharePhoto(downloadUrl, "facebook", 1);
                } else {
                    sharePhoto(downloadUrl, "facebook", 0);
                }
                mEventDialog.dismiss();
            }
        });


        linearWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentItem = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(currentItem).getPhoto();

                if (FileUtil.isVideo(downloadUrl)) {
                    sharePhoto(downloadUrl, "whatsapp", 1);
                } else {
                    sharePhoto(downloadUrl, "whatsapp", 0);
                }
                mEventDialog.dismiss();
            }
        });


        // The dialog window sits at the bottom and spans the screen width. Its height comes from
        // measuring the content with measure(0, 0), which is an unspecified spec, so the content
        // reports its natural height.
        mEventDialog.setContentView(inflate);
        Window dialogWindow = mEventDialog.getWindow();
        WindowManager.LayoutParams lp;
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        inflate.measure(0, 0);
        lp.height = inflate.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();

    }


    /**
     * Shows the loading dialog, then reuses a cached copy in DOWNLOAD_PATH named after the URL's
     * last path segment. For example, a URL ending in /b/clip.mp4 is cached as clip.mp4. Without a
     * cached copy the file is downloaded first.
     */
    private void sharePhoto(final String url, final String shareType, final int type) {

        showLoadDialog();

        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(ConstantValues.DOWNLOAD_PATH, fileName);
        if (file.exists()) {
            shareVideo(file, shareType, type);
        } else {
            HttpManager.download(url, this, ConstantValues.DOWNLOAD_PATH, fileName, new HttpManager.DownloaderListener() {
                @Override
                public void update(long downSize, long downTotal, double downRate, boolean isFinish) {
                    // Progress updates are ignored. Sharing starts only on the update that reports
                    // isFinish.
                    if (isFinish) {
                        File file = new File(ConstantValues.DOWNLOAD_PATH, fileName);
                        shareVideo(file, shareType, type);
                    }
                }

                @Override
                public void start() {

                }

                @Override
                public void onFail(Exception e) {
                    // On failure the loading dialog is closed and the error is only logged, so
                    // nothing is shared.
                    cancelLoadDialog();
                    LogUtils.d(e.getMessage());
                }
            });
        }

    }

    /**
     * Closes the loading dialog in every case. Nothing is sent when the file is missing or empty.
     */
    private void shareVideo(File file, String shareType, int type) {
        cancelLoadDialog();

        if (file.exists() && file.length() > 0) {
            Uri photoUri = getShareFileUri(act, file);
            Intent it = new Intent();
            it.setAction(Intent.ACTION_SEND);
            it.putExtra(Intent.EXTRA_STREAM, getShareFileUri(act, file));

            // Restricts the intent to the app package matching shareType. Any other shareType
            // leaves the intent open to every app that accepts ACTION_SEND.
            if (shareType.equals("facebook")) {
                it.setPackage("com.facebook.katana");
            } else if (shareType.equals("whatsapp")) {
                it.setPackage("com.whatsapp");
            }
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.addCategory(Intent.CATEGORY_DEFAULT);
            if (type == 1) {
                it.setType("video/*");
            } else {
                it.setType("image/*");
            }
            // If no app can handle the intent, the error from startActivity is caught and printed.
            try {
                act.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below Android N a plain file URI is returned. From N onward a content URI comes from
     * FileProvider, whose authority must match a provider declared by the app, and the file must
     * lie in one of that provider's configured paths.
     */
    private static Uri getShareFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            // Android 7.0 及以上需通过 FileProvider 共享文件
            uri = FileProvider.getUriForFile(context, "com.draralia.teacher.china.avatar.provider", file);
        }

        return uri;
    }

    /**
     * Share results are ignored: all three ShareSDK callbacks do nothing.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {

    }

    @Override
    public void onCancel(Platform plat, int action) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * 显示/隐藏照片描述
     */
    private void display() {
        // Toggles the description panel based on its current visibility.
        if (mPhotoDesc.getVisibility() == View.VISIBLE) {
            disappear();
        } else {
            appear();
        }
    }

    /**
     * 隐藏照片描述
     */
    private void disappear() {

        // The panel is set to GONE right after its slide-out starts. The action bar becomes
        // INVISIBLE, so it keeps its layout space.
        Animation go_down = AnimationUtils.loadAnimation(act, R.anim.slideout);
        mPhotoDesc.startAnimation(go_down);
        mPhotoDesc.setVisibility(View.GONE);
        mActionBar.setVisibility(View.INVISIBLE);


    }

    /**
     * 显示照片描述
     */
    private void appear() {
        // The panel is animated in and the action bar is shown.
        Animation come_up = AnimationUtils.loadAnimation(act, R.anim.slidein);
        mPhotoDesc.startAnimation(come_up);
        mActionBar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(photoArray.get(position).getPhoto())) return;
        if (photoArray.get(position).getPhoto().startsWith("http")) return;


    }

    /**
     * The player is released before super.onDestroy and set to null, so the null checks in
     * onChangePhoto and the autoplay runnable skip it afterwards.
     */
    @Override
    protected void onDestroy() {
        // 界面销毁时释放播放器
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 选择其他图片
     */
    public void onChangePhoto() {

        // Stops the previous page's video so its sound does not continue on the new page.
        // reset() also cancels a preparation still in progress, so onPrepared does not fire for it.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            // The loading dialog from a preparation that was interrupted is closed here as well.
            cancelLoadDialog();
        }
        position = photoShowGallery.getCurrentItem();
        // Counter title, one-based: page index 0 of 5 items shows "1/5".
        photoTitle.setText((position + 1) + "/" + photoArray.size());
        if (TextUtils.isEmpty(photoArray.get(position).getPhoto())) return;
        if (photoArray.get(position).getPhoto().startsWith("http")) return;


    }

    @Override
    public void sendMessage(String size) {
        // Only "startPlay" is handled. It plays the current page's item on that page's surface,
        // and any other message is ignored.
        if (size.equals("startPlay")) {
            PhotoAndVideoPreviewFragment3 frag = mPreviewFragments.get(position);
            SurfaceView sv = frag.getSurfaceView();
            frag.hideVideoThumb();
            playMedia(photoArray.get(position).getPhoto(), sv);
            frag.setPlayValue(true);
        }
    }


    private void downloadVideo() {
        int currentItem = photoShowGallery.getCurrentItem();
        String downloadUrl = photoArray.get(currentItem).getPhoto();
        // Keeps the extension from the last '.' and names the file after the current time, so
        // repeated downloads never overwrite each other. For example, clip.mp4 becomes a name like
        // 1700000000000.mp4. A URL with no '.' makes substring(-1) throw.
        String substring = downloadUrl.substring(downloadUrl.lastIndexOf("."));
        String dir = ConstantValues.DOWNLOAD_PATH;
        String fileName = System.currentTimeMillis() + substring;
        showDownloadProgress();
        // The download runs on ThreadPool. Every view change is posted back to the main thread
        // through rlPhotoMain.post.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is encoded with CommonUtils.encodeUrl, and pb shows the download
                    // progress.
                    FileDownloader.downLoadWithBGAProgressBar(CommonUtils.encodeUrl(downloadUrl),
                            dir, fileName, pb, new FileDownloader.OnDownloadCompleteCallback() {
                                @Override
                                public void onDownloadComplete(File file) {
                                    rlPhotoMain.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Replaces the progress bar with the finished view,
                                            // then closes the dialog after 1000 ms.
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

                                            File file = new File(dir + fileName);

                                            // Registers the saved file with MediaStore. Videos use
                                            // the values from VideoPlayActivity, and images get
                                            // their path and an image/jpeg MIME type.
                                            if (file.exists()) {
                                                boolean video = FileUtil.isVideo(file.getAbsolutePath());
                                                if (video) {

                                                    ContentResolver localContentResolver = getContentResolver();
                                                    ContentValues localContentValues = VideoPlayActivity.getVideoContentValues(act, file, System.currentTimeMillis());
                                                    Uri uri = localContentResolver.insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                                                } else {
                                                    ContentValues values = new ContentValues();
                                                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                                    act.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                                }

                                                // 通知系统扫描新文件，使其出现在图库中
                                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                Uri contentUri = Uri.parse("file://" + file.getAbsolutePath());
                                                mediaScanIntent.setData(contentUri);
                                                sendBroadcast(mediaScanIntent);

                                            }


                                        }
                                    });
                                }
                            });
                } catch (IOException e) {
                    // On an IOException the dialog is closed and a failure toast is shown, both on
                    // the main thread.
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

    private void showDownloadProgress() {
        // The dialog is built only once and reused. It cannot be cancelled by back or by an
        // outside touch, so it stays until the download ends.
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.LoadingDialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_download_progress, null);

            pb = (BGAProgressBar) inflate.findViewById(R.id.pb);
            linear_finish = (LinearLayout) inflate.findViewById(R.id.linear_finish);
            downloadDialog.setContentView(inflate);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        // 每次下载前重置进度条与完成提示
        if (pb != null && linear_finish != null) {
            // Resets the dialog to its progress state, because the previous download left the
            // finished view showing.
            pb.setVisibility(View.VISIBLE);
            linear_finish.setVisibility(View.GONE);
        }
        // show is called only when the dialog is not already open.
        if (!downloadDialog.isShowing()) downloadDialog.show();
    }

}
