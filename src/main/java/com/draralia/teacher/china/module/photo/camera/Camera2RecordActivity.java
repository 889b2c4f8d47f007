/*
 * Runs a camera preview on a SurfaceView and turns one button into both shutter and record
 * trigger: holding it for LONG_PRESS_MILLIS starts a MediaRecorder, while releasing it sooner
 * takes a still. A Handler drives a one-second tick that advances the ProgressView ring and the
 * remaining-time text and stops the recording at the limit. The camera is opened in onResume and
 * released in onPause, which also stops a running recording without showing it. Both the still and
 * the video end in openFinish, which starts the result screen and closes this one.
 */
package com.draralia.teacher.china.module.photo.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.photo.Camera2RecordFinishActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Capture screen: tap the button for a photo, hold it to record a video (at most
 * Camera2Config.RECORD_MAX_TIME seconds). The result goes to Camera2RecordFinishActivity with
 * its path under Camera2Config's extras; extra "class" is passed through.
 */
public class Camera2RecordActivity extends BaseActivity {

    /**
     * How long a touch must stay down before it counts as a record request.
     */
    private static final int LONG_PRESS_MILLIS = 500;

    private SurfaceView surfaceView;
    private ProgressView progressView;
    private TextView tvBalanceTime;
    /**
     * Held only between onResume and onPause, and null when opening failed; each camera action
     * returns early while it is null.
     */
    private Camera camera;
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * True from a successful recorder start until stopRecord; the button's release reads it to
     * choose between stopping a video and taking a photo.
     */
    private boolean recording;
    /**
     * Whole seconds recorded so far, counted up by tickRunnable.
     */
    private int seconds;
    /**
     * Created while the activity is built on the main thread, so posted runnables run there and
     * may touch views.
     */
    private final Handler handler = new Handler();

    /**
     * Posted on touch down and removed on release, so it fires only if the finger stays down for
     * LONG_PRESS_MILLIS.
     */
    private final Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            startRecord();
        }
    };

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs once a second: with a limit of 15, the first tick sets seconds to 1 and shows
            // 14s, and the fifteenth shows 0s and stops the recording with the result opened.
            seconds++;
            progressView.setProgress(seconds);
            tvBalanceTime.setText((Camera2Config.RECORD_MAX_TIME - seconds) + "s");
            if (seconds >= Camera2Config.RECORD_MAX_TIME) {
                stopRecord(true);
            } else {
                // Reposts itself only while under the limit, so at most one tick is pending at a
                // time.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera2_record;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        surfaceView = (SurfaceView) findViewById(R.id.surface_recorder);
        progressView = (ProgressView) findViewById(R.id.progressView);
        tvBalanceTime = (TextView) findViewById(R.id.tv_balanceTime);
        // The ring's max equals the time limit, so each tick fills 1/RECORD_MAX_TIME of the
        // circle.
        progressView.setMax(Camera2Config.RECORD_MAX_TIME);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_takePhoto).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down arms the long-press timer and up cancels it, so a short tap never starts
                // recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.postDelayed(startRecordRunnable, LONG_PRESS_MILLIS);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(startRecordRunnable);
                    // If the timer already fired and recording began, release ends the video. If
                    // the recorder failed to start, recording stays false and the release takes a
                    // photo instead.
                    if (recording) {
                        stopRecord(true);
                    } else {
                        takePicture();
                    }
                }
                // Consuming every event keeps the later ACTION_UP coming to this listener.
                return true;
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Covers the surface appearing after onResume has opened the camera; onResume
                // covers the opposite order.
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (camera == null) {
            try {
                // Camera.open() opens the first back-facing camera and throws a RuntimeException
                // when it is unavailable or in use; the preview is turned 90 degrees for portrait.
                camera = Camera.open();
                camera.setDisplayOrientation(90);
            } catch (RuntimeException e) {
                camera = null;
                showToast(R.string.toast_cannot_connect_to_camera);
            }
        }
        // Starts the preview here only if the surface already exists, as when returning from a
        // pause; otherwise surfaceCreated starts it.
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        // Drops pending long-press and tick callbacks first, so none of them runs against the
        // camera released below.
        handler.removeCallbacksAndMessages(null);
        if (recording) {
            // false stops and releases an interrupted recording without opening the result screen.
            stopRecord(false);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            // setPreviewDisplay throws IOException when the surface cannot be used; the preview
            // then stays off.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The JPEG rotation is set to 90 to match the preview orientation.
        parameters.setRotation(90);
        camera.setParameters(parameters);
        // Only the JPEG callback is passed; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The result of mkdirs is ignored: an existing directory is fine, and a failure
                // shows up as an IOException when the file is written.
                File dir = new File(ConstantValues.IMAGE_CACHE_DATA);
                dir.mkdirs();
                File file = new File(dir, "Taidii" + System.currentTimeMillis() + ".jpeg");
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(data);
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The preview stops after takePicture, so a failed save restarts it and leaves
                    // the screen usable.
                    camera.startPreview();
                    return;
                }
                openFinish(Camera2Config.INTENT_PATH_SAVE_PIC, file.getAbsolutePath());
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        File dir = new File(ConstantValues.VIDEO_RECORD_PATH);
        dir.mkdirs();
        // The timestamp in the name gives each recording its own file.
        videoFile = new File(dir, "VID" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        // The camera has to be unlocked before MediaRecorder can use it; releaseRecorder locks it
        // again.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setOrientationHint(90);
        // MediaRecorder needs its sources set before the output format, and the encoders, size and
        // output after it; the calls follow that order.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setVideoEncodingBitRate(3000000);
        recorder.setVideoSize(1280, 720);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        // If prepare or start throws, the recorder is released and the camera relocked, and
        // recording stays false.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        // State is set only after start succeeds; the first tick comes one second later.
        recording = true;
        seconds = 0;
        progressView.reset();
        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * Stops the recording; with open set and at least one second recorded, shows the result.
     */
    private void stopRecord(boolean open) {
        // Stops the tick first, so no later tick runs against the recorder released below.
        handler.removeCallbacks(tickRunnable);
        recording = false;
        // Under one second, seconds is still 0 and the clip is not opened. MediaRecorder.stop
        // throws when no valid data was recorded, which is treated the same way.
        boolean ok = seconds > 0;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // Always releases, whether or not stop threw, so the camera is locked again for the
        // preview and further photos.
        releaseRecorder();
        progressView.reset();
        tvBalanceTime.setText("");
        if (open && ok) {
            openFinish(Camera2Config.INTENT_PATH_SAVE_VIDEO, videoFile.getAbsolutePath());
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
                // Takes the camera back from MediaRecorder; a failure here is only logged.
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void openFinish(String key, String path) {
        Intent intent = new Intent(this, Camera2RecordFinishActivity.class);
        intent.putExtra(key, path);
        // Forwards the caller's "class" extra unchanged; the cast picks the Parcelable overload of
        // putExtra.
        intent.putExtra("class", (Parcelable) getIntent().getParcelableExtra("class"));
        startActivity(intent);
        // Finishing here means going back from the result screen does not return to this capture
        // screen.
        finish();
    }
}
