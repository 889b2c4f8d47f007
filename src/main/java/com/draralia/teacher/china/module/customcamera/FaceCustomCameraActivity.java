/*
 * Runs a camera screen that takes one still picture and passes the saved file on to a photo
 * screen. On bind it asks for external-storage write permission, reads studentId from the launch
 * extras and takes the camera proxy from the texture view. Pressing capture installs an image
 * listener and triggers a still capture. Each delivered image goes to a background task that
 * writes it to a file, and on the main thread that result opens CustomCameraPhotoActivity with the
 * path and studentId. A received FaceSuccessEvent also closes the screen.
 */
package com.draralia.teacher.china.module.customcamera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.customcamera.event.FaceSuccessEvent;
import com.draralia.teacher.china.module.customcamera.view.Camera2Proxy;
import com.draralia.teacher.china.module.customcamera.view.Camera2TextureView;
import com.draralia.teacher.china.module.customcamera.view.ImageUtils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.File;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceCustomCameraActivity extends BaseActivity {
    CustomerTextView tvCancle;
    ImageButton btnCapture;
    ImageView ivPreview;
    RelativeLayout rlButtonView;
    Camera2TextureView takePhoto;
    ImageView ivCamera;
    CustomerTextView tvHint;
    RelativeLayout relativeCamera;
    ImageView ivPic;
    RelativeLayout relativePic;

    private Camera2Proxy mCameraProxy;
    private long studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_custom_camera;
    }

    /**
     * The permission request returns at once, so initIntent and initView run without waiting for
     * the user's answer.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        requestWritePermission();

        initIntent();
        initView();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong yields 0 when the key is absent, and studentId also stays 0 when there are
            // no extras at all.
            studentId = bundle.getLong("studentId");
        }
    }

    private void initView() {

        mCameraProxy = takePhoto.getCameraProxy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestWritePermission() {
        // The prompt is shown only while the permission is not granted, and request code 1 tags
        // the reply.
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            // Each available image is handed to a new background task, which closes it after
            // copying its bytes, so decoding and file writing stay off the main thread.
            new ImageSaveTask().execute(imageReader.acquireNextImage());
        }
    };

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.btn_capture:
                // The listener is set on every capture press, before the capture starts, so the
                // image from that capture reaches mOnImageAvailableListener.
                mCameraProxy.setImageAvailableListener(mOnImageAvailableListener);
                mCameraProxy.captureStillPicture();
                break;
        }
    }

    /**
     * Takes exactly one Image in images[0] and produces the saved File, or null when saving did
     * not yield one.
     */
    private class ImageSaveTask extends AsyncTask<Image, Void, File> {
        @Override
        protected File doInBackground(Image... images) {
            // 原始数据
            ByteBuffer buffer = images[0].getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.remaining()];
            // The bytes are copied out of the plane's buffer because that buffer belongs to the
            // Image, which is closed further down.
            buffer.get(data);

            long start = System.currentTimeMillis();
            File file = null;
            // Front-camera bytes are decoded with BitmapFactory, passed through
            // ImageUtils.rotateBitmap with angle 0 and both flags true, and then saved as a
            // bitmap. Rear-camera bytes are written unchanged by ImageUtils.saveImage.
            if (mCameraProxy.isFrontCamera()) { //前置
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                long start2 = System.currentTimeMillis();
                Bitmap newB = ImageUtils.rotateBitmap(bitmap, 0, true, true);
                start2 = System.currentTimeMillis();
                file = ImageUtils.saveBitmap(newB);
                // The processed bitmap is recycled once saveBitmap has written it, which frees its
                // pixel memory.
                newB.recycle();
                // Closing the image returns it to the ImageReader. Both branches do this only
                // after the copy is done.
                images[0].close();
            } else {
                file = ImageUtils.saveImage(data);
                images[0].close();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File imageFilePath) {
            // Runs on the main thread. The photo path travels as "photo_url" alongside studentId,
            // and finishing removes this camera screen from the back stack. A photo that could
            // not be saved keeps the camera open for another shot.
            if (imageFilePath == null) {
                showToast(R.string.save_image_fail);
                return;
            }
            Intent intent = new Intent(act, CustomCameraPhotoActivity.class);
            intent.putExtra("photo_url", imageFilePath.getAbsolutePath());
            intent.putExtra("studentId", studentId);
            startActivity(intent);
            finish();
        }
    }

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/diilight/Camera/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * MAIN thread mode delivers the event on the UI thread, so finish runs there whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSuccess(FaceSuccessEvent event) {
        finish();
    }
}
