/*
 * Lets a user review recognized photos and videos, tag each one with students of one class, and
 * hand the edited lists back to the caller. initView reads the class, the media lists and a start
 * position from the launch intent, builds the roster, and wires up two lists. Tapping a media item
 * makes it current and marks its tagged students. Tapping a student or the select-all area edits
 * the current item's student list. The Student objects shown in the roster are the same instances
 * stored in each item's list, so selection flags and list membership stay in step. Deletions go
 * into removePhotoList and also drop matching picker entries; Done returns all three lists with
 * RESULT_OK, while back asks for confirmation and leaves without setting a result.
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
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.VideoRecognitionAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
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

public class VideoRecogEditActivity extends BaseActivity {

    TitleBar title_bar;
    RecyclerView rv_childrens;
    RecyclerView rv_imgs;

    AppCompatCheckBox select_all;

    private ChildrensAdapter childrensAdapter;

    /**
     * Roster of the current class, filled once by queryAllClassWithChildren; its instances are
     * also placed into media items' student lists, so their select flags drive the roster's
     * checked state.
     */
    private ArrayList<Student> studentList = new ArrayList<>();

    private String mClassToken;

    private com.draralia.teacher.china.model.Class mCurrentClass;

    /**
     * Gates student and select-all taps: it is true after initView and after a media tap, and
     * false after a deletion, because currentPosition is then reset with no item highlighted.
     */
    private boolean hasChoosed;

    private ThemeMoment.AssessmentSubjectsBean subjectsBean;

    private VideoRecognitionAdapter recognitionAdapter;

    private boolean isAddPic;

    /**
     * Picker entries passed in as selectPics; deleting a media item removes the entries whose path
     * or compressed path matches it, and the trimmed list is returned on Done.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Media items being tagged, each carrying its own student list; initView replaces this with
     * the intent's pictures list.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();

    private ArrayList<RecordMedia> removePhotoList = new ArrayList<>();

    private boolean checkAll;
    /**
     * Index in uploadPhotoList of the item whose students are being edited; it starts from the
     * intent's position and must stay a valid index while student taps are allowed.
     */
    private int currentPosition = 0;

    private boolean faceCheck = true;

    private int mToPosition;

    private boolean mShouldScroll;

    /**
     * Builds the screen with initView after the base class's bindFinish step has run.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        LogUtils.d("zkf VideoRecogEditActivity");
        initView();
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        mCurrentClass = getIntent().getParcelableExtra("class");
        subjectsBean = getIntent().getParcelableExtra("data");
        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        currentPosition = getIntent().getIntExtra("position", 0);
        mCurrentClass = getIntent().getParcelableExtra("class");
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        isAddPic = getIntent().getBooleanExtra("addpic", false);
        // The intent must carry a class extra, since getFacepp_faceset_token is called on it
        // directly.
        mClassToken = mCurrentClass.getFacepp_faceset_token();
        // Must run before the roster adapter is built below, since that adapter is handed
        // studentList itself and the start-item sync matches against it.
        queryAllClassWithChildren();

        int width = ScreenUtils.getScreenWidth(this);
        // Item width is four fifths of the screen width less 30, using integer division: a
        // 1080-pixel screen gives 1080 / 5 = 216, then 216 * 4 = 864, then 864 - 30 = 834.
        recognitionAdapter = new VideoRecognitionAdapter(uploadPhotoList, width / 5 * 4 - 30);
        LinearLayoutManager picManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(picManager);
        rv_imgs.setAdapter(recognitionAdapter);

        title_bar.setTitle(R.string.txt_video_recognition);
        title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is cleared before the lists are returned, so the caller gets the
                // items with no current-item mark.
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
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not return the edited lists; the dialog only offers to finish without
                // setting a result.
                showConfirmDialog();
            }
        });
        recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unhighlights the previous item first; currentPosition still points at it here
                // and moves to the new position only after the roster is refreshed.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);

                // Resets every roster flag so that only students tagged on the tapped item end up
                // selected.
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                // For each student stored on the item, the roster entry with the same id is marked
                // and put into the item's list in its place, so later add and remove calls work on
                // roster instances; i counts the matches. Example: with a roster of 3, an item
                // tagging 2 gives i = 2 and select-all stays unchecked, while tagging all 3 gives
                // i = 3.
                int i = 0;
                for (int j = 0; j < uploadPhotoList.get(position).getStudentList().size(); j++) {
                    for (Student student : studentList) {
                        if (uploadPhotoList.get(position).getStudentList().get(j).getStudentId() == student.getStudentId()) {
                            student.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(j, student);
                            i++;
                        }
                    }
                }

                // The i != 0 check keeps an empty roster, where size is 0, from showing as all
                // selected.
                if (i != 0 && i == studentList.size()) {
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    select_all.setChecked(true);
                } else {
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    select_all.setChecked(false);
                }

                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                currentPosition = position;
                hasChoosed = true;
                faceCheck = false;

                // After the item is made current, a video is also opened with PictureSelector's
                // external video playback.
                if (FileUtil.isVideo(uploadPhotoList.get(currentPosition).getPath())) {
                    PictureSelector.create(VideoRecogEditActivity.this).externalPictureVideo(uploadPhotoList.get(currentPosition).getPath());
                }
            }
        });

        recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the item's index on the delete button under
                // tag_face_pic_position.
                int position = (int) v.getTag(R.id.tag_face_pic_position);
                // Iterates over a copy so entries can be removed from selectList inside the loop
                // without a ConcurrentModificationException.
                List<LocalMedia> removeList = new ArrayList<>(selectList);
                for (LocalMedia media : removeList) {
                    // Compressed items are matched by compressed path and others by original path;
                    // every picker entry with an equal path is removed.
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
                // The item is recorded in removePhotoList before it is dropped, so the caller
                // learns of the deletion. Student and select-all taps then wait until an item is
                // tapped.
                removePhotoList.add(uploadPhotoList.get(position));
                uploadPhotoList.remove(position);
                // The roster and all highlights are cleared because no item is current after a
                // deletion.
                for (Student student : studentList) {
                    student.setSelect(false);
                }
                select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                select_all.setChecked(false);
                for (RecordMedia media : uploadPhotoList) {
                    media.setSelected(false);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();

                // Reset to 0 because the old index may now be past the end or point at a different
                // item.
                currentPosition = 0;
                hasChoosed = false;
            }
        });

        LinearLayoutManager childrensManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_childrens.setLayoutManager(childrensManager);
        // The adapter shares studentList, so flag changes made elsewhere appear after
        // notifyDataSetChanged.
        childrensAdapter = new ChildrensAdapter(studentList);
        rv_childrens.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // hasChoosed is set true at the end of initView. A deletion clears it until an
                // item is tapped.
                if (!hasChoosed) {
                    return;
                }
                // A selected student is untagged from the current item and select-all is
                // unchecked; an unselected student is tagged, and select-all is checked only if
                // every roster student is now selected.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(position));
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    select_all.setChecked(false);
                } else {
                    studentList.get(position).setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(position));

                    boolean isSelected = true;
                    for (Student student : studentList) {
                        if (!student.isSelect()) {
                            isSelected = false;
                        }
                    }
                    if (isSelected) {
                        select_all.setBackgroundResource(R.drawable.ic_face_selected);
                    } else {
                        select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                    }
                    select_all.setChecked(isSelected);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                hasChoosed = true;
            }
        });

        // Scrolls the media list toward the item named by the intent's position.
        smoothMoveToPosition(rv_imgs, currentPosition);

        for (RecordMedia media : uploadPhotoList) {
            media.setHasChecked(true);
        }
        uploadPhotoList.get(currentPosition).setSelected(true);

        // The same sync as the item-tap handler, run for the start item so the roster shows its
        // students when the screen opens.
        for (Student student : studentList) {
            student.setSelect(false);
        }
        int i = 0;
        for (int j = 0; j < uploadPhotoList.get(currentPosition).getStudentList().size(); j++) {
            for (Student student : studentList) {
                if (uploadPhotoList.get(currentPosition).getStudentList().get(j).getStudentId() == student.getStudentId()) {
                    student.setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().set(j, student);
                    i++;
                }
            }
        }

        hasChoosed = true;
        if (i != 0 && i == studentList.size()) {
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
     * Cancel only dismisses the dialog; OK dismisses it and finishes without calling setResult.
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
        builder.create().show();
    }

    /**
     * Click handler for relative_avatar, bound in VideoRecogEditActivity_ViewBinding; it toggles
     * whether the current item is tagged with the whole roster.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_avatar:
                if (!hasChoosed) {
                    break;
                }
                // The checkbox's own state decides the direction: unchecked means tag everyone,
                // and checked means untag everyone.
                checkAll = select_all.isChecked();
                if (!checkAll) {
                    checkAll = true;
                    select_all.setChecked(true);
                    // Clearing first keeps the item from holding a student twice once everyone is
                    // added.
                    uploadPhotoList.get(currentPosition).getStudentList().clear();
                    for (Student student : studentList) {
                        student.setSelect(true);
                        uploadPhotoList.get(currentPosition).getStudentList().add(student);
                    }
                    select_all.setBackgroundResource(R.drawable.ic_face_selected);
                } else {
                    checkAll = false;
                    select_all.setChecked(false);
                    // Only roster students are removed; any entry on the item that is not equal to
                    // a roster instance stays.
                    for (Student student : studentList) {
                        student.setSelect(false);
                        uploadPhotoList.get(currentPosition).getStudentList().remove(student);
                    }
                    select_all.setBackgroundResource(R.drawable.ic_face_unselected);
                }
                childrensAdapter.notifyDataSetChanged();
                recognitionAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Brings position into view in the given list, using either smoothScrollToPosition or a pixel
     * scroll depending on where position lies relative to the visible children.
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
            // Example: if the first visible item is 2 and position is 4, movePosition is 2, and
            // the list scrolls by the top of child 2 so that item reaches the top edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // The target and a flag are recorded only when the target is below the visible range.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Copies each student of the current user's class whose id equals the current class id into a
     * new Student; it appends to studentList without clearing it.
     */
    private void queryAllClassWithChildren() {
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
     * EventBus subscriber delivered on the main thread; it finishes the screen only when the event
     * asks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPage(FacePageFinishEvent event) {
        if (event.isNeedFinish()) {
            finish();
        }
    }

    /**
     * Removes duplicates in place through a HashSet, using equals and hashCode; the order
     * afterwards follows the set's iteration order rather than the original, and the same list is
     * returned.
     */
    private List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
     * Returns an empty list for any status other than 200 or when the JSON has no faces member;
     * otherwise it maps the faces array to FacesBean. The body is decoded with the platform
     * default charset, and the list from Arrays.asList cannot grow or shrink.
     */
    private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
        if (response.getStatus() != 200) {
            return new ArrayList<>();
        }
        String reponseString = new String(response.getContent());
        JsonParser jsonParser = new JsonParser();
        JsonObject json = jsonParser.parse(reponseString).getAsJsonObject();
        if (json.has("faces")) {
            JsonArray faceTokens = json.get("faces").getAsJsonArray();
            return Arrays.asList(JsonUtils.fromJson(faceTokens, FaceCheck.FacesBean[].class));
        }
        return new ArrayList<>();
    }


    /**
     * Supplies the layout resource for this screen through the BaseActivity hook.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_recog;
    }
}
