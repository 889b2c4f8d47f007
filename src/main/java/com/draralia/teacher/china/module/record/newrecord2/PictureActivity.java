/*
 * Opens a single-video picker as soon as layout binding finishes, after reading the class, subject
 * and theme list from the Intent and building the class roster. When a video comes back, each
 * picked LocalMedia is copied into a RecordMedia marked selected, and everything is forwarded to
 * VideoSelectStudentActivity before this screen finishes. Cancelling the picker with nothing
 * picked closes the screen too. bindFinish must call initIntent before queryAllClassWithChildren,
 * because the roster lookup reads mCurrentClass.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.app.Activity;
import android.content.Intent;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity {

    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private String mClassToken;
    /**
     * 上传图片列表
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rebuilt from selectList on every picker result, so it holds one RecordMedia per picked item.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    /**
     * Roster of the current class, forwarded to the student picker.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // initIntent must run first because both later steps depend on mCurrentClass.
        initIntent();
        queryAllClassWithChildren();
        selectPic();
    }


    private void initIntent() {
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");
        // The "class" extra is required; the face-set token is read from it straight away.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
    }

    private void queryAllClassWithChildren() {
        // Copies the matching class's students into Student objects carrying the class name.
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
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



    private void selectPic() {
        // Exactly one video may be picked, and selectList is passed so earlier picks show as
        // selected.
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
                .synOrAsy(true)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is processed; other results fall through to the empty-selection
        // check below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> medis = PictureSelector.obtainMultipleResult(data);
                    // Replaces the previous selection rather than adding to it.
                    selectList.clear();
                    selectList.addAll(medis);
                    if (selectList.size() == 0) {
                        finish();
                    }
                    // Cleared so uploadPhotoList matches the new selection one-to-one.
                    if (uploadPhotoList.size() > 0) {
                        uploadPhotoList.clear();
                    }
                    for (LocalMedia localMedia : selectList) {
                        // Copies the path, compression, crop, type and duration fields, and marks
                        // the media selected so it starts highlighted.
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        recordMedia.setMimeType(localMedia.getMimeType());
                        recordMedia.setCut(localMedia.isCut());
                        recordMedia.setPictureType(localMedia.getPictureType());
                        recordMedia.setDuration(localMedia.getDuration());
                        recordMedia.setCutPath(localMedia.getCutPath());
                        recordMedia.setSelected(true);
                        uploadPhotoList.add(recordMedia);
                    }
                    // Forwards the roster, subject, class, picker selection, built media list and
                    // theme list to the student picker.
                    Intent intent = new Intent(act, VideoSelectStudentActivity.class);
                    intent.putParcelableArrayListExtra("students", studentList);
                    intent.putExtra("data", subjectsBean);
                    intent.putExtra("class", mCurrentClass);
                    intent.putParcelableArrayListExtra("selectPics", selectList);
                    intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                    intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                    startActivity(intent);
                    // Finishing here keeps this screen off the back stack, so back from the next
                    // screen does not land here.
                    finish();
                    break;
            }
        } else if (selectList.size() == 0) {
            finish();
        }
    }

}
