/*
 * Binds each item of a purchase application's detail into a row of labelled fields: name, number,
 * unit, unit price, total price and remark. Each field is a label from string resources, then a
 * full-width colon and the value. A refusal line and its divider appear when an audit remark
 * exists or the audit status is 3. The overall status label takes its text and colour from the
 * audit status.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryDetailModel;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class PurchaseHistoryDetailAdapter extends BaseQuickAdapter<PurchaseHistoryDetailModel.PurchaseApplyItemsBean, BaseViewHolder> {

    /**
     * This field is used only for the status colours. The label strings are read through mContext,
     * the context kept by BaseQuickAdapter.
     */
    private Context context;

    public PurchaseHistoryDetailAdapter(int layoutResId, List<PurchaseHistoryDetailModel.PurchaseApplyItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistoryDetailModel.PurchaseApplyItemsBean item) {
        // Name and number are joined without an empty check, so string concatenation turns a null
        // value into the text "null".
        helper.setText(R.id.tv_purchase_name, mContext.getResources().getString(R.string.purchase_nm_m) + item.getName());
        helper.setText(R.id.tv_purchase_count, mContext.getResources().getString(R.string.purchase_num) + "：" + item.getNumber());
        // Unit, unit price, total price and remark each check StringUtil.isEmpty first. An empty
        // unit, for example, shows the unit label followed by "：--".
        if (StringUtil.isEmpty(item.getUnit())) {
            helper.setText(R.id.tv_purchase_company, mContext.getResources().getString(R.string.purchase_unit) + "：--");
        } else {
            helper.setText(R.id.tv_purchase_company, mContext.getResources().getString(R.string.purchase_unit) + "：" + item.getUnit());
        }
        if (StringUtil.isEmpty(item.getUnit_price())) {
            helper.setText(R.id.tv_purchase_price, mContext.getResources().getString(R.string.purchase_unit_price) + "：--");
        } else {
            helper.setText(R.id.tv_purchase_price, mContext.getResources().getString(R.string.purchase_unit_price) + "：" + item.getUnit_price());
        }

        if (StringUtil.isEmpty(item.getTotal_price())) {
            helper.setText(R.id.tv_purchase_total_price, mContext.getResources().getString(R.string.purchase_total_price) + "：--");
        } else {
            helper.setText(R.id.tv_purchase_total_price, mContext.getResources().getString(R.string.purchase_total_price) + "：" + item.getTotal_price());
        }

        if (StringUtil.isEmpty(item.getApply_remark())) {
            helper.setText(R.id.tv_purchase_remark, mContext.getResources().getString(R.string.purchase_tips) + "：--");
        } else {
            helper.setText(R.id.tv_purchase_remark, mContext.getResources().getString(R.string.purchase_tips) + "：" + item.getApply_remark());
        }

        // Three cases decide the refusal line. If an audit remark is present, it is shown after
        // the refusal label whatever the status. With no remark and status 3, the line still
        // shows, with "--". With no remark and any other status, the line and divider are hidden
        // and the text is cleared, so a recycled row shows nothing stale.
        if (StringUtil.isEmpty(item.getAudit_remark())) {
            if (item.getAudit_status() == 3) {
                helper.getView(R.id.tv_refuse_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_refuse, mContext.getResources().getString(R.string.purchase_refuse_reason) + "--");
            } else {
                helper.getView(R.id.tv_refuse_line).setVisibility(View.GONE);
                helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
                helper.setText(R.id.tv_refuse, "");
            }
        } else {
            helper.getView(R.id.tv_refuse_line).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_refuse, mContext.getResources().getString(R.string.purchase_refuse_reason) + item.getAudit_remark());
        }


        // Status 1 clears the overall label. Status 2 shows the display text in the dark colour,
        // and status 3 shows it in the theme colour. Other values leave text and colour as the
        // recycled view had them.
        int type = item.getAudit_status();
        switch (type){
            case 1:
                helper.setText(R.id.all_status, "");
                helper.setTextColor(R.id.all_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 2:
                helper.setText(R.id.all_status, item.getAudit_status_display());
                helper.setTextColor(R.id.all_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 3:
                helper.setText(R.id.all_status, item.getAudit_status_display());
                helper.setTextColor(R.id.all_status, context.getResources().getColor(R.color.theme_color));
                break;

        }

    }
}
