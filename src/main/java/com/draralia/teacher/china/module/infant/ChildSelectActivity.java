/*
 * Lets a teacher pick students, grouped by class, from the classes of GlobalParams.currentUser.
 * bindFinish reads the mode from the intent, builds classList, attaches the adapter, checks the
 * students passed in under EXTRA_SELECT_CHILD_LIST and expands every class. That order matters,
 * because the last two steps walk the filled list. Icon taps toggle a class or a student and
 * recompute the class flag from its students. The confirm icon either starts the record screen
 * named by selectId, when OPTION_SELECT_CHILD is present, or returns the choice as the result.
 */
package com.draralia.teacher.china.module.infant;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.ChildByClassAdapter;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChildSelectActivity extends BaseActivity {

    TitleBar titleBar;
    ExpandableListView exLvChild;
    /**
     * Any non-null value under this key switches confirm to forwarding mode; the value itself is
     * not read otherwise.
     */
    public static final String OPTION_SELECT_CHILD = "option_shelect";
    /**
     * String resource id of the menu entry that opened this screen; it picks the activity started
     * in forwarding mode and is 0 when absent.
     */
    public static final String OPTION_SELECT_ID = "option_shelect_id";
    private boolean isSelectListFunc = false;//为true时不选学生也可以确认
    private String options;
    private int selectId;
    private ChildByClassAdapter classAdapter;

    public static final String EXTRA_SELECT_CHILD_LIST = "extraSelectChildList";
    /**
     * Filled once by queryAllClassWithChildren. Group positions taken from icon tags index into
     * it.
     */
    private List<Class> classList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_select;
    }

    @Override
    protected void bindFinish() {
        Intent intent = getIntent();
        options = intent.getStringExtra(OPTION_SELECT_CHILD);
        selectId = intent.getIntExtra(OPTION_SELECT_ID, 0);
        isSelectListFunc = intent.getBooleanExtra("select_child_fun",false);
        classAdapter = new ChildByClassAdapter(classList);
        titleBar.setRightIcon(R.drawable.ic_child_select_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取选中的学生列表，如果所有学生都没选中，则不进行跳转，
                //除了需要选中的列表页面外，其它页面跳转时都要传递选中的学生集合过去
               ArrayList<Student> selectStudentList = new ArrayList<>();
                // Students are gathered class by class, in list order.
                for (Class typeClass:
                        classList) {
                    List<Student> studentList = typeClass.getStudentList();
                    for (Student student:
                            studentList) {
                        if(student.isSelect()) selectStudentList.add(student);
                    }
                }
                // Without the flag, at least one student must be chosen; otherwise the tap does
                // nothing.
                if(isSelectListFunc || selectStudentList.size() > 0){
                    if(options != null){
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra(EXTRA_SELECT_CHILD_LIST,selectStudentList);
                        // A selectId that matches none of the four cases starts nothing, but the
                        // screen still finishes.
                        switch (selectId){
                            case R.string.txt_infant_menu_sleep:
                                intent.setClass(act,SleepActivity.class);
                                startActivity(intent);
                                break;
                            case R.string.txt_infant_menu_food:
                                intent.setClass(act,FoodActivity.class);
                                startActivity(intent);
                                break;
                            case R.string.txt_infant_menu_toilet:
                                intent.setClass(act,ToiletActivity.class);
                                startActivity(intent);
                                break;
                            case R.string.txt_infant_menu_medicine:
                                intent.setClass(act,MedicineActivity.class);
                                startActivity(intent);
                                break;
                        }

                    }else{
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra(EXTRA_SELECT_CHILD_LIST,selectStudentList);
                        setResult(RESULT_OK,intent);
                    }
                    finish();
                }
            }
        });
        // Must run first, because markHasSelectStudent and initGroupCount both depend on classList
        // being filled.
        queryAllClassWithChildren();
        initListView();
        markHasSelectStudent();
        initGroupCount();

    }

    /**
     * 初始化展开班级项数
     */
    private void initGroupCount() {
        if(classAdapter == null) return;
        // With all groups still collapsed, the flat item count equals the number of classes. For
        // example, 3 classes give 3, and groups 0 to 2 are expanded.
        int count = exLvChild.getCount();
        if(count == 0) return;
        for(int i=0;i<count;i++){
            exLvChild.expandGroup(i);
        }
    }


    /**
     * 选中外部传递过来的学生
     */
    private void markHasSelectStudent() {
        Intent intent = getIntent();
        // No extra means nothing is preselected.
        if(intent == null || !intent.hasExtra(EXTRA_SELECT_CHILD_LIST)) return;
        ArrayList<Student> selectStudentList = intent.getParcelableArrayListExtra(EXTRA_SELECT_CHILD_LIST);
        for(int i = 0;i< classList.size();i++){
            Class aClass = classList.get(i);
            // A class can start as selected only if some students were passed in.
            boolean classSelectStatus = selectStudentList != null && selectStudentList.size()>0;
            int selectCount = 0;
            List<Student> studentList = aClass.getStudentList();
            for(Student student : studentList){
                for( Student student1 : selectStudentList){
                    if(student.getStudentId() == student1.getStudentId()) {
                        student.setSelect(true);
                        selectCount++;
                    }
                }
            }
            // Example: a class of 3 with 2 of them passed in gives selectCount 2, so the class
            // stays unselected; passing all 3 would select it.
            if(selectCount != studentList.size()) classSelectStatus = false;
            aClass.setSelect(classSelectStatus);
        }
        classAdapter.notifyDataSetChanged();
    }

    private void initListView() {
        exLvChild.setAdapter(classAdapter);
        classAdapter.setChildOrGroupImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon tags hold the type (0 for a class icon, 1 for a student icon) and the group
                // and child positions. A missing type or position ends the handler.
                Object tag = view.getTag(R.id.tag_tag_type);
                if (tag == null) return;
                int tagType = (int) tag;
                tag = view.getTag(R.id.tag_group_position);
                int groupPosition = -1;
                if (tag != null) groupPosition = (int) tag;
                if (groupPosition < 0) return;
                Class selectClass = classList.get(groupPosition);
                List<Student> studentList = selectClass.getStudentList();
                if (tagType == 0) {
                    // A class tap flips the class flag and sets every student to the same value,
                    // so one tap selects or clears the whole class.
                    boolean selectStatus = !selectClass.isSelect();
                    selectClass.setSelect(selectStatus);
                    //兼容全选中和全不选中
                    for (Student student :
                            studentList) {
                        student.setSelect(selectStatus);
                    }

                    exLvChild.expandGroup(groupPosition);

                }
                if (tagType == 1) {
                    tag = view.getTag(R.id.tag_child_position);
                    int childPosition = -1;
                    if (tag != null) childPosition = (int) tag;
                    if (childPosition < 0) return;
                    Student student = studentList.get(childPosition);
                    // Example: with 2 of 3 students selected, tapping the third gives allSelect
                    // true, so the class becomes selected; unticking any one clears it again.
                    student.setSelect(!student.isSelect());
                    boolean allSelect = true;
                    for (Student child :
                            studentList) {
                        if(!child.isSelect()){
                            allSelect = false;
                            break;
                        }
                    }
                    selectClass.setSelect(allSelect);
                }
                // Redraws so the icons show the changed flags.
                classAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 查询所有班级和学生
     */
    private void queryAllClassWithChildren() {
       // Copies each class and its students into view models and stores the class name on each
       // student. It only appends, so it runs once per screen.
       List<ClassBean> classBeans = GlobalParams.currentUser.getClasses();
        for ( ClassBean classBean: classBeans) {
            Class objClass = new Class();
            objClass.setId(classBean.getClassId());
            objClass.setName(classBean.getName());
            List<Student> studentList = new ArrayList<>();
            List<StudentBean> students= classBean.getStudents();
            for ( StudentBean student: students) {
                Student studentItem = new Student();
                studentItem.setStudentId(student.getStudentId());
                studentItem.setClassName(objClass.getName());
                studentItem.setAvatar(student.getAvatar());
                studentItem.setStudentName(student.getFullName());
                studentList.add(studentItem);
            }
            objClass.setStudentList(studentList);
            classList.add(objClass);
        }

    }

}
