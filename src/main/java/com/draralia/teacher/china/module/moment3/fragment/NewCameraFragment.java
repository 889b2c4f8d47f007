/*
 * Runs an in-app camera screen: it opens the device camera, shows its preview on a surface view,
 * and saves each shot as a JPEG file on a pool thread, then hands the path back through a handler
 * that updates a thumbnail and a photo count. Saved photos gather in list, and capture stops once
 * 30 are held. The title bar's finish button or the done button turns them into LocalMedia entries
 * passed to a follow-up screen. The camera is opened in onResume or when the surface is created,
 * and released in onPause. The student list for the current class is rebuilt from the user's
 * classes and a server request whenever the class changes.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.moment3.NewUploadPhotoPreviewActivity;
import com.draralia.teacher.china.module.observation.ObservationActivity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditRecord2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceRecogActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.CameraSelectTitleBar;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCameraFragment extends BaseFragment implements AdapterView.OnItemLongClickListener{
    /**
     * Broadcast action sent after each saved photo, with its path and name in the extras.
     */
    public static final String SERVICE_IMAGE_SELECTED = "image_selected";
    /**
     * Request code for the preview screen; onActivityResult replaces list with what that screen
     * returns.
     */
    public static final int REQUEST_PREVIEW_PHOTO = 101;
    ImageView mdoneIb;
    CameraSelectTitleBar titleBar;
    private Camera camera;
    /**
     * Rebuilt from selectList on each finish tap, with each entry's tag holding its position.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Photos saved in this session; appended only through the main looper in updateListData and
     * replaced wholesale when the preview screen returns.
     */
    private ArrayList<UploadPhoto> list = new ArrayList<>();
    SurfaceView surfaceTakePhoto;
    TextView mCountTv;
    ImageView mPreviewIv;
    ImageView mCameraIb;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Zero means no album id came in the arguments, and ib_back then finishes instead of opening
     * the albums screen.
     */
    private long albumId = 0L;
    private String albumName = "";
    /**
     * Built without an explicit looper, so it runs on the looper of the thread that constructs the
     * fragment; the pool thread in handleCameraData posts here so view updates happen on that
     * thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_IMAGE:
                    // Sent after each saved photo: the count is shown only while list holds at
                    // least one photo.
                    if(list.size()>0) {
                        mCountTv.setVisibility(View.VISIBLE);
                        mCountTv.setText("" + list.size());
                    }else{

                        mCountTv.setVisibility(View.INVISIBLE);
                    }
                    // Restarts the preview after a capture, alongside the start already made in
                    // onPictureTaken.
                    if (camera != null) {
                        camera.startPreview();
                    }
                    break;
                case MSG_SHOW_IMAGE:
                    // A save that ends after the activity is destroyed has no screen to show it on.
                    if (act.isDestroyed()) {
                        break;
                    }
                    mPreviewIv.setVisibility(View.VISIBLE);
                    // Decodes the saved file into a 130 by 130 thumbnail for the preview button.
                    BitmapUtils.loadFullyBitmap(act, new File((String) msg.obj),
                            mPreviewIv, 130, 130);
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File((String) msg.obj))));
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Message codes for the handler: 1 refreshes the count after a photo joins list, 2 shows the
     * newest thumbnail.
     */
    private final static int MSG_SAVE_IMAGE = 1;
    private final static int MSG_SHOW_IMAGE = 2;
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * LocalMedia copies of list built on finish or done, with path and compress path both set to
     * the saved file.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera_new;
    }
    @Override
    protected void onBindFinish() {

        // Configures the class-picking title bar with white text on the screen background; cancel
        // closes the activity.
        titleBar.setAutoClose(false,0);
        titleBar.setTitleClicklistener(true);
        titleBar.setBackGroundColor(R.color.color_bg);
        titleBar.setClassColor2(R.color.white);
        titleBar.setLeftTextColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setLeftText2(R.string.cancel,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightText(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing with no photos only shows a toast; otherwise each saved path becomes a
                // LocalMedia and then a RecordMedia tagged with its position, so three photos get
                // tags 0, 1 and 2.
                if (list.size()<=0){
                    showToast(R.string.toast_photo_must_take);
                }else {
                    selectList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(list.get(i).getPhotoUri());
                        localMedia.setCompressPath(list.get(i).getPhotoUri());
                        selectList.add(localMedia);
                    }

                    uploadPhotoList.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        recordMedia.setTag(i);
                        uploadPhotoList.add(recordMedia);
                    }
                    // A stored observation flag sends the same extras to the observation screen
                    // instead of the face-edit record screen.
                    if (SharePrefUtils.getBoolean("observation",false)){
                        Intent intent = new Intent(act,ObservationActivity.class);
                        intent.putParcelableArrayListExtra("selectPics", selectList);
                        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent.putExtra("class", mCurrentClass);
                        // The host activity must be a MediaToUploadActivity; these casts throw a
                        // ClassCastException otherwise.
                        intent.putExtra("isFromOther",((MediaToUploadActivity)act).isFromOther());
                        intent.putExtra("isFromAlbum",((MediaToUploadActivity)act).isFromAlbum());
                        intent.putExtra("album",((MediaToUploadActivity)act).getAlbumModel());
                        intent.putParcelableArrayListExtra("student", ((MediaToUploadActivity) act).getFromStudentList());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(act, PhotoFaceEditRecord2Activity.class);
                        intent.putParcelableArrayListExtra("selectPics", selectList);
                        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtra("isFromOther", ((MediaToUploadActivity) act).isFromOther());
                        intent.putExtra("isFromAlbum", ((MediaToUploadActivity) act).isFromAlbum());
                        intent.putExtra("album", ((MediaToUploadActivity) act).getAlbumModel());
                        intent.putParcelableArrayListExtra("student", ((MediaToUploadActivity) act).getFromStudentList());
                        startActivity(intent);
                    }
                }
            }
        });
        titleBar.setRightTextColor(getActivity().getResources().getColor(R.color.white));
        // The title bar supplies the starting class, which queryAllClassWithChildren needs before
        // it compares class ids.
        mCurrentClass = titleBar.getCurrentClass();
        queryAllClassWithChildren();
        // When the screen was opened from an album or from elsewhere, the class picker is hidden.
        if(((MediaToUploadActivity)act).isFromAlbum() ||((MediaToUploadActivity)act).isFromOther()){
            titleBar.setClassGone();
        }
        //Create the surface to preview the camera capture
        surfaceTakePhoto.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera may already be open from onResume; it is opened here only if not, and
                // a failed open leaves the preview blank.
                if (holder == null) return;
                //当surfaceview创建的时候，开启摄像头
                if (camera == null)
                    initCamera();
                if (camera == null) {
                    return;
                }
                try {
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (holder == null || camera == null) return;
                // Preview is stopped before the surface is reattached after a size or format
                // change, then started again.
                camera.stopPreview();
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Nothing is done here; the camera is released in onPause instead.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // Album id and name are passed on to the preview screen, and the id decides where ib_back
        // goes.
        if (getArguments() != null) {
            albumId = getArguments().getLong("albumId");
            albumName = getArguments().getString("albumName");
        }

    }

    /**
     * Rebuilds studentList for mCurrentClass: students of the matching class from the current
     * user's classes first, then, through getInterestClass, students of matching interest classes
     * from the server.
     */
    private void queryAllClassWithChildren() {
        if (studentList.size() > 0) studentList.clear();
        List<ClassBean> classBeanList = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classBeanList) {
            if (classBean.getClassId() == mCurrentClass.getId()){
                List<StudentBean> studentBeans = classBean.getStudents();
                for (StudentBean studentBean : studentBeans) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
        getInterestClass();
    }
    private void getInterestClass() {
        // Fetches the teacher's class schedule; analyseResult parses the response into
        // InterestingClass.
        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int errorCode, String message, String requestURL) {
                super.onFailed(errorCode, message, requestURL);
            }

            @Override
            public void onCompleted() {
                // An empty student list shows a dialog whose only button closes the activity.
                if (studentList.size()==0) {
                    AlertDialog.Builder builders = new AlertDialog.Builder(getActivity());
                    builders.setMessage(getActivity().getResources().getString(R.string.text_class_is_null));
                    builders.setPositiveButton(getActivity().getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    builders.create().show();
                }
            }

            @Override
            public InterestingClass analyseResult(String jsonResult) {
                return JsonUtils.fromJson(jsonResult, InterestingClass.class);
            }

            @Override
            public void onSuccess(InterestingClass interestingClass) {
                if (interestingClass != null) {
                    if (interestingClass.getData() != null) {
                        List<InterestingClass.DataBean> data = interestingClass.getData();
                        for (InterestingClass.DataBean datum : data) {
                            // Only entries whose class id equals the current class add their
                            // students, appended after the regular class students.
                            if (datum.getClass_id() == mCurrentClass.getId()){
                                if (datum.getStudents() != null) {
                                    List<Student> stu = new ArrayList<>();
                                    List<InterestingClass.DataBean.StudentsBean> iStudents = datum.getStudents();
                                    for (InterestingClass.DataBean.StudentsBean iStudent : iStudents) {
                                        Student student = new Student();
                                        student.setStudentId(iStudent.getId());
                                        student.setClassName(datum.getClass_name());
                                        student.setAvatar(iStudent.getAvatar());
                                        student.setStudentName(iStudent.getFullname());
                                        stu.add(student);
                                    }
                                    studentList.addAll(stu);
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * EventBus delivers the class picked in the title bar on the main thread; a null event keeps
     * the current class but still rebuilds the student list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class afterClicked) {
        if (afterClicked != null){
            mCurrentClass = afterClicked;
        }
        queryAllClassWithChildren();
    }
    /**
     * Click handler wired by the view binding for the capture, back, done and preview views.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_capture:
                if (camera == null) {
                    return;
                }
                MobclickAgentHelper.takePhoto();
                // At most 30 photos per session: with 30 already in list, the next capture attempt
                // shows a hint instead.
                if (list.size()>=30) {
                    showHintDialog();
                    return;
                }
                // Disabled so a second takePicture cannot start before this one's callback, which
                // enables it again.
                mCameraIb.setEnabled(false);
                camera.takePicture(null, null, new Camera.PictureCallback() {

                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        // 开启子线程保存图片
                        handleCameraData(data);
                        // handleCameraData returns at once because the save runs on the pool, so
                        // the button is usable while the file is still being written.
                        mCameraIb.setEnabled(true);
                        //在拍照的时候相机是被占用的,拍照之后重新开启预览
                        camera.startPreview();
                    }
                });
                break;
            case R.id.ib_back:
                // With an album id from the arguments, back opens the albums screen; otherwise it
                // just finishes.
                if(albumId != 0){
                    openActivity(AlbumsActivity.class,true);
                }else {
                    getActivity().finish();
                }
                break;
            case R.id.ib_done:
                if (list.size()<=0){
                    showToast(R.string.toast_photo_must_take);
                }else {
                    selectList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(list.get(i).getPhotoUri());
                        localMedia.setCompressPath(list.get(i).getPhotoUri());
                        selectList.add(localMedia);
                    }
                    LogUtils.d("zkf 22sd1111223344");
                    // The done button goes to face recognition with only the LocalMedia list and
                    // class, unlike the title bar's finish button.
                    Intent intent = new Intent(act, PhotoFaceRecogActivity.class);
                    intent.putParcelableArrayListExtra("datalist", selectList);
                    intent.putExtra("class", mCurrentClass);
                    startActivity(intent);
                }

                break;
            case R.id.iv_preview:
                // Preview opens at the first photo with the whole list; the edited list comes back
                // through REQUEST_PREVIEW_PHOTO.
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putSerializable("uploadPhotos", list);
                bundle.putParcelable("class", mCurrentClass);
                bundle.putBoolean("isFromOther",((MediaToUploadActivity)act).isFromOther());
                bundle.putBoolean("isFromAlbum",((MediaToUploadActivity)act).isFromAlbum());
                bundle.putParcelable("album",((MediaToUploadActivity)act).getAlbumModel());
                bundle.putParcelableArrayList("student", ((MediaToUploadActivity) act).getFromStudentList());
                bundle.putLong("albumId", albumId);
                bundle.putString("albumName", albumName);
                openActivity(NewUploadPhotoPreviewActivity.class,bundle,true,REQUEST_PREVIEW_PHOTO,false);

                break;
        }
    }
    /**
     * Shown when the 30-photo limit is reached; its only button dismisses it.
     */
    private void showHintDialog() {
        GroupManagerDialog.Builder builders = new GroupManagerDialog.Builder(
                act);
        builders.setMessage(R.string.string_photo_hint);
        builders.setPositiveButton(R.string.confirm_dialog,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builders.create().show();
    }

    /**
     * Opens the default camera and sets auto flash and continuous-picture focus where supported,
     * the widest preview and picture sizes, a 90-degree rotation, and full JPEG quality.
     * Camera.open returns null when there is no back-facing camera, which ends in a toast.
     */
    private void initCamera() {
        camera = Camera.open();
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            //If supported make sure we use the auto flash mode
            List<String> flashMode = parameters.getSupportedFlashModes();
            if (flashMode != null)
                if (flashMode.contains(Camera.Parameters.FLASH_MODE_AUTO))
                    parameters
                            .setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes
                        .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters
                            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
            // 设置预览尺寸，用最大的尺寸
            List<Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && sizes.size() > 0) {
                // After the descending sort, index 0 is the widest size, so widths 1920, 1280 and
                // 640 yield a 1920-wide preview.
                Collections.sort(sizes, comparator);
                Size minSize = sizes.get(0);
                Size maxSize;
                if (sizes.size() >= 2) {
                    maxSize = sizes.get(1);
                } else {
                    maxSize = minSize;
                }
                parameters.setPreviewSize(minSize.width, minSize.height);
            }
            List<Size> pictures = parameters.getSupportedPictureSizes();
            if (pictures != null && pictures.size() > 0) {
                // Same rule as the preview: the widest supported picture size is used.
                Collections.sort(pictures, comparator);
                Size minSize = pictures.get(0);
                Size maxSize;
                if (pictures.size() >= 2) {
                    maxSize = pictures.get(1);
                } else {
                    maxSize = minSize;
                }
                parameters.setPictureSize(minSize.width, minSize.height);
            }
            // Rotates the on-screen preview by 90 degrees; setRotation below applies the same
            // angle to the JPEGs the capture callback receives.
            camera.setDisplayOrientation(90);

            //没有缩放尺寸，保证所有手机的所见即所得
            parameters.setPictureFormat(PixelFormat.JPEG);
            parameters.setJpegQuality(100);
            parameters.setZoom(0);
            parameters.setRotation(90);
            camera.setParameters(parameters);
        } else {
            showToast(R.string.toast_cannot_connect_to_camera);
            return;
        }
        // Attaches the preview surface if one exists; surfaceCreated attaches it again once the
        // surface is ready.
        if (surfaceTakePhoto != null && surfaceTakePhoto.getHolder() != null) {
            try {
                camera.setPreviewDisplay(surfaceTakePhoto.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Sorts sizes by width, largest first
    Comparator<Size> comparator = new Comparator<Size>() {

        @Override
        public int compare(Size lhs, Size rhs) {
            // Subtracting widths gives a negative result when lhs is wider, so wider sizes sort
            // first; sizes of equal width keep their relative order because Collections.sort is
            // stable.
            return rhs.width - lhs.width;
        }
    };

    /**
     * Writes the JPEG bytes on a pool thread so the capture callback returns without waiting on
     * file I/O.
     */
    private void handleCameraData(final byte[] data) {
        //Save the data we received from the camera Async on a new thread
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                FileUtil.createFileDir(ConstantValues.IMAGE_CACHE_DATA);
                // The file name is a fixed prefix, the current time in milliseconds and .jpeg,
                // inside the image cache directory.
                String mPhotoName = "Taidii" + System.currentTimeMillis() + ".jpeg";
                String mPhotoUri = ConstantValues.IMAGE_CACHE_DATA + mPhotoName;
                File mFile = new File(mPhotoUri);
                // The parent directory is created here too if it is still missing.
                File parentDir = mFile.getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                try {
                    FileOutputStream mFos = new FileOutputStream(mFile);
                    try {
                        mFos.write(data);
                        mFos.flush();
                    } finally {
                        // Closing in finally releases the stream even when write or flush throws.
                        mFos.close();
                    }
                    // The thumbnail message goes out before the photo joins list, and rotateImage
                    // runs after both; any failure is only printed, so a failed save adds nothing
                    // to list.
                    Message msg = Message.obtain();
                    msg.what = MSG_SHOW_IMAGE;
                    msg.obj = mPhotoUri;
                    handler.sendMessage(msg);
                    updateListData(mPhotoUri, mPhotoName);
                    CommonUtils.rotateImage(mPhotoUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the pool thread: the new UploadPhoto is added to list through the main looper, the
     * selection broadcast goes out at once, and MSG_SAVE_IMAGE follows. When handler also runs on
     * the main looper, the add is queued first, so the count it shows includes the new photo.
     */
    private void updateListData(String photoUri, String photoName) {
        final UploadPhoto uploadPhoto = new UploadPhoto();
        uploadPhoto.setPhotoName(photoName);
        uploadPhoto.setPhotoUri(photoUri);
        // A random UUID gives each photo an id apart from its file name.
        uploadPhoto.setUuid(UUID.randomUUID().toString());
        uploadPhoto.setFailed(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                list.add(uploadPhoto);
            }
        });
        Intent intent = new Intent();
        intent.setAction(SERVICE_IMAGE_SELECTED);
        intent.putExtra("medio_info_checked", true);
        intent.putExtra("medio_info_url", uploadPhoto.getPhotoUri());
        intent.putExtra("medio_info_name", uploadPhoto.getPhotoName());
        act.sendBroadcast(intent);
        handler.sendEmptyMessage(MSG_SAVE_IMAGE);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long press opens the local photo viewer at the pressed position with the whole list;
        // returning false leaves the long click unconsumed.
        Bundle bundle = new Bundle();
        bundle.putString("loadPhotoType", "typeUpload");
        bundle.putInt("position", position);
        bundle.putParcelableArrayList("schoolDetailPhotoList", list);
        openActivity(LocalPhotoActivity.class, bundle);
        return false;
    }

    @Override
    public void onResume() {
        // Opens the camera before the superclass resume; after onPause released it, this reopens
        // it.
        initCamera();
        super.onResume();
    }

    @Override
    public void onPause() {
        releaseCamera();
        // Drops pending count and thumbnail messages so none run while paused; the list.add posted
        // through its own Handler is not affected.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Preview is stopped before release, and clearing the field lets initCamera and
            // surfaceCreated see that the camera is closed.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PREVIEW_PHOTO:
                    // The preview screen returns the full edited list, which replaces list; with
                    // photos left, the last one's thumbnail and the count are shown, so 4 returned
                    // photos show photo 4 and a count of 4.
                    list.clear();
                    list = (ArrayList<UploadPhoto>) data.getExtras().getSerializable("uploadPhotos");
                    if (list.size() > 0) {
                        BitmapUtils.loadFullyBitmap(act, new File(list.get(list.size() - 1).getPhotoUri()),
                                mPreviewIv, 130, 130);
                        mCountTv.setText("" + list.size());
                    } else {
                        mPreviewIv.setVisibility(View.GONE);
                        mCountTv.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
