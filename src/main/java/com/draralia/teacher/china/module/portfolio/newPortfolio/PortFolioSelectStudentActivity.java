/*
 * Lets the teacher pick one student from the class given in the intent extras, then moves on to
 * choosing a portfolio style. bindFinish reads the "class" and "portfolio" extras and builds
 * studentList from the current user's classes. It then sets up a four-column grid whose click
 * handler keeps exactly one student selected. The chosen student is stored in the student field
 * and sent as the "student" extra when the confirm view is clicked.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.portfolio.NewPortfolio;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.newPortfolio.adapter.SelectChildrenAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;

public class PortFolioSelectStudentActivity extends BaseActivity {
    TitleBar titleBar;
    TextView tvTip;
    RecyclerView rvStudent;
    TextView tvSure;


    /**
     * Holds the current selection. It is set to the first student when the list is built, replaced
     * on each grid tap and read by onViewClicked.
     */
    private Student student;
    private long studentId;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private NewPortfolio newPortfolio;

    private ArrayList<Student> studentList = new ArrayList<>();
    private SelectChildrenAdapter selectChildAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_port_folio_select_student;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle b = getIntent().getExtras();
        mCurrentClass = b.getParcelable("class");
        newPortfolio = b.getParcelable("portfolio");
        // The list is filled before initView, so the adapter is built over a populated list with
        // the first student already preselected.
        queryAllClassWithChildren();
        initView();
    }

    private void initView() {
        if (newPortfolio != null){
            // titleBar must already be bound by the time bindFinish runs, because it is used here.
            titleBar.setTitle(newPortfolio.getName());
        }else {
            // This fallback title is used when no portfolio extra was passed.
            titleBar.setTitle("成长记录册");
        }
        selectChildAdapter = new SelectChildrenAdapter(studentList);
        // Four students per row.
        GridLayoutManager layoutManager = new GridLayoutManager(act, 4);
        rvStudent.setLayoutManager(layoutManager);
        rvStudent.setAdapter(selectChildAdapter);
        selectChildAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Every flag is cleared before the tapped one is set, so only one student is ever
                // marked. For example, tapping position 2 after position 0 leaves only index 2
                // selected. The whole list is redrawn because two cells change.
                for (Student student:studentList
                     ) {
                    student.setSelect(false);
                }
                studentList.get(postion).setSelect(true);

                student = studentList.get(postion);
                selectChildAdapter.notifyDataSetChanged();
            }
        });
    }

    private void queryAllClassWithChildren() {

        // Only classes whose id equals mCurrentClass's id contribute students. If several class
        // entries matched, their students would all be appended in order. Each student is copied
        // into a Student that carries the class name.
        for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
            if (classBean.getClassId() == mCurrentClass.getId()) {
                for (StudentBean studentBean : classBean.getStudents()) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    student.setClassName(classBean.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
            }
        }
        // A class without students leaves nothing to preselect
        if (studentList.isEmpty()) {
            return;
        }
        // The first student becomes both the visible selection and the default that confirm passes
        // on if the user never taps.
        studentList.get(0).setSelect(true);
        student = studentList.get(0);
        studentId = studentList.get(0).getStudentId();
    }

    public void onViewClicked(View view) {
        // Only the confirm view is handled; clicks from any other id do nothing.
        if (view.getId() == R.id.tv_sure) {
            Bundle b = new Bundle();
            b.putParcelable("student",student);
            openActivity(PortfolioStyleSelectActivity.class,b);
        }
    }
}
