/*
 * Lets the user pick classes or single students from the current user's classes in an expandable
 * list, optionally narrowed by a name search, and then either returns the picks as a result or
 * forwards them to the mass-message screen. analyseIntent rebuilds mDataList from
 * GlobalParams.currentUser, through transModifyData on a first build with a passed selection and
 * through transData otherwise, and initWidgetProperty then wraps that list in the adapter. Before
 * each search rebuild, the adapter's groups are saved into mDataListAll so transData can carry
 * check marks into the new list. onClick and setResult flatten the tree: a checked class becomes
 * one CLASS_TYPE entry, and otherwise each checked student becomes a STUDENTS_TYPE entry.
 */
package com.draralia.teacher.china.module.family_task;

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

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.CommBookMassMessageActivity;
import com.draralia.teacher.china.module.moment.adapter.MyExpandableListCheckedAdapter;
import com.draralia.teacher.china.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyChooseStudentActivity extends BaseActivity {

    //消息页面
    public static final int PAGE_SEND_COMM_BOOK_MESSAGE = 1;

    //直接结束当前页面，data传递已选数据
    private static final int SET_RESULT_AND_BACK = 0;

    //选择类型  1：学生  2：班级
    public static final int STUDENTS_TYPE = 1;
    /**
     * Written into each outgoing entry by setType, and read back by transModifyData to tell class
     * entries from student entries.
     */
    public static final int CLASS_TYPE = 2;

    //界面
    ExpandableListView mListView;

    TextView mServiceTitle;

    ImageButton ibRightFun;

    LinearLayout search_ll;

    EditText search_et;

    ImageView ic_clear;

    //界面列表适配器
    private MyExpandableListCheckedAdapter mAdapter;

    //数据集合
    private List<ClassChoose> mDataList = new ArrayList<>();
    /**
     * Holds the adapter's group list as it was before each search rebuild; transData looks up
     * check marks in it by class id and student id, including students hidden by the filter.
     */
    private List<ClassChoose> mDataListAll = new ArrayList<>();

    //标题
    private String mTitleString;

    //0 点击确定 result返回  1 点击确定进行下一步
    private int choosedToDo = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_student;
    }

    /**
     * analyseIntent must run before initWidgetProperty because it fills mDataList and
     * mTitleString, which the adapter and the title are built from; mAdapter is still null on this
     * call, so a passed selection is restored here.
     */
    @Override
    protected void bindFinish() {
        analyseIntent("");
        initWidgetProperty();
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // childPosition indexes getStudents(), the students that passed the current
                // search, not the hidden ones kept in getNoShowStudents().
                StudentChoose student = mDataList.get(groupPosition).getStudents().get(childPosition);
                student.changeChecked();
                mAdapter.notifyDataSetChanged();
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAdapter != null) {
                    // This is read before rebuilding so that check marks made under the previous
                    // filter carry into the new list.
                    mDataListAll = mAdapter.getGroupList();
                }
                analyseIntent(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setText fires onTextChanged, so clearing the box also rebuilds the list with an empty
        // tag.
        ic_clear.setOnClickListener(v -> search_et.setText(""));
    }

    void onClick(View view) {
        int i = view.getId();
        if (i == R.id.b_back) {
            // With choosedToDo non-zero, back returns RESULT_OK with no data; with 0 it returns
            // the current selection through setResult(), the same as the confirm button does.
            if (choosedToDo != 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                setResult();
            }
        } else if (i == R.id.ib_right_func) {
            // In continue mode, checked students are gathered from both the shown and the hidden
            // lists, so a student checked before a search narrowed the list is still sent.
            if (choosedToDo == 1) {
                List<BaseChooseClassOrStudent> newDataList = new ArrayList<>();
                for (ClassChoose classChoose : mDataList) {
                    // A checked class is added once as a CLASS_TYPE entry and its students are
                    // skipped; for example, a checked class of 30 students yields one entry, not
                    // 31.
                    if (classChoose.isChecked()) {
                        classChoose.setId(classChoose.getClassId());
                        classChoose.setType(CLASS_TYPE);
                        newDataList.add(classChoose);
                    } else {
                        List<StudentChoose> students = new ArrayList<>(classChoose.getStudents());
                        students.addAll(classChoose.getNoShowStudents());
                        for (StudentChoose studentChoose : students) {
                            if (studentChoose.isChecked()) {
                                // Student entries here carry studentId in id and STUDENTS_TYPE,
                                // but no class id.
                                studentChoose.setId(studentChoose.getStudentId());
                                studentChoose.setType(STUDENTS_TYPE);
                                newDataList.add(studentChoose);
                            }
                        }
                    }
                }
                // If nothing is checked, a toast is shown and the screen stays open.
                if (newDataList.size() == 0) {
                    showToast(R.string.toast_select_student);
                } else {
                    Bundle bundle = new Bundle();
                    // ArrayList implements Serializable, so the cast holds; the key is the same
                    // one analyseIntent reads.
                    bundle.putSerializable("BaseChooseStudentBean", (Serializable) newDataList);
                    bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                    openActivity(CommBookMassMessageActivity.class, bundle, true);
                }
            } else {
                setResult();
            }
        }
    }

    /**
     * In return mode, unlike the continue path, only getStudents() is read, so students hidden by
     * an active search are left out, and each student entry also gets its class id.
     */
    private void setResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        List<BaseChooseClassOrStudent> newDataList = new ArrayList<>();
        for (ClassChoose classChoose : mDataList) {
            if (classChoose.isChecked()) {
                classChoose.setId(classChoose.getClassId());
                classChoose.setType(CLASS_TYPE);
                newDataList.add(classChoose);
            } else {
                for (StudentChoose studentChoose : classChoose.getStudents()) {
                    if (studentChoose.isChecked()) {
                        // id is set to studentId here, and to classId for classes, which are the
                        // values transModifyData compares against when this list is passed back
                        // in.
                        studentChoose.setId(studentChoose.getStudentId());
                        studentChoose.setType(STUDENTS_TYPE);
                        studentChoose.setClassId(classChoose.getClassId());
                        newDataList.add(studentChoose);
                    }
                }
            }
        }
        // With nothing checked the result is still RESULT_OK, but the Intent carries no
        // BaseChooseStudentBean extra.
        if (newDataList.size() != 0) {
            bundle.putSerializable("BaseChooseStudentBean", (Serializable) newDataList);
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    //获取意图中数据
    protected void analyseIntent(String tag) {
        // This is called once from bindFinish and again on every search change, each time
        // rebuilding mDataList from GlobalParams.currentUser with the given tag.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If a selection was passed in, it is restored as check marks on the first build.
            // Otherwise the list starts from mDataListAll, or unchecked on the first build.
            if (bundle.getSerializable("BaseChooseStudentBean") != null && mAdapter == null) {
                //需要选中集合不为空，数据转换成功，并且设置选中状态
                mDataList = transModifyData(GlobalParams.currentUser,
                        (List<BaseChooseClassOrStudent>) bundle.getSerializable("BaseChooseStudentBean"),
                        tag);
            } else {
                //数据转换
                mDataList = transData(GlobalParams.currentUser, tag);
            }
            // 标题文字
            if (bundle.containsKey("title")) {
                mTitleString = bundle.getString("title");
            }
            // choosedToDo stays 0 unless the caller passes chooseToContinue; a value of 1 turns
            // the confirm button into the forward-to-message path.
            if (bundle.containsKey("chooseToContinue")) {
                choosedToDo = bundle.getInt("chooseToContinue");
            }
        } else {
            // Without extras there is no title, no mode and no preselection, only the plain
            // rebuild.
            mDataList = transData(GlobalParams.currentUser, tag);
        }
        // mAdapter is null on the first call, so initWidgetProperty creates the adapter from
        // mDataList; later calls swap the new list into the existing adapter.
        if (mAdapter != null) {
            mAdapter.setGroupList(mDataList);
            mAdapter.notifyDataSetChanged();
        }
        // The search row is made visible only in continue mode.
        if (choosedToDo == 1) {
            search_ll.setVisibility(View.VISIBLE);
        }
    }

    protected void initWidgetProperty() {
        ibRightFun.setImageResource(R.drawable.nav_send);
        ibRightFun.setVisibility(View.VISIBLE);
        // The title falls back to the choose_students string when no title extra was given.
        mServiceTitle.setText(!TextUtils.isEmpty(mTitleString) ? mTitleString : getString(R.string.choose_students));
        //列表适配器
        mAdapter = new MyExpandableListCheckedAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // Only the first class is expanded, and only when one exists, because expandGroup(0) needs
        // a group at position 0.
        if (mDataList != null && mDataList.size() > 0) {
            //展开第一项
            mListView.expandGroup(0);
        }
    }

    /**
     * 将现有学生数据转为相应类
     *
     * @param currentUser 用户信息
     * @return 选择类
     */
    private List<ClassChoose> transData(UserBean currentUser, String tag) {
        // Builds one unchecked ClassChoose per class of the user; each student goes either to the
        // shown list or, when a non-empty tag is missing from the full name (ignoring case), to
        // the hidden list.
        ArrayList<ClassChoose> classChooses = new ArrayList<>();
        for (ClassBean classBean : currentUser.getClasses()) {
            ClassChoose classChoose = new ClassChoose();
            classChoose.setChecked(false);
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());
            ArrayList<StudentChoose> studentChooses = new ArrayList<>();
            ArrayList<StudentChoose> studentNoShowChooses = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {
                // For example, with tag "b" a student named "AB" goes to the shown list and a
                // student named "CD" goes to the hidden list.
                if (!StringUtil.isEmpty(tag) && !studentBean.getFullName().toLowerCase().contains(tag.toLowerCase())) {
                    StudentChoose studentChoose = new StudentChoose();
                    // Check marks are carried over from mDataListAll by gathering every shown and
                    // hidden student of the class with the same classId.
                    if (mDataListAll != null && mDataListAll.size() > 0) {
                        ArrayList<StudentChoose> allList = new ArrayList<>();
                        for (ClassChoose s : mDataListAll) {
                            if (classBean.getClassId() == s.getClassId()) {
                                allList.addAll(s.getStudents());
                                allList.addAll(s.getNoShowStudents());
                            }
                        }
                        // The loop ends true only if some entry with the same studentId is
                        // checked, because it breaks right after setting true; otherwise the last
                        // iteration leaves false. For example, entries [same id, unchecked] and
                        // [other id] give false.
                        for (StudentChoose s : allList) {
                            if (s.getStudentId() == studentBean.getStudentId()) {
                                if (s.isChecked()) {
                                    studentChoose.setChecked(true);
                                    break;
                                }
                            }
                            studentChoose.setChecked(false);
                        }
                    } else {
                        studentChoose.setChecked(false);
                    }
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    // Hidden students keep their check mark but, unlike shown ones, are not linked
                    // to the class with addObserver.
                    studentNoShowChooses.add(studentChoose);
                } else {
                    StudentChoose studentChoose = new StudentChoose();
                    if (mDataListAll != null && mDataListAll.size() > 0) {
                        ArrayList<StudentChoose> allList = new ArrayList<>();
                        for (ClassChoose s : mDataListAll) {
                            if (classBean.getClassId() == s.getClassId()) {
                                allList.addAll(s.getStudents());
                                allList.addAll(s.getNoShowStudents());
                            }
                        }
                        for (StudentChoose s : allList) {
                            if (s.getStudentId() == studentBean.getStudentId()) {
                                if (s.isChecked()) {
                                    studentChoose.setChecked(true);
                                    break;
                                }
                            }
                            studentChoose.setChecked(false);
                        }
                    } else {
                        studentChoose.setChecked(false);
                    }
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    studentChooses.add(studentChoose);
                    studentChoose.addObserver(classChoose);
                    // classroom自查学生也会被修改
                    classChoose.addObserver(studentChoose);
                }
            }
            // The class keeps both lists so that later rebuilds and the continue path can still
            // reach hidden students.
            classChoose.setStudents(studentChooses);
            classChoose.setNoShowStudents(studentNoShowChooses);
            classChooses.add(classChoose);
        }
        return classChooses;
    }

    /**
     * Restores a passed-in selection: a student is checked when a STUDENTS_TYPE entry has an id
     * equal to its studentId, and a class is checked when a CLASS_TYPE entry has an id equal to
     * its classId. Every student goes to the shown list, and the hidden list is left empty.
     */
    private List<ClassChoose> transModifyData(UserBean currentUser, List<BaseChooseClassOrStudent> modify,
            String tag) {
        ArrayList<ClassChoose> classChooses = new ArrayList<>();
        for (ClassBean classBean : currentUser.getClasses()) {
            ClassChoose classChoose = new ClassChoose();
            classChoose.setClassId(classBean.getClassId());
            classChoose.setId(classBean.getId());
            classChoose.setName(classBean.getName());
            ArrayList<StudentChoose> studentChooses = new ArrayList<>();
            for (StudentBean studentBean : classBean.getStudents()) {
                StudentChoose studentChoose = new StudentChoose();
                // The loop breaks on the first matching student entry, so the result is true if
                // any entry matches and otherwise the false set by the last non-matching entry.
                for (BaseChooseClassOrStudent bean : modify) {
                    if (bean.getType() == STUDENTS_TYPE && bean.getId() == studentBean.getStudentId()) {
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
                studentChooses.add(studentChoose);
                studentChoose.addObserver(classChoose);
                // classroom自查学生也会被修改
                classChoose.addObserver(studentChoose);
            }
            classChoose.setStudents(studentChooses);
            classChoose.setNoShowStudents(new ArrayList<>());
            for (BaseChooseClassOrStudent bean : modify) {
                // The loop stops after the first matching class entry, so a repeated entry does
                // not call changeChecked a second time.
                if (bean.getType() == CLASS_TYPE && bean.getId() == classBean.getClassId()) {
                    classChoose.changeChecked();
                    break;
                }
            }
            classChooses.add(classChoose);
            // update(null, null) is invoked on the class only after its students and its own check
            // state are set.
            classChoose.update(null, null);
        }
        return classChooses;
    }
}
