/*
 * Shows a list of videos passed in from an earlier screen, plays whichever one is tapped with
 * PictureSelector, and marks which of the class's students are tagged on that video. initView
 * reads the intent extras, builds studentList from the current user's classes, and wires the tap,
 * delete, confirm and close handlers. Confirm forwards the edited uploadPhotoList, selectList and
 * students to VideoSelectStudentActivity. Close returns to PictureActivity with only the subject,
 * class and theme list. currentPosition ties the tap, delete and VideoBackEvent paths together.
 * uploadPhotoList and selectList are removed from by the same index, so they must stay aligned.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewVideoRecognitionAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.VideoBackEvent;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewVideoRecogActivity extends BaseActivity {


    RecyclerView rv_imgs;
    TextView tv_ok;
    ImageView iv_close;

    private boolean hasChoosed;
    private boolean checkAll;

    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private ArrayList<Student> studentList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private NewVideoRecognitionAdapter recognitionAdapter;
    private com.draralia.teacher.china.model.Class mCurrentClass;

    private String mClassToken;
    /**
     * Index into uploadPhotoList of the video being played, or -1 once that video is deleted; it
     * must stay in range whenever an edited video comes back.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_recog_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    private void initView() {

        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");

        // The "class" extra is required, because mCurrentClass is dereferenced here and again in
        // queryAllClassWithChildren.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");

        // studentList must be filled before the adapter is built, because the adapter is handed
        // this same list object. The playback call below needs at least one entry in "pictures",
        // since currentPosition starts at 0.
        queryAllClassWithChildren();

        //利用PictureSelector显示视频
        PictureSelector.create(this).externalPictureVideo(uploadPhotoList.get(currentPosition).getPath());
        int width = ScreenUtils.getScreenWidth(this);
        recognitionAdapter = new NewVideoRecognitionAdapter(uploadPhotoList, width, studentList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);

        rv_imgs.setLayoutManager(layoutManager);
        rv_imgs.setAdapter(recognitionAdapter);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every video's highlight so the next screen receives the lists with
                // nothing marked as selected.
                for (RecordMedia recordMedia:uploadPhotoList) {
                    recordMedia.setSelected(false);
                }


                Intent intent = new Intent(act, VideoSelectStudentActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                // The current screen is finished so it does not stay on the back stack behind the
                // student picker.
                startActivity(intent);
                finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the edited lists: only the subject, class and theme list go
                // back, with isShowVideo set to true.
                Intent intent = new Intent(act, PictureActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("isShowVideo", true);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                startActivity(intent);
                finish();
            }
        });

        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // currentPosition is -1 after the playing video was deleted, and then there is no
                // old highlight to clear.
                if (currentPosition >= 0) {
                    uploadPhotoList.get(currentPosition).setSelected(false);
                }
                uploadPhotoList.get(position).setSelected(true);

                // Every student is reset first, so only the tags of the newly tapped video remain
                // marked.
                for (Student student :studentList) {
                    student.setSelect(false);
                }

                // For each student tagged on the tapped video, the class student with the same id
                // is marked and replaces that tag entry. The video's list then shares objects with
                // studentList. For example, tags with ids 5 and 9 against a class of 3, 5 and 9
                // mark 5 and 9 and swap in those two objects.
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student student: studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, student);
                        }
                    }
                }
                recognitionAdapter.notifyDataSetChanged();
                // Updated only after the old index has been unhighlighted above.
                currentPosition = position;
                hasChoosed = true;
                PictureSelector.create(NewVideoRecogActivity.this).externalPictureVideo(uploadPhotoList.get(currentPosition).getPath());

            }
        });

        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the row index in the clicked view's tag under
                // tag_face_pic_position.
                int position = (int) v.getTag(R.id.tag_face_pic_position);
                uploadPhotoList.remove(position);
                // This assumes selectList and uploadPhotoList hold the same videos at the same
                // indices.
                selectList.remove(position);

                for (Student student :studentList) {
                    student.setSelect(false);
                }
                recognitionAdapter.notifyDataSetChanged();
                // Keep currentPosition on the same video, or -1 if that video was removed.
                if (position < currentPosition) {
                    // If video 3 is playing, deleting 1 moves it to 2, deleting 3 sets it to -1,
                    // and deleting 5 leaves it at 3.
                    currentPosition--;
                } else if (position == currentPosition) {
                    currentPosition = -1;
                }
            }
        });
    }


    /**
     * Adds a Student for each child of every class whose id matches the current class. It appends
     * without clearing, so a second call would duplicate entries.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classes = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classes) {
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

    /**
     * Asks for confirmation before leaving. Cancel only dismisses the dialog, while OK finishes
     * the screen without forwarding any data.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        builder.setMessage(R.string.text_confirm_exit_hand);
        builder.setNegativeButton(R.string.txt_delete_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        CustomConfirmDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Opens the gallery, with a camera option, for exactly one video, preselecting selectList. The
     * pick comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private void selectPic() {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .previewVideo(true)
                .enablePreviewAudio(false)
                .isCamera(true)
                .recordVideoSecond(3000)
                .videoQuality(1)
                .isZoomAnim(true)
                .compress(true)
                .glideOverride(160, 160)
                .openClickSound(false)
                .cropCompressQuality(60)
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code first; only a successful CHOOSE_REQUEST rebuilds the lists.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    selectList.clear();
                    selectList.addAll(list);
                    if (selectList.size() == 0) {
                        // finish() only schedules closing, so the rebuild below still runs on the
                        // empty list.
                        finish();
                    }
                    if (uploadPhotoList.size() > 0) {
                        uploadPhotoList.clear();
                    }
                    // Each picked item becomes a new RecordMedia marked as selected, with no
                    // student tags carried over.
                    for (LocalMedia localMedia : selectList) {
                        RecordMedia uploadPhoto = new RecordMedia();
                        uploadPhoto.setPath(localMedia.getPath());
                        uploadPhoto.setCompressed(localMedia.isCompressed());
                        uploadPhoto.setCompressPath(localMedia.getCompressPath());
                        uploadPhoto.setMimeType(localMedia.getMimeType());
                        uploadPhoto.setCut(localMedia.isCut());
                        uploadPhoto.setPictureType(localMedia.getPictureType());
                        uploadPhoto.setDuration(localMedia.getDuration());
                        uploadPhoto.setCutPath(localMedia.getCutPath());
                        uploadPhoto.setSelected(true);
                        uploadPhotoList.add(uploadPhoto);
                    }
                    // After a new pick, the first entry counts as the current video.
                    currentPosition = 0;
                    hasChoosed = true;

                    recognitionAdapter.notifyDataSetChanged();
                }

                break;
            default:
                // Any other result closes the screen only when nothing was selected earlier.
                if (selectList.size() == 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * Receives an edited video on the main thread and replaces the entry at currentPosition. It is
     * ignored when that video was deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(VideoBackEvent videoBackEvent) {
        RecordMedia recordMedia = videoBackEvent.getRecordMedia();
        if (currentPosition < 0) {
            return;
        }
        uploadPhotoList.set(currentPosition, recordMedia);
        recognitionAdapter.notifyDataSetChanged();
    }
}
