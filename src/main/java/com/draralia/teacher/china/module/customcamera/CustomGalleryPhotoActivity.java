/*
 * Runs the face check and upload on an image chosen from the gallery, with no confirm step.
 * initIntent shows the preview, hides both buttons and starts compressPic straight away. As in the
 * camera screen, the compressed path goes to checkFace on a worker thread. One detected face sets
 * faceToken and sends MSG_UPLOAD_PIC, so uploadNewFace runs on the main thread and finishes the
 * screen on success. A failed check shows a dialog whose retry opens the picker. The picked image
 * returns through onActivityResult, which replaces url and starts the whole pipeline again, so
 * url, waitForUploadAvatarImagePath and faceToken are overwritten on each attempt.
 */
package com.draralia.teacher.china.module.customcamera;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CustomGalleryPhotoActivity extends BaseActivity {

    /**
     * Assigned by CustomGalleryPhotoActivity_ViewBinding, which attaches no click handlers to
     * these views.
     */
    PhotoView photoView;
    CustomerTextView btnSure;
    CustomerTextView tvCancel;
    /**
     * Starts as the "photo_url" extra. onActivityResult replaces it with the picked image's path
     * before each retry.
     */
    private String url;
    /**
     * Holds the picker's latest result; onActivityResult replaces it with the list that
     * PictureSelector returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * The file that is uploaded: the compressed output, or url when compression fails. It is set
     * again on every attempt.
     */
    private String waitForUploadAvatarImagePath;
    private String faceToken;
    /**
     * Read from GlobalParams.currentUser when the activity is constructed, then handed to
     * CommonOperate for each detection.
     */
    private String key = GlobalParams.currentUser.getFacepp_api_key();
    private String secret = GlobalParams.currentUser.getFacepp_api_secret();
    private long studentId;
    private static final int MSG_UPLOAD_PIC = 101;

    /**
     * Bound to the creating thread's Looper, the main thread, so the upload starts off the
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
        initIntent();
    }


    private void initIntent(){
        url = getIntent().getStringExtra("photo_url");
        studentId = getIntent().getLongExtra("studentId", 0);
        if (!TextUtils.isEmpty(url)){
            BitmapUtils.loadBitmapCenterCrop(act, url, photoView,
                    R.drawable.img_place_holder,
                    R.drawable.img_place_holder);
        }
        // The buttons stay hidden for the whole life of this screen. The only controls are the
        // failure dialog's buttons.
        btnSure.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        // Processing begins as soon as the screen opens, with no tap needed.
        compressPic();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_camera_photo;
    }


    private void compressPic() {
        // The loading dialog is shown here rather than on a tap, so each retry from
        // onActivityResult shows it again. It is dismissed by showHintDialog, by onCompleted, or
        // by the offline branch.
        showLoadDialogText(getResources().getString(R.string.text_face_ing));
        File file = new File(url);
        // Files under 100 KB are left as they are, GIFs and empty paths skip compression, and both
        // success and error continue to checkFace.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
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
                        checkFace(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Falls back to the uncompressed image so detection still runs.
                        waitForUploadAvatarImagePath = url;
                        checkFace(url);
                    }
                }).launch();

    }
    private String getPath() {
        // Output directory under the external storage root. It is created when missing and
        // returned in any case.
        String path = Environment.getExternalStorageDirectory() + "/diilight/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Posts face_token, student_id and the image path. analyseResult keeps the response only when
     * its status is 1. On success a FaceSuccessEvent carries the path and the response, and the
     * screen closes.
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
            // When offline, the dialog is dismissed and a failure toast is shown. No retry control
            // appears, because the buttons stay hidden.
            cancelLoadDialogText();
            showToast(R.string.txt_upload_failed);
        }
    }
    /**
     * The parameter url shadows the field of the same name, so the thread reads the path that was
     * passed in.
     */
    private void checkFace(final String url){
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonOperate commonOperate = new CommonOperate(key, secret, false);
                try {
                    byte[] imgByte = FileUtil.getBytes(url);
                    Response response = commonOperate.detectByte(imgByte, 0, null);
                    LogUtils.d("xyz response1 : " + response.getStatus());
                    //服务端返回代码错误
                    if (response.getStatus() == 403){
                        showToast(R.string.txt_upload_failed);
                        showHintDialog(R.string.text_face_hint1);
                        return;
                    }

                    // Exactly one face leads to the upload. Two or more faces give hint2, and a
                    // null or empty list gives hint1. For example, a missing "faces" key yields
                    // null and so hint1.
                    List<FaceCheck.FacesBean> target = getFaceToken(response);
                    //是否检测到一张人脸
                    if(target!=null&&target.size()==1){
                        //检测通过则上传
                        faceToken = target.get(0).getFace_token();
                        mHandler.sendEmptyMessage(MSG_UPLOAD_PIC);
                    } else if (target!=null&&target.size()!=0){
                        showHintDialog(R.string.text_face_hint2);
                    }else {
                        showHintDialog(R.string.text_face_hint1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, whether from reading the file, calling the service or parsing
                    // JSON, gives the generic hint dialog.
                    showHintDialog(R.string.text_face_hint1);
                }

            }
        }).start();
    }

    /**
     * Posts to the UI thread, so it can be called from the detection thread. Cancel closes the
     * screen, while restart opens the picker instead of the camera.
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
                                        // Keeps this activity open; the picked image arrives in
                                        // onActivityResult.
                                        selectPic();
                                    }
                                })
                        .create().show();
            }
        });

    }
    /**
     * Non-200 statuses and bodies without "faces" give null. Otherwise the faces array is mapped
     * to FacesBean[] and returned as a fixed-size list.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException
    {
        if (response.getStatus() != 200)
        {
            return null;
        }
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
    /**
     * Allows exactly one image, cropped 1:1.
     */
    private void selectPic() {
        // forResult uses PictureConfig.CHOOSE_REQUEST, the code onActivityResult checks. The
        // picker compresses images of 400 KB and over, and compressPic then runs on the result
        // again.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 只选择图片
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 选择模式
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160,160)// glide 加载宽高
                .withAspectRatio(1,1)// 裁剪比例
                .isGif(true)// 是否显示gif图片
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(400)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * Only RESULT_OK picker results are handled. An empty result closes the screen. A single
     * result uses its cropped path, refreshes the preview, and runs compression and detection
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode ==  PictureConfig.CHOOSE_REQUEST){
                    if (selectList.size() > 0) {
                        selectList.clear();
                    }
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // finish() does not return from this method, so the size check below still
                    // runs; with 0 items it fails and nothing more happens.
                    if (selectList.size() == 0){
                        finish();
                    }
                    if (selectList.size() == 1) {
                        // Prefers the cropped path. If the crop path is empty, the original path
                        // is used instead.
                        url = selectList.get(0).getCutPath();
                        if (TextUtils.isEmpty(url)) {
                            url = selectList.get(0).getPath();
                        }
                        BitmapUtils.loadBitmapCenterCrop(act, url, photoView,
                                R.drawable.img_place_holder, R.drawable.img_place_holder);
                        // Restarts compression, detection and upload for the new image, showing
                        // the loading dialog again.
                        compressPic();
                    }

            }

        }
    }
}
