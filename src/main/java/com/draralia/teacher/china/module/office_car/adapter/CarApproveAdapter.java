/*
 * Fills one row of the car-approval list from an ApplicationsBean: avatar, creation date, an
 * applicant title built from a format string, time and place fields, the reason, and a status
 * area. Rows with status 1 show the agree/refuse action bar, while status 2 and 3 hide it and show
 * a coloured result label instead. The button clicks are not handled here; they go to the
 * OnItemChildClickListener of whoever owns the adapter.
 */
package com.draralia.teacher.china.module.office_car.adapter;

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

public class CarApproveAdapter extends BaseQuickAdapter<ApprovalListModel.DataBean.ApplicationsBean, BaseViewHolder> {
    /**
     * Used for avatar loading and colours; strings come from the inherited mContext.
     */
    private Context context;
    public CarApproveAdapter(int layoutResId, List<ApprovalListModel.DataBean.ApplicationsBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalListModel.DataBean.ApplicationsBean item) {

        String applicantAvatar=item.getAvatar();
        // An empty or null avatar URL sets the fallback drawable directly; otherwise BitmapUtils
        // loads it with that same drawable as placeholder and error image.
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
        //1审核中，2审核失败，3审核通过
        helper.addOnClickListener(R.id.tv_agree);
        // Both buttons are registered on every bind, even when the action bar ends up hidden;
        // their clicks reach the owner's child-click listener.
        helper.addOnClickListener(R.id.tv_refuse);
        // Any status other than 1, 2 or 3 changes neither tv_status nor rl_action, so they keep
        // whatever state they had.
        if (item.getStatus()==3){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.car_approved));
            helper.setTextColor(R.id.tv_status,context.getResources().getColor(R.color.color_333333));
        }else if(item.getStatus()==2){
            helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_action).setVisibility(View.GONE);
            helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.car_rejected));
            helper.setTextColor(R.id.tv_status,context.getResources().getColor(R.color.color_refuse));
        }else if(item.getStatus()==1){
            helper.getView(R.id.tv_status).setVisibility(View.GONE);
            helper.getView(R.id.rl_action).setVisibility(View.VISIBLE);
        }

    }
}
