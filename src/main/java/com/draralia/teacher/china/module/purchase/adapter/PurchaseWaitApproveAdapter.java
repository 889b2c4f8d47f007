/*
 * Binds each pending purchase application into a row with the applicant's avatar, date, title,
 * item summary, total price and reason, using "--" for an empty price or reason. The agree and
 * refuse controls are registered as child clicks. The decision is therefore made by the host's
 * child-click listener, which receives the view id and row position; this adapter changes nothing
 * in the row when they are tapped.
 */
package com.draralia.teacher.china.module.purchase.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class PurchaseWaitApproveAdapter extends BaseQuickAdapter<PurchaseHistoryModel.ResultsBean, BaseViewHolder> {
    private Context context;

    public PurchaseWaitApproveAdapter(int layoutResId, List<PurchaseHistoryModel.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, PurchaseHistoryModel.ResultsBean item) {
        String avator = item.getAvatar();
        // A null or empty avatar sets the default icon without a load. Otherwise the loader
        // receives the same default icon for both of its drawable arguments.
        if (TextUtils.isEmpty(avator)) {
            ((CircleImageView)helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(context, avator, (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        helper.setText(R.id.tv_time, item.getApply_date_display());
        helper.setText(R.id.tv_title_lease, item.getTitle());
        helper.setText(R.id.tv_start_time, item.getItems_display());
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
        // The agree and refuse ids let one child-click listener tell the two actions apart.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
    }
}
