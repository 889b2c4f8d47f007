/*
 * Shows the photo or video just taken by the camera screen in full screen, and lets the user
 * retake it, play or pause the video, or go on to pick media from the gallery. bindFinish reads
 * the saved paths from the launching intent, puts the captured item into selectList and, when a
 * class was passed, builds studentList from the current user's classes. Tapping the use button
 * opens a PictureSelector gallery seeded with selectList and posts a CloseActivityEvent. The
 * gallery result replaces selectList, is copied into RecordMedia entries and is passed to
 * PhotoFaceEditRecord2Activity before this screen finishes. bindFinish and onClick share isPic and
 * isPlaying to choose the picker and the play button state.
 */
package com.draralia.teacher.china.module.photo;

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
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.ToiletActivity;
import com.draralia.teacher.china.module.photo.camera.Camera2Config;
import com.draralia.teacher.china.module.photo.camera.Camera2RecordActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Camera2RecordFinishActivity extends BaseActivity {

  /**
   * requestWindowFeature only works before the content view is set, so these calls depend on
   * getLayoutId being called before the layout is inflated.
   */
  @Override protected int getLayoutId() {
    // 全屏且无标题栏
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    return R.layout.activity_record_detail;
  }

  @Override protected void bindFinish() {
    super.bindFinish();
    // If the class extra is absent, mCurrentClass stays null, and the end of this method then
    // skips building the student list.
    mCurrentClass = getIntent().getParcelableExtra("class");
    if (getIntent() != null) {
      picPath = getIntent().getStringExtra(Camera2Config.INTENT_PATH_SAVE_PIC);
      // The picture path and the video path are checked separately. With only a picture path, the
      // picture branch runs and the video branch only hides tv, so isPic stays true.
      if (TextUtils.isEmpty(picPath)) {
        iv.setVisibility(View.GONE);
      } else {
        isPic = true;
        mSuperPlayerView.setVisibility(View.GONE);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(picPath);
        selectList.add(localMedia);
        iv_play.setVisibility(View.GONE);
        // The media scanner broadcast adds the new file to the device's media store, where the
        // gallery picker opened from onClick can find it.
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
            Uri.fromFile(new File(picPath))));
        // The picture is compressed and overwritten on disk before it is decoded for display, so
        // iv shows the downsampled, rotated version; the returned File is ignored.
        getSmallBitmap(picPath);
        iv.setImageBitmap(BitmapFactory.decodeFile(picPath));
      }
      videoPath = getIntent().getStringExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO);
      if (TextUtils.isEmpty(videoPath)) {
        tv.setVisibility(View.GONE);
      } else {
        isPic = false;
        mSuperPlayerView.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        model.videoURL = videoPath;
        model.title = " ";
        // The player is reset before the new model plays. Playback starts here, so isPlaying is
        // set true below to match the pause branch in onClick.
        mSuperPlayerView.resetPlayer();
        mSuperPlayerView.startShowPlay();
        mSuperPlayerView.hideControl();
        mSuperPlayerView.playWithMode(model);
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(videoPath);
        selectList.add(localMedia);
        isPlaying = true;
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
            Uri.fromFile(new File(videoPath))));
        // Once isPic is false, the same use button opens the video picker instead of the image
        // picker.
        tv_use_pic.setText("使用视频");
        mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.PlayerViewCallback() {
          @Override public void onQuit(int i) {
            LogUtils.d("zkf onQuit");
          }

          @Override public void hideViews() {

          }

          @Override public void showViews() {

          }
        });
      }
    }
    if (mCurrentClass != null) {
      queryAllClassWithChildren();
    } else {
      LogUtils.d("zkf fff");
    }
  }

  /**
   * 根据路径获得图片，压缩旋转后覆盖保存
   *
   * @param filePath 路径
   * @return 保存后的文件，解码失败时为 null
   */
  public static File getSmallBitmap(String filePath) {
    // The first pass decodes only the image bounds, so the sample size can be chosen against the
    // 480 by 800 target without loading any pixels.
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);

    // Calculate inSampleSize
    options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;

    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
    // A file that cannot be decoded returns null before rotation or saving, so the file on disk is
    // left unchanged.
    if (bitmap == null) {
      return null;
    }

    // The rotation comes from the file's stored orientation so the saved image is upright, and
    // saveBitmap writes it back to filePath, replacing the original.
    int degree = ToiletActivity.readPictureDegree(filePath);

    bitmap = BitmapUtils.rotateBitmap(bitmap, degree);
    return BitmapUtils.saveBitmap(bitmap, filePath, 70);
  }

  @Override protected void onPause() {
    super.onPause();
    // Resetting on pause stops video playback when the screen leaves the foreground; isPlaying is
    // not changed here.
    mSuperPlayerView.resetPlayer();
  }

  private boolean isPlaying;

  private String videoPath;

  private String picPath;

  private boolean isPic;

  /**
   * One handler serves every bound click and picks its action by view id.
   */
  void onClick(View view) {
    switch (view.getId()) {
      // Retake opens a new camera screen and finishes this one, dropping the current capture.
      case R.id.tv_take_pic:
        startActivity(new Intent(this, Camera2RecordActivity.class));
        finish();
        break;
      case R.id.tv_use_pic:
        if (isPic) {
          selectPic();
        } else {
          selectVideo();
        }

        // The close event is posted as soon as a picker is launched, before any result returns to
        // onActivityResult.
        postEvent(new CloseActivityEvent());
        break;
      case R.id.iv_play:
        // isPlaying keeps the icon and the player in step. For example, after a video loads it is
        // true, so the first tap shows the play icon and pauses.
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

  private void selectPic() {
    // A multi-select image picker for up to 30 images, preselected with selectList so the captured
    // picture already counts as chosen; its result comes back under CHOOSE_REQUEST.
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
        .compress(true)
        .synOrAsy(true)
        .glideOverride(160, 160)
        .isGif(true)
        .openClickSound(false)
        .selectionMedia(selectList)
        .minimumCompressSize(100) // 小于100kb的图片不压缩
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  /**
   * This is a single-choice video picker. It uses the same request code as selectPic, so
   * onActivityResult tells the two flows apart by picPath and videoPath, not by the code.
   */
  private void selectVideo() {
    // selectList is passed as the current selection here too, so the recorded video starts out
    // chosen.
    PictureSelector.create(act)
        .openGallery(PictureMimeType.ofVideo())
        .theme(R.style.picture_default_style)
        .maxSelectNum(1)// 最大图片选择数量 int
        .minSelectNum(1)// 最小选择数量 int
        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
        .previewVideo(true)// 是否可预览视频 true or false
        .enablePreviewAudio(false) // 是否可播放音频 true or false
        .isCamera(true)// 是否显示拍照按钮 ture or false
        .recordVideoSecond(3000)// 视频最大秒数
        .videoQuality(1)// 视频录制质量 0 or 1 int
        .isZoomAnim(true)// 图片列表点击 缩放效果
        .compress(true)// 是否压缩 true or false
        .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
        .openClickSound(false)// 是否开启点击声音 true or false
        .cropCompressQuality(60)// 裁剪压缩质量
        .synOrAsy(true)//同步true或异步false 压缩
        .selectionMedia(selectList)
        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
  }

  SuperPlayerView mSuperPlayerView;

  ImageView iv_play;

  TextView tv, tv_take_pic, tv_use_pic;

  ImageView iv;

  /**
   * Holds the single captured item after bindFinish, and the picker's result after
   * onActivityResult.
   */
  private ArrayList<LocalMedia> selectList = new ArrayList<>();

  private SuperPlayerModel model = new SuperPlayerModel();

  private com.draralia.teacher.china.model.Class mCurrentClass;

  /**
   * Filled only by queryAllClassWithChildren, and passed on only in the video branch of
   * onActivityResult.
   */
  private ArrayList<Student> studentList = new ArrayList<>();

  /**
   * New entries are appended to this list; nothing in this class clears it.
   */
  private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();

  /**
   * 根据mCurrentClass的id查找全部的children
   */
  private void queryAllClassWithChildren() {

    LogUtils.d("zkf mCurrentClass id:" + mCurrentClass.getName());
    // Compares ids against every class of GlobalParams.currentUser. When no class id matches,
    // studentList stays empty; each student of a matching class becomes a Student carrying that
    // class's name.
    List<ClassBean> classList = GlobalParams.currentUser.getClasses();
    for (ClassBean classBean : classList) {
      if (classBean.getClassId() == mCurrentClass.getId()) {
        List<StudentBean> list = classBean.getStudents();
        for (StudentBean student : list) {
          Student bean = new Student();
          bean.setStudentId(student.getStudentId());
          bean.setClassName(classBean.getName());
          bean.setAvatar(student.getAvatar());
          bean.setStudentName(student.getFullName());
          studentList.add(bean);
        }
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only CHOOSE_REQUEST with RESULT_OK is handled; any other result finishes the screen only
    // when nothing was ever selected.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          if (selectList.size() > 0) {
            selectList.clear();
          }
          // The picker result replaces the captured item instead of being added to it.
          List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
          selectList.addAll(localMediaList);

          if (selectList.size() == 0) {
            finish();
          }
          LogUtils.d("zkf    selectList size:" + selectList.size());
          // The branch depends on what the camera produced, not on which picker returned. Each
          // RecordMedia gets its list index as its tag, so three results get the tags 0, 1 and 2.
          if (!TextUtils.isEmpty(picPath)) {
            for (int i = 0; i < selectList.size(); i++) {
              LocalMedia localMedia = selectList.get(i);
              RecordMedia media = new RecordMedia();
              media.setPath(localMedia.getPath());
              media.setCompressed(localMedia.isCompressed());
              media.setCompressPath(localMedia.getCompressPath());
              media.setTag(i);
              uploadPhotoList.add(media);
            }
            Intent intent2 = new Intent(act, PhotoFaceEditRecord2Activity.class);
            intent2.putParcelableArrayListExtra("selectPics", selectList);
            intent2.putParcelableArrayListExtra("pictures", uploadPhotoList);
            intent2.putExtra("isVideo", true);
            intent2.putExtra("class", mCurrentClass);
            startActivity(intent2);
            finish();
          }
          // Unlike the picture branch, this one also passes studentList to the next screen.
          if (!TextUtils.isEmpty(videoPath)) {
            for (int i = 0; i < selectList.size(); i++) {
              LocalMedia localMedia = selectList.get(i);
              RecordMedia media = new RecordMedia();
              media.setPath(localMedia.getPath());
              media.setCompressed(localMedia.isCompressed());
              media.setCompressPath(localMedia.getCompressPath());
              media.setTag(i);
              uploadPhotoList.add(media);
            }

            Intent intent2 = new Intent(act, PhotoFaceEditRecord2Activity.class);
            intent2.putParcelableArrayListExtra("students", studentList);
            intent2.putExtra("class", mCurrentClass);
            intent2.putParcelableArrayListExtra("selectPics", selectList);
            intent2.putParcelableArrayListExtra("pictures", uploadPhotoList);
            intent2.putExtra("isVideo", true);
            startActivity(intent2);
            finish();
          }
          break;
      }
    } else {

      //无资源数据结束activity
      if (selectList.size() == 0) {
        finish();
      }
    }
  }
}
