/*
 * Lets a user go through a set of photos and mark which students of the current class appear in
 * each one, then returns the edited photo lists to the caller. initView reads the photos, the
 * class and the starting index from the launching intent and builds the class roster. Tapping a
 * photo makes it current and sets each student's select flag from that photo's student list.
 * Tapping a student or the select-all area then edits the current photo's list through the same
 * Student objects the roster shows. Deleting a photo also drops its picker entry and records it as
 * removed. Done returns all three lists with RESULT_OK; the back icon asks for confirmation and
 * closes without a result.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.RecognitionAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.megvii.cloud.http.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FaceRecogEditActivity extends BaseActivity {


    /**
     * View fields are filled by FaceRecogEditActivity_ViewBinding and set back to null by its
     * unbind.
     */
    TitleBar title_bar;
    RecyclerView rv_childrens;
    RecyclerView rv_imgs;
    RelativeLayout relative_hint;
    AppCompatCheckBox select_all;
    /**
     * Picker entries passed in as selectPics. When a photo is deleted, its matching entry is
     * removed here, and the remaining entries are returned.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Photos being tagged. Each RecordMedia carries the list of students marked in it, and this
     * list is returned as upload_list.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Roster of the current class, built by queryAllClassWithChildren. Its Student objects are
     * shared with ChildrensAdapter and are put into the photos' student lists.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private ChildrensAdapter childrensAdapter;
    private RecognitionAdapter recognitionAdapter;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Photos deleted on this screen, returned as remove_upload_list.
     */
    private ArrayList<RecordMedia> removePhotoList = new ArrayList<>();
    /**
     * Index in uploadPhotoList of the photo whose students the roster is showing; reset to 0 after
     * a deletion.
     */
    private int currentPosition = 0;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    /**
     * Only whether this is null is used, to pick the exit dialog's message.
     */
    private String mClassToken;
    private boolean isAddPic;
    private boolean hasChoosed;
    /**
     * Stays true until a photo is tapped, and is set again when a photo is deleted. While it is
     * true, the select-all tap in onClick does nothing.
     */
    private boolean faceCheck = true;
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Changed by the select-all tap, and reset when another photo becomes current to match whether
     * that photo has every student.
     */
    private boolean checkAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_recog;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        LogUtils.d("dev FaceRecogEditActivity");
        initView();
    }

    /**
     * Requires the intent to carry a class, a non-empty pictures list and a position inside that
     * list. getFacepp_faceset_token and uploadPhotoList.get(currentPosition) are called without
     * any check.
     */
    private void initView() {
        relative_hint.setVisibility(View.GONE);
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        currentPosition = getIntent().getIntExtra("position", 0);
        mCurrentClass = getIntent().getParcelableExtra("class");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isAddPic = getIntent().getBooleanExtra("addpic", false);
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Fills studentList before ChildrensAdapter is built on it below.
        queryAllClassWithChildren();
        int windowsWidth = ScreenUtils.getScreenWidth(this);
        // Photo width is four fifths of the screen width minus 30, with the integer division done
        // first: a width of 1080 gives 1080 / 5 = 216, times 4 = 864, minus 30 = 834.
        recognitionAdapter = new RecognitionAdapter(uploadPhotoList, windowsWidth / 5 * 4 - 30);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(linearLayoutManager);
        rv_imgs.setAdapter(recognitionAdapter);
        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current-photo highlight is cleared so that no returned photo carries it.
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("upload_list", uploadPhotoList);
                intent.putParcelableArrayListExtra("remove_upload_list", removePhotoList);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmDialog();
            }
        });
        // A photo tap moves the highlight from the old current photo to the tapped one and
        // rebuilds the roster's flags from the tapped photo's student list.
        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                int faceCount = 0;
                // Each student id in the photo is matched against the roster. A match is flagged
                // and replaced in the photo's list by the roster's Student object, so later add
                // and remove calls on that list work on the objects the roster shows. Ids with no
                // match stay in the list and are not counted.
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student student : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, student);
                            faceCount++;
                        }
                    }
                }
                // The faceCount != 0 test keeps an empty roster from showing as all selected. With
                // 3 students and a photo listing all 3, faceCount is 3 and the box is checked.
                if (faceCount != 0 && faceCount == studentList.size()) {
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    select_all.setChecked(true);
                } else {
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    select_all.setChecked(false);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                currentPosition = position;
                checkAll = faceCount != 0 && faceCount == studentList.size();
                // From here on the student and select-all taps are allowed.
                hasChoosed = true;
                faceCheck = false;
            }
        });
        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores the photo's index on the delete view under this tag.
                int position = (int) view.getTag(R.id.tag_face_pic_position);
                // The loop runs over a copy because selectList is changed inside it; removing from
                // the list being iterated would throw ConcurrentModificationException.
                List<LocalMedia> localMedia = new ArrayList<>(selectList);
                for (LocalMedia media : localMedia) {
                    // Compressed photos are matched by compress path and others by original path.
                    // Every picker entry that matches is removed.
                    if (uploadPhotoList.get(position).isCompressed()) {
                        if (uploadPhotoList.get(position).getCompressPath().equals(media.getCompressPath())) {
                            selectList.remove(media);
                        }

                    } else {
                        if (uploadPhotoList.get(position).getPath().equals(media.getPath())) {
                            selectList.remove(media);
                        }
                    }
                }
                // The photo is recorded before it is removed so that the caller can drop it as
                // well.
                removePhotoList.add(uploadPhotoList.get(position));
                uploadPhotoList.remove(position);
                // No photo is current after a deletion, so every flag is cleared and the roster
                // shows nobody selected until a photo is tapped.
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                // After a deletion, student and select-all taps wait until a photo is tapped.
                currentPosition = 0;
                hasChoosed = false;
                faceCheck = true;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_childrens.setLayoutManager(manager);
        childrensAdapter = new ChildrensAdapter(studentList);
        rv_childrens.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        // Student taps edit the student list of the photo at currentPosition.
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // initView sets hasChoosed to true before any tap can arrive. A deletion clears
                // it until a photo is tapped.
                if (!hasChoosed) {
                    return;
                }
                // Deselecting removes the student from the current photo and always shows the
                // select-all icon as unselected. Selecting adds the student and shows the icon as
                // selected only when every roster student is now flagged.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(position));
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                } else {
                    studentList.get(position).setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(position));
                    boolean allSelect = true;
                    for (Student student : studentList) {
                        if (!student.isSelect()) {
                            allSelect = false;
                        }
                    }
                    if (allSelect) {
                        select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    } else {
                        select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    }
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                hasChoosed = true;
            }
        });
        // Requests a scroll toward the starting photo.
        smoothMoveToPosition(rv_imgs, currentPosition);
        for (RecordMedia recordMedia : uploadPhotoList) {
            recordMedia.setHasChecked(true);
        }
        // Same highlight and roster sync as a photo tap, applied to the photo at the starting
        // position.
        uploadPhotoList.get(currentPosition).setSelected(true);
        for (Student student : studentList) {
            student.setSelect(false);
        }
        int faceCount = 0;
        for (int i = 0; i < uploadPhotoList.get(currentPosition).getStudentList().size(); i++) {
            for (Student student : studentList) {
                if (uploadPhotoList.get(currentPosition).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                    student.setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().set(i, student);
                    faceCount++;
                }
            }
        }
        hasChoosed = true;
        if (faceCount != 0 && faceCount == studentList.size()) {
            select_all.setBackgroundResource(R.drawable.ic_face_selected);
            select_all.setChecked(true);
        } else {
            select_all.setBackgroundResource(R.drawable.ic_face_unselected);
            select_all.setChecked(false);
        }
        childrensAdapter.notifyDataSetChanged();
        recognitionAdapter.notifyDataSetChanged();
    }

    /**
     * Exit confirmation for the back icon. Confirming calls finish without setResult, so the
     * caller gets RESULT_CANCELED and no lists.
     */
    private void showConfirmDialog() {
        CustomConfirmDialog.Builder builder = new CustomConfirmDialog.Builder(act);
        builder.setLayout(R.layout.dialog_record_confirm_layout);
        // The message depends only on whether the class has a face set token.
        if (mClassToken != null) {
            builder.setMessage(R.string.text_confirm_exit_pic);
        } else {
            builder.setMessage(R.string.text_confirm_exit_hand);
        }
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
     * Receives taps on the select-all area and on the hint's close icon, as bound in
     * FaceRecogEditActivity_ViewBinding.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_avatar:
                if (faceCheck) {
                    return;
                }
                // Select-all replaces the current photo's list with every roster student. Clearing
                // unflags each roster student and removes it from the list, which leaves any entry
                // that matches no roster object.
                if (!checkAll) {
                    checkAll = true;
                    uploadPhotoList.get(currentPosition).getStudentList().clear();
                    for (Student student : studentList) {
                        student.setSelect(true);
                        uploadPhotoList.get(currentPosition).getStudentList().add(student);
                    }
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                } else {
                    checkAll = false;
                    for (Student student : studentList) {
                        student.setSelect(false);
                        uploadPhotoList.get(currentPosition).getStudentList().remove(student);
                    }
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_close:
                relative_hint.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * If the target is already on screen, scrolls so its top lines up with the list's top.
     * Otherwise smooth-scrolls until it appears, and when it lies below the last visible item,
     * stores the target in mToPosition and mShouldScroll.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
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
     * Adds a Student for each StudentBean of the class whose id equals the current class's id. A
     * class with no match leaves the roster empty. It never clears studentList, so a second call
     * would add every student again.
     */
    private void queryAllClassWithChildren() {
        List<ClassBean> classList = GlobalParams.currentUser.getClasses();

        for (ClassBean classBean : classList) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                List<StudentBean> students = classBean.getStudents();
                for (StudentBean studentBean : students) {
                    Student child = new Student();
                    child.setStudentId(studentBean.getStudentId());
                    child.setClassName(classBean.getName());
                    child.setAvatar(studentBean.getAvatar());
                    child.setStudentName(studentBean.getFullName());
                    studentList.add(child);
                }
            }
        }

    }

    /**
     * Finishes the screen when a FacePageFinishEvent asks for it; the event is delivered on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent facePageFinishEvent) {
        if (facePageFinishEvent.isNeedFinish()) {
            finish();
        }
    }

    // List  去重
    private List removeDuplicate(List data) {
        // Passes the items through a HashSet and refills the same list in place. The original
        // order is lost, and duplicates are judged by equals and hashCode.
        HashSet h = new HashSet(data);
        data.clear();
        data.addAll(h);
        return data;
    }


    /**
     * 获取上传图片的facetoken
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        // Any status other than 200 gives an empty list without reading the body.
        if (response.getStatus() != 200) {
            return new ArrayList<>();
        }
        // new String(byte[]) decodes with the platform's default charset.
        String jsonStr = new String(response.getContent());
        JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
        // A body with no faces key also gives an empty list.
        if (jsonObject.has("faces")) {
            JsonArray faceArray = jsonObject.get("faces").getAsJsonArray();
            // The list from Arrays.asList has a fixed size, so callers cannot add to it or remove
            // from it.
            return Arrays.asList(JsonUtils.fromJson(faceArray, FaceCheck.FacesBean[].class));
        } else {
            return new ArrayList<>();
        }

    }
}
