/*
 * Fills rows of a car-application history from CarHistoryModel.DataBean: avatar, creation date,
 * applicant title, time and place fields, reason and a coloured status text. Unlike the approval
 * adapters it registers no button listeners and changes no visibility; only the text and colour of
 * tv_status vary with status.
 */
package com.draralia.teacher.china.module.office_car.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.office_car.CarHistoryModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class CarHistoryAdapter extends BaseQuickAdapter<CarHistoryModel.DataBean, BaseViewHolder> {
private Context context;
    public CarHistoryAdapter(int layoutResId, List<CarHistoryModel.DataBean> data, Context context) {
        super(layoutResId, data);
this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarHistoryModel.DataBean item) {
        // The avatar comes from GlobalParams.currentUser rather than from the item, so every row
        // shows the same picture; an empty value falls back to the default drawable.
        String applicantAvatar= GlobalParams.currentUser.getAvatar();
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
       switch (item.getStatus()){
           // Status 1 shows the pending string in the wait colour, 2 the rejected string in the
           // refuse colour, 3 the approved string in color_333333; any other value leaves
           // tv_status as it was.
           case 1:
               helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_pending));
               helper.setTextColor(R.id.tv_status,context.getResources().getColor(R.color.purchase_status_wait));
               break;
           case 2:
               helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.car_rejected));
               helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_refuse));
               break;
           case 3:
               helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.car_approved));
               helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.color_333333));
               break;
       }
    }
}
