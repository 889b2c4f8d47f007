/*
 * Lets the user pick students, one class at a time, from the classes of the current user, shown as
 * an expandable list of classes and their students. Students passed in as the "studentList" extra
 * are re-checked by rebuilding ClassChoose and StudentChoose objects from
 * GlobalParams.currentUser, and the selection list is refilled with those rebuilt objects. Each
 * child tap updates the selection, and the title bar's complete button returns it as the "student"
 * extra with RESULT_OK.
 */
package com.draralia.teacher.china.module.newrecord;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.adapter.ExpandableStudentAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class RecordSelectStudentActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_student)
    ExpandableListView lvStudent;

    /**
     * Current selection; every entry shares one classId, since entries are only added to an empty
     * list, to a list of the tapped student's class, or after a cross-class tap clears it.
     */
    private ArrayList<StudentChoose> studentChooseList = new ArrayList<>();
    private StudentChoose studentChoose;
    private ExpandableStudentAdapter mAdapter;
    private ArrayList<ClassChoose> mDataList;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initStudentData();
        innitView();
    }

    private void initStudentData() {
        // Must be read before transData, which compares against it and then replaces its contents.
        studentChooseList = (ArrayList<StudentChoose>) getIntent().getExtras().getSerializable("studentList");

        mDataList = transData(GlobalParams.currentUser);
        mAdapter = new ExpandableStudentAdapter(act, mDataList);
        lvStudent.setAdapter(mAdapter);
        if (mDataList != null) {
            if (mDataList.size() > 0) {
                lvStudent.expandGroup(0);
            }
        }
        lvStudent.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition,
                                         int childPosition, long arg4) {
                //重置状态
                for (ClassChoose classChoose : mDataList) {
                    classChoose.setChecked(true);
                    classChoose.changeChecked();
                    mAdapter.notifyDataSetChanged();
                }

                // Child positions index the rebuilt students, which are the same objects the
                // selection list holds.
                studentChoose = mDataList.get(groupPosition).getStudents().get(childPosition);
                if (studentChooseList.size() > 0) {
                    // A tap in another class than the current selection discards the old
                    // selection, so the result never mixes classes.
                    if (studentChooseList.get(0).getClassId() == studentChoose.getClassId()) {
                        for (int position = 0; position < studentChooseList.size(); position++) {
                            studentChooseList.get(position).changeChecked();
                        }
                    } else {
                        //跨班级
                        studentChooseList.clear();
                    }
                }
                // Toggles the tapped student, then adds or removes it so the list matches its new
                // checked state.
                studentChoose.changeChecked();
                if (studentChoose.isChecked()) {
                    studentChooseList.add(studentChoose);
                } else {
                    if ((studentChooseList != null) && (studentChooseList.size() > 0)) {
                        if (studentChooseList.contains(studentChoose)) {
                            studentChooseList.remove(studentChoose);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // False reports the click as not consumed.
                return false;
            }
        });
    }

    //userBean转ClassChoose列表
    private ArrayList<ClassChoose> transData(UserBean user) {
        ArrayList<ClassChoose> dataList = new ArrayList<>();
        // Collects the rebuilt students that match the incoming selection.
        ArrayList<StudentChoose> studentCheckedList = new ArrayList<>();

        List<ClassBean> classBeans = user.getClasses();
        for (ClassBean classBean : classBeans) {
            ClassChoose data = new ClassChoose();

            data.setChecked(false);
            data.setClassId(classBean.getClassId());
            data.setId(classBean.getId());
            data.setName(classBean.getName());

            ArrayList<StudentChoose> student = new ArrayList<>();
            List<StudentBean> studentBeans = classBean.getStudents();
            for (StudentBean studentBean : studentBeans) {
                StudentChoose studentChoose = new StudentChoose();
                studentChoose.setChecked(false);
                studentChoose.setFullName(studentBean.getFullName());
                studentChoose.setId(studentBean.getId());
                studentChoose.setStudentId(studentBean.getStudentId());
                studentChoose.setThumb(studentBean.getThumb());
                studentChoose.setDateOfBirth(studentBean.getDateOfBirth());
                studentChoose.setClassId(studentBean.getClassBean().getClassId());
                //如果是已经选中的，要变为选中状态
                if ((studentChooseList != null) && (studentChooseList.size() > 0) && (studentChooseList.get(0).getClassId() == studentChoose.getClassId())) {
                    for (StudentChoose studentCheck : studentChooseList) {
                        if ((studentCheck.getStudentId() == studentChoose.getStudentId()) && (studentCheck.getFullName().equals(studentChoose.getFullName()))) {
                            studentChoose.setChecked(true);
                            studentCheckedList.add(studentChoose);
                        }
                    }
                }
                student.add(studentChoose);
                // Each student and its class observe one another; what an update does is defined
                // in ClassChoose and StudentChoose.
                studentChoose.addObserver(data);
                data.addObserver(studentChoose);
            }
            data.setStudents(student);

            dataList.add(data);
        }
        // Refills the same list object so the selection holds the displayed objects, which the
        // click handler toggles and removes by object.
        studentChooseList.clear();
        studentChooseList.addAll(studentCheckedList);
        return dataList;
    }

    private void innitView() {
        titleBar.setRightText(R.string.btn_complete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected the button does nothing and the screen stays open.
                if ((studentChooseList != null) && (studentChooseList.size() > 0)) {
                    Intent intent = new Intent();
                    intent.putExtra("student", studentChooseList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_select_student;
    }

}
