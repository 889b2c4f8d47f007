/*
 * Lets a user record a face photo either for the current teacher or for one selected student,
 * chosen by the "teacher_face" intent extra. initView fills the title, last upload date and
 * existing image from intent extras, and styles the hint button by whether an image already
 * exists. Tapping the image or the hint checks camera and storage permissions, then a bottom menu
 * offers the custom camera or a one-image gallery picker with a square crop. A picked teacher
 * photo is uploaded at once by addZhajiFace, while a picked student photo is passed on to
 * CustomGalleryPhotoActivity. The FaceSuccessEvent subscriber and uploadNewFace apply a student
 * reply to the image, the date, the local database and a FaceActivityRefresh event.
 */
package com.draralia.teacher.china.module.record;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.UserInfoChangeEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean.PostToFaceRsp;
import com.draralia.teacher.china.model.FaceActivityRefresh;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.ZhajiDataRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.customcamera.CustomGalleryPhotoActivity;
import com.draralia.teacher.china.module.customcamera.FaceCustomCameraActivity;
import com.draralia.teacher.china.module.customcamera.event.FaceSuccessEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 人脸录入
 */

public class EntryFaceActivity extends BaseActivity {

    /**
     * The view fields below are filled by EntryFaceActivity_ViewBinding and set to null by its
     * unbind; initView, called from bindFinish, reads them, so it must run after binding.
     */
    CustomerTextView tv_time;
    CustomerTextView tv_pic;
    TitleBar title_bar;
    ImageView img_face;
    ImageView img_face_new;
    CustomerTextView tv_entry_hint;
    RelativeLayout rl_image;
    TextView tv_success;
    /**
     * True when the screen edits the current teacher's face. It selects which intent extras
     * initView reads and, in onActivityResult, whether a picked photo is uploaded directly or
     * handed to CustomGalleryPhotoActivity.
     */
    private boolean teacher_face;
    /**
     * Holds the picker's last result; the upload callbacks read element 0's crop path, so the list
     * must still hold the picked image when they run.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Both permissions must be held before the photo menu opens; on API 23 and later, onClick
     * requests them with request code 1088 instead.
     */
    private String[] perms_media = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private Dialog faceMenuDialog;
    /**
     * Read once when the activity is constructed, so GlobalParams.currentUser must already be set;
     * key and secret are passed to CommonOperate in checkFace.
     */
    private String key = GlobalParams.currentUser.getFacepp_api_key();
    private String secret = GlobalParams.currentUser.getFacepp_api_secret();
    /**
     * Set by checkFace from the single detected face and sent by uploadNewFace as "face_token".
     */
    private String faceToken;
    private String studentName;
    /**
     * Is -1 when the "student_select_id" extra is absent; it is sent with uploads, passed to the
     * camera and gallery screens, and used as the key for the local face update.
     */
    private long studentId;
    private String faceImg;
    private String faceUpdate;

    /**
     * Crop path of the photo chosen in the gallery, read by checkFace, uploadNewFace and
     * addZhajiFace.
     */
    private String waitForUploadAvatarImagePath;

    private static final int MSG_UPLOAD_PIC = 101;

