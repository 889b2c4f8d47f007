/*
 * Shows an album's photos and videos in a swipeable full-screen pager and lets the user share or
 * save the current item. bindFinish reads the intent extras and then init builds one preview
 * fragment per item. On each page change, onChangePhoto stops the single shared MediaPlayer and,
 * after 300 ms, hands "startPlay" to a video page's fragment; sendMessage then plays that item on
 * the fragment's SurfaceView. The field position mirrors the pager's current item, and the player
 * callbacks read it when they fire. Sharing uses ShareSDK for the two Wechat targets, or downloads
 * the file once and sends an ACTION_SEND intent; saving downloads on a thread pool and registers
 * the file with MediaStore.
 */
package com.draralia.teacher.china.module.newmoment;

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
import com.draralia.teacher.china.model.PhotoListModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.SendMessageCommunitor;
import com.draralia.teacher.china.module.newmoment.adapter.PhotoPreview2Adapter;
import com.draralia.teacher.china.module.newmoment.fragment.PhotoAndVideoPreviewFragment2;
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
 * Implements SendMessageCommunitor so fragments can pass "startPlay" back to it, and
 * PlatformActionListener so it can receive ShareSDK share results.
 */
public class AlbumPhotoPreviewActivity extends BaseActivity implements SendMessageCommunitor, PlatformActionListener {
    /**
     * Items to preview, read from the "photos" extra. Index i here matches index i in
     * mPreviewFragments and in the pager.
     */
    private ArrayList<PhotoListModel.PhotosBean> photoArray;
    /**
     * Index of the page being shown. It starts from the "position" extra and is then overwritten
     * from the pager in onChangePhoto.
     */
    private int position;
    private boolean hideText;
    RelativeLayout rlPhotoMain;
    RelativeLayout mActionBar;
    RelativeLayout mPhotoDesc;
    ImageView ivShare;
    TextView tv_photoBack, mPhotoComments, mPhotoTitle, photoTitle;
    ViewPager photoShowGallery;
    private PhotoPreview2Adapter pgAdapter;
    /**
     * One fragment per entry of photoArray, in the same order, so mPreviewFragments.get(position)
     * is the page for photoArray.get(position).
     */
    private ArrayList<PhotoAndVideoPreviewFragment2> mPreviewFragments = new ArrayList<>();
    /**
     * The only player in the activity, reused for every video page. Each new clip passes through
     * reset() in onChangePhoto or playMedia.
     */
    private MediaPlayer mMediaPlayer;
    private AlbumModel albumModel;
    /**
     * Built lazily on the first save by showDownloadProgress and then reused for later downloads,
     * together with pb and linear_finish.
     */
    private Dialog downloadDialog;
    private BGAProgressBar pb;
    private LinearLayout linear_finish;

