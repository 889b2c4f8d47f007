/*
 * Runs a daily health check-in screen for one student and two lists of guardians on a date taken
 * from the launching intent. A GET request fills three lists of the same bean type, each shown by
 * its own StudentDailyInfoAdapter, and taps and text edits in the rows write straight back into
 * those shared list objects. Temperatures come from a two-wheel picker whose result can also
 * switch on the fever and symptom flags. Committing first uploads any student photos through a
 * service, counts the VisitingFeedBackImageEvent posts that come back, and only when every queued
 * photo has answered does it validate all rows and POST them as one JSON object. Photo picking
 * works through an adapter reference delivered by AdapterEvent, which has to arrive before the
 * picker result does.
 */
package com.draralia.teacher.china.module.epidemic_clock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.epidemic.DailyStudentInfoModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.epidemic_clock.adapter.StudentDailyInfoAdapter;
import com.draralia.teacher.china.module.epidemic_clock.event.RefreshEvent;
import com.draralia.teacher.china.module.visiting_team.adapter.VisitingAddSonPictureAdapter;
import com.draralia.teacher.china.module.visiting_team.event.AdapterEvent;
import com.draralia.teacher.china.module.visiting_team.event.VisitingFeedBackImageEvent;
import com.draralia.teacher.china.module.visiting_team.service.FeedBackImageUploadService;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.CardSuccessDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen state lives entirely in fields: the three bean lists are the single source of truth for
 * every row, and the adapters, picker and upload lists are rebuilt or cleared at the points noted
 * below.
 */