    /**
     * The handler is created on the thread that constructs the activity, so the MSG_UPLOAD_PIC
     * that checkFace sends from its worker thread makes uploadNewFace run on that thread and not
     * on the worker.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entry_face;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    /**
     * Both modes follow one rule: a non-empty stored image gets the "use" label and a
     * white-on-button hint, while an empty one shows tv_pic and a black-on-white hint. Student
     * mode also switches rl_image between a white background and the add-picture drawable and
     * toggles img_face_new.
     */
    private void initView() {
        Intent intent = getIntent();
        teacher_face = intent.getBooleanExtra("teacher_face", false);
        if (teacher_face) {
            title_bar.setTitle(GlobalParams.currentUser.getFullName());
            faceUpdate = intent.getStringExtra("teacher_face_date");
            if (!TextUtils.isEmpty(faceUpdate)) {
                tv_time.setText(faceUpdate);
            }
            faceImg = intent.getStringExtra("teacher_face_img");
            if (!TextUtils.isEmpty(faceImg)) {
                BitmapUtils.loadAvatar(act, faceImg, img_face, R.drawable.img_place_holder, R.drawable.img_place_holder);
            }
            if (!TextUtils.isEmpty(faceImg)) {
                tv_pic.setText(getResources().getString(R.string.txt_entry_use));
                tv_entry_hint.setText(getResources().getString(R.string.text_face_second));
                tv_entry_hint.setTextColor(getResources().getColor(R.color.white));
                tv_entry_hint.setBackgroundResource(R.drawable.bg_btn_sure_face);
            } else {
                tv_pic.setVisibility(View.VISIBLE);
                tv_entry_hint.setTextColor(getResources().getColor(R.color.black));
                tv_entry_hint.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {
            // -1 is the fallback id when the caller passed no student.
            studentId = intent.getLongExtra("student_select_id", -1);
            studentName = intent.getStringExtra("select_student_name");
            faceImg = intent.getStringExtra("face_recognition_image");
            faceUpdate = intent.getStringExtra("face_image_upload_date");
            if (!TextUtils.isEmpty(studentName)) {
                title_bar.setTitle(studentName);
            }
            if (!TextUtils.isEmpty(faceUpdate)) {
                tv_time.setText(faceUpdate);
            }
            if (!TextUtils.isEmpty(faceImg)) {
                tv_pic.setText(getResources().getString(R.string.txt_entry_use));
                tv_entry_hint.setText(getResources().getString(R.string.text_face_second));
                rl_image.setBackground(new ColorDrawable(Color.WHITE));
                img_face_new.setVisibility(View.GONE);
                tv_entry_hint.setTextColor(getResources().getColor(R.color.white));
                tv_entry_hint.setBackgroundResource(R.drawable.bg_btn_sure_face);
            } else {
                tv_pic.setVisibility(View.VISIBLE);
                rl_image.setBackground(getResources().getDrawable(R.drawable.ic_add_pic_new));
                img_face_new.setVisibility(View.VISIBLE);
                tv_entry_hint.setTextColor(getResources().getColor(R.color.black));
                tv_entry_hint.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (!TextUtils.isEmpty(faceImg)) {
                BitmapUtils.loadAvatar(act, faceImg, img_face, R.drawable.img_place_holder, R.drawable.img_place_holder);
            }
        }
        // The success banner stays hidden until a FaceSuccessEvent arrives.
        tv_success.setVisibility(View.GONE);
    }

    @OnClick({R.id.img_face, R.id.tv_entry_hint})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_face || id == R.id.tv_entry_hint) {
            // Below API 23, permissions are granted at install, so the menu opens directly.
            // Otherwise a click without both permissions only requests them, and the menu opens on
            // a later click.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !PermissionUtils.hasPermission(perms_media, act)) {
                PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
            } else {
                showMenuDialog();
            }
        }
    }

