/*
 * Shows the teacher's classes and their students as a checkable expandable list. It hands the
 * ticked classes and students back to the caller or on to a mass-message page. analyseIntent
 * builds the rows from the current user's classes, pre-ticked from a passed-in selection when one
 * is present, and getInterestClass then fetches interest classes from the server and appends them
 * to the same list. Each search keystroke snapshots the adapter's rows into mDataListAll and
 * rebuilds everything, moving non-matching students into a hidden list per class and carrying
 * ticks across by student id. Both buttons collapse the ticks into one list where a ticked class
 * stands in for its students.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InterestingClass;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.CommBookMassMessageActivity;
import com.draralia.teacher.china.module.moment.adapter.MyExpandableListCheckedAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块
 * 选择班级学生
 */
public class MessageChooseStudentActivity extends BaseActivity {


    /**
     * Filled in by MessageChooseStudentActivity_ViewBinding from the layout and set back to null
     * by unbind, so they can only be touched between those two points.
     */
    ExpandableListView mListView;
    TextView mServiceTitle;
    ImageButton ibRightFun;
    LinearLayout search_ll;
    EditText search_et;
    ImageView ic_clear;


    /**
     * The rows the adapter currently shows; each analyseIntent call replaces the list object
     * rather than clearing it, and interest classes are appended to it when their request returns.
     */
    private List<ClassChoose> mDataList = new ArrayList<>();

    /**
     * Snapshot of the previous rows, hidden students included, used only to look up which student
     * ids were ticked when rows are rebuilt; it stays empty until the first search keystroke.
     */
    private List<ClassChoose> mDataListAll =new ArrayList<>();
    /**
     * Set to true at the start of each interest-class request and cleared only when the request
     * made for the list that is still current completes.
     */
    private boolean mInterestPending;

    private static final int SET_RESULT_AND_BACK = 0;

    /**
     * Title read from the "title" extra; when it is empty, initWidgetProperty falls back to the
     * choose_students string.
     */
    private String mTitleString;

    /**
     * 选择完班级或学生是否需要继续操作
     */
    private int choosedToDo = 0;

    /**
     * Type tags written into selected items and read back from a passed-in selection: a student
     * item's id is its student id, and a class item's id is its class id.
     */
    public static final int STUDENTS_TYPE = 1;
    public static final int CLASS_TYPE = 2;
    private MyExpandableListCheckedAdapter mAdapter;

