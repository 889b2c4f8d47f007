/*
 * Shows a list of students passed in by the caller, lets the user tick any of them, and returns
 * the ticked ones through a CopyStudentEvent when the title bar's finish action is used. initData
 * runs before initView. It fills the list that the adapter was built over, so the first
 * notifyDataSetChanged shows the passed-in students. Row clicks toggle each student's select flag
 * in place. On finish, the flags of the returned students are reset before the event is posted and
 * the screen closes.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.CopyStudentEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.photo.adapter.CopyStuAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;

import butterknife.BindView;

public class StudentCopyListActivity extends BaseActivity{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_student)
    RecyclerView rv_student;
    /**
     * The adapter is built over this same list object, so adding to or changing the students here
     * is what the adapter displays.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    private CopyStuAdapter copyStuAdapter = new CopyStuAdapter(studentList);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_student;
    }

    /**
     * Data is loaded before the views are set up so that the adapter already holds the students
     * when it is attached and refreshed.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initData();
        initView();
    }

    private void initView() {
        titleBar.setTitle(R.string.title_child_select);
        titleBar.setLeftIcon(R.drawable.ic_action_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentCopyListActivity.this.finish();
            }
        });
        titleBar.setRightTextString(getResources().getString(R.string.finish));
        titleBar.setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected students in list order; if none are ticked, an event with
                // an empty list is still posted.
                ArrayList<Student> studentArrayList = new ArrayList<>();
                for (Student student : studentList){
                    if (student.isSelect()){
                        // The flag is cleared on the same Student objects that go into the event,
                        // so the receiver sees isSelect() as false for every student it gets.
                        student.setSelect(false);
                        studentArrayList.add(student);
                    }
                }
                postEvent(new CopyStudentEvent(studentArrayList));
                finish();

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act,LinearLayoutManager.VERTICAL,false);
        rv_student.setLayoutManager(linearLayoutManager);
        rv_student.setAdapter(copyStuAdapter);
        ((SimpleItemAnimator) rv_student.getItemAnimator()).setSupportsChangeAnimations(false);
        copyStuAdapter.notifyDataSetChanged();
        copyStuAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Flips the tapped student's flag, for example selected becomes unselected, and
                // refreshes only that row.
                if (studentList.get(position).isSelect()){
                    studentList.get(position).setSelect(false);
                } else {
                    studentList.get(position).setSelect(true);
                }
                copyStuAdapter.notifyItemChanged(position);
                for (Student student : studentList) {
                    student.isSelect();
                }
            }

        });
    }

    private void initData() {

        // A missing or empty extra leaves studentList empty, so the screen shows no rows.
        ArrayList<Student> studentArrayList = getIntent().getParcelableArrayListExtra("selectedstudent");
        if (studentArrayList!= null && studentArrayList.size() > 0){
            // The list receives the same objects from the extra, so the copyData marking below
            // also applies to the entries shown in the list.
            studentList.addAll(studentArrayList);
            // students already selected by the caller are marked as copied data
            for (Student student : studentArrayList) {
                if (student.isSelect()){
                    student.setCopyData(true);
                }
            }
        }
    }

}