    private void showMenuDialog() {
        // The dialog is built once and reused; later calls only show it when it is not already
        // showing.
        if (faceMenuDialog == null) {
            View contentView = LayoutInflater.from(act).inflate(R.layout.popup_take_photo_face, null);
            faceMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = faceMenuDialog.getWindow();
            // Bottom gravity, zero decor padding and MATCH_PARENT width together make the menu a
            // full-width sheet at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            faceMenuDialog.setContentView(contentView);

            // One listener serves all three rows. tv_cancel matches neither branch, so it only
            // reaches the cancel call, which closes the menu after every choice.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tv_take_photo) {
                        Bundle bundle = new Bundle();
                        // The camera screen gets the student id under the key "studentId".
                        bundle.putLong("studentId", studentId);
                        openActivity(FaceCustomCameraActivity.class, bundle);
                    } else if (id == R.id.tv_select_photo) {
                        selectPic();
                    }
                    faceMenuDialog.cancel();
                }
            };

            TextView takePhotoView = (TextView) contentView.findViewById(R.id.tv_take_photo);
            TextView selectPhotoTextView = (TextView) contentView.findViewById(R.id.tv_select_photo);
            TextView cancelTextView = (TextView) contentView.findViewById(R.id.tv_cancel);
            takePhotoView.setOnClickListener(listener);
            selectPhotoTextView.setOnClickListener(listener);
            cancelTextView.setOnClickListener(listener);
        }
        if (!faceMenuDialog.isShowing()) {
            faceMenuDialog.show();
        }

    }

    /**
     * Opens the picker for exactly one image, cropped to a 1:1 square and compressed; the result
     * returns to onActivityResult under PictureConfig.CHOOSE_REQUEST. Cropping is what gives each
     * LocalMedia the cut path read there.
     */
    private void selectPic() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .isGif(true)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .minimumCompressSize(400)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (selectList.size() > 0) {
                selectList.clear();
            }
            // obtainMultipleResult replaces the list rather than filling the one just cleared.
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty result closes the screen.
            if (selectList.size() == 0) {
                finish();
            }
            // With maxSelectNum(1), only a one-element list goes on to upload.
            if (selectList.size() == 1) {
                waitForUploadAvatarImagePath = selectList.get(0).getCutPath();
                if (teacher_face) {
                    LogUtils.d("zkf select teacher face");
                    addZhajiFace();
                } else {
                    Intent intent = new Intent(act, CustomGalleryPhotoActivity.class);
                    intent.putExtra("photo_url", waitForUploadAvatarImagePath);
                    intent.putExtra("studentId", studentId);
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Runs face detection on the chosen file's bytes on a new thread. Only a reply with status 200
     * and exactly one face yields a token; for example, a photo with two faces gives a two-element
     * list and the entry-failed toast. Exceptions are printed and swallowed, so the user then gets
     * no message.
     */
    private void checkFace() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonOperate commonOperate = new CommonOperate(key, secret, false);
                try {
                    Response response = commonOperate.detectByte(FileUtil.getBytes(waitForUploadAvatarImagePath), 0, null);
                    LogUtils.d("zkf response1 : " + response.getStatus());
                    // A 403 reply also reaches getFaceToken, which returns null for any status
                    // other than 200, so the entry-failed toast follows the upload-failed one.
                    if (response.getStatus() == 403) {
                        showToast(R.string.txt_upload_failed);
                    }
                    List<FaceCheck.FacesBean> beanList = getFaceToken(response);
                    if (beanList != null && beanList.size() == 1) {
                        faceToken = beanList.get(0).getFace_token();
                        // The upload is handed to mHandler so that uploadNewFace runs on the
                        // handler's thread.
                        mHandler.sendEmptyMessage(MSG_UPLOAD_PIC);
                    } else {
                        showToast(R.string.txt_entry_failed);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the face token, student id and image path as a form to the student photo endpoint, and
     * sends nothing when the network is down. analyseResult turns any status other than 1 into
     * null, and onSuccess ignores null, so a rejected upload leaves the screen unchanged.
     */
    private void uploadNewFace() {
        if (Utils.isNetworkConnected()) {
            ArrayMap<String, String> mapParam = new ArrayMap<>();
            mapParam.put("face_token", faceToken);
            mapParam.put("student_id", String.valueOf(studentId));
            mapParam.put("image", waitForUploadAvatarImagePath);
            HttpManager.postImageForm(ConstantValues.API_HOST + "/api/faceplusplus/student/photo/update-token/",
                    mapParam,
                    this, new HttpManager.OnResponse<PostToFaceRsp>() {

                        @Override
                        public void onStart() {
                            showLoadDialog();
                        }

                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public PostToFaceRsp analyseResult(String rawResult) {
                            PostToFaceRsp res = JsonUtils.fromJson(rawResult, PostToFaceRsp.class);
                            if (res.status == 1) {
                                return res;
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(PostToFaceRsp res) {
                            if (res != null) {
                                // Shows the locally picked crop, not a server image.
                                BitmapUtils.loadAvatar(act, selectList.get(0).getCutPath(), img_face, R.drawable.img_place_holder, R.drawable.img_place_holder);
                                // The date, retry hint and "use" label change only when the reply
                                // carries an upload date.
                                if (!TextUtils.isEmpty(res.face_image_upload_date)) {
                                    tv_time.setText(res.face_image_upload_date);
                                    tv_entry_hint.setText(getResources().getString(R.string.txt_face_entry_click_retry));
                                    tv_pic.setText(getResources().getString(R.string.txt_entry_use));
                                }
                                if (!TextUtils.isEmpty(res.face_recognition_image)) {
                                    try {
                                        // Keeps the local student record in step with the server
                                        // image; a database error is only printed.
                                        daoManager.updateStudentFaceById(studentId, res.face_recognition_image);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // FaceActivityRefresh(true) lets other subscribers reload face
                                // data.
                                postEvent(new FaceActivityRefresh(true));
                            }
                        }
                    });
        }
    }


    /**
     * Turns a detection response into its face list. It returns null for any status other than 200
     * or when the JSON has no "faces" key; otherwise it maps the array to FacesBean objects, and
     * an empty "faces" array gives an empty list.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        if (response.getStatus() != 200)
            return null;

        String result = new String(response.getContent());
        LogUtils.d("zkf res  :" + result);
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
        if (jsonObject.has("faces")) {

            FaceCheck.FacesBean[] faces = JsonUtils.fromJson(
                    jsonObject.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class);

            return Arrays.asList(faces);
        }
        return null;
    }

    /**
     * Teacher path: uploads the picked file as form field "file". Unlike uploadNewFace, success
     * here is status 0 and there is no network check. onSuccess also needs a non-null data block
     * before it updates the image and date, and it posts UserInfoChangeEvent instead of touching
     * the student database.
     */
    private void addZhajiFace() {
        ArrayMap<String, String> mapParam = new ArrayMap<>();
        mapParam.put("file", waitForUploadAvatarImagePath);
        HttpManager.postImageForm("/api/zhaji/faces/",
                mapParam,
                this, new HttpManager.OnResponse<ZhajiDataRsp>() {

                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public ZhajiDataRsp analyseResult(String rawResult) {
                        ZhajiDataRsp res = JsonUtils.fromJson(rawResult, ZhajiDataRsp.class);
                        if (res.getStatus() == 0) {
                            return res;
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(ZhajiDataRsp res) {
                        if (res != null && res.getData() != null) {
                            BitmapUtils.loadAvatar(act, selectList.get(0).getCutPath(), img_face, R.drawable.img_place_holder, R.drawable.img_place_holder);
                            if (!TextUtils.isEmpty(res.getData().getCreate_date())) {
                                tv_time.setText(res.getData().getCreate_date());
                                tv_entry_hint.setText(getResources().getString(R.string.txt_face_entry_click_retry));
                                tv_pic.setText(getResources().getString(R.string.txt_entry_use));
                            }
                            postEvent(new UserInfoChangeEvent(true));
                        }
                    }
                });
    }

    /**
     * Runs on the main thread when a FaceSuccessEvent arrives: it shows tv_success for 2000 ms,
     * then applies the reply carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnSuccess(FaceSuccessEvent event) {
        tv_success.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_success.setVisibility(View.GONE);
                    }
                });
            }
        }, 2000);

        // This local variable hides the field, so the image shown is the event's path and not the
        // last gallery pick.
        String waitForUploadAvatarImagePath = event.getWaitForUploadAvatarImagePath();
        PostToFaceRsp res = event.getRsp();
        // A null reply only shows the banner. Otherwise the layout switches to initView's
        // has-image style, and the date, hint, local database and refresh event are updated as in
        // uploadNewFace, with text_face_second as the hint text.
        if (res != null) {
            rl_image.setBackground(new ColorDrawable(Color.WHITE));
            img_face_new.setVisibility(View.GONE);
            tv_entry_hint.setTextColor(getResources().getColor(R.color.white));
            tv_entry_hint.setBackgroundResource(R.drawable.bg_btn_sure_face);
            BitmapUtils.loadAvatar(act, waitForUploadAvatarImagePath, img_face, R.drawable.img_place_holder, R.drawable.img_place_holder);
            if (!TextUtils.isEmpty(res.face_image_upload_date)) {
                tv_time.setText(res.face_image_upload_date);
                tv_entry_hint.setText(getResources().getString(R.string.text_face_second));
                tv_pic.setText(getResources().getString(R.string.txt_entry_use));
            }
            if (!TextUtils.isEmpty(res.face_recognition_image)) {
                try {
                    daoManager.updateStudentFaceById(studentId, res.face_recognition_image);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            postEvent(new FaceActivityRefresh(true));
        }
    }
}
