/*
 * Runs a three-step photo capture for one student's body test; the steps are front, side and foot,
 * as the comment on the type field says. Each capture is saved as a timestamped JPEG under
 * DCIM/Camera and passed to CanmeraPhotoActivity together with the current step index. A
 * HealthBodyEvent delivered on the main thread moves the step forward, stores the photo and
 * restyles the step labels and hint. For steps 0 and 1 the event also uploads the image in the
 * background, and the parsed reply goes into bodyTestRsp or hunchbackTestRsp. The third event
 * opens BodyTestActivity with the student extras, the collected photos and each reply whose msg is
 * "ok", then closes this screen.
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

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.HealthBodyEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.BodyTestRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.CameraTextureView;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****************************************
 * 功能说明: 肥胖体测--自定义相机
 ****************************************/
public class CustomCameraActivity extends BaseActivity {

    /**
     * Extra key under which the collected HealthBodyEvent list is handed to BodyTestActivity after
     * the last step.
     */
    public static final String EXTRA_UPLOAD_BODY_PHOTO_LIST = "body_list";
    CustomerTextView tv_cancle;
    ImageButton btn_capture;

    CustomerTextView tv_body;
    CustomerTextView tv_knee;
    CustomerTextView tv_ankle;
    CameraTextureView mTextureView;
    CircleImageView iv_avator;
    CustomerTextView tv_name;
    CustomerTextView tv_hint;
    ImageView iv_pic;
    ImageView iv_camera;
    RelativeLayout relative_pic;
    RelativeLayout relative_camera;

    /**
     * Photos in the order their events arrived; it is passed on whole as a parcelable list once
     * step 2 is reached.
     */
    private ArrayList<HealthBodyEvent> mPhotoList = new ArrayList<>();
    /**
     * Incremented once per received HealthBodyEvent and sent as body_type with the next capture,
     * so it names the step that capture belongs to.
     */
    private int type=0; //0：正面  1：侧面  2：足部

