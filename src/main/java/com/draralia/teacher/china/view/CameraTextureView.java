/*
 * Shows the camera preview on a TextureView and writes one JPEG still to a file when asked. The
 * view is its own surface listener: the camera opens when the surface texture appears and is
 * released when the texture is destroyed. Callers set the activity and the target file first, then
 * call takePicture, which reports success or any error through TackPhotoCallback.
 */
package com.draralia.teacher.china.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Back camera preview that takes a JPEG into the file it was given.
 */
@SuppressWarnings("deprecation")
public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface TackPhotoCallback {
        void tackPhotoSuccess(String picPath);

        void tackPhotoError(Exception e);
    }

    /**
     * Read only for the screen rotation; while it is null the preview is turned as if the display
     * were unrotated.
     */
    private Activity activity;
    /**
     * Written when the JPEG arrives: its parent folder is created then and the file is
     * overwritten.
     */
    private File picSaveFile;
    private Camera camera;

    public CameraTextureView(Context context) {
        this(context, null);
    }

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPicSaveFile(File file) {
        this.picSaveFile = file;
    }

    /** Restarts the preview when the screen comes back. */
    public void onResume() {
        // Opens only when a surface exists and no camera is held, so repeated calls never open a
        // second camera.
        if (isAvailable() && camera == null) openCamera(getSurfaceTexture());
    }

    public void takePicture(final TackPhotoCallback callback) {
        if (camera == null) {
            callback.tackPhotoError(new IllegalStateException("camera not open"));
            return;
        }
        try {
            // Only the JPEG callback is given, so shutter and raw data are skipped; a
            // RuntimeException from the call goes to the outer catch.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    try {
                        picSaveFile.getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(picSaveFile);
                        try {
                            out.write(data);
                        } finally {
                            out.close();
                        }
                        // The camera stops its preview after taking a picture, so the preview is
                        // restarted before success is reported.
                        cam.startPreview();
                        callback.tackPhotoSuccess(picSaveFile.getAbsolutePath());
                    } catch (IOException | RuntimeException e) {
                        callback.tackPhotoError(e);
                    }
                }
            });
        } catch (RuntimeException e) {
            callback.tackPhotoError(e);
        }
    }

    private void openCamera(SurfaceTexture texture) {
        try {
            // Camera.open() returns null when there is no back-facing camera; camera then stays
            // null and takePicture reports an error.
            camera = Camera.open();
            if (camera == null) return;
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
        }
    }

    private int displayOrientation() {
        int rotation = activity == null ? Surface.ROTATION_0 : activity.getWindowManager().getDefaultDisplay().getRotation();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Rotation constants run from 0 to 3, so rotation * 90 gives degrees. With a sensor at 90,
        // ROTATION_90 (1) gives (90 - 90 + 360) % 360 = 0. Adding 360 keeps the result from going
        // negative.
        return (info.orientation - rotation * 90 + 360) % 360;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        openCamera(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the TextureView release the surface texture now that the camera no
        // longer draws into it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
