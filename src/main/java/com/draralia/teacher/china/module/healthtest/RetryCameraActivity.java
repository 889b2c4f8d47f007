/*
 * Runs one camera capture step for a student: intent extras pick one of three shot types, and each
 * type sets its own guide image, highlighted label and hint. After binding, it asks for storage
 * write permission and fills in the student header. The capture button saves a timestamped JPEG
 * through the camera view and opens CanmeraPhotoActivity with its path and type. A HealthBodyEvent
 * then hands the type and url back to the caller with result code 102 and closes this screen.
 */
package com.draralia.teacher.china.module.healthtest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.HealthBodyEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.CameraTextureView;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RetryCameraActivity extends BaseActivity {


    @BindView(R.id.tv_cancle)
    CustomerTextView tv_cancle;
    @BindView(R.id.btn_capture)
    ImageButton btn_capture;
    @BindView(R.id.tv_body)
    CustomerTextView tv_body;
    @BindView(R.id.tv_knee)
    CustomerTextView tv_knee;
    @BindView(R.id.tv_ankle)
    CustomerTextView tv_ankle;
    @BindView(R.id.take_photo)
    CameraTextureView mTextureView;
    @BindView(R.id.iv_avator)
    CircleImageView iv_avator;
    @BindView(R.id.tv_name)
    CustomerTextView tv_name;
    @BindView(R.id.tv_hint)
    CustomerTextView tv_hint;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.relative_pic)
    RelativeLayout relative_pic;
    @BindView(R.id.relative_camera)
    RelativeLayout relative_camera;

    /**
     * Shot type from the "select_type" extra; it is 0 when the extra is absent, and only 0, 1 and
     * 2 change the layout.
     */
    private int type = 0;
    private String mStuName;
    private String mAvator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the camera view on every resume, not only the first.
        mTextureView.onResume();
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Permission is asked for before initView, but the request is asynchronous, so the layout
        // is filled without waiting for the answer.
        requestWritePermission();
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("select_type", 0);
        mStuName = getIntent().getStringExtra("stuName");
        mAvator = getIntent().getStringExtra("avator_url");
        if (!TextUtils.isEmpty(mAvator))
            BitmapUtils.loadAvatar(this, mAvator, iv_avator, R.drawable.icon_avatar, R.drawable.icon_avatar);
        if (!TextUtils.isEmpty(mStuName))
            tv_name.setText(mStuName);

        // The whole-body label is highlighted by default; cases 1 and 2 reset it to white and
        // highlight their own label. Any other type keeps this default and the layout's own guide
        // image.
        tv_body.setTextColor(getResources().getColor(R.color.theme_color));
        // Hands the camera view this activity before any capture can be requested.
        mTextureView.setActivity(this);

        switch (type) {
            case 0: {
                iv_camera.setBackground(getResources().getDrawable(R.drawable.ic_health_body));
                break;
            }
            case 1: {
                iv_camera.setBackground(getResources().getDrawable(R.drawable.ic_health_side));
                tv_body.setTextColor(getResources().getColor(R.color.white));
                tv_knee.setTextColor(getResources().getColor(R.color.theme_color));
                tv_hint.setText(getResources().getString(R.string.text_health_hint_knee));

                break;
            }
            case 2: {
                iv_camera.setBackground(getResources().getDrawable(R.drawable.ic_health_foot));
                tv_body.setTextColor(getResources().getColor(R.color.white));
                tv_ankle.setTextColor(getResources().getColor(R.color.theme_color));
                tv_hint.setText(getResources().getString(R.string.text_health_hint_ankle));
                break;
            }
        }

    }

    @OnClick({R.id.tv_cancle, R.id.btn_capture})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle: {
                finish();
                break;
            }
            case R.id.btn_capture: {

                // The path is the public DCIM/Camera folder plus IMG_, a yyyyMMdd_HHmmss stamp and
                // .jpg, so two captures within the same second get the same name.
                String path_sdcard = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String temp = sdf.format(new Date()) + ".jpg";
                String picName = "IMG_" + temp;
                // Declared final so the callback can read it; the next screen gets this path, not
                // the picPath the callback receives.
                final File mFile = new File(path_sdcard, picName);
                mTextureView.setPicSaveFile(mFile);
                mTextureView.takePicture(new CameraTextureView.TackPhotoCallback() {
                    @Override
                    public void tackPhotoSuccess(String picPath) {
                        // The shot type goes along as "body_type" so the preview screen knows
                        // which type was captured.
                        Intent intent = new Intent(act,CanmeraPhotoActivity.class);
                        intent.putExtra("photo_url", mFile.getAbsolutePath());
                        intent.putExtra("body_type", type);
                        startActivity(intent);
                    }

                    @Override
                    public void tackPhotoError(Exception e) {
                        // A failed capture only logs the stack trace, and the screen stays open
                        // for another try.
                        e.printStackTrace();
                    }
                });

                break;
            }
        }
    }

    /**
     * 设置涉及权限
     */
    private void requestWritePermission() {
        // Asks only when storage write permission is not already granted, using request code 1.
        int permissionCheck = ActivityCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(HealthBodyEvent event) {
        // Returns the event's type and url under result code 102 to the screen that started this
        // one, then closes. Delivery on ThreadMode.MAIN keeps setResult and finish on the UI
        // thread.
        Intent intent = new Intent();
        intent.putExtra("type", event.getType());
        LogUtils.d("dev event.getUrl() :" + event.getUrl());
        intent.putExtra("url", event.getUrl());
        setResult(102, intent);
        finish();
    }

}
