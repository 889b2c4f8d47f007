// Stand-in for Tencent's SuperPlayer demo SuperPlayerView (com.tencent.liteav.demo.play): a FrameLayout holding a
// platform VideoView, made in code; playWithMode hands the model's videoURL to it (the platform MediaPlayer) and
// starts. It has no controls of its own, so hideControl/startShowPlay change nothing and the PlayerViewCallback
// (full-screen and quit buttons in the real view) is kept but never called.
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class SuperPlayerView extends FrameLayout {

    private final VideoView videoView;
    private PlayerViewCallback callback;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
        this.callback = callback;
    }

    public void playWithMode(SuperPlayerModel model) {
        if (model.videoURL == null) {
            return;
        }
        videoView.setVideoPath(model.videoURL);
        videoView.start();
    }

    public void startShowPlay() {
    }

    public void hideControl() {
    }

    public void onPause() {
        videoView.pause();
    }

    public void onResume() {
        videoView.start();
    }

    public void resetPlayer() {
        videoView.stopPlayback();
    }

    public void release() {
        videoView.stopPlayback();
    }

    public interface PlayerViewCallback {

        void hideViews();

        void showViews();

        void onQuit(int playMode);
    }
}
