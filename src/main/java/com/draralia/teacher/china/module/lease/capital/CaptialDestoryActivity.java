/*
 * The screen collects up to ten material rows for scrapping fixed assets. Each row picks a
 * material in MaterialSelectActivity and takes a count. The form also has a remark capped at 150
 * characters and a day chosen from a picker. A selection comes back as an EventBus event, which
 * writes the name and id into the row at currentPosition. On commit, every row must have an id
 * other than -1 and a nonzero count; the rows and remark are then posted as JSON with a cookie
 * header, and a status of 1 closes the screen. A separate GET fills an approver list from workflow
 * nodes.
 */
package com.draralia.teacher.china.module.lease.capital;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.model.purchase.PurchaseSubmitModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.ConsumableRecordDetailActivity;
import com.draralia.teacher.china.module.lease.MaterialSelectActivity;
import com.draralia.teacher.china.module.lease.adapter.CapitalDestoryAdapter;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveAdapter;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaseCommitDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固定资产报废
 */
public class CaptialDestoryActivity extends BaseActivity {
    TitleBar titleBar;
    RecyclerView rvConsumableLease;
    RelativeLayout rlConsumableAdd;
    EditTextWithScrollView etInputDetail;
    CustomerButton btnCommit;
    RecyclerView rvApprove;
    RelativeLayout approveRl;
    TextView tvMaterialAdd;
    TextView tvTime;
    TextView tvTimeContent;
    TextView tvPeople;
    TextView tvPeopleContent;
    TextView tvStore;
    TextView tvStoreContent;
    TextView tv1;
    TextView tv11;
    ScrollView svData;
    RelativeLayout rlMain;
    /**
     * Rows behind the material adapter. bindFinish replaces this list before building the adapter,
     * so the adapter, the count callback, Event and startCommitApply all work on the same instance
     * by index.
     */
    private List<DataModel> list = new ArrayList<>();
    private CapitalDestoryAdapter adapter;
    /**
     * Index of the row whose name was last tapped. Event writes the returned material into this
     * row, so with the default of 0 an event fills the first row.
     */
    private int currentPosition = 0;
    /**
     * Writes the picked day as two-digit day, two-digit month, then four-digit year, separated by
     * slashes.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    private LeaveApproveAdapter leaveApproveAdapter;

    /**
     * Shared with leaveApproveAdapter; getApproveData clears and refills it in place.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();

    public RecyclerView getRvConsumableLease() {
        return rvConsumableLease;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Anchors the rows to the bottom of the list, so when the rows fill the space the last one
        // stays in view.
        layoutManager.setStackFromEnd(true);
        rvConsumableLease.setLayoutManager(layoutManager);
        // Turns off the list's own nested scrolling so its rows move with the surrounding
        // ScrollView.
        rvConsumableLease.setNestedScrollingEnabled(false);
        // Starts the form with one blank row; initData always returns exactly one.
        list = initData();
        adapter = new CapitalDestoryAdapter(R.layout.destory_consumable_lease, list, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    // Remembers the tapped row before opening the selector, because the choice
                    // arrives later through Event rather than as an activity result.
                    case R.id.ll_name:
                        currentPosition = position;
                        Intent intent = new Intent(act, MaterialSelectActivity.class);
                        intent.putExtra("isFromTD", true);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnCountChangedListener(new CapitalDestoryAdapter.OnCountChangedListener() {
            @Override
            public void onCountChanged(int position, long num, boolean isInputFinish) {
                // Only callbacks with isInputFinish false store num in the row; the final callback
                // leaves the row unchanged.
                if (!isInputFinish)
                    list.get(position).setCount(num);

            }
        });
        rvConsumableLease.setAdapter(adapter);

        etInputDetail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s and trims it, so a cut also drops leading
                // and trailing spaces.
                Editable editable = etInputDetail.getText();
                String newStr = editable.toString().trim();//得到新输入的文本
                int selEndIndex = Selection.getSelectionEnd(editable);
                //这里用了一种笨方法来限制字符的长度，rebug为ture时表示超过字符数限制，然后做相应的操作
                boolean rebug = false;
                //index记录非法起始下标
                int index = 0;
                //charcount 记录字符数
                int charcount = 0;
                // The count exceeds 150 only at the 151st character, which leaves index at 150.
                // For example, 160 trimmed characters are cut to the first 150, and text of 150 or
                // fewer is left alone.
                for (int i = 0; i < newStr.length(); i++) {
                    charcount++;
                    if (charcount > 150) {
                        index = i;
                        rebug = true;
                        break;
                    }
                }
                if (rebug) {
                    String s2 = newStr.substring(0, index);
                    // setText fires this watcher again, but the text is now at most 150
                    // characters, so that second pass changes nothing.
                    etInputDetail.setText(s2);
                    editable = etInputDetail.getText();
                    int len = editable.length();
                    // Clamps the saved cursor to the shorter text: a cursor at 160 moves to 150
                    // before it is restored.
                    if (selEndIndex > len) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.showToast(act, getResources().getString(R.string.hint_string_max), false, getResources().getColor(R.color.white), getResources().getColor(R.color.toast_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

        });
        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);
        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);

        // Hides the commit button while the soft keyboard is up and shows it again once the
        // keyboard closes.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Waits 50 ms on a worker thread so the UI thread is not blocked, then makes the
                // button visible on the UI thread.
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
    }

    /**
     * The loop runs once, so the result always holds a single DataModel with default fields.
     */
    private ArrayList<DataModel> initData() {
        ArrayList<DataModel> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(new DataModel());
        }
        return list;
    }


    /**
     * Click handler for the bound views. tv_people_content and tv_store_content also call here but
     * match no case, so their clicks do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_consumable_add:
                // At ten rows a hint is shown instead of a new row. Otherwise the current row
                // count is passed to the adapter's addData.
                if (list.size() >= 10) {
                    showToast(R.string.lease_add_hint);
                } else {
                    adapter.addData(list.size());
                }
                break;
            case R.id.btn_commit:
                //提交
                startCommitApply();
                break;
            case R.id.tv_time_content:
                showTimePicker("start");
                break;
        }
    }

    /**
     * Only the "start" type writes the chosen day into tvTimeContent. The picker opens on today's
     * date, within the range given by DateUtil.
     */
    private void showTimePicker(final String type) {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String sDate = formatter.format(date);
                if (type.equals("start")) {
                    tvTimeContent.setText(sDate);
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 提交申请
     */
    private void startCommitApply() {

        if (list != null && list.size() > 0) {
            for (DataModel model : list) {
                if (model.getId() == -1) {
                    showToast(R.string.family_task_full);
                    return;
                }
                if (model.getCount() == 0) {
                    showToast(R.string.family_task_full);
                    return;
                }
            }
            // Body shape: {"remarks": trimmed text, "books": [{"id", "num", "title"} for each row
            // in list order]}.
            String url = ConstantValues.API_HOST + "/api/resource/app/type-book/destroy/";
            JsonObject jsonObject = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            jsonObject.addProperty("remarks", etInputDetail.getText().toString().trim());
            for (DataModel model : list) {
                JsonObject js = new JsonObject();
                js.addProperty("id", model.getId());
                js.addProperty("num", model.getCount());
                js.addProperty("title", model.getName());
                jsonArray.add(js);
            }
            jsonObject.add("books", jsonArray);


            ArrayMap<String, String> headers = new ArrayMap<>();
            // If the cookie cannot be read, the exception is only printed, and the request goes
            // out without a Cookie header.
            try {
                String cookie = HttpManager.cookieHeader(act, url);
                headers.put("Cookie", cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The loading dialog opens in onStart and is cancelled in onFailed, onCompleted and
            // onSuccess, so a response may cancel it more than once.
            HttpManager.post(url, headers, jsonObject, act, new HttpManager.OnResponse<PurchaseSubmitModel>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public PurchaseSubmitModel analyseResult(String json) {
                    return JsonUtils.fromJson(json, PurchaseSubmitModel.class);
                }

                @Override
                public void onFailed(int code, String error, String exception) {
                    super.onFailed(code, error, exception);
                    cancelLoadDialog();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    cancelLoadDialog();
                }

                @Override
                public void onSuccess(PurchaseSubmitModel json) {
                    cancelLoadDialog();
                    // A status of 1 shows the server's data text and closes the screen; any other
                    // status shows the error text and keeps the form.
                    if (json.getStatus() == 1) {
                        showToast(json.getData());
                        finish();
                    } else {
                        showToast(json.getError());
                    }
                }
            });
        } else {
            showToast(R.string.family_task_full);
        }


    }

    /**
     * 弹出提交成功提示框
     */
    private void showCommitDialog(final int id) {
        LeaseCommitDialog commitDialog = new LeaseCommitDialog.
                Builder(this).
                setContent(getResources().getString(R.string.lease_commit_success_detail)).
                setNegativeButton(getResources().getString(R.string.lease_commit_success_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到申请的详情界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("application_id", id);
                        bundle.putInt("apply_id", id);
                        openActivity(ConsumableRecordDetailActivity.class, bundle);
                        finish();
                    }

                }).
                create();
        commitDialog.show();
    }

    /**
     * Runs on the main thread, so it can update the row and refresh the adapter directly. It
     * writes the title and id into the row at currentPosition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MaterialSelectModel.MaterialModel model) {
        list.get(currentPosition).setName(model.getTitle());
        list.get(currentPosition).setId(model.getId());
        adapter.notifyDataSetChanged();
    }


    /**
     * 获取审核人信息
     */
    private void getApproveData() {
        showLoadDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("kind", "6");
        if (Utils.getCurrentLanguage().equals("en"))
            map.put("language", "en-us");
        else
            map.put("language", "zh_CN");
        HttpManager.get("/api/workflow/form_approve/nodes_detail/", map, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String json) {
                LeaveApproveModel leaveApproveModel;
                // Invalid JSON gives a null model; onSuccess handles null by leaving the approver
                // list empty.
                if (JsonUtils.isGoodJson(json)) {
                    leaveApproveModel = JsonUtils.fromJson(json, LeaveApproveModel.class);
                } else {
                    leaveApproveModel = null;
                }
                return leaveApproveModel;
            }

            @Override
            public void onErrorMsgBody(String body) {
                super.onErrorMsgBody(body);
            }

            @Override
            public void onFailed(int code, String error, String exception) {
                super.onFailed(code, error, exception);
            }

            @Override
            public void onSuccess(LeaveApproveModel json) {
                // Clearing first removes the old nodes. The panel is made visible only when a node
                // list exists and is never hidden here.
                approveList.clear();
                if (json != null && json.getNode_list() != null) {
                    approveList.addAll(json.getNode_list());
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding finds every view through the window's decor view and throws if a required view
        // is missing, so it must run once the content view is in place.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumables_destory;
    }
}
