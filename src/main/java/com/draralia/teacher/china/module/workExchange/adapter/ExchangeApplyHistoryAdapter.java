/*
 * Binds each ResultsBean record into a read-only history row with the teacher name and avatar,
 * created date, date_for, a trimmed time range and a colored status label. The row binding matches
 * ExchangeApplyAdapter's except that there is no wait mode. The status label is always made
 * visible and no button taps are registered, so a row can respond only to whole-item clicks set by
 * its host.
 */
package com.draralia.teacher.china.module.workExchange.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ExchangeApplyHistoryBean;
import com.draralia.teacher.china.module.base.App;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeApplyHistoryAdapter extends BaseQuickAdapter<ExchangeApplyHistoryBean.ResultsBean, BaseViewHolder> {

    private List<ExchangeApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();
    private Context context;

    public ExchangeApplyHistoryAdapter(int layoutResId, List<ExchangeApplyHistoryBean.ResultsBean> data, Context context) {
        super(layoutResId, data);
        this.applyList = data;
        this.context = context;
    }

    /**
     * Each view is set on every call, blank values included, because recycled rows would otherwise
     * keep the previous record's text.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExchangeApplyHistoryBean.ResultsBean item) {
        helper.setText(R.id.tv_name, String.format(context.getResources().getString(R.string.string_name_format_exchange), item.getTeacher_name()));
        // Shows the first 10 characters of created_time: 19 characters become 10, 8 characters
        // stay whole, and null leaves the date blank.
        if (item.getCreated_time() != null) {
            if (item.getCreated_time().length() >= 10)
                helper.setText(R.id.tv_date, item.getCreated_time().substring(0, 10));
            else
                helper.setText(R.id.tv_date, item.getCreated_time());
        } else {
            helper.setText(R.id.tv_date, "");
        }

        helper.setText(R.id.tv_from_date, item.getDate_for());

        // Times are cut to 5 characters each, so 09:30:00 and 18:00:00 give 09:30-18:00. If either
        // is shorter, such as 9:30, both are joined as they are; if either is null, the time is
        // blank.
        if (item.getTime_from() != null && item.getTime_to() != null) {
            if (item.getTime_from().length() < 5 || item.getTime_to().length() < 5)
                helper.setText(R.id.tv_time, item.getTime_from() + "-" + item.getTime_to());
            else
                helper.setText(R.id.tv_time, item.getTime_from().substring(0, 5) + "-" + item.getTime_to().substring(0, 5));
        } else {
            helper.setText(R.id.tv_time, "");
        }

        helper.setText(R.id.tv_to_date, String.format(context.getResources().getString(R.string.string_commit_format), item.getTeacher_name()));
        BitmapUtils.loadAvatar(App.getInstance().getApplicationContext(), item.getTeacher_avatar(), (CircleImageView) helper.getView(R.id.iv_avatar), R.drawable.icon_avatar, R.drawable.icon_avatar);

        // Set visible on every bind, so the label shows whatever its state was in the layout or a
        // previous bind.
        helper.getView(R.id.tv_approve).setVisibility(View.VISIBLE);
        TextView tvApprove = helper.getView(R.id.tv_approve);
        // Only statuses 1, 2 and 3 change the label's text and color; other values keep what this
        // row view last showed.
        switch (item.getStatus()) {
            case 1:
                tvApprove.setTextColor(context.getResources().getColor(R.color.color_0C96FF));
                helper.setText(R.id.tv_approve, R.string.string_commit_wait);
                break;
            case 2:
                tvApprove.setTextColor(context.getResources().getColor(R.color.color_4bc57c));
                helper.setText(R.id.tv_approve, R.string.string_commit_approve);
                break;
            case 3:
                tvApprove.setTextColor(context.getResources().getColor(R.color.color_FD7751));
                helper.setText(R.id.tv_approve, R.string.string_commit_refuse);
                break;
        }
    }
}
