/*
 * Shows the members of one group chat and lets the current user select members to remove, mark as
 * private (forbid) or unmark, plus rename the group, mute its messages and dismiss it. bindFinish
 * reads the group id and name from the intent extras, initView wires the listeners and adapter,
 * and initData loads the mute setting and then calls getData for the member list. getData fills
 * dataList, teacherList and studentList and decides currentIsManager, which gates the title-bar
 * and name-edit controls. Row taps and the select-all box fill selectList, and initManagerButton
 * derives the action buttons from it. Each change request is a PUT, POST or DELETE on the group
 * endpoints; on success the screen reloads through getData and may post an EventBus event.
 */
package com.draralia.teacher.china.module.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.StudentGroup;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.GroupListAdapter;
import com.draralia.teacher.china.module.message.event.DeleteGroupEvent;
import com.draralia.teacher.china.module.message.event.NameSuccessEvent;
import com.draralia.teacher.china.module.message.event.RefreshEvent;
import com.draralia.teacher.china.module.message.event.StatusChangedEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for managing one group chat's members and settings; rows, selection and request state
 * live in the fields below and are shared by the HTTP callbacks and click handlers.
 */
public class ManageGroupActivity extends BaseActivity {

    TitleBar titleBar;
    TextView tvTitle;
    RelativeLayout rlGroupNumber;
    TextView tvNumber;
    RecyclerView rvGroupNumber;
    TextView tvName;
    RelativeLayout rlNameEdit;
    ImageView ivDelete;
    TextView tvDelete;
    LinearLayout llDelete;
    ImageView ivAdd;
    TextView tvAdd;
    LinearLayout llAdd;
    ImageView ivForbid;
    TextView tvForbid;
    LinearLayout llForbid;
    ImageView ivUnforbid;
    TextView tvUnforbid;
    LinearLayout llUnforbid;
    CheckBox groupCheckbox;
    LinearLayout llTools;
    CheckBox checkNotification;

    private GroupListAdapter groupListAdapter;
    private long mGroupId;
    private String mGroupName;
    /**
     * Rows shown by groupListAdapter, which holds this same list instance, so getData refills it
     * with clear/addAll rather than replacing it. Order is creator, then teachers, then
     * all_student entries.
     */
    private ArrayList<StudentGroup> dataList = new ArrayList<>();
    /**
     * Teacher rows from the last getData response, passed to CommbookAddPersonActivity when adding
     * people.
     */
    private ArrayList<StudentGroup> teacherList = new ArrayList<>();
    private ArrayList<StudentGroup> studentList = new ArrayList<>();
    /**
     * Selected rows; holds the same objects as dataList and never contains the creator row, which
     * cannot be selected.
     */
    private ArrayList<StudentGroup> selectList = new ArrayList<>();
    /**
     * True only when the current user's id equals the creator's id in the last getData response;
     * stays false until that response is parsed.
     */
    private boolean currentIsManager;
    //1修改名称 2 添加老师 3 删除老师 4 添加学生 5 删除学生
    private int type;
    /**
     * Always the inverse of checkNotification's checked state: a checked box means messages are
     * muted.
     */
    private boolean allowMsg = true;

