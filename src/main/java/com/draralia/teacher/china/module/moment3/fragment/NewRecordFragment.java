/*
 * Films a clip on a TextureView preview. The camera opens when the texture becomes available, or
 * on resume if the texture already is, and it is released when the texture is destroyed or the
 * fragment pauses. Holding ivTakePhoto starts a MediaRecorder that writes to a new timestamped
 * file, and a Runnable ticks once per second to update the progress bar, the clock and the time
 * left. Releasing the button stops the take; if at least one tick has passed,
 * CameraPreviewActivity opens with the file path, the chosen class and the extras read from
 * MediaToUploadActivity. getClassData receives class changes from the title bar through EventBus.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment3.CameraPreviewActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.photo.camera.Camera2Config;
import com.draralia.teacher.china.module.photo.camera.ProgressView;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Record tab of MediaToUploadActivity (all phones but Oppo): hold the button to film (at most
 * MAX_SECONDS), release to stop; the clip then opens in CameraPreviewActivity with the chosen
 * class, like NewRecord2Fragment.
 */
public class NewRecordFragment extends BaseFragment {

    /**
     * In seconds; it also sets the progress bar's maximum, so the bar is full at the time limit.
     */
    private static final int MAX_SECONDS = 180;

    CameraSelectTitleBar titleBar;
    TextView tv_recording_time;
    TextureView mTextureView;
    ProgressView mProgressView;
    ImageView ivTakePhoto;
    RelativeLayout rlTakePhoto;
    ImageView ivClose;
    TextView tvBalanceTime;
    ImageView ivLightOn;
    RelativeLayout rlTime;

    /**
     * Starts as the title bar's current class, and getClassData replaces it when another class is
     * picked.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Each take gets a new file, so earlier clips stay on disk.
     */
    private File videoFile;
    private boolean recording;
    /**
     * lightOn records the torch state the ivLightOn button last set. releaseCamera clears it,
     * because a released camera has no torch on.
     */
    private boolean lightOn;
    /**
     * Counts the ticks since the take started, so it is the whole seconds filmed.
     */
    private int seconds;
    private final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            // At 180 the take stops with open set, so the preview opens while the finger is still
            // down. The later ACTION_UP then finds recording false and does nothing.
            if (seconds >= MAX_SECONDS) {
                stopRecord(true);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_new;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        titleBar.setTitleClicklistener(true);
        titleBar.setLeftText2(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setLeftIcon(0, null);
        mCurrentClass = titleBar.getCurrentClass();
        MediaToUploadActivity activity = (MediaToUploadActivity) act;
        if (activity.isFromAlbum() || activity.isFromOther()) {
            titleBar.setClassGone();
        }
        mProgressView.setMax(MAX_SECONDS);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ivLightOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLight(!lightOn);
            }
        });
        ivTakePhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down starts filming only when idle, and a lift stops it only while
                // filming.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !recording) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP && recording) {
                    stopRecord(true);
                }
                // Returning true keeps the whole gesture, so ACTION_UP reaches this listener.
                return true;
            }
        });
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture once the camera has
                // let go of it.
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the texture already exists, onSurfaceTextureAvailable will not fire again after a
        // pause, so the camera opens here.
        if (mTextureView != null && mTextureView.isAvailable()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        if (recording) {
            // open is false, so no preview activity starts while the fragment is being left.
            stopRecord(false);
        }
        releaseCamera();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class aClass) {
        if (aClass != null) {
            mCurrentClass = aClass;
        }
    }

    private void openCamera() {
        // Opening is skipped while a camera is held, so the texture callback and onResume can both
        // call this method.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
            // The preview draws into the TextureView's texture, which is available whenever this
            // method runs.
            camera.setPreviewTexture(mTextureView.getSurfaceTexture());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            showToast(R.string.toast_cannot_connect_to_camera);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        lightOn = false;
    }

    private void setLight(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Torch mode keeps the flash lit while filming; the off mode turns it off.
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            // The state changes only if the camera accepted the new parameters.
            lightOn = on;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        File dir = new File(ConstantValues.VIDEO_RECORD_PATH);
        dir.mkdirs();
        // The name is "VID" followed by the current time in milliseconds plus ".mp4", so takes do
        // not overwrite one another.
        videoFile = new File(dir, "VID" + System.currentTimeMillis() + ".mp4");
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
        recorder.setVideoEncodingBitRate(3000000);
        recorder.setVideoSize(1280, 720);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            return;
        }
        recording = true;
        seconds = 0;
        rlTime.setVisibility(View.VISIBLE);
        ivTakePhoto.setImageResource(R.drawable.ic_start_record);
        // Shows 00:00:00 and 180s at once; the first tick comes one second later.
        showTime();
        handler.postDelayed(tick, 1000);
    }

    /**
     * Stops filming; with open set and at least one second filmed, the clip is previewed.
     */
    private void stopRecord(boolean open) {
        // The tick is removed first so it cannot call stopRecord a second time.
        handler.removeCallbacks(tick);
        recording = false;
        // Letting go before the first tick leaves seconds at 0, so no preview opens. recording is
        // true only after a successful start, so recorder is set here.
        boolean ok = seconds > 0;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no valid data was written; that clip is then not previewed.
            ok = false;
        }
        // The recorder is always released and the camera locked again, whatever stop did.
        releaseRecorder();
        mProgressView.reset();
        tvBalanceTime.setText("");
        rlTime.setVisibility(View.GONE);
        ivTakePhoto.setImageResource(R.drawable.ic_start_take_photo);
        if (open && ok) {
            MediaToUploadActivity activity = (MediaToUploadActivity) act;
            Intent intent = new Intent(act, CameraPreviewActivity.class);
            // The preview gets the clip path, the chosen class and the source extras read from
            // MediaToUploadActivity.
            intent.putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, videoFile.getAbsolutePath());
            intent.putExtra("class", mCurrentClass);
            intent.putExtra("isFromOther", activity.isFromOther());
            intent.putExtra("isFromAlbum", activity.isFromAlbum());
            intent.putExtra("album", activity.getAlbumModel());
            intent.putParcelableArrayListExtra("student", activity.getFromStudentList());
            startActivity(intent);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void showTime() {
        mProgressView.setProgress(seconds);
        // At 75 seconds the clock reads 00:01:15 and the time left reads 105s. Locale.ROOT keeps
        // the digits ASCII on any device.
        tv_recording_time.setText(String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        tvBalanceTime.setText((MAX_SECONDS - seconds) + "s");
    }
}
