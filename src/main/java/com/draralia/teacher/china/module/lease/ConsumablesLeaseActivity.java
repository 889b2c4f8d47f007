/*
 * Builds a consumables request form with up to ten rows, a free-text purpose and a display of the
 * approval chain, then submits it. Each row is a DataModel. Tapping a row's name stores its index
 * in currentPosition and opens ConsumableSelectActivity, and the MaterialModel event that comes
 * back fills that row; count changes from the adapter are written back into the same list. On
 * submit, every row must have a chosen item and a non-zero count no larger than the available
 * amount. Ids and counts are then posted with a cookie header, and on success a dialog leads to
 * the record detail screen.
 */
package com.draralia.teacher.china.module.lease;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableCommitModel;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ConsumableLeaseAdapter;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveAdapter;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.LeaseCommitDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumablesLeaseActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_consumable_lease)
    RecyclerView rvConsumableLease;
    @BindView(R.id.rl_consumable_add)
    RelativeLayout rlConsumableAdd;
    @BindView(R.id.et_input_detail)
    EditTextWithScrollView etInputDetail;
    @BindView(R.id.btn_commit)
    CustomerButton btnCommit;
    private ConsumableLeaseAdapter adapter;
    /**
     * Replaced in bindFinish by initData's one-row list; the adapter and every later read use that
     * same list object.
     */
    private List<DataModel> list = new ArrayList<>();
    /**
     * Index of the row whose name was last tapped; Event writes the selected consumable there, so
     * the index must still be valid when the event arrives.
     */
    private int currentPosition = 0;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.approve_rl)
    RelativeLayout approveRl;
    private LeaveApproveAdapter leaveApproveAdapter;
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumables_lease;
    }

    public RecyclerView getRvConsumableLease() {
        return rvConsumableLease;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The title bar's right text opens the list of earlier applications.
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ConsumableRecordListActivity.class);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks rows from the bottom, so the layout is anchored at the last row.
        layoutManager.setStackFromEnd(true);
        rvConsumableLease.setLayoutManager(layoutManager);
        rvConsumableLease.setNestedScrollingEnabled(false);
        list = initData();
        adapter = new ConsumableLeaseAdapter(R.layout.item_consumable_lease, list, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_name://选择耗材
                        currentPosition = position;
                        openActivity(ConsumableSelectActivity.class);
                        break;
                }
            }
        });
        // Only non-delete changes update the model; the delete case is left to the adapter.
        adapter.setOnCountChangedListener(new ConsumableLeaseAdapter.OnCountChangedListener() {
            @Override
            public void onCountChanged(int position, long count, boolean isDelete) {
                if (!isDelete)
                    list.get(position).setCount(count);
            }
        });
        rvConsumableLease.setAdapter(adapter);
        etInputDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text, trimmed, and cuts it to 150 characters. Example:
                // with 151 characters the counter passes 150 at i = 150, so substring(0, 150)
                // keeps the first 150 characters and a toast is shown.
                Editable editable = etInputDetail.getText();
                String content = editable.toString().trim();
                int len = content.length();
                int selEndIndex = Selection.getSelectionEnd(editable);
                int counts = 0;
                for (int i = 0; i < len; i++) {
                    counts = counts + 1;
                    if (counts > 150) {
                        String str = content.substring(0, i);
                        // setText fires this watcher again, but the new text has at most 150
                        // characters, so that second pass changes nothing.
                        etInputDetail.setText(str);
                        editable = etInputDetail.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        Selection.setSelection(editable, selEndIndex);

                        ToastUtils.showToast(act, ConsumablesLeaseActivity.this.getResources().getString(R.string.hint_string_max), false, ConsumablesLeaseActivity.this.getResources().getColor(R.color.white), ConsumablesLeaseActivity.this.getResources().getColor(R.color.toast_bg));
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The approval adapter shares approveList, which getApproveData later refills.
        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);

        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);
        getApproveData();
    }

    /**
     * Starts the form with a single empty row; the loop bound of 1 fixes that number.
     */
    private ArrayList<DataModel> initData() {
        ArrayList<DataModel> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(new DataModel());
        }
        return list;
    }

    @OnClick({R.id.rl_consumable_add, R.id.btn_commit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_consumable_add) {
            // Rows are capped at 10: once the list already holds 10, adding is refused with a
            // toast.
            if (list.size() >= 10) {
                showToast(R.string.lease_add_hint);
                return;
            }
            adapter.addData(list.size());
        }
        else if (id == R.id.btn_commit) {
            startCommitApply();
        }
    }

    private void startCommitApply() {
        // Validation stops at the first failing row. An id of -1 counts as no consumable chosen. A
        // count above the amount set from the selection shows the item's name in the message. An
        // empty list gets the same toast as an incomplete row.
        if (list != null && list.size() > 0) {
            for (DataModel data : list) {
                if (data.getId() == -1) {
                    showToast(R.string.family_task_full);
                    return;
                }
                if (data.getCount() == 0) {
                    showToast(R.string.family_task_full);
                    return;
                }
                if (data.getCount() > data.getAmount()) {
                    showToast(String.format(getResources().getString(R.string.hint_format), data.getName()));
                    return;
                }
            }
        } else {
            showToast(R.string.family_task_full);
            return;
        }
        // The full host URL is used here because the cookie header is built for this exact
        // address.
        String API = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/consumables-application/";
        JsonObject body = new JsonObject();
        JsonArray bodyArray = new JsonArray();
        body.addProperty("purpose", etInputDetail.getText().toString().trim());
        // Each row becomes an {id, num} object in the consumables array, in list order, next to
        // the trimmed purpose text.
        for (DataModel item : list) {
            JsonObject leaseContent = new JsonObject();
            leaseContent.addProperty("id", item.getId());
            leaseContent.addProperty("num", item.getCount());
            bodyArray.add(leaseContent);
        }
        body.add("consumables", bodyArray);
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, API));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post(API, headers, body, act, new HttpManager.OnResponse<ConsumableCommitModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public ConsumableCommitModel analyseResult(String json) {
                return JsonUtils.fromJson(json, ConsumableCommitModel.class);
            }

            @Override
            public void onFailed(int failedType, String failedInfo, String originalJson) {
                super.onFailed(failedType, failedInfo, originalJson);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(ConsumableCommitModel response) {
                cancelLoadDialog();
                // Status 1 means the application was accepted, and its application_id is passed to
                // the dialog; any other status shows the server's error text.
                if (response.getStatus() == 1) {
                    showCommitDialog(response.getData().getApplication_id());
                } else {
                    showToast(response.getError());
                }
            }
        });
    }

    private void showCommitDialog(int id) {
        new LeaseCommitDialog.Builder(this)
                .setContent(getResources().getString(R.string.lease_commit_success_detail))
                .setNegativeButton(getResources().getString(R.string.lease_commit_success_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle bundle = new Bundle();
                                // The same id is passed to the record detail screen under both the
                                // application_id and apply_id keys.
                                bundle.putInt("application_id", id);
                                bundle.putInt("apply_id", id);
                                openActivity(ConsumableRecordDetailActivity.class, bundle);
                                // Because this screen finishes, Back from the detail screen does
                                // not return to the submitted form.
                                finish();
                            }
                        }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MaterialSelectModel.MaterialModel item) {
        list.get(currentPosition).setName(item.getName());
        list.get(currentPosition).setId(item.getId());
        list.get(currentPosition).setCount(0);
        list.get(currentPosition).setAmount(item.getAvailable_num());
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取审批流程
     */
    private void getApproveData() {
        // The loading dialog is dismissed only in onCompleted, not in onFailed.
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        // The language parameter is en-us only when the current language is exactly "en"; any
        // other value requests zh_CN.
        params.put("kind", "6");
        String language = Utils.getCurrentLanguage();
        if (language.equals("en")) {
            params.put("language", "en-us");
        } else {
            params.put("language", "zh_CN");
        }
        HttpManager.get("/api/workflow/form_approve/nodes_detail/", params, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String json) {
                // Malformed JSON yields null, which onSuccess treats as an empty approval chain.
                if (JsonUtils.isGoodJson(json)) {
                    return JsonUtils.fromJson(json, LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onErrorMsgBody(String errerMsgBoby) {
                super.onErrorMsgBody(errerMsgBoby);
            }

            @Override
            public void onFailed(int failedType, String failedInfo, String originalJson) {
                super.onFailed(failedType, failedInfo, originalJson);
            }

            @Override
            public void onSuccess(LeaveApproveModel model) {
                // The list is cleared even when model is null, but approveRl is only ever made
                // visible here, never hidden.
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
