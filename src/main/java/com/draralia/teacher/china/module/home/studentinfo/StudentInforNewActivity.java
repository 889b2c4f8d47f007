/*
 * Shows one student's profile to a teacher. The name, avatar and face-collection state arrive as
 * Intent extras in bindFinish, and getStudentInfo then fetches the full record over HTTP to fill
 * the detail fields and the guardian list. Tapping the face row opens EntryFaceActivity, and a
 * FaceActivityRefresh event reloads the record. Changing the avatar runs a permission check, a
 * bottom menu dialog, a camera capture or gallery pick, a crop activity and an image upload. The
 * field waitForUploadAvatarImagePath carries the target file path between these activity results
 * and is kept in the instance state bundle so it outlives recreation.
 */
package com.draralia.teacher.china.module.home.studentinfo;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.FaceActivityRefresh;
import com.draralia.teacher.china.model.StudentInfo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.adapter.ContactPersonListAdapter;
import com.draralia.teacher.china.module.record.EntryFaceActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.StorageUtil;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class StudentInforNewActivity extends BaseActivity {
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
    @BindView(R.id.rv_contact_person)
    RecyclerView rv_contact_person;
    @BindView(R.id.iv_face_collect)
    ImageView iv_face_collect;

    /**
     * Defaults to -1 when the launching Intent lacks the extra. It is used in both the retrieve
     * query and the avatar upload URL.
     */
    private long studentId;
    private String studentName;
    /**
     * faceImg is overwritten by every successful fetch, so the face page gets the server's latest
     * image. faceUpdate and faceToken only ever come from the launching Intent.
     */
    private String faceImg, faceUpdate, faceToken;
    private Dialog avatarMenuDialog;
    private String mAvatar_url;
    /**
     * Backing list shared with contactPersonListAdapter. It is changed in place and the adapter is
     * then notified, so assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<StudentInfo.GuardiansBean> list = new ArrayList<>();
    private ContactPersonListAdapter contactPersonListAdapter;

    /**
     * Both permissions must already be granted before the avatar menu opens on API 23 and up.
     */
    private String[] perms_media = {
            WRITE_EXTERNAL_STORAGE,
            CAMERA
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info_new;
    }

    /**
     * These codes let onActivityResult tell camera, gallery and crop results apart.
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_SELECT_IMAGE = 2;
    public static final int REQUEST_CROP_PICTURE = 3;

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
        // The face row appears only when the current user's face_recognition_enabled equals 1; any
        // other value hides it.
        if (GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
            // A non-empty image path switches the row to the collected text, colour and icon;
            // otherwise only the icon is set.
            if (!TextUtils.isEmpty(faceImg)) {
                tv_face_collecte.setTextColor(getResources().getColor(R.color.white));
                tv_face_collecte.setText(getResources().getString(R.string.txt_entry_collection));
                iv_face_collect.setImageResource(R.drawable.ic_face_collect);
            } else {
                iv_face_collect.setImageResource(R.drawable.ic_face_uncollect);
            }
            ll_face.setVisibility(View.VISIBLE);
        } else {
            ll_face.setVisibility(View.GONE);
        }
        BitmapUtils.loadAvatar(act, mAvatar_url, iv_avatar, R.drawable.ic_application_student, R.drawable.ic_application_student);
        // The adapter has to exist before the fetch's success callback calls notifyDataSetChanged
        // on it, so the list is set up first.
        initRecycle();
        getStudentInfo();
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        rv_contact_person.setLayoutManager(linearLayoutManager);
        contactPersonListAdapter = new ContactPersonListAdapter(R.layout.item_student_contact, list, act);
        rv_contact_person.setAdapter(contactPersonListAdapter);
        // A click on a child view inside a guardian row dials that guardian's contact_no at the
        // same position in list.
        contactPersonListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                callPhone(list.get(position).getContact_no());
            }
        });
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:123", and
        // places no call itself.
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        startActivity(phoneIntent);
    }

    private void getStudentInfo() {
        // For example, studentId 42 requests API_HOST +
        // "/api/infanttracking/child/retrieve/?studentid=42".
        HttpManager.get(ConstantValues.API_HOST + "/api/infanttracking/child/retrieve/?studentid=" + studentId, this,
                new HttpManager.OnResponse<StudentInfo>() {

                    @Override
                    public StudentInfo analyseResult(String result) {
                        StudentInfo studentInfo = JsonUtils.fromJson(result, StudentInfo.class);
                        return studentInfo;
                    }

                    @Override
                    public void onSuccess(StudentInfo inforBean) {
                        String mBir_date = String.format(getResources().getString(R.string.string_format_bir), String.valueOf(inforBean.getDate_of_birth()));
                        tv_student_bir.setText(mBir_date);
                        // Text is cleared before the hint is set because refreshInfor can reload
                        // into views that still show an earlier value.
                        if (StringUtil.isEmpty(inforBean.getMedical_record())) {
                            tv_student_medical.setText("");
                            tv_student_medical.setHint(R.string.string_hint_empty);
                        } else {
                            tv_student_medical.setText(inforBean.getMedical_record());
                        }
                        if (StringUtil.isEmpty(inforBean.getSpecial_needs())) {
                            tv_student_special.setText("");
                            tv_student_special.setHint(R.string.string_hint_empty);
                        } else {
                            tv_student_special.setText(inforBean.getSpecial_needs());
                        }
                        tv_student_number.setText(inforBean.getEmergency_contact_no());
                        if (StringUtil.isEmpty(inforBean.getFood_allergies())) {
                            tv_student_alle.setText("");
                            tv_student_alle.setHint(R.string.string_hint_empty);
                        } else {
                            tv_student_alle.setText(inforBean.getFood_allergies());
                        }
                        tv_student_emer.setText(inforBean.getEmergency_contact());
                        // Only the value 1 hides tv_change_url; other values leave its visibility
                        // as it was.
                        if (inforBean.getAllow_update() == 1) {
                            tv_change_url.setVisibility(View.GONE);
                        }
                        // The else branch sets only the icon, so text and colour set by an earlier
                        // pass stay.
                        faceImg = inforBean.getFace_recognition_image();
                        if (!TextUtils.isEmpty(faceImg)) {
                            tv_face_collecte.setTextColor(getResources().getColor(R.color.white));
                            tv_face_collecte.setText(getResources().getString(R.string.txt_entry_collection));
                            iv_face_collect.setImageResource(R.drawable.ic_face_collect);
                        } else {
                            iv_face_collect.setImageResource(R.drawable.ic_face_uncollect);
                        }

                        // A null or empty guardian list leaves the current rows in place rather
                        // than clearing them.
                        if (inforBean.getGuardians() != null) {
                            if (inforBean.getGuardians().size() > 0) {
                                list.clear();
                                list.addAll(inforBean.getGuardians());
                                contactPersonListAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }

    @OnClick({R.id.ll_face, R.id.rl_change_avatar})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_face:
                // Forwards the current student and face extras, including any faceImg refreshed by
                // the last fetch.
                Intent intent = new Intent(act, EntryFaceActivity.class);
                intent.putExtra("select_student_name", studentName);
                intent.putExtra("student_select_id", studentId);
                intent.putExtra("face_image_upload_date", faceUpdate);
                intent.putExtra("face_recognition_image", faceImg);
                intent.putExtra("facepp_faceset_token", faceToken);
                startActivity(intent);
                break;
            case R.id.rl_change_avatar:
                // Runtime permissions exist only from API 23. If they are missing, the request is
                // made and the menu is not shown on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!PermissionUtils.hasPermission(perms_media, act)) {
                        PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                    } else {
                        showMenuDialog();
                    }
                } else {
                    showMenuDialog();
                }
                break;
        }
    }

    /**
     * Builds the dialog once on first use and reuses it afterwards. It is anchored to the bottom
     * of the screen at full width.
     */
    private void showMenuDialog() {
        if (avatarMenuDialog == null) {
            View view = LayoutInflater.from(act).inflate(R.layout.popup_take_photo, null);
            avatarMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = avatarMenuDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            // Removing the decor padding lets the MATCH_PARENT width actually reach both screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            avatarMenuDialog.setContentView(view);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_take_photo:
                            takePhoto();
                            break;
                        case R.id.tv_select_photo:
                            selectPhoto();
                            break;
                        case R.id.tv_cancel:
                            break;
                    }
                    // Every button, cancel included, dismisses the menu after its action starts.
                    avatarMenuDialog.cancel();
                }
            };
            TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
            TextView tv_select_photo = (TextView) view.findViewById(R.id.tv_select_photo);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            tv_take_photo.setOnClickListener(onClickListener);
            tv_select_photo.setOnClickListener(onClickListener);
            tv_cancel.setOnClickListener(onClickListener);
        }
        // Prevents a second show call while the dialog is already open.
        if (!avatarMenuDialog.isShowing()) {
            avatarMenuDialog.show();
        }
    }

    /**
     * The chosen image's Uri comes back in data.getData() under REQUEST_SELECT_IMAGE.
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
        // Uses a file name from the current millisecond count, so each capture gets a new file
        // under IMAGE_PATH.
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(waitForUploadAvatarImagePath);
        File parent = imageFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", imageFile);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Holds the path of the file about to be written: first the camera output, then the crop
     * output set in cropPhoto. The upload sends whatever it holds when the crop result arrives.
     */
    private String waitForUploadAvatarImagePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera or crop app can cause this activity to be destroyed, and without this the
        // pending path would be lost.
        outState.putString("wait_for_upload_avatar_image_path", waitForUploadAvatarImagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        waitForUploadAvatarImagePath = savedInstanceState.getString("wait_for_upload_avatar_image_path");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three requests.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO: {
                    // Rebuilds the same Uri the camera wrote to, so the cropper reads the captured
                    // file.
                    File imageFile = new File(waitForUploadAvatarImagePath);
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        fileUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", imageFile);
                    } else {
                        fileUri = Uri.fromFile(imageFile);
                    }
                    cropPhoto(fileUri);
                    break;
                }
                case REQUEST_SELECT_IMAGE: {
                    // A pick can return OK with no data; in that case nothing is cropped.
                    if (data != null) {
                        cropPhoto(data.getData());
                    }
                    break;
                }
                case REQUEST_CROP_PICTURE: {
                    if (waitForUploadAvatarImagePath != null) {
                        uploadNewAvatar();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends the source image to a crop activity for a 1:1 crop scaled to 200x200. The result is
     * written to a new file instead of being returned in the Intent, since return-data is false.
     */
    private void cropPhoto(Uri originalFileUri) {
        if (originalFileUri == null) {
            return;
        }
        // Replacing the camera path here means the later upload sends the cropped file, not the
        // raw capture.
        waitForUploadAvatarImagePath = ConstantValues.IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(waitForUploadAvatarImagePath);
        File parent = imageFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalFileUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(this, "com.draralia.teacher.china.avatar.provider", imageFile);
        } else {
            fileUri = Uri.fromFile(imageFile);
        }
        // On API 23 and up the output Uri is built through FileProvider as well, and a read grant
        // flag is added to the Intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(this, String.format("%s.avatar.provider", "com.draralia.teacher.china"), imageFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Let every app that can handle the crop read and write both the source and the output
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The crop app writes to fileUri and reads originalFileUri, so each matching package gets
        // both grants before launch.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, originalFileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    /**
     * Does nothing when there is no network. The form map pairs the field name "avatar" with the
     * local path of the cropped file.
     */
    private void uploadNewAvatar() {
        if (Utils.isNetworkConnected()) {
            Map<String, String> stringStringMap = new ArrayMap<>();
            stringStringMap.put("avatar", waitForUploadAvatarImagePath);
            // For example, studentId 42 posts to API_HOST +
            // "/api/teacher/42/update_student_avatar/".
            HttpManager.postImageForm(
                    String.format(ConstantValues.API_HOST + "/api/teacher/%1$s/update_student_avatar/",
                            studentId),
                    stringStringMap, this, new HttpManager.OnResponse<NetworkBean.PostToEditAvatarRsp>() {
                        // The loading dialog spans the request, from onStart until onCompleted.
                        @Override
                        public void onStart() {
                            showLoadDialog();
                        }

                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public NetworkBean.PostToEditAvatarRsp analyseResult(String result) {
                            NetworkBean.PostToEditAvatarRsp teacherInfo = JsonUtils.fromJson(result, NetworkBean.PostToEditAvatarRsp.class);
                            int status = teacherInfo.status;
                            return teacherInfo;
                        }

                        @Override
                        public void onSuccess(NetworkBean.PostToEditAvatarRsp resultBean) {
                            // Only status 1 counts as success; any other status shows the failure
                            // toast.
                            if (resultBean.status == 1) {
                                String avatarUrl = resultBean.avatar_url;
                                // A relative path is made absolute, for example "/media/a.jpg"
                                // becomes API_HOST + "/media/a.jpg".
                                if (!avatarUrl.startsWith("http")) {
                                    avatarUrl = ConstantValues.API_HOST + avatarUrl;
                                }
                                try {
                                    // The local record gets the new URL too. A SQLException is
                                    // only printed, and the new image is still shown.
                                    daoManager.updateStudentAvatarById(studentId, avatarUrl);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                BitmapUtils.loadFullyBitmap(act,
                                        avatarUrl,
                                        iv_avatar,
                                        R.drawable.icon_avatar, R.drawable.icon_avatar);
                                showToast(R.string.toast_edit_info_success);
                            } else {
                                showToast(R.string.toast_edit_info_failed);
                            }
                        }
                    });
        }
    }

    /**
     * Runs on the main thread because the reload's callback updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfor(FaceActivityRefresh backRequest) {

        if (backRequest.isNeedRefresh()) {
            getStudentInfo();
        }
    }
}
