/*
 * Shows the detail of one consumable application and lets an approver refuse or agree to it.
 * bindFinish reads the intent extras, sets up the item list and the approver list, fills the
 * header from the parcelable application and then requests the approval history. Clicking refuse
 * or agree opens a dialog. Its confirm button calls startApprove, which posts the review built
 * from the shared fields status, reason and getTime. On any successful response it posts refresh
 * events and finishes the activity.
 */
package com.draralia.teacher.china.module.lease;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ApproveListParentModel;
import com.draralia.teacher.china.model.ConsumableParentModel;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ApplyApproveDetailAdapter;
import com.draralia.teacher.china.module.lease.adapter.ConsumableLeaseHistoryTitleAdapter;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.Dialog.ConsumablesApplyDialog;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Detail screen for one consumable application, with optional approve and refuse actions
 * controlled by the needApprove extra.
 */
public class ConsumableApplicationDetailActivity extends BaseActivity {


    @BindView(R.id.title_record_detail)
    TitleBar titleRecordDetail;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.tv_reason_detail)
    TextView tvReasonDetail;

    @BindView(R.id.rv_aprrove)
    RecyclerView rvAprrove;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.ll_reason_reject)
    LinearLayout ll_reason_reject;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;
    @BindView(R.id.rl_action)
    LinearLayout rl_action;
    @BindView(R.id.tv_get_time_detail)
    TextView tvGetTimeDetail;
    @BindView(R.id.ll_get_time)
    LinearLayout llGetTime;
    @BindView(R.id.rv_approve)
    RecyclerView rv_approve;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    private ConsumableLeaseHistoryTitleAdapter consumableLeaseHistoryTitleAdapter;
    /**
     * Application passed in under the "data" extra; its fields fill the header, and its id is both
     * the form_id of the history request and the path id of the review URL.
     */
    private ApproveListParentModel.ResultsBean dataBean;
    /**
     * Replaced in initRecycle just before the adapter is built, so the adapter and initView work
     * on the same list instance.
     */
    private ArrayList<ConsumableParentModel.ResultsBean.ConsumablesBean> dataList = new ArrayList<>();
    /**
     * Taken from the extras; when false, rl_action, which holds the refuse and agree buttons, is
     * hidden.
     */
    private boolean needApprove = false;
    /**
     * Sent as the "approve" property of the review: 0 for refuse, 1 for agree; set on click and
     * again in each dialog's confirm.
     */
    private int status = 0;
    /**
     * Filled from the "error" field of the review response and shown as a toast when the response
     * status is 0.
     */
    private String errorStr = "";
    /**
     * Collection time picked in the agree dialog; it is sent only when non-empty and keeps its
     * last value between dialogs.
     */
    private String getTime = "";
    private String collectionTime = "";
    /**
     * Refusal text from the refuse dialog; it is sent as "rejection" on every review, including
     * agree, so it carries over any value an earlier confirmed refusal left.
     */
    private String reason = "";

    private ApplyApproveDetailAdapter leaveApproveAdapter;
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_record_detail_new;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleRecordDetail.setTitle(R.string.title_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            needApprove = extras.getBoolean("needApprove", false);
            dataBean = extras.getParcelable("data");
            collectionTime = extras.getString("collectionTime");
        }
        initRecycle();
        getApplicationDetail();
        getApproveData();
    }

    /**
     * Builds two vertical lists: the requested items (rvDetail) and the approval nodes
     * (rv_approve), each bound to its backing list.
     */
    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvDetail.setLayoutManager(linearLayoutManager);
        rvDetail.setNestedScrollingEnabled(false);
        dataList = new ArrayList<>();
        consumableLeaseHistoryTitleAdapter = new ConsumableLeaseHistoryTitleAdapter(R.layout.item_lease_title_consumable_big, dataList);
        rvDetail.setAdapter(consumableLeaseHistoryTitleAdapter);

        leaveApproveAdapter = new ApplyApproveDetailAdapter(R.layout.item_approve_person_detail, approveList, act);
        rv_approve.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rv_approve.setNestedScrollingEnabled(false);
        rv_approve.setAdapter(leaveApproveAdapter);
    }

    /**
     * Without an application there is nothing to show, so the header views keep their layout
     * defaults.
     */
    private void getApplicationDetail() {
        if (dataBean == null)
            return;
        initView();

    }

    /**
     * Fills the header from dataBean, toggles rl_action, and copies each requested consumable into
     * the type the item adapter takes, carrying only name and num.
     */
    private void initView() {
        if (needApprove) {//需要审核
            rl_action.setVisibility(View.VISIBLE);
        } else {
            rl_action.setVisibility(View.GONE);
        }
        // Cleared first so that repeated calls do not duplicate rows.
        dataList.clear();
        if (dataBean.getConsumables() != null) {
            for (ApproveListParentModel.ResultsBean.ConsumablesBean consumablesBean : dataBean.getConsumables()) {
                ConsumableParentModel.ResultsBean.ConsumablesBean consumablesBean1 = new ConsumableParentModel.ResultsBean.ConsumablesBean();
                consumablesBean1.setName(consumablesBean.getName());
                consumablesBean1.setNum(consumablesBean.getNum());
                dataList.add(consumablesBean1);
            }
            consumableLeaseHistoryTitleAdapter.notifyDataSetChanged();
        }
        // An empty avatar URL uses the default icon directly. Otherwise the same icon serves as
        // placeholder and error image while loading.
        if (TextUtils.isEmpty(dataBean.getApplicant().getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, dataBean.getApplicant().getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        tvName.setText(String.format(getResources().getString(R.string.history_title_format_consumable), dataBean.getApplicant().getName()));
        // Status codes map to label and colour: 0 waiting, 1 to be collected, 2 refused, 3 out of
        // stock, 4 completed. Only 4 makes the collection-time row visible; other codes, and
        // unknown codes, leave the label and row as laid out.
        switch (dataBean.getStatus()) {
            case 3://出库
                tvStatus.setText(R.string.history_status_out);
                tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 1://待领取
                tvStatus.setText(R.string.hold_get_new);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_0091FF));
                break;
            case 2://拒绝
                tvStatus.setText(R.string.history_status_refuse);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_FD7751));
                break;
            case 0://等待审批
                tvStatus.setText(R.string.history_status_wait);
                tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
                break;
            case 4://已完成
                tvStatus.setText(R.string.has_completed);
                llGetTime.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            default:
                break;
        }
        // Set for every status, but shown only where llGetTime is visible, such as status 4.
        tvGetTimeDetail.setText(collectionTime);
        tvTime.setText(dataBean.getCreate_time());
        // An empty purpose hides the whole reason section and blanks its text.
        if (StringUtil.isEmpty(dataBean.getPurpose())) {
            llReason.setVisibility(View.GONE);
            tvReasonDetail.setText("");
        } else {
            llReason.setVisibility(View.VISIBLE);
            tvReasonDetail.setText(dataBean.getPurpose());
        }

        // The rejection section is shown only when the application carries a rejection text.
        if (StringUtil.isEmpty(dataBean.getRejection())) {
            ll_reason_reject.setVisibility(View.GONE);
            tv_reject_reason.setText("");
        } else {
            ll_reason_reject.setVisibility(View.VISIBLE);
            tv_reject_reason.setText(dataBean.getRejection());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Requests the approval workflow detail for this application as kind "6" in the app's
     * language. The loading dialog opened here is closed in onCompleted.
     */
    private void getApproveData() {
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("form_id", String.valueOf(dataBean.getId()));
        params.put("kind", "6");
        //app国际化
        if(Utils.getCurrentLanguage().equals( "en" )){
            params.put("language","en-us");
        }else {
            params.put("language","zh_CN");
        }

        HttpManager.get("/api/workflow/form_approve/form_approve_detail/", params, act, new HttpManager.OnResponse<LeaveApproveModel>() {

            @Override
            public LeaveApproveModel analyseResult(String body) {
                // Malformed JSON yields null, which onSuccess handles by leaving the approver list
                // empty.
                if (JsonUtils.isGoodJson(body)) {
                    return JsonUtils.fromJson(body, LeaveApproveModel.class);
                }
                return null;
            }

            @Override
            public void onErrorMsgBody(String msgBody) {
                super.onErrorMsgBody(msgBody);
            }

            @Override
            public void onFailed(int errorCode, String msg, String msgBody) {
                super.onFailed(errorCode, msg, msgBody);
            }

            @Override
            public void onSuccess(LeaveApproveModel result) {
                // Clearing first means a response without items empties the list. rl_2 is only
                // ever made visible here, never hidden.
                approveList.clear();

                if (result != null && result.getItems() != null) {
                    approveList.addAll(result.getItems());
                    rl_2.setVisibility(View.VISIBLE);
                }
                leaveApproveAdapter.setList(approveList);
                leaveApproveAdapter.setData(result);
                leaveApproveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Both buttons share this handler; the view id decides which dialog opens and the status it
     * starts with.
     */
    @OnClick({R.id.tv_refuse_detail, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse_detail:
                status = 0;
                showRefuseReason(dataBean,status);
                break;
            case R.id.tv_agree:
                status = 1;
                consumablesShowAgreeReason(dataBean,status);
                break;
            default:
                break;
        }
    }

    /**
     * The position parameter receives status (0 here) and is passed unchanged to startApprove.
     */
    private void showRefuseReason(ApproveListParentModel.ResultsBean resultsBean, int position) {

        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1).setTitle(getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The reason is read only at confirm, so cancelling leaves the previous value in
                // place.
                reason = dialog.getEditReason();
                status = 0;
                startApprove(resultsBean, position);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Agree dialog: the time picked in it is stored in getTime through onTimeChoiceClick before
     * confirm sends it.
     */
    private void consumablesShowAgreeReason(ApproveListParentModel.ResultsBean resultsBean, int position) {
        final ConsumablesApplyDialog dialog = new ConsumablesApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1).setTitle(getResources().getString(R.string.borrow_get_time))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(new ConsumablesApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                status = 1;
                startApprove(resultsBean, position);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onTimeChoiceClick(String give_time) {
                getTime = give_time;
            }
        }).show();
    }

    /**
     * Posts the review to the application's review URL, with the id formatted as a decimal; for
     * example, id 42 gives .../application/42/review/.
     */
    private void startApprove(ApproveListParentModel.ResultsBean resultsBean, int position) {
        String url = ConstantValues.API_HOST + String.format("/api/resourcemanagement/resource/management/application/%1$d/review/", resultsBean.getId());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("approve", status);
        jsonObject.addProperty("rejection", reason);
        // Omitted when no collection time was chosen.
        if (!TextUtils.isEmpty(getTime))
            jsonObject.addProperty("collection_time", getTime);
        // The loading dialog opens in onStart, and it is cancelled on completion, on failure and
        // again in onSuccess.
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String msg, String msgBody) {
                super.onFailed(errorCode, msg, msgBody);
                cancelLoadDialog();
            }

            // Extracts the integer "status" and records "error" if present. For example,
            // {"status":0,"error":"x"} gives 0 and sets errorStr to "x", while a body without
            // "status" gives -1.
            @Override
            public Integer analyseResult(String body) {
                JsonElement jsonElement = new JsonParser().parse(body);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("status")) {
                    Integer status = jsonObject.get("status").getAsInt();
                    if (jsonObject.has("error")) {
                        errorStr = jsonObject.get("error").getAsString();
                    }
                    return status;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer result) {
                cancelLoadDialog();
                if (result == 1) {
                    TitleChangeEvent event = new TitleChangeEvent();
                    postEvent(event);
                } else if (result == 0) {
                    showToast(errorStr);
                    dataList.remove(resultsBean);
                    TitleChangeEvent event = new TitleChangeEvent();
                    postEvent(event);
                }
                //待审核也刷新所有的页面
                RrefreshEvent event = new RrefreshEvent();
                event.setWait(true);
                postEvent(event);
                finish();
            }
        });
    }
}
