/*
 * Shows a photo or video just captured, whose file path arrives as an intent extra, and lets the
 * user retake or go on with it. bindFinish reads the extras and picks the mode: a photo is
 * rescanned, shrunk and shown, while a video plays in SuperPlayerView with the iv_play icon for
 * pause and resume. It also builds the current class's student list from GlobalParams.currentUser.
 * onClick handles the buttons. In video mode, "use" hands the media straight to the observation or
 * face-edit screen. In photo mode it opens a multi-image picker, and onActivityResult forwards
 * that selection to face recognition.
 */
package com.draralia.teacher.china.module.moment3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.CloseActivityEvent;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.ToiletActivity;
import com.draralia.teacher.china.module.observation.ObservationActivity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditRecord2Activity;
import com.draralia.teacher.china.module.photo.PhotoFaceRecogActivity;
import com.draralia.teacher.china.module.photo.VideoSelectStudentActivity;
import com.draralia.teacher.china.module.photo.camera.Camera2Config;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraPreviewActivity extends BaseActivity {
    /**
     * Package-private so CameraPreviewActivity_ViewBinding can assign these views directly. They
     * are null until binding runs and again after unbind.
     */
    ImageView iv;
    TextView tv;
    SuperPlayerView mSuperPlayerView;
    ImageView iv_play;
    TextView tv_take_pic;
    TextView tv_use_pic;
    /**
     * A non-empty extra selects the mode: picPath for photo, videoPath for video. onActivityResult
     * tests the same two strings to decide where to forward.
     */
    private String picPath;
    private String videoPath;
    /**
     * Ends true only when a photo path arrived and no video path did. If both extras are present,
     * the video branch runs second and sets it back to false.
     */
    private boolean isPic;
    /**
     * Tracks whether the iv_play icon shows pause. Auto-play in bindFinish sets it, iv_play taps
     * toggle it, and onPause clears it.
     */
    private boolean isPlaying;
    /**
     * Starts with the single captured file and is passed to the picker as its preselection. The
     * picker result replaces it, and it is then forwarded to the next screen.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private SuperPlayerModel model = new SuperPlayerModel();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Filled only by queryAllClassWithChildren when a "class" extra arrived. Otherwise it is
     * forwarded empty.
     */
    private ArrayList<Student> studentList = new ArrayList<>();//班级所有学生
    /**
     * One RecordMedia per entry of selectList, with the entry's index as tag. For example, one
     * recorded video gives a single item tagged 0.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * isFromOther, isFromAlbum, fromStudentList and albumModel are only carried through to the
     * next screen's intent unchanged.
     */
    private boolean isFromOther = false;
    private boolean isFromAlbum = false;
    private ArrayList<Student> fromStudentList = new ArrayList<>();
    private AlbumModel albumModel;

    @Override
    protected int getLayoutId() {
        // Window features are requested here because Android requires requestWindowFeature before
        // content is set. The returned layout supplies every view the binder looks up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_camera_preview;
    }

    @Override
    protected void bindFinish() {
        // Everything below uses the bound views, so the binder must already have set the view
        // fields.
        super.bindFinish();
        mCurrentClass = getIntent().getParcelableExtra("class");
        isFromAlbum = getIntent().getBooleanExtra("isFromAlbum", false);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);
        // getParcelableArrayListExtra returns null when the "student" extra is absent, so this can
        // replace the empty initial list with null.
        fromStudentList = getIntent().getParcelableArrayListExtra("student");
        albumModel = getIntent().getParcelableExtra("album");
        if (getIntent() != null) {
            // Photo mode: the player and play icon are hidden, and the file becomes the one
            // preselected entry.
            picPath = getIntent().getStringExtra(Camera2Config.INTENT_PATH_SAVE_PIC);
            if (TextUtils.isEmpty(picPath)) {
                iv.setVisibility(View.GONE);
            } else {
                isPic = true;
                mSuperPlayerView.setVisibility(View.GONE);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(picPath);
                selectList.add(localMedia);
                iv_play.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(picPath)));
                sendBroadcast(intent);//发送广播后，系统图库中就能找到啦
                // getSmallBitmap receives the same path the next line decodes for display. Its
                // returned File is not kept.
                getSmallBitmap(picPath);
                iv.setImageBitmap(BitmapFactory.decodeFile(picPath));
            }
            // Checked after the photo branch, so a video extra overrides the photo settings made
            // above.
            videoPath = getIntent().getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
            if (TextUtils.isEmpty(videoPath)) {
                tv.setVisibility(View.GONE);
            } else {
                isPic = false;
                mSuperPlayerView.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                model.videoURL = videoPath;
                model.title = " ";
                // Resets any earlier player state, then starts playback with the player's own
                // controls hidden. Pausing and resuming go through iv_play in onClick instead.
                mSuperPlayerView.resetPlayer();
                mSuperPlayerView.startShowPlay();
                mSuperPlayerView.hideControl();
                mSuperPlayerView.playWithMode(model);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(videoPath);
                selectList.add(localMedia);
                // Playback starts on its own, so the icon state begins as playing.
                isPlaying = true;
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videoPath)));
                sendBroadcast(intent);//发送广播后，系统图库中就能找到啦
                tv_use_pic.setText(getResources().getString(R.string.string_use_video));
                mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {
                    @Override
                    public void onQuit(int orientation) {
                        LogUtils.d("zkf onQuit");
                    }

                    @Override
                    public void hideViews() {

                    }

                    @Override
                    public void showViews() {

                    }
                });
            }
            // "isSelect" only changes the label of the left button. With either label, a tap on it
            // simply finishes.
            if (getIntent().getBooleanExtra("isSelect", false)) {
                tv_take_pic.setText(getResources().getString(R.string.txt_leave_return));
            } else {
                tv_take_pic.setText(getResources().getString(R.string.string_retake));
            }
        }
        // Without a class extra no students are looked up, and studentList stays empty for the
        // next screen.
        if (mCurrentClass != null) {
            queryAllClassWithChildren();
        } else {
            LogUtils.d("zkf fff");
        }
    }

    /**
     * Two-pass decode. The first pass reads only the dimensions, and
     * ImageUtils.calculateInSampleSize turns them into a sample size for a 480 by 800 target. The
     * second pass decodes at that size, rotates by the angle ToiletActivity.readPictureDegree
     * reports, and passes the result to BitmapUtils.saveBitmap with filePath and quality 70. It
     * returns null when the file cannot be decoded.
     */
    public static File getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        //不解析图片的像素，防止内存溢出
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);
        // Must be reset before the second decode, otherwise decodeFile again fills only the bounds
        // and returns no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        //设置压缩后的图片角度
        int degree = ToiletActivity.readPictureDegree(filePath);
        bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
        return BitmapUtils.saveBitmap(bitmap, filePath, 70);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground; the play icon resumes it.
        mSuperPlayerView.onPause();
        // The icon goes back to play and isPlaying drops, so the next iv_play tap takes the resume
        // branch.
        if (isPlaying) {
            iv_play.setBackground(getResources().getDrawable(R.drawable.ic_piv_video_play));
            isPlaying = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, which onPause only pauses.
        mSuperPlayerView.resetPlayer();
        super.onDestroy();
    }

    /**
     * Wired to tv_take_pic, tv_use_pic and iv_play by the binder's debouncing listeners.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_take_pic:
                finish();
                break;
            case R.id.tv_use_pic:
                // Photo mode does not forward at once: it opens the picker, and forwarding happens
                // in onActivityResult.
                if (isPic) {
                    selectPic();
                } else {
                    // Video mode wraps every selected item as a RecordMedia, copying path and
                    // compression state and tagging it with its index.
                    if (!TextUtils.isEmpty(videoPath)) {
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());
                            recordMedia.setTag(i);
                            uploadPhotoList.add(recordMedia);
                        }
                        // The "observation" preference chooses the destination. Both intents carry
                        // the same extras, with isVideo set to true.
                        if (SharePrefUtils.getBoolean("observation", false)) {
                            Intent intent = new Intent(act, ObservationActivity.class);
                            intent.putParcelableArrayListExtra("students", studentList);
                            intent.putExtra("class", mCurrentClass);
                            intent.putParcelableArrayListExtra("selectPics", selectList);
                            intent.putExtra("isVideo", true);
                            intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                            intent.putExtra("isFromOther", isFromOther);
                            intent.putExtra("isFromAlbum", isFromAlbum);
                            intent.putExtra("album", albumModel);
                            intent.putParcelableArrayListExtra("student", fromStudentList);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(act, PhotoFaceEditRecord2Activity.class);
                            intent.putParcelableArrayListExtra("students", studentList);
                            intent.putExtra("class", mCurrentClass);
                            intent.putParcelableArrayListExtra("selectPics", selectList);
                            intent.putExtra("isVideo", true);
                            intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                            intent.putExtra("isFromOther", isFromOther);
                            intent.putExtra("isFromAlbum", isFromAlbum);
                            intent.putExtra("album", albumModel);
                            intent.putParcelableArrayListExtra("student", fromStudentList);
                            startActivity(intent);
                        }
                        // Finishing after the hand-off keeps this preview from staying on the back
                        // stack.
                        finish();
                    }
                    // Posted on every video-mode tap of the use button, whether or not a video
                    // path was present.
                    postEvent(new CloseActivityEvent());
                }
                break;
            // Swaps the icon and the player's paused state together, so isPlaying always matches
            // what the icon shows. In photo mode iv_play is hidden.
            case R.id.iv_play:
                if (isPlaying) {
                    iv_play.setBackground(getResources().getDrawable(R.drawable.ic_piv_video_play));
                    mSuperPlayerView.onPause();
                    isPlaying = false;
                } else {
                    iv_play.setBackground(getResources().getDrawable(R.drawable.ic_piv_video_pause));
                    mSuperPlayerView.onResume();
                    isPlaying = true;
                }

                break;
        }
    }

    /**
     * Up to 30 images may be picked; the current selection is passed in as preselected.
     */
    private void selectPic() {
        // The result comes back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
        // selectVideo uses the same code, so that handler tells photo from video by picPath and
        // videoPath rather than by request code.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(30)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)// 是否压缩
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void selectVideo() {
        // Limits the picker to one video, preselected from selectList, and returns under the same
        // CHOOSE_REQUEST as selectPic.
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .recordVideoSecond(3000)
                .videoQuality(1)
                .isZoomAnim(true)
                .compress(true)// 是否压缩
                .glideOverride(160, 160)
                .openClickSound(false)// 是否开启点击声音
                .cropCompressQuality(60)// 裁剪压缩质量 int
                .synOrAsy(true)//同步true或异步false 压缩
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Needs a non-null mCurrentClass, which bindFinish checks. It appends to studentList without
     * clearing it, so each matching ClassBean adds its students once per call.
     */
    private void queryAllClassWithChildren() {
        LogUtils.d("zkf mCurrentClass id:"+mCurrentClass.getName());
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
            // Every ClassBean whose id equals the passed class's id contributes. Each StudentBean
            // becomes a Student carrying that class's name.
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : classBean.getStudents()) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick takes the else branch below instead of replacing the
        // selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (selectList.size() > 0) {
                        // The picker returns the full selection, preselected items included, so
                        // the old list is dropped rather than merged.
                        selectList.clear();
                    }
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(list);
                    if (selectList.size() == 0) {
                        finish();
                    }
                    LogUtils.d("zkf    selectList s222ize:" + selectList.size());
                    // Photo mode sends the whole selection, for example all 30 images at the
                    // maximum, to PhotoFaceRecogActivity with the class.
                    if (!TextUtils.isEmpty(picPath)) {
                        Intent intent = new Intent(act, PhotoFaceRecogActivity.class);
                        intent.putParcelableArrayListExtra("datalist", selectList);
                        intent.putExtra("class", mCurrentClass);
                        startActivity(intent);
                        finish();
                    }
                    // Video mode builds RecordMedia items as onClick does and passes the first one
                    // as "uploadPhoto" alongside the full list.
                    if (!TextUtils.isEmpty(videoPath)) {
                        for (int i = 0; i < selectList.size(); i++) {
                            LocalMedia media = selectList.get(i);
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());
                            recordMedia.setTag(i);
                            uploadPhotoList.add(recordMedia);
                        }
                        Intent intent = new Intent(act, VideoSelectStudentActivity.class);
                        intent.putParcelableArrayListExtra("students", studentList);
                        intent.putExtra("class", mCurrentClass);
                        intent.putParcelableArrayListExtra("datalist", selectList);
                        intent.putExtra("isVideo", true);
                        intent.putExtra("uploadPhoto", uploadPhotoList.get(0));
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        } else {
            // selectList still holds the captured file when a path arrived, so a cancelled pick
            // normally keeps this preview open. The screen closes only when the selection is
            // empty.
            if (selectList.size() == 0) {
                finish();
            }
        }
    }
}
