/*
 * Renders each item of a purchase application in detail: its name, quantity, unit, unit price,
 * total price, apply remark and an optional refusal reason, with "--" in place of empty values. It
 * also sets the row's audit status text and colour and shows or hides the action area. Clicks on
 * the agree and refuse-detail views are registered as child clicks and handled by whoever listens
 * on the adapter. Several later steps override earlier ones, so the order of the checks decides
 * the final text, colour and visibility.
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

public class PurchaseApplyDetailAdapter extends BaseQuickAdapter<PurchaseHistoryDetailModel.PurchaseApplyItemsBean, BaseViewHolder> {
    /**
     * Held for colour lookups, while the text lookups use the base adapter's mContext.
     */
    private Context context;
    public PurchaseApplyDetailAdapter(int layoutResId,
                                      List<PurchaseHistoryDetailModel.PurchaseApplyItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context =context;

    }

    @Override
    protected void convert(BaseViewHolder holder, PurchaseHistoryDetailModel.PurchaseApplyItemsBean item) {
        holder.setText(R.id.tv_purchase_name, mContext.getResources().getString(R.string.purchase_nm_m)+item.getName())
                .setText(R.id.tv_purchase_count,  mContext.getResources().getString(R.string.purchase_num)+"："+item.getNumber());
        // Each optional field appears as label, full-width colon, value, with "--" substituted
        // when StringUtil.isEmpty reports the value empty.
        if (StringUtil.isEmpty(item.getUnit())) {
            holder.setText(R.id.tv_purchase_company,  mContext.getResources().getString(R.string.purchase_unit) +"："+"--");
        } else {
            holder.setText(R.id.tv_purchase_company,  mContext.getResources().getString(R.string.purchase_unit) +"："+item.getUnit());
        }
        if (StringUtil.isEmpty(item.getUnit_price())) {
            holder.setText(R.id.tv_purchase_price,  mContext.getResources().getString(R.string.purchase_unit_price) +"："+"--");
        } else {
            holder.setText(R.id.tv_purchase_price,  mContext.getResources().getString(R.string.purchase_unit_price)+"："+item.getUnit_price());
        }
        if (StringUtil.isEmpty(item.getTotal_price())) {
            holder.setText(R.id.tv_purchase_total_price, mContext.getResources().getString(R.string.purchase_total_price) +"："+"--");
        } else {
            holder.setText(R.id.tv_purchase_total_price,  mContext.getResources().getString(R.string.purchase_total_price)+"："+item.getTotal_price());
        }
        if (StringUtil.isEmpty(item.getApply_remark())) {
            holder.setText(R.id.tv_purchase_remark,  mContext.getResources().getString(R.string.purchase_tips)+"："+"--");
        } else {
            holder.setText(R.id.tv_purchase_remark, mContext.getResources().getString(R.string.purchase_tips) +"："+ item.getApply_remark());
        }
        // The refusal block shows the audit remark when there is one. Without a remark it still
        // shows with "--" when audit status is 3. Otherwise it is hidden and cleared, so a
        // recycled row shows no stale reason.
        if (StringUtil.isEmpty(item.getAudit_remark())) {
            if(item.getAudit_status()==3){
                holder.getView(R.id.tv_refuse_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_refuse, mContext.getResources().getString(R.string.purchase_refuse_reason)+"--");
            }else {
                holder.getView(R.id.tv_refuse_line).setVisibility(View.GONE);
                holder.getView(R.id.tv_refuse).setVisibility(View.GONE);
                holder.setText(R.id.tv_refuse, "");
            }
        } else {
            holder.getView(R.id.tv_refuse_line).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_refuse, mContext.getResources().getString(R.string.purchase_refuse_reason)+item.getAudit_remark());
        }
        // These views report clicks through the adapter's child-click callback rather than through
        // listeners set here.
        holder.addOnClickListener(R.id.tv_agree) ;
        holder.addOnClickListener(R.id.tv_refuse_detail) ;
        // Status text is shown only for agreed or refused items. For audit status 2 or 3 it is set
        // again just below, whatever these flags say.
        if (item.isAgree() || item.isRefuse()) {
            holder.setText(R.id.all_status, item.getAudit_status_display());
        } else {
            holder.setText(R.id.all_status, "");
        }

        if(item.isAgree()){
            holder.setTextColor(R.id.all_status, context.getResources().getColor(R.color.color_333333));
        }else {
            holder.setTextColor(R.id.all_status, context.getResources().getColor(R.color.theme_color));
        }
        // A true isAction hides the action area. Audit status 2 or 3 hides it as well, whatever
        // isAction says.
        if(item.isAction()){
            holder.getView(R.id.rl_action).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.rl_action).setVisibility(View.VISIBLE);
        }
        if(item.getAudit_status() == 2 || item.getAudit_status() ==3){
            holder.getView(R.id.rl_action).setVisibility(View.GONE);
            holder.setText(R.id.all_status, item.getAudit_status_display());
        }
        // For statuses 1 to 3 this colour replaces the one chosen from isAgree above. For other
        // statuses the isAgree colour stays.
        int auditStatus = item.getAudit_status();
        switch (auditStatus) {
            case 1:
                holder.setTextColor(R.id.all_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 2:
                holder.setTextColor(R.id.all_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 3:
                holder.setTextColor(R.id.all_status, context.getResources().getColor(R.color.theme_color));
                break;
            default:
                break;
        }
    }
}
