/*
 * Binds past space applications one row per item, showing texts from the item and a status label
 * colored by its status code. Unlike SpaceApproveAdapter it registers no buttons, and every row
 * shows the avatar of GlobalParams.currentUser.
 */
package com.draralia.teacher.china.module.space.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.place.PlaceHistoryModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class SpaceHistoryAdapter extends BaseQuickAdapter<PlaceHistoryModel.DataBean, BaseViewHolder> {

    private Context context;

    public SpaceHistoryAdapter(int layoutResId, List<PlaceHistoryModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceHistoryModel.DataBean item) {

        // The avatar comes from the current user, not from the item, so GlobalParams.currentUser
        // must be set before any row binds, and rows differ only in text and status.
        String avatar = GlobalParams.currentUser.getAvatar();

        if (TextUtils.isEmpty(avatar)) {
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(context, avatar, (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        helper.setText(R.id.tv_time, item.getCreate_date());
        // The applicant name fills the place_purpose_apply format string, as in
        // SpaceApproveAdapter.
        helper.setText(R.id.tv_title_lease, String.format(mContext.getResources().getString(R.string.place_purpose_apply), item.getApplicant_name()));
        helper.setText(R.id.tv_start_time, item.getName());
        helper.setText(R.id.tv_end_time, item.getStart_time());
        helper.setText(R.id.tv_use_way, item.getEnd_time());

        // An empty reason is shown as "--" instead of leaving the field blank.
        if (StringUtil.isEmpty(item.getReson())) {
            helper.setText(R.id.tv_reason, "--");
        } else {
            helper.setText(R.id.tv_reason, item.getReson());
        }

        // Codes follow the audit statuses: 1 pending, 2 rejected, 3 approved. Any other value sets
        // nothing, so a reused view keeps the label text and color of the row it showed before.
        switch (item.getStatus()) {
            case 1:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_pending));
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_rejected));
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_refuse));
                break;
            case 3:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_approved));
                helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
                break;
        }

    }
}
