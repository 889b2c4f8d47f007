/*
 * Lists the current user's classes as expandable groups with their students as children, rebuilt
 * from GlobalParams.currentUser on every resume. bindFinish creates the adapter over the shared
 * classList and wires clicks. onResume then clears and refills that same list, marks students
 * passed in EXTRA_SELECT_CHILD_LIST, refreshes and expands the groups, in that order. Tapping a
 * student opens StudentInforNewActivity with its fields as extras. A permission request decides
 * whether the title bar gets a link to NewStudentManagerActivity, and a saved flag decides whether
 * the invite icon shows.
 */
package com.draralia.teacher.china.module.home.studentinfo;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.StudentParentReceiveApprovalBean;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.studentInvite.NewStudentManagerActivity;
import com.draralia.teacher.china.module.home.studentInvite.ParentInviteActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentActivity extends BaseActivity {
    public static final String OPTION_SELECT_CHILD = "option_shelect";
    public static final String OPTION_SELECT_ID = "option_shelect_id";
    public static final String EXTRA_SELECT_CHILD_LIST = "extraSelectChildList";
    @BindView(R.id.ex_lv_child)
    ExpandableListView exLvChild;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.iv_invite)
    ImageView ivInvite;
   /**
    * Shared by reference with classAdapter: the adapter reads this very list, so clearing or
    * refilling it changes what the list view shows after the next notify.
    */
   private List<Class> classList = new ArrayList<>();
    private StudentInfoAdapter classAdapter;

    private String options;
    private int selectId;
    private int[] selectedItem = {-1, -1};

    @Override
    protected void bindFinish() {
        Intent intent = getIntent();
        options = intent.getStringExtra(OPTION_SELECT_CHILD);
        selectId = intent.getIntExtra(OPTION_SELECT_ID, 0);

        // Created before initListView because that method installs it on the list view; the list
        // is still empty here and is filled in onResume.
        classAdapter = new StudentInfoAdapter(classList);
        initListView();

        // Runs the permission request once per creation, not on each resume, so the title bar link
        // reflects the answer given when the screen opened.
        getCanShow();
        // Invite icon visibility follows the stored "studentinvite" flag.
        if (SharePrefUtils.getBoolean("studentinvite")){
            ivInvite.setVisibility(View.VISIBLE);
        }else {
            ivInvite.setVisibility(View.GONE);
        }
        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(act, ParentInviteActivity.class);
                act.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first matters: queryAllClassWithChildren appends, so without it each return to
        // this screen would add every class again.
        classList.clear();
        queryAllClassWithChildren();
        // Marking runs after the rebuild because the rebuild creates fresh Student objects with no
        // selection state.
        markHasSelectStudent();
        classAdapter.notifyDataSetChanged();
        initGroupCount();
    }

    private void initGroupCount() {
        if (classAdapter == null) {
            return;
        }
        int count = exLvChild.getCount();

        // An empty list, for example for a user with no classes, leaves nothing to expand.
        if (count == 0) {
            return;
        }

        // 默认初始化展开所有父项
        for (int i = 0; i < count; i++) {
            exLvChild.expandGroup(i);
        }
    }

    /**
     * 标记已选中过的学生
     */
    private void markHasSelectStudent() {
        // Reads the extra on every resume, so the same preset selection is reapplied each time the
        // list is rebuilt.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_SELECT_CHILD_LIST)) {
            ArrayList<Student> selectStudentList = intent.getParcelableArrayListExtra(EXTRA_SELECT_CHILD_LIST);
            for (int i = 0; i < classList.size(); i++) {
                Class aClass = classList.get(i);
                boolean allSelected = true;
                for (Student s : aClass.getStudentList()) {
                    // Matching uses contains, so it depends on how Student defines equality.
                    if (selectStudentList.contains(s)) {
                        s.setSelect(true);
                    } else {
                        // One unmatched student leaves the class unselected, while a class with no
                        // students stays selected because the loop never runs. Example: students A
                        // and B with only A passed in gives A selected and the class not.
                        allSelected = false;
                    }
                }
                aClass.setSelect(allSelected);
            }
            classAdapter.notifyDataSetChanged();
        }
    }

    private void initListView() {
        exLvChild.setAdapter(classAdapter);
        exLvChild.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions index straight into classList, which lines up with the adapter because
                // both hold the same list.
                Student childItem = classList.get(groupPosition).getStudentList().get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("student_select_id", childItem.getStudentId());
                intent.putExtra("student_select_name", childItem.getStudentName());
                intent.putExtra("avatar", childItem.getAvatar());
                intent.putExtra("face_image_upload_date", childItem.getFace_image_upload_date());
                intent.putExtra("face_recognition_image", childItem.getFace_recognition_image());
                intent.putExtra("facepp_faceset_token", childItem.getFacepp_faceset_token());
                intent.setClass(act, StudentInforNewActivity.class);

                startActivity(intent);//运行跳转页面的Activity
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });
    }

    private void queryAllClassWithChildren() {
        // Each ClassBean becomes one group, in the order the user's class list gives them.
        final List<ClassBean> classes = GlobalParams.currentUser.getClasses();
        for (ClassBean klass : classes) {
            Class aClass = new Class();
            aClass.setId(klass.getClassId());
            aClass.setName(klass.getName());
            aClass.setFacepp_faceset_token(klass.getFacepp_faceset_token());
            List<Student> studentList = new ArrayList<>();
            for (StudentBean student : klass.getStudents()) {
                Student s = new Student();
                s.setStudentId(student.getStudentId());
                // Each student copies the class name and the class's faceset token, not a token of
                // its own.
                s.setClassName(aClass.getName());
                s.setAvatar(student.getAvatar());
                s.setStudentName(student.getFullName());
                s.setFace_image_upload_date(student.getFace_image_upload_date());
                s.setFace_recognition_image(student.getFace_recognition_image());
                s.setFacepp_faceset_token(klass.getFacepp_faceset_token());
                s.setBirthday(student.getDateOfBirth());
                studentList.add(s);
            }
            aClass.setStudentList(studentList);
            classList.add(aClass);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_select;
    }


    private void getCanShow() {

        HttpManager.get("/api/guardians/permission/", act, new HttpManager.OnResponse<StudentParentReceiveApprovalBean>() {
            @Override
            public StudentParentReceiveApprovalBean analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                StudentParentReceiveApprovalBean model = null;
                // Only a body whose status field is 1 becomes a model; any other body yields null,
                // which onSuccess ignores.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    model = JsonUtils.fromJson(object, StudentParentReceiveApprovalBean.class);
                }
                return model;
            }

            @Override
            public void onSuccess(StudentParentReceiveApprovalBean model) {
                if (model != null) {
                    // Any one of the three permission flags equal to 1 is enough to add the link;
                    // when none is 1 the title bar is left unchanged.
                    if (model.getStudent_permission() == 1 || model.getGuardian_permission() == 1 || model.getPickup_permission() == 1) {
                        titleBar.setRightText(R.string.string_teacher_waiting, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openActivity(NewStudentManagerActivity.class);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailed(int status, String msg, String httpStatus) {
                // Both this and onCompleted only defer to the base callback.
                super.onFailed(status, msg, httpStatus);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

}