    /**
     * These values go into the "type" field of the group PUT bodies; the add types are public so
     * they can travel in a bundle to the add-person screen.
     */
    private static final int TYPE_EDIT_NAME = 1;
    public static final int TYPE_ADD_TEACHER = 2;
    private static final int TYPE_DELETE_TEACHER = 3;
    public static final int TYPE_ADD_STUDENT = 4;
    private static final int TYPE_DELETE_STUDENT = 5;
    private static final int TYPE_ADD_HIDE = 6;
    private static final int TYPE_DELETE_HIDE = 7;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_group;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // Without extras mGroupId stays 0 and the name label keeps its layout text, yet the
        // requests below still run with that id.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mGroupId = bundle.getLong("groupId");
            mGroupName = bundle.getString("groupName");
            tvName.setText(mGroupName);
        }

        // Kept disabled until initData's settings response arrives, so the user cannot toggle
        // before the server state is known.
        checkNotification.setEnabled(false);
        // initView must run before initData, because the response handlers notify
        // groupListAdapter, which initView creates.
        initView();
        initData();

    }

    private void initView() {
        // Unchecked before the listener is attached, so this initial state triggers no settings
        // request.
        checkNotification.setChecked(false);
        // CompoundButton calls this only when the checked state actually changes. After a
        // successful POST, startSetNotification sets the box to !allowMsg, which is the state it
        // already has, so no second request follows.
        checkNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allowMsg = false;
                } else {
                    allowMsg = true;
                }
                startSetNotification();
            }
        });
        groupCheckbox.setChecked(false);
        titleBar.setTitle(R.string.string_manage_group);
        // Runs with currentIsManager still false, so dismiss and rename stay off until getData
        // finds the current user is the creator.
        initViewEnable();
        // Delete, forbid and unforbid start greyed because nothing is selected yet.
        initManagerDisable(llDelete, tvDelete, ivDelete, R.drawable.ic_group_gray_delete);
        initManagerDisable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_gray_forbid);
        initManagerDisable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_gray_unforbid);
        groupListAdapter = new GroupListAdapter(R.layout.group_list_item, dataList, act);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act, OrientationHelper.VERTICAL, false);
        rvGroupNumber.setLayoutManager(layoutManager);
        rvGroupNumber.addItemDecoration(new DividerItemDecoration(act, 1, 2));
        rvGroupNumber.setAdapter(groupListAdapter);
        groupListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Creator rows (isManager) ignore taps, so the creator can never enter selectList.
                if (dataList.get(position).isManager()) {
                    return;
                }
                // Tapping toggles the row: an unselected row is marked and added to selectList, a
                // selected one is unmarked and removed.
                if (!dataList.get(position).isSelect()) {
                    dataList.get(position).setSelect(true);
                    StudentGroup newsData = dataList.get(position);
                    selectList.add(newsData);
                } else {
                    dataList.get(position).setSelect(false);
                    StudentGroup newsData = dataList.get(position);
                    selectList.remove(newsData);
                }


                // The creator row is the one row that can never be selected, so everything counts
                // as selected at size - 1. Example: 1 creator, 3 teachers and 5 students make 9
                // rows, and selecting 8 ticks the header box.
                if (selectList.size() == dataList.size() - 1) {
                    groupCheckbox.setChecked(true);
                } else {
                    groupCheckbox.setChecked(false);
                }
                initManagerButton();
                groupListAdapter.notifyDataSetChanged();
            }
        });
        //修改群名
        rlNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("changeInfo", tvName.getText().toString());
                bundle.putLong("groupId", mGroupId);
                openActivity(ChangeGroupInfoActivity.class, bundle);
            }
        });
    }

    /**
     * POSTs the group id with the current allowMsg; the response body is ignored because
     * analyseResult returns null.
     */
    private void startSetNotification() {
        JsonObject data = new JsonObject();
        data.addProperty("group_info", mGroupId);
        data.addProperty("allow_msg", allowMsg);
        HttpManager.post("/api/group_messages/settings/", data, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object bean) {
                // Reapplies the checkbox from allowMsg once the server has accepted the setting.
                checkNotification.setChecked(!allowMsg);
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    //根据选择情况改变button状态
    private void initManagerButton() {
        if (selectList == null || selectList.size() == 0) {
            initManagerDisable(llDelete, tvDelete, ivDelete, R.drawable.ic_group_gray_delete);
            initManagerDisable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_gray_forbid);
            initManagerDisable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_gray_unforbid);
        } else {
            if (currentIsManager) {
                initManagerEnable(llDelete, tvDelete, ivDelete, R.drawable.ic_group_delete);
                initManagerEnable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_forbid);
                initManagerEnable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_unforbid);
                boolean hasTeacher = false;
                // Stops at the first selected teacher; a single teacher is enough to change the
                // outcome.
                for (StudentGroup item : selectList) {
                    if (item.isTeacher()) {
                        hasTeacher = true;
                        break;
                    }
                }
                if (hasTeacher) {
                    initManagerDisable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_gray_forbid);
                    initManagerDisable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_gray_unforbid);
                } else {
                    initManagerEnable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_forbid);
                    initManagerEnable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_unforbid);
                }
            } else {
                boolean hasTeacher = false;
                for (StudentGroup item : selectList) {
                    if (item.isTeacher()) {
                        hasTeacher = true;
                        break;
                    }
                }
                if (hasTeacher) {
                    initManagerDisable(llDelete, tvDelete, ivDelete, R.drawable.ic_group_gray_delete);
                    initManagerDisable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_gray_forbid);
                    initManagerDisable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_gray_unforbid);
                } else {
                    initManagerEnable(llDelete, tvDelete, ivDelete, R.drawable.ic_group_delete);
                    initManagerEnable(llForbid, tvForbid, ivForbid, R.drawable.ic_group_forbid);
                    initManagerEnable(llUnforbid, tvUnforbid, ivUnforbid, R.drawable.ic_group_unforbid);
                }
            }
        }
    }

    //根据是否管理员改变按钮状态
    private void initViewEnable() {
        // Only the creator gets the dismiss-group action in the title bar and an enabled name-edit
        // row.
        if (currentIsManager) {
            titleBar.setRightText(R.string.string_dismiss_group, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dismiss action asks for confirmation first; only the dialog's confirm
                    // button reaches startDeleteGroup.
                    showDeleteGroupDialog(R.string.string_close_hint);
                }
            });
            titleBar.setRightTextIcon(R.drawable.ic_group_dismiss);
            tvName.setEnabled(true);
            rlNameEdit.setEnabled(true);
        } else {
            titleBar.setRightText(-1, null);
            tvName.setEnabled(false);
            rlNameEdit.setEnabled(false);
        }
    }

    /**
     * Greys out an action: disables its layout, sets the grey text colour and swaps in the given
     * grey icon.
     */
    private void initManagerDisable(LinearLayout layout, TextView textView, ImageView imageView, int res) {
        layout.setEnabled(false);
        textView.setTextColor(getResources().getColor(R.color.color_group_gray));
        imageView.setImageResource(res);
    }

    /**
     * Counterpart of initManagerDisable: enables the layout, sets the dark text colour and shows
     * the coloured icon passed in.
     */
    private void initManagerEnable(LinearLayout layout, TextView textView, ImageView imageView, int res) {
        layout.setEnabled(true);
        textView.setTextColor(getResources().getColor(R.color.color_333333));
        imageView.setImageResource(res);
    }

    /**
     * The parameter is a string resource for the dialog message. Cancel only closes the dialog.
     */
    private void showDeleteGroupDialog(int TYPE) {
        GroupManagerDialog alertDialog = new GroupManagerDialog.Builder(act)
                .setMessage(TYPE)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startDeleteGroup();
                    }
                }).create();
        alertDialog.show();
    }

    //删除群
    private void startDeleteGroup() {
        // %1$d places the group id in the path; the same group URL is used for reading, updating
        // and deleting the group.
        String url = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
        HttpManager.delete(url, this, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object s) {
                // Other subscribers learn of the dismissal through DeleteGroupEvent before this
                // screen closes.
                DeleteGroupEvent deleteGroupEvent = new DeleteGroupEvent();
                postEvent(deleteGroupEvent);
                finish();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * Reads the mute setting. getData is called right away rather than from this response, so both
     * requests run independently.
     */
    private void initData() {
        String url = String.format("/api/group_messages/settings/?group_info=%1$d", mGroupId);
        HttpManager.get(url, this, new HttpManager.OnResponse<Boolean>() {

            @Override
            public Boolean analyseResult(String s) {
                JsonObject joData = new JsonParser().parse(s).getAsJsonObject();
                // A response without allow_msg counts as messages allowed, which leaves the box
                // unchecked.
                if (joData.has("allow_msg")) {
                    return joData.get("allow_msg").getAsBoolean();
                } else {
                    return new Boolean(true);
                }
            }

            @Override
            public void onSuccess(Boolean response) {
                // Enabled only now; allowMsg is set before setChecked, so the listener, if the
                // state changes, sees the server value.
                checkNotification.setEnabled(true);
                allowMsg = response;
                checkNotification.setChecked(!allowMsg);
            }
        });

        getData();
    }

    /**
     * Loads the group and rebuilds every member list. analyseResult parses the JSON object into
     * one row list and sets currentIsManager; onSuccess copies the rows into dataList and
     * refreshes the count.
     */
    private void getData() {
        String url = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
        HttpManager.get(url, this, new HttpManager.OnResponse<List<StudentGroup>>() {
            @Override
            public List<StudentGroup> analyseResult(String result) {
                List list = new ArrayList();
                // Cleared here so these lists reflect only the latest response, never a merge with
                // earlier ones.
                teacherList.clear();
                studentList.clear();
                JsonObject joData = new JsonParser().parse(result).getAsJsonObject();
                if (joData.has("create_by")) {
                    StudentGroup createBy = JsonUtils.fromJson(joData.get("create_by").getAsJsonObject(), StudentGroup.class);
                    // The creator is flagged as manager, which keeps the row out of selection and
                    // out of selectList.
                    createBy.setManager(true);
                    if (GlobalParams.currentUser.getUserId() == createBy.getId()) {
                        currentIsManager = true;
                    } else {
                        currentIsManager = false;
                    }
                    // runOnUiThread makes sure initViewEnable's view changes run on the main
                    // thread, whatever thread analyseResult runs on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initViewEnable();
                        }
                    });
                    list.add(createBy);
                }


                if (joData.has("teachers")) {
                    JsonArray jsonArrayadmain = joData.get("teachers").getAsJsonArray();
                    List<StudentGroup> adminaStudentGroups = Arrays.asList(JsonUtils.fromJson(jsonArrayadmain, StudentGroup[].class));
                    if (adminaStudentGroups != null && adminaStudentGroups.size() > 0) {
                        for (StudentGroup item : adminaStudentGroups) {
                            // The teacher flag is what initManagerButton and startdeletePerson use
                            // to tell teachers from students.
                            item.setTeacher(true);
                        }
                        list.addAll(adminaStudentGroups);
                        teacherList.addAll(adminaStudentGroups);
                    }
                }


                if (joData.has("students")) {
                    JsonArray jsonArray = joData.get("students").getAsJsonArray();
                    Arrays.asList(JsonUtils.fromJson(jsonArray, StudentGroup[].class));
                }

                // These objects are flagged private but not added to any list; only all_student
                // entries become student rows.
                if (joData.has("privates")) {
                    JsonArray jsonArray = joData.get("privates").getAsJsonArray();
                    List<StudentGroup> privates = Arrays.asList(JsonUtils.fromJson(jsonArray, StudentGroup[].class));
                    if (privates != null && privates.size() > 0) {
                        for (StudentGroup item : privates) {
                            item.setPrivate(true);
                        }
                    }
                }


                // Student rows come from all_student and are recorded in both the row list and
                // studentList.
                if (joData.has("all_student")) {
                    JsonArray jsonArray = joData.get("all_student").getAsJsonArray();
                    List<StudentGroup> all_student = Arrays.asList(JsonUtils.fromJson(jsonArray, StudentGroup[].class));
                    if (all_student != null && all_student.size() > 0) {
                        list.addAll(all_student);
                        studentList.addAll(all_student);

                    }

                }

                return list;
            }

            @Override
            public void onSuccess(List<StudentGroup> list) {
                if (list != null) {
                    // Replaces the rows in place; selectList is not touched here, so callers clear
                    // it before reloading.
                    dataList.clear();
                    dataList.addAll(list);
                    groupListAdapter.notifyDataSetChanged();
                    // The count includes the creator row. Example: a creator, 2 teachers and 4
                    // all_student entries show 7.
                    tvNumber.setText(String.format(act.getResources().getString(R.string.string_num), dataList.size()));
                }
            }
        });
    }

    /**
     * Dispatches clicks by view id. Forbid and unforbid set type and send at once, without a
     * dialog; delete goes through a confirmation dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_name_edit:
                // Only records the type; opening the rename screen is handled by rlNameEdit's own
                // listener.
                type = TYPE_EDIT_NAME;

                break;
            case R.id.ll_delete:

                showDeleteDialog();
                break;
            case R.id.ll_add:
                // The add screen receives TYPE_ADD_TEACHER, the group id and the current teacher
                // and student lists from the last load.
                Bundle bundle = new Bundle();
                bundle.putInt("type", TYPE_ADD_TEACHER);
                bundle.putLong("mGroupId", mGroupId);
                bundle.putParcelableArrayList("teacherList", teacherList);
                bundle.putParcelableArrayList("studentList", studentList);
                openActivity(CommbookAddPersonActivity.class, bundle);
                break;

            case R.id.ll_forbid:
                type = TYPE_ADD_HIDE;
                startForbid();
                break;
            case R.id.ll_unforbid:
                type = TYPE_DELETE_HIDE;
                startForbid();
                break;
            case R.id.group_checkbox:
                // By the time this runs the click has already toggled the box, so isChecked is the
                // new state the user asked for.
                if (groupCheckbox.isChecked()) {
                    selectList.clear();
                    groupCheckbox.setChecked(true);
                    // Every row, the creator included, is marked selected, but only non-manager
                    // rows go into selectList, which keeps the size - 1 rule in the row listener
                    // consistent.
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(true);
                        if (!dataList.get(i).isManager()) {
                            selectList.add(dataList.get(i));
                        }
                    }
                    groupListAdapter.notifyDataSetChanged();
                } else {
                    groupCheckbox.setChecked(false);
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setSelect(false);
                    }
                    selectList.clear();
                    groupListAdapter.notifyDataSetChanged();
                }
                initManagerButton();
                break;
            case R.id.rl_complaint:
                openActivity(CommBookComplaintContentActivity.class);
                break;
        }
    }

    /**
     * Confirming calls startForbid, which uses whatever type is set when the button is pressed.
     */
    private void showForbidDialog(int TYPE) {
        GroupManagerDialog alertDialog = new GroupManagerDialog.Builder(act)
                .setMessage(TYPE)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startForbid();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Only the confirm button leads to startdeletePerson; cancel leaves the selection as it is.
     */
    private void showDeleteDialog() {
        GroupManagerDialog alertDialog = new GroupManagerDialog.Builder(act)
                .setMessage(R.string.string_delete_hint)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //根据用户列表进行删除操作

                        startdeletePerson();


                    }
                }).create();
        alertDialog.show();
    }

    /**
     * The local id lists shadow the fields of the same names, so teacherList and studentList keep
     * the loaded rows. Up to two PUTs are sent, one per role, without waiting for each other.
     * Example: teachers 4 and 7 with student 12 give {"type":3,"teachers":[4,7]} and then
     * {"type":5,"students":[12]}. With nothing selected, no request is made.
     */
    private void startdeletePerson() {
        ArrayList<Integer> teacherList = new ArrayList<>();
        ArrayList<Integer> studentList = new ArrayList<>();
        String url = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
        JsonObject jsonObject = new JsonObject();
        for (StudentGroup item : selectList) {
            if (item.isTeacher()) {
                teacherList.add(item.getId());
            } else {
                studentList.add(item.getId());
            }
        }

        if (teacherList.size() > 0) {

            JsonArray jsonArray = new JsonArray();
            for (Integer item : teacherList) {
                jsonArray.add(item);
            }
            Log.e("mcl", jsonArray.toString());
            jsonObject.addProperty("type", TYPE_DELETE_TEACHER);
            jsonObject.add("teachers", jsonArray);
            HttpManager.put(url, jsonObject, this, new HttpManager.OnResponse<Object>() {

                @Override
                public void onSuccess(Object bean) {
                    groupCheckbox.setChecked(false);
                    selectList.clear();
                    initManagerButton();
                    getData();
                }

                @Override
                public Object analyseResult(String result) {
                    return null;
                }
            });
        }
        if (studentList.size() > 0) {

            JsonArray jsonArray = new JsonArray();
            for (Integer item : studentList) {
                jsonArray.add(item);
            }
            Log.e("mcl", jsonArray.toString());
            // A fresh object, so the student request does not also carry the teachers array.
            jsonObject = new JsonObject();
            jsonObject.addProperty("type", TYPE_DELETE_STUDENT);
            jsonObject.add("students", jsonArray);
            HttpManager.put(url, jsonObject, this, new HttpManager.OnResponse<Object>() {

                @Override
                public void onSuccess(Object bean) {
                    groupCheckbox.setChecked(false);
                    selectList.clear();
                    initManagerButton();
                    getData();
                }

                @Override
                public Object analyseResult(String result) {
                    return null;
                }
            });
        }


    }

    /**
     * Builds the "privates" id list from the selection, skipping teachers and members already in
     * the target state. Example: student A is private and student B is not; type 6 sends [B] and
     * type 7 sends [A]. The request is sent even when the list is empty.
     */
    private void startForbid() {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (StudentGroup item : selectList) {
            if (type == TYPE_ADD_HIDE) {
                if(item.isPrivate()){

                }else {
                    if(item.isTeacher()){

                    }else {
                        jsonArray.add(item.getId());
                    }
                }
            } else {
                if(item.isPrivate()){
                    if(item.isTeacher()){

                    }else {
                        jsonArray.add(item.getId());
                    }
                }else {

                }
            }
        }
        Log.e("mcl", jsonArray.toString());
        // type must already be TYPE_ADD_HIDE or TYPE_DELETE_HIDE; any other value takes the
        // unforbid branch above.
        jsonObject.addProperty("type", type);
        jsonObject.add("privates", jsonArray);
        String urlForbid = String.format(ConstantValues.API_HOST + "/api/groupchat/%1$d/", mGroupId);
        HttpManager.put(urlForbid, jsonObject, this, new HttpManager.OnResponse<Object>() {

            @Override
            public void onSuccess(Object bean) {
                // Marks the matching rows by id so they show the new state at once; getData then
                // replaces the rows with the server's data.
                for (StudentGroup item : selectList) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (item.getId() == dataList.get(i).getId()) {
                            dataList.get(i).setPrivate(type == TYPE_ADD_HIDE);
                        }
                    }
                }
                groupCheckbox.setChecked(false);
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setSelect(false);
                }
                selectList.clear();
                initManagerButton();
                getData();
                // Other subscribers are told that member states changed after the local rows have
                // been updated.
                StatusChangedEvent statusChangedEvent = new StatusChangedEvent();
                postEvent(statusChangedEvent);
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNameChanged(NameSuccessEvent nameSuccessEvent) {
        mGroupName = nameSuccessEvent.getName();
        tvName.setText(mGroupName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(RefreshEvent refreshEvent) {
        selectList.clear();
        initManagerButton();
        getData();
    }


}
