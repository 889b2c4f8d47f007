/*
 * Fills rows of a driver-side approval list from DriverApprovalListModel.DataBean with the same
 * avatar, date, title, time, place and reason fields as CarApproveAdapter. Status 3 shows the
 * car_driver_hold label in the wait colour and status 4 the car_driver_has_receive label in
 * color_333333, both hiding the rl_action bar. Any other status leaves the status label and the
 * action bar as the layout or an earlier bind set them.
 */
package com.draralia.teacher.china.module.office_car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.office_car.DriverApprovalListModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class DriverApproveAdapter extends BaseQuickAdapter<DriverApprovalListModel.DataBean, BaseViewHolder> {
    private Context context;
    public DriverApproveAdapter(int layoutResId, List<DriverApprovalListModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverApprovalListModel.DataBean item) {

        String applicantAvatar=item.getAvatar();
        // An empty or null avatar URL sets the fallback drawable directly; otherwise BitmapUtils
        // loads it with that drawable as placeholder and error image.
        if (TextUtils.isEmpty(applicantAvatar)){
            ((CircleImageView)helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        }else{
            BitmapUtils.loadAvatar(context,applicantAvatar,(CircleImageView)helper.getView(R.id.img_avatar),R.drawable.ic_application_parent,R.drawable.ic_application_parent);
        }
        helper.setText(R.id.tv_time, item.getCreate_date());
        helper.setText(R.id.tv_title_lease,String.format(mContext.getResources().getString(R.string.car_title_apply),item.getApplicant_name()));
        helper.setText(R.id.tv_start_time, item.getName());
        helper.setText(R.id.tv_end_time, item.getStart_time());
        helper.setText(R.id.tv_use_way, item.getEnd_time());
        helper.setText(R.id.tv_begin, item.getStart());
        helper.setText(R.id.tv_end, item.getEnd());
        // An empty reason is shown as "--".
        if (StringUtil.isEmpty(item.getReson())){
            helper.setText(R.id.tv_reason,"--");
        }else{
            helper.setText(R.id.tv_reason,  item.getReson());
        }
        // tv_agree and tv_refuse are registered on every bind, handing clicks to the owner's
        // child-click listener even when the action bar is hidden.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_refuse);
        if (item.getStatus()==3){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.car_driver_hold));
            helper.setTextColor(R.id.tv_status,context.getResources().getColor(R.color.purchase_status_wait));
        }else if(item.getStatus()==4){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.car_driver_has_receive));
            helper.setTextColor(R.id.tv_status,context.getResources().getColor(R.color.color_333333));
        }

    }
}
