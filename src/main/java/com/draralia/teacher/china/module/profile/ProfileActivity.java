/*
 * Shows the signed-in teacher's profile from GlobalParams.currentUser: account fields, phone
 * binding status, an attendance QR code and the state of the face-recognition photo. Tapping a row
 * opens a screen to edit that field. bindFinish sets up the notification switch and runs two
 * requests once, for the QR code and the face feature flag. onResume reloads the bind status, the
 * user fields and the face detail each time the screen comes back. A new avatar passes through
 * onActivityResult in three steps: take or pick a photo, crop it to a 200x200 file whose path is
 * kept in waitForUploadAvatarImagePath, then upload it. EventBus subscribers reload face data when
 * other screens post user-info or face-upload events.
 */
package com.draralia.teacher.china.module.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.UserInfoChangeEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.FaceCode;
import com.draralia.teacher.china.model.FaceDetails;
import com.draralia.teacher.china.model.ZhaJiData;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.binding_phone.AccountSecurityActivity;
import com.draralia.teacher.china.module.profile.event.FaceUploadProgressEvent;
import com.draralia.teacher.china.module.record.EntryFaceActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JPushHelper;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.QRUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseActivity {

    /**
     * Preference key for the notification switch. A missing value reads as true, so notifications
     * start enabled.
     */
    public static final String ENABLE_NOTIFICATION = "enableNotification";
    /**
     * Request codes routed by onActivityResult. Each step of the avatar chain starts the next one
     * with the next code: take photo or select image, then crop, then upload.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_SELECT_IMAGE = 2;
    public static final int REQUEST_CROP_PICTURE = 3;
    @BindView(R.id.tv_modify_password)
    CustomerTextView textModifyPassword;

    @BindView(R.id.tv_nickname)
    CustomerTextView textNickname;

    ImageView imgAvatar;
    ImageView iv_oc_code;
    TextView textUsername;
    TextView textEmail;
    TextView textLastName;
    TextView textFirstName;
    TextView textMsg;

    CheckBox checkNotification;
    RelativeLayout rlNickname;
    RelativeLayout rlModifyPassword;
    RelativeLayout rl_binding_phone;
    RelativeLayout rl_face;
    /**
     * Both permissions are checked before the avatar menu opens, because the camera capture writes
     * its output into external storage.
     */
    private String[] perms_media = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"};
    /**
     * Built on first use and then reused, so repeated unchecking never stacks dialogs.
     */
    private AlertDialog disableNotificationDialog;
    private Dialog avatarMenuDialog;
    /**
     * Holds the camera output path after takePhoto, then the crop output path after cropPhoto,
     * which is the file uploadNewAvatar sends. It is saved in onSaveInstanceState so it survives
     * recreation while another app is in front.
     */
    private String waitForUploadAvatarImagePath;
    CustomerTextView tv_mobile_phone;

    /**
     * Filled from the last bind-status response and passed to AccountSecurityActivity. It stays
     * empty if the response has no phone_number.
     */
    private String phoneNumber = "";

    /**
     * First entry of the face list from getZhajiFace. It stays null until that request returns at
     * least one item, and the face row adds its image and date extras only when it is set.
     */
    private ZhaJiData.DataBean mFaceData;
    @BindView(R.id.text_face)
    CustomerTextView text_face;
    TextView btn_bind;
    RelativeLayout rlAttendance;
    ImageView imgAttendanceAvatar;
    /**
     * Last result of getFaceDetail. While it is null, tapping the attendance row does nothing.
     */
    private FaceDetails faceDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageProfile();

        // The face row is hidden from the start, and no code in this class makes it visible again.
        rl_face.setVisibility(View.GONE);

        rlModifyPassword.setVisibility(View.VISIBLE);
        rl_binding_phone.setVisibility(View.VISIBLE);


        // The switch starts from the saved preference. The listener is attached after setChecked,
        // so this initial state does not trigger a save.
        checkNotification.setChecked(SharePrefUtils.getBoolean(ENABLE_NOTIFICATION, true));
        checkNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning notifications on takes effect at once. Turning them off only shows a
                // confirmation dialog, and the preference changes only if the user confirms.
                if (isChecked) {
                    SharePrefUtils.saveBoolean(ENABLE_NOTIFICATION, true);
                    JPushHelper.getInstance(act).enableNotification(true);
                } else {
                    showCloseNotificationDialog();
                }
            }
        });
        // These two requests run once per bind, unlike the refreshes in onResume.
        fetchSignCodeString();
        getFace();
    }

    private void showCloseNotificationDialog() {
        if (disableNotificationDialog == null) {
            // The dialog cannot be cancelled, so the back key cannot dismiss it and leave the
            // switch unchecked while the preference still says true.
            disableNotificationDialog = new AlertDialog.Builder(act)
                    .setCancelable(false)
                    .setMessage(R.string.prompt_to_turn_off_notificaiton)
                    .setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkNotification.setChecked(true);
                        }
                    })
                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MobclickAgentHelper.turnOffNotification();
                            SharePrefUtils.saveBoolean(ENABLE_NOTIFICATION, false);
                            JPushHelper.getInstance(act).enableNotification(false);

                        }
                    })
                    .create();

        }

        if (!disableNotificationDialog.isShowing()) {
            disableNotificationDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so changes made in ChangeUserInfoActivity or
        // AccountSecurityActivity show up without restarting.
        checkBindStatus();
        setData();

        getFaceDetail();
    }

    private void setData() {
        UserBean user = GlobalParams.currentUser;

        String avatarUrl = user.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Relative avatar paths are joined to the API host. For example, "/media/a.jpg"
            // becomes API_HOST + "/media/a.jpg", while a path starting with "http" is used as it
            // is.
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = ConstantValues.API_HOST + avatarUrl;
            }
            // The default icon serves both as the placeholder and as the image shown when loading
            // fails.
            BitmapUtils.loadFullyBitmap(act, avatarUrl, imgAvatar, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
        } else {
            imgAvatar.setImageResource(R.drawable.icon_avatar_default);
        }
        textUsername.setText(user.getUserName());
        textEmail.setText(user.getEmail());
        textLastName.setText(user.getLastName());
        textFirstName.setText(user.getFirstName());


        /**
         * 如果不是园长的话显示标签 显示名字
         */
        if (!GlobalParams.currentUser.getType().equalsIgnoreCase("Principal")) {
            rlNickname.setVisibility(View.VISIBLE);
            textNickname.setText(SharePrefUtils.getString("nick_name"));
        }
    }

    @OnClick({R.id.rl_first_name, R.id.rl_last_name, R.id.rl_nickname, R.id.rl_avatar,
            R.id.rl_email, R.id.rl_modify_password, R.id.rl_binding_phone, R.id.rl_face,R.id.rl_attendance})
    void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_avatar:
                // When a permission is missing, the request is made and the method returns, so the
                // user must tap the avatar again once the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms_media, act)) {
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                        return;
                    }
                }

                // This check uses the user title, while setData checks the type. A principal title
                // blocks the menu only after the permission check has passed.
                if ("Principal".equals(GlobalParams.currentUser.getUserTitle())) {
                    return;
                }
                showMenuDialog();
                break;

            case R.id.rl_last_name:
                // Each name or email row sends ChangeUserInfoActivity its own type code plus the
                // text currently shown, so the editor knows which field to change and what to
                // prefill.
                bundle.putInt("changeUserInfoType", 256);

                bundle.putString("changeInfo", textLastName.getText().toString());

                openActivity(ChangeUserInfoActivity.class, bundle);
                break;

            case R.id.rl_first_name:
                bundle.putInt("changeUserInfoType", 258);

                bundle.putString("changeInfo", textFirstName.getText().toString());

                openActivity(ChangeUserInfoActivity.class, bundle);
                break;

            case R.id.rl_nickname:
                bundle.putInt("changeUserInfoType", 257);

                bundle.putString("changeInfo", textNickname.getText().toString());

                openActivity(ChangeUserInfoActivity.class, bundle);
                break;

            case R.id.rl_email:
                bundle.putInt("changeUserInfoType", 255);

                bundle.putString("changeInfo", textEmail.getText().toString());

                openActivity(ChangeUserInfoActivity.class, bundle);
                break;

            case R.id.rl_modify_password:
                openActivity(ChangePasswordActivity.class, bundle);

                break;
            case R.id.rl_binding_phone:
                Intent intentBind = new Intent(act, AccountSecurityActivity.class);
                // Tells the security screen it was opened from the profile and hands over the last
                // known number.
                intentBind.putExtra("bind_profile", true);
                intentBind.putExtra("phoneNumber", phoneNumber);
                startActivity(intentBind);

                break;
            case R.id.rl_face:
                Intent intentFace = new Intent(this, EntryFaceActivity.class);
                intentFace.putExtra("teacher_face", true);
                // The extras for the existing face are added only once getZhajiFace has found one.
                // Without them the face screen gets only the teacher flag.
                if(mFaceData != null) {
                    intentFace.putExtra("teacher_face_img", mFaceData.getFace_url());
                    intentFace.putExtra("teacher_face_date", mFaceData.getCreate_date());
                }
                startActivity(intentFace);
                break;
            case R.id.rl_attendance:
                // Nothing happens until getFaceDetail has returned a result.
                if (faceDetails == null) {
                    return;
                }
                // Each extra is added only when present. An id of 0 counts as absent, so
                // CommitFaceActivity sees no id.
                if(faceDetails.getSync_status()!=null){
                    bundle.putInt("code", faceDetails.getSync_status().getCode());
                }
                if(!TextUtils.isEmpty(faceDetails.getImg_url())){
                    bundle.putString("image_url",faceDetails.getImg_url());
                }
                if(faceDetails.getId()!=0){
                    bundle.putInt("id",faceDetails.getId());
                }
                openActivity(CommitFaceActivity.class,bundle);
                break;

            default:
                break;

        }
    }

    private void checkBindStatus() {
        // A new buffer per call, so repeated onResume calls never append to old text.
        // analyseResult fills it and onSuccess displays it. For example, area_code "0044" and
        // phone_number "12345" give "+44 12345".
        final StringBuffer buffer = new StringBuffer();
        HttpManager.get("/api/shortmessage/get_binding_status/", null,
                this, new HttpManager.OnResponse<Integer>() {

                    @Override
                    public Integer analyseResult(String response) {
                        JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                        if (json.has("area_code")) {
                            String areaCode = json.get("area_code").getAsString();
                            // substring(2) drops the first two characters of the area code. A code
                            // shorter than two characters would throw here.
                            buffer.append("+").append(areaCode.substring(2)).append(" ");
                        }
                        if (json.has("phone_number")) {
                            String phoneNumber = json.get("phone_number").getAsString();
                            ProfileActivity.this.phoneNumber = json.get("phone_number").getAsString();
                            buffer.append(phoneNumber);
                        }
                        // A status_code of 0 shows the bind button, and any other value hides it.
                        // The collected number text is shown in both cases.
                        return new JsonParser().parse(response).getAsJsonObject().get("status_code").getAsInt();
                    }

                    @Override
                    public void onSuccess(Integer result) {
                        if (result == 0) {
                            btn_bind.setVisibility(View.VISIBLE);
                            tv_mobile_phone.setText("");
                            tv_mobile_phone.setVisibility(View.VISIBLE);
                            tv_mobile_phone.setText(buffer.toString());
                        } else {
                            btn_bind.setVisibility(View.GONE);
                            tv_mobile_phone.setText("");
                            tv_mobile_phone.setVisibility(View.VISIBLE);
                            tv_mobile_phone.setText(buffer.toString());
                        }
                    }
                });
    }

    private void showMenuDialog() {
        if (avatarMenuDialog == null) {
            View view = LayoutInflater.from(act).inflate(R.layout.popup_take_photo, null);
            // Set up as a bottom sheet: placed at the bottom, full width, wrap-content height and
            // no decor padding.
            avatarMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = avatarMenuDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            avatarMenuDialog.setContentView(view);

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_take_photo:
                            takePhoto();
                            break;
                        case R.id.tv_select_photo:
                            selectPhoto();
                            break;
                    }
                    // Every button, cancel included, closes the dialog after its own action.
                    avatarMenuDialog.cancel();
                }
            };
            TextView tvTakePhoto = (TextView) view.findViewById(R.id.tv_take_photo);
            TextView tvSelectPhoto = (TextView) view.findViewById(R.id.tv_select_photo);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvTakePhoto.setOnClickListener(listener);
            tvSelectPhoto.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);
        }

        if (!avatarMenuDialog.isShowing()) {
            avatarMenuDialog.show();
        }
    }

    private void selectPhoto() {
        // Opens a picker for any image type. The chosen image comes back as the intent data under
        // REQUEST_SELECT_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    private void takePhoto() {
        // Without external storage a toast is shown and no path is recorded, so the chain stops
        // here.
        if (!StorageUtil.externalStorageAvailable()) {
            Toast.makeText(act, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
            return;
        }
        // A timestamp name gives each capture a new file under IMAGE_PATH. The parent directory is
        // created if missing.
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        File file = new File(waitForUploadAvatarImagePath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would have a null path when the camera result
        // arrives, and new File(null) would throw.
        outState.putString("wait_for_upload_avatar_image_path", waitForUploadAvatarImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        waitForUploadAvatarImagePath = savedInstanceState.getString("wait_for_upload_avatar_image_path");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than OK, such as the user cancelling, is ignored, which ends the avatar
        // chain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // Builds the same URI that takePhoto handed to the camera, using the restored
                    // path.
                    File file = new File(waitForUploadAvatarImagePath);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    cropPhoto(uri);
                    break;
                case REQUEST_SELECT_IMAGE:
                    // The gallery returns the chosen image's URI as intent data. A null intent
                    // ends the chain.
                    if (intent != null) {
                        cropPhoto(intent.getData());
                    }
                    break;
                case REQUEST_CROP_PICTURE:
                    // The crop result intent is not read. The upload uses the file the cropper
                    // wrote at the saved path.
                    if (waitForUploadAvatarImagePath != null) {
                        uploadNewAvatar();
                    }
                    break;
            }
        }
    }

    private void cropPhoto(Uri uri) {
        if (uri == null) {
            return;
        }
        // The crop output gets its own new path, replacing the camera path. The camera file is
        // left on disk.
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        File file = new File(waitForUploadAvatarImagePath);
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final int size = 200;
        // Asks for a square 1:1 crop scaled to 200x200 pixels, with return-data set as well as an
        // output URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪后图片的大小
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);

        Uri uriGrantPermission;
        if (Build.VERSION.SDK_INT >= 24) {
            uriGrantPermission = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
        } else {
            uriGrantPermission = Uri.fromFile(file);
        }
        // On API 23 and above the output URI is always a FileProvider URI, with read access added
        // to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uriGrantPermission = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Every activity that can handle the crop intent gets read and write access to both URIs,
        // because the cropper reads the source and writes the output file.
        List<ResolveInfo> resInfoList = this.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission(packageName, uriGrantPermission,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriGrantPermission);
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    private void uploadNewAvatar() {
        // When there is no network nothing happens: no request is made and no message is shown.
        if (Utils.isNetworkConnected()) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("avatar", waitForUploadAvatarImagePath);
            // The user id is placed into %1$s. For example, id 42 gives API_HOST +
            // "/api/account/42/update_avatar/".
            String path = ConstantValues.API_HOST + "/api/account/%1$s/update_avatar/";
            HttpManager.postForm(String.format(path, GlobalParams.currentUser.getUserId()),
                    params, this, new HttpManager.OnResponse<NetworkBean.PostToEditAvatarRsp>() {

                        @Override
                        public void onStart() {
                            showLoadDialog();
                        }

                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public NetworkBean.PostToEditAvatarRsp analyseResult(String response) {
                            NetworkBean.PostToEditAvatarRsp rsp = JsonUtils.fromJson(response, NetworkBean.PostToEditAvatarRsp.class);
                            // The global user and the local database are updated here, before
                            // onSuccess, when status is 1. A SQLException is only printed, so the
                            // in-memory avatar still changes.
                            if (rsp.status == 1) {
                                GlobalParams.currentUser.setAvatar(rsp.avatar_url);
                                try {
                                    daoManager.updateUser(GlobalParams.currentUser);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }

                            return rsp;
                        }

                        @Override
                        public void onSuccess(NetworkBean.PostToEditAvatarRsp rsp) {
                            // A status other than 1 shows the failure toast and leaves the current
                            // image in place.
                            if (rsp.status == 1) {
                                String avatarUrl = rsp.avatar_url;
                                if (!avatarUrl.startsWith("http")) {
                                    avatarUrl = ConstantValues.API_HOST + avatarUrl;
                                }
                                LogUtils.d("dev avatarUrl:" + avatarUrl);
                                BitmapUtils.loadFullyBitmap(act, avatarUrl, imgAvatar, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                                showToast(R.string.toast_edit_info_success);
                            } else {
                                showToast(R.string.toast_edit_info_failed);
                            }
                        }
                    });
        }
    }

    private void fetchSignCodeString() {
        HttpManager.get("/api/attendance/qrcode/", this, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String json) {

                JsonObject jsonObj = new JsonParser().parse(json).getAsJsonObject();


                // Both keys must exist. A status of 1 returns the code string, and anything else
                // returns null, which onSuccess then ignores.
                if (jsonObj.has("status") && jsonObj.has("qrcode")) {
                    return jsonObj.get("status").getAsInt() == 1 ? jsonObj.get("qrcode").getAsString() : null;
                }

                return null;
            }

            @Override
            public void onSuccess(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // Draws a 400x400 QR bitmap and saves the raw string in preferences under
                // attendance_qrcode.
                Bitmap b = QRUtils.createQRImage(data, 400, 400);
                iv_oc_code.setImageBitmap(b);
                SharePrefUtils.saveString("attendance_qrcode", data);
            }

            // Failures are ignored on purpose, so whatever image or saved code was there stays.
            @Override
            public void onFailed(int code, String msg, String errorMsgBody) {
            }
        });
    }

    private void getZhajiFace() {
        HttpManager.get("/api/zhaji/faces/", this, new HttpManager.OnResponse<ZhaJiData>() {
            @Override
            public ZhaJiData analyseResult(String json) {
                ZhaJiData result = JsonUtils.fromJson(json, ZhaJiData.class);

                // For this endpoint a status of 0 means success. Any other status becomes null and
                // is skipped in onSuccess.
                if (result.getStatus() == 0) {
                    return result;
                }

                return null;
            }

            @Override
            public void onErrorMsgBody(String errorMsgBody) {
                super.onErrorMsgBody(errorMsgBody);

            }

            @Override
            public void onFailed(int code, String msg, String errorMsgBody) {
                super.onFailed(code, msg, errorMsgBody);

            }

            @Override
            public void onSuccess(ZhaJiData data) {
                // The label is set whenever a list exists, even an empty one. mFaceData changes
                // only for a non-empty list and otherwise keeps its earlier value.
                if(data != null && data.getData() != null) {
                    text_face.setText(getResources().getString(R.string.txt_entry_collection));
                    if(data.getData().size() > 0) {
                        mFaceData = data.getData().get(0);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventHandler(UserInfoChangeEvent event) {
        // Only events that ask for a refresh reload the face list.
        if (event.isNeedRefresh()) {
            getZhajiFace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick rows to this activity's views after the base
        // class has run onCreate.
        ButterKnife.bind(this);
    }

    private void getFace() {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/is_active_for_app";
        // Sends an empty parameter map. Both completion and failure close the loading dialog.
        HttpManager.get(url, new ArrayMap<String, String>(), this,
                new HttpManager.OnResponse<FaceCode>() {
                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String msg, String errorMsgBody) {
                        super.onFailed(code, msg, errorMsgBody);
                        cancelLoadDialog();
                    }

                    @Override
                    public FaceCode analyseResult(String json) {
                        return JsonUtils.fromJson(json, FaceCode.class);
                    }

                    @Override
                    public void onSuccess(final FaceCode code) {
                        if (code == null) {
                            return;
                        }
                        int c = code.getCode();
                        // Only code 1 shows the attendance row. Other values leave it in whatever
                        // state the layout set.
                        if (c == 1) {
                            rlAttendance.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void getFaceDetail() {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/get_detail";
        ArrayMap<String, String> params = new ArrayMap<>();
        // Asks for the detail of the current user's teacher-category photo.
        params.put("category", "teacher");
        params.put("user_id", String.valueOf(GlobalParams.currentUser.getUserId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<FaceDetails>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String errorMsgBody) {
                super.onFailed(code, msg, errorMsgBody);
                cancelLoadDialog();
            }

            @Override
            public FaceDetails analyseResult(String json) {
                return JsonUtils.fromJson(json, FaceDetails.class);
            }

            @Override
            public void onSuccess(FaceDetails data) {
                if (data == null) {
                    return;
                }
                // The result is stored before any checks, so the attendance row click works even
                // when sync_status is missing.
                faceDetails = data;
                if(data.getSync_status() != null) {
                    // Codes 1 and 0 load the image. Code -1 loads it too and also shows textMsg.
                    // For example, code 1 loads the image and hides textMsg, while code 5 only
                    // hides textMsg and keeps the old image.
                    if (data.getSync_status().getCode() == 1 || data.getSync_status().getCode() == 0) {
                        if (!TextUtils.isEmpty(data.getImg_url())) {
                            BitmapUtils.loadFullyBitmap(act, data.getImg_url(), imgAttendanceAvatar, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                        } else {
                            imgAttendanceAvatar.setImageResource(R.drawable.icon_avatar_default);
                        }
                    }
                    if (data.getSync_status().getCode() == -1) {
                        textMsg.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(data.getImg_url())) {
                            BitmapUtils.loadFullyBitmap(act, data.getImg_url(), imgAttendanceAvatar, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                        } else {
                            imgAttendanceAvatar.setImageResource(R.drawable.icon_avatar_default);
                        }
                    } else {
                        textMsg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFaceImage(FaceUploadProgressEvent event) {
        getFaceDetail();
    }
}
