/*
 * Shows the students passed in the launching intent as a selectable list and sends the ones chosen
 * back as an AddStudentEvent. Students whose id appears in a second intent list start out
 * selected. Tapping a row flips that student's selection flag. The title bar's right action
 * gathers the selected students, clears their flags, posts the event and closes the screen.
 * bindFinish loads the data before it sets up the views, so the adapter refresh sees the filled
 * list.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.AddStudentEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.photo.adapter.CopyStuAdapter;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;

public class AddStudentActivity extends BaseActivity {

    @BindView(R.id.title_bar)

    TitleBar titleBar;
    @BindView(R.id.rv_student)
    RecyclerView rv_student;


    /**
     * Keeps the students in the order of the "students" extra; selection is stored on each Student
     * through isSelect rather than in a separate set.
     */
    private  ArrayList<Student> studentList=new ArrayList<>();
    /**
     * The field initializer runs before bindFinish, so the adapter is created while the list is
     * still empty; later changes reach the screen through the notify calls.
     */
    private CopyStuAdapter copyStuAdapter = new CopyStuAdapter(studentList);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy_student;
    }
    @Override
    protected void bindFinish() {
        super.bindFinish();

        // initData must run first so that the notifyDataSetChanged call in initView happens after
        // the list has been filled.
        initData();
        initView();

    }
    private void initView() {
        titleBar.setTitle(R.string.title_child_select);
        titleBar.setLeftIcon(R.drawable.ic_action_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextString(getResources().getString(R.string.finish));
        titleBar.setRightTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are reset as students are collected, so the objects are sent on with
                // isSelect false.
                ArrayList<Student> addList=new ArrayList<>();
                for (Student student:studentList){
                    if(student.isSelect()){
                        student.setSelect(false);
                        addList.add(student);
                    }
                }
                // The event's flag is true only when nothing was picked: zero ticked rows give an
                // empty list and true, while two ticked rows give those two students and false.
                if(addList.size()==0){
                    postEvent(new AddStudentEvent(addList,true));
                }else {
                    postEvent(new AddStudentEvent(addList,false));
                }
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rv_student.setLayoutManager(manager);
        rv_student.setAdapter(copyStuAdapter);
        // 消除item刷新动画
        ((SimpleItemAnimator) rv_student.getItemAnimator()).setSupportsChangeAnimations(false);
        copyStuAdapter.notifyDataSetChanged();
        copyStuAdapter.setOnMyItemClick(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Flips only the tapped student and redraws just that position instead of the
                // whole list.
                if( studentList.get(position).isSelect()){
                    studentList.get(position).setSelect(false);
                }else {
                    studentList.get(position).setSelect(true);
                }
                copyStuAdapter.notifyItemChanged(position);

                for (Student student:studentList){
                    if(student.isSelect()){

                    }
                }
            }
        });
    }

    private void initData() {

        // A missing or empty "students" extra leaves the list empty, so the screen shows no rows
        // and finishing posts an empty event.
        ArrayList<Student> list=getIntent().getParcelableArrayListExtra("students");

        if(list!=null&&list.size()>0){
            studentList.addAll(list);
        }

        ArrayList<Student> list2=getIntent().getParcelableArrayListExtra("selectedstudent");

        if(list2!=null&&list2.size()>0){
            for (Student student:studentList){
                for (Student student2:list2){
                    // Ids are compared with ==, and each student is checked against every
                    // pre-selected entry, so a duplicate id in "selectedstudent" only sets the
                    // flag to true again.
                    if(student.getStudentId()==student2.getStudentId()){
                        student.setSelect(true);
                    }
                }
            }
        }

    }

}
