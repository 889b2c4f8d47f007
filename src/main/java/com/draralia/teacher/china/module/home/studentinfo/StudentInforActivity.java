/*
 * Shows one student's details and lets the teacher change the student's avatar or open face entry.
 * The launching Intent supplies the id, name, face data and avatar URL, which fill the views at
 * once; a server fetch then fills the remaining fields and the guardian list. On the avatar path,
 * tapping the change-avatar row opens a bottom menu to take or pick a photo, and either result
 * goes through the system crop activity. The crop writes into a fresh file whose path is held in
 * waitForUploadAvatarImagePath, and a successful crop uploads that file, stores the returned URL
 * in the local database and reloads the avatar. The pending path is saved in instance state so it
 * survives the activity being recreated while the camera is open.
 */
package com.draralia.teacher.china.module.home.studentinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.http.NetworkBean.PostToEditAvatarRsp;
import com.draralia.teacher.china.model.FaceActivityRefresh;
import com.draralia.teacher.china.model.StudentInfo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.adapter.ContactPersonListAdapter;
import com.draralia.teacher.china.module.record.EntryFaceActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class StudentInforActivity extends BaseActivity {

    @BindView(R.id.tv_student_bir)
    TextView tv_student_bir;
    @BindView(R.id.tv_student_medical)
    TextView tv_student_medical;
    @BindView(R.id.tv_student_special)
    TextView tv_student_special;
    @BindView(R.id.tv_student_alle)
    TextView tv_student_alle;
    @BindView(R.id.tv_student_emer)
    TextView tv_student_emer;
    @BindView(R.id.tv_student_number)
    TextView tv_student_number;

    @BindView(R.id.rl_avatar)
    RelativeLayout rl_avatar;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_change_url)
    CustomerTextView tv_change_url;
    @BindView(R.id.ll_face)
    LinearLayout ll_face;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_face_collecte)
    TextView tv_face_collecte;

    /**
     * Starts as the Intent extra and is replaced by the server value on each successful fetch;
     * when non-empty, the face label switches to the collected text, and the value is forwarded to
     * EntryFaceActivity.
     */
    private String faceImg;
    /**
     * Like faceToken below, read only from the launching Intent and passed through unchanged to
     * EntryFaceActivity.
     */
    private String faceUpdate;
    private String faceToken;
    private String studentName;
    /**
     * Used only for the first avatar load; after an upload the new URL goes straight to the image
     * view and the database, not into this field.
     */
    private String mAvatar_url;

    // 修改头像的请求码
    public static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * These codes route results in onActivityResult: a taken or selected image goes to cropping,
     * and a finished crop goes to upload.
     */
    public static final int REQUEST_SELECT_IMAGE = 2;
    public static final int REQUEST_CROP_PICTURE = 3;
    /**
     * Built on first use and reused for later taps.
     */
    private Dialog avatarMenuDialog;
    /**
     * Both must be granted on API 23 and above before the photo menu is shown.
     */
    private String[] perms_media = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Set by takePhoto to the camera's output file, then overwritten by cropPhoto with the crop's
     * output file, so by the time the crop result arrives it names the cropped image, not the
     * original photo.
     */
    private String waitForUploadAvatarImagePath;
    /**
     * Defaults to -1 when the extra is missing; it is used as is in both the fetch query and the
     * upload URL.
     */
    private long studentId;

    @BindView(R.id.rv_contact_person)
    RecyclerView rv_contact_person;
    /**
     * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
     * called; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<StudentInfo.GuardiansBean> list = new ArrayList<>();
    private ContactPersonListAdapter contactPersonListAdapter;

    /**
     * initRecycle must run before getStudentInfo, because the fetch callback calls
     * notifyDataSetChanged on the adapter that initRecycle creates.
     */
    @Override
    protected void bindFinish() {
        Intent intent = getIntent();
        studentId = intent.getLongExtra("student_select_id", -1);
        studentName = intent.getStringExtra("student_select_name");
        faceImg = intent.getStringExtra("face_recognition_image");
        faceUpdate = intent.getStringExtra("face_image_upload_date");
        faceToken = intent.getStringExtra("facepp_faceset_token");
        if (!TextUtils.isEmpty(studentName)) {
            tv_student_name.setText(studentName);
        }

        mAvatar_url = intent.getStringExtra("avatar");
        // The face row appears only when the current user's face recognition flag is exactly 1;
        // any other value hides it.
        if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
            // With no face image, the label keeps whatever text and colour the layout gives it.
            if (!TextUtils.isEmpty(faceImg)) {
                tv_face_collecte.setTextColor(getResources().getColor(R.color.grey1));
                tv_face_collecte.setText(getResources().getString(R.string.txt_entry_collection));
            }
            ll_face.setVisibility(View.VISIBLE);
        } else {
            ll_face.setVisibility(View.GONE);
        }
        BitmapUtils.loadAvatar(act, mAvatar_url, iv_avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        initRecycle();
        getStudentInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        rv_contact_person.setLayoutManager(layoutManager);
        contactPersonListAdapter = new ContactPersonListAdapter(R.layout.item_student_contact, list, act);
        rv_contact_person.setAdapter(contactPersonListAdapter);
        rv_contact_person.addItemDecoration(new DividerItemDecoration(act, 1, 1));
    }

    /**
     * Fetches the student record with a GET request carrying studentid as a query parameter,
     * parses the JSON into StudentInfo in analyseResult, and fills the views in onSuccess. It is
     * called once at start and again on each refresh event.
     */
    private void getStudentInfo() {
        HttpManager.get(ConstantValues.API_HOST + "/api/infanttracking/child" +
                "/retrieve/?studentid=" + studentId, this, new HttpManager.OnResponse<StudentInfo>() {
            @Override
            public StudentInfo analyseResult(String o) {
                return JsonUtils.fromJson(o, StudentInfo.class);
            }

            @Override
            public void onSuccess(StudentInfo studentInfo) {
                tv_student_bir.setText(String.valueOf(studentInfo.getDate_of_birth()));
                tv_student_medical.setText(studentInfo.getMedical_record());
                tv_student_special.setText(studentInfo.getSpecial_needs());
                tv_student_number.setText(studentInfo.getEmergency_contact_no());
                tv_student_alle.setText(studentInfo.getFood_allergies());
                tv_student_emer.setText(studentInfo.getEmergency_contact());
                // The change-avatar hint is only ever made visible here, never hidden again.
                if (studentInfo.getAllow_update() == 1) {
                    tv_change_url.setVisibility(View.VISIBLE);
                }
                // Replacing the Intent value here means a later tap on the face row forwards the
                // server's image rather than the one this screen was opened with.
                faceImg = studentInfo.getFace_recognition_image();
                if (!TextUtils.isEmpty(faceImg)) {
                    tv_face_collecte.setTextColor(getResources().getColor(R.color.grey1));
                    tv_face_collecte.setText(getResources().getString(R.string.txt_entry_collection));
                }
                // Guardians are replaced only when the response holds at least one; a null or
                // empty list leaves the entries already shown.
                if (studentInfo.getGuardians() != null && studentInfo.getGuardians().size() > 0) {
                    list.clear();
                    list.addAll(studentInfo.getGuardians());
                    contactPersonListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles both views that the binding class routes here.
     */
    @OnClick({R.id.rl_change_avatar, R.id.ll_face})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_change_avatar:
                // Below API 23, permissions are granted at install time, so the menu opens
                // directly. Otherwise both permissions are requested with code 1088, and this call
                // does not open the menu.
                if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES
                        .M) || PermissionUtils.hasPermission(perms_media, act)) {
                    showMenuDialog();
                } else {
                    PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                }
                break;
            case R.id.ll_face:
                Intent intent = new Intent(act, EntryFaceActivity.class);
                intent.putExtra("select_student_name", studentName);
                intent.putExtra("student_select_id", studentId);
                intent.putExtra("face_image_upload_date", faceUpdate);
                intent.putExtra("face_recognition_image", faceImg);
                intent.putExtra("facepp_faceset_token", faceToken);
                startActivity(intent);

                break;
        }
    }

    /**
     * Every menu button, cancel included, closes the dialog after running its action.
     */
    private void showMenuDialog() {
        if (avatarMenuDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(act);
            View menuDialogView = inflater.inflate(R.layout.popup_take_photo, null);
            avatarMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window dialogWindow = avatarMenuDialog.getWindow();
            // Bottom gravity, zero padding and MATCH_PARENT width make the dialog a full-width
            // sheet along the bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialogStyle); // 添加动画
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = MATCH_PARENT;
            lp.height = WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            avatarMenuDialog.setContentView(menuDialogView);

            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_take_photo:
                            takePhoto();
                            break;
                        case R.id.tv_select_photo:
                            selectPhoto();
                            break;
                        default:
                            break;
                    }
                    // The camera or picker is started before the dialog is cancelled.
                    avatarMenuDialog.cancel();
                }
            };

            TextView tv_take_photo = (TextView) menuDialogView.findViewById(R.id.tv_take_photo);
            TextView tv_select_photo = (TextView) menuDialogView.findViewById(R.id.tv_select_photo);
            TextView tv_cancel = (TextView) menuDialogView.findViewById(R.id.tv_cancel);
            tv_take_photo.setOnClickListener(clickListener);
            tv_select_photo.setOnClickListener(clickListener);
            tv_cancel.setOnClickListener(clickListener);
        }
        // Stops a repeated tap from showing the same dialog twice.
        if (!avatarMenuDialog.isShowing()) {
            avatarMenuDialog.show();
        }
    }

    /**
     * 选择照片
     */
    private void selectPhoto() {
        // The picker returns the chosen image's Uri in the result Intent's data, which
        // onActivityResult passes on to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_IMAGE);
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        // 执行拍照前，应该先判断SD卡是否存在
        if (!StorageUtil.externalStorageAvailable()) {
            // Without external storage there is nowhere to write the photo file, so the capture is
            // not started.
            Toast.makeText(act, R.string.no_sd_card, Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is the current time in milliseconds, so a time of 1700000000000 gives
        // 1700000000000.jpg under IMAGE_PATH.
        String newFileName = System.currentTimeMillis() + ".jpg";
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + newFileName;
        File imageFile = new File(waitForUploadAvatarImagePath);
        File parentFile = imageFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        // With EXTRA_OUTPUT, the camera writes the full image to this file instead of returning it
        // in the result, which is why onActivityResult rebuilds the Uri from the saved path.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera is in front; without this, the path would
        // be null when the result comes back.
        outState.putString("wait_for_upload_avatar_image_path", waitForUploadAvatarImagePath);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        waitForUploadAvatarImagePath = savedInstanceState.getString("wait_for_upload_avatar_image_path");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果码为成功时处理
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // Depends on the path set by takePhoto, or restored from instance state, still
                    // naming the captured file.
                    File imageFile = new File(waitForUploadAvatarImagePath);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", imageFile);
                    } else {
                        imageUri = Uri.fromFile(imageFile);
                    }
                    cropPhoto(imageUri);
                    break;
                case REQUEST_SELECT_IMAGE:
                    // A result without data skips cropping.
                    if (data != null) {
                        Uri uri = data.getData();
                        cropPhoto(uri);
                    }
                    break;
                case REQUEST_CROP_PICTURE:
                    // The crop writes into the file named by this path, and cropPhoto set the path
                    // just before starting the crop.
                    if (waitForUploadAvatarImagePath != null) {
                        uploadNewAvatar();
                    }
                    break;
            }
        }
    }

    /**
     * A null source Uri returns without starting a crop and leaves the path untouched. Otherwise a
     * fresh output file is created and its path replaces the pending one, so the later upload uses
     * the cropped image.
     */
    private void cropPhoto(Uri sourceImageUri) {
        if (sourceImageUri == null)
            return;
        // 裁剪图片意图
        String newFileName = System.currentTimeMillis() + ".jpg";
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + newFileName;
        File imageFile = new File(waitForUploadAvatarImagePath);
        File parentFile = imageFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceImageUri, "image/*");
        // These extras ask for a 1:1 crop scaled to 200×200. return-data false keeps the bitmap
        // out of the result Intent, so the crop writes only to the EXTRA_OUTPUT file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        Uri cropFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropFileUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", imageFile);
        } else {
            cropFileUri = Uri.fromFile(imageFile);
        }
        // On API 23 and above, the output Uri is always the FileProvider one (the formatted
        // authority is the same string as above), and the read-grant flag is added to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cropFileUri = FileProvider.getUriForFile(this, String.format("%s.avatar.provider", "com.draralia.teacher.china"),
                    imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The crop app has to read the source Uri and write the output Uri, which it cannot do
        // with content Uris unless granted. Read and write access is therefore granted on both to
        // every activity that matches the intent.
        List<ResolveInfo> resInfoList = getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, sourceImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                    .FLAG_GRANT_WRITE_URI_PERMISSION);
            grantUriPermission(packageName, cropFileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
                    .FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropFileUri);
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    /**
     * The upload runs only when the network is connected; otherwise nothing is sent and no message
     * is shown. The cropped file path is posted as the "avatar" form field, and %1$s takes the
     * student id, so an id of 42 gives /api/teacher/42/update_student_avatar/. onStart and
     * onCompleted show and hide the loading dialog.
     */
    private void uploadNewAvatar() {
        // 网络可用时才上传头像
        if (Utils.isNetworkConnected()) {
            ArrayMap<String, String> files = new ArrayMap<>();
            files.put("avatar", waitForUploadAvatarImagePath);

            HttpManager.postImageForm(String.format(ConstantValues.API_HOST + "/api/teacher/%1$s/update_student_avatar/",
                    studentId), files, StudentInforActivity.this, new HttpManager.OnResponse<NetworkBean
                    .PostToEditAvatarRsp>() {
                @Override
                public void onStart() {
                    showLoadDialog();
                }

                @Override
                public void onCompleted() {
                    cancelLoadDialog();
                }

                @Override
                public PostToEditAvatarRsp analyseResult(String o) {
                    PostToEditAvatarRsp result = JsonUtils.fromJson(o, PostToEditAvatarRsp.class);
                    int status = result.status;
                    return result;
                }

                @Override
                public void onSuccess(PostToEditAvatarRsp returnData) {
                    // A status of 1 counts as success; any other value shows the failure toast.
                    if (returnData.status == 1) {
                        String newUrl = returnData.avatar_url;
                        // A relative URL gets API_HOST prefixed, so "/media/a.jpg" becomes
                        // API_HOST + "/media/a.jpg"; a URL already starting with http is kept as
                        // is.
                        if (!newUrl.startsWith("http")) {
                            newUrl = ConstantValues.API_HOST + newUrl;
                        }
                        try {
                            // A database failure is only logged; the new avatar is still loaded
                            // and the success toast still shown.
                            daoManager.updateStudentAvatarById(studentId, newUrl);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        BitmapUtils.loadFullyBitmap(act, newUrl, iv_avatar, R.drawable.icon_avatar, R.drawable
                                .icon_avatar);
                        showToast(R.string.toast_edit_info_success);
                    } else {
                        showToast(R.string.toast_edit_info_failed);
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread and fetches the record again only when the event asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfor(FaceActivityRefresh refresh) {
        if (refresh.isNeedRefresh()) {
            getStudentInfo();
        }
    }
}
