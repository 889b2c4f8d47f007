/*
 * Hosts the camera preview. The view listens to its own surface texture and hands it to a
 * Camera2Proxy, which opens the camera at the surface size once the surface is available. The
 * camera is released when the surface is destroyed. Callers reach the same proxy through
 * getCameraProxy.
 */
package com.draralia.teacher.china.module.customcamera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Camera preview: opens the camera through its Camera2Proxy once the surface is ready and closes
 * it when the surface goes away.
 */
public class Camera2TextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final Camera2Proxy mCameraProxy;

    public Camera2TextureView(Context context) {
        this(context, null);
    }

    public Camera2TextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera2TextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast to Activity, so the view must be built with an Activity context; any
        // other context throws ClassCastException here.
        mCameraProxy = new Camera2Proxy((Activity) context);
        setSurfaceTextureListener(this);
    }

    public Camera2Proxy getCameraProxy() {
        return mCameraProxy;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mCameraProxy.setPreviewSurface(surface);
        mCameraProxy.openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mCameraProxy.releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing may
        // draw into it after this.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
