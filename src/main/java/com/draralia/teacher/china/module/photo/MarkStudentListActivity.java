/*
 * Lets the teacher pick students for the pictures chosen on the previous screen. Both lists arrive
 * as the "students" and "pictures" extras. Each tap on a row, or the select-all toggle, updates
 * each student's select flag. The confirm button's enabled state and look follow whether any
 * student is selected. Confirming gives every passed picture the selected students and posts them
 * in a RecordMediaEvent before closing.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.RecordMediaEvent;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.photo.adapter.MarkStuAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

public class MarkStudentListActivity extends BaseActivity {
    TitleBar titleBar;
    RecyclerView rv_student;
    CustomerTextView tv_confirm;

    private ArrayList<Student> studentList = new ArrayList<>();
    /**
     * The adapter holds this exact list object, so the incoming students are added to it rather
     * than assigned over it.
     */
    private MarkStuAdapter markStuAdapter = new MarkStuAdapter(studentList);

    private ArrayList<RecordMedia> selectPics = new ArrayList<>();

    /**
     * Collects the students selected at confirm time. The same list instance is given to every
     * selected picture.
     */
    private ArrayList<Student> selectStudentList = new ArrayList<>();

    /**
     * Remembers the title-bar toggle state. Tapping single rows does not change it.
     */
    private boolean selectAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_student;

    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        initData();
        initView();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Selection is read from the student objects themselves, which both the row clicks
                // and select-all update.
                for (Student student : studentList) {
                    if (student.isSelect()) {
                        selectStudentList.add(student);
                    }
                }
                // With no student selected, nothing is posted and the screen stays open.
                if (selectStudentList.isEmpty()) {
                    break;
                }
                for (RecordMedia media : selectPics) {
                    // Every picture receives the same list object, so all of them end up tagged
                    // with identical students.
                    media.setStudentList(selectStudentList);
                }
                // Sends the tagged pictures back; the previous screen matches them by path and
                // regroups its grids.
                postEvent(new RecordMediaEvent(selectPics));
                finish();


                break;
        }
    }


    private void initView() {
        titleBar.setTitle(R.string.title_child_select);
        titleBar.setLeftText(R.string.txt_leave_submit_return, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
        titleBar.setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap selects every student and enables confirm; the next tap clears
                // them all and disables it again.
                if (!selectAll) {
                    for (Student student : studentList) {
                        student.setSelect(true);
                    }
                    selectAll = true;
                    tv_confirm.setClickable(true);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    tv_confirm.setText(getResources().getString(R.string.yes));
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                    titleBar.setRightTextString(getResources().getString(R.string.cancel_select_all));
                } else {
                    for (Student student : studentList) {
                        student.setSelect(false);
                    }
                    selectAll = false;
                    tv_confirm.setClickable(false);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_back_take_photo));
                    tv_confirm.setText(getResources().getString(R.string.str_select_student_title));
                    tv_confirm.setTextColor(getResources().getColor(R.color.color_9a));
                    titleBar.setRightTextString(getResources().getString(R.string.btn_select_all));
                    //no select all
                }
                markStuAdapter.notifyDataSetChanged();
            }
        });
        // A plain vertical list, unlike the three-column picture grids.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_student.setLayoutManager(layoutManager2);
        rv_student.setAdapter(markStuAdapter);
        ((SimpleItemAnimator) rv_student.getItemAnimator()).setSupportsChangeAnimations(false);

        markStuAdapter.notifyDataSetChanged();

        markStuAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (studentList.get(position).isSelect()) {
                    studentList.get(position).setSelect(false);
                } else {
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    studentList.get(position).setSelect(true);
                }
                markStuAdapter.notifyItemChanged(position);
                // After each toggle, all students are scanned again. Confirm is enabled and
                // restyled only while at least one is selected.
                boolean hasSelect = false;
                for (Student student : studentList) {
                    if (student.isSelect())
                        hasSelect = true;
                }
                if (!hasSelect) {
                    tv_confirm.setClickable(false);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.color_back_take_photo));
                    tv_confirm.setText(getResources().getString(R.string.str_select_student_title));
                    tv_confirm.setTextColor(getResources().getColor(R.color.color_9a));
                } else {
                    tv_confirm.setClickable(true);
                    tv_confirm.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    tv_confirm.setText(getResources().getString(R.string.yes));
                    tv_confirm.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });
    }


    private void initData() {
        // Students are copied only when the extra is present and non-empty, so the adapter's list
        // stays the empty default otherwise.
        ArrayList<Student> tempList = getIntent().getParcelableArrayListExtra("students");
        if (tempList != null && tempList.size() > 0) {
            studentList.addAll(tempList);
        }
        // The pictures list is replaced outright, since no adapter is bound to it.
        selectPics = getIntent().getParcelableArrayListExtra("pictures");
    }


}