    private String mStuName;
    private String mAvator;
    /**
     * Stays -1 when the launching intent carries no stuId; it is forwarded unchanged to the result
     * screen.
     */
    private int mStuId = -1;
    private int project_id;
    //记录上一个页面传递过来的班级id
    private int class_id;
    /**
     * Written by the upload callback for step 0, off the main thread; it is attached to the result
     * intent only if it is already set when step 2 arrives.
     */
    private BodyTestRsp bodyTestRsp;//正面
    private BodyTestRsp hunchbackTestRsp;//侧面

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_camera;
    }

    @Override
    protected void onResume() {
        // Resumes the camera preview each time the screen becomes visible again, including
        // returning from CanmeraPhotoActivity.
        super.onResume();
        mTextureView.onResume();
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // class_id is read here rather than in initView, but both run before any capture, so
        // either place supplies the result intent.
        class_id = getIntent().getIntExtra("class_id",-1);
        // Only asks for storage permission when it is not yet granted; the result is not awaited
        // before the views are set up.
        requestWritePermission();
        initView();
    }

    private void initView() {
        mStuId = getIntent().getIntExtra("stuId", -1);
        mStuName = getIntent().getStringExtra("stuName");
        project_id = getIntent().getIntExtra("project_id", -1);
        mAvator = getIntent().getStringExtra("avator_url");
        // Highlights the first step label, since a new screen always starts at step 0.
        tv_body.setTextColor(getResources().getColor(R.color.theme_color));

        mTextureView.setActivity(this);

        // The avatar and name are only filled when the intent supplied them, so the layout
        // defaults remain otherwise.
        if (!TextUtils.isEmpty(mAvator)) {
            BitmapUtils.loadAvatar(this, mAvator, iv_avator, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }

        if (!TextUtils.isEmpty(mStuName)) {
            tv_name.setText(mStuName);
        }


    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.btn_capture:
                String saveDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
                // The name has one-second resolution, e.g. IMG_yyyyMMdd_HHmmss.jpg, so two
                // captures within the same second target the same file.
                String fileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                final File mFile = new File(saveDir, fileName);
                mTextureView.setPicSaveFile(mFile);
                mTextureView.takePicture(new CameraTextureView.TackPhotoCallback() {
                    @Override
                    public void tackPhotoSuccess(String picPath) {

                        Intent intent = new Intent(act, CanmeraPhotoActivity.class);
                        intent.putExtra("photo_url", mFile.getAbsolutePath());
                        intent.putExtra("body_type",type);
                        startActivity(intent);
                    }

                    @Override
                    public void tackPhotoError(Exception e) {
                        e.printStackTrace();
                    }
                });
                break;
        }
    }

    private void requestWritePermission() {
        if (ActivityCompat.checkSelfPermission(act,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(HealthBodyEvent event) {
       // The counter advances before the switch, but the switch itself branches on the event's own
       // type. Example: after the event for type 0, the field becomes 1, so the next capture is
       // sent with body_type 1. An event with any other type only increments and appends.
       type++;
       mPhotoList.add(event);
       switch (event.getType()){
           case 0:
               // Moves the highlight from the front label to the side label and switches the guide
               // image and hint to the side view before uploading the front photo.
               tv_body.setTextColor(getResources().getColor(R.color.white));
               tv_knee.setTextColor(getResources().getColor(R.color.theme_color));
               iv_camera.setBackground(getResources().getDrawable(R.drawable.ic_health_side));
               tv_hint.setText(getResources().getString(R.string.text_health_hint_knee));
               postPicToServer(event.getUrl(),0);
               break;
           case 1:
               tv_body.setTextColor(getResources().getColor(R.color.white));
               tv_knee.setTextColor(getResources().getColor(R.color.white));
               tv_ankle.setTextColor(getResources().getColor(R.color.theme_color));
               iv_camera.setBackground(getResources().getDrawable(R.drawable.ic_health_foot));
               tv_hint.setText(getResources().getString(R.string.text_health_hint_ankle));
               postPicToServer(event.getUrl(),1);
               break;
           // Step 2 does not upload its photo; only the replies already stored for steps 0 and 1
           // can be attached.
           case 2:
               //最后一张拍照结束，启动测试结果页
               Intent intent = new Intent(act, BodyTestActivity.class);
               intent.putExtra("stuId", mStuId);
               intent.putExtra("stuName", mStuName);
               intent.putExtra("project_id", project_id);
               intent.putExtra("avator_url", mAvator);
               intent.putExtra("class_id", class_id);
               // A reply is attached only when it exists and its msg equals "ok". An upload still
               // in flight, a non-200 reply or a missing file leaves the field null, so the extra
               // is omitted.
               if(bodyTestRsp != null && "ok".equals(bodyTestRsp.getMsg())){
                   intent.putExtra("bodyTestRsp", bodyTestRsp);
               }
               if(hunchbackTestRsp != null && "ok".equals(hunchbackTestRsp.getMsg())){
                   intent.putExtra("hunchbackTestRsp", hunchbackTestRsp);
               }
               intent.putParcelableArrayListExtra(EXTRA_UPLOAD_BODY_PHOTO_LIST, mPhotoList);
               startActivity(intent);
               // Finishing here removes the camera from the back stack, so leaving the result
               // screen does not return to a half-finished capture.
               finish();
               break;
       }

    }

    /**
     * The parameter type shadows the step counter field; it selects which reply field the callback
     * fills. It returns without a request when the file at path does not exist.
     */
    private void postPicToServer(String path,final int type) {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        requestBody.addFormDataPart("file", "photo.png", RequestBody.create(MediaType.parse("image/png"), file));
        // Only the side photo (type 1) carries the extra form field p=hunchback; the front photo
        // is sent with the file part alone.
        if(type == 1){
            requestBody.addFormDataPart("p", "hunchback");
        }
        // Uses ConstantValues.DEBUG_API_HOST when it is non-empty, otherwise the built-in default
        // host.
        Request.Builder builder = new Request.Builder().url((ConstantValues.DEBUG_API_HOST.isEmpty() ? "https://api.example" : ConstantValues.DEBUG_API_HOST) + "/api/body/singleFile/").post(requestBody.build());
        builder.addHeader("Authorization", "jwt " + GlobalParams.token);
        Request request = builder.build();
        //开启网络
        OkHttpClient mClient = mOkHttpClient.newBuilder()
                .addNetworkInterceptor(new HttpManager.LogInterceptor())
                .readTimeout(5000, TimeUnit.MILLISECONDS)
                .build();
        Call mCall = mClient.newCall(request);
        Call call = mCall;
        // enqueue runs the request asynchronously, and OkHttp calls the callback on its own worker
        // thread rather than the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                cancelLoadDialog(); // 关闭加载框
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only HTTP 200 bodies are parsed into a BodyTestRsp; for any other code the body
                // is closed and the reply field stays as it was.
                if (response.code() == 200) {
                    String json = response.body().string();
                    JsonParser parser =new JsonParser();
                    JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                    if(type == 0){
                        bodyTestRsp = JsonUtils.fromJson(jsonObject,BodyTestRsp.class);
                    }else if(type == 1){
                        hunchbackTestRsp = JsonUtils.fromJson(jsonObject,BodyTestRsp.class);
                    }
                } else {
                    response.body().close();
                }
            }
        });
    }


}
