/*
 * Runs a hold-to-record video screen on a SurfaceView preview. onResume opens the camera and
 * starts the preview if the surface is already valid; otherwise the surface callback starts it
 * once the surface exists. onPause stops any recording, clears the timer and releases the camera.
 * A touch down starts a MediaRecorder that borrows the unlocked camera and writes to one fixed
 * file, and a Handler ticks each second to show the elapsed time. Stopping hands the camera back,
 * and a take that is long enough posts SwitchPageEvent to move to the video play page.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.util.MobclickAgentHelper;

import java.io.File;
import java.io.IOException;

/**
 * Record tab: hold img_record to record a video into the same file VideoPlayFragment plays;
 * releasing it (or img_send after a recording) switches to the video play page.
 */
public class RecordFragment extends BaseFragment {

    /**
     * In seconds: when the tick reaches 180 (three minutes), recording stops on its own.
     */
    private static final int MAX_RECORDER_TIME = 180;
    /**
     * In milliseconds; stopRecord compares the time since startTime against this.
     */
    private static final long MIN_RECORD_MILLIS = 1500;
    /**
     * Every take overwrites this one file; onBindFinish creates its folder.
     */
    private static final File videoFile = new File(Environment.getExternalStorageDirectory(), "/diilight/rec/rec.mp4");

    SurfaceView surfaceRecorder;
    TextView textRecordTime;
    ImageView imgRecord;
    RelativeLayout relRecorderVideo;

    private Camera camera;
    private MediaRecorder recorder;
    /**
     * isRecording gates the timer ticks and the preview restarts. hasRecord tells whether the last
     * stop kept a usable file.
     */
    private boolean isRecording;
    private boolean hasRecord;
    private long startTime;
    /**
     * Zero means no album was passed; img_back opens AlbumsActivity only when an album id is set.
     */
    private long albumId = 0;
    private String albumName = "";

    /**
     * msg.what is the elapsed seconds; each tick schedules the next one while recording.
     */
    private Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A tick already queued when recording stopped is dropped here.
            if (!isRecording) {
                return true;
            }
            // msg.what 75 gives "00:01:15". The hours field is fixed at 00 because a take never
            // passes 180 s.
            textRecordTime.setText(String.format("00:%02d:%02d", msg.what / 60, msg.what % 60));
            // Ticks run for seconds 0 to 180, and at 180 recording stops. Each tick is scheduled
            // 1000 ms after the previous one was handled, so the clock can drift slightly behind
            // real time.
            if (msg.what < MAX_RECORDER_TIME) {
                timeHandler.sendEmptyMessageDelayed(msg.what + 1, 1000);
            } else {
                stopRecord();
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    protected void onBindFinish() {
        if (getArguments() != null) {
            albumId = getArguments().getLong("albumId");
            albumName = getArguments().getString("albumName");
        }
        File parent = videoFile.getParentFile();
        // The output folder must exist before MediaRecorder opens the file.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        surfaceRecorder.setKeepScreenOn(true);
        surfaceRecorder.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // While recording, the recorder holds the unlocked camera, so the preview is not
                // restarted on a resize.
                if (camera != null && !isRecording) {
                    camera.stopPreview();
                    startPreview(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        textRecordTime.setText("00:00:00");
        openCamera();
        // After a pause the surface may still be valid, and then surfaceCreated will not fire
        // again, so the preview is started here. On the first resume the surface is usually not
        // ready yet, and the callback starts the preview instead.
        if (surfaceRecorder.getHolder().getSurface() != null && surfaceRecorder.getHolder().getSurface().isValid()) {
            startPreview(surfaceRecorder.getHolder());
        }
    }

    @Override
    public void onPause() {
        if (isRecording) {
            stopRecord();
        }
        // Clears any pending tick so none runs after the camera is gone.
        timeHandler.removeCallbacksAndMessages(null);
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open can throw if the camera is busy or return null if there is none; both
            // cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast(R.string.toast_cannot_connect_to_camera);
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);
        }
        // Turns the preview 90 degrees so it shows upright in portrait.
        camera.setDisplayOrientation(90);
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Returning true keeps the whole gesture, so ACTION_UP or ACTION_CANCEL reaches this method
     * and ends the take.
     */
    boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRecording) {
                    stopRecord();
                }
                break;
        }
        return true;
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (albumId != 0) {
                    startActivity(new Intent(act, AlbumsActivity.class));
                }
                getActivity().finish();
                break;
            case R.id.img_send:
                // Both checks are needed: hasRecord covers only the latest take, and the file must
                // still exist on disk.
                if (hasRecord && videoFile.exists()) {
                    postEvent(new SwitchPageEvent("videoPlayPage"));
                } else {
                    showToast(R.string.toast_record_must_take);
                }
                break;
        }
    }

    private void startRecord() {
        // Ignores a second touch down during a take, and does nothing if the camera failed to
        // open.
        if (isRecording || camera == null) {
            return;
        }
        MobclickAgentHelper.takeVideo();
        recorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can use it. The setters then follow
        // MediaRecorder's order: sources, then output format, then encoders and their settings.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setOrientationHint(90);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // At 3,000,000 bits per second, a full 180 s take holds about 67.5 MB of video alone.
        recorder.setVideoEncodingBitRate(3000000);
        recorder.setVideoSize(1280, 720);
        recorder.setVideoFrameRate(30);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setPreviewDisplay(surfaceRecorder.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        isRecording = true;
        startTime = System.currentTimeMillis();
        imgRecord.setImageResource(R.drawable.ic_start_record);
        // Message 0 shows 00:00:00 at once and starts the chain of per-second ticks.
        timeHandler.sendEmptyMessage(0);
    }

    /**
     * A recording shorter than 1.5 s is dropped, because MediaRecorder.stop throws on it.
     */
    private void stopRecord() {
        // The flag is cleared first so any tick still in the queue does nothing.
        isRecording = false;
        timeHandler.removeCallbacksAndMessages(null);
        imgRecord.setImageResource(R.drawable.ic_start_take_photo);
        // A 1200 ms take fails this test and the recorder is released without stop; a 1600 ms take
        // is stopped and kept.
        boolean longEnough = System.currentTimeMillis() - startTime > MIN_RECORD_MILLIS;
        if (recorder != null && longEnough) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop can still throw when no valid data was written; the take then counts as too
                // short.
                longEnough = false;
            }
        }
        // The recorder is always released so the camera is locked again, whether or not the take
        // is kept.
        releaseRecorder();
        hasRecord = longEnough;
        if (longEnough) {
            postEvent(new SwitchPageEvent("videoPlayPage"));
        } else {
            textRecordTime.setText("00:00:00");
            showToast(R.string.toast_record_must_take);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // Locking gives the camera back to this fragment so the preview and release work
                // again; a failed lock is only logged.
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
