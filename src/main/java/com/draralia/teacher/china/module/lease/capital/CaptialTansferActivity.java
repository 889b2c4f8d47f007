/*
 * Lets the user build and submit an allocation request: a list of item rows, each given a material
 * and a count, plus a storage place, an admin, a date and free-text remarks. bindFinish wires both
 * RecyclerViews, the 150-character remarks limit and the keyboard listener, then starts two GET
 * requests that fill the place and admin picker lists and preselect the first entry of each.
 * Tapping a row's name area records its index in currentPosition and opens MaterialSelectActivity,
 * and the Event method later writes the chosen material into that row. Commit validates the rows
 * and selections, posts them as JSON and closes the screen when the server reports status 1.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.model.capital.CapitalOptionBean;
import com.draralia.teacher.china.model.purchase.PurchaseSubmitModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.ConsumableRecordDetailActivity;
import com.draralia.teacher.china.module.lease.MaterialSelectActivity;
import com.draralia.teacher.china.module.lease.adapter.CapitalTransferAdapter;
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
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptialTansferActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_consumable_lease)
    RecyclerView rvConsumableLease;
    @BindView(R.id.tv_material_add)
    TextView tvMaterialAdd;
    @BindView(R.id.rl_consumable_add)
    RelativeLayout rlConsumableAdd;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_store_content)
    TextView tvStoreContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_content)
    TextView tvTimeContent;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_people_content)
    TextView tvPeopleContent;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.approve_rl)
    RelativeLayout approveRl;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.et_input_detail)
    EditTextWithScrollView etInputDetail;
    @BindView(R.id.btn_commit)
    CustomerButton btnCommit;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_11)
    TextView tv11;

    /**
     * Built over the same list instance as the list field, so rows the adapter shows and rows that
     * are validated and submitted are the same objects.
     */
    private CapitalTransferAdapter adapter;

    private List<DataModel> list = new ArrayList<>();

    /**
     * Index of the row whose material is being chosen; set when the row's name area is tapped and
     * read in Event, so it must stay valid until the selection event arrives.
     */
    private int currentPosition = 0;

    /**
     * Formats picked dates as two-digit day, two-digit month and four-digit year separated by
     * slashes.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Display strings and beans are kept index-aligned, so the picker's options1 index picks the
     * matching bean: locationItems with locationItemsData, holdPeopleItems with peopleItemsData.
     */
    private List<String> locationItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> locationItemsData = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> peopleItemsData = new ArrayList<>();
    private List<String> holdPeopleItems = new ArrayList<>();

    private LeaveApproveAdapter leaveApproveAdapter;

    /**
     * Ids sent as "storage_place" and "admin" in the request body; empty until a fetch succeeds or
     * the user picks an entry.
     */
    private String locationId = "";
    private String peopleId = "";


    /**
     * Approval nodes shown by leaveApproveAdapter; getApproveData clears and refills it.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumables_transfer;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest rows at the bottom of the visible area.
        linearLayoutManager.setStackFromEnd(true);
        rvConsumableLease.setLayoutManager(linearLayoutManager);
        rvConsumableLease.setNestedScrollingEnabled(false);

        // Starts the form with one empty row.
        list = initData();
        adapter = new CapitalTransferAdapter(R.layout.transfer_consumable_lease, list, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_name:
                        // Remembered before leaving the screen so the returning selection lands in
                        // this row.
                        currentPosition = position;
                        Intent intent = new Intent(act, MaterialSelectActivity.class);
                        // The "isFromTD" extra is read by MaterialSelectActivity to choose how it
                        // behaves for this caller.
                        intent.putExtra("isFromTD", true);
                        startActivity(intent);
                        break;
                }
            }
        });

        adapter.setOnCountChangedListener(new CapitalTransferAdapter.OnCountChangedListener() {
            @Override
            public void onCountChanged(int position, long count, boolean isIncrease) {
                if (!isIncrease) {
                    list.get(position).setCount(count);
                }
            }
        });

        rvConsumableLease.setAdapter(adapter);

        etInputDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the current text directly rather than the callback arguments, so the whole
                // trimmed content is measured on each change.
                Editable editable = etInputDetail.getText();
                String newStr = editable.toString().trim();
                // The cursor position is captured before setText, because setText replaces the
                // content and moves the selection.
                int selEndIndex = Selection.getSelectionEnd(editable);
                int max = 150;
                int X = 0;
                for (int j = 0; j < newStr.length(); j++) {
                    X += 1;
                    // X counts characters one per loop pass, so with 160 trimmed characters X
                    // reaches 151 at j = 150 and the text is cut to its first 150 characters. The
                    // resulting setText fires this watcher again, but 150 characters no longer
                    // exceed the limit, so it does not loop.
                    if (X > max) {
                        newStr = newStr.substring(0, j);
                        etInputDetail.setText(newStr);
                        editable = etInputDetail.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            // Clamps the old cursor to the shorter text; a cursor at 160 becomes
                            // 150.
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                        ToastUtils.showToast(act,
                                getResources().getString(R.string.hint_string_max), false,
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.toast_bg));
                        // Stops after the first cut, since the rest of the loop would only walk
                        // the discarded tail.
                        break;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }


        });

        leaveApproveAdapter = new LeaveApproveAdapter(R.layout.item_approve_person_new, approveList, act);
        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);

        getOptionData();

        getStorePeopleData();

        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Hides the commit button while the soft keyboard is open so it does not sit above
                // the keyboard.
                btnCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Re-showing waits 50 ms on a background thread, then posts back with
                // runOnUiThread, because views may only be changed on the UI thread.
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
     * Builds the initial row list; the loop bound of 1 gives exactly one empty DataModel.
     */
    private ArrayList<DataModel> initData() {
        ArrayList<DataModel> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(new DataModel());
        }
        return list;
    }

    @OnClick({R.id.btn_commit, R.id.tv_store_content, R.id.tv_time_content, R.id.tv_people_content,R.id.rl_consumable_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_store_content:
                // Picker type 2 shows storage places and type 4 shows admins; initOptionPicker
                // uses the same codes to decide what to update.
                initOptionPicker(2);
                break;
            case R.id.tv_time_content:
                showTimePicker("start");
                break;
            case R.id.rl_consumable_add:
                // Caps the form at 10 rows, checked against the list the adapter was built on.
                if (list.size() >= 10) {
                    showToast(R.string.lease_add_hint);
                    return;
                }
                adapter.addData(list.size());
                break;
            case R.id.tv_people_content:
                initOptionPicker(4);
                break;
            case R.id.btn_commit:

                startCommitApply();
                break;
            default:
                break;
        }
    }

    /**
     * Creates a fresh single-column picker on every call. On confirm, options1 indexes both the
     * display list and the matching bean list, so the TextView and the stored id change together.
     * Any exception during the lookup is printed and ignored, leaving the earlier selection in
     * place.
     */
    private void initOptionPicker(final int type) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    if (type == 2) {
                        tvStoreContent.setText(locationItems.get(options1));
                        locationId=locationItemsData.get(options1).getId()+"";
                    } else if (type == 4) {
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        peopleId=peopleItemsData.get(options1).getId()+"";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(0xFF000000)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(0xFF000000)
                .isCenterLabel(false)
                .build();
        // Only types 2 and 4 load data; any other value shows a picker with no options.
        if (type == 2) {
            optionsPickerView.setPicker(locationItems);
        } else if (type == 4) {
            optionsPickerView.setPicker(holdPeopleItems);
        }
        optionsPickerView.show();
    }


    //地点
    private void getOptionData() {

        // Fetches storage places with the session cookie. analyseResult returns null when the
        // response has no "data" key, and onSuccess then does nothing.
        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
        ArrayMap<String, String> headers = new ArrayMap<>();
        ArrayMap<String, String> params = new ArrayMap<>();

        try {
            // If the cookie cannot be built, the error is printed and the request is still sent
            // without a Cookie header.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String resultJsonStr) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(resultJsonStr).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(resultJsonStr, CapitalOptionBean.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String msg, String msgBody) {
                super.onFailed(errorCode, msg, msgBody);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CapitalOptionBean result) {
                if (result != null) {
                    // The cast assumes getData returns an ArrayList.
                    ArrayList<CapitalOptionBean.DataBean> data = (ArrayList<CapitalOptionBean.DataBean>) result.getData();

                    if (data == null || data.isEmpty()) return;


                    // Appends rather than replaces, so the lists hold one copy only because this
                    // request runs once from bindFinish.
                    locationItemsData.addAll(data);
                    // Titles are built from the full bean list in order, which keeps both lists
                    // index-aligned for the picker.
                    for (CapitalOptionBean.DataBean bean : locationItemsData) {
                        locationItems.add(bean.getTitle());
                    }
                    // Preselects the first place so commit validation passes even if the picker is
                    // never opened.
                    locationId=locationItemsData.get(0).getId()+"";
                    tvStoreContent.setText(locationItemsData.get(0).getTitle());

                }

            }
        });
    }

    //管理员
    private void getStorePeopleData() {

        // Same flow as getOptionData, but for admins, using getName rather than getTitle for the
        // display strings.
        String url = ConstantValues.API_HOST + "/api/resource/management/admins";
        ArrayMap<String, String> headers = new ArrayMap<>();
        ArrayMap<String, String> params = new ArrayMap<>();

        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String resultJsonStr) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(resultJsonStr).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(resultJsonStr, CapitalOptionBean.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String msg, String msgBody) {
                super.onFailed(errorCode, msg, msgBody);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CapitalOptionBean result) {
                if (result != null) {
                    ArrayList<CapitalOptionBean.DataBean> data = (ArrayList<CapitalOptionBean.DataBean>) result.getData();

                    if (data == null || data.isEmpty()) return;


                    // Appends to the admin lists, which relies on this request running only once.
                    peopleItemsData.addAll(data);
                    for (CapitalOptionBean.DataBean bean : peopleItemsData) {
                        holdPeopleItems.add(bean.getName());
                    }
                    // Preselects the first admin, both as the sent id and as the shown name.
                    peopleId=peopleItemsData.get(0).getId()+"";

                    tvPeopleContent.setText(peopleItemsData.get(0).getName());

                }

            }
        });
    }

    /**
     * Opens a date picker showing only year, month and day, bounded by DateUtil.getRangDate and
     * starting at today. Only the "start" type writes its result, formatted with formatter, into
     * tvTimeContent.
     */
    private void showTimePicker(final String type) {
        TimePickerView pickerView = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调


                String dateString = formatter.format(date);


                if (type.equals("start")) {
                    tvTimeContent.setText(dateString);
                }
            }

        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelColor(getResources().getColor(R.color.color_333333)).setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end")).build();

        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Checks in this order: at least one row; every row has an id other than -1 and a nonzero
     * count; then non-empty admin and storage place texts. Each failure shows the same
     * family_task_full toast and stops.
     */
    private void startCommitApply() {

        if (list == null || list.size() == 0) {

            showToast(R.string.family_task_full);
            return;
        }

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

        // Checks the shown texts rather than peopleId and locationId; both are set together by the
        // fetches and the picker.
        if (TextUtil.isEmpty(tvPeopleContent.getText().toString().trim())) {

            showToast(R.string.family_task_full);
            return;
        }

        if (TextUtil.isEmpty(tvStoreContent.getText().toString().trim())) {
            showToast(R.string.family_task_full);
            return;
        }

        // The body has the shape {"remarks", "books": [{"id","num","title"}, ...], "admin",
        // "storage_place"}. With two rows, "books" holds two objects in row order.
        String url = ConstantValues.API_HOST + "/api/resource/app/type-book/allocation/";
        JsonObject jsonObject = new JsonObject();

        JsonArray jsonArray=new JsonArray();



        // Remarks are trimmed here as well, so leading and trailing spaces are never sent.
        jsonObject.addProperty("remarks",etInputDetail.getText().toString().trim());

        for (DataModel model:list){
            JsonObject object1=new JsonObject();
            object1.addProperty("id",model.getId());
            object1.addProperty("num",model.getCount());
            object1.addProperty("title",model.getName());
            jsonArray.add(object1);
        }

        jsonObject.add("books",jsonArray);

        jsonObject.addProperty("admin",peopleId);
        jsonObject.addProperty("storage_place",locationId);

        ArrayMap<String, String> header = new ArrayMap<>();


        try {
            header.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Posts the JSON with the session cookie, and the loading dialog covers the request.
        HttpManager.post(url, header, jsonObject, act, new HttpManager.OnResponse<PurchaseSubmitModel>() {
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            public PurchaseSubmitModel analyseResult(String resultJsonStr) {
                return JsonUtils.fromJson(resultJsonStr, PurchaseSubmitModel.class);
            }

            public void onFailed(int errorCode, String msg, String msgBody) {
                super.onFailed(errorCode, msg, msgBody);
                cancelLoadDialog();
            }

            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            public void onSuccess(PurchaseSubmitModel model) {
                // The dialog is also closed here, before the result is read.
                cancelLoadDialog();
                String content;
                // Status 1 shows the server's data text as a toast and closes the screen. Any
                // other status shows the error text, and the form stays open for another try.
                if (model.getStatus() == 1) {
                    showToast(model.getData());
                    finish();
                } else {
                    content = model.getError();
                    showToast(content);
                }
            }
        });
    }

    /**
     * Shows a success dialog whose button opens ConsumableRecordDetailActivity with the given id
     * stored under both "application_id" and "apply_id", then closes this screen.
     */
    private void showCommitDialog(final int id) {
        new LeaseCommitDialog.Builder(this)
                .setContent(getResources().getString(R.string.lease_commit_success_detail))
                .setNegativeButton(getResources().getString(R.string.lease_commit_success_sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("application_id", id);
                                bundle.putInt("apply_id", id);
                                openActivity(ConsumableRecordDetailActivity.class, bundle);
                                finish();
                            }
                        }).create().show();
    }

    /**
     * Runs on the main thread and writes the chosen material's title and id into the row at
     * currentPosition. notifyDataSetChanged then redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MaterialSelectModel.MaterialModel materialModel) {
        list.get(currentPosition).setName(materialModel.getTitle());
        list.get(currentPosition).setId(materialModel.getId());
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads approval nodes for kind "6". The language parameter is "en-us" when the app language
     * is "en", and "zh_CN" otherwise.
     */
    private void getApproveData() {
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("kind", "6");
        if (Utils.getCurrentLanguage().equals("en")) {
            params.put("language", "en-us");
        } else {
            params.put("language", "zh_CN");
        }
        HttpManager.get("/api/workflow/form_approve/nodes_detail/", params, act, new HttpManager.OnResponse<LeaveApproveModel>() {
            @Override
            public LeaveApproveModel analyseResult(String resultJsonStr) {
                // Invalid JSON gives null, which onSuccess handles by leaving the list empty.
                if (JsonUtils.isGoodJson(resultJsonStr)) {
                    return JsonUtils.fromJson(resultJsonStr, LeaveApproveModel.class);
                }
                return null;
            }


            @Override
            public void onErrorMsgBody(String errorBody) {
                super.onErrorMsgBody(errorBody);
            }

            @Override
            public void onFailed(int errorCode, String msg, String msgBody) {
                super.onFailed(errorCode, msg, msgBody);

            }


            @Override
            public void onSuccess(LeaveApproveModel model) {
                // Clears first so a repeated load replaces the nodes. approveRl is made visible
                // only when nodes arrive; with none, its visibility is left as it was.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    /**
     * Gives code outside this activity access to the rows' RecyclerView.
     */
    public RecyclerView getRvConsumableLease() {
        return rvConsumableLease;
    }
}
