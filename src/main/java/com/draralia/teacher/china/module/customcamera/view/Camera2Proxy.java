/*
 * openCamera starts a background HandlerThread, creates a JPEG ImageReader at the camera's largest
 * size and opens the camera. Its onOpened callback builds one capture session that feeds both the
 * preview texture and the reader. The preview runs as a repeating request, and captureStillPicture
 * sends a single request into the same session, so the JPEG reaches the listener on the background
 * thread. releaseCamera closes the session, device and reader and stops the thread, except while
 * an open is still pending. The preview texture must be set before the camera opens, since
 * startPreview runs only from onOpened.
 */
package com.draralia.teacher.china.module.customcamera.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Drives one Camera2 camera for a preview surface and still JPEG captures. Camera id 0 is the back
 * and 1 the front camera.
 */
public class Camera2Proxy {

    private static final String TAG = "Camera2Proxy";
    private final CameraManager mCameraManager;
    /**
     * An index into getCameraIdList, clamped to the last entry when too large: with one camera, id
     * 1 opens ids[0].
     */
    private int mCameraId = 0;
    private int newWidth;
    private int newHeigth;
    private SurfaceTexture mPreviewSurfaceTexture;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    private ImageReader.OnImageAvailableListener mImageAvailableListener;
    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;

    public Camera2Proxy(Activity activity) {
        mCameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    public void setPreviewSurface(SurfaceTexture surfaceTexture) {
        mPreviewSurfaceTexture = surfaceTexture;
    }

    /**
     * May be called before or after opening; a later call reattaches the listener to the existing
     * reader.
     */
    public void setImageAvailableListener(ImageReader.OnImageAvailableListener listener) {
        mImageAvailableListener = listener;
        if (mImageReader != null) {
            mImageReader.setOnImageAvailableListener(listener, mBackgroundHandler);
        }
    }

    public boolean isFrontCamera() {
        return mCameraId == 1;
    }

    public void setmCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public int getNewWidth() {
        return newWidth;
    }

    public int getNewHeigth() {
        return newHeigth;
    }

    @SuppressLint("MissingPermission")
    public void openCamera(int width, int height) {
        newWidth = width;
        newHeigth = height;
        // Reused when already running, as after a release that kept it alive for a pending open.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
        try {
            String[] ids = mCameraManager.getCameraIdList();
            // With no cameras nothing opens, and the background thread started above is left
            // running.
            if (ids.length == 0) {
                return;
            }
            String cameraId = ids[Math.min(mCameraId, ids.length - 1)];
            CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // Picks the JPEG size with the largest area, multiplying in long so large sizes cannot
            // overflow int; without a configuration map, the requested preview size is used.
            Size largest = map == null ? new Size(width, height) : Collections.max(
                    Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)), new Comparator<Size>() {
                        @Override
                        public int compare(Size a, Size b) {
                            return Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
                        }
                    });
            // Holds at most two undelivered images; while both are held without being closed, the
            // reader cannot supply more.
            mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mBackgroundHandler);
            // Keeps this open's reader so the callback can tell whether releaseCamera or a newer
            // openCamera replaced it in the meantime.
            final ImageReader reader = mImageReader;
            mCameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // A stale open: the camera is closed at once, and when no newer open is
                    // pending, the thread that releaseCamera kept alive is stopped here.
                    if (reader != mImageReader) {
                        camera.close();
                        if (mImageReader == null) {
                            quitBackgroundThread();
                        }
                        return;
                    }
                    mCameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // Both failure callbacks run releaseCamera on the background thread itself;
                    // quitSafely there lets this callback finish.
                    releaseCamera();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.w(TAG, "camera error " + error);
                    releaseCamera();
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            Log.w(TAG, "cannot open camera", e);
        }
    }

    private void startPreview() {
        if (mCameraDevice == null || mPreviewSurfaceTexture == null) {
            return;
        }
        // The preview buffer takes the size given to openCamera, not the JPEG size.
        mPreviewSurfaceTexture.setDefaultBufferSize(newWidth, newHeigth);
        final Surface surface = new Surface(mPreviewSurfaceTexture);
        try {
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // Both surfaces join one session, so stills need no reconfiguration; the repeating
            // request targets only the preview surface.
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // Stored before the repeating request starts, so captureStillPicture
                            // works once this has run even if starting the preview fails.
                            mCaptureSession = session;
                            try {
                                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                session.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Log.w(TAG, "preview failed", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.w(TAG, "preview configuration failed");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "preview failed", e);
        }
    }

    /**
     * Takes one JPEG; it arrives at the image-available listener.
     */
    public void captureStillPicture() {
        if (mCameraDevice == null || mCaptureSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            // A fixed rotation chosen by which camera is active, not read from the sensor
            // orientation or the device rotation.
            builder.set(CaptureRequest.JPEG_ORIENTATION, isFrontCamera() ? 270 : 90);
            mCaptureSession.capture(builder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "capture failed", e);
        }
    }

    /**
     * Reopens with the camera id set by setmCameraId.
     */
    public void switchCamera(int width, int height) {
        // Release runs first. When an open was pending, the thread is kept and openCamera reuses
        // it, and the old onOpened then sees a newer reader and closes its camera.
        releaseCamera();
        openCamera(width, height);
    }

    public void releaseCamera() {
        // True when an open is in flight: a reader exists but onOpened has not stored the device
        // yet. The thread must then stay up, since onOpened runs on its handler and is what closes
        // that late camera.
        boolean opening = mImageReader != null && mCameraDevice == null;
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (!opening) {
            quitBackgroundThread();
        }
    }

    private void quitBackgroundThread() {
        if (mBackgroundThread != null) {
            // quitSafely lets callbacks already queued run before the looper stops.
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }
}