public class StudentDailyInfoActivity extends BaseActivity {
    @BindView(R.id.scroll_all)
    ScrollView scrollAll;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.rv_home_list_group)
    RecyclerView rv_home_list_group;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.rv_home_list_group_other)
    RecyclerView rv_home_list_group_other;
    /**
     * Adapter for the student rows; created with the flag true, while both guardian adapters get
     * false.
     */
    private StudentDailyInfoAdapter commitDailyInfoAdapter;
    /**
     * Adapter for the guardian rows; like the other two it is replaced with a new instance on
     * every successful load.
     */
    private StudentDailyInfoAdapter groupCommitDailyInfoAdapter;
    private StudentDailyInfoAdapter otherGroupCommitAdapter;
    /**
     * Whole-degree wheel of the picker, filled once with 35 through 41 by initTempureData.
     */
    private List<Integer> temptureList = new ArrayList<Integer>();
    /**
     * Decimal wheel of the picker, holding the ten strings ".0" to ".9", appended to a whole
     * degree to build the temperature text.
     */
    private List<String> temptureFloatList = new ArrayList<String>();
    /**
     * Latest picker instance; the custom Yes and Cancel buttons reach it through this field, so it
     * must be assigned before the picker is shown.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Last wheel positions picked, shared by every row and all three lists, so the next picker
     * opens on the previous choice whatever row it is for.
     */
    private int selectOptions1;
    private int selectOptions2;
    /**
     * Student rows; the adapters and listeners hold this very list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<DailyStudentInfoModel.GuardiansBean> studentList = new ArrayList<>();
    private ArrayList<DailyStudentInfoModel.GuardiansBean> groupList = new ArrayList<>();
    private ArrayList<DailyStudentInfoModel.GuardiansBean> otherGroupList = new ArrayList<>();
    /**
     * Picture adapter of the row that last posted an AdapterEvent; onActivityResult writes newly
     * picked images into it.
     */
    private VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();// 图片集合
    /**
     * One event per finished photo upload; its size is compared with mUploadPhotoList to know when
     * all uploads are back, and its keys become the students' file URLs.
     */
    private ArrayList<VisitingFeedBackImageEvent> imageBack = new ArrayList<>();// 图片集合
    /**
     * Upload hint text and upload switch from the last response; both are passed to the adapters
     * when they are constructed.
     */
    private String upload_desc = "";
    private Boolean can_upload_files;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_daily_info;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The same "date" extra is sent as record_date in getDefaultInfo, so the title always
        // shows the day being edited.
        titleBar.setTitle(getIntent().getStringExtra("date"));
        // Must run before any picker opens, because showTempurePicker indexes both temperature
        // lists.
        initTempureData();
        getDefaultInfo();
    }

    /**
     * Loads the saved entries for the student and date, then rebuilds the three lists and the
     * commit button text; also called again whenever a RefreshEvent arrives.
     */
    private void getDefaultInfo() {
        showLoadDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        // A missing "id" extra falls back to -1, which is sent as the string "-1".
        map.put("student_id", getIntent().getIntExtra("id", -1) + "");
        map.put("record_date", getIntent().getStringExtra("date"));
        // The cookie header is built for the full URL of the same endpoint; if building it throws,
        // the error is only printed and the request goes out without a Cookie header.
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/healthupdate/app/student_daily_temp_info/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/healthupdate/app/student_daily_temp_info/", headers, map, act, new HttpManager.OnResponse<DailyStudentInfoModel>() {
            @Override
            public DailyStudentInfoModel analyseResult(String data) {
                return JsonUtils.fromJson(data, DailyStudentInfoModel.class);
            }

            @Override
            public void onSuccess(DailyStudentInfoModel dailyStudentInfoModel) {
                // The lists are emptied before the null check, so a null model leaves them empty
                // and no adapter is notified.
                studentList.clear();
                groupList.clear();
                otherGroupList.clear();
                if (dailyStudentInfoModel != null) {
                    upload_desc = dailyStudentInfoModel.getUpload_desc();
                    can_upload_files = dailyStudentInfoModel.getCan_upload_files();
                    // Runs before the lists are refilled because each adapter receives upload_desc
                    // and can_upload_files when it is constructed; the new adapters wrap the same
                    // list objects, so the addAll calls below show up after the notify calls.
                    initRecycle();
                    if (dailyStudentInfoModel.getStudents() != null) {
                        studentList.addAll(dailyStudentInfoModel.getStudents());
                    }
                    if (dailyStudentInfoModel.getGuardians() != null) {
                        groupList.addAll(dailyStudentInfoModel.getGuardians());
                    }
                    if (dailyStudentInfoModel.getOther_guardians() != null) {
                        otherGroupList.addAll(dailyStudentInfoModel.getOther_guardians());
                    }
                    // Needed because the rows were added after the adapters were built and
                    // attached.
                    commitDailyInfoAdapter.notifyDataSetChanged();
                    groupCommitDailyInfoAdapter.notifyDataSetChanged();
                    otherGroupCommitAdapter.notifyDataSetChanged();

                    // An empty update_time means nothing has been submitted for this date yet, so
                    // the hint is hidden and the first-commit label is used; otherwise the hint
                    // shows that time through the string_re_commit format and the button gets the
                    // second label.
                    if (StringUtil.isEmpty(dailyStudentInfoModel.getUpdate_time())) {
                        tv_1.setVisibility(View.GONE);
                        tvCommit.setText(R.string.string_epidemic_daily_commit);
                    } else {
                        tv_1.setVisibility(View.VISIBLE);
                        String string = String.format(getResources().getString(R.string.string_re_commit), dailyStudentInfoModel.getUpdate_time());
                        tv_1.setText(string);
                        tvCommit.setText(R.string.string_epidemic_daily_commit2);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hides the loading dialog on every outcome, success or not.
                cancelLoadDialog();
            }
        });
    }

    /**
     * Fills both wheels in one loop: i from 0 to 9 adds ".0" through ".9", and only the first
     * seven passes (i < 7) add 35 through 41, giving a range of 35.0 to 41.9. Calling it a second
     * time would append duplicates.
     */
    private void initTempureData() {
        int minData = 35;
        for (int i = 0; i < 10; i++) {
            temptureFloatList.add("." + i);
            if (i < 7) {
                temptureList.add(minData);
                minData++;
            }
        }
    }

    /**
     * Builds the three lists' managers, adapters and listeners; the blocks differ only in which
     * list they edit, the flag passed to the adapter, and the type number (1, 2 or 3) handed to
     * showTempurePicker.
     */
    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Rows stack from the bottom of the view.
        linearLayoutManager.setStackFromEnd(true);
        rvHomeList.setLayoutManager(linearLayoutManager);
        // Turns off the list's own nested scrolling so the outer ScrollView does the scrolling.
        rvHomeList.setNestedScrollingEnabled(false);
        commitDailyInfoAdapter = new StudentDailyInfoAdapter(R.layout.item_student_epidemic_refresh, studentList, act, true, upload_desc, can_upload_files);
        rvHomeList.setAdapter(commitDailyInfoAdapter);
        commitDailyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_no:
                        // Choosing "no symptoms" clears only has_symptom; the fever, cough,
                        // dyspnea and other flags keep their values, and validation ignores them
                        // while has_symptom is false.
                        studentList.get(position).setHas_symptom(false);
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_yes:
                        studentList.get(position).setHas_symptom(true);
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire:
                        // Tri-state toggle: a null or false flag becomes true and a true flag
                        // becomes false, so the first tap on an unanswered row always marks the
                        // symptom present.
                        if (studentList.get(position).getIs_fever() == null) {
                            studentList.get(position).setIs_fever(true);
                        } else if (!studentList.get(position).getIs_fever()) {
                            studentList.get(position).setIs_fever(true);
                        } else {
                            studentList.get(position).setIs_fever(false);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_breath:
                        if (studentList.get(position).getHas_dyspnea() == null) {
                            studentList.get(position).setHas_dyspnea(true);
                        } else if (!studentList.get(position).getHas_dyspnea()) {
                            studentList.get(position).setHas_dyspnea(true);
                        } else {
                            studentList.get(position).setHas_dyspnea(false);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough:
                        if (studentList.get(position).getHas_cough() == null) {
                            studentList.get(position).setHas_cough(true);
                        } else if (!studentList.get(position).getHas_cough()) {
                            studentList.get(position).setHas_cough(true);
                        } else {
                            studentList.get(position).setHas_cough(false);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        if (studentList.get(position).getHas_other_symptom() == null) {
                            studentList.get(position).setHas_other_symptom(true);
                        } else if (!studentList.get(position).getHas_other_symptom()) {
                            studentList.get(position).setHas_other_symptom(true);
                        } else {
                            studentList.get(position).setHas_other_symptom(false);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_temperature:
                        // Type 1 tells the picker to write the result into studentList at this
                        // position.
                        showTempurePicker(position, 1);
                        break;
                }
            }
        });
        // Text changes are only stored in the bean, with no notify call, so the row is not rebound
        // while the user is typing; the isUser flag is not checked.
        commitDailyInfoAdapter.setOnTextChangedListener(new StudentDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean isUser) {
                switch (view.getId()) {
                    case R.id.tv_daily_address:
                        studentList.get(position).setLocation(text);
                        break;
                    case R.id.et_other_info:
                        studentList.get(position).setOther_symptom_desc(text);
                        break;
                }
            }
        });

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setStackFromEnd(true);
        rv_home_list_group.setLayoutManager(linearLayoutManager1);
        rv_home_list_group.setNestedScrollingEnabled(false);
        // Passes false where the student adapter passes true; the rows otherwise share the same
        // item layout.
        groupCommitDailyInfoAdapter = new StudentDailyInfoAdapter(R.layout.item_student_epidemic_refresh, groupList, act, false, upload_desc, can_upload_files);
        rv_home_list_group.setAdapter(groupCommitDailyInfoAdapter);
        groupCommitDailyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_no:
                        groupList.get(position).setHas_symptom(false);
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_yes:
                        groupList.get(position).setHas_symptom(true);
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire:
                        if (groupList.get(position).getIs_fever() == null) {
                            groupList.get(position).setIs_fever(true);
                        } else if (!groupList.get(position).getIs_fever()) {
                            groupList.get(position).setIs_fever(true);
                        } else {
                            groupList.get(position).setIs_fever(false);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_breath:
                        if (groupList.get(position).getHas_dyspnea() == null) {
                            groupList.get(position).setHas_dyspnea(true);
                        } else if (!groupList.get(position).getHas_dyspnea()) {
                            groupList.get(position).setHas_dyspnea(true);
                        } else {
                            groupList.get(position).setHas_dyspnea(false);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough:
                        if (groupList.get(position).getHas_cough() == null) {
                            groupList.get(position).setHas_cough(true);
                        } else if (!groupList.get(position).getHas_cough()) {
                            groupList.get(position).setHas_cough(true);
                        } else {
                            groupList.get(position).setHas_cough(false);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        if (groupList.get(position).getHas_other_symptom() == null) {
                            groupList.get(position).setHas_other_symptom(true);
                        } else if (!groupList.get(position).getHas_other_symptom()) {
                            groupList.get(position).setHas_other_symptom(true);
                        } else {
                            groupList.get(position).setHas_other_symptom(false);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_temperature:
                        // Type 2 routes the picked value to groupList.
                        showTempurePicker(position, 2);
                        break;
                }
            }
        });
        groupCommitDailyInfoAdapter.setOnTextChangedListener(new StudentDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean isUser) {
                switch (view.getId()) {
                    case R.id.tv_daily_address:
                        groupList.get(position).setLocation(text);
                        break;
                    case R.id.et_other_info:
                        groupList.get(position).setOther_symptom_desc(text);
                        break;
                }
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setStackFromEnd(true);
        rv_home_list_group_other.setLayoutManager(linearLayoutManager2);
        rv_home_list_group_other.setNestedScrollingEnabled(false);
        // Third list, for the other guardians, wired the same way as the group list.
        otherGroupCommitAdapter = new StudentDailyInfoAdapter(R.layout.item_student_epidemic_refresh, otherGroupList, act, false, upload_desc, can_upload_files);
        rv_home_list_group_other.setAdapter(otherGroupCommitAdapter);
        otherGroupCommitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_no:
                        otherGroupList.get(position).setHas_symptom(false);
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_yes:
                        otherGroupList.get(position).setHas_symptom(true);
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire:
                        if (otherGroupList.get(position).getIs_fever() == null) {
                            otherGroupList.get(position).setIs_fever(true);
                        } else if (!otherGroupList.get(position).getIs_fever()) {
                            otherGroupList.get(position).setIs_fever(true);
                        } else {
                            otherGroupList.get(position).setIs_fever(false);
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_breath:
                        if (otherGroupList.get(position).getHas_dyspnea() == null) {
                            otherGroupList.get(position).setHas_dyspnea(true);
                        } else if (!otherGroupList.get(position).getHas_dyspnea()) {
                            otherGroupList.get(position).setHas_dyspnea(true);
                        } else {
                            otherGroupList.get(position).setHas_dyspnea(false);
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough:
                        if (otherGroupList.get(position).getHas_cough() == null) {
                            otherGroupList.get(position).setHas_cough(true);
                        } else if (!otherGroupList.get(position).getHas_cough()) {
                            otherGroupList.get(position).setHas_cough(true);
                        } else {
                            otherGroupList.get(position).setHas_cough(false);
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_other:
                        if (otherGroupList.get(position).getHas_other_symptom() == null) {
                            otherGroupList.get(position).setHas_other_symptom(true);
                        } else if (!otherGroupList.get(position).getHas_other_symptom()) {
                            otherGroupList.get(position).setHas_other_symptom(true);
                        } else {
                            otherGroupList.get(position).setHas_other_symptom(false);
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_temperature:
                        // Type 3 routes the picked value to otherGroupList.
                        showTempurePicker(position, 3);
                        break;
                }
            }
        });
        otherGroupCommitAdapter.setOnTextChangedListener(new StudentDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String text, boolean isUser) {
                switch (view.getId()) {
                    case R.id.tv_daily_address:
                        otherGroupList.get(position).setLocation(text);
                        break;
                    case R.id.et_other_info:
                        otherGroupList.get(position).setOther_symptom_desc(text);
                        break;
                }
            }
        });
    }

    /**
     * A new picker is built on every call; position and type are captured by the select listener,
     * so the chosen value is written to the row and list the picker was opened for.
     */
    private void showTempurePicker(int position, int type) {
        // Hides the soft keyboard first, so it does not stay open over the picker while a text
        // field has focus.
        closeKeyboard();
        OptionsPickerBuilder builder = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                selectOptions1 = options1;
                selectOptions2 = option2;
                switch (type) {
                    case 1:
                        // The value is built by string concatenation and then parsed, for example
                        // 36 and ".8" make "36.8", which becomes 36.8.
                        studentList.get(position).setTemperature(Double.parseDouble(temptureList.get(options1) + temptureFloatList.get(option2)));
                        // At 37.3 or above (for example 37 plus ".3") the row is marked as having
                        // symptoms with fever; lower values never clear those flags, so a row
                        // keeps them after a corrected lower reading.
                        if (Double.parseDouble(temptureList.get(options1) + temptureFloatList.get(option2)) >= 37.3) {
                            studentList.get(position).setHas_symptom(true);
                            studentList.get(position).setIs_fever(true);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        groupList.get(position).setTemperature(Double.parseDouble(temptureList.get(options1) + temptureFloatList.get(option2)));
                        if (Double.parseDouble(temptureList.get(options1) + temptureFloatList.get(option2)) >= 37.3) {
                            groupList.get(position).setHas_symptom(true);
                            groupList.get(position).setIs_fever(true);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        otherGroupList.get(position).setTemperature(Double.parseDouble(temptureList.get(options1) + temptureFloatList.get(option2)));
                        if (Double.parseDouble(temptureList.get(options1) + temptureFloatList.get(option2)) >= 37.3) {
                            otherGroupList.get(position).setHas_symptom(true);
                            otherGroupList.get(position).setIs_fever(true);
                        }
                        otherGroupCommitAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final Button tvSubmit = (Button) v.findViewById(R.id.btnSubmit);
                tvSubmit.setText(getResources().getString(R.string.yes));
                final Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                tvSubmit.setTextColor(getResources().getColor(R.color.color_4bc57c));
                ivCancel.setTextColor(getResources().getColor(R.color.gray));
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel positions to the
                        // OnOptionsSelectListener above; dismiss alone, as on Cancel, leaves the
                        // row unchanged.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        });
        // isDialog(false) shows the picker docked to the screen rather than as a centered dialog.
        pvCustomOptions = builder.isDialog(false)
                .build();
        // Linked wheels need one list of decimals for each whole degree; all seven entries point
        // to the same ".0" to ".9" list.
        List<List<String>> list = new ArrayList<>();
        for (int i = 0; i < temptureList.size(); i++) {
            list.add(temptureFloatList);
        }
        pvCustomOptions.setPicker(temptureList, list);
        // Restores the last positions picked in any row; they start at 0 and 0, which is 35.0.
        pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);
        pvCustomOptions.show();
    }

    public void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor view, and in that case there
        // is no token to hide the keyboard with.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Commit gathers student photos and either uploads them first or commits at once; refresh
     * opens DailyEpidemicActivity with isAdd set to false.
     */
    @OnClick({R.id.tv_commit, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Both lists are reset on every commit tap, so counts from an earlier attempt
                // cannot complete this one.
                imageBack.clear();
                mUploadPhotoList.clear();
                // Only studentList is scanned, so photos are gathered for student rows only, and
                // only those whose isLocal() returns false.
                for (DailyStudentInfoModel.GuardiansBean bean : studentList) {
                    for (RecordMedia photo : bean.getUploadPhotoList()) {
                        if (!photo.isLocal()) {
                            RecordUploadPhoto recordPhoto = new RecordUploadPhoto();
                            // Each queued photo gets batch id 0 and a fresh random UUID.
                            recordPhoto.setBatchId((long) 0);
                            //图片id
                            UUID uuid = UUID.randomUUID();
                            recordPhoto.setUuid(uuid.toString());
                            //每张图片所对应的学生id
                            recordPhoto.setCalssId(photo.getItemId());
                            //图片uri
                            if (photo.isCompressed()) {
                                recordPhoto.setPhotoUri(photo.getCompressPath());
                            } else {
                                recordPhoto.setPhotoUri(photo.getPath());
                            }
                            mUploadPhotoList.add(recordPhoto);
                        }
                    }
                }
                // With photos queued, the loading dialog stays up while the service uploads them
                // and refreshPhotoDone starts the commit; with none, the commit runs straight
                // away.
                if (mUploadPhotoList != null && !mUploadPhotoList.isEmpty()) {
                    showLoadDialog();
                    uploadPhotos();
                } else {
                    commitDailyInfo();
                }
                break;
            case R.id.tv_refresh:
                Intent intent = new Intent(act, DailyEpidemicActivity.class);
                // isAdd is false when DailyEpidemicActivity is opened from this screen.
                intent.putExtra("isAdd", false);
                act.startActivity(intent);
                break;
        }
    }

    /**
     * 上传照片
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, FeedBackImageUploadService.class);
        // Upload results come back as VisitingFeedBackImageEvent posts, not as a return value. The
        // loading dialog shown before this call stays up until commitDailyInfo finishes its
        // request or rejects the form.
        intent.putParcelableArrayListExtra("uploadRecordPhotoList", mUploadPhotoList);
        // Returns as soon as the service is started; the upload work does not block this method.
        act.startService(intent);
    }

    /**
     * Validates every row, builds the JSON body with the "students", "guardians" and
     * "other_guardians" arrays, and posts it. Any failed row cancels the dialog, shows a hint and
     * sends nothing.
     */
    private void commitDailyInfo() {
        JsonObject map = new JsonObject();
        JsonArray submitGroupList = new JsonArray();
        JsonArray otherSubmitGroupList = new JsonArray();
        JsonArray submitList = new JsonArray();

        // Shared by the guardian and other-guardian loops, so a failure in either one shows the
        // same group hint.
        boolean isGroupCheckSuccess = true;
        for (DailyStudentInfoModel.GuardiansBean bean : groupList) {
            // A row needs a temperature; rows whose temperature was never picked, and are null,
            // fail here.
            if (bean.getTemperature() == null || StringUtil.isEmpty(String.valueOf(bean.getTemperature()))) {
                isGroupCheckSuccess = false;
                break;
            }
            // A row fails when the location is empty, when "symptoms?" is unanswered, or when
            // symptoms is true but none of the four flags is true, or "other" is true with no
            // description. For example, symptoms true with only cough true passes, while symptoms
            // true with other true and an empty description fails.
            if (StringUtil.isEmpty(bean.getLocation()) || bean.getHas_symptom() == null || (bean.getHas_symptom() && (
                    ((bean.getHas_dyspnea() == null || !bean.getHas_dyspnea())
                            && (bean.getHas_cough() == null || !bean.getHas_cough())
                            && (bean.getIs_fever() == null || !bean.getIs_fever())
                            && (bean.getHas_other_symptom() == null || !bean.getHas_other_symptom()))
                            || (bean.getHas_other_symptom() != null && bean.getHas_other_symptom() && StringUtil.isEmpty(bean.getOther_symptom_desc()))
            ))) {
                isGroupCheckSuccess = false;
                break;
            }
            // Rows are serialized as they pass, so a later failure leaves a half-filled array,
            // which the early return then drops.
            submitGroupList.add(new Gson().toJsonTree(bean));
        }
        boolean isStudentCheckSuccess = true;
        for (DailyStudentInfoModel.GuardiansBean bean : studentList) {
            if (bean.getTemperature() == null || StringUtil.isEmpty(String.valueOf(bean.getTemperature()))) {
                isStudentCheckSuccess = false;
                break;
            }
            if (StringUtil.isEmpty(bean.getLocation()) || bean.getHas_symptom() == null || (bean.getHas_symptom() && (
                    ((bean.getHas_dyspnea() == null || !bean.getHas_dyspnea())
                            && (bean.getHas_cough() == null || !bean.getHas_cough())
                            && (bean.getIs_fever() == null || !bean.getIs_fever())
                            && (bean.getHas_other_symptom() == null || !bean.getHas_other_symptom()))
                            || (bean.getHas_other_symptom() != null && bean.getHas_other_symptom() && StringUtil.isEmpty(bean.getOther_symptom_desc()))
            ))) {
                isStudentCheckSuccess = false;
                break;
            }
            // The student's files are rebuilt from upload events whose id equals the student's
            // person_id, each event key becoming a URL; a student with no matching event is sent
            // an empty files list.
            ArrayList<DailyStudentInfoModel.GuardiansBean.FilesBean> filesList = new ArrayList<>();
            for (VisitingFeedBackImageEvent event : imageBack) {
                if (event.getId() == bean.getPerson_id()) {
                    DailyStudentInfoModel.GuardiansBean.FilesBean uploadBean = new DailyStudentInfoModel.GuardiansBean.FilesBean();
                    uploadBean.setUrl(event.getKey());
                    filesList.add(uploadBean);
                }
            }
            bean.setFiles(filesList);
            submitList.add(new Gson().toJsonTree(bean));
        }
        // Other guardians are checked even when a guardian row has already failed; the result is
        // ignored, since the shared flag stays false.
        for (DailyStudentInfoModel.GuardiansBean bean : otherGroupList) {
            if (bean.getTemperature() == null || StringUtil.isEmpty(String.valueOf(bean.getTemperature()))) {
                isGroupCheckSuccess = false;
                break;
            }
            if (StringUtil.isEmpty(bean.getLocation()) || bean.getHas_symptom() == null || (bean.getHas_symptom() && (
                    ((bean.getHas_dyspnea() == null || !bean.getHas_dyspnea())
                            && (bean.getHas_cough() == null || !bean.getHas_cough())
                            && (bean.getIs_fever() == null || !bean.getIs_fever())
                            && (bean.getHas_other_symptom() == null || !bean.getHas_other_symptom()))
                            || (bean.getHas_other_symptom() != null && bean.getHas_other_symptom() && StringUtil.isEmpty(bean.getOther_symptom_desc()))
            ))) {
                isGroupCheckSuccess = false;
                break;
            }
            otherSubmitGroupList.add(new Gson().toJsonTree(bean));
        }
        // Student errors are reported before group errors, and each check hides the loading dialog
        // that may have been shown for the photo uploads.
        if (!isStudentCheckSuccess) {
            cancelLoadDialog();
            showToast(R.string.string_student_info_hint);
            return;
        }
        if (!isGroupCheckSuccess) {
            cancelLoadDialog();
            showToast(R.string.string_group_info_hint);
            return;
        }
        map.add("other_guardians", otherSubmitGroupList);
        map.add("students", submitList);
        map.add("guardians", submitGroupList);
        // Shows the dialog again, since a commit without photos reaches here without one.
        showLoadDialog();
        HttpManager.post("/api/healthupdate/app/submit_temperature/", map, act, new HttpManager.OnResponse<Object>() {

            @Override
            public Object analyseResult(String data) {
                // The response body is never parsed, so onSuccess always receives null and only
                // its being called matters.
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                showSuccessDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Confirming the success dialog closes it and finishes the activity, returning to the previous
     * screen.
     */
    private void showSuccessDialog() {
        CardSuccessDialog.Builder builder = new CardSuccessDialog.Builder(act);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Reloads everything from the server on a RefreshEvent, replacing unsubmitted edits and
     * rebuilding all three adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildChangedEvent(RefreshEvent event) {
        getDefaultInfo();
    }

    /**
     * Merges images picked in the gallery into the row whose picture adapter was last set by
     * getClassData; the other results and request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Both lists belong to the same bean held by the picture adapter, and are changed
                // in place and then written back.
                List<LocalMedia> selectList = visitingAddSonPictureAdapter.getPatrolsBean().getSelectList();
                ArrayList<RecordMedia> uploadPhotoList = visitingAddSonPictureAdapter.getPatrolsBean().getUploadPhotoList();
                List<LocalMedia> newData = PictureSelector.obtainMultipleResult(data);
                // 已选过的图片标记为选中，避免重复添加
                for (LocalMedia media : selectList) {
                    for (LocalMedia newDatum : newData) {
                        if (media.getPath().equals(newDatum.getPath())) {
                            newDatum.setChecked(true);
                        }
                    }
                }

                for (LocalMedia media : newData) {
                    if (!media.isChecked()) {
                        RecordMedia photo = new RecordMedia();
                        photo.setPath(media.getPath());
                        photo.setCompressed(media.isCompressed());
                        photo.setCompressPath(media.getCompressPath());
                        // Every new photo is tagged with the picture adapter's item id, which is
                        // later copied into the upload record's class id.
                        photo.setItemId(visitingAddSonPictureAdapter.getItemId());
                        selectList.add(media);
                        uploadPhotoList.add(photo);
                    }
                }
                visitingAddSonPictureAdapter.getPatrolsBean().setSelectList(selectList);
                visitingAddSonPictureAdapter.getPatrolsBean().setUploadPhotoList(uploadPhotoList);
                visitingAddSonPictureAdapter.setList(selectList, uploadPhotoList);
                visitingAddSonPictureAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(AdapterEvent event) {
        // Records which row's picture adapter the next gallery result belongs to; it is
        // overwritten by each event, so the latest sender wins.
        visitingAddSonPictureAdapter = event.getVisitingAddSonPictureAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhotoDone(VisitingFeedBackImageEvent event) {
        // Events are only collected; the commit fires at the moment the count equals the number
        // queued, for example after the third event when three photos were queued, and it never
        // fires if fewer events arrive.
        imageBack.add(event);
        if (imageBack.size() == mUploadPhotoList.size()) {
            commitDailyInfo();
        }
    }
}
