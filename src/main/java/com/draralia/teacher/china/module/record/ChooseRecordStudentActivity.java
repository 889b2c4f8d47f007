/*
 * Shows the students of the current class in an expandable list, lets the teacher tick students or
 * a whole class, and then either returns the selection to the caller or passes it on to the
 * mass-message screen. analyseIntent must run before initWidgetProperty, because the adapter is
 * built over the mDataList that analyseIntent fills. The list is built either unticked (transData)
 * or pre-ticked from an earlier selection (transModifyData). Each student and its class are
 * registered as observers of one another. onClick and setResult turn the ticks into one flat list
 * of BaseChooseClassOrStudent, where a ticked class stands in for all of its students.
 */
package com.draralia.teacher.china.module.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.CommBookMassMessageActivity;
import com.draralia.teacher.china.module.moment.adapter.MyExpandableListCheckedAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择宝贝（选择点评记录中的宝贝）
 * 选择宝贝界面（选择消息宝贝）
 */
public class ChooseRecordStudentActivity extends BaseActivity {

    /**
     * Value of the "chooseToContinue" extra, kept in choosedToDo, that makes the send button open
     * the mass-message screen. The default 0 (SET_RESULT_AND_BACK) makes it return the selection
     * to the caller instead.
     */
    public final static int PAGE_SEND_COMM_BOOK_MESSAGE = 1;
    private static final int SET_RESULT_AND_BACK = 0;

    /**
     * 筛选所属的种类（宝贝 或 班级）
     */
    public static final int STUDENTS_TYPE = 1;
    /**
     * Type codes stamped on each selected entry and matched against an incoming preselection. A
     * STUDENTS_TYPE entry carries a student id and a CLASS_TYPE entry carries a class id.
     */
    public static final int CLASS_TYPE = 2;

    ExpandableListView mListView;
    TextView mServiceTitle;
    ImageButton ibRightFun;

    /**
     * Replaced in analyseIntent before the adapter is created. After that, the adapter and the
     * click handlers all work on this same list object.
     */
    private List<ClassChoose> mDataList = new ArrayList<>();

    private MyExpandableListCheckedAdapter mAdapter;

    //确认后操作：0设置结果并退出界面，1下一步
    private int choosedToDo = SET_RESULT_AND_BACK;

    //当前班级
    private Class mCurrentClass;
    /**
     * Extra key for the Parcelable Class. Both list builders compare against its id, so without it
     * the list is empty.
     */
    private static final String EXTRA_CURRENT_CLASS = "current_class";

    //筛选完成回传标记
    private int position = 0;

