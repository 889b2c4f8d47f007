/*
 * Shows one purchase application and lets the approver agree to or refuse each item, or the whole
 * order, then posts every item's decision to the audit endpoint in one request. bindFinish reads
 * application_id from the intent, sets up the attachment grid and the item list, then fetches the
 * order. The fetch stores the result in resultsBean, and initView refills dataList, pictureList
 * and the header views from it. A row agree or refuse marks only that item as handled, and once no
 * item is left unhandled the whole list is posted. The bottom agree and refuse buttons instead
 * give one audit status to every untouched item, asking for confirmation first if some items were
 * already handled. A successful post sends a TitleChangeEvent and closes the screen.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.purchase.PurchaseApplyDetailCommitModel;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseApplyDetailAdapter;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseDetailPictureAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

/**
 * 物品申请详情
 */

public class PurchaseApplyDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_purchase_name)
    TextView tvPurchaseName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.all_status)
    TextView allStatus;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.rv_purchase)
    RecyclerView rvPurchase;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;

    /**
     * Item list adapter; it is built in initRecycle over the dataList instance created there, so
     * later code must refill that same list and notify rather than assign a new one.
     */
    private PurchaseApplyDetailAdapter leaseHistoryTitleAdapter;
    /**
     * Items of the loaded order. Each one carries its own handled, agree and refuse flags plus an
     * audit status, and each becomes one audit_items entry when posted.
     */
    private ArrayList<PurchaseHistoryDetailModel.PurchaseApplyItemsBean> dataList = new ArrayList<>();
    /**
     * Order from the detail request. It stays null until a parsed model arrives, and both back
     * paths then just finish.
     */
    private PurchaseHistoryDetailModel resultsBean;
    /**
     * -1 means no extras bundle arrived, and getApplicationDetail then toasts and sends no
     * request. If a bundle exists without this key, Bundle.getInt returns 0 instead.
     */
    private int application_id = -1;
    private PurchaseDetailPictureAdapter adapter;
    /**
     * Attachment URLs shown in the grid and handed whole to the photo viewer; initView clears and
     * refills the list in place.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    private int status;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Order matters: both adapters must exist before getApplicationDetail, because its
        // response reaches initView, which notifies them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }
        initEnclosurePicture();
        initRecycle();
        getApplicationDetail();
    }

    //附件图片
    private void initEnclosurePicture() {
        adapter = new PurchaseDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Three-column grid with 5dp spacing. Nested scrolling is off so the grid moves with the
        // enclosing page instead of scrolling by itself.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens the viewer at the tapped index with the full list and isShowDelete
                // set to false.
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvPurchase.setLayoutManager(layoutManager);
        rvPurchase.setNestedScrollingEnabled(false);
        // Replaces the list created at the field declaration, so the adapter and this activity
        // share this instance from here on.
        dataList = new ArrayList<>();
        leaseHistoryTitleAdapter = new PurchaseApplyDetailAdapter(R.layout.item_purchase_apply_detail, dataList, act);
        rvPurchase.setAdapter(leaseHistoryTitleAdapter);
        leaseHistoryTitleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row agree: this item gets the approved display text, the agree flag, audit
                // status 2 and the handled flag, and the list redraws.
                PurchaseHistoryDetailModel.PurchaseApplyItemsBean itemsBean = (PurchaseHistoryDetailModel.PurchaseApplyItemsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_agree:
                        itemsBean.setAudit_status_display(getResources().getString(R.string.purchase_approved));
                        itemsBean.setAgree(true);
                        itemsBean.setAudit_status(2);
                        itemsBean.setAction(true);
                        adapter.notifyDataSetChanged();
                        // Posts only when this tap leaves no unhandled item. For example, with
                        // three items of which two were refused earlier, agreeing the third sends
                        // all three together, and the loop first re-applies status 3 to every
                        // refused item.
                        if (isAllHasAction()) {
                            for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean i : dataList) {
                                if (i.isAction() && i.isRefuse()) {
                                    i.setAudit_status(3);
                                }
                                if (i.isAction() && i.isAgree()) {
                                    itemsBean.setAudit_status(2);
                                }
                            }
                            startApprove();
                        }
                        break;
                    // Row refuse changes nothing until the reason dialog is confirmed.
                    case R.id.tv_refuse_detail:
                        showRefuseReason(itemsBean);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_apply_detail;
    }

    @OnClick({R.id.img_left_icon, R.id.tv_agree, R.id.tv_refuse_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                // Closes at once when no order is loaded, when the status is 2, 3 or 4, or when no
                // item has been handled yet. Once any item is handled the screen stays open, and a
                // toast appears while some items are still unhandled.
                if (resultsBean == null || resultsBean.getStatus() == 2 || resultsBean.getStatus() == 3 || resultsBean.getStatus() == 4) {
                    finish();
                } else {
                    if (!isAction()) {
                        finish();
                    } else {
                        if (!isAllHasAction()) {
                            showToast(getResources().getString(R.string.purchase_apply_complete));
                        }
                    }
                }
                break;
            case R.id.tv_agree:
                // Whole-order agree: every item not yet handled gets audit status 2, while handled
                // items keep their own status. If any item was handled a confirm dialog comes
                // first; otherwise the post goes out directly.
                for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean itemsBean : dataList) {
                    if (!itemsBean.isAction() && !itemsBean.isAgree()) {
                        itemsBean.setAudit_status(2);
                    }
                }
                if (isAction()) {
                    showAgreeDialog();
                } else {
                    startApprove();
                }

                break;
            case R.id.tv_refuse_detail:
                // Whole-order refuse: untouched items get status 3. The confirm dialog appears
                // only when some items were handled, and either path ends in the reason dialog,
                // which posts.
                for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean itemsBean : dataList) {
                    if (!itemsBean.isAction() && !itemsBean.isRefuse()) {
                        itemsBean.setAudit_status(3);
                    }
                }
                if (isAction()) {
                    showRefuseDialog();
                } else {
                    showRefuseReason();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the back icon. super.onBackPressed is never called, so system
        // back closes the screen only through these finish calls.
        if (resultsBean == null || resultsBean.getStatus() == 2 || resultsBean.getStatus() == 3 || resultsBean.getStatus() == 4) {
            finish();
        } else {
            if (!isAction()) {
                finish();
            } else {
                if (!isAllHasAction()) {
                    showToast(getResources().getString(R.string.purchase_apply_complete));
                }
            }
        }
    }

    //判断列表中是否有物品已操作
    private boolean isAction() {
        // Returns false for an empty list.
        for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean itemsBean : dataList) {
            if (itemsBean.isAction()) {
                return true;
            }
        }
        return false;
    }

    //判断列表中的物品是否都已操作
    private boolean isAllHasAction() {
        // An empty list counts as all handled and returns true.
        for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean itemsBean : dataList) {
            if (!itemsBean.isAction()) {
                return false;
            }
        }
        return true;
    }

    //确认通过审核
    private void showAgreeDialog() {
        // Confirm posts the statuses already set on all items and then dismisses the dialog;
        // cancel just dismisses.
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_confirm_area))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        startApprove();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
        dialog.editHide();
    }

    //确认拒绝
    private void showRefuseDialog() {
        // Confirm leads on to the whole-order reason dialog instead of posting directly.
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_confirm_area_refuse))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        showRefuseReason();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
        dialog.editHide();
    }

    //填写单个物品的拒绝原因
    private void showRefuseReason(final PurchaseHistoryDetailModel.PurchaseApplyItemsBean resultsBean) {
        // The parameter shadows the resultsBean field, so inside the listener resultsBean is the
        // single item, not the order.
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Stores the typed reason and marks the item refused with audit status 3,
                        // mirroring the row agree path. If this was the last unhandled item,
                        // statuses are re-applied from each item's flags and the whole list is
                        // posted.
                        resultsBean.setRefuseReason(dialog.getEditReason());
                        resultsBean.setAudit_status_display(getResources().getString(R.string.purchase_rejected));
                        resultsBean.setRefuse(true);
                        resultsBean.setAudit_status(3);
                        resultsBean.setAction(true);
                        leaseHistoryTitleAdapter.notifyDataSetChanged();
                        if (isAllHasAction()) {
                            for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean i : dataList) {
                                if (i.isAction() && i.isRefuse()) {
                                    i.setAudit_status(3);
                                }
                                if (i.isAction() && i.isAgree()) {
                                    i.setAudit_status(2);
                                }
                            }
                            startApprove();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Whole-order reason dialog: on confirm the one reason is copied onto every item, including
     * items approved earlier, and then all items are posted.
     */
    private void showRefuseReason() {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean i : dataList) {
                            i.setRefuseReason(dialog.getEditReason());
                        }
                        startApprove();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    //开始审批
    private void startApprove() {
        // Needs resultsBean loaded because the URL takes its id; for example, id 57 gives
        // /api/purchase/apply_orders/57/audit/.
        String url = ConstantValues.API_HOST + String.format("/api/purchase/apply_orders/%1$d/audit/", resultsBean.getId());
        JsonObject jsonObject = new JsonObject();
        // batch is always 0. Every item in dataList is sent with its id, audit_status and its
        // refuseReason as audit_remark.
        jsonObject.addProperty("batch", 0);
        JsonArray jsonArray = new JsonArray();
        for (PurchaseHistoryDetailModel.PurchaseApplyItemsBean i : dataList) {
            PurchaseApplyDetailCommitModel model = new PurchaseApplyDetailCommitModel();
            model.setId(i.getId());
            model.setAudit_status(i.getAudit_status());
            model.setAudit_remark(i.getRefuseReason());
            // Each commit model is serialized to a string and parsed back so it can be added as a
            // JsonObject element.
            jsonArray.add(new JsonParser().parse(JsonUtils.toJson(model)).getAsJsonObject());
        }
        jsonObject.add("audit_items", jsonArray);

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
            public void onFailed(int code, String msg, String result) {
                super.onFailed(code, msg, result);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String result) {
                // Any reply containing a msg key counts as success (1); any other reply gives -1.
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("msg")) {
                    return 1;
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer model) {
                cancelLoadDialog();
                // A result of -1 leaves the screen open with no message.
                if (model == 1) {
                    TitleChangeEvent event = new TitleChangeEvent();
                    postEvent(event);
                    finish();
                }
            }
        });
    }

    //获取物品申请单详情
    private void getApplicationDetail() {
        // -1 occurs only when no extras bundle was present.
        if (application_id == -1) {
            showToast("错误");
            return;
        }

        String url = ConstantValues.API_HOST + String.format("/api/purchase/apply_orders/%1$d/", application_id);
        android.support.v4.util.ArrayMap<String, String> params = new android.support.v4.util.ArrayMap<String,
                String>();
        // Sends type=1 as a parameter along with the stored cookie for this URL. If building the
        // cookie header throws, the request still goes out without it.
        params.put("type", "1");
        android.support.v4.util.ArrayMap<String, String> headers = new android.support.v4.util.ArrayMap<String, String>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<PurchaseHistoryDetailModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String result) {
                super.onFailed(code, msg, result);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public PurchaseHistoryDetailModel analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                // Only a body with purchase_apply_items is parsed into the model; anything else
                // yields null.
                if (json.has("purchase_apply_items")) {
                    return JsonUtils.fromJson(result, PurchaseHistoryDetailModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(PurchaseHistoryDetailModel model) {
                cancelLoadDialog();
                // A null model keeps any earlier resultsBean, and initView then toasts if there is
                // none.
                if (model != null) {
                    resultsBean = model;
                }
                initView();
            }
        });
    }

    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        // Cleared and refilled in place because the adapter holds this same list. If the order has
        // no item list, it stays empty and the adapter is not notified.
        dataList.clear();
        if (resultsBean.getPurchase_apply_items() != null) {
            dataList.addAll(resultsBean.getPurchase_apply_items());
            leaseHistoryTitleAdapter.notifyDataSetChanged();
        }
        String url = resultsBean.getAvatar();
        // A null or empty avatar URL shows the default drawable; otherwise that drawable is also
        // passed to loadAvatar.
        if (TextUtils.isEmpty(url)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, url, imHead, R.drawable.ic_application_parent, R.drawable
                    .ic_application_parent);
        }
        tvPurchaseName.setText(resultsBean.getTitle());
        allStatus.setText(resultsBean.getStatus_display());

        // Status 1 gets its own color; 2, 3 and 4 share color_333333, and any other value keeps
        // the layout's color.
        switch (resultsBean.getStatus()) {
            case 1:
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 3:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 4:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
        // Statuses 2, 3 and 4 hide the bottom agree and refuse bar.
        if (resultsBean.getStatus() == 2 || resultsBean.getStatus() == 3 || resultsBean.getStatus() == 4) {
            rlAction.setVisibility(View.GONE);
        }
        // The attachment section shows only when there is at least one file.
        if (resultsBean.getFiles() != null && resultsBean.getFiles().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getFiles());
            adapter.notifyDataSetChanged();
        } else {
            llEnclosure.setVisibility(View.GONE);
        }
        tvOrderNum.setText(getResources().getString(R.string.purchase_pno) + resultsBean.getOrder_no());
        tvTime.setText(resultsBean.getApply_time());
        // A missing reason shows -- after the label.
        if (StringUtil.isEmpty(resultsBean.getReason())) {
            tvReason.setText(getResources().getString(R.string.purchase_reason_m) + "--");
        } else {
            tvReason.setText(getResources().getString(R.string.purchase_reason_m) + resultsBean.getReason());
        }

    }
}
