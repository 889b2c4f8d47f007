/*
 * Shows the signed-in user's profile and app settings. It fills the profile rows from
 * GlobalParams.currentUser and refreshes the phone binding status on every resume. After binding
 * it fetches the attendance QR code once, and it keeps the notification switch in shared
 * preferences and the push helper in step. Changing the avatar runs across several calls: menu
 * dialog, pick or capture, crop, then a form upload. That upload updates the global user and the
 * local database. waitForUploadAvatarImagePath is the state shared between those steps. Row taps
 * open the edit screens with the current value, and a UserInfoChangeEvent reloads the face data.
 */
package com.draralia.teacher.china.module.profile;

import android.Manifest;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.draralia.teacher.china.module.home.DeleteAccountActivity;
import com.draralia.teacher.china.module.home.MainWebActivity;
import com.draralia.teacher.china.module.profile.event.FaceUploadProgressEvent;
import com.draralia.teacher.china.module.record.EntryFaceActivity;
import com.draralia.teacher.china.util.AppUtils;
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

public class SettingActivity extends BaseActivity {

    /**
     * Preference key for the notification switch; a missing value reads as enabled because
     * bindFinish passes true as the default.
     */
    public static final String ENABLE_NOTIFICATION = "enableNotification";
    /**
     * Both permissions must be held on API 23 and up before the avatar menu is offered.
     */
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Request codes for the avatar flow; onActivityResult routes on them, and each step starts the
     * next one.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_SELECT_IMAGE = 2;
    public static final int REQUEST_CROP_PICTURE = 3;
    CustomerTextView aboutAppName;
    CustomerTextView aboutAppVersion;
    ImageView imgAvatar;
    ImageView imgAttendanceAvatar;
    TextView textUsername;
    TextView textEmail;
    TextView textFirstName;
    TextView textLastName;
    TextView textMsg;
    RelativeLayout rlAttendance;
    RelativeLayout rl_face;
    RelativeLayout rlModifyPassword;
    CustomerTextView textModifyPassword;
    RelativeLayout rlNickname;
    CustomerTextView textNickname;
    CheckBox checkNotification;
    ImageView iv_oc_code;
    CustomerTextView tv_mobile_phone;
    RelativeLayout rl_binding_phone;
    TextView btn_bind;
    CustomerTextView text_face;

    /**
     * Built lazily on first use and then reused, so the listeners set up at creation stay
     * attached.
     */
    private Dialog avatarMenuDialog;
    /**
     * Holds the file path for the current avatar step. takePhoto sets it for the camera output,
     * and cropPhoto sets it again for the crop output. So when the crop result arrives it names
     * the cropped file that uploadNewAvatar sends.
     */
    private String waitForUploadAvatarImagePath;
    /**
     * Set only by getFaceDetail; while it is null, tapping the attendance row does nothing.
     */
    private FaceDetails faceDetails;
    /**
     * Created once and reused, so repeated unchecks show the same dialog instead of new ones.
     */
    private AlertDialog disableNotificationDialog;

    /**
     * Fills the static header texts and shows the password and phone rows. It restores the
     * notification switch and starts the QR code request.
     */
    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageProfile();
        aboutAppName.setText(
                String.format(getResources().getString(R.string.string_about), AppUtils.getAppName(act)));
        aboutAppVersion.setText(String.format(getResources().getString(R.string.string_version), AppUtils.getVersionName(act)));
        rlModifyPassword.setVisibility(View.VISIBLE);
        rl_binding_phone.setVisibility(View.VISIBLE);

