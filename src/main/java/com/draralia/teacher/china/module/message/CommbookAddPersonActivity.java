/*
 * Lets a teacher pick teachers and students on two tabbed GroupSelectFragment pages, then either
 * adds them to an existing group chat or creates a new one. bindFinish reads the extras (member
 * lists, type, group id), sets up the title bar, binds the tab indicator to the view pager, and
 * builds one fragment per tab, with teachers at index 0 and students at index 1. The confirm
 * button collects the selected ids from those two fragments. When type is 2 it sends PUT requests
 * for the existing group. Otherwise it posts a new group and opens that group's chat screen.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.HomeActivity;
import com.draralia.teacher.china.module.message.adapter.MyFragmentAdapter;
import com.draralia.teacher.china.module.message.event.RefreshEvent;
import com.draralia.teacher.china.module.message.event.StatusChangedEvent;
import com.draralia.teacher.china.module.moment.adapter.TypeIndicatorAdapter;
import com.draralia.teacher.china.module.moment.fragment.GroupSelectFragment;
import com.draralia.teacher.china.module.reimbursement.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CommbookAddPersonActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Tab titles. initView fills it with exactly two entries, which fixes how many fragments
     * initViewPager creates.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * Index 0 is the teacher picker and index 1 is the student picker; addPerson and createGroup
     * read ids by these positions.
     */
    private List<GroupSelectFragment> fragmentList = new ArrayList<>();
    private TypeIndicatorAdapter typeIndicatorAdapter;
    /**
     * Mode from the extras: 2 means add members to the group mGroupId, and any other value (0 when
     * there are no extras) means create a new group. The value is also handed to each fragment.
     */
    private int type;
    /**
     * Selected ids, refilled from the fragments on each confirm; teacher ids are ints and student
     * ids are longs, matching the JSON arrays that are sent.
     */
    private ArrayList<Integer> teachers = new ArrayList<>();//老师列表
    private ArrayList<Long> students = new ArrayList<>();//学生列表
    private ArrayList<StudentGroup> teacherList = new ArrayList<>();
    private ArrayList<StudentGroup> studentList = new ArrayList<>();
    private long mGroupId;
    /**
     * Completion flags for the two PUT requests in addPerson. Each is cleared just before its
     * request is sent and set again in its onSuccess, so the screen closes only once every request
     * that was sent has succeeded. Because they start true, a single request can finish the screen
     * on its own when the other list is empty.
     */
    private boolean teacherAdd = true;
    private boolean studentAdd = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commbook_add_person;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Order matters: the extras must be read before initViewPager copies the lists, and
        // initView must fill typeList before initViewPager loops over it.
        initIntent();
        initTitle();
        initView();
        initViewPager();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults: empty lists, type 0 (create mode) and
        // group id 0.
        if (bundle != null) {
            teacherList = bundle.getParcelableArrayList("teacherList");
            studentList = bundle.getParcelableArrayList("studentList");
            type = bundle.getInt("type");
            mGroupId = bundle.getLong("mGroupId");
        }
    }

    private void initTitle() {
        titleBar.setRightText(R.string.confirm_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确定
                if (type == 2) {
                    addPerson();
                } else {
                    createGroup();
                }
            }

        });
        // Padding of 10 dp horizontally and 5 dp vertically, converted to pixels for the current
        // screen density.
        titleBar.getRightTextView().setPadding(dipTopx(act, 10), dipTopx(act, 5), dipTopx(act, 10), dipTopx(act, 5));
        titleBar.setRightTextBack(act.getResources().getDrawable(R.drawable.btn_common_book_ok));
        titleBar.setRightTextColor(getResources().getColor(R.color.white));
        titleBar.setTitle(R.string.string_group_add);
    }

    private void addPerson() {
        if (fragmentList != null && fragmentList.size() > 0) {
            teachers.clear();
            students.clear();
            // Relies on fragmentList holding both pickers; the size check above only guards
            // against an empty list.
            teachers.addAll(fragmentList.get(0).getTeacherIdList());
            students.addAll(fragmentList.get(1).getStudentIdList());
            // Teachers are sent with type 2 and students with type 4, in separate PUT requests to
            // the same group URL. When both lists are empty no request goes out and the screen
            // stays open.
            if (teachers != null && teachers.size() > 0) {
                teacherAdd = false;
                JsonObject json = new JsonObject();
                JsonArray array = new JsonArray();
                for (Integer value : teachers) {
                    array.add(value);
                }
                json.addProperty("type", 2);
                json.add("teachers", array);
                // For example, group id 42 gives API_HOST + "/api/groupchat/42/".
                String url = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
                HttpManager.put(url, json, this, new HttpManager.OnResponse<Object>() {
                    @Override
                    public Object analyseResult(String result) {
                        // The response body is ignored; only the success callback matters.
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        teacherAdd = true;
                        if (teacherAdd && studentAdd) {
                            RefreshEvent event = new RefreshEvent();
                            // Both events are posted before finish so that listeners can refresh
                            // the group and its status.
                            postEvent(event);
                            StatusChangedEvent changedEvent = new StatusChangedEvent();
                            postEvent(changedEvent);
                            finish();
                        }
                    }
                });
            }
            if (students != null && students.size() > 0) {
                studentAdd = false;
                JsonObject json = new JsonObject();
                JsonArray array = new JsonArray();
                for (Long value : students) {
                    array.add(value);
                }
                json.addProperty("type", 4);
                json.add("students", array);
                String url = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
                HttpManager.put(url, json, this, new HttpManager.OnResponse<Object>() {
                    @Override
                    public Object analyseResult(String result) {
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        studentAdd = true;
                        if (teacherAdd && studentAdd) {
                            RefreshEvent event = new RefreshEvent();
                            postEvent(event);
                            StatusChangedEvent changedEvent = new StatusChangedEvent();
                            postEvent(changedEvent);
                            finish();
                        }
                    }
                });
            }
        }
    }


    // 创建群聊
    private void createGroup() {
        // Unlike addPerson, a request is sent even when nothing is selected, because empty
        // selections become empty JSON arrays.
        if (fragmentList != null && fragmentList.size() > 0) {
            teachers.clear();
            students.clear();
            teachers.addAll(fragmentList.get(0).getTeacherIdList());
            students.addAll(fragmentList.get(1).getStudentIdList());
        }

        JsonObject json = new JsonObject();
        if (teachers != null && teachers.size() > 0) {
            JsonArray array = new JsonArray();
            for (Integer value : teachers) {
                array.add(value);
            }
            json.add("teachers", array);
        } else {
            json.add("teachers", new JsonArray());
        }
        if (students != null && students.size() > 0) {
            JsonArray array = new JsonArray();
            for (Long value : students) {
                array.add(value);
            }
            json.add("students", array);
        } else {
            json.add("students", new JsonArray());
        }
        // The new group has no private members and an empty name.
        json.add("privates", new JsonArray());
        json.addProperty("group_name", "");

        HttpManager.post(ConstantValues.API_HOST + "/api/groupchat/", json, this, new HttpManager.OnResponse<Long>() {
            @Override
            public Long analyseResult(String result) {
                // Returns the group_id field as the result, or null when the response has none.
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("group_id")) {
                    long groupId = json.get("group_id").getAsLong();
                    return groupId;
                }
                return null;
            }

            @Override
            public void onSuccess(Long groupId) {
                // Opens the chat for the new group, passing the photo-sending permission flag from
                // HomeActivity, then closes this picker.
                Intent intent = new Intent(act, CommBookGroupChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("extraHasPermissionSendPhoto", HomeActivity.hasPermissionSendPhoto);
                bundle.putLong("groupId", groupId);
                bundle.putString("groupName", "");
                intent.putExtras(bundle);
                act.startActivity(intent);
                finish();
            }
        });
    }


    private void initView() {
        typeList.add(getString(R.string.string_group_teacher));
        typeList.add(getString(R.string.string_group_student));

        // The adapter is given the view pager so that tapping a tab can switch pages, and
        // ViewPagerHelper keeps the indicator in step when the page changes.
        typeIndicatorAdapter = new TypeIndicatorAdapter(act, typeList, viewPager);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(typeIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initViewPager() {
        viewPager.setNoScroll(true);
        FragmentManager fm = getSupportFragmentManager();
        ArrayList<StudentGroup> groups = new ArrayList<>();
        // One fragment per tab title: i = 0 receives a copy of teacherList and i = 1 a copy of
        // studentList, each together with the current type.
        for (int i = 0; i < typeList.size(); i++) {
            groups = new ArrayList<>();
            if (i == 0) {
                groups.addAll(teacherList);
            } else {
                groups.addAll(studentList);
            }
            // A new groups list object is passed for every i.
            GroupSelectFragment fragment = GroupSelectFragment.newInstance(i, groups, type);
            fragmentList.add(fragment);
        }
        MyFragmentAdapter adapter = new MyFragmentAdapter(fm, fragmentList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


    /**
     * dip 转换成px
     *
     * @param con    要转换的activity
     * @param dipVal dip值
     * @return int
     */
    public static int dipTopx(Context con, float dipVal) {
        float scale = con.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.0 gives 20.5, cast to 20, and 5 dp at density 1.5 gives 8.0, cast to 8.
        return (int) (dipVal * scale + 0.5f);
    }
}
