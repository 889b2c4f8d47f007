/*
 * Plays the video whose path arrives in the "url" extra in a SuperPlayerView, with its own
 * play/pause toggle and a back button. bindFinish starts playback and sets isPlaying to true.
 * onPause and iv_play clicks change the player state, the icon and isPlaying together, and
 * onDestroy releases the player. With no url the player is never started.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.util.ArrayList;

/**
 * 视频预览
 */
public class CameraPreviewActivity extends BaseActivity {

    ImageView iv;

    TextView tv;

    TextView tv_take_pic;

    TextView tv_use_pic;

    /**
     * Holds one LocalMedia for the played path. The code shown only writes to it.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Records whether the player was last told to play. It decides both the icon shown and whether
     * the next click pauses or resumes.
     */
    private boolean isPlaying;

    SuperPlayerView mSuperPlayerView;

    ImageView iv_play;

    /**
     * A single model is reused, and its videoURL is set once in bindFinish.
     */
    private SuperPlayerModel model = new SuperPlayerModel();


    private String videoPath;

    @Override
    protected void bindFinish() {
        super.bindFinish();

        if (getIntent() != null) {

            videoPath = getIntent().getStringExtra("url");
            // A missing or empty extra hides tv and skips all player setup, leaving the player and
            // image visibility as the layout defines them.
            if (TextUtils.isEmpty(videoPath)) {
                tv.setVisibility(View.GONE);
            } else {
                mSuperPlayerView.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);

                model.videoURL = videoPath;
                model.title = " ";

                mSuperPlayerView.resetPlayer();
                mSuperPlayerView.startShowPlay();
                mSuperPlayerView.hideControl();
                // playWithMode starts the video from model.videoURL, which is set just above.
                mSuperPlayerView.playWithMode(model);


                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(videoPath);
                selectList.add(localMedia);
                // Playback is treated as running, so the first iv_play click pauses it.
                isPlaying = true;
                // The media scan broadcast treats videoPath as a local file path, since
                // Uri.fromFile wraps it as a file URI.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath))));
                //播放回调
                mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {

                    @Override
                    public void onQuit(int playMode) {

                        LogUtils.d("zkf onQuit");
                    }

                    @Override
                    public void hideViews() {

                    }

                    @Override
                    public void showViews() {

                    }
                });
            }

            // The back button label is set whether or not a url was given.
            tv_take_pic.setText(getResources().getString(R.string.txt_back));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause pauses the player and shows the play icon; tapping it resumes playback.
        mSuperPlayerView.onPause();
        // The icon changes only when the video was playing. A video already paused keeps its icon
        // and flag.
        if (isPlaying) {
            iv_play.setBackground(getResources().getDrawable(R.drawable.ic_vod_play_normal));
            isPlaying = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released when the activity is destroyed.
        mSuperPlayerView.release();
    }

    /**
     * Receives the clicks wired in CameraPreviewActivity_ViewBinding. Ids without a case here have
     * no effect.
     */
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_take_pic://取消
                finish();
                break;

            case R.id.iv_play:
                // While playing, a click shows the play icon, pauses the player and clears the
                // flag. The next click shows the pause icon, resumes the player and sets the flag.
                if (isPlaying) {
                    iv_play.setBackground(getResources().getDrawable(R.drawable.ic_vod_play_normal));
                    mSuperPlayerView.onPause();
                    isPlaying = false;
                } else {
                    iv_play.setBackground(getResources().getDrawable(R.drawable.ic_vod_pause_normal));
                    mSuperPlayerView.onResume();
                    isPlaying = true;
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // requestWindowFeature has to come before setContentView, so this depends on getLayoutId
        // being called before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_camera_preview_teacher_dev;
    }


}
