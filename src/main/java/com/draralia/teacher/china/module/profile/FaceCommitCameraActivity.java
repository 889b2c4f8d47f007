/*
 * Captures one still photo from a Camera2 preview and passes the saved file's path on in a
 * FaceSuccessEvent. bindFinish asks for external-storage write permission, reads the student id
 * from the intent extras and takes the camera proxy from the texture view. Pressing capture
 * registers the image listener and starts a still capture. Each image that arrives is copied and
 * saved on an ImageSaveTask in the background; back on the main thread it either shows a failure
 * toast or calls postEvent and finishes. The flip button picks the other camera id and calls
 * switchCamera with the proxy's sizes.
 */
package com.draralia.teacher.china.module.profile;

import android.Manifest;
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

import butterknife.BindView;
import butterknife.OnClick;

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

public class FaceCommitCameraActivity extends BaseActivity {

    @BindView(R.id.tv_cancle)
    CustomerTextView tvCancle;
    @BindView(R.id.btn_capture)
    ImageButton btnCapture;
    @BindView(R.id.iv_turn)
    ImageView ivPreview;
    @BindView(R.id.rl_button_view)
    RelativeLayout rlButtonView;
    @BindView(R.id.take_photo)
    Camera2TextureView takePhoto;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_hint)
    CustomerTextView tvHint;
    @BindView(R.id.relative_camera)
    RelativeLayout relativeCamera;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.relative_pic)
    RelativeLayout relativePic;
    private Camera2Proxy mCameraProxy;
    /**
     * Stays 0 when the intent has no extras; Bundle.getLong also returns 0 when the key is absent.
     */
    private long studentId;
    /**
     * Each available image is handed to a new ImageSaveTask. acquireNextImage removes the image
     * from the reader, and the task closes it once it has been saved.
     */
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener = reader -> new ImageSaveTask().execute(reader.acquireNextImage());


    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_commit_camera;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        requestWritePermission();
        initIntent();
        initView();
    }

    private void initIntent() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            studentId = data.getLong("studentId");
        }
    }

    private void initView() {
        // Must run before any click is handled, because onClick uses mCameraProxy without a null
        // check.
        mCameraProxy = takePhoto.getCameraProxy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestWritePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int state = ActivityCompat.checkSelfPermission(act, permission);
        // Asks only when permission is not already granted, using request code 1.
        if (state != PackageManager.PERMISSION_GRANTED) {
            String permissionArray[];
            permissionArray = new String[]{permission};
            ActivityCompat.requestPermissions(act, permissionArray, 1);
        }
    }

    @OnClick({R.id.tv_cancle, R.id.btn_capture, R.id.iv_turn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                FaceCommitCameraActivity.this.finish();
                break;
            case R.id.btn_capture:
                // The listener is set just before each capture so that the captured frame reaches
                // ImageSaveTask.
                mCameraProxy.setImageAvailableListener(mOnImageAvailableListener);
                mCameraProxy.captureStillPicture();
                break;
            case R.id.iv_turn:
                // toggle between camera id 0 and 1
                if (mCameraProxy.isFrontCamera()) {
                    mCameraProxy.setmCameraId(0);
                } else {
                    mCameraProxy.setmCameraId(1);
                }
                // For example, if the front camera is active, the id becomes 0 and switchCamera is
                // then called with the width and height read back from the proxy.
                mCameraProxy.switchCamera(mCameraProxy.getNewWidth(), mCameraProxy.getNewHeigth());
                break;
            default:
                break;
        }
    }


    private class ImageSaveTask extends AsyncTask<Image, Void, File> {
        @Override
        protected File doInBackground(Image... params) {
            // Copies the remaining bytes of plane 0 into an array, so the data does not depend on
            // the image buffer after close.
            ByteBuffer buffer = params[0].getPlanes()[0].getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            System.currentTimeMillis();
            File file;
            // Front-camera frames are decoded, passed to rotateBitmap with angle 0 and both flags
            // true, and saved as a bitmap. Other frames are saved straight from the raw bytes.
            if (mCameraProxy.isFrontCamera()) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                System.currentTimeMillis();
                Bitmap ret = ImageUtils.rotateBitmap(bitmap, 0, true, true);
                System.currentTimeMillis();
                File src = ImageUtils.saveBitmap(ret);
                // Recycling the saved copy frees its pixel memory right away instead of waiting
                // for garbage collection.
                ret.recycle();
                file = src;
            } else {
                File src = ImageUtils.saveImage(data);
                file = src;
            }
            // Closing returns the image to the ImageReader. Without this, the reader's small fixed
            // pool of images runs out and later captures stall.
            params[0].close();
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            // The same event also reaches OnSuccess below, so finishing may be requested twice. A
            // photo that could not be saved keeps the camera open for another shot.
            if (file == null) {
                showToast(R.string.save_image_fail);
                return;
            }
            // The absolute path lets subscribers open the file without knowing the storage root.
            postEvent(new FaceSuccessEvent(file.getAbsolutePath()));
            FaceCommitCameraActivity.this.finish();
        }
    }

    private String getPath() {
        // The directory lives under the external storage root. mkdirs returns false both when the
        // directory already exists and when creation fails, and the path is returned in either
        // case.
        String path = Environment.getExternalStorageDirectory() + "/diilight/Camera/";
        File file = new File(path);
        if (file.mkdirs()) {//创建根目录
        }
        return path;
    }

    /**
     * MAIN delivery means finish() runs on the UI thread even when the event is posted from
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSuccess(FaceSuccessEvent event) {
        FaceCommitCameraActivity.this.finish();
    }
}
