/*
 * Provides a SurfaceView that registers itself as its own holder callback. Once the surface
 * exists, it binds the given camera to the surface and starts the preview. The resize and destroy
 * callbacks do nothing, so the caller must stop the preview and release the camera. A static
 * helper sets the preview rotation from the camera's mounting angle and the screen's current
 * rotation.
 */
package com.draralia.teacher.china.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a camera's preview; the preview starts when the surface is ready.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * The caller owns this camera; this view never stops or releases it.
     */
    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Without this registration surfaceCreated is never called and the preview never starts.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview. On failure the error is only logged and
            // the view stays blank.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtils.d("camera preview failed: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Turns the camera's preview to match the screen's rotation.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's image is mirrored, so its angle is negated; e.g. orientation 270
            // at screen 0 gives 360 - 270 = 90, and the outer % 360 turns 360 into 0.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Adding 360 keeps the value non-negative; e.g. orientation 90 at screen 270 gives (90
            // - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
