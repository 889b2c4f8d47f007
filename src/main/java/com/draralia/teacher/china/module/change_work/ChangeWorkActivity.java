/*
 * Runs a shift-change request form in a fixed order: the user picks a start date, then an end
 * date, then a colleague from a list loaded when the screen opens. Picking a colleague queries
 * that person's schedule over the chosen dates. The rows are shown in a list, and the response's
 * raw "data" array is kept in jsonArray so it can be sent with the request. Changing an earlier
 * choice clears the later ones (end date, colleague name, peopleId), so a request is never
 * submitted with a stale range or person. The approval chain is fetched once and shown read-only.
 * On submit, a server status of 1 opens the history list; any other status shows the server
 * message.
 */
package com.draralia.teacher.china.module.change_work;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableCommitModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.change_work.TeacherChangeModel;
import com.draralia.teacher.china.model.visitor.VisitorPeopleBean;
import com.draralia.teacher.china.module.attendance.adapter.ApplyAndObjectAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveAdapter;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ChangeWorkActivity extends BaseActivity {


    @BindView(R.id.img_left_icon)
    ImageView imgLeftIcon;
    @BindView(R.id.text_title)
    CustomerTextView textTitle;
    @BindView(R.id.text_right_action)
    CustomerTextView textRightAction;
    @BindView(R.id.iv_remind)
    CircleImageView ivRemind;
    @BindView(R.id.relative_history)
    RelativeLayout relativeHistory;
    @BindView(R.id.title_bar_content)
    RelativeLayout titleBarContent;
    @BindView(R.id.tv_start_time)
    CustomerTextView tvStartTime;
    @BindView(R.id.iv_action_start)
    TextView ivActionStart;
    @BindView(R.id.tv_end_time)
    CustomerTextView tvEndTime;
    @BindView(R.id.relative_start_time)
    RelativeLayout relativeStartTime;
    @BindView(R.id.tv_people)
    CustomerTextView tvPeople;
    @BindView(R.id.iv_action_end)
    ImageView ivActionEnd;
    @BindView(R.id.relative_end_time)
    RelativeLayout relativeEndTime;
    @BindView(R.id.rv_change_work)
    RecyclerView rvChangeWork;
    @BindView(R.id.edit_leave_reaseon)
    EditText editLeaveReaseon;
    @BindView(R.id.linear_other_info)
    LinearLayout linearOtherInfo;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.btn_leave_add)
    CustomerButton btnLeaveAdd;
    @BindView(R.id.relative_bottom_submit)
    RelativeLayout relativeBottomSubmit;
    @BindView(R.id.id_tv_input)
    TextView idTvInput;

    /**
     * Teacher entries from the teacher list with the current user left out. Entries sit at the
     * same index as their names in holdPeopleItems, so the picker's options1 index reads both
     * lists.
     */
    private List<VisitorPeopleBean.DataBean> locationItemsData = new ArrayList<>();
    /**
     * Names shown in the colleague picker, built from locationItemsData in the same order.
     */
    private List<String> holdPeopleItems = new ArrayList<>();

    private ApplyAndObjectAdapter applyAndObjectAdapter;
    /**
     * Schedule rows for the chosen colleague, which back applyAndObjectAdapter. The list is
     * cleared and refilled on each successful schedule query.
     */
    private ArrayList<TeacherChangeModel.DataBean> applyAndObject = new ArrayList<>();
    /**
     * The same pattern formats picker dates into the text fields and is what java.sql.Date.valueOf
     * expects when the end-date check reads them back.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Raw "data" array from the most recent schedule response, sent as day_time_json on submit. It
     * stays null until a response carrying a "data" key arrives.
     */
    private JsonArray jsonArray;
    /**
     * -1 means no colleague is chosen. It is reset whenever either date changes or the schedule
     * query fails, and set again only from the picker.
     */
    private int peopleId = -1;

    private LeaveApproveAdapter leaveApproveAdapter;//点评人适配器
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_work;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds the lists, starts loading the colleague list, hooks the keyboard listener and reason
     * counter, then loads the approvers. The colleague picker depends on the list loaded here, so
     * it is empty until that request succeeds.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        getTeacherList();

        // Hides the submit button while the soft keyboard is open and shows it again after the
        // keyboard closes.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnLeaveAdd.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Waits 50 ms on a background thread before restoring the button, then posts back
                // with runOnUiThread, because views may only be changed on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnLeaveAdd.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }.start();
            }
        });

        editLeaveReaseon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length, so "  ab " shows "2/100". Nothing here
                // stops input past 100.
                idTvInput.setText(s.toString().trim().length() + "/100");
            }
        });

        getApproveData();
    }

    private void initView() {
        textTitle.setText(getResources().getString(R.string.change_work_apply));
        textRightAction.setText(getResources().getString(R.string.leave_history));

        applyAndObjectAdapter = new ApplyAndObjectAdapter(R.layout.item_apply_object, applyAndObject, act);
        LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        rvChangeWork.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on both lists so the outer scrolling page moves them as
        // one.
        rvChangeWork.setNestedScrollingEnabled(false);
        rvChangeWork.setAdapter(applyAndObjectAdapter);

        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);
        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);
    }

    /**
     * The start-date row itself is not bound, only its text view. The colleague picker opens from
     * the end-date row.
     */
    @OnClick({R.id.img_left_icon, R.id.relative_history, R.id.tv_start_time, R.id.tv_end_time, R.id.relative_end_time, R.id.btn_leave_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.relative_history:
                openActivity(ChangeWorkListActivity.class);
                break;
            case R.id.tv_start_time:
                showTimePicker("start");
                break;
            case R.id.tv_end_time:
                // The end date needs a start date first, because the end picker compares against
                // the start field.
                if (TextUtil.isEmpty(tvStartTime.getText().toString().trim())) {
                    showToast(R.string.family_task_full);
                    return;
                }
                showTimePicker("end");
                break;
            case R.id.relative_end_time:
                // The colleague picker needs an end date. That also implies a start date, since an
                // end date can only be set after one.
                if (TextUtil.isEmpty(tvEndTime.getText().toString().trim())) {
                    showToast(R.string.family_task_full);
                    return;
                }
                // 3 is the only type that initOptionPicker acts on.
                initOptionPicker(3);
                break;
            case R.id.btn_leave_add:
                // Start date, end date and colleague must all be filled before submitting. The
                // reason may be empty.
                if (TextUtil.isEmpty(tvStartTime.getText().toString().trim())) {
                    showToast(R.string.family_task_full);
                    return;
                }
                if (TextUtil.isEmpty(tvEndTime.getText().toString().trim())) {
                    showToast(R.string.family_task_full);
                    return;
                }
                if (TextUtil.isEmpty(tvPeople.getText().toString().trim())) {
                    showToast(R.string.family_task_full);
                    return;
                }
                startCommitApply();
                break;
        }
    }

    /**
     * Posts the request as JSON: colleague id, the two dates as shown, the trimmed reason, and the
     * schedule array stored by the last teacherDays response.
     */
    private void startCommitApply() {
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/create_shift_application/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", peopleId);
        jsonObject.addProperty("date_from", tvStartTime.getText().toString().trim());
        jsonObject.addProperty("date_to", tvEndTime.getText().toString().trim());
        jsonObject.addProperty("reason", editLeaveReaseon.getText().toString().trim());
        jsonObject.add("day_time_json", jsonArray);
        ArrayMap<String, String> headMap = new ArrayMap<>();
        // If the cookie cannot be built, the error is logged and the request still goes out
        // without a Cookie header.
        try {
            headMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.post(url, headMap, jsonObject, act, new HttpManager.OnResponse<ConsumableCommitModel>() {
            @Override
            public ConsumableCommitModel analyseResult(String result) {
                return JsonUtils.fromJson(result, ConsumableCommitModel.class);
            }

            @Override
            public void onSuccess(ConsumableCommitModel data) {
                cancelLoadDialog();
                // A status of 1 opens the history list without closing this screen. Any other
                // status shows the server's message.
                if (data.getStatus() == 1) {
                    openActivity(ChangeWorkListActivity.class);
                } else {
                    showToast(data.getMsg());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorNo, String errorMsg, String url) {
                super.onFailed(errorNo, errorMsg, url);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Asks the server for the chosen colleague's schedule between the two selected dates. It runs
     * after every colleague pick.
     */
    private void teacherDays() {
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/teachers_schedule/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", peopleId);
        jsonObject.addProperty("date_from", tvStartTime.getText().toString().trim());
        jsonObject.addProperty("date_to", tvEndTime.getText().toString().trim());

        ArrayMap<String, String> headMap = new ArrayMap<>();
        try {
            headMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.post(url, headMap, jsonObject, act, new HttpManager.OnResponse<TeacherChangeModel>() {
            @Override
            public TeacherChangeModel analyseResult(String result) {
                // The response is read twice: once as a typed model for the list, and once as a
                // JSON tree so the "data" array can be kept raw for submission.
                TeacherChangeModel model = JsonUtils.fromJson(result, TeacherChangeModel.class);
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Without a "data" key, jsonArray keeps whatever an earlier response stored.
                if (jsonObject.has("data")) {
                    jsonArray = jsonObject.get("data").getAsJsonArray();
                }
                return model;
            }

            @Override
            public void onSuccess(TeacherChangeModel data) {
                cancelLoadDialog();
                // A null model or a status other than 1 clears the colleague, which blocks submit
                // until someone is picked again. The schedule list is left as it was.
                if (data == null || data.getStatus() != 1) {
                    tvPeople.setText("");
                    peopleId = -1;
                    return;
                }
                if (data.getStatus() == 1) {
                    // Clearing first keeps an earlier colleague's rows from mixing with the new
                    // ones.
                    applyAndObject.clear();
                    if (data.getData() != null) {
                        applyAndObject.addAll(data.getData());
                        applyAndObjectAdapter.setNewData(applyAndObject);
                        applyAndObjectAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorNo, String errorMsg, String url) {
                super.onFailed(errorNo, errorMsg, url);
                cancelLoadDialog();
                // A failed query also clears the colleague, so the user must pick again before
                // submitting.
                tvPeople.setText("");
                peopleId = -1;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });

    }

    /**
     * Loads the approval nodes for this request kind, in English ("en-us") when the app language
     * is "en" and otherwise in "zh_CN".
     */
    private void getApproveData() {
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("kind", "9"); //9 调休

        if (Utils.getCurrentLanguage().equals("en")) {
            paramsMap.put("language", "en-us");
        } else {
            paramsMap.put("language", "zh_CN");
        }

        HttpManager.get("/api/workflow/form_approve/nodes_detail/", paramsMap, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String result) {
                // Malformed JSON yields null, and onSuccess then shows an empty approver list
                // instead of failing.
                if (JsonUtils.isGoodJson(result)) {
                    return JsonUtils.fromJson(result, LeaveApproveModel.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(LeaveApproveModel data) {
                // The list is cleared even when the response is null, so a bad response empties
                // it.
                approveList.clear();
                if (data != null && data.getNode_list() != null) {
                    approveList.addAll(data.getNode_list());
                }
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.notifyDataSetChanged();
            }
        });

    }

    //弹出人员选择器
    private void initOptionPicker(final int type) { //条件选择器初始化
        // On confirm, the same options1 index takes the name from holdPeopleItems and the id from
        // locationItemsData, then the schedule is reloaded. Any exception here is caught and
        // logged.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    if (type == 3) {
                        tvPeople.setText(holdPeopleItems.get(options1));
                        peopleId = locationItemsData.get(options1).getId();
                    }
                    // This call sits outside the type check, so it runs for any type.
                    teacherDays();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0) // 设置默认选中项
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF000000)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(0xFF000000) //设置选中项文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // Options are supplied only for type 3, and any other type shows the picker without them.
        if (type == 3) {
            pvOptions.setPicker(holdPeopleItems);
        }
        pvOptions.show();
    }

    //弹出日期选择器
    private void showTimePicker(final String type) {
        // Date-only picker whose range starts at today's date. A new start date clears the end
        // date and the colleague. An end date earlier than the start is rejected and cleared. A
        // valid end date clears the colleague, because the old schedule no longer matches the
        // range.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectTime = formatter.format(date);
                if (type.equals("start")) {
                    tvStartTime.setText(selectTime);
                    tvEndTime.setText("");
                    tvPeople.setText("");
                    peopleId = -1;
                } else if (type.equals("end")) {
                    // Both strings come from formatter, so they match the pattern valueOf parses.
                    // The fields carry no time part.
                    Date endDate = java.sql.Date.valueOf(selectTime);
                    Date startDate = java.sql.Date.valueOf(tvStartTime.getText().toString().trim());
                    // before is strict, so an end date equal to the start passes. An end date one
                    // day earlier than the start shows the toast.
                    if (endDate.before(startDate)) {
                        showToast(R.string.wrong_time_big);
                        tvEndTime.setText("");
                    } else {
                        tvEndTime.setText(selectTime);
                        tvPeople.setText("");
                        peopleId = -1;
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getActiveRangDate(formatter.format(new Date()), "2099-12-31").get("start"), DateUtil.getActiveRangDate(formatter.format(new Date()), "2099-12-31").get("end"))
                .build();
        // The picker opens on the current date and time.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Loads the colleague list once, from bindFinish, and fills both picker lists from it.
     */
    private void getTeacherList() {

        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/teacher_list/";
        ArrayMap<String, String> paramsMap = new ArrayMap<>();

        ArrayMap<String, String> headMap = new ArrayMap<>();
        try {
            headMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headMap, paramsMap, act,
                new HttpManager.OnResponse<VisitorPeopleBean>() {
                    @Override
                    public VisitorPeopleBean analyseResult(String result) {
                        JsonElement jsonElement = new JsonParser().parse(result);
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // A response with no "data" key returns null, and onSuccess then returns
                        // early, leaving the picker empty.
                        if (jsonObject.has("data")) {
                            return JsonUtils.fromJson(result, VisitorPeopleBean.class);
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public void onSuccess(VisitorPeopleBean data) {
                        if (data == null)
                            return;

                        ArrayList<VisitorPeopleBean.DataBean> list = (ArrayList<VisitorPeopleBean.DataBean>) data.getData();
                        if (list != null && !list.isEmpty()) {
                            // The current user is skipped so they cannot pick themselves as the
                            // colleague.
                            for (VisitorPeopleBean.DataBean visitor : list) {
                                // skip the current user
                                if (visitor.getId() == GlobalParams.currentUser.getUserId()) {
                                    continue;
                                }
                                locationItemsData.add(visitor);
                            }
                            // Names are built after filtering, which keeps each name at the same
                            // index as its entry in locationItemsData.
                            for (VisitorPeopleBean.DataBean person : locationItemsData) {
                                holdPeopleItems.add(person.getName());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    public void onFailed(int errorNo, String errorMsg, String url) {
                        super.onFailed(errorNo, errorMsg, url);
                        // A failure only closes the loading dialog. The lists stay empty and there
                        // is no retry.
                        cancelLoadDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                });

    }

}
