/*
 * Lets a user build a material lease request from a list of material rows, a start day and an end
 * day picked from a date-only picker, and a free-text purpose capped at 150 characters. Tapping a
 * row remembers its position and opens MaterialSelectActivity, and the chosen material comes back
 * as an EventBus event that fills that row. The commit button checks that both days are set, that
 * the days pass DateUtil.isDateOneBigger, and that every row has a name, then posts the request. A
 * returned application id leads to MaterialRecordDetailActivity. onViewClicked is reached through
 * the listeners set up in MaterialLeaseActivity_ViewBinding.
 */
package com.draralia.teacher.china.module.lease;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.MaterialLeaseAdapter;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaseCommitDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请租借
 */
public class MaterialLeaseActivity extends BaseActivity {
    TitleBar titleBar;
    RecyclerView rvMaterialLease;
    TextView tvMaterialAdd;
    RelativeLayout rlMaterialAdd;
    TextView tvStartTime;
    LinearLayout llStartTime;
    TextView tvEndTime;
    LinearLayout llEndTime;
    EditTextWithScrollView etInputDetail;
    ScrollView svData;
    CustomerButton btnCommit;
    RelativeLayout rlMain;
    /**
     * Rows of the request. It is replaced by initData in bindFinish and handed to the adapter, and
     * Event fills in each row's name and id.
     */
    private List<DataModel> list = new ArrayList<>();
    private MaterialLeaseAdapter adapter;
    /**
     * Chosen days as yyyy-MM-dd text. Each is null until picked, and the commit button refuses to
     * submit while either is null or empty.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    /**
     * Kept in a field so the dialog's own OK listener can dismiss it.
     */
    private DiilightDialog remindDialog;
    /**
     * Row index set on item click and read by Event when the selection arrives, so it must be set
     * before MaterialSelectActivity is opened.
     */
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_lease;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // The title bar's right-hand text opens the list of earlier lease records.
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MaterialRecordListActivity.class);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(true);
        rvMaterialLease.setLayoutManager(linearLayoutManager);
        rvMaterialLease.setNestedScrollingEnabled(false);
        // The list starts with one empty row, so the user has a first slot to fill.
        list = initData();
        adapter = new MaterialLeaseAdapter(R.layout.item_material_lease, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                openActivity(MaterialSelectActivity.class);
            }
        });
        rvMaterialLease.setAdapter(adapter);

        etInputDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole text, trims it and walks it counting characters; once the count
                // passes 150 the text is cut back. For example, a 151-character paste reaches len
                // 151 at i = 150, and substring(0, 150) keeps the first 150.
                Editable editable = etInputDetail.getText();
                String newStr = editable.toString().trim();
                // 旧光标位置
                int selEndIndex = Selection.getSelectionEnd(editable);
                int len = 0;
                for (int i = 0; i < newStr.length(); i++) {
                    if (newStr.charAt(i) < 32) {
                        len++;
                    } else {
                        len++;
                    }

                    if (len > 150) {
                        String newStr1 = newStr.substring(0, i);
                        // setText fires this watcher again, but the shortened text no longer
                        // passes 150, so the loop ends without another cut. Leading and trailing
                        // spaces were also dropped by the earlier trim.
                        etInputDetail.setText(newStr1);
                        editable = etInputDetail.getText();

                        // 新字符串的长度
                        int newLen = editable.length();
                        // 旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        ToastUtils.showToast(act, getResources().getString(R.string.hint_string_max), false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                        // Only one cut and one toast happen per change.
                        break;
                    }


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds the starting rows; the loop runs once, giving a single empty DataModel.
     */
    private ArrayList<DataModel> initData() {
        ArrayList<DataModel> data = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            data.add(new DataModel());
        }
        return data;
    }

    /**
     * Click handler for the add row, both day rows and the commit button, chosen by view ID.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_material_add:
                // Caps the request at 10 rows as counted in list; at 10 or more, a hint is shown
                // instead of adding a row.
                if (list.size() >= 10) {
                    showToast(R.string.lease_add_hint);
                } else {
                    adapter.addData(list.size());
                }
                break;
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            case R.id.btn_commit:
                // Checks run in order: start day, end day, day order, then a non-empty name on
                // each row. The first failure shows a message, and nothing is sent.
                if (mCurrentStartDate != null && mCurrentStartDate.length() != 0) {
                    if (mCurrentEndDate != null && mCurrentEndDate.length() != 0) {
                        // Compares the displayed texts, which hold the same yyyy-MM-dd values as
                        // the stored days; a result of -1 shows the wrong-date dialog instead of
                        // submitting.
                        if (DateUtil.isDateOneBigger(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == -1) {
                            dateWrangDialog();
                        } else {
                            if (list != null && list.size() > 0) {
                                for (DataModel dataModel : list) {
                                    // A row with a null or empty name stops the commit at once,
                                    // even if the other rows are filled.
                                    if (dataModel.getName() == null || dataModel.getName().equals("")) {
                                        showToast(R.string.family_task_full);
                                        return;
                                    }
                                }
                                startCommitApply();
                            } else {
                                showToast(R.string.family_task_full);
                            }
                        }
                    } else {
                        showToast(R.string.family_task_full);
                    }
                } else {
                    showToast(R.string.family_task_full);
                }

                break;
        }
    }

    /**
     * Posts a body with start_time, end_time, purpose and a recyclables array holding the rows'
     * ids converted to Long, in list order.
     */
    private void startCommitApply() {
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/recyclables-application/";
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        for (DataModel model : list) {
            jsonArray.add(Long.valueOf(model.getId()));
        }
        jsonObject.addProperty("start_time", mCurrentStartDate);
        jsonObject.addProperty("end_time", mCurrentEndDate);
        // The purpose is trimmed and may be empty, since no check above requires it.
        jsonObject.addProperty("purpose", etInputDetail.getText().toString().trim());
        jsonObject.add("recyclables", jsonArray);
        Log.e("mcl--------------", JsonUtils.toJson(jsonObject));
        // The loading dialog is shown on start and cancelled on failure, on completion and on
        // success.
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject json = parser.parse(result).getAsJsonObject();

                if (json.has("data")) {
                    JsonObject dataObject = json.get("data").getAsJsonObject();

                    if (dataObject.has("application_id")) {
                        int applicationInt = dataObject.get("application_id").getAsInt();

                        return applicationInt;
                    }
                }
                return -1;
            }

            @Override
            public void onFailed(int status, String error_code, String msg) {
                super.onFailed(status, error_code, msg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(Integer result) {
                cancelLoadDialog();
                // -1 marks a response without an id, and then no dialog is shown.
                if (result != -1) {
                    showCommitDialog(result);
                }
            }
        });

    }

    /*
     * 设置提交弹框
     * */
    private void showCommitDialog(final int id) {
        // The dialog's only button opens the record detail for the new application id and closes
        // this screen, so going back does not show the submitted form again.
        LeaseCommitDialog.Builder builder = new LeaseCommitDialog.Builder(this);
        builder.setNegativeButton(getResources().getString(R.string.lease_commit_success_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Bundle bundle = new Bundle();
                bundle.putInt("application_id", id);
                openActivity(MaterialRecordDetailActivity.class, bundle);
                finish();
            }
        });
        LeaseCommitDialog leaseCommitDialog = builder.create();
        leaseCommitDialog.show();
    }

    private void dateWrangDialog() {
        // The cancel button has no listener, and OK dismisses the dialog through the stored field.
        remindDialog = new DiilightDialog.Builder(act).setMessage(R.string.if_date_wrong).setNegativeButton(android.R.string.cancel, null).
                setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remindDialog.dismiss();
                    }
                }).create();
        remindDialog.show();
    }

    private void showTimePicker(final String type) {
        // The picker shows only year, month and day, limited to DateUtil's range and starting at
        // now. The chosen value is formatted with a time, then cut to its first 10 characters, the
        // yyyy-MM-dd part, for both the label and the stored day.
        TimePickerView date = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date mdate, View v) {//选中事件回调
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = myFmt2.format(mdate);
                // Any type other than start writes the end day.
                if (type.equals("start")) {
                    tvStartTime.setText(format.substring(0, 10));
                    mCurrentStartDate = format.substring(0, 10);
                } else {
                    tvEndTime.setText(format.substring(0, 10));
                    mCurrentEndDate = format.substring(0, 10);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(getResources().getColor(R.color.color_333333)).setSubmitColor(getResources().getColor(R.color.theme_color)).setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end")).build();
        date.setDate(Calendar.getInstance());
        date.show();
    }

    /**
     * Runs on the main thread when a material is chosen. It copies the material's title and
     * borrow_book into the row at currentPosition and refreshes the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MaterialSelectModel.MaterialModel event) {
        list.get(currentPosition).setName(event.getTitle());
        list.get(currentPosition).setId(event.getBorrow_book());
        adapter.notifyDataSetChanged();
    }
}
