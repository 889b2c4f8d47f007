/*
 * Lets a user set the face photo kept for a teacher or for a selected student, either by taking a
 * photo or by picking one from the gallery, and sends it to the server. Gallery picks are cropped
 * 1:1 by PictureSelector: a teacher's crop goes straight to addZhajiFace, while a student's crop
 * is handed to FaceImageUploadService. A camera photo arrives as a FaceSuccessEvent, is cropped by
 * the system crop activity in cropPhoto, and that crop result also starts the upload service. When
 * a FaceUploadProgressEvent reports type 1, the returned photo URL is posted as a new benchmark
 * record or patched onto the existing one, depending on code. waitForUploadAvatarImagePath, code
 * and id are shared across these callbacks, so each step reads what the step before it stored.
 */
package com.draralia.teacher.china.module.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.UserInfoChangeEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.FaceActivityRefresh;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.FaceCreate;
import com.draralia.teacher.china.model.ZhajiDataRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.customcamera.event.FaceSuccessEvent;
import com.draralia.teacher.china.module.profile.event.FaceUploadProgressEvent;
import com.draralia.teacher.china.module.profile.service.FaceImageUploadService;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.megvii.cloud.http.CommonOperate;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class CommitFaceActivity extends BaseActivity {
    /**
     * Request code for the system crop started in cropPhoto. onActivityResult uses it to start the
     * upload of the cropped file.
     */
    public static final int REQUEST_CROP_PICTURE = 3;
    /**
     * Holds the gallery result from PictureSelector. The upload success callbacks read its first
     * entry to redisplay the chosen image.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Both permissions must be granted before the photo menu opens, because the menu leads to both
     * the camera and the file system.
     */
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Dialog faceMenuDialog;
    TitleBar title_bar;
    ImageView img_face;
    TextView tv_success;
    CustomerTextView tv_entry_hint;
    RelativeLayout rl_image;
    private long studentId;
    private String studentName;
    //选择图片后上传前的图片地址
    private String waitForUploadAvatarImagePath;
    //后台图片
    private String faceImg;
    private String faceUpdate;
    /**
     * Set on a background thread in checkFace and read by uploadNewFace, which runs on the main
     * thread through mHandler.
     */
    private String faceToken;
    /**
     * These are read when the activity object is constructed, so GlobalParams.currentUser must
     * already be set at that point, or construction throws.
     */
    private String key = GlobalParams.currentUser.getFacepp_api_key();
    private String secret = GlobalParams.currentUser.getFacepp_api_secret();

    /**
     * Server id of the benchmark photo record. updateFace puts it into the PATCH URL, and saveFace
     * replaces it with the id of the record it creates.
     */
    private int id = -1;
    /**
     * Chooses the upload branch: 3 creates a record through saveFace, and any other value updates
     * one through updateFace. Extras 0 and -1 also pick which status banner is shown.
     */
    private int code = 3;
    private String imageUrl = "";
    private static final int MSG_UPLOAD_PIC = 101;

    /**
     * Created on the main thread, so it is tied to the main looper. checkFace's worker thread
     * posts MSG_UPLOAD_PIC here so that uploadNewFace and its UI work run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPLOAD_PIC) {
                uploadNewFace();
            }
        }
    };

    private boolean teacher_face;
    /**
     * Always holds exactly one entry when the upload service is started, because it is cleared
     * before each add.
     */
    private ArrayList<UploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Extra key under which FaceImageUploadService receives the photo list.
     */
    public static final String REIMBURSE_UPLOAD_PHOTO = "uploadRecordPhotoList";

    /**
     * Applies the extras id, code and image_url first, then calls initView, so initView's hint
     * text and image replace these whenever its own extras are present.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        title_bar.setTitle(getResources().getString(R.string.facial_information));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Without extras, the defaults stay in place: id -1 and code 3, which means the create
            // path.
            id = bundle.getInt("id", -1);
            code = bundle.getInt("code", 3);
            // 传递图片过来显示原先的人脸图片
            imageUrl = bundle.getString("image_url", "");
        }
        if (code == 3) {
            tv_entry_hint.setText(getResources().getString(R.string.click_upload_face));
        } else {
            tv_entry_hint.setText(getResources().getString(R.string.click_modify_face));
        }
        // Only 0 and -1 show the banner. With 3, 1 or any other value, tv_success keeps its layout
        // visibility.
        if (code == 0) {
            tv_success.setVisibility(View.VISIBLE);
            tv_success.setText(getResources().getString(R.string.facial_upload_success));
            tv_success.setTextColor(Color.parseColor("#4BC47C"));
            tv_success.setBackgroundColor(Color.parseColor("#E2F2E9"));
            Drawable drawable = getResources().getDrawable(R.drawable.face_hold_success);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_success.setCompoundDrawables(drawable, null, null, null);
        } else if (code == -1) {
            tv_success.setVisibility(View.VISIBLE);
            tv_success.setText(getResources().getString(R.string.facial_error));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_face_failed);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_success.setCompoundDrawables(drawable, null, null, null);
        }
        // With an empty URL, the default avatar is shown instead of an attempted load.
        if (!TextUtils.isEmpty(imageUrl)) {
            BitmapUtils.loadAvatar(act, imageUrl, img_face, R.drawable.icon_avatar_default,
                    R.drawable.icon_avatar_default);
        } else {
            img_face.setImageResource(R.drawable.icon_avatar_default);
        }
        initView();
    }

    /**
     * The teacher_face extra splits the two modes. The teacher mode reads teacher_face_* extras,
     * and the student mode reads the student id, name and existing face extras, using -1 when the
     * id is missing.
     */
    private void initView() {
        Intent intent = getIntent();
        teacher_face = intent.getBooleanExtra("teacher_face", false);
        // A non-empty existing face image switches the hint to the retry text with the filled
        // button style. Otherwise the hint is shown in black on white.
        if (teacher_face) {
            faceUpdate = intent.getStringExtra("teacher_face_date");
            faceImg = intent.getStringExtra("teacher_face_img");
            if (!TextUtils.isEmpty(faceImg)) {
                BitmapUtils.loadAvatar(act, faceImg, img_face, R.drawable.icon_avatar_default,
                        R.drawable.icon_avatar_default);
            }
            if (!TextUtils.isEmpty(faceImg)) {
                tv_entry_hint.setText(getResources().getString(R.string.text_face_second));
                tv_entry_hint.setTextColor(getResources().getColor(R.color.white));
                tv_entry_hint.setBackgroundResource(R.drawable.bg_btn_sure_face);
            } else {
                tv_entry_hint.setTextColor(getResources().getColor(R.color.black));
                tv_entry_hint.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {
            // studentId is later sent to the camera activity and to uploadNewFace, and it keys the
            // local database update.
            studentId = intent.getLongExtra("student_select_id", -1);
            studentName = intent.getStringExtra("select_student_name");
            faceImg = intent.getStringExtra("face_recognition_image");
            faceUpdate = intent.getStringExtra("face_image_upload_date");

            if (!TextUtils.isEmpty(studentName)) {
                title_bar.setTitle(studentName);
            }
            if (!TextUtils.isEmpty(faceImg)) {
                tv_entry_hint.setText(getResources().getString(R.string.text_face_second));
                rl_image.setBackground(new ColorDrawable(Color.WHITE));
                tv_entry_hint.setTextColor(getResources().getColor(R.color.white));
                tv_entry_hint.setBackgroundResource(R.drawable.bg_btn_sure_face);
            } else {
                // With no stored face, the image area shows the add-picture drawable as its
                // background.
                rl_image.setBackground(getResources().getDrawable(R.drawable.ic_add_pic_new));
                tv_entry_hint.setTextColor(getResources().getColor(R.color.black));
                tv_entry_hint.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (!TextUtils.isEmpty(faceImg)) {
                BitmapUtils.loadAvatar(act, faceImg, img_face, R.drawable.icon_avatar_default,
                        R.drawable.icon_avatar_default);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_face;
    }

    /**
     * Tapping the face image or the hint text does the same thing: a permission check, followed by
     * the photo menu.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_face:
                checkPermission();
                break;
            case R.id.tv_entry_hint:
                checkPermission();
                break;
        }
    }

    /**
     * Runtime permissions exist only from API 23 (M). Below that they are granted at install, so
     * the menu opens at once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermission(perms_media, act)) {
                // Only the request is made here. The menu is not shown in this call, so the user
                // has to tap again once the permissions are granted.
                PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
            } else {
                showMenuDialog();
            }
        } else {
            showMenuDialog();
        }
    }

    /**
     * The dialog is built on first use and reused afterwards, so its listeners capture this
     * activity's fields and see their current values at click time.
     */
    private void showMenuDialog() {
        if (faceMenuDialog == null) {
            View menu = LayoutInflater.from(act).inflate(R.layout.popup_take_photo_face, null);
            faceMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = faceMenuDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle); // 添加动画
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            faceMenuDialog.setContentView(menu);
            // Take photo opens FaceCommitCameraActivity with the student id. Select photo opens
            // the gallery. Cancel matches no case and only reaches the shared cancel below.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_take_photo:
                            Bundle bundle = new Bundle();
                            bundle.putLong("studentId", studentId);
                            openActivity(FaceCommitCameraActivity.class, bundle);
                            break;
                        case R.id.tv_select_photo:
                            selectPic();
                            break;
                    }

                    // Each of the three buttons dismisses the menu after its action starts.
                    faceMenuDialog.cancel();
                }
            };
            TextView tv_take_photo = (TextView) menu.findViewById(R.id.tv_take_photo);
            TextView tv_select_photo = (TextView) menu.findViewById(R.id.tv_select_photo);
            TextView tv_cancel = (TextView) menu.findViewById(R.id.tv_cancel);
            tv_take_photo.setOnClickListener(listener);
            tv_select_photo.setOnClickListener(listener);
            tv_cancel.setOnClickListener(listener);
        }

        // Guards against showing a dialog that is already showing after repeated taps.
        if (!faceMenuDialog.isShowing()) {
            faceMenuDialog.show();
        }
    }

    /**
     * Allows exactly one image, cropped to a 1:1 ratio. The result arrives in onActivityResult
     * under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic() {
        /**
         * 裁剪
         */
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(true)// 是否显示gif图片
                .circleDimmedLayer(false)
                .openClickSound(false)
                .minimumCompressSize(400)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * Only RESULT_OK is handled, so a cancelled gallery pick or crop leaves every field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CROP_PICTURE:
                        // The path is the crop output file that cropPhoto created, so the cropped
                        // image is what gets uploaded.
                        if (waitForUploadAvatarImagePath != null) {
                            // This loading dialog is dismissed once saveFace/updateFace completes.
                            showLoadDialog();

                            // Clearing before adding means that only the latest photo is sent,
                            // even if an earlier list remains.
                            mUploadPhotoList.clear();
                            UploadPhoto uploadPhoto = new UploadPhoto();
                            uploadPhoto.setPhotoUri(waitForUploadAvatarImagePath);
                            // A fresh random UUID is made for each upload attempt, so two uploads
                            // of the same file still get distinct ids.
                            uploadPhoto.setUuid(UUID.randomUUID().toString());
                            mUploadPhotoList.add(uploadPhoto);
                            if (mUploadPhotoList != null && !mUploadPhotoList.isEmpty()) {
                                Intent startServiceIntent = new Intent(act, FaceImageUploadService.class);
                                startServiceIntent.putParcelableArrayListExtra(
                                        REIMBURSE_UPLOAD_PHOTO, mUploadPhotoList);
                                act.startService(startServiceIntent);
                            }
                        }
                        break;
                    case PictureConfig.CHOOSE_REQUEST:
                        if (selectList.size() > 0) {
                            selectList.clear();
                        }
                        // The list is replaced by the newly returned selection, so the earlier
                        // clear only matters for the old list object.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList.size() == 0) {
                            finish();
                        }

                        if (selectList.size() == 1) {
                            // Because cropping is enabled, the cut path is the cropped 1:1 file,
                            // not the original. A GIF is not cropped, so its own path is used.
                            waitForUploadAvatarImagePath = selectList.get(0).getCutPath();
                            if (TextUtils.isEmpty(waitForUploadAvatarImagePath)) {
                                waitForUploadAvatarImagePath = selectList.get(0).getPath();
                            }
                            // A teacher's photo is posted as a file in a single request, so
                            // onPhotoUploadProgressChanged and the save/update step are not
                            // involved. A student's photo goes through the upload service.
                            if (teacher_face) {
                                LogUtils.d("dbg select teacher face");
                                addZhajiFace();
                            } else {
                                showLoadDialog();

                                mUploadPhotoList.clear();
                                UploadPhoto uploadPhoto = new UploadPhoto();
                                uploadPhoto.setPhotoUri(waitForUploadAvatarImagePath);
                                uploadPhoto.setUuid(UUID.randomUUID().toString());
                                mUploadPhotoList.add(uploadPhoto);
                                if (mUploadPhotoList != null && !mUploadPhotoList.isEmpty()) {
                                    Intent startServiceIntent = new Intent(act, FaceImageUploadService.class);
                                    startServiceIntent.putParcelableArrayListExtra(
                                            REIMBURSE_UPLOAD_PHOTO, mUploadPhotoList);
                                    act.startService(startServiceIntent);
                                }
                            }
                        }
                        break;
                }
                break;
            default:

                break;
        }
    }

    /**
     * 检测图片中的人脸, 只有一张脸时上传
     */
    private void checkFace() {
        // Detection runs on a new thread because it makes a blocking network call. Only the
        // hand-off through mHandler returns to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the key and secret read from the current user when the activity was
                // created.
                CommonOperate commonOperate = new CommonOperate(key, secret, false);
                byte[] bytes;
                try {
                    bytes = FileUtil.getBytes(waitForUploadAvatarImagePath);
                    com.megvii.cloud.http.Response response = commonOperate.detectByte(bytes, 0, null);
                    LogUtils.d("dbg response1 : " + response.getStatus());
                    // A 403 shows the upload-failed toast, but execution continues. getFaceToken
                    // then returns null for that non-200 status, so the entry-failed toast follows
                    // too.
                    if (response.getStatus() == 403) {
                        showToast(R.string.txt_upload_failed);
                    }
                    List<FaceCheck.FacesBean> facesBeen = getFaceToken(response);
                    // 有且仅有一张脸才可以
                    if (facesBeen == null || facesBeen.size() != 1) {
                        // Any count other than one stops here. For example, a photo with two
                        // detected faces, or a response with no faces key, shows this toast and
                        // sends nothing.
                        showToast(R.string.txt_entry_failed);
                        return;
                    }
                    // Only after this assignment is MSG_UPLOAD_PIC sent, so uploadNewFace always
                    // reads a token from this detection.
                    faceToken = facesBeen.get(0).getFace_token();
                    mHandler.sendEmptyMessage(MSG_UPLOAD_PIC);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * When there is no network, this returns before any request or dialog, with no message to the
     * user.
     */
    private void uploadNewFace() {
        if (!Utils.isNetworkConnected()) {
            return;
        }
        // The form carries the detected face token, the student id and the local image path under
        // the key image.
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("face_token", faceToken);
        paramMap.put("student_id", String.valueOf(studentId));
        paramMap.put("image", waitForUploadAvatarImagePath);
        String url = ConstantValues.API_HOST + "/api/faceplusplus/student/photo/update-token/";
        // The loading dialog is tied to onStart and onCompleted, so it opens and closes around the
        // request whatever its outcome.
        HttpManager.postImageForm(url, paramMap, this, new HttpManager.OnResponse<NetworkBean.PostToFaceRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            // Only a parsed body with status 1 becomes a result. Any other status yields null,
            // which onSuccess ignores.
            @Override
            public NetworkBean.PostToFaceRsp analyseResult(String json) {
                NetworkBean.PostToFaceRsp faceRsp = JsonUtils.fromJson(json, NetworkBean.PostToFaceRsp.class);
                if (faceRsp.status == 1) {
                    return faceRsp;
                }
                return null;
            }

            @Override
            public void onSuccess(NetworkBean.PostToFaceRsp response) {
                if (response != null) {
                    // Reads the crop path of the first gallery pick, so this assumes selectList
                    // still holds the chosen image.
                    BitmapUtils.loadAvatar(act, selectList.get(0).getCutPath(), img_face,
                            R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                    if (!TextUtils.isEmpty(response.face_image_upload_date)) {
                        tv_entry_hint.setText(getResources().getString(R.string.txt_face_entry_click_retry));
                    }
                    // The local student record is updated only when the server returns a
                    // recognition image URL. A SQL failure is logged, and the refresh event is
                    // still posted.
                    if (!TextUtils.isEmpty(response.face_recognition_image)) {
                        try {
                            daoManager.updateStudentFaceById(studentId, response.face_recognition_image);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                    postEvent(new FaceActivityRefresh(true));
                }
            }
        });
    }

    /**
     * Returns a list only for an HTTP 200 whose JSON body has a faces array. For example, a body
     * with a faces array of one element gives a one-item list, while any other status, or no faces
     * key, gives null.
     */
    private List<FaceCheck.FacesBean> getFaceToken(com.megvii.cloud.http.Response res) throws JSONException {
        if (res.getStatus() == 200) {
            String data = new String(res.getContent());
            LogUtils.d("dbg res  :" + data);
            JsonObject res_obj = new JsonParser().parse(data).getAsJsonObject();
            if (res_obj.has("faces")) {
                JsonArray faces = res_obj.get("faces").getAsJsonArray();
                List<FaceCheck.FacesBean> list = Arrays
                        .asList(JsonUtils.fromJson(faces, FaceCheck.FacesBean[].class));
                return list;
            }
        }
        return null;
    }

    /**
     * Posts the selected image file under the form key file, with no prior face detection.
     */
    private void addZhajiFace() {
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("file", waitForUploadAvatarImagePath);
        String url = "/api/zhaji/faces/";
        HttpManager.postImageForm(url, paramMap, this, new HttpManager.OnResponse<ZhajiDataRsp>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            // Here status 0 marks acceptance. The response is then mapped to null for any other
            // status, which onSuccess ignores.
            @Override
            public ZhajiDataRsp analyseResult(String json) {
                ZhajiDataRsp faceRsp = JsonUtils.fromJson(json, ZhajiDataRsp.class);
                if (faceRsp.getStatus() == 0) {
                    return faceRsp;
                }
                return null;
            }

            @Override
            public void onSuccess(ZhajiDataRsp response) {
                // Both the response and its data must be present. The retry hint is set only when
                // the server returned a creation date.
                if (response != null && response.getData() != null) {
                    BitmapUtils.loadAvatar(act, selectList.get(0).getCutPath(), img_face,
                            R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                    if (!TextUtils.isEmpty(response.getData().getCreate_date())) {
                        tv_entry_hint.setText(getResources().getString(R.string.txt_face_entry_click_retry));
                    }
                    // Notifies other screens that the user's information changed.
                    postEvent(new UserInfoChangeEvent(true));
                }
            }
        });
    }

    /**
     * Runs on the main thread when the camera screen reports a photo. It stores the photo path and
     * starts the crop, and the upload follows from the crop result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSuccess(FaceSuccessEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, 2000);
        // This local copy keeps the camera photo's path. cropPhoto below replaces the field with
        // the crop output path, and the preview at the end still loads this original file.
        String waitForUploadAvatarImagePath = event.getWaitForUploadAvatarImagePath();
        NetworkBean.PostToFaceRsp response = event.getRsp();
        this.waitForUploadAvatarImagePath = event.getWaitForUploadAvatarImagePath();
        File file = new File(this.waitForUploadAvatarImagePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The crop is started before the UI is updated. The cropped file is uploaded later, once
        // onActivityResult receives REQUEST_CROP_PICTURE.
        cropPhoto(uri);
        // With a server response in the event, the screen shows the filled-button style, the photo
        // and the retry text, and updates the local record in the same way uploadNewFace does.
        if (response != null) {
            rl_image.setBackground(new ColorDrawable(Color.WHITE));
            tv_entry_hint.setTextColor(getResources().getColor(R.color.white));
            tv_entry_hint.setBackgroundResource(R.drawable.bg_btn_sure_face);
            BitmapUtils.loadAvatar(act, waitForUploadAvatarImagePath, img_face, R.drawable.icon_avatar_default,
                    R.drawable.icon_avatar_default);

            if (!TextUtils.isEmpty(response.face_image_upload_date)) {
                tv_entry_hint.setText(getResources().getString(R.string.text_face_second));
            }
            if (!TextUtils.isEmpty(response.face_recognition_image)) {
                try {
                    daoManager.updateStudentFaceById(studentId, response.face_recognition_image);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            postEvent(new FaceActivityRefresh(true));
        }
    }

    /**
     * 图片裁切
     */
    private void cropPhoto(Uri uri) {
        // With a null URI nothing happens: no crop is started, and waitForUploadAvatarImagePath
        // keeps the camera path.
        if (uri == null) {
            return;
        }
        // The output file is named with the current time in milliseconds, for example IMAGE_PATH
        // followed by the millisecond value and .jpg, so each crop writes a new file.
        // onActivityResult later uploads it.
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        File file = new File(waitForUploadAvatarImagePath);
        File parentFile = file.getParentFile();
        // The crop app writes into this directory, so it has to exist before the crop starts.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // The crop is requested through the generic crop action string, so the activity that
        // handles it depends on what the device resolves.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 800);
        // The output is a 1:1 square at 800 by 800 pixels.
        intent.putExtra("outputY", 800);
        // With return-data false, the image is written to the EXTRA_OUTPUT URI instead of being
        // returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        Uri realPathFromUri = null;
        // The output location is shared with the crop app in the same way as the source: a
        // FileProvider URI from API 24, and a file URI before that.
        if (Build.VERSION.SDK_INT >= 24) {
            realPathFromUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
        } else {
            realPathFromUri = Uri.fromFile(file);
        }
        // From API 23 the output URI is replaced with the FileProvider URI in every case, and the
        // read-grant flag is added to the intent.
        if (Build.VERSION.SDK_INT >= 23) {
            realPathFromUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The crop app runs in another package, so every activity that can handle this intent is
        // granted read and write access to both the source and the output URIs.
        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission(packageName, realPathFromUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, realPathFromUri);
        // If no activity resolves this intent, startActivityForResult throws
        // ActivityNotFoundException.
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, once the base activity has run its own setup.
        ButterKnife.bind(this);
    }

    /**
     * Only type 1 carries a finished upload URL. Type 3 just dismisses the loading dialog that
     * onActivityResult opened, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadProgressChanged(FaceUploadProgressEvent faceUploadProgressEvent) {
        if (faceUploadProgressEvent.getType() != 1) {
            if (faceUploadProgressEvent.getType() == 3) cancelLoadDialog();
            return;
        }
        // For example, on a first entry with code 3, saveFace creates the record and then sets
        // code to 1 and stores its id. The next upload takes the updateFace branch and patches
        // that record.
        if (code == 3) {
            saveFace(faceUploadProgressEvent.getPhotoUrl());
        } else {
            updateFace(faceUploadProgressEvent.getPhotoUrl());
        }
    }

    /**
     * Creates the benchmark record under the current user's id with category teacher, using the
     * URL returned by the upload service.
     */
    private void saveFace(String photoUrl) {
        String url = "/api/face_recognition/benchmark_photo/";
        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("user_id", String.valueOf(GlobalParams.currentUser.getUserId()));
        jsonParam.addProperty("img_file", photoUrl);
        jsonParam.addProperty("category", "teacher");
        // The dialog is dismissed in onCompleted, and again in onSuccess. A null parse result
        // makes onSuccess return early and show nothing.
        HttpManager.post(url, jsonParam, this,
                new HttpManager.OnResponse<FaceCreate>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String data) {
                        super.onFailed(errorCode, msg, data);
                    }

                    @Override
                    public FaceCreate analyseResult(String json) {
                        return JsonUtils.fromJson(json, FaceCreate.class);
                    }

                    // There is no status check in analyseResult, so any body that parses counts as
                    // success. The screen then shows the banner and the modify hint.
                    @Override
                    public void onSuccess(FaceCreate faceRsp) {
                        if (faceRsp == null) {
                            return;
                        }
                        cancelLoadDialog();
                        BitmapUtils.loadAvatar(act, waitForUploadAvatarImagePath, img_face,
                                R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                        tv_entry_hint.setText(getResources().getString(R.string.click_modify_face));
                        // After this, later uploads go to updateFace with the new id.
                        code = 1;
                        id = faceRsp.getId();
                        tv_success.setVisibility(View.VISIBLE);
                        tv_success.setText(getResources().getString(R.string.facial_upload_success));
                        tv_success.setTextColor(Color.parseColor("#4BC47C"));
                        tv_success.setBackgroundColor(Color.parseColor("#E2F2E9"));
                        Drawable drawable = getResources().getDrawable(R.drawable.face_hold_success);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_success.setCompoundDrawables(drawable, null, null, null);
                    }
                });
    }

    /**
     * Replaces only the image file of the existing record.
     */
    private void updateFace(String photoUrl) {
        // The id is formatted into the path, for example id 42 gives
        // /api/face_recognition/benchmark_photo/42/. With the default of -1, the path ends in
        // /-1/.
        String url = ConstantValues.API_HOST + String.format("/api/face_recognition/benchmark_photo/%1$d/", id);
        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("img_file", photoUrl);
        HttpManager.patch(url, jsonParam, this,
                new HttpManager.OnResponse<FaceCreate>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, String data) {
                        super.onFailed(errorCode, msg, data);
                    }

                    @Override
                    public FaceCreate analyseResult(String json) {
                        return JsonUtils.fromJson(json, FaceCreate.class);
                    }

                    @Override
                    public void onSuccess(FaceCreate faceRsp) {
                        // 当人脸上传成功的时候, 展现成功的图标.
                        if (faceRsp == null) {
                            return;
                        }
                        cancelLoadDialog();
                        BitmapUtils.loadAvatar(act, waitForUploadAvatarImagePath, img_face,
                                R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                        tv_entry_hint.setText(getResources().getString(R.string.click_modify_face));
                        // code and id are set to the same values as after saveFace, so repeated
                        // edits keep patching the record the server returned.
                        code = 1;
                        id = faceRsp.getId();
                        tv_success.setVisibility(View.VISIBLE);
                        tv_success.setText(getResources().getString(R.string.facial_upload_success));
                        tv_success.setTextColor(Color.parseColor("#4BC47C"));
                        tv_success.setBackgroundColor(Color.parseColor("#E2F2E9"));
                        Drawable drawable = getResources().getDrawable(R.drawable.face_hold_success);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_success.setCompoundDrawables(drawable, null, null, null);
                    }
                });
    }
}