        // The stored state is applied before the listener is attached, so this setChecked does not
        // save anything or call the push helper.
        checkNotification.setChecked(SharePrefUtils.getBoolean(ENABLE_NOTIFICATION, true));
        checkNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on takes effect at once, but turning off only asks for confirmation; the
                // preference stays true until the user confirms in the dialog.
                if (isChecked) {
                    SharePrefUtils.saveBoolean(ENABLE_NOTIFICATION, true);
                    JPushHelper.getInstance(act).enableNotification(true);
                } else {
                    showCloseNotificationDialog();
                }
            }
        });
        // Runs once per bindFinish, unlike checkBindStatus, which repeats on every onResume.
        fetchSignCodeString();
    }

    /**
     * The dialog is not cancelable, so the user must choose. Otherwise the box could stay
     * unchecked while the stored preference is still true. The button labelled cancel re-checks
     * the box, which fires the listener with true and re-saves the enabled state. The button
     * labelled ok records the opt-out, stores false and disables push notifications.
     */
    private void showCloseNotificationDialog() {
        if (disableNotificationDialog == null) {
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
        // Guards against showing the same dialog twice when the box is toggled quickly.
        if (!disableNotificationDialog.isShowing())
            disableNotificationDialog.show();
    }

    /**
     * Refreshes on every return to this screen, so edits made in the child screens show up without
     * extra wiring.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkBindStatus();
        setData();
    }

    private void setData() {
        UserBean currentUser = GlobalParams.currentUser;
        String avatarUrl = currentUser.getAvatar();
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (!avatarUrl.startsWith("http")) {
                avatarUrl = ConstantValues.API_HOST + avatarUrl;
            }
            BitmapUtils.loadFullyBitmap(act, avatarUrl, imgAvatar, R.drawable.icon_avatar_default,
                    R.drawable.icon_avatar_default);
        } else {
            imgAvatar.setImageResource(R.drawable.icon_avatar_default);
        }
        textUsername.setText(currentUser.getUserName());
        textEmail.setText(currentUser.getEmail());
        textLastName.setText(currentUser.getLastName());
        textFirstName.setText(currentUser.getFirstName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * One handler for every row; the bundle is filled only by the branch that uses it.
     */
    void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_avatar:
                //头像
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms_media, act)) {
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1024 + 64);
                        break;
                    }
                }
                // A user whose title is exactly "Principal" gets no avatar menu, although the
                // permission check above has already run.
                if ("Principal".equals(GlobalParams.currentUser.getUserTitle())) {
                    //校长不修改个人头像
                } else {
                    showMenuDialog();
                }
                break;
            case R.id.rl_last_name:
                //姓氏
                bundle.putInt("changeUserInfoType", 256);
                bundle.putString("changeInfo", textLastName.getText().toString());
                openActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.rl_first_name:
                //名称
                bundle.putInt("changeUserInfoType", 258);
                bundle.putString("changeInfo", textFirstName.getText().toString());
                openActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.rl_nickname:
                //昵称
                bundle.putInt("changeUserInfoType", 257);
                bundle.putString("changeInfo", textNickname.getText().toString());
                openActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.rl_email:
                //邮箱
                bundle.putInt("changeUserInfoType", 255);
                bundle.putString("changeInfo", textEmail.getText().toString());
                openActivity(ChangeUserInfoActivity.class, bundle);
                break;
            case R.id.rl_modify_password:
                //修改密码
                openActivity(ChangePasswordActivity.class, bundle);
                break;
            case R.id.rl_account_kill:
                //注销账号
                openActivity(DeleteAccountActivity.class);
                break;
            case R.id.rl_txt_privacy_policy:
                //跳转html
                bundle.putString("url", "file:///android_asset/www/xieyi.html");
                openActivity(MainWebActivity.class, bundle);
                break;
            case R.id.rl_txt_use_agreement:
                //跳转html
                bundle.putString("url", "file:///android_asset/www/yonghu.html");
                openActivity(MainWebActivity.class, bundle);
                break;
            // mFaceData is filled only by getZhajiFace, so the image and date extras are added
            // only after that request has returned data.
            case R.id.rl_face:
                Intent intent = new Intent(this, EntryFaceActivity.class);
                intent.putExtra("teacher_face", true);
                if (mFaceData != null) {
                    intent.putExtra("teacher_face_img", mFaceData.getFace_url());
                    intent.putExtra("teacher_face_date", mFaceData.getCreate_date());
                }
                startActivity(intent);
                break;
            case R.id.rl_attendance:
                // Nothing opens until getFaceDetail has stored a result.
                if (faceDetails == null) {
                    return;
                }
                //上传人脸
                if (faceDetails.getSync_status() != null) {
                    bundle.putInt("code", faceDetails.getSync_status().getCode());
                }
                if (!TextUtils.isEmpty(faceDetails.getImg_url())) {
                    bundle.putString("image_url", faceDetails.getImg_url());
                }
                // An id of 0 is treated as having no record, and the key is left out of the
                // bundle.
                if (faceDetails.getId() != 0)
                    bundle.putInt("id", faceDetails.getId());
                openActivity(CommitFaceActivity.class, bundle);
                break;
            case R.id.rl_binding_phone:
                Intent intent2 = new Intent(act, AccountSecurityActivity.class);
                intent2.putExtra("bind_profile", true);
                // Passes the number from the last binding check, or "" if no check has finished
                // yet.
                intent2.putExtra("phoneNumber", phoneNumber);
                startActivity(intent2);
                break;

        }
    }

    /**
     * Written by checkBindStatus from the phone_number field and read when the phone row is
     * tapped.
     */
    private String phoneNumber = "";

    //判断当前用户是否绑定手机号
    private void checkBindStatus() {
        final StringBuffer buffer = new StringBuffer();
        HttpManager.get("/api/shortmessage/get_binding_status/"
                , null,
                this,
                new HttpManager.OnResponse<Integer>() {
                    @Override
                    public Integer analyseResult(String rspJson) {
                        JsonObject jsonObject = new JsonParser().parse(rspJson).getAsJsonObject();
                        if (jsonObject.has("area_code")) {
                            String areaCode = jsonObject.get("area_code").getAsString();
                            buffer.append("+").append(areaCode.substring(2)).append(" ");
                        }
                        if (jsonObject.has("phone_number")) {
                            String phoneNumberTemp = jsonObject.get("phone_number").getAsString();
                            phoneNumber = jsonObject.get("phone_number").getAsString();
                            buffer.append(phoneNumberTemp);
                        }
                        JsonObject rspJsonObj = new JsonParser().parse(rspJson).getAsJsonObject();
                        return rspJsonObj.get("status_code").getAsInt();
                    }

                    @Override
                    public void onSuccess(Integer status) {
                        // Status 0 shows the bind button, and any other status hides it; in both
                        // cases the phone row shows the built string.
                        if (status == 0) {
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

    /**
     * Builds a bottom-anchored, full-width dialog with the select, take and cancel options. Each
     * option first runs its action, if it has one, and then closes the dialog.
     */
    private void showMenuDialog() {
        if (avatarMenuDialog == null) {
            View dialogView = LayoutInflater.from(act).inflate(R.layout.popup_take_photo, null);
            avatarMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = avatarMenuDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle); //添加动画
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            avatarMenuDialog.setContentView(dialogView);
            View.OnClickListener oc = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_select_photo:
                            selectPhoto();
                            break;
                        case R.id.tv_take_photo:
                            takePhoto();
                            break;
                        case R.id.tv_cancel:
                            break;
                    }
                    avatarMenuDialog.cancel();
                }
            };
            TextView tv_take_photo = (TextView) dialogView.findViewById(R.id.tv_take_photo);
            TextView tv_select_photo = (TextView) dialogView.findViewById(R.id.tv_select_photo);
            TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

            tv_take_photo.setOnClickListener(oc);
            tv_select_photo.setOnClickListener(oc);
            tv_cancel.setOnClickListener(oc);
        }

        if (!avatarMenuDialog.isShowing()) {
            avatarMenuDialog.show();
        }
    }

    /**
     * The picked image's content Uri comes back in onActivityResult and goes straight to
     * cropPhoto.
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    private void takePhoto() {
        if (!StorageUtil.externalStorageAvailable()) {
            Toast.makeText(act, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
            return;
        }
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH
                + System.currentTimeMillis() + ".jpg";
        File file = new File(waitForUploadAvatarImagePath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled step leaves the stored path and the
     * avatar unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IMAGE:
                    if (data != null) {
                        cropPhoto(data.getData());
                    }
                    break;
                case REQUEST_TAKE_PHOTO:
                    // The camera was given an output Uri, so no data comes back. The Uri is
                    // rebuilt from the stored path, in the same way takePhoto built it.
                    File file = new File(waitForUploadAvatarImagePath);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    cropPhoto(uri);
                    break;
                case REQUEST_CROP_PICTURE:
                    // Uploads the file that cropPhoto stored as the crop output.
                    if (waitForUploadAvatarImagePath != null) {
                        uploadNewAvatar();
                    }
                    break;
            }

        }
    }


    /**
     * Asks a crop activity for a 1:1 crop at 200 x 200, written to a new timestamped file, so the
     * source photo is not overwritten. Returns early on a null Uri.
     */
    private void cropPhoto(Uri sourceImagePath) {
        if (sourceImagePath == null) {
            return;
        }
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH
                + System.currentTimeMillis() + ".jpg";
        File file = new File(waitForUploadAvatarImagePath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceImagePath, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", true);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // From API 23 the output Uri is the FileProvider one whatever the branch above chose, and
        // read access is added to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Each app that can handle the crop intent gets read and write access to both Uris. It
        // must read the source and write the output, and content Uris are otherwise closed to
        // other apps.
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, sourceImagePath, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    /**
     * Returns without a message when offline. Otherwise it posts the cropped file as the "avatar"
     * form field. For example, user id 42 gives API_HOST + "/api/account/42/update_avatar/". The
     * load dialog shows from onStart until onCompleted.
     */
    private void uploadNewAvatar() {
        if (!Utils.isNetworkConnected()) {
            return;
        }
        ArrayMap<String, String> filesArray = new ArrayMap<>();
        filesArray.put("avatar", waitForUploadAvatarImagePath);
        String url = String.format(ConstantValues.API_HOST + "/api/account/%1$s/update_avatar/",
                GlobalParams.currentUser.getUserId());
        HttpManager.postForm(url, filesArray, this,
                new HttpManager.OnResponse<NetworkBean.PostToEditAvatarRsp>() {
                    @Override
                    public void onStart() {
                        showLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        cancelLoadDialog();
                    }

                    @Override
                    public NetworkBean.PostToEditAvatarRsp analyseResult(String responseString) {
                        NetworkBean.PostToEditAvatarRsp rsp = JsonUtils.fromJson(responseString, NetworkBean.PostToEditAvatarRsp.class);
                        // On status 1 the new URL is stored in the global user and the local
                        // database before onSuccess runs. A database failure is only printed, so
                        // the in-memory avatar still changes.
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
                        // The returned URL gets the same relative-path prefix rule as setData
                        // before it is loaded into the avatar view.
                        if (rsp.status == 1) {
                            String avatarUrl = rsp.avatar_url;
                            if (!avatarUrl.startsWith("http")) {
                                avatarUrl = ConstantValues.API_HOST + avatarUrl;
                            }
                            LogUtils.d("zkf avatarUrl:" + avatarUrl);
                            BitmapUtils.loadFullyBitmap(act, avatarUrl, imgAvatar, R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
                            showToast(R.string.toast_edit_info_success);
                        } else {
                            showToast(R.string.toast_edit_info_failed);
                        }
                    }
                });
    }

    /**
     * analyseResult returns the qrcode string only when both keys are present and status is 1, and
     * otherwise returns null. onSuccess ignores null or empty values, and the empty failure
     * callback leaves the current image as it is. A valid code is drawn as a 400 x 400 bitmap and
     * cached under "attendance_qrcode".
     */
    private void fetchSignCodeString() {
        HttpManager.get("/api/attendance/qrcode/",
                this,
                new HttpManager.OnResponse<String>() {
                    @Override
                    public String analyseResult(String rspJson) {
                        JsonObject jsonObject = new JsonParser().parse(rspJson).getAsJsonObject();
                        if (jsonObject.has("status") && jsonObject.has("qrcode")) {
                            int status = jsonObject.get("status").getAsInt();
                            if (status == 1) {
                                return jsonObject.get("qrcode").getAsString();
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onFailed(int statusCode, String errCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String code) {
                        if (TextUtils.isEmpty(code)) return;
                        final Bitmap bitmap = QRUtils.createQRImage(code, 400, 400);
                        iv_oc_code.setImageBitmap(bitmap);
                        SharePrefUtils.saveString("attendance_qrcode", code);
                    }
                });
    }

    /**
     * First face entry from the last getZhajiFace response, passed along when the face row is
     * tapped.
     */
    private ZhaJiData.DataBean mFaceData;

    /**
     * A response is used only when its status is 0; anything else becomes null, which onSuccess
     * skips. The label is updated whenever data is present, even if the list is empty. mFaceData
     * is replaced only when the list has at least one entry, so an earlier value survives an empty
     * list.
     */
    private void getZhajiFace() {
        HttpManager.get("/api/zhaji/faces/",
                this,
                new HttpManager.OnResponse<ZhaJiData>() {
                    @Override
                    public ZhaJiData analyseResult(String rspJson) {
                        ZhaJiData zhaJiData = JsonUtils.fromJson(rspJson, ZhaJiData.class);
                        if (zhaJiData.getStatus() == 0) {
                            return zhaJiData;
                        }
                        return null;
                    }

                    @Override
                    public void onErrorMsgBody(String errMsg) {
                        super.onErrorMsgBody(errMsg);
                    }

                    @Override
                    public void onFailed(int statusCode, String errCode, String errMsg) {
                        super.onFailed(statusCode, errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(ZhaJiData rsp) {
                        if (rsp != null && rsp.getData() != null) {
                            text_face.setText(getResources().getString(R.string.txt_entry_collection));
                            if (rsp.getData().size() > 0) {
                                mFaceData = rsp.getData().get(0);
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFaceImage(FaceUploadProgressEvent event) {
    }

    /**
     * Runs on the main thread as declared, and reloads the face data only when the event asks for
     * a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEventHandler(UserInfoChangeEvent event) {
        if (event.isNeedRefresh()) {
            getZhajiFace();
        }
    }

    /**
     * Binds ButterKnife to this activity after the base class has finished its own creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sends no parameters. The attendance row is shown only when the response code is 1, and any
     * other code leaves its visibility as it is. The load dialog is dismissed on completion and on
     * failure.
     */
    private void getFace() {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/is_active_for_app";
        ArrayMap<String, String> params = new ArrayMap<>();
        HttpManager.get(url, params, this, new HttpManager.OnResponse<FaceCode>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String errCode, String errMsg) {
                super.onFailed(statusCode, errCode, errMsg);
                cancelLoadDialog();
            }

            @Override
            public FaceCode analyseResult(String responseString) {
                return JsonUtils.fromJson(responseString, FaceCode.class);
            }

            @Override
            public void onSuccess(FaceCode rsp) {
                if (rsp == null) return;
                if (rsp.getCode() == 1) {
                    rlAttendance.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Requests the teacher benchmark photo for the current user id. The result is stored in
     * faceDetails for the attendance row tap. With a null sync status, nothing else changes.
     */
    private void getFaceDetail() {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/get_detail";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("category", "teacher");
        params.put("user_id", String.valueOf(GlobalParams.currentUser.getUserId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<FaceDetails>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int statusCode, String errCode, String errMsg) {
                super.onFailed(statusCode, errCode, errMsg);
                cancelLoadDialog();
            }

            @Override
            public FaceDetails analyseResult(String responseString) {
                return JsonUtils.fromJson(responseString, FaceDetails.class);
            }

            @Override
            public void onSuccess(FaceDetails rsp) {
                if (rsp == null) return;

                faceDetails = rsp;
                if (rsp.getSync_status() != null) {
                    // Sync codes 1 and 0 load the stored image, or the default drawable when the
                    // URL is empty. Code -1 does the same and also shows the message. Any other
                    // code only hides the message.
                    if (rsp.getSync_status().getCode() == 1 || rsp.getSync_status().getCode() == 0) {
                        if (!TextUtils.isEmpty(rsp.getImg_url())) {
                            BitmapUtils.loadFullyBitmap(act,
                                    rsp.getImg_url(),
                                    imgAttendanceAvatar,
                                    R.drawable.icon_avatar_default,
                                    R.drawable.icon_avatar_default);
                        } else {
                            imgAttendanceAvatar.setImageResource(R.drawable.icon_avatar_default);
                        }

                    }
                    if (rsp.getSync_status().getCode() == -1) {
                        textMsg.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(rsp.getImg_url())) {
                            BitmapUtils.loadFullyBitmap(act,
                                    rsp.getImg_url(),
                                    imgAttendanceAvatar,
                                    R.drawable.icon_avatar_default,
                                    R.drawable.icon_avatar_default);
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

}
