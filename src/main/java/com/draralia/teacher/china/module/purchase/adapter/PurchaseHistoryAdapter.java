/*
 * Binds each purchase application in the current user's history into a row. The avatar comes from
 * the logged-in user held in GlobalParams, not from the item, so every row shows the same picture.
 * Date, title, item summary, total price and reason come from the item, with "--" for an empty
 * price or reason. The status label shows the server's display text, and its colour is picked by
 * the numeric status.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistoryModel.ResultsBean, BaseViewHolder> {
    private Context context;

    public PurchaseHistoryAdapter(int layoutResId, List<PurchaseHistoryModel.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistoryModel.ResultsBean item) {
        // GlobalParams.currentUser must be set before the list binds, because it is read again for
        // each row. A null or empty avatar sets the default icon without calling the loader.
        String avator = GlobalParams.currentUser.getAvatar();
        if (TextUtils.isEmpty(avator)) {
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(context, avator, (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        helper.setText(R.id.tv_time, item.getApply_date_display());
        helper.setText(R.id.tv_title_lease, item.getTitle());
        helper.setText(R.id.tv_start_time, item.getItems_display());
        // An empty total price or reason is shown as "--" so the field is never blank.
        if (StringUtil.isEmpty(item.getTotal_price())) {
            helper.setText(R.id.tv_end_time, "--");
        } else {
            helper.setText(R.id.tv_end_time, item.getTotal_price());
        }

        if (StringUtil.isEmpty(item.getReason())) {
            helper.setText(R.id.tv_use_way, "--");
        } else {
            helper.setText(R.id.tv_use_way, item.getReason());
        }
        // Status 1 gets the waiting colour, and statuses 2 through 5 get the dark text colour,
        // each with the status_display text. Any other status sets neither text nor colour, so the
        // label keeps what the recycled view last showed. For example, status 6 bound after a
        // status-1 row still shows that row's text in the waiting colour.
        int type = item.getStatus();
        switch (type) {
            case 1:
                helper.setText(R.id.tv_status, item.getStatus_display());
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                helper.setText(R.id.tv_status, item.getStatus_display());
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 3:
                helper.setText(R.id.tv_status, item.getStatus_display());
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 4:
                helper.setText(R.id.tv_status, item.getStatus_display());
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                break;
            case 5:
                helper.setText(R.id.tv_status, item.getStatus_display());
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                break;
            default:
                break;
        }
    }
}
