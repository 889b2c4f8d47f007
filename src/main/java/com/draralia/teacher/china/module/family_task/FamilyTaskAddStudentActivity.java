/*
 * Lists the students of the class passed as the classBean extra, marks the ones from the
 * studentList extra as selected by studentId, and keeps the select-all checkbox in step with the
 * rows. Both the checkbox click and the adapter's checkItem callback resync the flags. The title
 * bar's right icon returns the selected students as studentList with RESULT_OK.
 */
package com.draralia.teacher.china.module.family_task;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.family_task.adapter.FamilyTaskAddStudentAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FamilyTaskAddStudentActivity extends BaseActivity
        implements FamilyTaskAddStudentAdapter.ItemClickListener {
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private FamilyTaskAddStudentAdapter adapter;
    private ArrayList<Student> studentList = new ArrayList<>();
    private ArrayList<Student> choseStudentList = new ArrayList<>();

    TitleBar titleBar;
    TextView tvClass;
    CheckBox checkAll;
    RecyclerView rcStudent;

    @Override protected int getLayoutId() {
        return R.layout.activity_family_task_add_student;
    }

    @Override protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void initView() {
        titleBar.setTitle(R.string.family_task_select_student);
        titleBar.setRightTextColor(getResources().getColor(R.color.color_f5A623));
        // If no student is selected, the tap does nothing and the screen stays open.
        titleBar.setRightIcon(R.drawable.ic_child_select_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Student> selectedStudent = new ArrayList<>();
                for (Student student : adapter.getDataList()) {
                    if (student.isSelect()) selectedStudent.add(student);
                }
                if (selectedStudent.size() > 0) {
                    // The incoming Intent is reused, so its other extras go back with the result,
                    // and studentList is replaced by the new selection.
                    Intent intent = getIntent();
                    intent.putParcelableArrayListExtra("studentList", selectedStudent);
                    act.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        adapter = new FamilyTaskAddStudentAdapter(this);
        rcStudent.setLayoutManager(new LinearLayoutManager(this));
        rcStudent.setAdapter(adapter);
        // initData runs after the adapter is attached because it fills the adapter and reads it
        // back through isAllCheck.
        initData();
    }

    private void initData() {
        mCurrentClass = getIntent().getParcelableExtra("classBean");
        choseStudentList = getIntent().getParcelableArrayListExtra("studentList");
        if (mCurrentClass != null) {
            studentList = (ArrayList<Student>) mCurrentClass.getStudentList();
            tvClass.setText(mCurrentClass.getName());
            //设置之前已经选过的状态
            if (choseStudentList.size() > 0) {
                for (Student chooseStudent : choseStudentList) {
                    // Matching is by studentId, and it only sets flags to true on the class's own
                    // Student objects.
                    for (Student student : studentList) {
                        if (chooseStudent.getStudentId() == student.getStudentId()) student.setSelect(true);
                    }
                }
            }
        }
        adapter.setDataList(studentList);
        if (isAllCheck()) {
            checkAll.setChecked(true);
        } else checkAll.setChecked(false);
    }

    public void onViewClicked() {
        doCheckAll();
    }

    /**
     * The adapter calls this after a row changes; position is not needed because every row is
     * checked again.
     */
    @Override public void checkItem(int position) {
        if (isAllCheck()) checkAll.setChecked(true);
        else checkAll.setChecked(false);
    }

    /**
     * 判断是否全部选点checkBox
     */
    private boolean isAllCheck() {
        // With no students the loop never runs and this returns true, so an empty list shows
        // select-all as checked.
        boolean b = true;
        for (Student student : adapter.getDataList()) {
            if (!student.isSelect()) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * 点击按钮，全选/全部不选
     */
    private void doCheckAll() {
        List<Student> list = new ArrayList<>();
        for (Student student : adapter.getDataList()) {
            // The CheckBox has already toggled by the time its click is handled, so its new state
            // is copied to every student.
            student.setSelect(checkAll.isChecked());
            list.add(student);
        }
        adapter.notifySetChanged(list);
    }
}