    private String mTitleString;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_student;
    }

    @Override
    protected void bindFinish() {
        analyseIntent();
        initWidgetProperty();

        // Group index i and child index i1 point straight into mDataList. The click flips that
        // student's flag and redraws the list, and returning false reports the click as not
        // handled.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                mDataList.get(i).getStudents().get(i1).changeChecked();
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    /**
     * Reads the current class first, because both list builders keep only the class whose id
     * matches it. If "BaseChooseStudentBean" is present, the list is pre-ticked from it; otherwise
     * every entry starts unticked. Title and mode are read only when extras exist; otherwise they
     * stay null and 0.
     */
    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(EXTRA_CURRENT_CLASS)) {
            mCurrentClass = bundle.getParcelable(EXTRA_CURRENT_CLASS);
        }

        if (bundle != null) {
            if (bundle.getSerializable("BaseChooseStudentBean") != null) {
                mDataList = transModifyData(GlobalParams.currentUser, (List<BaseChooseClassOrStudent>) bundle.getSerializable("BaseChooseStudentBean"));
            } else {
                mDataList = transData(GlobalParams.currentUser);
            }
            mTitleString = bundle.containsKey("title") ? bundle.getString("title") : null;
            choosedToDo = bundle.containsKey("chooseToContinue") ? bundle.getInt("chooseToContinue") : 0;
        }else {
            mDataList = transData(GlobalParams.currentUser);
        }

        // A missing bundle or a missing key gives 0. The value is echoed back under "position" in
        // the result bundle.
        position = bundle != null && bundle.containsKey("position") ? bundle.getInt("position") : 0;

    }

    /**
     * A null or empty title falls back to the choose_students string. The first group is expanded
     * only when the list has at least one group, so an empty list is never asked to expand group
     * 0.
     */
    protected void initWidgetProperty() {

        ibRightFun.setImageResource(R.drawable.nav_send);
        ibRightFun.setVisibility(View.VISIBLE);
        mServiceTitle.setText(TextUtils.isEmpty(mTitleString) ? getString(R.string.choose_students) : mTitleString);

        mAdapter = new MyExpandableListCheckedAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);

        if (mDataList != null && mDataList.size() > 0) {
            mListView.expandGroup(0);
        }
    }


    /**
     * Builds one unticked ClassChoose for each of the user's classes whose classId equals the
     * current class id, filled with unticked StudentChoose entries. When mCurrentClass is null, no
     * class matches and the result is empty.
     */
    private List<ClassChoose> transData(UserBean userBean) {
        List<ClassChoose> classChooseList = new ArrayList<>();
        for (ClassBean classBean : userBean.getClasses()) {
            if (mCurrentClass != null && classBean.getClassId() == mCurrentClass.getId()) {
                ClassChoose classChoose = new ClassChoose();
                classChoose.setChecked(false);
                classChoose.setClassId(classBean.getClassId());
                classChoose.setId(classBean.getId());
                classChoose.setName(classBean.getName());
                List<StudentChoose> studentChooseList = new ArrayList<>();
                for (StudentBean studentBean : classBean.getStudents()) {
                    StudentChoose studentChoose = new StudentChoose();
                    studentChoose.setChecked(false);
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    studentChooseList.add(studentChoose);

                    studentChoose.addObserver(classChoose);
                    classChoose.addObserver(studentChoose);
                }
                classChoose.setStudents(studentChooseList);
                classChooseList.add(classChoose);
            }
        }

        return classChooseList;
    }

    /**
     * Same build as transData, but ticks entries found in chooseList. For example, with chooseList
     * holding {type 1, id 7}, only the student whose studentId is 7 starts ticked. A {type 2}
     * entry whose id equals the classId ticks the class.
     */
    private List<ClassChoose> transModifyData(UserBean userBean, List<BaseChooseClassOrStudent> chooseList) {

        List<ClassChoose> classChooseList = new ArrayList<>();
        for (ClassBean classBean : userBean.getClasses()) {

            if (mCurrentClass != null && classBean.getClassId() == mCurrentClass.getId()) {
                ClassChoose classChoose = new ClassChoose();
                classChoose.setClassId(classBean.getClassId());
                classChoose.setId(classBean.getId());
                classChoose.setName(classBean.getName());
                List<StudentChoose> studentChooseList = new ArrayList<>();
                for (StudentBean studentBean : classBean.getStudents()) {
                    StudentChoose studentChoose = new StudentChoose();
                    // A match breaks out with the flag true, and each non-matching entry sets it
                    // false, so it ends true only on a match. With an empty chooseList, setChecked
                    // is never called here.
                    for (BaseChooseClassOrStudent chooseClassOrStudent : chooseList) {
                        if (chooseClassOrStudent.getType() == STUDENTS_TYPE && chooseClassOrStudent.getId() == studentBean.getStudentId()) {
                            studentChoose.setChecked(true);
                            break;
                        } else {
                            studentChoose.setChecked(false);
                        }
                    }
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    studentChooseList.add(studentChoose);
                    studentChoose.addObserver(classChoose);
                    classChoose.addObserver(studentChoose);
                }

                classChoose.setStudents(studentChooseList);
                // Runs after setStudents, so changeChecked acts on a class that already holds its
                // students.
                for (BaseChooseClassOrStudent chooseClassOrStudent : chooseList) {
                    if (chooseClassOrStudent.getType() == CLASS_TYPE && chooseClassOrStudent.getId() == classBean.getClassId()) {
                        classChoose.changeChecked();
                        break;
                    }
                }
                classChooseList.add(classChoose);

                // Calls the class entry's observer callback once with null arguments, after its
                // students are attached and marked.
                classChoose.update(null, null);
            }

        }

        return classChooseList;

    }

    /**
     * Reached through the view binding for both the back button and the send button.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_back:
                // In continue mode, back reports RESULT_OK with no data. In the default mode it
                // only finishes.
                if (choosedToDo != SET_RESULT_AND_BACK) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.ib_right_func:
                if (choosedToDo == PAGE_SEND_COMM_BOOK_MESSAGE) {
                    List<BaseChooseClassOrStudent> chooseClassOrStudentList = new ArrayList<>();

                    // Overwrites id on the live entries in mDataList: a ticked class gets its
                    // classId and is added alone, without its students. In an unticked class, each
                    // ticked student gets its studentId.
                    for (ClassChoose classChoose : mDataList) {
                        if (classChoose.isChecked()) {
                            classChoose.setId(classChoose.getClassId());
                            classChoose.setType(CLASS_TYPE);
                            chooseClassOrStudentList.add(classChoose);
                        } else {
                            for (StudentChoose studentChoose : classChoose.getStudents()) {
                                if (studentChoose.isChecked()) {
                                    studentChoose.setId(studentChoose.getStudentId());
                                    studentChoose.setType(STUDENTS_TYPE);

                                    chooseClassOrStudentList.add(studentChoose);
                                }
                            }
                        }

                    }
                    // Nothing ticked shows a toast and keeps the screen open.
                    if (chooseClassOrStudentList.size() == 0) {
                        showToast(R.string.toast_select_student);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BaseChooseStudentBean", (Serializable) chooseClassOrStudentList);
                    bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                    openActivity(CommBookMassMessageActivity.class, bundle, true);
                } else {
                    setResult();
                }
                break;
        }
    }

    /**
     * Collects the selection the same way as the send branch. The extras, including "position",
     * are attached only when at least one entry is ticked. So an empty selection still returns
     * RESULT_OK, but with a bare intent.
     */
    private void setResult() {
        Intent intentResult = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);

        List<BaseChooseClassOrStudent> chooseClassOrStudentList = new ArrayList<>();

        for (ClassChoose classChoose : mDataList) {
            if (classChoose.isChecked()) {
                classChoose.setId(classChoose.getClassId());
                classChoose.setType(CLASS_TYPE);
                chooseClassOrStudentList.add(classChoose);
            } else {
                for (StudentChoose studentChoose : classChoose.getStudents()) {
                    if (studentChoose.isChecked()) {
                        studentChoose.setId(studentChoose.getStudentId());
                        studentChoose.setType(STUDENTS_TYPE);

                        chooseClassOrStudentList.add(studentChoose);
                    }
                }
            }

        }
        if (chooseClassOrStudentList.size() != 0) {
            bundle.putSerializable("BaseChooseStudentBean", (Serializable) chooseClassOrStudentList);
            intentResult.putExtras(bundle);
        }

        setResult(RESULT_OK, intentResult);
        finish();
    }

}
