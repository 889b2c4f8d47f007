/*
 * Lets the user review picked videos and tag students on each one before upload. initView reads
 * the class, subject, media list, start index and picker selection from the launching Intent,
 * builds the class roster from GlobalParams.currentUser and shows the media in a vertical
 * RecyclerView. Tapping a row marks that media's tagged students in the shared studentList and
 * opens VideoSelectStudentActivity; the edited media returns in a VideoBackEvent that replaces the
 * row at currentPosition. Deleting a row moves it to removePhotoList and prunes matching picker
 * entries from selectList. Done returns all three lists with RESULT_OK, while back asks for
 * confirmation first.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.draralia.teacher.china.module.record.newrecord2.adapter.NewVideoRecognitionAdapter;
import com.draralia.teacher.china.module.record.newrecord2.event.VideoBackEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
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

public class NewVideoRecogEditActivity extends BaseActivity {

    /**
     * title_bar and rv_imgs are package-private because NewVideoRecogEditActivity_ViewBinding
     * assigns them from the layout.
     */
    TitleBar title_bar;
    RecyclerView rv_imgs;
    /**
     * Picker entries that mirror the media rows; a row's entries are removed when it is deleted,
     * and the list is returned under "selectPics".
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Rows shown by the adapter; initView replaces this empty list with the "pictures" extra
     * before the adapter is built, so the adapter holds the Intent's list.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Class roster shared by reference with the adapter; the select flags describe the row last
     * highlighted.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Rows deleted by the user, returned under "remove_upload_list".
     */
    private ArrayList<RecordMedia> removePhotoList = new ArrayList<>();
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private NewVideoRecognitionAdapter recognitionAdapter;
    private boolean checkAll;
    private boolean hasChoosed;
    /**
     * Index of the highlighted row; onSelectBack writes the returned media here, so it must point
     * at the row last opened.
     */
    private int currentPosition = 0;
    private boolean faceCheck = true;
    private String mClassToken;
    private boolean isAddPic;
    /**
     * Set only when smoothMoveToPosition targets a row below the visible range.
     */
    private int mToPosition;
    private boolean mShouldScroll;//是否需要滑动


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_recog_new;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        LogUtils.d("zkf VideoRecogEditActivity");
        initView();
    }


    private void initView() {
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        currentPosition = getIntent().getIntExtra("position", 0);
        mCurrentClass = getIntent().getParcelableExtra("class");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isAddPic = getIntent().getBooleanExtra("addpic", false);
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Fills studentList before the matching loop further down compares the opening row's
        // students against it.
        queryAllClassWithChildren();


        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The adapter keeps the same list objects, so later changes to uploadPhotoList and
        // studentList appear after notifyDataSetChanged.
        recognitionAdapter = new NewVideoRecognitionAdapter(uploadPhotoList, screenWidth, studentList);
        LinearLayoutManager mManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(mManager);
        rv_imgs.setAdapter(recognitionAdapter);


        title_bar.setTitle(R.string.txt_video_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight flag so the returned media carry no selection state.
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
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Unhighlights the old row before highlighting the new one; if both are the same
                // index the row ends up selected because the second call wins.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                int count = 0;
                // For each student tagged on the media, finds the roster entry with the same id,
                // marks it selected and puts the roster object into the media's list so both share
                // one Student; e.g. tagged ids 5 and 9 against roster 5, 7, 9 select 5 and 9 and
                // give count 2.
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student student : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, student);
                            count++;
                        }
                    }
                }

                if (count != 0 && count == studentList.size()) {
                }
                // Sends the whole roster and the tapped media; the edited media comes back through
                // onSelectBack, not through an activity result.
                Intent goTo = new Intent(act, VideoSelectStudentActivity.class);
                goTo.putParcelableArrayListExtra("students", studentList);
                goTo.putExtra("uploadPhoto", (Parcelable) uploadPhotoList.get(position));
                startActivity(goTo);
                recognitionAdapter.notifyDataSetChanged();
                // Recorded after the screen is launched so that the later VideoBackEvent replaces
                // this row.
                currentPosition = position;
                faceCheck = false;

            }
        });

        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's index in the delete button's tag.
                int position = (int) v.getTag(R.id.tag_face_pic_position);
                // Loops over a copy so that removing from selectList does not break the iteration;
                // compressed media are matched on compress path, others on original path.
                for (LocalMedia localMedia : new ArrayList<LocalMedia>(selectList)) {
                    RecordMedia recordMedia = uploadPhotoList.get(position);
                    if (recordMedia.isCompressed()) {
                        if (uploadPhotoList.get(position).getCompressPath().equals(localMedia.getCompressPath())) {
                            selectList.remove(localMedia);
                        }
                    } else {
                        if (uploadPhotoList.get(position).getPath().equals(localMedia.getPath())) {
                            selectList.remove(localMedia);
                        }
                    }
                }
                // The row is saved to removePhotoList before it leaves uploadPhotoList so the
                // caller learns of the deletion.
                removePhotoList.add(uploadPhotoList.get(position));
                // Clears the highlight while currentPosition still indexes the old list, because
                // removal shifts later indices down.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.remove(position);
                for (Student s : studentList) {
                    s.setSelect(false);
                }
                recognitionAdapter.notifyDataSetChanged();
                // After removal the highlight index falls back to the first row.
                currentPosition = 0;
            }
        });
        // Scrolls toward the row given by the "position" extra.
        smoothMoveToPosition(rv_imgs,currentPosition);
        //默认为全选
        for (RecordMedia recordMedia : uploadPhotoList) {
            recordMedia.setHasChecked(true);
        }

        // Runs the same matching as the tap handler once for the starting row; the "pictures"
        // extra must contain that index.
        uploadPhotoList.get(currentPosition).setSelected(true);
        for (Student student : studentList) {
            student.setSelect(false);
        }
        int count = 0;
        for (int i = 0; i < uploadPhotoList.get(currentPosition).getStudentList().size(); i++) {
            for (Student student : studentList) {
                if (uploadPhotoList.get(currentPosition).getStudentList().get(i).getStudentId() == student.getStudentId()) {
                    student.setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().set(i, student);
                    count++;
                }
            }
        }
        hasChoosed = true;

        if (count != 0 && count == studentList.size()) {
        }
        recognitionAdapter.notifyDataSetChanged();
    }


    /**
     * Cancel only closes the dialog; OK finishes without setResult, so the caller receives
     * RESULT_CANCELED and none of the edits.
     */
    private void showConfirmDialog() {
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
     * 滑动到指定位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // Uses the adapter positions of the first and last attached children. A target above them
        // uses smoothScrollToPosition. A target inside them scrolls by that child's top, e.g.
        // visible 3..7 with target 5 gives child index 2. A target below them also scrolls and
        // records mToPosition and mShouldScroll.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    private void queryAllClassWithChildren() {
        // Converts each StudentBean of the class whose id matches mCurrentClass into a Student
        // carrying the class name; it appends, so a second call would duplicate the roster.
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

    /**
     * Closes this screen when the event asks for it; EventBus delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent facePageFinishEvent) {
        if (facePageFinishEvent.isNeedFinish()) {
            finish();
        }
    }

    /**
     * Rebuilds the list through a HashSet, so equal elements collapse by equals/hashCode and order
     * is not kept; the same list is modified and returned.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Only a 200 response is parsed: its bytes become a string in the default charset, and the
     * "faces" array maps to FacesBean objects in a fixed-size list. Any other status, or no
     * "faces" key, yields an empty list.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        if (response.getStatus() == 200) {
            String result = new String(response.getContent());
            JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
            if (jsonObject.has("faces"))
                return Arrays.asList(JsonUtils.fromJson(jsonObject.get("faces").getAsJsonArray(), FaceCheck.FacesBean[].class));
        }
        return new ArrayList<>();
    }

    /**
     * Replaces the row at currentPosition, the index of the row last opened, with the media edited
     * in the student picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBack(VideoBackEvent event) {
        uploadPhotoList.set(currentPosition, event.getRecordMedia());
        recognitionAdapter.notifyDataSetChanged();
    }

}
