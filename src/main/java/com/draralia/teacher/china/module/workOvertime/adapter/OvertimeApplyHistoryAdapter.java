/*
 * Fills one read-only row per past overtime application for BaseQuickAdapter: the applicant's
 * name, created date, overtime date, time range, submitter, avatar and a colored status label. It
 * fills the same views the same way as OvertimeApplyAdapter, but always shows the status label and
 * registers no button clicks.
 */
package com.draralia.teacher.china.module.workOvertime.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ApplyHistoryBean;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OvertimeApplyHistoryAdapter extends BaseQuickAdapter<ApplyHistoryBean.ResultsBean, BaseViewHolder> {
    /**
     * Replaced in the constructor by the list given to super, so both refer to the same data.
     */
    private List<ApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();

    private Context context;
    public OvertimeApplyHistoryAdapter(int layoutResId, List<ApplyHistoryBean.ResultsBean> applyList, Context context) {
        super(layoutResId, applyList);
        this.applyList = applyList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyHistoryBean.ResultsBean model) {
        helper.setText(R.id.tv_name,String.format(context.getResources().getString(R.string.string_name_format),model.getTeacher_name()));
        // Created time is trimmed to 10 characters when long enough, shown whole when shorter, and
        // cleared when null so a recycled row drops stale text.
        if (model.getCreated_time() != null) {
            if(model.getCreated_time().length()>=10) {
                helper.setText(R.id.tv_date, model.getCreated_time().substring(0, 10));
            }else {
                helper.setText(R.id.tv_date, model.getCreated_time());
            }
        } else {
            helper.setText(R.id.tv_date, "");
        }
        helper.setText(R.id.tv_from_date, model.getDate());
        //时间会有异常
        if (model.getFrom_time() != null && model.getTo_time() != null) {
            // Times shorten to 5 characters each, so "09:00:00" and "18:00:00" show as
            // "09:00-18:00"; a shorter value shows both in full, and a null clears the field.
            if(model.getFrom_time().length()>=5 && model.getTo_time().length()>=5) {
                helper.setText(R.id.tv_time, model.getFrom_time().substring(0, 5) + "-" + model.getTo_time().substring(0, 5));
            }else {
                helper.setText(R.id.tv_time, model.getFrom_time() + "-" + model.getTo_time());
            }
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // The submitter line formats the created_by display name into string_commit_format.
        helper.setText(R.id.tv_to_date,String.format(context.getResources().getString(R.string.string_commit_format),model.getCreated_by_display()));
        BitmapUtils.loadAvatar(App.getInstance().getApplicationContext(),model.getCreated_by_avatar(),(CircleImageView)helper.getView(R.id.iv_avatar),R.drawable.icon_avatar,R.drawable.icon_avatar);
        //1=审核中,2=审核通过,3=审核不通过

            helper.getView(R.id.tv_approve).setVisibility(View.VISIBLE);

        // Status 1, 2 and 3 pick the label's color and text; any other value leaves the previous
        // bind's label in place.
        TextView tvApprove = helper.getView(R.id.tv_approve);
        switch (model.getStatus()){
            case 1:
                tvApprove.setTextColor(context.getResources().getColor(R.color.color_0C96FF));
                helper.setText(R.id.tv_approve,R.string.string_commit_wait);
                break;
            case 2:
                tvApprove.setTextColor(context.getResources().getColor(R.color.color_4bc57c));
                helper.setText(R.id.tv_approve,R.string.string_commit_approve);

                break;
            case 3:
                tvApprove.setTextColor(context.getResources().getColor(R.color.color_FD7751));
                helper.setText(R.id.tv_approve,R.string.string_commit_refuse);
                break;
        }
    }
}
