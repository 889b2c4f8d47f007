/*
 * Lets an approver adjust the unit price and total price of each item in a purchase application.
 * Name and quantity are read-only. As in the other editable adapter, convert removes the watchers
 * left by the previous bind, fills the fields, then attaches new watchers tagged under each view's
 * id. The watchers write edits back into the bean at the row's current layout position. Price and
 * total are stored independently; editing one does not recompute the other.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;

import java.util.List;

public class PurchaseApprovalConfirmAdapter extends BaseQuickAdapter<ApplyOrderModel.ResultsBean.PurchaseApplyBean, BaseViewHolder> {


    /**
     * The same list handed to the base adapter, so the watchers edit the beans that are displayed.
     */
    private List<ApplyOrderModel.ResultsBean.PurchaseApplyBean> list;

    public PurchaseApprovalConfirmAdapter(int layoutResId,
                                          List<ApplyOrderModel.ResultsBean.PurchaseApplyBean> data) {
        super(layoutResId, data);
        this.list = data;
    }


    @Override
    protected void convert(final BaseViewHolder helper, ApplyOrderModel.ResultsBean.PurchaseApplyBean item) {

        helper.setText(R.id.item_tv, mContext.getResources().getString(R.string.purchase_wp) + (helper.getLayoutPosition() + 1));
        final TextView tv_material_name = helper.getView(R.id.rv_purchase_name);
        final TextView tv_material_num = helper.getView(R.id.tv_material_name);
        final EditText tv_material_price = helper.getView(R.id.tv_material_price);
        final EditText tv_material_total_price = helper.getView(R.id.tv_material_total_price);
        // Watchers must come off before setText, or filling a recycled row would write its values
        // into the bean of the row it last showed.
        removeWatcher(tv_material_price);
        removeWatcher(tv_material_total_price);
        tv_material_name.setText(item.getName());
        // Quantity and unit share one view, separated by a space, e.g. number 3 with unit "kg"
        // shows "3 kg".
        tv_material_num.setText(item.getNumber()+" "+item.getUnit());
        tv_material_price.setText(item.getUnit_price());
        // An empty total is shown as is; otherwise it gets two decimals, e.g. "8" shows "8.00". A
        // non-numeric total is shown as is.
        if (TextUtils.isEmpty(item.getTotal_price())){
            tv_material_total_price.setText(item.getTotal_price());
        }else {
            try {
                tv_material_total_price.setText(String.format("%.2f", Double.parseDouble(item.getTotal_price())));
            } catch (NumberFormatException e) {
                tv_material_total_price.setText(item.getTotal_price());
            }
        }
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The layout position is read when the text changes, so the edit lands on the bean
                // the row shows now.
                list.get(helper.getLayoutPosition()).setUnit_price(editable.toString().trim());

            }
        };
        // The tag key is the view's own id, which is where removeWatcher looks on the next bind.
        tv_material_price.setTag(tv_material_price.getId(), priceWatcher);
        tv_material_price.addTextChangedListener(priceWatcher);
        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                list.get(helper.getLayoutPosition()).setTotal_price(editable.toString().trim());
            }
        };
        tv_material_total_price.setTag(tv_material_total_price.getId(), totalWatcher);
        tv_material_total_price.addTextChangedListener(totalWatcher);
    }

    /**
     * Does nothing when the tag is absent or not a TextWatcher, as on a holder's first bind.
     */
    private static void removeWatcher(EditText editText) {
        Object watcher = editText.getTag(editText.getId());
        if (watcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) watcher);
        }
    }




}
