/*
 * Lets a teacher review photos queued for face recognition, tag students on each photo, delete
 * photos and return the result to the caller. initView reads the class, photo list, start index
 * and picked media from the launching intent. It builds the class's students from the logged-in
 * user and marks those already tagged on the current photo. Tapping a photo opens
 * SelectStudentActivity, whose edited photo returns as a BackEvent written at currentPosition.
 * Done returns the kept, removed and still-picked media with RESULT_OK.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewRecognitionAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.BackEvent;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFaceRecogEditActivity extends BaseActivity {

    TitleBar title_bar;
    RecyclerView rv_imgs;
    /**
     * Media picked by the caller; entries matching a deleted photo's path are removed, so the
     * returned selectPics stays in step with upload_list.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private NewRecognitionAdapter recognitionAdapter;
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Every student of the current class, filled by queryAllClassWithChildren; their select flags
     * mirror the tags of whichever photo was opened last.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private boolean mShouldScroll;
    private int mToPosition;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private ArrayList<RecordMedia> removePhotoList = new ArrayList<>();
    /**
     * Index of the highlighted photo and the slot that onSelectBack overwrites; set to 0 after a
     * deletion.
     */
    private int currentPosition = 0;
    private boolean hasChoosed;
    private boolean faceCheck = true;
    private boolean isAddPic;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Set when the number of tagged matches equals the class size; nothing here sets it back to
     * false.
     */
    private boolean checkAll;
    /**
     * Whether this is null chooses which exit warning showConfirmDialog shows.
     */
    private String mClassToken;
    RelativeLayout relative_hint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recog_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        LogUtils.d("zkf FaceRecogEditActivity");
        initView();
    }

    private void initView()
    {
        // The hint bar starts hidden on this screen.
        relative_hint.setVisibility(View.GONE);
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        // Callers must pass pictures, because the loop below and every later step iterate this
        // list directly.
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        for (RecordMedia media:uploadPhotoList
             ) {
            LogUtils.d("zkf recordMedia  id: "+media.getRemoveId());
        }
        // Must be a valid index into pictures, since it is used below to highlight and read that
        // photo.
        currentPosition = getIntent().getIntExtra("position", 0);
        mCurrentClass = getIntent().getParcelableExtra("class");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isAddPic = getIntent().getBooleanExtra("addpic", false);
        // The class extra is required here; its face-set token may be null.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Runs before the adapter is built so the adapter and the tagging loops see the full
        // student list.
        queryAllClassWithChildren();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        recognitionAdapter = new NewRecognitionAdapter(uploadPhotoList, screenWidth, studentList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(layoutManager);
        rv_imgs.setAdapter(recognitionAdapter);
        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every highlight first, so the caller gets media with no selected flag.
                for (RecordMedia media : uploadPhotoList) {
                    media.setSelected(false);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("upload_list", uploadPhotoList);
                intent.putParcelableArrayListExtra("remove_upload_list", removePhotoList);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The back icon asks for confirmation instead of closing directly.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Moves the highlight from the previously opened photo to the tapped one.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                int count = 0;

                // Tag matching clears all students, then marks each class student whose id equals
                // one tagged on the photo. It also replaces the photo's entry with that class-list
                // object. Example: with 3 students and a photo tagging ids 5 and 9, count ends at
                // 2 and checkAll is left as it was; tagging all 3 gives count 3 and sets checkAll.
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student student : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, student);
                            count++;
                        }
                    }
                }
                if (count != 0 && studentList.size() == count) {
                    checkAll = true;
                }
                // The picker gets the whole class list with the flags just set, plus the opened
                // photo; its result comes back through onSelectBack.
                Intent intent = new Intent(act, SelectStudentActivity.class);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putExtra("uploadPhoto", (Parcelable) uploadPhotoList.get(position));
                startActivity(intent);
                recognitionAdapter.notifyDataSetChanged();
                // Stored after the picker starts; onSelectBack writes into this index.
                currentPosition = position;
                faceCheck = false;
            }
        });
        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each row's index in this view tag.
                int position = (int) view.getTag(R.id.tag_face_pic_position);
                // Iterates a copy so selectList can shrink inside the loop without a
                // ConcurrentModificationException. Compressed photos are compared by compressed
                // path, others by original path, so every picked media matching the deleted photo
                // is dropped.
                ArrayList<LocalMedia> delete = new ArrayList<>(selectList);
                for (LocalMedia localMedia : delete) {
                    if (uploadPhotoList.get(position).isCompressed()) {
                        if (uploadPhotoList.get(position).getCompressPath().equals(localMedia.getCompressPath())) {
                            selectList.remove(localMedia);
                        }
                    } else {
                        if (uploadPhotoList.get(position).getPath().equals(localMedia.getPath())) {
                            selectList.remove(localMedia);
                        }

                    }
                }

                // Clears the highlight while currentPosition still uses the old indices, before
                // the removal shifts later rows up by one.
                uploadPhotoList.get(currentPosition).setSelected(false);
                // The deleted photo is kept for the caller in remove_upload_list.
                removePhotoList.add(uploadPhotoList.get(position));
                LogUtils.d("zkf uploadPhotoList.get(position):"+uploadPhotoList.get(position).getRemoveId());
                uploadPhotoList.remove(position);

                for (Student student : studentList) {
                    student.setSelect(false);
                }
                recognitionAdapter.notifyDataSetChanged();
                // After a delete no row is highlighted until the next tap.
                currentPosition = 0;
            }
        });

        // Scrolls so the photo at the start index comes into view.
        smoothMoveToPosition(rv_imgs, currentPosition);
        // Every photo is flagged as already checked when the screen opens.
        for (RecordMedia media : uploadPhotoList) {
            media.setHasChecked(true);
        }
        // The start photo gets the same highlight and tag matching as a tapped one, so the list
        // opens in that state.
        uploadPhotoList.get(currentPosition).setSelected(true);


        int count = 0;
        for (Student student : studentList) {
            student.setSelect(false);
        }
        for (int i = 0; i < uploadPhotoList.get(currentPosition).getStudentList().size(); i++) {
            for (Student student : studentList) {
                if (uploadPhotoList.get(currentPosition).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                    student.setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().set(i, student);
                    count++;
                }
            }
        }
        if (count != 0 && studentList.size() == count) {
            checkAll = true;
        }
        hasChoosed = true;
        recognitionAdapter.notifyDataSetChanged();
    }

    private void showConfirmDialog() {
        CustomConfirmDialog.Builder dialog = new CustomConfirmDialog.Builder(act);
        dialog.setLayout(R.layout.dialog_record_confirm_layout);
        // A class with a face-set token gets the photo exit text, otherwise the manual-tagging
        // text.
        if (mClassToken != null) {
            dialog.setMessage(R.string.text_confirm_exit_pic);
        } else {
            dialog.setMessage(R.string.text_confirm_exit_hand);
        }
        dialog.setNegativeButton(R.string.txt_delete_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closes without setResult, so the caller receives RESULT_CANCELED and no lists.
                finish();
            }
        });
        dialog.create().show();
    }

    /**
     * Called through the view binding for the close icon; it hides the hint bar.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                relative_hint.setVisibility(View.GONE);
                break;
            default:

        }
    }

    /**
     * 滑动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {

        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView
                .getChildAt(mRecyclerView.getChildCount() - 1));

        // firstItem and lastItem are the layout positions of the first and last attached children.
        // Example: with rows 3..7 visible and target 5, movePosition is 2 and the list scrolls by
        // child 2's top, bringing it to the top. Targets 1 or 10 use smoothScrollToPosition.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Keeps the child index within the attached children before reading its top.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * For the class whose id equals the current class id, each StudentBean becomes a Student with
     * its id, class name, avatar and full name. It appends without clearing, so each call adds the
     * students again.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classes = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classes) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                List<StudentBean> students = classBean.getStudents();
                for (StudentBean studentBean : students) {
                    Student studentMedia = new Student();
                    studentMedia.setStudentId(studentBean.getStudentId());
                    studentMedia.setClassName(classBean.getName());
                    studentMedia.setAvatar(studentBean.getAvatar());
                    studentMedia.setStudentName(studentBean.getFullName());
                    studentList.add(studentMedia);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent event) {
        // Runs on the main thread; the page closes only when the event asks for it.
        if (event.isNeedFinish()) {
            finish();
        }
    }

    // 去除list集合中重复的值
    private List removeDuplicate(List list) {
        // Removes duplicates in place using equals and hashCode; afterwards the order follows the
        // HashSet, not the original list.
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Assumes currentPosition is still the index of the photo sent to the picker, since that slot
     * is replaced with the edited copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(BackEvent event) {
        uploadPhotoList.set(currentPosition, event.getRecordMedia());
        recognitionAdapter.notifyDataSetChanged();
    }

}
