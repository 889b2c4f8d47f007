/*
 * Loads a teacher's health-declaration records and family-member records, lets the user edit them
 * in two RecyclerView lists, and posts them back. bindFinish reads the "isAdd" extra and picks the
 * load endpoint. It then calls getDefaultInfo, which turns the response into EpidemicInfoModel
 * rows in childList and groupList. The adapter click and text callbacks, and the date picker,
 * write straight into those two shared lists. The commit button does nothing until the promise
 * image is ticked; after that, addInfo or editInfo checks every row, builds a JSON body and posts
 * it to the register or edit endpoint.
 */
package com.draralia.teacher.china.module.epidemic_clock;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerUpBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerUpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.epidemic.EpidemicInfoModel;
import com.draralia.teacher.china.model.epidemic.GetInfoModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.epidemic_clock.adapter.EpidemicGroupListAdapter;
import com.draralia.teacher.china.module.epidemic_clock.adapter.EpidemicListAdapter;
import com.draralia.teacher.china.module.epidemic_clock.event.RefreshEvent;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen state lives in childList and groupList. Each adapter is given one of these exact list
 * objects, so every change made here must be followed by that adapter's notifyDataSetChanged
 * before the rows redraw.
 */
public class DailyEpidemicActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_child_list)
    RecyclerView rvChildList;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Tappable image whose drawable always mirrors promissSelect; onViewClicked swaps both
     * together.
     */
    @BindView(R.id.iv_touch_yes)
    ImageView iv_touch_yes;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.scroll_all)
    ScrollView scrollAll;
    /**
     * Adapter over childList. It is created in initRecycle, so it stays null until bindFinish has
     * run, and getDefaultInfo's onSuccess would fail if it ran earlier.
     */
    private EpidemicListAdapter epidemicListAdapter;
    /**
     * One row per record returned under "teacher". Click and text callbacks use the adapter
     * position directly as an index into this list.
     */
    private ArrayList<EpidemicInfoModel> childList = new ArrayList<>();
    /**
     * Family-member rows. In edit mode they are filled from "teacher_family"; tv_add grows the
     * list and iv_delete shrinks it.
     */
    private ArrayList<EpidemicInfoModel> groupList = new ArrayList<>();
    private EpidemicGroupListAdapter epidemicGroupListAdapter;
    /**
     * Set by tapping iv_touch_yes. While it is false, tapping commit returns at once, with no
     * checks, no message and no request.
     */
    private boolean promissSelect = false;
    /**
     * Load endpoint. bindFinish overwrites this initial value before any request, so the path
     * actually used depends only on isAdd.
     */
    private String url = "/api/healthupdate/app/show_info/";
    /**
     * Read from the "isAdd" intent extra, false by default. True means loading from source_info
     * and submitting to register_info; false means loading from show_info and submitting to
     * edit_info.
     */
    private boolean isAdd = false;

    /**
     * 获取默认数据
     */
    private void getDefaultInfo(String url) {
        // The loading dialog opens before the request. Only onCompleted below closes it; onSuccess
        // does not.
        showLoadDialog();
        HttpManager.get(url, act, new HttpManager.OnResponse<GetInfoModel>() {
            @Override
            public GetInfoModel analyseResult(String result) {
                // JsonUtils turns the raw response body into a GetInfoModel, which onSuccess then
                // receives.
                return JsonUtils.fromJson(result, GetInfoModel.class);
            }

            @Override
            public void onSuccess(GetInfoModel result) {
                // Both lists are emptied first, so a reload replaces the rows instead of adding
                // duplicates. This happens even when result is null, in which case nothing is
                // added back.
                childList.clear();
                groupList.clear();
                if (result != null) {
                    // In add mode only the identity fields are copied. Every answer field keeps
                    // whatever value a new EpidemicInfoModel holds, so the user has to fill them
                    // in before the checks in addInfo can pass. "teacher_family" is not read at
                    // all, so groupList starts empty.
                    if (isAdd) {
                        if (result.getTeacher() != null) {
                            // The loop runs over a fresh copy of the server list, not over the
                            // list object the model returns.
                            ArrayList<GetInfoModel.StudentsBean> students = new ArrayList<>();
                            students.addAll(result.getTeacher());
                            for (GetInfoModel.StudentsBean student : students) {
                                EpidemicInfoModel epidemicInfoModel = new EpidemicInfoModel();
                                // teacher_id is stored because addInfo sends "teacher_id"; the
                                // edit path stores id instead, and editInfo sends that.
                                epidemicInfoModel.setTeacher_id(student.getTeacher_id());
                                epidemicInfoModel.setRelationNumber(student.getPhone());
                                epidemicInfoModel.setName(student.getName());
                                epidemicInfoModel.setAddress(student.getAddress());
                                childList.add(epidemicInfoModel);
                            }
                            epidemicListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Edit mode copies every earlier answer as well, so the form opens already
                        // filled in.
                        if (result.getTeacher() != null) {
                            ArrayList<GetInfoModel.StudentsBean> students = new ArrayList<>();
                            students.addAll(result.getTeacher());

                            for (GetInfoModel.StudentsBean student : students) {
                                EpidemicInfoModel epidemicInfoModel = new EpidemicInfoModel();
                                epidemicInfoModel.setId(student.getId());
                                epidemicInfoModel.setRelationNumber(student.getPhone());
                                epidemicInfoModel.setName(student.getName());
                                epidemicInfoModel.setAddress(student.getAddress());
                                // Server booleans become the 1/0 ints that the click handlers and
                                // the checks in addInfo/editInfo compare against. This path never
                                // yields -1, the value those checks treat as unanswered.
                                if (student.isHas_been_highrisk()) {
                                    epidemicInfoModel.setHasPass(1);

                                } else {
                                    epidemicInfoModel.setHasPass(0);
                                }
                                epidemicInfoModel.setPassCity(student.getCity());
                                epidemicInfoModel.setPassStartTime(student.getIn_time());
                                epidemicInfoModel.setPassEndTime(student.getReturn_time());
                                epidemicInfoModel.setTransportation(student.getTransportation());
                                epidemicInfoModel.setTransportationNumber(student.getTransportation_number());
                                if (student.isHas_touch()) {
                                    epidemicInfoModel.setHasTouch(1);

                                } else {
                                    epidemicInfoModel.setHasTouch(0);
                                }
                                epidemicInfoModel.setTouchName(student.getTouch_name());
                                epidemicInfoModel.setTouchAddress(student.getTouch_address());
                                epidemicInfoModel.setTouchPhone(student.getTouch_phone());
                                if (student.isVaccinated()) {
                                    epidemicInfoModel.setHasVaccinated(1);

                                } else {
                                    epidemicInfoModel.setHasVaccinated(0);
                                }
                                epidemicInfoModel.setNot_vaccinated_reason(student.getNot_vaccinated_reason());
                                // has_been_hospital goes in unchanged as the recent status. The
                                // click handlers write 1, 2 or 3 into this same field for the
                                // home, doctor and isolate options.
                                epidemicInfoModel.setRecentDoctorStatus(student.getHas_been_hospital());
                                childList.add(epidemicInfoModel);
                            }

                            epidemicListAdapter.notifyDataSetChanged();
                        }
                        // Each family record becomes a groupList row built the same way as a
                        // teacher row. The differences are the name and relationship fields and
                        // the addBySelf flag.
                        if (result.getTeacher_family() != null) {
                            ArrayList<GetInfoModel.OtherGuardiansBean> otherGuardians = new ArrayList<>();
                            otherGuardians.addAll(result.getTeacher_family());

                            for (GetInfoModel.OtherGuardiansBean guardian : otherGuardians) {
                                EpidemicInfoModel epidemicInfoModel = new EpidemicInfoModel();
                                // addBySelf true sends this row down the teacher_family branch in
                                // addInfo and editInfo, so it is submitted under "teacher_family".
                                epidemicInfoModel.setAddBySelf(true);
                                // The server id is kept so that editInfo can send it back and
                                // deleteHasGroup can name the record to delete.
                                epidemicInfoModel.setId(guardian.getId());
                                epidemicInfoModel.setRelationShip(guardian.getRelationship());
                                epidemicInfoModel.setRelationNumber(guardian.getPhone());
                                // A family member's name is stored in relationName, not name. The
                                // family text callback and both submit methods read and write
                                // relationName.
                                epidemicInfoModel.setRelationName(guardian.getName());
                                if (guardian.isHas_been_highrisk()) {
                                    epidemicInfoModel.setHasPass(1);

                                } else {
                                    epidemicInfoModel.setHasPass(0);
                                }
                                epidemicInfoModel.setPassCity(guardian.getCity());
                                epidemicInfoModel.setPassStartTime(guardian.getIn_time());
                                epidemicInfoModel.setPassEndTime(guardian.getReturn_time());
                                epidemicInfoModel.setTransportation(guardian.getTransportation());
                                epidemicInfoModel.setTransportationNumber(guardian.getTransportation_number());
                                if (guardian.isHas_touch()) {
                                    epidemicInfoModel.setHasTouch(1);

                                } else {
                                    epidemicInfoModel.setHasTouch(0);
                                }
                                epidemicInfoModel.setTouchName(guardian.getTouch_name());
                                epidemicInfoModel.setTouchAddress(guardian.getTouch_address());
                                epidemicInfoModel.setTouchPhone(guardian.getTouch_phone());
                                if (guardian.isVaccinated()) {
                                    epidemicInfoModel.setHasVaccinated(1);

                                } else {
                                    epidemicInfoModel.setHasVaccinated(0);
                                }
                                epidemicInfoModel.setNot_vaccinated_reason(guardian.getNot_vaccinated_reason());
                                epidemicInfoModel.setRecentDoctorStatus(guardian.getHas_been_hospital());
                                groupList.add(epidemicInfoModel);
                            }
                            epidemicGroupListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {
                // The dialog opened at the start of getDefaultInfo is closed here.
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }


    @Override
    protected void bindFinish() {
        // Order matters here. isAdd must be read and the adapters created before getDefaultInfo
        // runs, because its onSuccess branches on isAdd and notifies both adapters.
        super.bindFinish();
        titleBar.setTitle(R.string.string_yiqing_title);
        // With no extra the value is false, so a plain launch opens edit mode against show_info.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        initRecycle();
        if (isAdd) {
            url = "/api/healthupdate/app/source_info/";
        } else {
            url = "/api/healthupdate/app/show_info/";

        }
        // The one load request for this screen. Nothing else here calls getDefaultInfo again,
        // although deleteHasGroup and editInfo post RefreshEvent.
        getDefaultInfo(url);
    }

    /**
     * Sets up both RecyclerViews and routes every adapter callback into childList or groupList.
     * The two halves are built the same way, and only the family half handles delete and the
     * relationship fields.
     */
    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With stackFromEnd on, the LinearLayoutManager lines items up from the bottom of the view
        // instead of the top.
        linearLayoutManager.setStackFromEnd(true);
        rvChildList.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling for this RecyclerView, so it does not pass scroll events to
        // an enclosing scrolling parent.
        rvChildList.setNestedScrollingEnabled(false);
        epidemicListAdapter = new EpidemicListAdapter(R.layout.item_epidemic_child, childList, act);
        rvChildList.setAdapter(epidemicListAdapter);
        // Each clickable child id sets one answer on the tapped row: pass yes/no sets hasPass to
        // 1/0, touch yes/no sets hasTouch to 1/0, inoculation yes/no sets hasVaccinated to 1/0,
        // and recent home/doctor/isolate sets recentDoctorStatus to 1/2/3. A full redraw follows
        // so the chosen option shows as selected.
        epidemicListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_yes:
                        childList.get(position).setHasPass(1);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        childList.get(position).setHasPass(0);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_touch_yes:
                        childList.get(position).setHasTouch(1);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_touch_no:
                        childList.get(position).setHasTouch(0);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_inoculation_yes:
                        childList.get(position).setHasVaccinated(1);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_inoculation_no:
                        childList.get(position).setHasVaccinated(0);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_recent_home:
                        childList.get(position).setRecentDoctorStatus(1);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_recent_doctor:
                        childList.get(position).setRecentDoctorStatus(2);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_recent_isolate:
                        childList.get(position).setRecentDoctorStatus(3);
                        epidemicListAdapter.notifyDataSetChanged();
                        break;
                    // The date rows open the picker with type 1, meaning childList. isIn true
                    // writes the start date and false writes the end date.
                    case R.id.rl_in_time:
                        showTimePicker(1, position, true);
                        break;
                    case R.id.rl_out_time:
                        showTimePicker(1, position, false);
                        break;
                }
            }
        });
        // Typed text is saved only when the listener reports hasFocus false, that is, once the
        // field loses focus. tv_child_class holds the phone number and is stored as
        // relationNumber, which is what the submit methods send as "phone".
        epidemicListAdapter.setOnTextChangedListener(new EpidemicListAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String content, boolean hasFocus) {
                if (!hasFocus) {
                    switch (view.getId()) {
                        case R.id.tv_child_class:
                            childList.get(position).setRelationNumber(content);
                            break;
                        case R.id.tv_child_address:
                            childList.get(position).setAddress(content);
                            break;
                        case R.id.et_city:
                            childList.get(position).setPassCity(content);
                            break;
                        case R.id.et_transportation:
                            childList.get(position).setTransportation(content);
                            break;
                        case R.id.et_transportation_number:
                            childList.get(position).setTransportationNumber(content);
                            break;
                        case R.id.et_name:
                            childList.get(position).setTouchName(content);
                            break;
                        case R.id.et_touch_address:
                            childList.get(position).setTouchAddress(content);
                            break;
                        case R.id.et_touch_phone:
                            childList.get(position).setTouchPhone(content);
                            break;
                        case R.id.et_inoculation_detail:
                            childList.get(position).setNot_vaccinated_reason(content);
                            break;
                    }
                }

            }
        });
        // Same layout-manager setup for the family list, with its own manager instance; two
        // RecyclerViews cannot share one LinearLayoutManager.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setStackFromEnd(true);
        rvHomeList.setLayoutManager(linearLayoutManager1);
        rvHomeList.setNestedScrollingEnabled(false);
        epidemicGroupListAdapter = new EpidemicGroupListAdapter(R.layout.item_epidemic_home_group, groupList, act);
        rvHomeList.setAdapter(epidemicGroupListAdapter);
        // The answer mapping matches the teacher list, except that the date rows pass type 2 so
        // the picker writes into groupList, and iv_delete removes a row.
        epidemicGroupListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_yes:
                        groupList.get(position).setHasPass(1);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        groupList.get(position).setHasPass(0);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_touch_yes:
                        groupList.get(position).setHasTouch(1);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_touch_no:
                        groupList.get(position).setHasTouch(0);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_inoculation_yes:
                        groupList.get(position).setHasVaccinated(1);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_inoculation_no:
                        groupList.get(position).setHasVaccinated(0);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_recent_home:
                        groupList.get(position).setRecentDoctorStatus(1);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_recent_doctor:
                        groupList.get(position).setRecentDoctorStatus(2);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_recent_isolate:
                        groupList.get(position).setRecentDoctorStatus(3);
                        epidemicGroupListAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_in_time:
                        showTimePicker(2, position, true);
                        break;
                    case R.id.rl_out_time:
                        showTimePicker(2, position, false);
                        break;
                    // A row marked isNewAdd exists only on this screen and is removed from the
                    // adapter at once. A stored row goes through deleteHasGroup and disappears
                    // only after the server accepts the delete.
                    case R.id.iv_delete:
                        if (groupList.get(position).isNewAdd()) {
                            epidemicGroupListAdapter.removeData(position);
                        } else {
                            deleteHasGroup(groupList.get(position), position);
                        }
                        break;
                }
            }
        });
        // Same focus-loss rule as the teacher list. tv_home_name writes relationName and
        // tv_home_phone writes relationNumber, the two fields the submit methods send as "name"
        // and "phone" for family rows.
        epidemicGroupListAdapter.setOnTextChangedListener(new EpidemicGroupListAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String content, boolean hasFocus) {
                if (!hasFocus) {
                    switch (view.getId()) {
                        case R.id.tv_home_relation:
                            groupList.get(position).setRelationShip(content);
                            break;
                        case R.id.tv_home_name:
                            groupList.get(position).setRelationName(content);
                            break;
                        case R.id.tv_home_phone:
                            groupList.get(position).setRelationNumber(content);
                            break;
                        case R.id.tv_child_address:
                            groupList.get(position).setAddress(content);
                            break;
                        case R.id.et_city:
                            groupList.get(position).setPassCity(content);
                            break;
                        case R.id.et_transportation:
                            groupList.get(position).setTransportation(content);
                            break;
                        case R.id.et_transportation_number:
                            groupList.get(position).setTransportationNumber(content);
                            break;
                        case R.id.et_name:
                            groupList.get(position).setTouchName(content);
                            break;
                        case R.id.et_touch_address:
                            groupList.get(position).setTouchAddress(content);
                            break;
                        case R.id.et_touch_phone:
                            groupList.get(position).setTouchPhone(content);
                            break;
                        case R.id.et_inoculation_detail:
                            groupList.get(position).setNot_vaccinated_reason(content);
                            break;
                    }
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_epidemic;
    }

    /**
     * 删除历史成员
     */
    private void deleteHasGroup(EpidemicInfoModel epidemicInfoModel, int position) {
        // Deletes a family member already saved on the server, then removes its row here. The
        // loading dialog covers the request.
        showLoadDialog();
        JsonObject param = new JsonObject();
        // Only the record id is sent. Rows created on this screen have no server id, so the
        // iv_delete handler removes those locally and never calls this method.
        param.addProperty("id", epidemicInfoModel.getId());
        HttpManager.post("/api/healthupdate/app/delete_member/", param, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                // The response body is not used; returning null means onSuccess is handed null.
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                // position was captured when the row was tapped, and that same index is removed
                // once the response arrives.
                epidemicGroupListAdapter.removeData(position);
                // Sends a RefreshEvent through the base class so that anything listening for it
                // can reload.
                postEvent(new RefreshEvent());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();

            }
        });
    }

    /**
     * 显示时间选择控件
     */
    private void showTimePicker(int type, int position, boolean isIn) {
        // The keyboard is hidden first so it does not cover the picker.
        closeKeyboard();
        // The callback formats the chosen Date and writes it to the row picked by type (1 for
        // childList, anything else for groupList) and position. isIn chooses passStartTime or
        // passEndTime, which go out as "in_time" and "return_time".
        TimePickerUpView pvTime = new TimePickerUpBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // The pattern yyyy-MM-dd gives a four-digit year, then a two-digit month and a
                // two-digit day, joined by hyphens, with no time part.
                String time = format.format(date);
                if (type == 1) {
                    if (isIn) {
                        childList.get(position).setPassStartTime(time);
                    } else {
                        childList.get(position).setPassEndTime(time);
                    }
                    epidemicListAdapter.notifyDataSetChanged();
                } else {
                    if (isIn) {
                        groupList.get(position).setPassStartTime(time);
                    } else {
                        groupList.get(position).setPassEndTime(time);
                    }
                    epidemicGroupListAdapter.notifyDataSetChanged();
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();

        // The picker opens on the current date. Its allowed range comes from the "start" and "end"
        // entries of DateUtil.getRangDate, and only the first three of the six setType flags are
        // on, matching the date-only format.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();

    }

    /**
     * Hides the soft keyboard for this window, using the decor view's window token.
     */
    public void closeKeyboard() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //拿到InputMethodManager
        View view = getWindow().peekDecorView();
        // peekDecorView returns null when the window's decor view has not been created yet. In
        // that case hiding is skipped instead of failing on a null view.
        if (view != null) {
            //view不为空
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.iv_touch_yes, R.id.tv_add, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_touch_yes:
                // Each tap flips the icon and promissSelect together, so they stay in step.
                if (promissSelect) {
                    iv_touch_yes.setImageResource(R.drawable.ic_epidemic_default);
                    promissSelect = false;
                } else {
                    iv_touch_yes.setImageResource(R.drawable.ic_promiss_select);
                    promissSelect = true;
                }
                break;
            case R.id.tv_add:
                // Asks the family adapter to add a row, passing the current groupList size as the
                // argument.
                epidemicGroupListAdapter.addData(groupList.size());
                break;
            case R.id.tv_commit:
                // With the promise not ticked, commit silently does nothing.
                if (!promissSelect) {
                    return;
                }
                // The mode chosen at launch decides both the payload shape and the endpoint.
                if (isAdd) {
                    addInfo();
                } else {
                    editInfo();
                }

                break;
        }
    }

    /**
     * 新增信息
     */
    private void addInfo() {
        // Checks every row and builds the first-registration body: teachers under "teacher" with
        // teacher_id, family rows under "teacher_family". It posts to register_info only when both
        // checks pass.
        JsonObject param = new JsonObject();
        JsonArray otherGuardians = new JsonArray();
        JsonArray teacherFamily = new JsonArray();
        JsonArray teachers = new JsonArray();
        // Each flag turns false at the first incomplete row of its list. One toast is shown per
        // attempt, with the student hint taking priority.
        boolean isChildIntegrity = true;
        boolean isGroupIntegrity = true;
        for (EpidemicInfoModel child : childList) {
            JsonObject childObject = new JsonObject();
            childObject.addProperty("teacher_id", child.getTeacher_id());
            childObject.addProperty("phone", child.getRelationNumber());
            childObject.addProperty("name", child.getName());
            childObject.addProperty("address", child.getAddress());
            // Because && binds tighter than ||, a row is rejected when any answer is -1; when
            // hasPass is 1 and all five travel fields are empty; when hasTouch is 1 and all three
            // contact fields are empty; when hasVaccinated is 0 and the reason is empty; or when
            // recentDoctorStatus is -1. Example: hasPass 1 with only the city filled in passes
            // this check.
            if (child.getHasPass() == -1 || child.getHasPass() == 1 && StringUtil.isEmpty(child.getPassCity()) && StringUtil.isEmpty(child.getPassStartTime()) && StringUtil.isEmpty(child.getPassEndTime()) && StringUtil.isEmpty(child.getTransportation())
                    && StringUtil.isEmpty(child.getTransportationNumber()) || child.getHasTouch() == -1 || child.getHasTouch() == 1 &&
                    StringUtil.isEmpty(child.getTouchName()) && StringUtil.isEmpty(child.getTouchAddress()) && StringUtil.isEmpty(child.getTouchPhone()) || child.getHasVaccinated() == -1 || child.getHasVaccinated() == 0 &&
                    StringUtil.isEmpty(child.getNot_vaccinated_reason()) || child.getRecentDoctorStatus() == -1) {
                isChildIntegrity = false;
                // Stops at the first failing row; the rest are not checked because the submit is
                // abandoned anyway.
                break;
            }
            // Travel details are sent only for a yes. For 0 only the false flag goes out, and any
            // travel text left on the row is dropped.
            if (child.getHasPass() == 1) {
                childObject.addProperty("has_been_highrisk", true);
                childObject.addProperty("city", child.getPassCity());
                childObject.addProperty("in_time", child.getPassStartTime());
                childObject.addProperty("return_time", child.getPassEndTime());
                childObject.addProperty("transportation", child.getTransportation());
                childObject.addProperty("transportation_number", child.getTransportationNumber());
            } else {
                childObject.addProperty("has_been_highrisk", false);
            }
            if (child.getHasTouch() == 1) {
                childObject.addProperty("has_touch", true);
                childObject.addProperty("touch_name", child.getTouchName());
                childObject.addProperty("touch_address", child.getTouchAddress());
                childObject.addProperty("touch_phone", child.getTouchPhone());
            } else {
                childObject.addProperty("has_touch", false);
            }
            // The reason goes out whenever hasVaccinated is not 1, which by the time this line
            // runs means it is 0.
            if (child.getHasVaccinated() == 1) {
                childObject.addProperty("vaccinated", true);
            } else {
                childObject.addProperty("vaccinated", false);
                childObject.addProperty("not_vaccinated_reason", child.getNot_vaccinated_reason());

            }
            // The status int, 1, 2 or 3, is sent unchanged, the same field name that
            // getDefaultInfo reads back.
            childObject.addProperty("has_been_hospital", child.getRecentDoctorStatus());
            teachers.add(childObject);
        }
        // Family rows split on addBySelf. Those rows are sent without an id under
        // "teacher_family"; the others carry guardian_id and are collected in otherGuardians.
        for (EpidemicInfoModel group : groupList) {
            if (group.isAddBySelf()) {
                JsonObject guardianObj = new JsonObject();
                guardianObj.addProperty("phone", group.getRelationNumber());
                guardianObj.addProperty("name", group.getRelationName());
                guardianObj.addProperty("relationship", group.getRelationShip());
                if (group.getHasPass() == -1 || group.getHasPass() == 1 && StringUtil.isEmpty(group.getPassCity()) && StringUtil.isEmpty(group.getPassStartTime()) && StringUtil.isEmpty(group.getPassEndTime()) && StringUtil.isEmpty(group.getTransportation())
                        && StringUtil.isEmpty(group.getTransportationNumber()) || group.getHasTouch() == -1 || group.getHasTouch() == 1 &&
                        StringUtil.isEmpty(group.getTouchName()) && StringUtil.isEmpty(group.getTouchAddress()) && StringUtil.isEmpty(group.getTouchPhone()) || group.getHasVaccinated() == -1 || group.getHasVaccinated() == 0 &&
                        StringUtil.isEmpty(group.getNot_vaccinated_reason()) || group.getRecentDoctorStatus() == -1) {
                    isGroupIntegrity = false;
                    break;
                }
                if (group.getHasPass() == 1) {
                    guardianObj.addProperty("has_been_highrisk", true);
                    guardianObj.addProperty("city", group.getPassCity());
                    guardianObj.addProperty("in_time", group.getPassStartTime());
                    guardianObj.addProperty("return_time", group.getPassEndTime());
                    guardianObj.addProperty("transportation", group.getTransportation());
                    guardianObj.addProperty("transportation_number", group.getTransportationNumber());
                } else {
                    guardianObj.addProperty("has_been_highrisk", false);
                }
                if (group.getHasTouch() == 1) {
                    guardianObj.addProperty("has_touch", true);
                    guardianObj.addProperty("touch_name", group.getTouchName());
                    guardianObj.addProperty("touch_address", group.getTouchAddress());
                    guardianObj.addProperty("touch_phone", group.getTouchPhone());
                } else {
                    guardianObj.addProperty("has_touch", false);
                }
                if (group.getHasVaccinated() == 1) {
                    guardianObj.addProperty("vaccinated", true);
                } else {
                    guardianObj.addProperty("vaccinated", false);
                    guardianObj.addProperty("not_vaccinated_reason", group.getNot_vaccinated_reason());
                }
                guardianObj.addProperty("has_been_hospital", group.getRecentDoctorStatus());
                teacherFamily.add(guardianObj);
            } else {
                JsonObject guardianObj = new JsonObject();
                guardianObj.addProperty("guardian_id", group.getGuardian_id());
                guardianObj.addProperty("phone", group.getRelationNumber());
                guardianObj.addProperty("name", group.getRelationName());
                guardianObj.addProperty("relationship", group.getRelationShip());
                if (group.getHasPass() == -1 || group.getHasPass() == 1 && StringUtil.isEmpty(group.getPassCity()) && StringUtil.isEmpty(group.getPassStartTime()) && StringUtil.isEmpty(group.getPassEndTime()) && StringUtil.isEmpty(group.getTransportation())
                        && StringUtil.isEmpty(group.getTransportationNumber()) || group.getHasTouch() == -1 || group.getHasTouch() == 1 &&
                        StringUtil.isEmpty(group.getTouchName()) && StringUtil.isEmpty(group.getTouchAddress()) && StringUtil.isEmpty(group.getTouchPhone()) || group.getHasVaccinated() == -1 || group.getHasVaccinated() == 0 &&
                        StringUtil.isEmpty(group.getNot_vaccinated_reason()) || group.getRecentDoctorStatus() == -1) {
                    isGroupIntegrity = false;
                    break;
                }
                if (group.getHasPass() == 1) {
                    guardianObj.addProperty("has_been_highrisk", true);
                    guardianObj.addProperty("city", group.getPassCity());
                    guardianObj.addProperty("in_time", group.getPassStartTime());
                    guardianObj.addProperty("return_time", group.getPassEndTime());
                    guardianObj.addProperty("transportation", group.getTransportation());
                    guardianObj.addProperty("transportation_number", group.getTransportationNumber());
                } else {
                    guardianObj.addProperty("has_been_highrisk", false);
                }
                if (group.getHasTouch() == 1) {
                    guardianObj.addProperty("has_touch", true);
                    guardianObj.addProperty("touch_name", group.getTouchName());
                    guardianObj.addProperty("touch_address", group.getTouchAddress());
                    guardianObj.addProperty("touch_phone", group.getTouchPhone());
                } else {
                    guardianObj.addProperty("has_touch", false);
                }
                if (group.getHasVaccinated() == 1) {
                    guardianObj.addProperty("vaccinated", true);
                } else {
                    guardianObj.addProperty("vaccinated", false);
                    guardianObj.addProperty("not_vaccinated_reason", group.getNot_vaccinated_reason());
                }
                guardianObj.addProperty("has_been_hospital", group.getRecentDoctorStatus());
                otherGuardians.add(guardianObj);
            }
        }
        // Only these two arrays are put into the body. They are attached before the checks below,
        // but an incomplete form still returns before anything is sent.
        param.add("teacher_family", teacherFamily);
        param.add("teacher", teachers);


        // The student check comes first, so when both lists have gaps only the student hint
        // appears.
        if (!isChildIntegrity) {
            showToast(R.string.string_student_info_hint);
            return;
        }
        if (!isGroupIntegrity) {
            showToast(R.string.string_group_info_hint);
            return;
        }
        showLoadDialog();
        // Success opens CommitDailyInfoActivity and finishes this screen, so Back does not return
        // to the filled-in form.
        HttpManager.post("/api/healthupdate/app/register_info/", param, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                Intent intent = new Intent(act, CommitDailyInfoActivity.class);
                act.startActivity(intent);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * 修改信息
     */
    private void editInfo() {
        // Same checks and answer mapping as addInfo, but each row is identified by its server id,
        // and the body goes to edit_info.
        JsonObject param = new JsonObject();
        JsonArray otherGuardians = new JsonArray();
        JsonArray teacherFamily = new JsonArray();
        JsonArray teachers = new JsonArray();
        boolean isChildIntegrity = true;
        boolean isGroupIntegrity = true;
        for (EpidemicInfoModel child : childList) {
            JsonObject childObject = new JsonObject();
            // Edit mode sends the stored server id rather than teacher_id.
            childObject.addProperty("id", child.getId());
            childObject.addProperty("address", child.getAddress());
            childObject.addProperty("name", child.getName());
            childObject.addProperty("phone", child.getRelationNumber());
            // Same completeness rule as in addInfo: a -1 answer, or a yes/no whose follow-up
            // fields are all empty, marks the row incomplete and ends the loop.
            if (child.getHasPass() == -1 || child.getHasPass() == 1 && StringUtil.isEmpty(child.getPassCity()) && StringUtil.isEmpty(child.getPassStartTime()) && StringUtil.isEmpty(child.getPassEndTime()) && StringUtil.isEmpty(child.getTransportation())
                    && StringUtil.isEmpty(child.getTransportationNumber()) || child.getHasTouch() == -1 || child.getHasTouch() == 1 &&
                    StringUtil.isEmpty(child.getTouchName()) && StringUtil.isEmpty(child.getTouchAddress()) && StringUtil.isEmpty(child.getTouchPhone()) || child.getHasVaccinated() == -1 || child.getHasVaccinated() == 0 &&
                    StringUtil.isEmpty(child.getNot_vaccinated_reason()) || child.getRecentDoctorStatus() == -1) {
                isChildIntegrity = false;
                break;
            }
            if (child.getHasPass() == 1) {
                childObject.addProperty("has_been_highrisk", true);
                childObject.addProperty("city", child.getPassCity());
                childObject.addProperty("in_time", child.getPassStartTime());
                childObject.addProperty("return_time", child.getPassEndTime());
                childObject.addProperty("transportation", child.getTransportation());
                childObject.addProperty("transportation_number", child.getTransportationNumber());
            } else {
                childObject.addProperty("has_been_highrisk", false);
            }
            if (child.getHasTouch() == 1) {
                childObject.addProperty("has_touch", true);
                childObject.addProperty("touch_name", child.getTouchName());
                childObject.addProperty("touch_address", child.getTouchAddress());
                childObject.addProperty("touch_phone", child.getTouchPhone());
            } else {
                childObject.addProperty("has_touch", false);
            }
            if (child.getHasVaccinated() == 1) {
                childObject.addProperty("vaccinated", true);
            } else {
                childObject.addProperty("vaccinated", false);
                childObject.addProperty("not_vaccinated_reason", child.getNot_vaccinated_reason());

            }
            childObject.addProperty("has_been_hospital", child.getRecentDoctorStatus());
            teachers.add(childObject);
        }
        for (EpidemicInfoModel group : groupList) {

            if (group.isAddBySelf()) {
                JsonObject guardianObj = new JsonObject();

                // Rows added on this screen have no server id, so they are sent with id 0; stored
                // rows send the id loaded in getDefaultInfo.
                if (group.isNewAdd()) {
                    guardianObj.addProperty("id", 0);
                } else {
                    guardianObj.addProperty("id", group.getId());
                }

                guardianObj.addProperty("phone", group.getRelationNumber());
                guardianObj.addProperty("name", group.getRelationName());
                guardianObj.addProperty("relationship", group.getRelationShip());
                if (group.getHasPass() == -1 || group.getHasPass() == 1 && StringUtil.isEmpty(group.getPassCity()) && StringUtil.isEmpty(group.getPassStartTime()) && StringUtil.isEmpty(group.getPassEndTime()) && StringUtil.isEmpty(group.getTransportation())
                        && StringUtil.isEmpty(group.getTransportationNumber()) || group.getHasTouch() == -1 || group.getHasTouch() == 1 &&
                        StringUtil.isEmpty(group.getTouchName()) && StringUtil.isEmpty(group.getTouchAddress()) && StringUtil.isEmpty(group.getTouchPhone()) || group.getHasVaccinated() == -1 || group.getHasVaccinated() == 0 &&
                        StringUtil.isEmpty(group.getNot_vaccinated_reason()) || group.getRecentDoctorStatus() == -1) {
                    isGroupIntegrity = false;
                    break;
                }
                if (group.getHasPass() == 1) {
                    guardianObj.addProperty("has_been_highrisk", true);
                    guardianObj.addProperty("city", group.getPassCity());
                    guardianObj.addProperty("in_time", group.getPassStartTime());
                    guardianObj.addProperty("return_time", group.getPassEndTime());
                    guardianObj.addProperty("transportation", group.getTransportation());
                    guardianObj.addProperty("transportation_number", group.getTransportationNumber());
                } else {
                    guardianObj.addProperty("has_been_highrisk", false);
                }
                if (group.getHasTouch() == 1) {
                    guardianObj.addProperty("has_touch", true);
                    guardianObj.addProperty("touch_name", group.getTouchName());
                    guardianObj.addProperty("touch_address", group.getTouchAddress());
                    guardianObj.addProperty("touch_phone", group.getTouchPhone());
                } else {
                    guardianObj.addProperty("has_touch", false);
                }
                if (group.getHasVaccinated() == 1) {
                    guardianObj.addProperty("vaccinated", true);
                } else {
                    guardianObj.addProperty("vaccinated", false);
                    guardianObj.addProperty("not_vaccinated_reason", group.getNot_vaccinated_reason());
                }
                guardianObj.addProperty("has_been_hospital", group.getRecentDoctorStatus());
                teacherFamily.add(guardianObj);
            } else {
                // Rows without addBySelf are built with their id and collected in otherGuardians.
                JsonObject guardianObj = new JsonObject();
                guardianObj.addProperty("id", group.getId());
                guardianObj.addProperty("phone", group.getRelationNumber());
                guardianObj.addProperty("name", group.getRelationName());
                guardianObj.addProperty("relationship", group.getRelationShip());
                if (group.getHasPass() == -1 || group.getHasPass() == 1 && StringUtil.isEmpty(group.getPassCity()) && StringUtil.isEmpty(group.getPassStartTime()) && StringUtil.isEmpty(group.getPassEndTime()) && StringUtil.isEmpty(group.getTransportation())
                        && StringUtil.isEmpty(group.getTransportationNumber()) || group.getHasTouch() == -1 || group.getHasTouch() == 1 &&
                        StringUtil.isEmpty(group.getTouchName()) && StringUtil.isEmpty(group.getTouchAddress()) && StringUtil.isEmpty(group.getTouchPhone()) || group.getHasVaccinated() == -1 || group.getHasVaccinated() == 0 &&
                        StringUtil.isEmpty(group.getNot_vaccinated_reason()) || group.getRecentDoctorStatus() == -1) {
                    isGroupIntegrity = false;
                    break;
                }
                if (group.getHasPass() == 1) {
                    guardianObj.addProperty("has_been_highrisk", true);
                    guardianObj.addProperty("city", group.getPassCity());
                    guardianObj.addProperty("in_time", group.getPassStartTime());
                    guardianObj.addProperty("return_time", group.getPassEndTime());
                    guardianObj.addProperty("transportation", group.getTransportation());
                    guardianObj.addProperty("transportation_number", group.getTransportationNumber());
                } else {
                    guardianObj.addProperty("has_been_highrisk", false);
                }
                if (group.getHasTouch() == 1) {
                    guardianObj.addProperty("has_touch", true);
                    guardianObj.addProperty("touch_name", group.getTouchName());
                    guardianObj.addProperty("touch_address", group.getTouchAddress());
                    guardianObj.addProperty("touch_phone", group.getTouchPhone());
                } else {
                    guardianObj.addProperty("has_touch", false);
                }
                if (group.getHasVaccinated() == 1) {
                    guardianObj.addProperty("vaccinated", true);
                } else {
                    guardianObj.addProperty("vaccinated", false);
                    guardianObj.addProperty("not_vaccinated_reason", group.getNot_vaccinated_reason());
                }
                guardianObj.addProperty("has_been_hospital", group.getRecentDoctorStatus());
                otherGuardians.add(guardianObj);
            }
        }
        // Unlike addInfo, the checks run before the arrays are attached to the body.
        if (!isChildIntegrity) {
            showToast(R.string.string_student_info_hint);
            return;
        }
        if (!isGroupIntegrity) {
            showToast(R.string.string_group_info_hint);
            return;
        }
        param.add("teacher_family", teacherFamily);
        param.add("teacher", teachers);
        showLoadDialog();
        // Success posts RefreshEvent so that any listener can reload, then closes this screen.
        HttpManager.post("/api/healthupdate/app/edit_info/", param, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                postEvent(new RefreshEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
