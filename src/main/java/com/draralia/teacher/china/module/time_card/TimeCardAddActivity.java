/*
 * Screen for requesting a missed attendance punch. It shows the punch status and time passed in
 * the intent, lets the user pick a replacement hour and minute, collects a reason, and posts the
 * request. bindFinish wires the views, installs the keyboard listener and loads the approver list;
 * onResume fetches the request counts for today, which enable or disable the submit button.
 * Picking a time writes the intent's date plus the chosen time into tvEndTime, and
 * startCommitApply later cuts the time back out of that text by position, so the two formats must
 * stay in step.
 */
package com.draralia.teacher.china.module.time_card;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CardCountModel;
import com.draralia.teacher.china.model.ConsumableCommitModel;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.ConsumableRecordDetailActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveAdapter;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaseCommitDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class TimeCardAddActivity extends BaseActivity {
    TitleBar titleBar;
    CustomerButton btnCommit;
    RecyclerView rvApprove;
    RelativeLayout approveRl;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tv_hint;
    EditTextWithScrollView etInputReason;


    // 补卡时间格式
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    // 审批人Adapter
    private LeaveApproveAdapter leaveApproveAdapter;
    /**
     * Backs the approver adapter; getApproveData clears and refills this same list instead of
     * replacing it.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The title bar's right-hand text opens the list of earlier requests.
        titleBar.setRightText(R.string.string_seal_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(TimeCardListActivity.class);
            }
        });
        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);
        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is off so the approver list scrolls together with the page instead of
        // on its own.
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);

        // Both texts come straight from intent extras; startCommitApply reads these same extras
        // again and cuts substrings from them, so both must be present.
        tvStartTime.setText(getIntent().getStringExtra("status"));
        tvEndTime.setText(getIntent().getStringExtra("time"));

        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Shows the submit button again 50 ms after the keyboard hides. The visibility
                // change is posted back with runOnUiThread because views may only be changed on
                // the UI thread.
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
                                btnCommit.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }.start();
            }
        });

        getApproveData();
    }

    /**
     * Sends today's date to the server and passes the parsed counts to initCount. The loading
     * dialog closes in onCompleted.
     */
    private void getMonthCardTime() {
        showLoadDialog();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The first 10 characters of the yyyy-MM-dd HH:mm:ss text are the yyyy-MM-dd date.
        String str = formatter.format(curDate).substring(0, 10);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("date", str);
        HttpManager.get("/api/attendance/staff/reattendance/count/", params, act, new HttpManager.OnResponse<CardCountModel>() {

            @Override
            public CardCountModel analyseResult(String result) {
                return JsonUtils.fromJson(result, CardCountModel.class);
            }

            @Override
            public void onSuccess(CardCountModel model) {
                initCount(model);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * A null model is treated as zero used and zero remaining. Example: existing 2 and remaining 0
     * show 2 and 0 in the hint and grey out a disabled button; remaining 1 enables it in the theme
     * colour.
     */
    private void initCount(CardCountModel model) {
        if (model != null) {
            tv_hint.setText(String.format(getResources().getString(R.string.string_card_add_hint), model.getExisted_count(), model.getRemaining_times()));
            if (model.getRemaining_times() <= 0) {
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundColor(getResources().getColor(R.color.gray));
            } else {
                btnCommit.setEnabled(true);
                btnCommit.setBackgroundColor(getResources().getColor(R.color.theme_color));
            }
        } else {
            tv_hint.setText(String.format(getResources().getString(R.string.string_card_add_hint), 0, 0));
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Returns a list holding exactly one new DataModel.
     */
    private ArrayList<DataModel> initData() {
        ArrayList<DataModel> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(new DataModel());
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume updates the remaining count after returning from another
        // screen, for example after a request has been submitted.
        getMonthCardTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and click handlers through TimeCardAddActivity_ViewBinding;
        // bindFinish and onViewClicked read the fields it sets.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_card;
    }



    // 提交申请 / 选择补卡时间
    public void onViewClicked(View view) {
        // Called by the binding for clicks on the submit button and the end-time text.
        switch (view.getId()) {
            case R.id.btn_commit:
                // The reason is trimmed first, so text made only of spaces counts as empty and
                // shows a toast instead of submitting.
                if (!TextUtil.isEmpty(etInputReason.getText().toString().trim())) {
                    startCommitApply();
                } else {
                    showToast(R.string.family_task_full);
                }

                break;
            case R.id.tv_end_time:
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        // Only hour and minute columns are shown (flags 4 and 5 of the six). The result keeps the
        // date from the intent's time extra and replaces only the time, so tvEndTime reads the
        // first 10 characters of that extra, a space, then HH:mm.
        TimePickerView timePickerView = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatter.format(date);
                String endTime = getIntent().getStringExtra("time").substring(0, 10);
                tvEndTime.setText(endTime + " " + time);
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens at the current time, within the range DateUtil returns.
        Calendar nowDate = Calendar.getInstance();
        timePickerView.setDate(nowDate);
        timePickerView.show();
    }

    private void startCommitApply() {
        // Built as a full URL so the same string can be used for the Cookie lookup below.
        String url = ConstantValues.API_HOST + "/api/app/teacher_attendance/supply_attendance/";
        JsonObject jsonObject = new JsonObject();
        // getIntExtra returns -1 when the extra is missing; the same holds for attendance_type
        // below.
        jsonObject.addProperty("error_state", getIntent().getIntExtra("timeCard",-1));
        jsonObject.addProperty("error_date", getIntent().getStringExtra("time").substring(0, 10));
        // Sends the last seven characters of the status extra, which must be at least seven
        // characters long.
        jsonObject.addProperty("error_time", getIntent().getStringExtra("status").substring(getIntent().getStringExtra("status").length()-7, getIntent().getStringExtra("status").length()));
        // Cuts from index 11 up to the length of the time extra. Example: for 10 date characters,
        // a space and HH:mm (16 in all), characters 11 to 16 give HH:mm from tvEndTime.
        jsonObject.addProperty("supplement_time", tvEndTime.getText().toString().trim().substring(11, getIntent().getStringExtra("time").length()));
        jsonObject.addProperty("reason", etInputReason.getText().toString().trim());
        jsonObject.addProperty("attendance_type", getIntent().getIntExtra("attendanceType",-1));

        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // If the cookie lookup throws, the header map stays empty and the request is still
            // sent.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onStart shows the loading dialog; onFailed, onCompleted and onSuccess each close it.
        HttpManager.post(url, headers, jsonObject, act, new HttpManager.OnResponse<ConsumableCommitModel>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public ConsumableCommitModel analyseResult(String result) {
                return JsonUtils.fromJson(result, ConsumableCommitModel.class);
            }

            @Override
            public void onFailed(int code, String msg, String errorMsg) {
                super.onFailed(code, msg, errorMsg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(ConsumableCommitModel model) {
                cancelLoadDialog();
                // Status 1 opens the request list; any other status only shows an error toast and
                // leaves the form as it is.
                if (model.getStatus()==1) {
                    openActivity(TimeCardListActivity.class);
                }else {
                    showToast(getResources().getString(R.string.time_card_error));
                }
            }
        });
    }

    /**
     * Shows a dialog whose button opens the record detail screen with the id under both
     * application_id and apply_id, then closes this screen.
     */
    private void showCommitDialog(final int id) {
        LeaseCommitDialog.Builder builder = new LeaseCommitDialog.Builder(this)
                .setContent(getResources().getString(R.string.lease_commit_success_detail))
                .setNegativeButton(getResources().getString(R.string.lease_commit_success_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转详情
                        Bundle bundle = new Bundle();
                        bundle.putInt("application_id", id);
                        bundle.putInt("apply_id", id);
                        openActivity(ConsumableRecordDetailActivity.class, bundle);
                        finish();
                    }
                });
        builder.create().show();
    }

    /*** 获取审批人数据 ***/
    private void getApproveData() {
        showLoadDialog();
        final ArrayMap<String, String> params = new ArrayMap<>();
        // The language parameter is en-us when the app language is en and zh_CN for every other
        // language.
        params.put("kind", "8");
        if (Utils.getCurrentLanguage().equals("en")) {
            params.put("language", "en-us");
        } else {
            params.put("language", "zh_CN");
        }
        HttpManager.get("/api/vehiclevenue/seal_application/nodes_detail/", params, act, new HttpManager.OnResponse<LeaveApproveModel>() {

            @Override
            public LeaveApproveModel analyseResult(String result) {
                // Malformed JSON gives a null model, which onSuccess handles by showing an empty
                // approver list.
                return JsonUtils.isGoodJson(result) ? JsonUtils.fromJson(result, LeaveApproveModel.class) : null;
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onFailed(int code, String msg, String errorMsg) {
                super.onFailed(code, msg, errorMsg);
            }

            @Override
            public void onSuccess(LeaveApproveModel model) {
                // The list is cleared before the null check, so a failed parse empties the list.
                // The approver section is only ever made visible here, never hidden.
                approveList.clear();
                if (model != null && model.getNode_list() != null) {
                    approveList.addAll(model.getNode_list());
                    approveRl.setVisibility(View.VISIBLE);
                }
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
