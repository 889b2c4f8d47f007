/*
 * Shows one purchase application order, fetched by the id passed in the "modelId" extra, and lets
 * the user select its line items for approval. bindFinish reads the id, builds the attachment
 * grid, starts the detail request and builds the item list; the success callback fills the header,
 * attachments and item list through the adapters already created. Selection flags live on the item
 * beans in dataList and are shared by row taps, the select-all controls and the apply button. The
 * apply button forwards selected status-1 items to a confirm screen, and a FinishDetailEvent on
 * the event bus closes this screen.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseApprovalDetailAdapter;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseDetailPictureAdapter;
import com.draralia.teacher.china.module.purchase.event.FinishDetailEvent;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseApprovalDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_purchase_name)
    TextView tvPurchaseName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.rv_purchase)
    RecyclerView rvPurchase;
    @BindView(R.id.ll_bottom)
    RelativeLayout ll_bottom;
    @BindView(R.id.iv_select_all)
    ImageView iv_select_all;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;
    private PurchaseApprovalDetailAdapter adapter;
    /**
     * Set to -1 when extras exist but lack "modelId", and left at 0 when there are no extras;
     * either value still goes into the request URL.
     */
    private int apply_order_id;
    /**
     * Null until the detail request succeeds; the register_store row action reads its id.
     */
    private ApplyOrderModel.ResultsBean resultsBean;
    /**
     * The same list instance is handed to the item adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ApplyOrderModel.ResultsBean.PurchaseApplyBean> dataList = new ArrayList<>();
    /**
     * Rebuilt on each apply tap; declared as ArrayList because putParcelableArrayListExtra
     * requires that type.
     */
    private ArrayList<ApplyOrderModel.ResultsBean.PurchaseApplyBean> confirm = new ArrayList<>();
    /**
     * Tracks the state shown by the select-all icon; the icon itself is what the user sees.
     */
    private boolean isSlectAll = false;
    private PurchaseDetailPictureAdapter purchaseDetailPictureAdapter;
    /**
     * Shared with the picture adapter and also passed whole to the photo viewer, so it must hold
     * the current attachments.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_approval_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The id must be read before getApplyDataDetail builds its URL.
        getIntentData();
        initEnclosurePicture();
        getApplyDataDetail();
        initView();
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            apply_order_id = extras.getInt("modelId", -1);
        }
    }

    private void initEnclosurePicture() {
        // The adapter holds pictureList itself, so later clear/addAll plus notifyDataSetChanged
        // refresh the grid.
        purchaseDetailPictureAdapter = new PurchaseDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList,act);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        // Three columns with 5dp spacing, matching the column count given to the layout manager.
        rvPicture.addItemDecoration(
                new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(purchaseDetailPictureAdapter);
        // A tap opens the photo viewer at the tapped index with deletion hidden, passing every
        // attachment so the user can page through them.
        purchaseDetailPictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete",false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    private void getApplyDataDetail() {
        // With an id of 37 this yields "/api/purchase/apply_orders/37/".
        String format = String.format( "/api/purchase/apply_orders/%1$d/", apply_order_id);
        String url = ConstantValues.API_HOST + format;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "2");
        showLoadDialog();
        ArrayMap<String, String> header = new ArrayMap<>();
        // A failure to build the cookie is only printed; the request is still sent without a
        // Cookie header.
        try {
            String cookie = HttpManager.cookieHeader(act, url);
            header.put("Cookie", cookie);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, header, params, act, new HttpManager.OnResponse<ApplyOrderModel.ResultsBean>() {
            @Override
            public ApplyOrderModel.ResultsBean analyseResult(String json) {
                // The response body is parsed straight into a ResultsBean, not into a wrapper
                // model.
                return JsonUtils.fromJson(json, ApplyOrderModel.ResultsBean.class);
            }

            @Override
            public void onSuccess(ApplyOrderModel.ResultsBean resultsBean) {
                // A null parse result leaves the screen unfilled.
                if (resultsBean != null) {
                    PurchaseApprovalDetailActivity.this.resultsBean = resultsBean;
                    initViewData(resultsBean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });


    }

    private void initViewData(ApplyOrderModel.ResultsBean resultsBean) {

        // The bottom bar is shown only for status 2 and hidden for every other status.
        if (resultsBean.getStatus() == 2) {
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.ic_application_parent)
                .placeholder(R.drawable.ic_application_parent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(act).load(resultsBean.getAvatar()).apply(options).into(imHead);
        tvPurchaseName.setText(resultsBean.getTitle());
        // Statuses other than 2, 4 and 5 leave the status text and colour as the layout defined
        // them.
        if (resultsBean.getStatus() == 2) {
            tvStatus.setTextColor(act.getResources().getColor(R.color.color_73D13D));
            tvStatus.setText(R.string.purchase_wait_detail);
        } else if (resultsBean.getStatus() == 4) {
            tvStatus.setTextColor(act.getResources().getColor(R.color.color_hold_store));
            tvStatus.setText(R.string.purchase_hold_finish);
        } else if (resultsBean.getStatus() == 5) {
            tvStatus.setTextColor(act.getResources().getColor(R.color.color_666666));
            tvStatus.setText(R.string.borrow_back_completed);
        }
        // When there are no files the section is hidden and pictureList keeps its previous
        // contents.
        if(resultsBean.getFiles() != null && resultsBean.getFiles().size() > 0 ){
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getFiles());
            purchaseDetailPictureAdapter.notifyDataSetChanged();
        }else {
            llEnclosure.setVisibility(View.GONE);
        }

        String number_format = getResources().getString(R.string.purchase_number_format);
        String purchase_hint = getResources().getString(R.string.purchase_hint);
        tvOrderNum.setText(String.format(number_format, resultsBean.getOrder_no()));
        tvTime.setText(resultsBean.getApply_time());
        // An empty reason is shown as "--" inside the hint format, so the label still appears.
        if (StringUtil.isEmpty(resultsBean.getReason())) {
            tv_reason.setText(String.format(purchase_hint, "--"));
        } else {
            tv_reason.setText(String.format(purchase_hint, resultsBean.getReason()));
        }


        // Item rows are filled last, after the header fields.
        setDataList(resultsBean);
    }

    /**
     * Builds the item list and its row-action handling; row clicks read dataList by position
     * because the adapter shares that list.
     */
    private void initView() {
        titleBar.setTitle(R.string.purchase_approval_detail);
        adapter = new PurchaseApprovalDetailAdapter(R.layout.item_purchase_approval_detail, dataList);
        // Vertical scrolling is turned off so the list does not scroll on its own inside the page.
        rvPurchase.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPurchase.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApplyOrderModel.ResultsBean.PurchaseApplyBean modelbean = dataList.get(position);
                switch (view.getId()) {
                    // Opens the material form with the tapped item and the order id.
                    case R.id.register_store:
                        Intent intent = new Intent(PurchaseApprovalDetailActivity.this, AddMaterialActivity.class);
                        intent.putExtra("modelbean", modelbean);
                        intent.putExtra("orderId", resultsBean.getId());
                        startActivity(intent);
                        break;
                    case R.id.iv_select:
                        // Selecting re-checks the whole list; for items with statuses [1, 1, 3]
                        // where both status-1 items are now selected, allselect stays true because
                        // the status-3 item is skipped.
                        if (!modelbean.isSelct()) {
                            modelbean.setSelct(true);
                            // all pending (status 1) items selected -> mark "select all"
                            boolean allselect = true;
                            for (ApplyOrderModel.ResultsBean.PurchaseApplyBean bean : dataList) {
                                if (!bean.isSelct() && bean.getPurchase_status() == 1) {
                                    allselect = false;
                                    break;
                                }
                            }
                            if (allselect) {
                                isSlectAll = true;
                                iv_select_all.setImageResource(R.drawable.ic_purchase_select);
                            } else {
                                isSlectAll = false;
                                iv_select_all.setImageResource(R.drawable.ic_purchase_unselect);
                            }
                        } else {
                            // Deselecting any item always clears select-all.
                            isSlectAll = false;
                            modelbean.setSelct(false);
                            iv_select_all.setImageResource(R.drawable.ic_purchase_unselect);
                        }
                        // The whole list is redrawn so the tapped row's check state updates.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }

    /**
     * The icon and the select-all button run the same toggle.
     */
    @OnClick({R.id.iv_select_all, R.id.btn_all_select, R.id.btn_all_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                selectAllData();
                break;
            case R.id.btn_all_select:
                selectAllData();
                break;
            case R.id.btn_all_apply:
                // Only items that are both selected and of purchase status 1 are sent; with
                // selected items of statuses [1, 2] just the first goes forward.
                confirm.clear();
                for (ApplyOrderModel.ResultsBean.PurchaseApplyBean bean : dataList) {
                    if (bean.isSelct() && bean.getPurchase_status() == 1) {
                        confirm.add(bean);
                    }
                }
                // With nothing qualifying the tap does nothing.
                if (!confirm.isEmpty()) {
                    Intent intent = new Intent(this, PurchaseApprovalConfirmActivity.class);
                    intent.putParcelableArrayListExtra("confirm", confirm);
                    // The order id is passed along with the chosen items.
                    intent.putExtra("modelId", apply_order_id);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the selected status-1 items as {"purchase_apply_items": [...]} and returns before
     * sending when none qualify; on success it posts a PurchaseEvent and closes the screen.
     */
    private void commitPurchaseOrder() {
        String format = String.format("/api/purchase/apply_orders/%1$d/purchase/", apply_order_id);
        String url = format;
        JsonObject object = new JsonObject();
        JsonArray purchase_apply_items = new JsonArray();
        for (ApplyOrderModel.ResultsBean.PurchaseApplyBean modelbean : dataList) {
            if (modelbean.isSelct() && modelbean.getPurchase_status() == 1) {
                // Each bean is serialized with all its fields as one array entry.
                JsonObject obj = (JsonObject) JsonUtils.toJsonTree(modelbean);
                purchase_apply_items.add(obj);
            }
        }
        if (purchase_apply_items.size() == 0) return;
        object.add("purchase_apply_items", purchase_apply_items);
        Log.e("mcl", object.toString());
        showLoadDialog();
        HttpManager.post(url, object, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                // The response body is ignored; only success matters.
                return null;
            }

            @Override
            public void onSuccess(Object o) {
                postEvent(new PurchaseEvent());
                Log.e("mcl", "success");
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Unlike a row tap, this checks every item regardless of purchase status: if all are selected
     * it clears them all, otherwise it selects them all, so [selected, unselected] becomes all
     * selected. An empty list changes nothing.
     */
    private void selectAllData() {
        if (dataList.size() > 0) {
            boolean messageTrue = true;
            for (ApplyOrderModel.ResultsBean.PurchaseApplyBean modelbean : dataList) {

                if (!modelbean.isSelct()) {
                    messageTrue = false;
                    break;
                }
            }
            if (messageTrue) {
                isSlectAll = false;
                for (ApplyOrderModel.ResultsBean.PurchaseApplyBean modelbean : dataList) {
                    modelbean.setSelct(false);
                    iv_select_all.setImageResource(R.drawable.ic_purchase_unselect);
                }
            } else {
                isSlectAll = true;
                for (ApplyOrderModel.ResultsBean.PurchaseApplyBean modelbean : dataList) {
                    modelbean.setSelct(true);
                    iv_select_all.setImageResource(R.drawable.ic_purchase_select);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setDataList(ApplyOrderModel.ResultsBean resultsBean) {
        // A null item list leaves dataList empty and the list blank after the notify.
        dataList.clear();
        if (resultsBean.getPurchase_apply_items() != null) {
            dataList.addAll(resultsBean.getPurchase_apply_items());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Delivered on the main thread; closes this detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(FinishDetailEvent event) {
        finish();
    }

}
