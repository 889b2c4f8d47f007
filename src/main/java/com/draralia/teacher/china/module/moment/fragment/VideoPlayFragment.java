/*
 * Plays back a recorded file on a SurfaceView and lets the user replay it, return to recording, or
 * send it on for upload. The player lives with the surface: surfaceCreated creates and prepares a
 * MediaPlayer if the file exists, and surfaceDestroyed stops and releases it. click and those
 * callbacks share two flags. playerIsPrepare stops play from starting before preparation, and
 * playerRelease stops the player being released twice. click handles back, play, reset and send.
 * Send wraps the file in a one-item UploadPhoto list and passes it, with the album id and name
 * from the arguments, to EditPhotoBeforeUploadActivity.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.module.moment.EditPhotoBeforeUploadActivity;
import com.draralia.teacher.china.util.PromptManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class VideoPlayFragment extends BaseFragment {

    SurfaceView surfacePlayVideo;

    RelativeLayout relPlayVideo;

    ImageView playImg;

    ImageView imgReset;

    //录制好的文件路径
    private static final File videoFile = new File(Environment.getExternalStorageDirectory(), "/diilight/rec/rec.mp4");

    private MediaPlayer player;

    /**
     * True only from onPrepared until the next surfaceCreated; play taps are ignored while it is
     * false.
     */
    private boolean playerIsPrepare = false;

    /**
     * 0 means no album was given, and back then skips reopening AlbumsActivity.
     */
    private long albumId = 0;
    private String albumName = "";

    /**
     * The first start plays on from the preview frame; later starts seek to 0 and restart the
     * video.
     */
    private boolean firstPlay = true;

    /**
     * Set on every release, so surfaceDestroyed and the reset button never release the same player
     * again.
     */
    private boolean playerRelease = false;

    private ArrayList<UploadPhoto> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    protected void onBindFinish() {

        // Without arguments albumId stays 0 and albumName stays empty.
        if(getArguments() != null){
            albumId = getArguments().getLong("albumId");
            albumName = getArguments().getString("albumName");
        }

        surfacePlayVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                // Cleared so a play tap during a new preparation is ignored.
                playerIsPrepare = false;

                // With no recorded file, no player is created and play stays disabled.
                if (!videoFile.exists()) {
                    return;
                }

                player = new MediaPlayer();
                player.setDisplay(holder);
                playerRelease = false;

                // init the player

                try {
                    player.setDataSource(videoFile.getAbsolutePath());

                    // start to prepare player
                    player.prepareAsync();

                } catch (IOException e) {
                    // A bad data source releases the player at once and no listeners are set, so
                    // playerIsPrepare stays false for this surface.
                    e.printStackTrace();
                    player.reset();
                    player.release();
                    playerRelease = true;
                    return;
                }

                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playerIsPrepare = true;
                        playImg.setVisibility(View.VISIBLE);
                        // Seeking to 1000 ms shows a frame one second in as the preview, with the
                        // play icon visible.
                        mp.seekTo(1000);
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The play icon returns at the end; since firstPlay is then false, the
                        // next tap restarts from 0.
                        playImg.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if(!playerRelease && player != null){
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    playerRelease = true;
                }
            }
        });

    }

    void click(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // With an album id, back reopens AlbumsActivity before this activity finishes.
                if(albumId != 0){
                    startActivity(new Intent(act, AlbumsActivity.class));
                }
                getActivity().finish();
                break;
            case R.id.img_play:
                if (!playerIsPrepare) {
                    return;
                }
                playImg.setVisibility(View.GONE);

                if(!firstPlay){
                    player.seekTo(0);
                }
                player.start();
                firstPlay = false;
                break;
            case R.id.img_reset:
                // The player is released here before the page switch, so the later
                // surfaceDestroyed finds playerRelease set and skips a second release.
                if (player != null && !playerRelease) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.reset();
                    player.release();
                    playerRelease = true;
                }

                postEvent(new SwitchPageEvent("recordPage"));
                break;
            case R.id.img_send:
                if (!videoFile.exists()) {
                    return;
                }
                // Cleared first so each send carries exactly the one recorded file.
                list.clear();
                UploadPhoto album = new UploadPhoto();
                album.setPhotoUri(videoFile.getAbsolutePath());
                album.setPhotoName(videoFile.getName());
                album.setUuid(UUID.randomUUID().toString());
                list.add(album);
                if (list != null && list.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("albumId", albumId);
                    bundle.putString("albumName", albumName);
                    bundle.putString("mediaType", "typeRecord");
                    bundle.putSerializable("uploadPhotos", list);
                    Intent intent = new Intent(act, EditPhotoBeforeUploadActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The activity finishes right after the editor starts, so back from the editor
                    // does not return here.
                    getActivity().finish();
                } else {
                    PromptManager.showToast(R.string.toast_record_must_take);
                }
                break;
        }
    }
}
