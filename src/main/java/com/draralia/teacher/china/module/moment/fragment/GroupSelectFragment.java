/*
 * Lets the user pick message recipients. Position 0 picks from teacher groups fetched from the
 * server; any other position picks from the current user's classes and students. The starting
 * selection comes in through the arguments. onCreate stores the arguments, then onBindFinish
 * builds the matching list: teachers arrive asynchronously through HttpManager, and students are
 * built locally by transData. In the student picker, each search keystroke rebuilds mDataList,
 * carries checked states over from the list shown before, and points the adapter at the new list.
 * Callers read the result through getStudentIdList or getTeacherIdList.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ClassChoose;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.model.TeacherBean;
import com.draralia.teacher.china.model.TeacherGroup;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.model.bean.UserBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.message.adapter.ExpandableListAddAdapter;
import com.draralia.teacher.china.module.message.adapter.ExpandableTeacherAddAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

public class GroupSelectFragment extends BaseFragment {
    /**
     * Tab index from the arguments: 0 selects the teacher picker and anything else the student
     * picker, as isTeacher shows.
     */
    private int mPosition;
    /**
     * Preselected groups handed to the adapters; onCreate fills only one of these two lists,
     * chosen by mPosition.
     */
    private ArrayList<StudentGroup> selectTeacherList = new ArrayList<>();
    private ArrayList<StudentGroup> selectStudentList = new ArrayList<>();
    /**
     * Class groups currently shown, replaced by a new list from transData on every search, so
     * references to an older list go stale.
     */
    private List<ClassChoose> mDataList = new ArrayList<>();
    /**
     * Snapshot of the adapter's groups taken just before a search, used by transData to restore
     * which students were checked.
     */
    private List<ClassChoose> mDataListAll = new ArrayList<>();
    /**
     * Teacher groups from the last server response; getTeacherIdList also reads this list.
     */
    private ArrayList<TeacherGroup> teacherList = new ArrayList<>();
    private ExpandableListAddAdapter mAdapter;
    private ExpandableTeacherAddAdapter mTeacherAdapter;
    private int type;

    ExpandableListView lvPerson;
    LinearLayout search_ll;
    EditText search_et;
    ImageView ic_clear;


    /**
     * Packs index, type and the preselected groups into the arguments that onCreate later reads,
     * so a recreated fragment gets the same input.
     */
    public static GroupSelectFragment newInstance(int index, ArrayList<StudentGroup> list,int type) {
        GroupSelectFragment fragment = new GroupSelectFragment();
        Bundle args = new Bundle();
        args.putInt("position", index);
        args.putInt("type", type);
        args.putParcelableArrayList("list",list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Missing arguments default position and type to 0, and position 0 means the teacher
        // picker.
        mPosition = data != null ? data.getInt("position") : 0;
        type = data != null ? data.getInt("type") : 0;
        ArrayList<StudentGroup> mList = data.getParcelableArrayList("list");
        // Position 0 is the teacher tab, so its preselection goes to selectTeacherList; any other
        // position seeds selectStudentList.
        if(mPosition == 0){
            selectTeacherList.addAll(mList);
        }else {
            selectStudentList.addAll(mList);
        }
    }

    private boolean isTeacher() {
        return this.mPosition == 0;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();

        // Only the student picker shows the search bar and gets a text listener; the teacher list
        // is never filtered.
        if (isTeacher()) {
            initTeacherData();
        } else {
            initStudentData();
            search_ll.setVisibility(View.VISIBLE);
            search_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The adapter is null until initStudentData has created it; expansion and the
                    // snapshot are skipped then, but getData still runs.
                    if (mAdapter != null) {
                        // An empty query collapses every group and reopens only the first; a
                        // non-empty query expands all groups so matches are visible. Both loops
                        // use the size of the list shown before this search.
                        if (StringUtil.isEmpty(s.toString().trim())) {
                            for (int i = 0; i < mDataList.size(); i++) {
                                lvPerson.collapseGroup(i);
                            }
                            lvPerson.expandGroup(0);
                        } else {
                            for (int i = 0; i < mDataList.size(); i++) {
                                lvPerson.expandGroup(i);
                            }
                        }
                        // Taken before getData replaces mDataList, so transData can see what was
                        // checked among both shown and hidden students.
                        mDataListAll = mAdapter.getGroupList();
                    }
                    getData(s.toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Clearing the text fires onTextChanged with an empty query, which brings back the
            // full list.
            ic_clear.setOnClickListener(v -> search_et.setText(""));
        }



    }


    private void initTeacherData() {
        // Requests the teacher groups asynchronously, so teacherList stays empty until onSuccess
        // runs.
        HttpManager.get(ConstantValues.API_HOST+ "/commbookv2/teachers/",this,
                new HttpManager.OnResponse<ArrayList<TeacherGroup>>() {

                    @Override
                    public ArrayList<TeacherGroup> analyseResult(String result) {
                        JsonParser parser = new JsonParser();
                        JsonObject asJsonObject = parser.parse(result).getAsJsonObject();
                        // A response without a data key yields null, which onSuccess turns into an
                        // empty teacher list. Arrays.asList gives a fixed-size list, so it is
                        // copied into a mutable ArrayList.
                        if(asJsonObject.has("data")){
                            TeacherGroup[] groups = JsonUtils.fromJson(asJsonObject.get("data").getAsJsonArray(), TeacherGroup[].class);
                            List<TeacherGroup> groupList = Arrays.asList(groups);
                            ArrayList<TeacherGroup> studentGroups = new ArrayList<>(groupList);
                            return studentGroups;
                        }
                        return null;
                    }


                    @Override
                    public void onSuccess(ArrayList<TeacherGroup> data) {
                        // Cleared before refilling so that a repeated response replaces the groups
                        // instead of appending to them.
                        teacherList.clear();
                        if(data != null){
                            teacherList.addAll(data);
                        }
                        transTeacherData(teacherList);
                    }
                });
    }


    /**
     * Resets every group and teacher to unchecked and registers each teacher and its group as
     * observers of one another. It then installs a new adapter that also receives the preselected
     * teachers. An empty list returns at once, so no adapter or click listener is set.
     */
    private void transTeacherData(ArrayList<TeacherGroup> teacherList) {
        if(teacherList.size() <= 0)return;
        for (int i = 0; i < teacherList.size(); i++) {
            teacherList.get(i).setChecked(false);
            for (int j = 0; j < teacherList.get(i).getTeacherList().size(); j++) {
                teacherList.get(i).getTeacherList().get(j).setChecked(false);
                teacherList.get(i).getTeacherList().get(j).addObserver(teacherList.get(i));
                teacherList.get(i).addObserver((Observer) teacherList.get(i).getTeacherList().get(j));
            }
        }
        mTeacherAdapter = new ExpandableTeacherAddAdapter(act, teacherList, selectTeacherList);
        lvPerson.setAdapter(mTeacherAdapter);
        if (teacherList != null && teacherList.size() > 0) {
            lvPerson.expandGroup(0);
        }
        lvPerson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Toggles the tapped teacher in the model and redraws; returning false leaves the
                // click unconsumed, so the list's default handling still runs.
                teacherList.get(groupPosition).getTeacherList().get(childPosition).changeChecked();
                mTeacherAdapter.notifyDataSetChanged();
                return false;
            }

        });
    }


    /**
     * Builds the unfiltered student list synchronously before the adapter exists, so this first
     * getData call does not touch the adapter.
     */
    private void initStudentData() {
        getData("");
        mAdapter = new ExpandableListAddAdapter(act, mDataList, selectStudentList);
        lvPerson.setAdapter(mAdapter);
        if (mDataList != null && mDataList.size() > 0) {
            lvPerson.expandGroup(0);
        }
        lvPerson.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes into mDataList, the list the adapter was last given, so group and child
                // positions match the rows on screen after a search.
                mDataList.get(groupPosition).getStudents().get(childPosition).changeChecked();
                mAdapter.notifyDataSetChanged();
                return false;
            }

        });
    }

    private void getData(String keyWord) {
        // Reads the classes from GlobalParams.currentUser on every call, so the list reflects the
        // user held there at the time of the search.
        mDataList = transData(GlobalParams.currentUser, keyWord);
        // 如果为空,说明是刚开始进来的，不需刷新数据
        if (mAdapter != null) {
            mAdapter.setGroupList(mDataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns each of the user's classes into a ClassChoose whose students are split by the keyword.
     * Names that match, ignoring case, go to the shown list and the rest to the hidden list. Each
     * student's checked state is copied from the entry with the same student id in the same class
     * of the snapshot, whether that entry was shown or hidden; with no snapshot every student
     * starts unchecked. Example: class 5 holds Ann, checked, and Bob; searching "bo" shows Bob and
     * hides Ann, who stays checked. Class models always start unchecked.
     */
    private List<ClassChoose> transData(UserBean userBean, String keyWord) {
        ArrayList<ClassChoose> list = new ArrayList<>();
        List<ClassBean> classList = userBean.getClasses();

        for (int i = 0; i < classList.size(); i++) {
            ClassBean temp = classList.get(i);

            ClassChoose model = new ClassChoose();
            model.setChecked(false);
            model.setClassId(temp.getClassId());
            model.setId(temp.getId());
            model.setName(temp.getName());

            ArrayList<StudentChoose> mList = new ArrayList<>();
            ArrayList<StudentChoose> rList = new ArrayList<>();
            // 搜索没用到的学生
            for (StudentBean studentBean : temp.getStudents()) {
                // An empty keyword counts as a match, so every student is shown.
                if (StringUtil.isEmpty(keyWord)
                        || studentBean.getFullName().toLowerCase().contains(keyWord.toLowerCase())) {
                    StudentChoose studentChoose = new StudentChoose();
                    if (null != mDataListAll && mDataListAll.size() > 0) {
                        ArrayList<StudentChoose> tempList = new ArrayList<>();
                        for (ClassChoose choose : mDataListAll) {
                            if (temp.getClassId() == choose.getClassId()) {
                                //显示的学生
                                tempList.addAll(choose.getStudents());
                                //搜索没有用到的
                                tempList.addAll(choose.getNoShowStudents());
                            }
                        }
                        // The scan stops at the first checked entry with the same student id;
                        // non-matching or unchecked entries leave the student unchecked.
                        for (StudentChoose bean : tempList) {
                            if (bean.getStudentId() == studentBean.getStudentId()) {
                                if (bean.isChecked()) {
                                    studentChoose.setChecked(true);
                                    break;

                                } else {
                                    studentChoose.setChecked(false);
                                }
                            } else {
                                studentChoose.setChecked(false);
                            }
                        }
                    } else {
                        studentChoose.setChecked(false);
                    }
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    mList.add(studentChoose);
                    // Only shown students are linked to their class as mutual observers; hidden
                    // students stay outside those links.
                    studentChoose.addObserver(model);
                    model.addObserver(studentChoose);
                } else {
                    StudentChoose studentChoose = new StudentChoose();
                    if (null != mDataListAll && mDataListAll.size() > 0) {
                        ArrayList<StudentChoose> tempList = new ArrayList<>();
                        for (ClassChoose choose : mDataListAll) {
                            if (temp.getClassId() == choose.getClassId()) {
                                //显示的学生
                                tempList.addAll(choose.getStudents());
                                //搜索没用到的学生
                                tempList.addAll(choose.getNoShowStudents());
                            }
                        }
                        for (StudentChoose bean : tempList) {
                            if (bean.getStudentId() == studentBean.getStudentId()) {
                                if (bean.isChecked()) {
                                    studentChoose.setChecked(true);
                                    break;
                                } else {
                                    studentChoose.setChecked(false);
                                }
                            } else {
                                studentChoose.setChecked(false);
                            }
                        }
                    } else {
                        studentChoose.setChecked(false);
                    }
                    studentChoose.setFullName(studentBean.getFullName());
                    studentChoose.setId(studentBean.getId());
                    studentChoose.setStudentId(studentBean.getStudentId());
                    studentChoose.setThumb(studentBean.getThumb());
                    // Hidden students keep their data and checked state, so they can reappear in a
                    // later search and still be counted by getStudentIdList.
                    rList.add(studentChoose);
                }
            }

            model.setStudents(mList);
            model.setNoShowStudents(rList);

            list.add(model);
        }
        return list;
    }


    /**
     * Collects selected student ids across all classes in mDataList. A checked class contributes
     * every shown student, but its hidden students only if each is checked; an unchecked class
     * contributes only checked students. Example: a checked class with Bob shown and Ann hidden
     * and unchecked yields only Bob's id.
     */
    public ArrayList<Long> getStudentIdList(){
        ArrayList<Long> temp = new ArrayList<>();
        for (ClassChoose choose : mDataList) {
            if(choose.isChecked()){
                for (StudentChoose student : choose.getStudents()) {
                  temp.add(student.getStudentId());
                }
                for (StudentChoose student : choose.getNoShowStudents()) {
                    if(student.isChecked()) {
                        temp.add(student.getStudentId());
                    }
                }
            }else{
                for (StudentChoose student : choose.getStudents()) {
                    if(student.isChecked()) {
                        temp.add(student.getStudentId());
                    }
                }
                for (StudentChoose student : choose.getNoShowStudents()) {
                    if(student.isChecked()) {
                        temp.add(student.getStudentId());
                    }
                }

            }
        }

        return  temp;
    }
    /**
     * Collects selected teacher ids: a checked group adds all its teachers, otherwise only checked
     * teachers are added. Before the server response arrives it returns an empty list.
     */
    public ArrayList<Integer> getTeacherIdList(){
        ArrayList<Integer> temp = new ArrayList<>();
        for (TeacherGroup group : teacherList) {
            if(group.isChecked()){
                for (TeacherBean teacherBean : group.getTeacherList()) {
                    temp.add(teacherBean.getTeacher_id());
                }
            }else{
                for (TeacherBean teacherBean : group.getTeacherList()) {
                    if(teacherBean.isChecked()){
                        temp.add(teacherBean.getTeacher_id());
                    }
                }
            }
        }
        return  temp;
    }



}
