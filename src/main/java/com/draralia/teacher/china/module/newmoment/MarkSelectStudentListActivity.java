/*
 * Lets the user pick students from one class and reports the choice to the rest of the app.
 * bindFinish reads the class from the intent extras, fills studentList from the current user's
 * cached classes, then wires up the title bar, the RecyclerView and the confirm button. Row taps
 * and the title bar's select-all toggle both flip the Student select flags in studentList and
 * restyle the confirm button. The confirm click, routed through onClick, collects the selected
 * students, posts them in a StudentSelectEvent and closes the activity.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.event.StudentSelectEvent;
import com.draralia.teacher.china.module.photo.adapter.MarkStuAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class MarkSelectStudentListActivity extends BaseActivity {
    /**
     * These are filled by MarkSelectStudentListActivity_ViewBinding, which also routes tv_confirm
     * clicks to onClick.
     */
    TitleBar titleBar;
    RecyclerView rv_student;
    CustomerTextView tv_confirm;

    /**
     * True after the title bar selected every student, and it decides whether the next title-bar
     * tap selects all or clears all. Row taps reset it only when no student is left selected.
     */
    private boolean selectAll;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private MarkStuAdapter markStuAdapter;
    /**
     * Passed to the adapter. The handlers change Student flags in place and then notify the
     * adapter.
     */
    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * Filled only on confirm and sent inside the event.
     */
    private ArrayList<Student> selectStudentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_market_student;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        markStuAdapter = new MarkStuAdapter(studentList);
        // The launching intent must carry a Parcelable extra under "class". With no extras,
        // getExtras returns null and this line throws.
        mCurrentClass = getIntent().getExtras().getParcelable("class");
        // Data is loaded before initView attaches the adapter, so the first layout already sees
        // the students.
        initData();
        initView();
    }

    private void initData() {
        queryAllClassWithChildren();
    }

    /**
     * 获取单个班级下面的所有学生
     */
    private void queryAllClassWithChildren() {
        // Students are copied from the user's cached class list. Each class whose id equals the
        // current class id adds all its students, so with no match the list stays empty.
        List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        for (ClassBean classBean : classBeans) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                List<StudentBean> studentBeans = classBean.getStudents();
                for (StudentBean studentBean : studentBeans) {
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

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Scans the whole list at confirm time, so the selection follows studentList order
                // rather than tap order. For example, tapping the third student and then the first
                // gives first, third.
                for (Student student : studentList) {
                    if (student.isSelect()) {
                        selectStudentList.add(student);
                    }
                }
                // The selection leaves as an event rather than an activity result, and finish then
                // closes the screen.
                postEvent(new StudentSelectEvent(selectStudentList));
                finish();
                break;

        }
    }

    private void initView() {
        titleBar.setTitle(R.string.title_child_select);
        titleBar.setLeftText(R.string.txt_leave_submit_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
        titleBar.setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select-all path sets every flag, makes confirm clickable and themed, and
                // flips the title text to cancel. The else branch undoes each of these.
                if (!selectAll) {
                    for (Student student : studentList) {
                        student.setSelect(true);
                    }
                    selectAll = true;
                    tv_confirm.setClickable(true);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    tv_confirm.setText(getResources().getString(R.string.confirm_dialog));
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                    titleBar.setRightTextString(getResources().getString(R.string.cancel_select_all));
                } else {
                    for (Student student : studentList) {
                        student.setSelect(false);
                    }
                    selectAll = false;
                    tv_confirm.setClickable(false);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_back_take_photo));
                    tv_confirm.setText(getResources().getString(R.string.confirm_dialog));
                    tv_confirm.setTextColor(getResources().getColor(R.color.color_9a));
                    titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
                }
                markStuAdapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(act,
                LinearLayoutManager.VERTICAL, false);
        rv_student.setLayoutManager(layoutManager);
        rv_student.setAdapter(markStuAdapter);
        // The cast assumes the animator is a SimpleItemAnimator, as the default one is. Disabling
        // change animations keeps notifyItemChanged from cross-fading a row on each tap.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv_student.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        markStuAdapter.notifyDataSetChanged();
        markStuAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
                if (studentList.get(Position).isSelect()) {
                    studentList.get(Position).setSelect(false);
                } else {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    studentList.get(Position).setSelect(true);
                }
                markStuAdapter.notifyItemChanged(Position);
                // After each toggle the whole list is rescanned. If nothing is selected, confirm
                // is disabled and select-all is reset; otherwise confirm is enabled and restyled.
                boolean isSelectOne = false;
                for (Student student : studentList) {
                    if (student.isSelect()) {
                        isSelectOne = true;
                    }
                }
                if (!isSelectOne) {
                    selectAll = false;
                    titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
                    tv_confirm.setClickable(false);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_back_take_photo));
                    tv_confirm.setText(getResources().getString(R.string.confirm_dialog));
                    tv_confirm.setTextColor(getResources().getColor(R.color.color_9a));
                } else {
                    tv_confirm.setClickable(true);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    tv_confirm.setText(getResources().getString(R.string.confirm_dialog));
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }
}
