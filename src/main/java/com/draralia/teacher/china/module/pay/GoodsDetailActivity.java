/*
 * Shows one goods item from the intent, lets the user change the quantity and pick the student who
 * pays, and then creates an invoice on the server. Quantity changes from the plus and minus
 * buttons and from typing all go into mGoodsVo, and the total price is redrawn from it.
 * onActivityResult stores the student picked in StudentSearchActivity, and the collect button
 * needs that student before it posts the invoice. The server's reply is turned into an OrderItem
 * and handed to OrderCollectionActivity, and this screen closes once the request is marked a
 * success.
 */
package com.draralia.teacher.china.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.GoodsItem;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * @description 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Request code for StudentSearchActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_STUDENT = 0; // 选择支付人
    private GoodsItem mGoodsVo;
    /**
     * 0 means no payer has been chosen yet; the collect button refuses to create an order until
     * onActivityResult sets it.
     */
    private long mStudentId;
    private String mStudentName;

    private static final String TAG = GoodsDetailActivity.class.getSimpleName();
    TextView mStudentNameTV;
    EditText mQuantityET;
    TextView mTotalPriceTV;
    TextView textGoodName;
    TextView textGoodPrice;
    TextView textCreateDate;
    CustomerTextView mServiceTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void bindFinish() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mGoodsVo = (GoodsItem) bundle.getSerializable("goodsVo");
        }
        initWidgetProperty();
        initWidgetEvent();
    }

    protected void initWidgetProperty() {
        mServiceTitle.setText(R.string.title_goods_detail);
        mQuantityET.clearFocus();
        // The views are filled only when an item was passed in the intent.
        if (mGoodsVo != null) {
            textGoodName.setText(mGoodsVo.getName());
            textGoodPrice.setText(String.valueOf(mGoodsVo.getPrice()));
            mQuantityET.setText(String.valueOf(mGoodsVo.getNumber()));
            mTotalPriceTV.setText(String.format(getString(R.string.text_order_price), String.valueOf(mGoodsVo.getTotalPrice())));
            // The date shown is the device's current date, formatted as yyyy-MM-dd.
            textCreateDate.setText(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
        }
    }

    protected void initWidgetEvent() {
        mQuantityET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as quantity 0 and the total is recomputed. Text that is not
                // an int, e.g. above 2147483647, puts the last quantity back into the field.
                if ("".equals(mQuantityET.getText().toString())) {
                    mGoodsVo.setNumber(0);
                    mTotalPriceTV.setText(String.format(getString(R.string.text_order_price), String.valueOf(mGoodsVo.getTotalPrice())));
                } else {
                    try {
                        mGoodsVo.setNumber(Integer.valueOf(mQuantityET.getText().toString()));
                    } catch (NumberFormatException e) {
                        // The nested call from this setText parses the restored number and redraws
                        // the total, so this pass returns without doing it.
                        mQuantityET.setText(String.valueOf(mGoodsVo.getNumber()));
                        return;
                    }
                    mTotalPriceTV.setText(String.format(getString(R.string.text_order_price), String.valueOf(mGoodsVo.getTotalPrice())));
                }
            }
        });
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_minus:
                // Minus stops at 1; typing can still set 0 through the text listener.
                if (mGoodsVo.getNumber() <= 1) {
                    return;
                }
                mGoodsVo.setNumber(mGoodsVo.getNumber() - 1);
                // setText also fires the text listener, which sets the same number and redraws the
                // total once more.
                mQuantityET.setText(String.valueOf(mGoodsVo.getNumber()));
                mTotalPriceTV.setText(String.format(getString(R.string.text_order_price), String.valueOf(mGoodsVo.getTotalPrice())));
                break;
            case R.id.ib_plus:
                mGoodsVo.setNumber(mGoodsVo.getNumber() + 1);
                mQuantityET.setText(String.valueOf(mGoodsVo.getNumber()));
                mTotalPriceTV.setText(String.format(getString(R.string.text_order_price), String.valueOf(mGoodsVo.getTotalPrice())));
                break;
            case R.id.rl_order_pay_by:
                // The chosen student comes back in onActivityResult under REQUEST_SELECT_STUDENT.
                openActivity(StudentSearchActivity.class, null, true, REQUEST_SELECT_STUDENT, false);
                break;
            case R.id.b_collect://创建订单
                if (mStudentId == 0) {
                    showToast(R.string.toast_select_payer);
                    return;
                }
                requestCreateOrder();
                break;
            case R.id.b_back:
                finish();
                break;
        }
    }

    /**
     * 创建订单
     */
    private void requestCreateOrder() {
        // Without a network connection nothing is sent and no loading dialog is shown.
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        String url = ConstantValues.API_HOST + "/api/financev2/create_invoice/";

        // Request body: {"student": id, "payment_items": [{"payment_id", "payment_type",
        // "quantity"}]}, with this item as the only entry.
        JsonObject params = new JsonObject();
        params.addProperty("student", mStudentId);

        JsonArray jsonArr = new JsonArray();
        JsonObject json = new JsonObject();
        json.addProperty("payment_id", mGoodsVo.getId());
        json.addProperty("payment_type", mGoodsVo.getPaymentType());
        json.addProperty("quantity", mGoodsVo.getNumber());
        jsonArr.add(json);

        params.add("payment_items", jsonArr);

        showLoadDialog();
        HttpManager.post(url, params, this, new HttpManager.OnResponse<NetworkBean.Invoice>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                // The screen closes only when the request counts as a success; onSuccess marks it
                // failed when the reply can't be turned into an order, so the user stays here
                // after the toast.
                if (isSuccess()) {
                    GoodsDetailActivity.this.finish();
                }
            }

            @Override
            public NetworkBean.Invoice analyseResult(String result) {
                LogUtils.d(result);
                return JsonUtils.fromJson(result, NetworkBean.Invoice.class);
            }

            @Override
            public void onSuccess(NetworkBean.Invoice invoice) {
                OrderItem orderItem = getOrderItemVo(invoice);
                if (orderItem == null) {
                    showToast(R.string.toast_create_order_failed);
                    setSuccess(false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderVo", orderItem);
                    // The new order goes to OrderCollectionActivity under the key "orderVo", the
                    // key that screen's bundle is built with.
                    openActivity(OrderCollectionActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Returns null only for a null invoice; otherwise it copies the invoice and each of its items
     * into an OrderItem with GoodsItem entries.
     */
    private OrderItem getOrderItemVo(NetworkBean.Invoice invoice) {
        if (invoice == null) {
            return null;
        }
        OrderItem vo = new OrderItem();
        vo.setId(invoice.id);
        vo.setOrderNo(invoice.invoice_no);
        vo.setDescription(invoice.description);
        vo.setTotalPrice(Float.valueOf(invoice.origin_balance));
        vo.setCreateDate(invoice.date_created);
        vo.setIsPaid(invoice.paid);
        vo.setChildName(invoice.student_name);
        ArrayList<GoodsItem> goodsList = new ArrayList<>();

        for (NetworkBean.Goods goods : invoice.items) {
            GoodsItem item = new GoodsItem();
            item.setId(goods.id);
            item.setName(goods.description);
            // The quantity goes through a float and is cut to an int, so a quantity of 2.5 becomes
            // 2.
            item.setNumber((int) Float.valueOf(goods.quantity).floatValue());
            item.setPrice(Float.valueOf(goods.unit_price));
            goodsList.add(item);
        }
        vo.setGoodsList(goodsList);
        return vo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the student picker is used; the super call runs in every
        // case.
        if (RESULT_OK == resultCode && requestCode == REQUEST_SELECT_STUDENT) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    // Student id and name come back under "childId" and "childName"; the name is
                    // also shown in the payer field.
                    mStudentId = bundle.getLong("childId");
                    mStudentName = bundle.getString("childName");
                    mStudentNameTV.setText(mStudentName);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
