/*
 * Shows recorded pictures next to the class roster so a teacher can tag students on each picture,
 * then sends everything on to FaceEditRecordActivity. Intent extras supply the pictures, the
 * roster, the picked local media, the subject, the class and the starting index. currentPosition
 * names the picture whose tags the roster shows. Roster taps toggle a student on that picture and
 * recount the tagged pictures, and picture taps move the highlight and re-mark the roster. Done
 * passes the edited lists on, posts FacePageFinishEvent and closes this screen.
 */
package com.draralia.teacher.china.module.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.HandRecognitionAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

public class HandRecognitionActivity extends BaseActivity {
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
    private int currentPosition = 0;
    private ThemeMoment.AssessmentSubjectsBean subjectsBean;
    private Class mCurrentClass;
    private int mToPosition;
    private boolean mShouldScroll;
    private ArrayList<RecordMedia> uploadPhotoList;
    /**
     * Local media picked earlier, read from "selectPics" and passed on unchanged when Done is
     * pressed.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hand_recognition;
    }


    @Override
    protected void bindFinish() {
        initView();
    }

    /**
     * The Done listener is registered before studentList and uploadPhotoList are read from the
     * intent; it reads those fields only when tapped, so it sends on the values loaded further
     * down.
     */
    private void initView() {
        selectList = getIntent().getParcelableArrayListExtra("selectPics");
        subjectsBean = (ThemeMoment.AssessmentSubjectsBean) getIntent().
                getParcelableExtra("data");
        mCurrentClass = (Class) getIntent().
                getParcelableExtra("class");
        currentPosition = getIntent().getIntExtra("position", 0);
        title_bar.setTitle(R.string.txt_face_recognition);
        title_bar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the subject, class, picked media, roster and tagged pictures to the next
                // screen under the same keys this screen read them from.
                Intent intent = new Intent(act, FaceEditRecordActivity.class);
                intent.putExtra("data", subjectsBean);
                intent.putExtra("class", mCurrentClass);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("students", studentList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);

                postEvent(new FacePageFinishEvent(true));
                startActivity(intent);
                finish();
            }
        });

        // The roster must be loaded before ChildrensAdapter is built on it, or the adapter would
        // hold the empty initial list.
        studentList = getIntent().getParcelableArrayListExtra("students");

        LinearLayoutManager layoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_childrens.setLayoutManager(layoutManager);
        childrensAdapter = new ChildrensAdapter(studentList);
        rv_childrens.setAdapter(childrensAdapter);
        childrensAdapter.notifyDataSetChanged();
        childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped student on the current picture; remove finds the roster
                // object because the sync loops below put that same instance into the picture's
                // list.
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                    uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(position));
                } else {
                    studentList.get(position).setSelect(true);
                    uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(position));
                }
                childrensAdapter.notifyDataSetChanged();
                handRecognitionAdapter.notifyDataSetChanged();

                // Counts pictures with at least one tagged student. Example: five pictures with
                // two of them tagged formats txt_marked_count with 2 and 5.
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
        // Shows zero tagged pictures until the sync below recomputes the count.
        tv_num.setText(String.format(getResources().getString(R.string.txt_marked_count), 0,
                uploadPhotoList.size()));
        if (uploadPhotoList.size() > 0) {
            // Highlights the starting picture so the picture list shows which one the roster
            // refers to.
            uploadPhotoList.get(currentPosition).setSelected(true);
        }
        // Marks each roster student already tagged on the starting picture, matched by id, and
        // replaces the picture's entry with the roster object so both lists share one instance.
        for (int i = 0; i < uploadPhotoList.get(currentPosition).getStudentList().size(); i++) {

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
        // Four fifths of the screen width goes to the adapter; a screen 720 pixels wide gives 720
        // * 4 / 5 = 576.
        handRecognitionAdapter = new HandRecognitionAdapter(uploadPhotoList, width * 4 / 5);
        rv_imgs.setAdapter(handRecognitionAdapter);
        handRecognitionAdapter.notifyDataSetChanged();
        handRecognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The old highlight is cleared using the previous currentPosition before the
                // tapped picture is highlighted; then all roster flags are reset and only the
                // tapped picture's students are re-marked.
                uploadPhotoList.get(currentPosition).setSelected(false);
                uploadPhotoList.get(position).setSelected(true);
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
                // Set last, because the steps above still need the previous index.
                currentPosition = position;

            }
        });
        // Scrolls the picture list toward the starting picture.
        smoothMoveToPosition(rv_imgs, currentPosition);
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
            // Inside the visible range, the child index is the offset from the first visible item.
            // Example: first visible 2, target 4, movePosition 2, so the list scrolls by the top
            // of child 2 and item 4 reaches the top edge.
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
