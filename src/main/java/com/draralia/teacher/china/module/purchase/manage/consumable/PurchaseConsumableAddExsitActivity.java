/*
 * Shows one stocked material whose details arrive as Intent extras, and posts a stock-in request
 * for the quantity the user enters. After the layout's views are bound, bindFinish reads the
 * optional purchase-apply bean, and initView fills the cover, name, number and stock text; when
 * the bean exists it also fills the quantity. A tap on the bound input button runs onViewClicked,
 * which checks the quantity and then calls addCount. addCount builds a JSON body from the fields
 * and extras, posts it with the session cookie, and on a success code of 1 returns to
 * PurchaseApprovalActivity.
 */
package com.draralia.teacher.china.module.purchase.manage.consumable;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AddConsumableCountResponse;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

/**
 * 在库材料批量入库
 */

public class PurchaseConsumableAddExsitActivity extends BaseActivity {


    /**
     * Assigned by PurchaseConsumableAddExsitActivity_ViewBinding and set back to null by its
     * unbind, so these views can only be used between those two calls.
     */
    TitleBar titleBar;
    ImageView imCover;
    TextView tvName;
    TextView tvNum;
    TextView tvStock;
    EditText editCount;
    EditText editRemark;

    /**
     * Read from the "id" extra and defaults to 0 when that extra is absent; it is sent as the "id"
     * of the stock-in request.
     */
    private int consumableId;
    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_consumable_warehouseing;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Must be read before initView runs, because initView uses it to prefill the quantity
        // field.
        bean = (ApplyOrderModel.ResultsBean.PurchaseApplyBean) getIntent().getParcelableExtra("modelbean");
        initView();
    }

    private void initView() {
        titleBar.setTitle(R.string.menu_material_use);
        consumableId = getIntent().getIntExtra("id", 0);
        //图片
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The placeholder shows while the image loads, and the same drawable replaces it if the
        // load fails.
        Glide.with(act)
                .load(getIntent().getStringExtra("image"))
                .apply(options)
                .into(imCover);
        //名称
        tvName.setText(getIntent().getStringExtra("title"));
        //编号
        tvNum.setText(String.format(getResources().getString(R.string.material_num), getIntent().getStringExtra("number")));
        //库存
        tvStock.setText(String.format(getResources().getString(R.string.material_store_num), getIntent().getStringExtra("available_num"))
                + " " + getIntent().getStringExtra("unit"));
        if (bean != null) {
            // Appending "" turns the number into text; passing an int straight to setText would
            // make Android treat it as a string resource id.
            editCount.setText(bean.getNumber() + "");
        }
    }

    public void onViewClicked() {
        // Trimming first means input of only spaces counts as empty: the user gets a toast and no
        // request is sent.
        if (TextUtils.isEmpty(editCount.getText().toString().trim())) {
            showToast(getResources().getString(R.string.input_content));
        } else {
            //保存
            addCount();
        }
    }

    //在库材料批量入库
    private void addCount() {
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/stock_in/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", consumableId);
        // The text must parse as an int. "5" is sent as 5, but "3.5", "abc" or "2147483648" (too
        // large for an int) throw, show the same toast and abort before any request.
        try {
            jsonObject.addProperty("stock_in", Integer.parseInt(editCount.getText().toString().trim()));
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.input_content));
            return;
        }
        jsonObject.addProperty("remarks", editRemark.getText().toString().trim());
        // Defaults to 0 when the caller passed no "orderId" extra.
        jsonObject.addProperty("order_id", getIntent().getIntExtra("orderId", 0));
        // "item_id" is only included when a purchase-apply bean came with the Intent.
        if (bean != null) {
            jsonObject.addProperty("item_id", bean.getId());
        }
        ArrayMap<String, String> headerMap = new ArrayMap<>();
        // If the cookie cannot be built, the exception is only logged and the request still goes
        // out without a Cookie header.
        try {
            headerMap.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post(url, headerMap, jsonObject, PurchaseConsumableAddExsitActivity.this, new HttpManager.OnResponse<AddConsumableCountResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Dismisses the loading dialog whenever the request completes; onFailed does the
                // same for the failure path.
                cancelLoadDialog();

            }

            @Override
            public void onFailed(int result, String message, String desc) {
                super.onFailed(result, message, desc);
                cancelLoadDialog();
            }

            @Override
            public AddConsumableCountResponse analyseResult(String jresult) {
                return JsonUtils.fromJson(jresult, AddConsumableCountResponse.class);
            }

            @Override
            public void onSuccess(AddConsumableCountResponse response) {
                // Only a success code of 1 leaves this screen. Codes 0 and 2 show the server's
                // error_message, and any other code or a null response does nothing, so the user
                // stays on the form.
                if (response != null && response.getSuccess() == 1) {
                    Toast.makeText(act, act.getResources()
                            .getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    //成功
                    Intent intent = new Intent(PurchaseConsumableAddExsitActivity.this, PurchaseApprovalActivity.class);
                    // With both flags, an existing PurchaseApprovalActivity in the task has every
                    // activity above it cleared and receives the Intent as a new intent instead of
                    // being created again.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                } else if (response != null && response.getSuccess() == 0) {
                    //失败
                    Toast.makeText(act, response.getError_message(), Toast.LENGTH_SHORT).show();
                } else if (response != null && response.getSuccess() == 2) {
                    Toast.makeText(act, response.getError_message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
