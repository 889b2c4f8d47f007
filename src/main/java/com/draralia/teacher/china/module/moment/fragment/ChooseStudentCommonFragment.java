/*
 * Shows the current user's classes and students as an expandable checklist built from
 * GlobalParams.currentUser. Entries can start out checked from a selection passed in the hosting
 * activity's intent. Every class and each of its students are registered as observers of each
 * other. The built list is kept in a static field that other code reads through getDataList. Taps
 * and ChooseStudentFaceEvent events change the check state on that same list and refresh the
 * adapter.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.BaseChooseClassOrStudent;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.event.ChooseStudentFaceEvent;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.adapter.MyExpandableListCheckedAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseStudentCommonFragment extends BaseFragment {

    /**
     * These type codes are compared with BaseChooseClassOrStudent.getType when transModifyData
     * restores the earlier selection.
     */
    public static final int STUDENTS_TYPE = 1;
    public static final int CLASS_TYPE    = 2;

    List<BaseChooseClassOrStudent> mFaceList = new ArrayList<>();
    private        MyExpandableListCheckedAdapter mAdapter;
    @BindView(R.id.ex_list_view)
    ExpandableListView mListView;

    /**
     * Because this is static, a newly built list replaces the previous one for every instance and
     * for getDataList callers.
     */
    private static List<ClassChoose> mDataList = new ArrayList<>();

    public static ChooseStudentCommonFragment newInstance(int type) {
        ChooseStudentCommonFragment fragment = new ChooseStudentCommonFragment();
        Bundle                      args     = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_student_common;
    }

    @Override
    protected void onBindFinish() {
        // analyseIntent must run first, because initWidgetProperty builds the adapter from the
        // mDataList it produces.
        analyseIntent();
        initWidgetProperty();
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Group and child positions index mDataList directly, because the adapter was
                // built from that same list.
                StudentChoose student = mDataList.get(groupPosition).getStudents().get
                    (childPosition);
                student.changeChecked();
                mAdapter.notifyDataSetChanged();

                return false;
            }
        });
    }

    /**
     * This walks the user's classes in the same order as mDataList was built, so the group and
     * index counters point at the matching StudentChoose. A student who appears in two classes is
     * checked in both.
     */
    private void setChecked(long id) {
        UserBean              user     = GlobalParams.currentUser;
        List<ClassBean>       classes  = user.getClasses();
        Iterator<ClassBean>   iterator = classes.iterator();
        int                   group    = 0;
        while (iterator.hasNext()) {
            Iterator<StudentBean> childIterator = iterator.next().getStudents().iterator();
            int                   index         = 0;
            while (childIterator.hasNext()) {
                StudentBean student = childIterator.next();
                if (id == student.getStudentId()) {
                    StudentChoose chooseTemp = mDataList.get(group).getStudents().get(index);
                    // This only checks the student, so an id that was already checked stays
                    // checked.
                    chooseTemp.changeChecked(true);
                    mAdapter.notifyDataSetChanged();
                }
                index++;
            }
            group++;
        }
    }

    protected void analyseIntent() {
        // The selection comes from the hosting activity's intent extras, not from the fragment's
        // own arguments.
        Bundle intent = getActivity().getIntent().getExtras();
        if (intent != null) {
            if (intent.getSerializable("BaseChooseStudentBean") != null) {
                List<BaseChooseClassOrStudent> temp = (List<BaseChooseClassOrStudent>) intent
                    .getSerializable("BaseChooseStudentBean");
                // The passed list is restored onto freshly built entries. Without it, every entry
                // starts unchecked.
                mDataList = transModifyData(GlobalParams.currentUser, temp);
            } else {
                mDataList = transData(GlobalParams.currentUser);
            }
        } else {
            mDataList = transData(GlobalParams.currentUser);
        }
    }

    protected void initWidgetProperty() {
        mAdapter = new MyExpandableListCheckedAdapter(this.act, mDataList);
        mListView.setAdapter(mAdapter);
        // Only the first class is expanded at the start, and only when there is at least one
        // class.
        if (mDataList != null && mDataList.size() > 0) {
            mListView.expandGroup(0);
        }
    }

    /**
     * 给所有的学生都逐个加上选中和未选中属性
     */
    private List<ClassChoose> transData(UserBean info) {
        // Mirrors each class and student of the user as new ClassChoose and StudentChoose entries
        // in the same order, with every entry unchecked.
        List<ClassChoose>     list       = new ArrayList<>();
        List<ClassBean>       classes    = info.getClasses();
        Iterator<ClassBean>   iterator   = classes.iterator();
        while (iterator.hasNext()) {
            ClassBean   classInfo = iterator.next();
            ClassChoose tempClass = new ClassChoose();
            tempClass.setChecked(false);
            tempClass.setClassId(classInfo.getClassId());
            tempClass.setId(classInfo.getId());
            tempClass.setName(classInfo.getName());
            // 开始设置child数据
            List<StudentChoose> students     = new ArrayList<>();

            List<StudentBean>     studentDatas  = classInfo.getStudents();
            Iterator<StudentBean> childIterator = studentDatas.iterator();
            while (childIterator.hasNext()) {
                StudentBean    student      = childIterator.next();
                StudentChoose  tempStudent  = new StudentChoose();
                tempStudent.setChecked(false);
                tempStudent.setFullName(student.getFullName());
                tempStudent.setId(student.getId());
                tempStudent.setStudentId(student.getStudentId());
                tempStudent.setThumb(student.getThumb());

                // Each student is linked with its class as mutual observers right after being
                // added.
                students.add(tempStudent);
                // 设置相互订阅关系
                tempStudent.addObserver(tempClass);
                tempClass.addObserver(tempStudent);
            }
            tempClass.setStudents(students);
            list.add(tempClass);
        }
        return list;
    }

    /**
     * 返回数据的时候用于设置选择状态
     */
    private List<ClassChoose> transModifyData(UserBean info, List<BaseChooseClassOrStudent>
        studentList) {
        // Builds the same structure as transData, but sets each check state from the selection
        // passed back in studentList.
        List<ClassChoose>     list       = new ArrayList<>();
        List<ClassBean>       classes    = info.getClasses();
        Iterator<ClassBean>   iterator   = classes.iterator();
        while (iterator.hasNext()) {
            ClassBean   classInfo = iterator.next();
            ClassChoose tempClass = new ClassChoose();
            tempClass.setClassId(classInfo.getClassId());
            tempClass.setId(classInfo.getId());
            tempClass.setName(classInfo.getName());

            // 开始设置child数据
            List<StudentChoose>   students     = new ArrayList<>();
            List<StudentBean>     studentDatas = classInfo.getStudents();
            Iterator<StudentBean> childIterator = studentDatas.iterator();

            while (childIterator.hasNext()) {
                StudentBean   student     = childIterator.next();
                StudentChoose tempStudent = new StudentChoose();
                // 判断是否设置为选中状态
                Iterator<BaseChooseClassOrStudent> temp = studentList
                    .iterator();
                // For each student, the whole selection is scanned. A STUDENTS_TYPE entry with the
                // same id sets checked and stops the scan, and any other entry sets unchecked. For
                // example, given [student 5, class 9], student 5 ends checked and student 6
                // unchecked. With an empty selection, setChecked is never called.
                while (temp.hasNext()) {
                    BaseChooseClassOrStudent chosen = temp.next();
                    if (chosen.getType() == STUDENTS_TYPE) {
                        if (chosen.getId() == student.getStudentId()) {
                            tempStudent.setChecked(true);
                            break;
                        } else {
                            tempStudent.setChecked(false);
                        }
                    } else {
                        tempStudent.setChecked(false);
                    }
                }
                tempStudent.setFullName(student.getFullName());
                tempStudent.setId(student.getId());
                tempStudent.setStudentId(student.getStudentId());
                tempStudent.setThumb(student.getThumb());

                students.add(tempStudent);
                // 设置相互订阅关系
                tempStudent.addObserver(tempClass);
                tempClass.addObserver(tempStudent);
            }
            tempClass.setStudents(students);

            Iterator<BaseChooseClassOrStudent> temp = studentList.iterator();
            while (temp.hasNext()) {
                BaseChooseClassOrStudent chosen = temp.next();
                // A matching CLASS_TYPE entry toggles the class through changeChecked only after
                // its students and their observer links exist.
                if (chosen.getType() == CLASS_TYPE && chosen.getId() == classInfo.getClassId()) {
                    tempClass.changeChecked();
                    break;
                }
            }

            list.add(tempClass);
            // 此处需要主动访问一次班级下的所有子成员，更新状态
            tempClass.update(null, null);
        }

        return list;
    }

    /**
     * Returns the shared static list itself, so callers see every later check change.
     */
    public static List<ClassChoose> getDataList() {
        return mDataList;
    }

    /**
     * Events are delivered on the main thread. Their content is parsed as a student id, and
     * non-numeric content throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ChooseStudentFaceEvent event) {
        if (event.getContent() != null) {
            setChecked(Long.parseLong(event.getContent()));
        }
    }
}
