/*
 * Lets a teacher go through recorded pictures, tag or untag students on each one, and return the
 * edited list to the screen that opened it. The pictures, the class roster and the starting index
 * come in as intent extras. Two vertical lists show the pictures and the roster, and
 * currentPosition names the picture whose tags the roster shows. A roster tap changes that
 * picture's student list and recounts how many pictures have a tag, and a picture tap moves the
 * highlight and re-marks the roster. A bottom dialog deletes the current picture, and back or the
 * title bar's left icon return the list as the result.
 */
package com.draralia.teacher.china.module.record;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.HandRecognitionAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

/**
 * Each roster Student has a select flag and each RecordMedia has a selected flag; the handlers
 * below keep both flags in step with currentPosition.
 */
public class HandEditRecognitionActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_num)
    CustomerTextView tv_num;
    @BindView(R.id.rv_imgs)
    RecyclerView rv_imgs;
    @BindView(R.id.rv_childrens)
    RecyclerView rv_childrens;

    private HandRecognitionAdapter handRecognitionAdapter;
    private ChildrensAdapter childrensAdapter;
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Index into uploadPhotoList of the picture being tagged; it starts from the "position" extra
     * (0 by default) and goes back to 0 after a delete.
     */
    private int currentPosition = 0;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private int mToPosition;
    private boolean mShouldScroll;
    /**
     * Pictures with their tagged students, read from the "pictures" extra and returned under
     * "upload_list"; it is assigned partway through initView, so the click handlers that use it
     * depend on running only after initView has finished.
     */
    private ArrayList<RecordMedia> uploadPhotoList;
    /**
     * Created on the first call to showMenuDialog and reused after that.
     */
    private Dialog avatarMenuDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_recognition;
    }


    @Override
    protected void bindFinish() {
        initView();
    }

    /**
     * Order matters here: studentList must be replaced by the intent roster before
     * ChildrensAdapter is built on it, and uploadPhotoList must be read before the roster is
     * marked, the count is shown and HandRecognitionAdapter is created.
     */
    private void initView() {
        subjectsBean = (ThemeMoment.AssessmentSubjectsBean) getIntent().
                getParcelableExtra("data");
        studentList = getIntent().getParcelableArrayListExtra("students");
        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setRightText(R.string.txt_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuDialog();

            }
        });
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every picture's highlight before handing the list back, so the caller
                // gets no selection state; onBackPressed does the same.
                Intent intent = new Intent();
                for (RecordMedia recordMedia : uploadPhotoList) {
                    recordMedia.setSelected(false);
                }
                intent.putParcelableArrayListExtra("upload_list", uploadPhotoList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_childrens.setLayoutManager(layoutManager);
        childrensAdapter = new ChildrensAdapter(studentList);
        rv_childrens.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped student on the current picture. Removing the roster object
                // works because the sync loops put the roster instance itself into a picture's
                // list, and add inserts that same instance, so remove finds it.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(position));
                } else {
                    studentList.get(position).setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(position));
                }
                childrensAdapter.notifyDataSetChanged();
                handRecognitionAdapter.notifyDataSetChanged();

                // Counts the pictures with at least one tagged student. Example: with three
                // pictures and tags on the first and third, mark_size is 2 and txt_marked_count is
                // formatted with 2 and 3.
                int mark_size = 0;
                for (RecordMedia recordMedia : uploadPhotoList) {
                    if (recordMedia.getStudentList().size() > 0) {
                        mark_size++;
                    }
                }

                tv_num.setText(String.format(getResources().
                                getString(R.string.txt_marked_count), mark_size,
                        uploadPhotoList.size()));
            }
        });

        uploadPhotoList = getIntent().getParcelableArrayListExtra("pictures");
        // Shows a zero count first; it is replaced below once the starting picture's tags are
        // synced.
        tv_num.setText(String.format(getResources().getString(R.string.txt_marked_count), 0,
                uploadPhotoList.size()));
        currentPosition = getIntent().getIntExtra("position", 0);
        if (uploadPhotoList.size() > 0) {
            // Highlights the starting picture so the picture list shows which one the roster
            // refers to.
            uploadPhotoList.get(currentPosition).setSelected(true);
        }
        // For each student already tagged on the starting picture, finds the roster entry with the
        // same id, marks it selected and puts that roster object in place of the old entry, so
        // later toggles change one shared object. The size test in the loop condition skips all of
        // this when there are no pictures.
        for (int i = 0; uploadPhotoList.size() > 0 && i < uploadPhotoList.get(currentPosition).getStudentList().size(); i++) {
            for (Student students : studentList) {
                if (uploadPhotoList.get(currentPosition).
                        getStudentList().get(i).getStudentId() == students.getStudentId()) {
                    students.setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().set(i, students);
                }
            }
        }
        childrensAdapter.notifyDataSetChanged();
        int mark_size = 0;
        for (RecordMedia recordMedia : uploadPhotoList) {
            if (recordMedia.getStudentList().size() > 0) {
                mark_size++;
            }
        }
        tv_num.setText(String.format(getResources().getString(R.string.txt_marked_count), mark_size,
                uploadPhotoList.size()));

        int width = ScreenUtils.getScreenWidth(this);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_imgs.setLayoutManager(layoutManager2);
        // The adapter gets four fifths of the screen width; on a screen 1080 pixels wide that is
        // 1080 * 4 / 5 = 864.
        handRecognitionAdapter = new HandRecognitionAdapter(uploadPhotoList, width * 4 / 5);
        rv_imgs.setAdapter(handRecognitionAdapter);
        handRecognitionAdapter.notifyDataSetChanged();
        handRecognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the old highlight while currentPosition still holds the previous index,
                // then highlights the tapped picture.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
                // Clears every roster flag, then re-marks only the tapped picture's students with
                // the same id match and instance swap that initView uses.
                for (Student students : studentList) {
                    students.setSelect(false);
                }
                for (int i = 0; i < uploadPhotoList.get(position).getStudentList().size(); i++) {
                    for (Student students : studentList) {
                        if (uploadPhotoList.get(position).
                                getStudentList().get(i).getStudentId() == students.getStudentId()) {
                            students.setSelect(true);
                            uploadPhotoList.get(position).getStudentList().set(i, students);
                        }
                    }
                }
                childrensAdapter.notifyDataSetChanged();
                handRecognitionAdapter.notifyDataSetChanged();
                // Updated last, because the steps above still need the old value to clear the
                // previous highlight.
                currentPosition = position;
            }
        });


        // Scrolls the picture list toward the starting picture.
        smoothMoveToPosition(rv_imgs, currentPosition);


    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        for (RecordMedia recordMedia : uploadPhotoList) {
            recordMedia.setSelected(false);
        }
        intent.putParcelableArrayListExtra("upload_list", uploadPhotoList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showMenuDialog() {
        // The dialog is built and wired only once; later calls just show it if it is not already
        // visible.
        if (avatarMenuDialog == null) {
            View contentView = LayoutInflater.from(act).inflate(R.layout.popup_delete_picture, null);
            avatarMenuDialog = new Dialog(act, R.style.Theme_Light_Dialog);
            Window window = avatarMenuDialog.getWindow();
            // The dialog sits at the bottom, full width and as tall as its content, and the decor
            // padding is removed so it reaches both edges.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            avatarMenuDialog.setContentView(contentView);

            // One listener serves all three text views. Only tv_delete matches a case, so tapping
            // the hint or cancel view just closes the dialog, and every tap ends with cancel.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.tv_delete:
                            // Removes the current picture if there are any, then clears all roster
                            // flags because they belonged to the removed picture.
                            if (uploadPhotoList.size() > 0) {
                                uploadPhotoList.remove(currentPosition);
                            }
                            handRecognitionAdapter.notifyDataSetChanged();
                            for (Student students : studentList) {
                                students.setSelect(false);
                            }
                            childrensAdapter.notifyDataSetChanged();
                            // Selection goes back to the first picture, with its tagged students
                            // marked.
                            currentPosition = 0;
                            // If pictures remain, the first one is highlighted, its students are
                            // re-marked and swapped in as in initView, and the count is redone. If
                            // none remain, the count is formatted with zero marked out of a total
                            // of zero.
                            if (uploadPhotoList.size() > 0) {
                                uploadPhotoList.get(0).setSelected(true);
                                for (int i = 0; i < uploadPhotoList.get(0).getStudentList().size(); i++) {
                                    for (Student students : studentList) {
                                        if (uploadPhotoList.get(0).
                                                getStudentList().get(i).getStudentId() == students.getStudentId()) {
                                            students.setSelect(true);
                                            uploadPhotoList.get(0).getStudentList().set(i, students);
                                        }
                                    }
                                }
                                childrensAdapter.notifyDataSetChanged();
                                handRecognitionAdapter.notifyDataSetChanged();
                                int mark_size = 0;
                                for (RecordMedia recordMedia : uploadPhotoList) {
                                    if (recordMedia.getStudentList().size() > 0) {
                                        mark_size++;
                                    }
                                }
                                tv_num.setText(String.format(getResources().
                                                getString(R.string.txt_marked_count), mark_size,
                                        uploadPhotoList.size()));
                            }else{
                                tv_num.setText(String.format(getResources().
                                                getString(R.string.txt_marked_count), 0,
                                        uploadPhotoList.size()));
                            }
                            break;
                    }
                    avatarMenuDialog.cancel();

                }
            };
            TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
            TextView tv_delete_hint = (TextView) contentView.findViewById(R.id.tv_delete_hint);
            TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

            tv_delete.setOnClickListener(listener);
            tv_delete_hint.setOnClickListener(listener);
            tv_cancel.setOnClickListener(listener);

        }
        if (!avatarMenuDialog.isShowing()) {
            avatarMenuDialog.show();
        }
    }

    /**
     * Brings the item at position into view, choosing how to scroll from the first and last
     * children currently laid out.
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
            // Inside the visible range, the item's child index is its offset from the first
            // visible item, and scrolling by that child's top moves it to the top edge. Example:
            // first visible 3, target 5, movePosition 2, and the scroll distance is the top of
            // child 2.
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
}
