/*
 * Plays back a just-recorded video in a window placed near the top of the screen. bindFinish reads
 * the list of recorded items from the intent, creates the MediaPlayer, and then sets up the
 * listeners and window layout. When the TextureView's surface is available, prepare loads the
 * first item's URI onto that surface. onPrepared starts playback, the end of playback shows the
 * play button again, and pressing the button replays. The player is detached when the surface is
 * destroyed and released in onDestroy.
 */
package com.draralia.teacher.china.module.moment;

import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.module.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 视频录制完成后进入的预览界面
 *
 */

public class RecordPlayActivity extends BaseActivity
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener {

    TextureView mTextureView;
    ImageButton imgBtnPlay;

    /**
     * The player is created in bindFinish and set to null in onDestroy. mPrepared is true only
     * after a prepare has succeeded, and the play button checks it.
     */
    private MediaPlayer player;
    private ArrayList<UploadPhoto> mUploadPhotoList;
    private Surface mSurface;
    private boolean mPrepared;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_play;
    }

    @Override
    protected void bindFinish() {
        // The player must exist before initWidgetEvent, because initWidgetEvent sets listeners on
        // it.
        analyseIntent();
        player = new MediaPlayer();
        initWidgetEvent();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        // The window is offset from the top by 6.5% of the screen height. For example, 1920 px
        // gives 124.8, which the cast truncates to 124.
        layoutParams.y = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.065d);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    protected void initWidgetEvent() {
        // Playback waits for onSurfaceTextureAvailable, because the player needs a Surface to draw
        // the video.
        mTextureView.setSurfaceTextureListener(this);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                player.start();
            }
        });
    }

    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Only the first entry's photo URI is used, in prepare.
            mUploadPhotoList = (ArrayList<UploadPhoto>) bundle.getSerializable("uploadPhotos");
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                finish();
                break;
            case R.id.ib_preview_play:
                // Clicks are ignored until a prepare has succeeded and while the video is playing.
                if (null != player && mPrepared) {
                    if (!player.isPlaying()) {
                        imgBtnPlay.setVisibility(View.GONE);
                        player.start();
                    }
                }
                break;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        mSurface = new Surface(surfaceTexture);
        prepare(mSurface);
    }

    private void prepare(Surface surface) {
        // Cleared first, so a failed prepare leaves the play button doing nothing.
        mPrepared = false;
        try {
            // reset puts the player back in the idle state, so setDataSource can be called again
            // when the surface is recreated.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(mUploadPhotoList.get(0).getPhotoUri());
            player.setSurface(surface);
            player.setLooping(false);
            player.prepare();
            mPrepared = true;
            // Moves to the start so playback begins at the first frame.
            player.seekTo(0);
        } catch (IOException e) {
            // Only an IOException is caught. It is reported with a toast, and mPrepared stays
            // false.
            e.printStackTrace();
            showToast(R.string.toast_unable_to_open_file);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        if (null != player) {
            // The player is detached before the Surface is released, so it does not draw into a
            // released surface.
            player.setSurface(null);
        }
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Shown again at the end so the user can replay. The player stays prepared, so start
        // works.
        imgBtnPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its resources, and setting it to null makes the null checks
        // in the other callbacks skip it.
        if (null != player) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
