/*
 * Renders each purchase approval request as a card. It loads the applicant's avatar with Glide,
 * fills the title, item summary, total price, reason and apply date through formatted string
 * resources, and sets a status label and colour for three status codes.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class PurchaseApprovalAdapter extends BaseQuickAdapter<ApplyOrderModel.ResultsBean, BaseViewHolder> {
    /**
     * Used for Glide and for every resource lookup in convert.
     */
    private Context context;

    public PurchaseApprovalAdapter(int layoutResId,
                                       List<ApplyOrderModel.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.context =context;

    }

    @Override
    protected void convert(BaseViewHolder holder, ApplyOrderModel.ResultsBean item) {
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.im_head);
        // The same drawable serves as placeholder and error image, so a missing or failed avatar
        // looks the same as one still loading. DiskCacheStrategy.ALL caches both source and
        // transformed images.
        RequestOptions options = new RequestOptions().centerCrop()
                .error(R.drawable.ic_application_parent)
                .placeholder(R.drawable.ic_application_parent)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item.getAvatar()).apply(options).into(circleImageView);

        ((TextView)holder.getView(R.id.tv_apply_name)).setText(item.getTitle() );
        ((TextView)holder.getView(R.id.tv_purchase_name)).setText(String.format(context.getResources().getString(R.string.purchase_name), item.getItems_display()));
        ((TextView)holder.getView(R.id.tv_purchase_total_price)).setText(String.format(context.getResources().getString(R.string.purchase_all_price), item.getTotal_price()));
        // An empty reason is formatted with "--" so the remark line is never left without a value.
        if(StringUtil.isEmpty(item.getReason())){
            ((TextView)holder.getView(R.id.tv_purchase_remark)).setText(String.format(context.getResources().getString(R.string.purchase_hint), "--"));
        }else {
            ((TextView)holder.getView(R.id.tv_purchase_remark)).setText(String.format(context.getResources().getString(R.string.purchase_hint), item.getReason()));
        }
        ((TextView)holder.getView(R.id.tv_time)).setText(item.getApply_date_display());
        // Only status codes 2, 4 and 5 set the status text and colour. Any other code leaves both
        // as they were before this bind.
        if (item.getStatus() == 2) {
            ((TextView)holder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_73D13D));
            holder.setText(R.id.tv_status, R.string.purchase_wait );
        } else if (item.getStatus() == 4) {
            ((TextView)holder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_hold_store));
            holder.setText(R.id.tv_status, R.string.purchase_hold_finish);
        } else if (item.getStatus() == 5) {
            ((TextView)holder.getView(R.id.tv_status)).setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.setText(R.id.tv_status, R.string.borrow_back_completed );
        }
    }
}
