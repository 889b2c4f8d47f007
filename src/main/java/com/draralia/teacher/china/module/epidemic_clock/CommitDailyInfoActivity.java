/*
 * Shows the form in which a teacher fills in a daily health report for themselves and for family
 * members, and submits it. Setup runs in a fixed order: the temperature option lists are built,
 * then two RecyclerViews are set up with the same adapter class over studentList and groupList,
 * then the server's default report is fetched into those lists. Row taps, text edits and the
 * temperature picker write straight into the GuardiansBean objects held by the two lists, so those
 * lists are the only form state. Commit checks every entry, sends both lists as JSON and closes
 * the screen after the success dialog; a RefreshEvent reloads the defaults.
 */
package com.draralia.teacher.china.module.epidemic_clock;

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
import com.draralia.teacher.china.model.epidemic.DailyInfoModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.epidemic_clock.adapter.CommitDailyInfoAdapter;
import com.draralia.teacher.china.module.epidemic_clock.event.RefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.CardSuccessDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日上报-教师版 提交上报
 */
public class CommitDailyInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.rv_home_list)
    RecyclerView rvHomeList;
    @BindView(R.id.rl_3)
    RelativeLayout rl3;
    @BindView(R.id.rv_home_list_group)
    RecyclerView rv_home_list_group;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.scroll_all)
    ScrollView scrollAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_daily_info;
    }

    /**
     * Whole-degree column of the temperature picker; initTempureData fills it with 35 through 41,
     * seven values.
     */
    private List<Integer> temptureList = new ArrayList<>();
    /**
     * Decimal column of the picker, the strings ".0" through ".9"; one is appended to a whole
     * degree to form the text that is parsed as the temperature.
     */
    private List<String> temptureFloatList = new ArrayList<>();
    /**
     * A new picker is built on every showTempurePicker call; it is kept in a field so the buttons
     * in its custom layout can call returnData and dismiss on it.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Two instances of one adapter class: the first is given studentList, which holds the
     * response's teacher array, and the second is given groupList, which holds teacher_family.
     */
    private CommitDailyInfoAdapter commitDailyInfoAdapter, groupCommitDailyInfoAdapter;
    /**
     * Cleared and refilled in place on every load, never reassigned, and the adapters are notified
     * afterwards.
     */
    private ArrayList<DailyInfoModel.GuardiansBean> studentList = new ArrayList<>();
    private ArrayList<DailyInfoModel.GuardiansBean> groupList = new ArrayList<>();

    /**
     * Order matters: the adapters must exist before getDefaultInfo, because its onSuccess calls
     * notifyDataSetChanged on both of them.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setTitle(R.string.string_yiqing_title_daily);
        initTempureData();
        initRecycle();
        getDefaultInfo();
    }

    /**
     * 获取默认上报信息
     */
    private void getDefaultInfo() {
        // The loading dialog opened here is closed in onCompleted.
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        // If building the cookie header throws, the trace is printed, nothing is added to the
        // headers, and the request is still sent without a Cookie header.
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + "/api/healthupdate/app/temperature_info/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get("/api/healthupdate/app/temperature_info/", headers, params, act, new HttpManager.OnResponse<DailyInfoModel>() {

            @Override
            public DailyInfoModel analyseResult(String result) {
                return JsonUtils.fromJson(result, DailyInfoModel.class);
            }

            @Override
            public void onSuccess(DailyInfoModel data) {
                // Both lists are emptied before the refill, so a reload triggered by RefreshEvent
                // replaces rows instead of appending duplicates and drops any unsaved edits.
                studentList.clear();
                groupList.clear();

                if (data != null) {
                    if (data.getTeacher() != null) {
                        studentList.addAll(data.getTeacher());
                    }
                    if (data.getTeacher_family() != null) {
                        groupList.addAll(data.getTeacher_family());
                    }
                    commitDailyInfoAdapter.notifyDataSetChanged();
                    groupCommitDailyInfoAdapter.notifyDataSetChanged();
                    // An empty update_time means no report has been submitted yet: the notice is
                    // hidden and the first-submit label is used. Otherwise the time is shown in
                    // the re-commit notice and the second label is used.
                    if (StringUtil.isEmpty(data.getUpdate_time())) {
                        tv_1.setVisibility(View.GONE);
                        tvCommit.setText(R.string.string_epidemic_daily_commit);
                    } else {
                        tv_1.setVisibility(View.VISIBLE);
                        tv_1.setText(String.format(getResources().getString(R.string.string_re_commit), data.getUpdate_time()));
                        tvCommit.setText(R.string.string_epidemic_daily_commit2);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Loop i = 0..9 adds ".0" to ".9"; only while i < 7 does it add 35, 36 … 41. The picker range
     * is therefore 35.0 to 41.9. It runs once from bindFinish, and calling it again would append
     * duplicates.
     */
    private void initTempureData() {
        int avgInt = 35;
        for (int i = 0; i < 10; i++) {
            temptureFloatList.add("." + i);
            if (i < 7) {
                temptureList.add(avgInt);
                avgInt++;
            }
        }
    }

    private void initRecycle() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置反向布局使之从底部开始显示
        layoutManager.setStackFromEnd(true);
        rvHomeList.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not scroll on its own inside the outer
        // ScrollView.
        rvHomeList.setNestedScrollingEnabled(false);
        commitDailyInfoAdapter = new CommitDailyInfoAdapter(R.layout.item_epidemic_refresh, studentList, act);
        rvHomeList.setAdapter(commitDailyInfoAdapter);
        // Each handler edits the bean at the tapped position directly and then redraws the whole
        // list.
        commitDailyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Yes/no only sets has_symptom. The four symptom flags keep their values, so
                    // switching back to yes restores the earlier picks.
                    case R.id.ll_pass_yes://有症状
                        studentList.get(position).setHas_symptom(true);
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        studentList.get(position).setHas_symptom(false);
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire://发热
                        // A three-state toggle: null and false both become true, and true becomes
                        // false, so the first tap on an unset symptom always selects it. The next
                        // three cases follow the same pattern.
                        if (studentList.get(position).getIs_fever() == null) {
                            studentList.get(position).setIs_fever(true);
                        } else if (!studentList.get(position).getIs_fever()) {
                            studentList.get(position).setIs_fever(true);
                        } else {
                            studentList.get(position).setIs_fever(false);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough://咳嗽
                        if (studentList.get(position).getHas_cough() == null) {
                            studentList.get(position).setHas_cough(true);
                        } else if (!studentList.get(position).getHas_cough()) {
                            studentList.get(position).setHas_cough(true);
                        } else {
                            studentList.get(position).setHas_cough(false);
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
                    case R.id.rl_other://其他症状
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
                        // Type 1 tells the picker to write into studentList.
                        showTempurePicker(position, 1);
                        break;
                }
            }
        });

        // Typed text is stored in the bean at once, so commitDailyInfo reads the current edits
        // from the list without querying any views.
        commitDailyInfoAdapter.setOnTextChangedListener(new CommitDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String value, boolean isFocusable) {
                switch (view.getId()) {
                    case R.id.tv_daily_address:
                        studentList.get(position).setLocation(value);
                        break;
                    case R.id.et_other_info:
                        studentList.get(position).setOther_symptom_desc(value);
                        break;
                }
            }
        });

        // The family list mirrors the setup above; the only differences are groupList, its own
        // adapter and picker type 2.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // 设置反向布局使之从底部开始显示
        layoutManager1.setStackFromEnd(true);
        rv_home_list_group.setLayoutManager(layoutManager1);
        rv_home_list_group.setNestedScrollingEnabled(false);
        groupCommitDailyInfoAdapter = new CommitDailyInfoAdapter(R.layout.item_epidemic_refresh, groupList, act);
        rv_home_list_group.setAdapter(groupCommitDailyInfoAdapter);
        groupCommitDailyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_pass_yes://有症状
                        groupList.get(position).setHas_symptom(true);
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.ll_pass_no:
                        groupList.get(position).setHas_symptom(false);
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_fire://发热
                        if (groupList.get(position).getIs_fever() == null) {
                            groupList.get(position).setIs_fever(true);
                        } else if (!groupList.get(position).getIs_fever()) {
                            groupList.get(position).setIs_fever(true);
                        } else {
                            groupList.get(position).setIs_fever(false);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rl_cough://咳嗽
                        if (groupList.get(position).getHas_cough() == null) {
                            groupList.get(position).setHas_cough(true);
                        } else if (!groupList.get(position).getHas_cough()) {
                            groupList.get(position).setHas_cough(true);
                        } else {
                            groupList.get(position).setHas_cough(false);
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
                    case R.id.rl_other://其他症状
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
                        // Type 2 routes the picked temperature into groupList.
                        showTempurePicker(position, 2);
                        break;
                }
            }
        });
        groupCommitDailyInfoAdapter.setOnTextChangedListener(new CommitDailyInfoAdapter.OnTextChangedListener() {
            @Override
            public void onTextChanged(View view, int position, String value, boolean isFocusable) {
                switch (view.getId()) {
                    case R.id.tv_daily_address:
                        groupList.get(position).setLocation(value);
                        break;
                    case R.id.et_other_info:
                        groupList.get(position).setOther_symptom_desc(value);
                        break;
                }
            }
        });
    }

    /**
     * The last picked wheel indexes are shared by both lists and every row. The next picker opens
     * on the previous pick, not on the tapped row's own temperature; at start both are 0, which is
     * 35.0.
     */
    private int selectOptions1, selectOptions2;

    /**
     * The keyboard is closed first so it does not cover the picker.
     */
    private void showTempurePicker(int position, int type) {
        closeKeyboard();
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(act, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                selectOptions1 = options1;
                selectOptions2 = options2;
                switch (type) {
                    case 1:
                        // Example: options1 = 2 and options2 = 5 give "" + 37 + ".5" = "37.5",
                        // which parses to 37.5. Since 37.5 >= 37.3, has_symptom and is_fever are
                        // set true. Values below 37.3 leave both flags as they were.
                        studentList.get(position).setTemperature(Double.parseDouble("" + temptureList.get(options1) + temptureFloatList.get(options2)));
                        if (Double.parseDouble("" + temptureList.get(options1) + temptureFloatList.get(options2)) >= 37.3) {//发烧
                            studentList.get(position).setHas_symptom(true);
                            studentList.get(position).setIs_fever(true);
                        }
                        commitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        groupList.get(position).setTemperature(Double.parseDouble("" + temptureList.get(options1) + temptureFloatList.get(options2)));
                        if (Double.parseDouble("" + temptureList.get(options1) + temptureFloatList.get(options2)) >= 37.3) {//发烧
                            groupList.get(position).setHas_symptom(true);
                            groupList.get(position).setIs_fever(true);
                        }
                        groupCommitDailyInfoAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout replaces the picker's own buttons. Submit calls returnData,
                // which passes the current wheel positions to the select listener above, and then
                // dismisses. Cancel only dismisses, so nothing is written.
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.yes));
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.color_4bc57c));
                btnCancel.setTextColor(getResources().getColor(R.color.gray));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        });
        // isDialog(false) shows the picker inside the window rather than as a separate dialog.
        pvCustomOptions = optionsPickerBuilder.isDialog(false).build();
        // Every whole degree maps to the same ten-item decimal list, so all 7 × 10 combinations
        // can be picked.
        List<List<String>> linkedList = new ArrayList<>();
        for (int i = 0; i < temptureList.size(); i++) {
            linkedList.add(temptureFloatList);
        }
        pvCustomOptions.setPicker(temptureList, linkedList);
        // Restores the indexes of the previous pick; see selectOptions1.
        pvCustomOptions.setSelectOptions(selectOptions1, selectOptions2);
        pvCustomOptions.show();
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and in that case
        // nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.tv_commit, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                commitDailyInfo();
                break;
            case R.id.tv_refresh: {
                // The refresh button opens DailyEpidemicActivity with isAdd set to false. This
                // screen is not finished.
                Intent intent = new Intent(act, DailyEpidemicActivity.class);
                intent.putExtra("isAdd", false);
                act.startActivity(intent);
            }

            break;
        }
    }

    /**
     * 提交每日信息
     */
    private void commitDailyInfo() {
        // An entry is incomplete if its temperature is null, its location is empty, or has_symptom
        // is null. It is also incomplete if has_symptom is true and either none of the four
        // symptom flags is true, or "other" is true with an empty description. Example:
        // has_symptom true with only has_cough true passes.
        JsonObject jsonObject = new JsonObject();
        JsonArray students = new JsonArray();
        JsonArray students2 = new JsonArray();
        boolean isRight = true;
        // students receives the family entries and is later sent as teacher_family. The loop stops
        // at the first incomplete entry.
        for (DailyInfoModel.GuardiansBean g : groupList) {//家庭成员

            if (g.getTemperature() == null
                    || StringUtil.isEmpty(String.valueOf(g.getTemperature()))//体温
                    || StringUtil.isEmpty(g.getLocation())//地址
                    || g.getHas_symptom() == null//是否有下列症状
                    || (g.getHas_symptom()
                    && (((g.getHas_dyspnea() == null || !g.getHas_dyspnea())//呼吸困难
                    && (g.getHas_cough() == null || !g.getHas_cough())//咳嗽
                    && (g.getIs_fever() == null || !g.getIs_fever())//发热
                    && (g.getHas_other_symptom() == null || !g.getHas_other_symptom())//其他症状

            ) || (g.getHas_other_symptom() != null && g.getHas_other_symptom() && StringUtil.isEmpty(g.getOther_symptom_desc()))//其他症状描述
                        )
            )

            ) {//信息不完整
                isRight = false;
                break;
            }
            // Each complete bean is turned into a JSON tree by Gson, keyed by its field names.
            students.add(new Gson().toJsonTree(g));
        }
        boolean isStudentRight = true;

        // students2 receives the teacher's own entries and is sent as teacher.
        for (DailyInfoModel.GuardiansBean g : studentList) {//教师
            if (g.getTemperature() == null
                    || StringUtil.isEmpty(String.valueOf(g.getTemperature()))//体温
                    || StringUtil.isEmpty(g.getLocation())//地址
                    || g.getHas_symptom() == null//是否有下列症状
                    || (g.getHas_symptom()
                    && (((g.getHas_dyspnea() == null || !g.getHas_dyspnea())//呼吸困难
                    && (g.getHas_cough() == null || !g.getHas_cough())//咳嗽
                    && (g.getIs_fever() == null || !g.getIs_fever())//发热
                    && (g.getHas_other_symptom() == null || !g.getHas_other_symptom())//其他症状

            ) || (g.getHas_other_symptom() != null && g.getHas_other_symptom() && StringUtil.isEmpty(g.getOther_symptom_desc()))//其他症状描述
                        )
            )

            ) {//信息不完整
                isStudentRight = false;
                break;
            }
            students2.add(new Gson().toJsonTree(g));
        }
        // The teacher check is reported first, even though the family loop ran first; only one
        // toast appears. If both lists are empty, both checks pass and two empty arrays are
        // posted.
        if (!isStudentRight) {
            showToast(R.string.string_student_info_hint);
            return;
        }
        if (!isRight) {
            showToast(R.string.string_group_info_hint);
            return;
        }
        // The keys match the arrays read in getDefaultInfo, so the submitted JSON has the same
        // shape as the loaded data.
        jsonObject.add("teacher", students2);
        jsonObject.add("teacher_family", students);

        showLoadDialog();
        // analyseResult returns null, so the response body is never parsed. onSuccess ignores its
        // argument and only shows the success dialog.
        HttpManager.post("/api/healthupdate/app/submit_temperature/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                showSuccessDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * The dialog's positive button dismisses it and finishes this activity.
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
     * An EventBus subscriber delivered on the main thread. It reloads the defaults, which replaces
     * any unsaved edits in both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildChangedEvent(RefreshEvent refreshEvent) {
        getDefaultInfo();
    }
}
