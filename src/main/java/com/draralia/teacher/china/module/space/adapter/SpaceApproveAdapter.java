/*
 * Binds one space application per row: the applicant's avatar, texts taken from the item, and a
 * status area that depends on the item's status code. It registers the agree and refuse buttons as
 * child-click targets, so the hosting SpaceApprovalListAdapter's listener receives their taps.
 */
package com.draralia.teacher.china.module.space.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.office_car.ApprovalListModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class SpaceApproveAdapter extends BaseQuickAdapter<ApprovalListModel.DataBean.ApplicationsBean, BaseViewHolder> {

    private Context context;

    public SpaceApproveAdapter(int layoutResId, List<ApprovalListModel.DataBean.ApplicationsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalListModel.DataBean.ApplicationsBean item) {

        String avatar = item.getAvatar();
        // A null or empty avatar sets the default drawable directly without calling the loader;
        // otherwise the same drawable is passed for both fallback arguments of loadAvatar.
        if (TextUtils.isEmpty(avatar)) {
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(context, avatar, (CircleImageView) helper.getView(R.id.img_avatar), R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        helper.setText(R.id.tv_time, item.getCreate_date());
        // The applicant name is inserted into the place_purpose_apply format string.
        helper.setText(R.id.tv_title_lease, String.format(mContext.getResources().getString(R.string.place_purpose_apply), item.getApplicant_name()));
        helper.setText(R.id.tv_start_time, item.getName());
        helper.setText(R.id.tv_end_time, item.getStart_time());
        helper.setText(R.id.tv_use_way, item.getEnd_time());

        // A missing reason is shown as "--" so the field is not left blank.
        if (StringUtil.isEmpty(item.getReson())) {
            helper.setText(R.id.tv_reason, "--");
        } else {
            helper.setText(R.id.tv_reason, item.getReson());
        }


        // Registering these ids is what routes their taps to onItemChildClick in
        // SpaceApprovalListAdapter.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);

        // Statuses 3 and 2 match the values sent by startAgree and startRefuse: the buttons are
        // hidden and a colored label is shown. Status 1 shows the buttons instead. Any other
        // status changes neither view, so both keep what the layout or an earlier bind set.
        if (item.getStatus() == 3) {
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_approved));
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
        } else if (item.getStatus() == 2) {
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_rejected));
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_refuse));
        } else if (item.getStatus() == 1) {
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_action).setVisibility(View.VISIBLE);
        }

    }
}
