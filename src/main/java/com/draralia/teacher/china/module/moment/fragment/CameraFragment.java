/*
 * Runs a camera preview on a SurfaceView, saves each captured JPEG into a cache directory and
 * collects the photos as UploadPhoto entries, which can then be previewed, edited or opened for
 * upload. The camera is opened in onResume and released in onPause, and the surface callback
 * attaches the preview once the surface exists. A capture writes its bytes on ThreadPool and then
 * reports back through handler: MSG_SHOW_IMAGE shows the thumbnail, and MSG_SAVE_IMAGE refreshes
 * the count and restarts the preview. The photo list is shared by these paths and is replaced when
 * the preview screen returns an edited list.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.module.moment.EditPhotoBeforeUploadActivity;
import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.draralia.teacher.china.module.moment.UploadPhotoPreviewActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class CameraFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {

    /**
     * These view fields are assigned and cleared by CameraFragment_ViewBinding, which also routes
     * the clicks of mdoneIb, mPreviewIv, mCameraIb and the back button to onClick.
     */
    ImageView mdoneIb;

    SurfaceView surfaceTakePhoto;
    TextView mCountTv;
    ImageView mPreviewIv;
    ImageView mCameraIb;
    private Camera            camera;
    /**
     * updateListData appends to this through a post to the main thread, and onActivityResult
     * replaces it wholesale.
     */
    private ArrayList<UploadPhoto> list = new ArrayList<>();// 可发布的图片列表

    /**
     * A value of 0 means no album was passed in, and the back button then finishes the activity
     * instead of opening AlbumsActivity.
     */
    private long   albumId   = 0; // 将照片发布相册id与名称
    /**
     * If arguments exist but lack this key, Bundle.getString sets this to null rather than "".
     */
    private String albumName = "";

    /**
     * Action of the broadcast sent after each saved photo, with the photo's uri and name as
     * extras.
     */
    public static final  String SERVICE_IMAGE_SELECTED = "image_selected";
    /**
     * Request code used for UploadPhotoPreviewActivity and checked in onActivityResult before the
     * returned list is taken over.
     */
    public static final  int    REQUEST_PREVIEW_PHOTO  = 101;
    private static final int    MSG_SAVE_IMAGE         = 1;
    private static final int    MSG_SHOW_IMAGE         = 2;

    /**
     * The handler receives messages sent from the ThreadPool thread in handleCameraData and
     * updateListData, so these UI updates happen on the handler's own looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SAVE_IMAGE:
                    // The count label is visible only when there is at least one photo. When the
                    // handler runs on the main looper, the list.add posted just before this
                    // message is queued first, so the count already includes the new photo.
                    if (list.size() > 0) {
                        mCountTv.setVisibility(View.VISIBLE);
                        mCountTv.setText(list.size() + "");
                    } else {
                        mCountTv.setVisibility(View.INVISIBLE);
                    }
                    // The camera may already have been released in onPause, so the preview is
                    // restarted only while it is open.
                    if (camera != null) {
                        camera.startPreview();
                    }
                    break;
                case MSG_SHOW_IMAGE:
                    mPreviewIv.setVisibility(View.VISIBLE);
                    // The saved file is shown as a 130 by 130 thumbnail.
                    BitmapUtils.loadFullyBitmap(act, new File((String) msg.obj),
                            mPreviewIv, 130, 130);
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void onBindFinish() {
        surfaceTakePhoto.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // surfaceCreated opens the camera if onResume has not done so, then gives up
                // quietly if opening still produced no camera.
                if (holder == null) {
                    return;
                }
                if (camera == null) {
                    initCamera();
                }
                if (camera == null) {
                    return;
                }
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (holder == null || camera == null) return;
                // Following the Camera contract, the preview is stopped before the changed surface
                // is attached again and then restarted.
                camera.stopPreview();
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // The arguments are read after the views are bound. With no arguments, albumId stays 0 and
        // albumName stays "".
        if (getArguments() != null) {
            albumId = getArguments().getLong("albumId");
            albumName = getArguments().getString("albumName");
        }
    }

    void onClick(View view) {
        switch (view.getId()) {

            // Each case acts on the id of the clicked view.
            case R.id.ib_back:
                if (albumId != 0) {
                    openActivity(AlbumsActivity.class, true);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_preview: // 预览列表中图片内容
                Bundle bundle = new Bundle();
                // The preview screen opens at the first photo with the whole list, and its result
                // returns to onActivityResult under REQUEST_PREVIEW_PHOTO.
                bundle.putInt("position", 0);
                bundle.putSerializable("uploadPhotos", list);
                bundle.putLong("albumId", albumId); // 将照片发布相册id与名称
                bundle.putString("albumName", albumName);
                openActivity(UploadPhotoPreviewActivity.class, bundle, true,
                        REQUEST_PREVIEW_PHOTO, false);
                break;
            case R.id.ib_done:
                // Continuing needs between 1 and 9 photos. For example, 0 photos shows
                // toast_photo_must_take and 10 shows toast_max_media, and in both cases the editor
                // does not open.
                if (list.size() <= 0) {
                    showToast(R.string.toast_photo_must_take);
                    return;
                }

                if (list.size() > 9) {
                    showToast(R.string.toast_max_media);
                    return;
                }
                // 照片编辑与相册以及其各个属性编辑
                Bundle bundle2 = new Bundle();
                bundle2.putString("mediaType", "typeImage");
                bundle2.putSerializable("uploadPhotos", list);
                bundle2.putLong("albumId", albumId); // 将照片发布相册id与名称
                bundle2.putString("albumName", albumName);
                openActivity(EditPhotoBeforeUploadActivity.class, bundle2, true);
                break;
            case R.id.btn_capture:
                if (camera == null) {
                    return;
                }
                MobclickAgentHelper.takePhoto();
                // The capture button stays disabled until onPictureTaken, so a second takePicture
                // cannot start while one is still pending.
                mCameraIb.setEnabled(false);
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // handleCameraData returns at once because the file write runs on
                        // ThreadPool. The preview is restarted here because takePicture stops it,
                        // and the camera used here is the callback's parameter, not the field.
                        handleCameraData(data);
                        mCameraIb.setEnabled(true);
                        camera.startPreview();
                    }

                });
                break;
        }
    }

    /**
     * Sorts sizes by width in descending order, so index 0 is the widest. For example, widths 640,
     * 1920 and 1280 sort to 1920, 1280 and 640.
     */
    Comparator<Camera.Size> comparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size s1, Camera.Size s2) {
            return s2.width - s1.width;
        }
    };

    private void initCamera() {

        // Camera.open opens the first back-facing camera and returns null when the device has
        // none.
        camera = Camera.open();
        if (camera == null) {
            showToast(R.string.toast_cannot_connect_to_camera);
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        // 添加对闪光灯的支持
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Flash and focus modes are set only when the device lists them as supported, so
        // unsupported devices keep their defaults.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
        }

        // automatic continuous focus
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (previewSizes != null && previewSizes.size() > 0) {
            Collections.sort(previewSizes, comparator);
            // Since the list is sorted widest first, the size chosen here is the widest supported
            // preview size.
            Camera.Size minPreviewSize = previewSizes.get(0);
            if (previewSizes.size() >= 2){
                Camera.Size maxPreviewSize = previewSizes.get(1);
            }
            parameters.setPreviewSize(minPreviewSize.width, minPreviewSize.height);
        }

        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes != null && pictureSizes.size() > 0) {
            Collections.sort(pictureSizes, comparator);
            // As with the preview, the widest supported picture size is chosen.
            Camera.Size minPictureSize = pictureSizes.get(0);
            if (pictureSizes.size() >= 2) {
                Camera.Size maxPictureSize = pictureSizes.get(1);
            }
            parameters.setPictureSize(minPictureSize.width, minPictureSize.height);
        }

        // Display orientation turns the on-screen preview, while setRotation asks the driver to
        // rotate the saved JPEG, or tag its EXIF, by the same 90 degrees.
        camera.setDisplayOrientation(90);
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setZoom(0);
        parameters.setRotation(90);

        // Changes to parameters take effect only once they are set back on the camera.
        camera.setParameters(parameters);

        // If the surface already exists, for example on resume, the preview display is attached
        // here because surfaceCreated will not fire again.
        if (surfaceTakePhoto != null && surfaceTakePhoto.getHolder() != null) {
            try {
                camera.setPreviewDisplay(surfaceTakePhoto.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 获取返回相机拍摄的的照片数据，转化成图片存储进文件
    private void handleCameraData(final byte[] data) {
        // The disk write runs off the calling thread. Each step after it reaches the UI only
        // through handler or a post to the main looper.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileUtil.createFileDir(ConstantValues.IMAGE_CACHE_DATA);
                // The file name is the "Taidii" prefix followed by the current time in
                // milliseconds and the .jpeg extension, under IMAGE_CACHE_DATA.
                String attachPhotoName = "Taidii" + System.currentTimeMillis() + ".jpeg";
                String attachPhotoUri = ConstantValues.IMAGE_CACHE_DATA + attachPhotoName;
                File file = new File(attachPhotoUri);
                File folder_xx = file.getParentFile();
                if (!folder_xx.exists()) {
                    folder_xx.mkdirs();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(data);
                        fos.flush();
                    } finally {
                        fos.close();
                    }

                    // The thumbnail message and the list update go out before
                    // CommonUtils.rotateImage is called on the same file.
                    Message msg = Message.obtain();
                    msg.what = MSG_SHOW_IMAGE;
                    msg.obj = attachPhotoUri;
                    handler.sendMessage(msg);
                    updateListData(attachPhotoUri, attachPhotoName);
                    CommonUtils.rotateImage(attachPhotoUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 跟新预览列表数据
    private void updateListData(String attachPhotoUri, String attachPhotoName) {
        // 封装数据
        final UploadPhoto photo = new UploadPhoto();
        // Each photo gets a fresh random UUID, so two entries with the same uri can still be told
        // apart.
        photo.setPhotoName(attachPhotoName);
        photo.setPhotoUri(attachPhotoUri);
        photo.setUuid(UUID.randomUUID().toString());

        // This runs on the ThreadPool thread, so the add is posted to the main looper and the list
        // is changed only on the thread where onClick and onActivityResult read it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                list.add(photo);
            }
        });
        // 发出广播更新预览列表数据
        Intent intent = new Intent();
        intent.setAction(SERVICE_IMAGE_SELECTED);
        // Receivers of SERVICE_IMAGE_SELECTED must read these exact extra keys.
        intent.putExtra("medio_info_checked", true);
        intent.putExtra("medio_info_url", photo.getPhotoUri());
        intent.putExtra("medio_info_name", photo.getPhotoName());
        act.sendBroadcast(intent);
        // Triggers the count refresh and preview restart in handler.
        handler.sendEmptyMessage(MSG_SAVE_IMAGE);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens LocalPhotoActivity at the long-pressed position with the whole list. The list is
        // passed as a Parcelable list here but as Serializable elsewhere, so UploadPhoto has to
        // support both.
        Bundle bundle = new Bundle();
        bundle.putString("loadPhotoType", "typeUpload");
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("schoolDetailPhotoList", list);
        openActivity(LocalPhotoActivity.class, bundle);
        // 长按照片预览
        return false;
    }

    @Override
    public void onResume() {
        // The camera is reopened on each resume because onPause always releases it.
        initCamera();
        super.onResume();
    }

    @Override
    public void onPause() {
        releaseCamera();
        // Pending messages are dropped so that no thumbnail or count update from an earlier
        // capture runs after the fragment pauses.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The field is set to null after release so that surfaceCreated and onResume know to
            // open the camera again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    // 预览返回的回调函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the preview are used. The returned extras must contain an
        // uploadPhotos list, which replaces the local one. For example, if 3 photos come back, the
        // third photo's file becomes the thumbnail and the count shows "3"; if none come back,
        // both views are hidden.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PREVIEW_PHOTO) {
                list.clear();
                list = (ArrayList<UploadPhoto>) data.getExtras().getSerializable("uploadPhotos");
                if (list.size() > 0) {
                    BitmapUtils.loadFullyBitmap(act,
                            new File(list.get(list.size() - 1).getPhotoUri()), mPreviewIv, 130, 130);
                    mCountTv.setText(list.size() + "");
                } else {
                    mPreviewIv.setVisibility(View.GONE);
                    mCountTv.setVisibility(View.GONE);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