    /**
     * 发送校讯通消息
     */
    public static final int PAGE_SEND_COMM_BOOK_MESSAGE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_student;
    }

    /**
     * analyseIntent must run before initWidgetProperty because the title and the first mDataList
     * are read there; on this first call mAdapter is still null, so the adapter refresh inside
     * analyseIntent is skipped.
     */
    @Override
    protected void bindFinish() {
        analyseIntent("");
        initWidgetProperty();

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //回调之后，当前的mDatalist被改变(因为字段的赋值所以会引起子类不同的反应)
                mDataList.get(groupPosition).getStudents().get(childPosition).changeChecked();
                // Returning false leaves the list view's default child-click handling in place.
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(mAdapter!=null && !mInterestPending){
                    // Snapshot the current rows, hidden students included, before the list is
                    // rebuilt, so ticks made under one filter survive the next one. It is skipped
                    // while the interest classes of the current rows are still loading.
                    mDataListAll =mAdapter.getGroupList();
                }
                // Every keystroke rebuilds all rows from the user's classes using the trimmed text
                // and starts a new interest-class request.
                analyseIntent(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Setting empty text fires onTextChanged, which rebuilds the rows with an empty filter.
        ic_clear.setOnClickListener(view->{
            search_et.setText("");
        });
    }


    /**
     * Rebuilds mDataList for the given filter text. A selection passed under
     * "BaseChooseStudentBean" takes priority and supplies the ticks; otherwise ticks come from the
     * mDataListAll snapshot. The title and chooseToContinue extras are read again on every call.
     */
    protected void analyseIntent(String content) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable("BaseChooseStudentBean") != null) {
                List<BaseChooseClassOrStudent> fileList = (List<BaseChooseClassOrStudent>) extras.getSerializable("BaseChooseStudentBean");
                // In this branch the ticks come from the passed-in list, not from the search
                // snapshot.
                mDataList = transModifyData(GlobalParams.currentUser, fileList,content);
            } else {
                mDataList = transData(GlobalParams.currentUser,content);
            }
            if (extras.containsKey("title")) {
                mTitleString = extras.getString("title");
            }
            if (extras.containsKey("chooseToContinue")) {
                choosedToDo = extras.getInt("chooseToContinue");
            }
        } else {
            mDataList = transData(GlobalParams.currentUser,content);
        }

        if(mAdapter!=null){
            mAdapter.setGroupList(mDataList);
            mAdapter.notifyDataSetChanged();
        }

        // Each rebuild starts a new request; a reply meant for an older list is dropped in
        // onSuccess by an identity check.
        getInterestClass();
        // Only continue mode (chooseToContinue 1) makes the search bar visible.
        if (choosedToDo == 1) {
            search_ll.setVisibility(View.VISIBLE);
        }

    }


    protected void initWidgetProperty() {
        ibRightFun.setImageResource(R.drawable.nav_send);
        ibRightFun.setVisibility(View.VISIBLE);
        String title;
        if (!TextUtils.isEmpty(mTitleString)) {
            title = mTitleString;
        } else {
            title = getString(R.string.choose_students);
        }
        mServiceTitle.setText(title);

        // The adapter starts with the same list object as mDataList; later rebuilds replace
        // mDataList and hand the new list over through setGroupList.
        mAdapter = new MyExpandableListCheckedAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        //自动展开第一个
        if (mDataList != null && mDataList.size() > 0) {
            mListView.expandGroup(0);
        }

    }

    /**
     * 初始化数据
     */
    private List<ClassChoose> transData(UserBean userBean,String content) {
        // Within each class, students whose lower-cased full name contains the lower-cased content
        // go to the shown list, and the rest go to the hidden list. For example, content "AN"
        // keeps "Xandu" because "xandu" contains "an", and hides "Xorp".
        List<ClassBean> classBeans = userBean.getClasses();
        List<ClassChoose> classChooseList = new ArrayList<>();
        //需要显示的学生
        ArrayList<StudentChoose> studentChooseList;

        //不需要显示的学生
        ArrayList<StudentChoose> noShowStudentList;
        for (ClassBean classBean : classBeans) {

            ClassChoose classChoose = new ClassChoose();
            classChoose.setChecked(false);
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());
            studentChooseList = new ArrayList<>();
            noShowStudentList = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {


                if (!StringUtil.isEmpty(content) &&
                        !studentBean.getFullName().toLowerCase().contains(content.toLowerCase())) {

                    StudentChoose studentChoose1 = new StudentChoose();
                    // Hidden students keep their tick. The snapshot's shown and hidden students of
                    // the same class id are searched, and the result is true only if some entry
                    // with this student id is ticked, because the loop breaks on the first ticked
                    // match and otherwise keeps writing false. For example, student 12 ticked in
                    // class 5 stays ticked after a filter hides them.
                    if(mDataListAll!=null&&mDataListAll.size()>0) {

                        ArrayList<StudentChoose>studentChooseList1=new ArrayList<>();
                        for (ClassChoose classChoose1 : mDataListAll) {

                            if (classBean.getClassId() == classChoose1.getClassId()) {
                                studentChooseList1.addAll(classChoose1.getStudents());
                                studentChooseList1.addAll(classChoose1.getNoShowStudents());
                            }
                        }

                        for(StudentChoose studentChoose:studentChooseList1){

                            if(studentChoose.getStudentId() == studentBean.getStudentId()) {
                                if (studentChoose.isChecked()) {
                                    studentChoose1.setChecked(true);
                                    break;
                                }else{
                                    studentChoose1.setChecked(false);
                                }
                            }else{
                                studentChoose1.setChecked(false);
                            }
                        }
                    }else{
                        studentChoose1.setChecked(false);
                    }
                    studentChoose1.setFullName(studentBean.getFullName());
                    studentChoose1.setId(studentBean.getId());
                    studentChoose1.setStudentId(studentBean.getStudentId());
                    studentChoose1.setThumb(studentBean.getThumb());
                    // Hidden students get no observer links to their class; they are kept to carry
                    // their tick into the next rebuild.
                    noShowStudentList.add(studentChoose1);

                }else{

                    StudentChoose studentChoose = new StudentChoose();
                    // Same snapshot lookup as for hidden students, so a shown student's tick also
                    // survives a change of filter.
                    if(mDataListAll!=null&&mDataListAll.size()>0) {

                        ArrayList<StudentChoose>studentChooseList1=new ArrayList<>();
                        for (ClassChoose classChoose1 : mDataListAll) {

                            if (classBean.getClassId() == classChoose1.getClassId()) {
                                studentChooseList1.addAll(classChoose1.getStudents());
                                studentChooseList1.addAll(classChoose1.getNoShowStudents());
                            }
                        }

                        for(StudentChoose studentChoose1:studentChooseList1){

                            if(studentChoose1.getStudentId() == studentBean.getStudentId()) {
                                if (studentChoose1.isChecked()) {
                                    studentChoose.setChecked(true);
                                    break;
                                }else{
                                    studentChoose.setChecked(false);
                                }
                            }else{
                                studentChoose.setChecked(false);
                            }
                         }
                    }else{
                        studentChoose.setChecked(false);
                    }

                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    studentChooseList.add(studentChoose);
                    // Student and class are registered as observers of each other; only shown
                    // students are linked this way.
                    studentChoose.addObserver(classChoose);
                    classChoose.addObserver(studentChoose);
                }

            }
            classChoose.setStudents(studentChooseList);
            classChoose.setNoShowStudents(noShowStudentList);
            classChooseList.add(classChoose);
        }
        return classChooseList;
    }


    /**
     * Builds rows without hidden lists. Each student is ticked when its student id appears as a
     * STUDENTS_TYPE item in fileList, and the class is then toggled through changeChecked when a
     * CLASS_TYPE item carries its class id.
     */
    private List<ClassChoose> transModifyData(UserBean userBean, List<BaseChooseClassOrStudent> fileList,String content) {
        List<ClassBean> classBeans = userBean.getClasses();
        List<ClassChoose> classChooseList = new ArrayList<>();
        ArrayList<StudentChoose> studentChooseList;
        for (ClassBean classBean : classBeans) {
            ClassChoose classChoose = new ClassChoose();
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());
            studentChooseList = new ArrayList<>();

            for (StudentBean studentBean : classBean.getStudents()) {
                StudentChoose studentChoose = new StudentChoose();
                // The result is true only if some student item matches, since the loop breaks
                // there and otherwise writes false; an empty fileList leaves the student in its
                // default state.
                for (BaseChooseClassOrStudent item : fileList) {
                    if (item.getType() == STUDENTS_TYPE) {
                        if (item.getId() == studentBean.getStudentId()) {
                            studentChoose.setChecked(true);
                            break;
                        } else {
                            studentChoose.setChecked(false);
                        }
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

            // The class tick is applied only after all of its students are linked as observers.
            for (BaseChooseClassOrStudent item : fileList) {
                if (item.getType() == CLASS_TYPE && item.getId() == classBean.getClassId()) {
                    classChoose.changeChecked();
                    break;
                }
            }
            classChooseList.add(classChoose);
            // update(null, null) is called on each class once its students and its own tick are
            // set.
            classChoose.update(null, null);

        }
        return classChooseList;
    }

    /**
     * Reached from both the back button and the top-right button through the binding's debouncing
     * listeners.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_back:
                //如果是从其他页面发起选择班级或学生，则直接选择完直接退出，不用返回数据
                if (choosedToDo != 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    setResult();
                }
                break;

            case R.id.ib_right_func:
                // In continue mode the selection goes to the message page; otherwise this button
                // returns the selection the same way back does when choosedToDo is 0.
                if (choosedToDo == 1) {
                    //如果选择的是学生或者班级，右上角的按钮跳转至发送消息页面
                    List<BaseChooseClassOrStudent> baseChooseClassOrStudents = new ArrayList<>();
                    // A ticked class goes out as one CLASS_TYPE item and its students are not
                    // added on their own. setId overwrites each chosen row's id with its class or
                    // student id, so the rows themselves are changed.
                    for (ClassChoose classChoose : mDataList) {
                        if (classChoose.isChecked()) {
                            classChoose.setId(classChoose.getClassId());
                            classChoose.setType(CLASS_TYPE);
                            baseChooseClassOrStudents.add(classChoose);
                        } else {
                            for (StudentChoose studentChoose : classChoose.getStudents()) {
                                if (studentChoose.isChecked()) {
                                    studentChoose.setId(studentChoose.getStudentId());
                                    studentChoose.setType(STUDENTS_TYPE);
                                    baseChooseClassOrStudents.add(studentChoose);
                                }
                            }
                        }
                    }

                    // With nothing ticked, a toast is shown and the page stays open.
                    if (baseChooseClassOrStudents.size() == 0) {
                        showToast(R.string.toast_select_student);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BaseChooseStudentBean", (Serializable) baseChooseClassOrStudents);
                        bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                        openActivity(CommBookMassMessageActivity.class, bundle, true);
                    }
                } else {
                    setResult();
                }
                break;
        }
    }

    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        List<BaseChooseClassOrStudent> baseChooseClassOrStudents = new ArrayList<>();
        // Collects the selection the same way as the send path.
        for (ClassChoose classChoose : mDataList) {
            if (classChoose.isChecked()) {
                classChoose.setId(classChoose.getClassId());
                classChoose.setType(CLASS_TYPE);
                baseChooseClassOrStudents.add(classChoose);
            } else {
                for (StudentChoose studentChoose : classChoose.getStudents()) {
                    if (studentChoose.isChecked()) {
                        studentChoose.setId(studentChoose.getStudentId());
                        studentChoose.setType(STUDENTS_TYPE);
                        baseChooseClassOrStudents.add(studentChoose);
                    }
                }
            }
        }

        // With nothing ticked the result is still RESULT_OK but carries no extras, so the caller
        // gets a null extras bundle rather than an empty list.
        if (baseChooseClassOrStudents.size() != 0) {
            bundle.putSerializable("BaseChooseStudentBean", (Serializable) baseChooseClassOrStudents);
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getInterestClass() {
        // target captures the list this request is made for, so a reply that arrives after a newer
        // rebuild is dropped instead of being appended to the wrong list.
        final List<ClassChoose> target = mDataList;
        mInterestPending = true;

        HttpManager.get(ConstantValues.API_HOST + "/api/accounts/teacher/klass_schedule/", this, new HttpManager.OnResponse<InterestingClass>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
                // Only the request for the current list clears the pending flag; an older request
                // that finishes must not unblock snapshots while the newest one is still loading.
                if (target == mDataList)
                    mInterestPending = false;
            }

            @Override
            public void onFailed(int failCode, String url, String errorMsg) {
                super.onFailed(failCode, url, errorMsg);
            }

            @Override
            public InterestingClass analyseResult(String resule) {
                return JsonUtils.fromJson(resule, InterestingClass.class);
            }

            @Override
            public void onSuccess(InterestingClass interestingClass) {
                // A reply that fails to parse, or one without data, adds no rows.
                if (interestingClass == null || interestingClass.getData() == null)
                    return;
                List<ClassChoose> mInterestClassList = new ArrayList<>();
                for (InterestingClass.DataBean dataBean : interestingClass.getData()) {
                    ClassChoose classChoose = new ClassChoose();
                    classChoose.setChecked(false);
                    classChoose.setClassId(dataBean.getClass_id());
                    classChoose.setName(dataBean.getClass_name());
                    List<StudentChoose> studentChooseList = new ArrayList<>();
                    if (dataBean.getStudents() != null) {
                        for (InterestingClass.DataBean.StudentsBean studentsBean : dataBean.getStudents()) {
                            StudentChoose studentChoose = new StudentChoose();
                            studentChoose.setChecked(false);
                            studentChoose.setFullName(studentsBean.getFullname());
                            studentChoose.setStudentId(studentsBean.getId());
                            studentChoose.setThumb(studentsBean.getThumb());
                            studentChoose.setInterest(true);
                            studentChoose.setClassId(dataBean.getClass_id());
                            // The tick comes from the snapshot, matched on class id and student
                            // id; interest students go into shown lists, so the next snapshot can
                            // find them again.
                            studentChoose.setChecked(isCheckedInSnapshot(classChoose, studentChoose));
                            studentChooseList.add(studentChoose);
                            studentChoose.addObserver(classChoose);
                            classChoose.addObserver(studentChoose);
                            classChoose.setStudents((ArrayList<StudentChoose>) studentChooseList);
                        }
                    }
                    mInterestClassList.add(classChoose);
                }
                // The rows are appended only if mDataList is still the list this request was
                // made for, and student ticks are carried over from the snapshot.
                if (target != mDataList)
                    return;
                mDataList.addAll(mInterestClassList);
                // The adapter can still be null if the reply arrives before initWidgetProperty;
                // the appended rows then reach it when it is built from mDataList.
                if(mAdapter!=null) {
                    mAdapter.setGroupList(mDataList);
                    mAdapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Returns true when a snapshot row with the same class id has a ticked student with the same
     * student id among its shown students; hidden students are not searched, and a null snapshot
     * gives false. For example, a snapshot class 7 with ticked student 3 gives true for student 3
     * of interest class 7.
     */
    private boolean isCheckedInSnapshot(ClassChoose classChoose, StudentChoose studentChoose) {
        if (mDataListAll == null)
            return false;
        for (ClassChoose old : mDataListAll) {
            if (old.getClassId() == classChoose.getClassId() && old.getStudents() != null) {
                for (StudentChoose s : old.getStudents()) {
                    if (s.getStudentId() == studentChoose.getStudentId() && s.isChecked())
                        return true;
                }
            }
        }
        return false;
    }


}
