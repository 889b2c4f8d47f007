/*
 * Opens a picker for one video, then lets the user mark which students of the current class appear
 * in it, and hands the result to VideoEditRecogActivity. On bind it opens the picker, then fills
 * studentList from the current user's matching class and sets up the video list (rv_imgs) and the
 * student list (rv_childrens). The picker result rebuilds uploadPhotoList index by index from
 * selectList. Tapping a video makes it current, copies its students onto the shared Student select
 * flags and plays it. Student taps and the select-all control then edit the current video's
 * student list, gated by hasChoosed. Done forwards every list and closes.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.VideoRecognitionAdapter;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoRecogActivity extends BaseActivity{
    TitleBar title_bar;
    RecyclerView rv_childrens;
    RecyclerView rv_imgs;
    AppCompatCheckBox select_all;
    private ChildrensAdapter childrensAdapter;
    /**
     * Media returned by the picker. Index i matches uploadPhotoList index i, and the delete
     * handler relies on this.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private String mClassToken;
    /**
     * One shared Student object per child. Their select flags always show the current video's
     * students, not a per-video copy.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private VideoRecognitionAdapter recognitionAdapter;
    /**
     * RecordMedia built from selectList. Each entry owns the student list that is edited for that
     * video.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * False until a video is current. It is set by a picker result or a video tap and cleared by a
     * delete. Student taps and select-all do nothing while it is false.
     */
    private boolean hasChoosed;
    private boolean checkAll;
    /**
     * Index into uploadPhotoList of the video whose student list is being edited. A video tap also
     * uses it as the previous video to deselect.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_recog;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The picker opens before initView runs. Its result arrives only after this method
        // returns, so the adapters already exist when onActivityResult uses them.
        selectPic();
        initView();
    }

    /**
     * Precondition: the launching intent must carry a "class" extra, because mClassToken is read
     * from it at once.
     */
    private void initView(){
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");

        mClassToken = mCurrentClass.getFacepp_faceset_token();

        queryAllClassWithChildren();
        int screenWidth = ScreenUtils.getScreenWidth(this);

        // The row width is screenWidth/5*4-30 in integer steps. For example, 1080 gives
        // 1080/5=216, 216*4=864, and 864-30=834.
        recognitionAdapter = new VideoRecognitionAdapter(uploadPhotoList, screenWidth/5*4-30);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act,LinearLayoutManager.VERTICAL,false);
        rv_imgs.setLayoutManager(linearLayoutManager);
        rv_imgs.setAdapter(recognitionAdapter);

        title_bar.setTitle(R.string.txt_video_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every video's selected flag before the list is passed on.
                for (RecordMedia photo :uploadPhotoList){
                    photo.setSelected(false);
                }
                Intent intent = new Intent(act, VideoEditRecogActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putParcelableArrayListExtra("theme_list", mSubjectList);
                startActivity(intent);
                // Finishing here means returning from the edit screen skips this one.
                finish();
            }
        });
        // The back icon asks for confirmation instead of closing at once.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });

        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Deselects the previously current video before marking the tapped one.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(pos).setSelected(true);

                for (Student student : studentList){
                    student.setSelect(false);
                }

                int size = 0;

                // For each student stored on the tapped video, finds the entry in studentList with
                // the same id.
                for (int i=0;i<uploadPhotoList.get(pos).getStudentList().size();i++){
                    for (Student student : studentList){
                        if (uploadPhotoList.get(pos).getStudentList().get(i).getStudentId()==student.getStudentId()){
                            student.setSelect(true);
                            // Swaps the stored entry for the shared Student object. The video's
                            // list then holds the same instances that later student taps add and
                            // remove.
                            uploadPhotoList.get(pos).getStudentList().set(i,student);
                            size++;
                        }
                    }
                }

                // Select-all is shown checked only when the match count equals the class size and
                // is non-zero. For example, 3 of 3 checks it, 2 of 3 does not, and an empty class
                // never checks it.
                if (size!=0&&size==studentList.size()){
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    select_all.setChecked(true);
                }else {
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    select_all.setChecked(false);
                }

                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                // Updated only after the old value was used at the first step, so the next tap
                // deselects this video.
                currentPosition = pos;
                hasChoosed = true;
                // Plays the tapped video's original path through PictureSelector.
                PictureSelector.create(VideoRecogActivity.this)
                        .externalPictureVideo(uploadPhotoList.get(currentPosition).getPath());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(act,LinearLayoutManager.VERTICAL,false);
        rv_childrens.setLayoutManager(layoutManager);
        childrensAdapter = new ChildrensAdapter(studentList);
        rv_childrens.setAdapter(childrensAdapter);
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Ignored until a video is current, since there is no student list to edit yet.
                if (!hasChoosed)return;
                if (studentList.get(pos).isSelect()){
                    studentList.get(pos).setSelect(false);
                    // remove matches the shared instance added earlier, or the one swapped in when
                    // the video was tapped.
                    uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(pos));
                    // Removing one student always leaves the class not fully selected.
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                }else {
                    studentList.get(pos).setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(pos));

                    // After an add, the icon is set to selected only if every student's flag is
                    // now set.
                    boolean allSelected = true;
                    for (Student student : studentList){
                        if (!student.isSelect())allSelected = false;
                    }
                    if (allSelected){
                        select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    }else {
                        select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    }
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
            }
        });

        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row position comes from the tapped view's tag under
                // R.id.tag_face_pic_position.
                int position = (int) view.getTag(R.id.tag_face_pic_position);

                // Both lists lose the same index so they stay parallel.
                uploadPhotoList.remove(position);
                selectList.remove(position);

                // All student and video flags reset, because no video is current after a delete.
                for (Student student : studentList){
                    student.setSelect(false);
                }
                for (RecordMedia photo : uploadPhotoList){
                    photo.setSelected(false);
                }

                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                // Student and select-all taps wait until a video is tapped.
                currentPosition = 0;
                hasChoosed = false;
            }
        });
    }

    /**
     * Appends a Student for each StudentBean of every class whose id equals the current class id.
     * The order follows that class's student list. It is called once, from initView, so the list
     * is never cleared first.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean: classBeans) {
            if (classBean.getClassId() == mCurrentClass.getId()){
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

    void onClick(View v){
        // Each tap sets checkAll from whether every student is selected, then toggles it.
        // Selecting first clears the current video's list and then adds every student.
        // Deselecting removes every student.
        if (v.getId()==R.id.relative_avatar){
            // Without a current video there is no list to fill or empty.
            if (!hasChoosed)return;
            checkAll = true;
            for (Student student : studentList) {
                if (!student.isSelect()) checkAll = false;
            }
            if (!checkAll) {
                checkAll =true;
                // Clearing first keeps students already on the list from being added twice.
                uploadPhotoList.get(currentPosition).getStudentList().clear();
                for (Student student : studentList) {
                    student.setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(student);
                }
                select_all.setBackgroundResource(R.drawable.ic_face_selected);
            }else{
                checkAll =false;
                for (Student student : studentList) {
                    student.setSelect(false);
                    // Each remove takes out one matching entry for that student.
                    uploadPhotoList.get(currentPosition).getStudentList().remove(student);
                }
                select_all.setBackgroundResource(R.drawable.ic_face_unselected);
            }
            childrensAdapter.notifyDataSetChanged();
            recognitionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancel only closes the dialog. OK closes it and finishes the activity, dropping the picked
     * video and every student mark.
     */
    private void showConfirmDialog(){
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        builder.setMessage(R.string.text_confirm_exit_hand);
        builder.setNegativeButton(R.string.txt_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }


    /**
     * The chosen media come back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPic(){
        // Exactly one video can be picked. The existing selectList is preselected.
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
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Appends to the field; the local of the same name holds only this result.
                this.selectList.addAll(selectList);

                // An empty selection after a successful return finishes the activity.
                if (this.selectList.size() == 0) {
                    finish();
                }

                // Rebuilding from all of selectList keeps both lists in the same order with the
                // same length.
                if (uploadPhotoList.size() > 0) {
                    uploadPhotoList.clear();
                }

                for (LocalMedia media : this.selectList) {
                    RecordMedia recordMedia = new RecordMedia();
                    recordMedia.setPath(media.getPath());
                    recordMedia.setCompressed(media.isCompressed());
                    recordMedia.setCompressPath(media.getCompressPath());
                    recordMedia.setMimeType(media.getMimeType());
                    recordMedia.setCut(media.isCut());
                    recordMedia.setPictureType(media.getPictureType());
                    recordMedia.setDuration(media.getDuration());
                    recordMedia.setCutPath(media.getCutPath());
                    // Each rebuilt entry starts marked selected.
                    recordMedia.setSelected(true);
                    uploadPhotoList.add(recordMedia);
                    LogUtils.d("dev recordMedia getCompressPath\uff1a"+recordMedia.getCompressPath());
                    LogUtils.d("dev recordMedia getPath\uff1a"+recordMedia.getPath());
                }

                // The first video becomes current, so student taps work at once without a video
                // tap.
                currentPosition = 0;
                hasChoosed = true;
                recognitionAdapter.notifyDataSetChanged();
            }
        } else {
            // A cancelled picker closes the screen only on first use, while selectList is still
            // empty.
            if (this.selectList.size() == 0) {
                finish();
            }
        }
    }
}
