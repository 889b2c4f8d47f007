/*
 * Runs the screen for applying to use a seal. The user picks a file type from a string array and a
 * seal kind fetched from the server, enters a copy count and remarks, may attach a PDF, and
 * submits. On bind it sets the title bar's history action, fills the type options, requests the
 * seal list, and loads the approval chain into the RecyclerView. Picker confirmations store codes
 * in mFileType and mSealKind, with -1 meaning nothing is chosen. A SendPdfEvent received on the
 * main thread sets filePath, and the delete button clears it; commitSealApply posts everything
 * once the checks pass.
 */
package com.draralia.teacher.china.module.applySeal;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.seal.SealKindModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveAdapter;
import com.draralia.teacher.china.module.message.SelectPdfActivity;
import com.draralia.teacher.china.module.message.event.SendPdfEvent;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplySealActivity extends BaseActivity {
    /**
     * Passed to initApplyPicker to choose the list the picker shows; the selection listener
     * compares type against the literals 0 and 1, so these values must stay 0 and 1.
     */
    private static final int TYPE_FILE_TYPE = 0;
    private static final int TYPE_SEAL_KIND = 1;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;

    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.ll_file_type)
    LinearLayout llFileType;
    @BindView(R.id.tv_file_count)
    EditText tvFileCount;
    @BindView(R.id.ll_file_count)
    LinearLayout llFileCount;
    @BindView(R.id.tv_seal_kind)
    TextView tvSealKind;
    @BindView(R.id.ll_seal_kind)
    LinearLayout llSealKind;
    @BindView(R.id.et_input_tip)
    EditTextWithScrollView etInputTip;

    @BindView(R.id.tv_file)
    TextView tvFile;
    @BindView(R.id.iv_add_leave_photo)
    ImageView ivAddLeavePhoto;
    @BindView(R.id.iv_add_pic)
    ImageView ivAddPic;
    @BindView(R.id.bt_del)
    CustomerButton btDel;
    @BindView(R.id.relative_add_pic)
    RelativeLayout relativeAddPic;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.btn_seal_commit)
    CustomerButton btnSealCommit;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;


    /**
     * Filled from R.array.string_file_type_select; the picker treats index 0 as no selection and
     * maps indices 1 to 5 to type codes.
     */
    private List<String> typeList = new ArrayList<>();
    /**
     * -1 means unset; otherwise it holds the "type" form value: 1 to 4 for picker rows 1 to 4, or
     * 100 for row 5.
     */
    private int mFileType = -1;//文件类型

    /**
     * Picker labels: the hint string at index 0, then one name per sealModelList entry, so label i
     * belongs to sealModelList.get(i - 1).
     */
    private ArrayList<String> sealList = new ArrayList<>();

    private ArrayList<SealKindModel> sealModelList = new ArrayList<>();
    /**
     * -1 means unset; otherwise it holds the id of the chosen SealKindModel, sent as "seal_id".
     */
    private int mSealKind = -1;//印章类型


    /**
     * Empty when no PDF is attached; the part after the last "/" becomes original_file_name on
     * submit.
     */
    private String filePath = "";//添加的pdf单篇文章地址

    private LeaveApproveAdapter leaveApproveAdapter;
    /**
     * Shared with leaveApproveAdapter; commitSealApply refuses to submit while it is empty.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    /**
     * Rebuilt on each picker tap; the custom Submit and Cancel buttons act on whatever this field
     * holds.
     */
    private OptionsPickerView pvCustomOptions;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_seal;
    }

    /**
     * Runs after the views are bound; getApproveData creates the adapter before its request, so
     * the adapter exists when the response arrives.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setRightText(R.string.string_seal_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SealApplyHistoryActivity.class);
            }
        });

        initData();
        getApproveData();
    }

    private void initData() {
        String[] typeData = getResources().getStringArray(R.array.string_file_type_select);
        Collections.addAll(typeList, typeData);

        getSealList();
    }

    /**
     * Requests seal kinds with app=1; onSuccess replaces sealModelList and rebuilds the labels
     * only when a list comes back.
     */
    private void getSealList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("app", "1");
        HttpManager.get("/api/vehiclevenue/seal/seal_list/", map, act, new HttpManager.OnResponse<List<SealKindModel>>() {

            @Override
            public List<SealKindModel> analyseResult(String o) {
                List<SealKindModel> list = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(o).getAsJsonObject();
                if (jsonObject.has("data")) {
                    // Turns the "data" array into SealKindModel objects in response order; a body
                    // without "data" yields an empty list.
                    list.addAll(Arrays.asList(JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), SealKindModel[].class)));

                }
                return list;
            }

            @Override
            public void onSuccess(List<SealKindModel> sealModels) {
                sealModelList.clear();
                if (sealModels != null) {
                    sealModelList.addAll(sealModels);
                    initSealList();
                }
            }
        });
    }

    /**
     * Puts the hint first so picker index 0 means none. For example, seals A and B give [hint, A,
     * B], and picking index 2 selects B.
     */
    private void initSealList() {
        if (sealModelList != null && sealModelList.size() > 0) {
            sealList.clear();
            sealList.add(getResources().getString(R.string.txt_type_hint));
            for (SealKindModel sealModel : sealModelList) {
                sealList.add(sealModel.getName());
            }
        }
    }

    /**
     * Turns off nested scrolling so the list scrolls with the outer ScrollView. It then requests
     * the approval nodes for kind 5 in the app's language.
     */
    private void getApproveData() {
        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);
        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);


        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("kind", "5");
        // "en" sends "en-us"; any other language sends "zh_CN".
        if (Utils.getCurrentLanguage().equals("en")) {
            map.put("language", "en-us");
        } else {
            map.put("language", "zh_CN");
        }
        HttpManager.get("/api/vehiclevenue/seal_application/nodes_detail/", map, act, new HttpManager.OnResponse<LeaveApproveModel>() {

            @Override
            public LeaveApproveModel analyseResult(String o) {
                // A body that is not valid JSON becomes null, and onSuccess handles null.
                if (JsonUtils.isGoodJson(o)) {
                    return JsonUtils.fromJson(o, LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(LeaveApproveModel leaveApproveModel) {
                // Status 1 replaces the nodes and refreshes the adapter. Any other status, or a
                // null model, empties approveList so a submit is blocked, and shows the server's
                // msg when a model exists.
                if (leaveApproveModel != null && leaveApproveModel.getStatus() == 1) {
                    approveList.clear();
                    if (leaveApproveModel != null && leaveApproveModel.getNode_list() != null) {
                        approveList.addAll(leaveApproveModel.getNode_list());
                    }
                    leaveApproveAdapter.setList(approveList);
                    leaveApproveAdapter.notifyDataSetChanged();

                } else {
                    approveList.clear();
                    if (leaveApproveModel != null) {
                        String msg = leaveApproveModel.getMsg();
                        showToast(msg);
                    }
                }
            }
        });
    }

    /**
     * Handles five views. Both picker cases and the PDF case close the keyboard on both text
     * inputs first.
     */
    @OnClick({R.id.ll_file_type, R.id.ll_seal_kind, R.id.bt_del, R.id.relative_add_pic,
            R.id.btn_seal_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_file_type:
                KeyBoardUtils.closeKeyboard(act, tvFileCount);
                KeyBoardUtils.closeKeyboard(act, etInputTip);

                // Builds the picker fresh with the list for this type before showing it.
                initApplyPicker(TYPE_FILE_TYPE);
                pvCustomOptions.show();
                break;
            case R.id.ll_seal_kind:
                KeyBoardUtils.closeKeyboard(act, tvFileCount);
                KeyBoardUtils.closeKeyboard(act, etInputTip);

                initApplyPicker(TYPE_SEAL_KIND);
                pvCustomOptions.show();
                break;
            // Puts back the add icon, hides delete, and empties filePath, so a submit sends an
            // empty original_file_name and no "file" entry.
            case R.id.bt_del:
                ivAddLeavePhoto.setImageResource(R.drawable.ic_add_video_new);
                btDel.setVisibility(View.GONE);
                filePath = "";
                break;
            case R.id.relative_add_pic:
                KeyBoardUtils.closeKeyboard(act, tvFileCount);
                KeyBoardUtils.closeKeyboard(act, etInputTip);
                openActivity(SelectPdfActivity.class);
                break;
            case R.id.btn_seal_commit:
                commitSealApply();
                break;
        }
    }

    /**
     * Returns with no message when the file type, seal kind or trimmed copy count is missing; only
     * an empty approver list shows a toast.
     */
    private void commitSealApply() {
        if (mFileType == -1) {
            return;
        }
        if (mSealKind == -1) {
            return;
        }
        if (StringUtil.isEmpty(tvFileCount.getText().toString().trim())) {
            return;
        }
        if (approveList == null || approveList.size() == 0) {
            showToast(R.string.string_seal_no_approve_hint);
            return;
        }


        showLoadDialog();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", mFileType + "");
        map.put("copies", tvFileCount.getText().toString().trim() + "");
        map.put("seal_id", mSealKind + "");
        if (StringUtil.isEmpty(filePath)) {
            map.put("original_file_name", "");
        } else {
            // Takes the name after the last "/": "/sdcard/docs/a.pdf" gives "a.pdf". With no
            // slash, lastIndexOf is -1, so the whole path is used.
            map.put("original_file_name", filePath.substring(filePath.lastIndexOf("/") + 1));
            map.put("file", filePath);
        }
        map.put("remarks", etInputTip.getText().toString().trim());
        HttpManager.postForm("/api/vehiclevenue/seal_application/create_application/", map, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String o) {
                if (JsonUtils.isGoodJson(o)) {
                    return new JsonParser().parse(o);
                }
                return null;
            }

            @Override
            public void onSuccess(Object obj) {
                // Stays on this screen only for a JSON object whose primitive "status" is not 1,
                // showing "msg" if present. A null, non-object, status-less or status-1 response
                // opens the history screen.
                if (obj instanceof JsonObject) {
                    JsonObject json = (JsonObject) obj;
                    if (json.has("status") && json.get("status").isJsonPrimitive()
                            && json.get("status").getAsInt() != 1) {
                        if (json.has("msg") && json.get("msg").isJsonPrimitive()) {
                            showToast(json.get("msg").getAsString());
                        }
                        return;
                    }
                }
                openActivity(SealApplyHistoryActivity.class);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Builds the picker with a custom layout whose Submit and Cancel buttons drive it. Its
     * listener writes the label and code for the list chosen by type.
     */
    private void initApplyPicker(int type) {
        //选项选择器，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == 0) {
                    // The label is set first; row 0 then clears it again. For example, row 5 shows
                    // typeList.get(5) and sets mFileType to 100.
                    tvFileType.setText(typeList.get(options1));
                    switch (options1) {
                        case 0:
                            tvFileType.setText("");
                            mFileType = -1;
                            break;
                        case 1:
                            mFileType = 1;
                            break;
                        case 2:
                            mFileType = 2;
                            break;
                        case 3:
                            mFileType = 3;
                            break;
                        case 4:
                            mFileType = 4;
                            break;
                        case 5:
                            mFileType = 100;
                            break;
                    }
                } else if (type == 1) {
                    // Row 0 is the hint and resets the seal kind; row 1 takes the first model's
                    // id, because labels sit one ahead of sealModelList.
                    if (options1 == 0) {
                        tvSealKind.setText("");
                        mSealKind = -1;
                    } else {
                        tvSealKind.setText(sealList.get(options1));
                        mSealKind = sealModelList.get(options1 - 1).getId();
                    }
                }
            }
        }) .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final Button tvSubmit = v.findViewById(R.id.btnSubmit);
                tvSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                Button ivCancel = v.findViewById(R.id.btnCancel);
                tvSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                ivCancel.setTextColor(getResources().getColor(R.color.theme_color));
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel position to the
                        // OnOptionsSelectListener. Cancel only dismisses, so the earlier values
                        // stay.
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
        }).isDialog(false)
                .build();

        // Sets the data after build. Only types 0 and 1 get a list.
        if (type == 0) {
            pvCustomOptions.setPicker(typeList);
        } else if (type == 1) {
            pvCustomOptions.setPicker(sealList);
        }

    }

    /**
     * Runs on the main thread because it changes views. It shows the PDF icon, reveals delete, and
     * overwrites any earlier filePath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPdfSend(SendPdfEvent pdfEvent) {
        ivAddLeavePhoto.setImageResource(R.drawable.icon_seal_pdf);
        btDel.setVisibility(View.VISIBLE);
        filePath = pdfEvent.getFilePath();
    }
}
