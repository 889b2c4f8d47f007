/*
 * Binds each purchase line item in an approval detail list into one row. The item's
 * purchase_status decides which of the select icon, status label and register-store block are
 * visible, and isSelct decides which select image is shown. Name, number, unit, unit price, total
 * price and remark are each put into a string-resource format. Taps on the select icon and the
 * register-store control are not handled here. They are registered as child clicks, so the host's
 * child-click listener on this adapter receives the view id and row position.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class PurchaseApprovalDetailAdapter extends BaseQuickAdapter<ApplyOrderModel.ResultsBean.PurchaseApplyBean, BaseViewHolder> {

    public PurchaseApprovalDetailAdapter(int layoutResId, List<ApplyOrderModel.ResultsBean.PurchaseApplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyOrderModel.ResultsBean.PurchaseApplyBean item) {
        // The context comes from a row view, so no context field is needed to resolve the format
        // strings.
        Context context = helper.getView(R.id.iv_select).getContext();
        // Status 1 shows only the select icon, status 2 shows the register-store block and its
        // divider, and status 3 shows the status label instead. Any other value sets no visibility
        // here, so the row keeps whatever the recycled holder last showed.
        if (item.getPurchase_status() == 1) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_register_store).setVisibility(View.GONE);
            helper.getView(R.id.line_register_store).setVisibility(View.GONE);
        } else if (item.getPurchase_status() == 2) {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_register_store).setVisibility(View.VISIBLE);
            helper.getView(R.id.line_register_store).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_status, R.string.purchase_register_finish);
        } else if (item.getPurchase_status() == 3) {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_register_store).setVisibility(View.GONE);
            helper.getView(R.id.line_register_store).setVisibility(View.GONE);
            helper.setText(R.id.tv_status, R.string.purchase_has_finish);
        }

        // isSelct is read on every bind, so changing it in the data and refreshing the row updates
        // the icon.
        if (item.isSelct()) {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_purchase_select);
        } else {
            helper.setImageResource(R.id.iv_select, R.drawable.ic_purchase_unselect);
        }
        ((TextView) helper.getView(R.id.tv_purchase_name)).setText(String.format(context.getResources().getString(R.string.purchase_name), item.getName()));
        ((TextView) helper.getView(R.id.tv_purchase_count)).setText(String.format(context.getResources().getString(R.string.purchase_number), item.getNumber()));
        ((TextView) helper.getView(R.id.tv_purchase_company)).setText(String.format(context.getResources().getString(R.string.purchase_danwei), item.getUnit()));
        ((TextView) helper.getView(R.id.tv_purchase_price)).setText(String.format(context.getResources().getString(R.string.purchase_price), item.getUnit_price()));
        ((TextView) helper.getView(R.id.tv_purchase_total_price)).setText(String.format(context.getResources().getString(R.string.purchase_all_price), item.getTotal_price()));
        // An empty remark, as judged by StringUtil.isEmpty, is passed to the same format as "--",
        // so the remark label still appears with a placeholder value.
        if (StringUtil.isEmpty(item.getApply_remark())) {
            ((TextView) helper.getView(R.id.tv_purchase_remark)).setText(String.format(context.getResources().getString(R.string.purchase_beizhu_hint), "--"));
        } else {
            ((TextView) helper.getView(R.id.tv_purchase_remark)).setText(String.format(context.getResources().getString(R.string.purchase_beizhu_hint), item.getApply_remark()));
        }
        // Both ids are registered for child-click dispatch, and the handler tells them apart by
        // view id.
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.register_store);
    }
}
