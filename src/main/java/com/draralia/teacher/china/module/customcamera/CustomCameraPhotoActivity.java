/*
 * Shows a freshly captured photo of a student and, once the user confirms, checks that it holds
 * exactly one face and then uploads it. initIntent reads the "photo_url" and "studentId" extras
 * and loads the preview. A tap on btn_sure runs compressPic, and its Luban listener passes the
 * compressed file, or the original path if compression failed, to checkFace. checkFace calls the
 * face-detection client on a worker thread. With exactly one face it stores faceToken and sends
 * MSG_UPLOAD_PIC to mHandler, so uploadNewFace runs on the main thread and reads
 * waitForUploadAvatarImagePath and faceToken, which were set just before. Every failure goes
 * through showHintDialog, whose retry button and the cancel button both reopen
 * FaceCustomCameraActivity for the same student.
 */
package com.draralia.teacher.china.module.customcamera;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.customcamera.event.FaceSuccessEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.FaceFailedDialog;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CustomCameraPhotoActivity extends BaseActivity {

    /**
     * Assigned by CustomCameraPhotoActivity_ViewBinding, which also routes clicks on btnSure and
     * tvCancel to onViewClicked.
     */
    PhotoView photoView;
    CustomerTextView tvCancel;
    CustomerTextView btnSure;


    /**
     * The detection thread sends this message to mHandler; it is the only way the upload gets
     * started.
     */
    private static final int MSG_UPLOAD_PIC = 101;
    /**
     * Set before checkFace runs: the compressed file's absolute path, or url itself when
     * compression fails. The upload and FaceSuccessEvent both use this path.
     */
    private String waitForUploadAvatarImagePath;
    /**
     * Local file path from the "photo_url" extra. It serves as the preview source and as the
     * compression input through new File(url).
     */
    private String url;

    /**
     * Written on the worker thread just before MSG_UPLOAD_PIC is sent, then read by uploadNewFace
     * as the "face_token" form field.
     */
    private String faceToken;
    /**
     * Field initializers run when the activity is constructed, so GlobalParams.currentUser must
     * already be set at that point. Both values are given to CommonOperate in checkFace.
     */
    private String key = GlobalParams.currentUser.getFacepp_api_key();
    private String secret = GlobalParams.currentUser.getFacepp_api_secret();
    /**
     * Falls back to 0 when the extra is missing. The value is sent as a string in the upload and
     * carried in the Bundle when the camera is reopened.
     */
    private long studentId;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread. That lets uploadNewFace and its dialog and toast calls run off the
     * detection thread.
     */
    private Handler mHandler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what ==  MSG_UPLOAD_PIC){
                uploadNewFace();
            }
        }
    };

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initIntent touches photoView, btnSure and tvCancel, so it depends on the views being
        // bound before this hook runs.
        initIntent();
    }


    private void initIntent(){
        url = getIntent().getStringExtra("photo_url");
        studentId = getIntent().getLongExtra("studentId", 0);
        // The preview is loaded only for a non-empty path. Otherwise the photo view keeps whatever
        // it showed before.
        if (!TextUtils.isEmpty(url)){
            BitmapUtils.loadBitmapCenterCrop(act, url, photoView,
                    R.drawable.img_place_holder,
                    R.drawable.img_place_holder);
        }
        // Both buttons start visible. Confirming hides them, and only the offline branch of
        // uploadNewFace brings them back.
        btnSure.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_camera_photo;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_sure:

                // The loading dialog goes up before compression starts. It is dismissed by
                // showHintDialog, by the upload's onCompleted, or by the offline branch.
                showLoadDialogText(getResources().getString(R.string.text_face_ing));
                compressPic();
                // Hiding both buttons means no second confirm or cancel can be tapped while
                // compression, detection and upload are still in progress.
                btnSure.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                // Cancel reopens the camera for the same student and finishes this preview, so
                // going back does not return to the discarded photo.
                Bundle bundle = new Bundle();
                bundle.putLong("studentId", studentId);
                openActivity(FaceCustomCameraActivity.class, bundle);
                finish();
                break;

        }
    }

    private void compressPic() {
        // Luban compresses into getPath(). ignoreBy(100) leaves files under 100 KB as they are,
        // and both listener outcomes continue to checkFace, so a compression failure never stops
        // the flow.
        File file = new File(url);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are not compressed. For example, "a.GIF" lowercases
                        // to "a.gif", matches, and the predicate returns false.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.out("压缩后大小:" + file.length());
                        waitForUploadAvatarImagePath = file.getAbsolutePath();
                        checkFace(waitForUploadAvatarImagePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Falls back to the uncompressed original so detection and upload still
                        // run.
                        waitForUploadAvatarImagePath = url;
                        checkFace(url);
                    }
                }).launch();

    }
    private String getPath() {
        // Target directory under the external storage root. mkdirs creates it when missing, and
        // the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/diilight/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }


    /**
     * Runs on the main thread via mHandler. It posts face_token, student_id and the image path as
     * a form. analyseResult passes the parsed bean on only when its status is 1 and otherwise
     * returns null. onSuccess posts FaceSuccessEvent with the uploaded path and the response, then
     * closes the screen.
     */
    private void uploadNewFace() {
        if (Utils.isNetworkConnected()) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("face_token",faceToken);
            params.put("student_id", String.valueOf(studentId));
            params.put("image", waitForUploadAvatarImagePath);

            HttpManager.postImageForm(ConstantValues.API_HOST + "/api/faceplusplus/student/photo/update-token/",
                    params, this, new HttpManager.OnResponse<NetworkBean.PostToFaceRsp>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCompleted() {
                            cancelLoadDialogText();

                        }

                        @Override
                        public NetworkBean.PostToFaceRsp analyseResult(String result) {
                            NetworkBean.PostToFaceRsp returnResult = JsonUtils.fromJson(result, NetworkBean.PostToFaceRsp.class);
                            if (returnResult.status == 1) {
                                return returnResult;
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(NetworkBean.PostToFaceRsp returnResult) {
                            showToast(R.string.text_face_success);
                            postEvent(new FaceSuccessEvent(waitForUploadAvatarImagePath,returnResult));
                            finish();

                        }
                    });
        } else {
            // When offline, nothing is sent: the loading dialog is dismissed and both buttons are
            // restored so the user can confirm again or cancel.
            cancelLoadDialogText();
            btnSure.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Detection is a network call, so it runs on a new thread. Every UI effect from here goes
     * through showHintDialog's runOnUiThread or through mHandler.
     */
    private void checkFace(final String bmp){
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonOperate commonOperate = new CommonOperate(key, secret, false);
                try {
                    byte[] imgByte = FileUtil.getBytes(bmp);
                    Response response = commonOperate.detectByte(imgByte, 0, null);
                    LogUtils.d("xyz response1 : " + response.getStatus());

                    //服务端返回代码错误
                    if (response.getStatus() == 403){
                        showHintDialog(R.string.text_face_hint1);
                        return;
                    }

                    // Three outcomes follow. One face leads to the upload. Two or more faces give
                    // hint2; for example, a faces array of 2 has size 2, which is neither 1 nor 0.
                    // A null or empty list gives hint1.
                    List<FaceCheck.FacesBean> target = getFaceToken(response);
                    //是否检测到一张人脸
                    if(target!=null&&target.size()==1){
                        //检测通过则上传
                        faceToken = target.get(0).getFace_token();
                        // faceToken is assigned before the message is sent, so uploadNewFace sees
                        // the token from this detection.
                        mHandler.sendEmptyMessage(MSG_UPLOAD_PIC);
                    } else if (target!=null&&target.size()!=0){
                        showHintDialog(R.string.text_face_hint2);
                    }else {
                        showHintDialog(R.string.text_face_hint1);
                    }

                } catch (Exception e) {
                    // Any failure here, such as reading the file bytes, the network call or
                    // parsing JSON, ends in the generic hint dialog.
                    e.printStackTrace();
                    showHintDialog(R.string.text_face_hint1);
                }

            }
        }).start();
    }

    /**
     * Safe to call from the detection thread because all work is posted with runOnUiThread. It
     * dismisses the loading dialog first. Cancel closes the screen, and restart reopens the camera
     * for the same studentId.
     */
    private void showHintDialog(final int hint){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadDialogText();
                FaceFailedDialog.Builder builder = new FaceFailedDialog.Builder(act);
                builder.setMessage(R.string.text_face_failed)
                        .setHint(hint)
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                        .setPositiveButton(R.string.text_face_restart,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("studentId", studentId);
                                        openActivity(FaceCustomCameraActivity.class, bundle);
                                        finish();
                                    }
                                })
                        .create().show();
                        }
        });

    }
    /**
     * Returns null for any non-200 status other than the 403 handled earlier, and also when the
     * body has no "faces" key; the caller treats both as hint1. Otherwise the "faces" array is
     * mapped to FacesBean[] and wrapped by Arrays.asList into a fixed-size list.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException
    {
        if (response.getStatus() != 200)
        {
            return null;
        }
        // Uses the platform default charset, which is UTF-8 on Android.
        String str_result = new String(response.getContent());
        LogUtils.d("xyz res  :" + str_result);
        // 解析str_result josn数据
        JsonObject asJsonObject = new JsonParser().parse(str_result).getAsJsonObject();
        if (asJsonObject.has("faces"))
        {
            JsonArray faces = asJsonObject.get("faces").getAsJsonArray();
            FaceCheck.FacesBean[] gsonFaceToken = JsonUtils.fromJson(faces, FaceCheck.FacesBean[].class);
            return Arrays.asList(gsonFaceToken);

        }
        return null;
    }

}