    @Override
    protected void bindFinish() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The "photos" extra is required: init iterates photoArray with no null check. The "album"
        // extra is required by onChangePhoto, which reads albumModel's name.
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
        ivShare.setVisibility(View.VISIBLE);
        // The SDK is initialised here, before any share button can call ShareSDK.getPlatform.
        ShareSDK.initSDK(act);
        init();
    }

    private void init() {
        ViewUtils.expandViewTouchDelegate(tv_photoBack, 20, 20, 30, 100);
        // The player and its listeners are set up before any fragment exists, so they are already
        // in place when the first video is played.
        prepareMediaPlayer();
        // Clearing first keeps the one-to-one match between fragments and photoArray if init runs
        // again.
        mPreviewFragments.clear();
        for (PhotoListModel.PhotosBean photoSource : photoArray) {
            mPreviewFragments.add(PhotoAndVideoPreviewFragment2.newInstance(photoSource));
        }
        pgAdapter = new PhotoPreview2Adapter(getSupportFragmentManager(), mPreviewFragments);
        Animation anim = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
        photoShowGallery.startAnimation(anim);
        photoShowGallery.setVerticalFadingEdgeEnabled(false);
        photoShowGallery.setHorizontalFadingEdgeEnabled(false);
        photoShowGallery.setAdapter(pgAdapter);
        // The start page is selected before the page listener is attached, so onPageSelected does
        // not fire for it; the explicit onChangePhoto call below sets the title for that page
        // instead.
        photoShowGallery.setCurrentItem(position);
        photoShowGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onChangePhoto();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        onChangePhoto();
        // The 300 ms delay gives the starting fragment time to create its surface. Playback starts
        // only if fragment.isAvailable() reports that it is ready and the player is idle.
        photoShowGallery.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (FileUtil.isVideo(photoArray.get(position).getFull_photo())) {
                    PhotoAndVideoPreviewFragment2 fragment = mPreviewFragments.get(position);
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying() && fragment.isAvailable()) {
                        //播放视频
                        appear();
                        fragment.hideVideoThumb();
                        // The loading dialog stays up until the player's onPrepared callback
                        // cancels it.
                        showLoadDialog();
                        SurfaceView surfaceView = fragment.getSurfaceView();
                        playMedia(photoArray.get(position).getFull_photo(), surfaceView);
                        fragment.setPlayValue(true);
                    }
                }
            }
        }, 300);
    }

    /**
     * Reuses an existing player. The listeners read the position field when they fire, not when
     * they are installed, so they act on the page shown at that moment.
     */
    public void prepareMediaPlayer() {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    cancelLoadDialog();

                    // Resizes the surface only if the fragment is ready, but playback starts in
                    // either case.
                    PhotoAndVideoPreviewFragment2 fragment = mPreviewFragments.get(position);
                    if (fragment.isAvailable()) {
                        SurfaceView mSuf = fragment.getSurfaceView();
                        //获取视频的宽和高
                        int vHeight = mp.getVideoHeight();

                        int vWidth = mp.getVideoWidth();

                        // The surface is fitted to the screen width and keeps the video's aspect
                        // ratio. Example: a 1920x1080 video gives m = 1080/1920 = 0.5625, so on a
                        // 1080-pixel-wide screen the height is 607.
                        float m = (float) vHeight / vWidth;
                        int width = Resources.getSystem().getDisplayMetrics().widthPixels;

                        ViewGroup.LayoutParams pl = mSuf.getLayoutParams();

                        pl.width = width;
                        pl.height = (int) (width * m);
                        mSuf.setLayoutParams(pl);

                    }
                    mp.start();

                }
            });
            // At the end of a clip, playback stops, the thumbnail comes back and the fragment's
            // play flag is cleared, so the next "startPlay" can begin again through playMedia.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PhotoAndVideoPreviewFragment2 fragment = mPreviewFragments.get(position);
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
     * reset() returns the player to its idle state, which setDataSource requires. prepareAsync
     * returns at once, and playback itself begins in the onPrepared listener. Any exception is
     * only printed.
     */
    public void playMedia(String pathOrUrl, SurfaceView surfaceView) {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(pathOrUrl);
            mMediaPlayer.setSurface(surfaceView.getHolder().getSurface());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Routes the back, share and save buttons by view id; other ids are ignored.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_photoBack:
                finish();
                break;
            case R.id.iv_share:
                showShareMenu();
                break;
            case R.id.iv_save:
                downloadVideo();
                break;
        }
    }

    private void showShareMenu() {
        // A new bottom dialog is built on each call; every button handler dismisses it after
        // starting its action.
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share, null);
        // Stores a quarter of the screen width under "phoneWidth" only when nothing is stored yet
        // (value 0), so it is computed once.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int width = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        LinearLayout linear_wechat = (LinearLayout) layout.findViewById(R.id.linear_wechat);
        LinearLayout linear_wechat_friend = (LinearLayout) layout.findViewById(R.id.linear_wechat_friend);
        LinearLayout linear_facebook = (LinearLayout) layout.findViewById(R.id.linear_facebook);
        LinearLayout linear_whatsapp = (LinearLayout) layout.findViewById(R.id.linear_whatsapp);
        linear_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                // The current item is read from the pager when the button is clicked, not when the
                // menu was opened.
                int currentItem = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(currentItem).getFull_photo();
                sp.setImageUrl(downloadUrl);
                Platform weibo = ShareSDK.getPlatform(Wechat.NAME);
                // Results come back to this activity's onComplete, onError and onCancel.
                weibo.setPlatformActionListener(AlbumPhotoPreviewActivity.this); // 设置分享事件回调
                // 执行图文分享
                weibo.share(sp);
                mEventDialog.dismiss();
            }
        });
        linear_wechat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_IMAGE);
                int currentItem = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(currentItem).getFull_photo();
                sp.setImageUrl(downloadUrl);
                // The same image share as the button above, but sent to the WechatMoments
                // platform.
                Platform weibo = ShareSDK.getPlatform(WechatMoments.NAME);
                weibo.setPlatformActionListener(AlbumPhotoPreviewActivity.this); // 设置分享事件回调
                // 执行图文分享
                weibo.share(sp);
                mEventDialog.dismiss();
            }
        });
        linear_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(currentItem).getFull_photo();
                LogUtils.d("dbg downloadUrl :" + downloadUrl);
                // mediaType 1 marks a video and 0 an image; shareVideo uses it to choose the MIME
                // type.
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
                int currentItem = photoShowGallery.getCurrentItem();
                String downloadUrl = photoArray.get(currentItem).getFull_photo();
                if (FileUtil.isVideo(downloadUrl)) {
                    sharePhoto(downloadUrl, "whatsapp", 1);
                } else {
                    sharePhoto(downloadUrl, "whatsapp", 0);
                }
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(layout);
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog spans the full screen width. measure(0, 0) passes UNSPECIFIED specs, so the
        // height is the layout's natural content height.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        layout.measure(0, 0);
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

    /**
     * The cache file is named after the URL's last path segment; for example ".../a/b.mp4" becomes
     * "b.mp4". Two URLs with the same last segment therefore share one cached file. A cached copy
     * is shared at once with no download.
     */
    private void sharePhoto(String downloadUrl, final String type, final int mediaType) {
        showLoadDialog();
        final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File file = new File(ConstantValues.DOWNLOAD_PATH, fileName);
        if (file.exists()) {
            shareVideo(file, type, mediaType);
        } else {
            HttpManager.download(downloadUrl, this, ConstantValues.DOWNLOAD_PATH, fileName, new HttpManager.DownloaderListener() {
                @Override
                public void update(long downed, long total, double percent, boolean didFinish) {
                    // update is called repeatedly with progress, but the share starts only once
                    // the download reports it has finished.
                    if (didFinish) {
                        shareVideo(new File(ConstantValues.DOWNLOAD_PATH, fileName), type, mediaType);
                    }
                }

                @Override
                public void onFail(Exception exception) {
                    // On failure the loading dialog is closed and the error only logged, so
                    // nothing is shared.
                    cancelLoadDialog();
                    LogUtils.d(exception.getMessage());
                }

                @Override
                public void start() {

                }
            });
        }

    }

    private void shareVideo(File videoFile, String type, final int mediaType) {
        // The loading dialog is cancelled first, so both the cached path and the downloaded path
        // end it. A missing or empty file returns silently.
        cancelLoadDialog();
        if (!videoFile.exists() || videoFile.length() <= 0) return;
        getShareFileUri(act, videoFile);
        Intent shareInent = new Intent();
        shareInent.setAction(Intent.ACTION_SEND);
        shareInent.putExtra(Intent.EXTRA_STREAM, getShareFileUri(act, videoFile));
        // "facebook" and "whatsapp" restrict the intent to that app's package; any other type
        // string leaves the target app open.
        if (type.equals("facebook")) {
            shareInent.setPackage("com.facebook.katana");
        } else if (type.equals("whatsapp")) {
            shareInent.setPackage("com.whatsapp");
        }
        shareInent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareInent.addCategory(Intent.CATEGORY_DEFAULT);
        if (mediaType == 1) {
            shareInent.setType("video/*");
        } else {
            shareInent.setType("image/*");
        }
        // If no app can handle the intent, such as when the target package is not installed, the
        // exception is caught and only printed.
        try {
            act.startActivity(shareInent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //兼容android7.0 解决下载后的文件分享不了的问题
    private static Uri getShareFileUri(Context mContext, File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(mContext, "com.draralia.teacher.china.avatar.provider", file);
        }
        return uri;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_photo;
    }


    /**
     * Toggles the description panel and action bar together, based on whether the description is
     * visible.
     */
    private void display() {
        if (mPhotoDesc.getVisibility() == View.VISIBLE) {
            disappear();
        } else {
            appear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this activity's views with ButterKnife once the superclass has created the
        // activity.
        ButterKnife.bind(this);
    }

    private void disappear() {
        Animation anim = AnimationUtils.loadAnimation(act, R.anim.slideout);
        mPhotoDesc.startAnimation(anim);
        // The description is set to GONE and gives up its space, while the action bar is only
        // INVISIBLE and keeps its layout space.
        mPhotoDesc.setVisibility(View.GONE);
        mActionBar.setVisibility(View.INVISIBLE);
    }

    private void appear() {
        Animation anim = AnimationUtils.loadAnimation(act, R.anim.slidein);
        mPhotoDesc.startAnimation(anim);
        mActionBar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(photoArray.get(position).getFull_photo())) {
            String str = photoArray.get(position)
                    .getFull_photo();
            str.startsWith("http");
        }

    }

    @Override
    protected void onDestroy() {
        // The field is nulled after release so the null checks in onChangePhoto and init skip the
        // released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    public void onChangePhoto() {
        // Stopping and resetting here means a clip from the previous page does not keep playing or
        // sit prepared while the new page's clip is set up.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        // Example title: an album named "Trip" at pager index 2 of 10 items shows "Trip(3/10)".
        position = photoShowGallery.getCurrentItem();
        photoTitle.setText(albumModel.getName() + "(" + (position + 1) + "/" + photoArray.size() + ")");
        mPhotoTitle.setText(photoArray.get(position).getComments_and_observations());
        if (!TextUtils.isEmpty(photoArray.get(position).getFull_photo())) {
            String str = photoArray.get(position).getFull_photo();
            str.startsWith("http");
        }

        // Uses the same 300 ms delay as init so the fragment's surface can be created before
        // playback is requested. The fragment's communicator receives "startPlay" only for video
        // items.
        photoShowGallery.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (FileUtil.isVideo(photoArray.get(position).getFull_photo())) {
                    PhotoAndVideoPreviewFragment2 fragment = mPreviewFragments.get(position);
                    SendMessageCommunitor sendMessage = fragment.getSendMessage();
                    sendMessage.sendMessage("startPlay");
                }
            }
        }, 300);
    }

    @Override
    public void sendMessage(String message) {
        // Only "startPlay" is handled; it plays the item at the current position on that
        // fragment's surface.
        if (message.equals("startPlay")) {
            PhotoAndVideoPreviewFragment2 fragment = mPreviewFragments.get(position);
            SurfaceView surfaceView = fragment.getSurfaceView();
            //播放视频
            fragment.hideVideoThumb();
            playMedia(photoArray.get(position).getFull_photo(), surfaceView);
            fragment.setPlayValue(true);
        }
    }

    /**
     * The saved file is named from the current time in milliseconds plus the URL's extension,
     * taken from the last '.'; for example "…/clip.mp4" becomes "<millis>.mp4". A URL with no '.'
     * makes substring(-1) throw before the dialog is shown.
     */
    private void downloadVideo() {
        int currentItem = photoShowGallery.getCurrentItem();
        final String downloadUrl = photoArray.get(currentItem).getFull_photo();
        String sub = downloadUrl.substring(downloadUrl.lastIndexOf("."));
        final String dir = ConstantValues.DOWNLOAD_PATH;
        final String fileName = System.currentTimeMillis() + sub;
        showDownloadProgress();
        // The download runs on the thread pool, and all UI work is posted back to the main thread
        // through rlPhotoMain.post.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader.downLoadWithBGAProgressBar(CommonUtils.encodeUrl(downloadUrl), dir, fileName,
                            pb, new FileDownloader.OnDownloadCompleteCallback() {
                                @Override
                                public void onDownloadComplete(final File file) {
                                    rlPhotoMain.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The progress bar is swapped for the finished view,
                                            // and the dialog closes one second later.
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
                                            if (file.exists()) {
                                                // Videos are registered with MediaStore's video
                                                // table through VideoPlayActivity's helper.
                                                // Everything else goes into the image table, always
                                                // with MIME type image/jpeg.
                                                if (FileUtil.isVideo(file.getAbsolutePath())) {
                                                    ContentResolver localContentResolver = getContentResolver();
                                                    ContentValues videoContentValues = VideoPlayActivity.getVideoContentValues(act, file, System.currentTimeMillis());
                                                    localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
                                                } else { //保存为图片至相册
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                                                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                                    AlbumPhotoPreviewActivity.this.act.getContentResolver().insert
                                                            (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                                }
                                                // The media-scanner broadcast asks the system to
                                                // index the new file so it appears in the gallery.
                                                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath()));
                                                sendBroadcast(localIntent);
                                            }
                                        }
                                    });

                                }
                            });
                } catch (final IOException e) {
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
     * The dialog is created once and cannot be cancelled by back or an outside touch, so it stays
     * up until the download finishes or fails. It is shown only if it is not already showing.
     */
    private void showDownloadProgress() {
        if (downloadDialog == null) {
            downloadDialog = new Dialog(this, R.style.LoadingDialog);
            View v = LayoutInflater.from(this).inflate(R.layout.layout_download_progress, null);
            pb = (BGAProgressBar) v.findViewById(R.id.pb);
            linear_finish = (LinearLayout) v.findViewById(R.id.linear_finish);
            downloadDialog.setContentView(v);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        }
        // reset the progress view left in "finished" state by an earlier download
        if (pb != null && linear_finish != null) {
            pb.setVisibility(View.VISIBLE);
            linear_finish.setVisibility(View.GONE);
        }
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * ShareSDK results are received but ignored; the menu was already dismissed when the share
     * started.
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
