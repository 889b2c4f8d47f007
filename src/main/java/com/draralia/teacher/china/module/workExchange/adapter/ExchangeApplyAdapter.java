/*
 * Binds each ResultsBean record into a list row with the teacher name and avatar, the created
 * date, date_for, a trimmed time range and a colored status label. The isWait flag is fixed at
 * construction and picks between two modes: the confirm and refuse buttons, or the status label.
 * BaseQuickAdapter calls convert for each row it shows. convert also registers the two buttons as
 * child-click targets, so the hosting fragment's OnItemChildClickListener receives their taps.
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

public class ExchangeApplyAdapter extends BaseQuickAdapter<ExchangeApplyHistoryBean.ResultsBean, BaseViewHolder> {

    private List<ExchangeApplyHistoryBean.ResultsBean> applyList = new ArrayList<>();
    private Context context;
    /**
     * When true, rows show btn_confirm and btn_refuse and hide tv_approve; when false, the
     * reverse. It is set once, in the constructor, and applies to every row.
     */
    private boolean isWait;

    public ExchangeApplyAdapter(int layoutResId, List<ExchangeApplyHistoryBean.ResultsBean> data, boolean isWait, Context context) {
        super(layoutResId, data);
        this.applyList = data;
        this.context = context;
        this.isWait = isWait;
    }

    /**
     * Every view is set on every call, including the empty-string branches, because rows are
     * recycled and a skipped set would leave the previous record's text in place.
     */
    @Override
    protected void convert(BaseViewHolder helper, ExchangeApplyHistoryBean.ResultsBean item) {
        helper.setText(R.id.tv_name, String.format(context.getResources().getString(R.string.string_name_format_exchange), item.getTeacher_name()));
        // Keeps the first 10 characters of created_time: a 19-character value is cut to 10, an
        // 8-character value is shown whole, and null gives an empty date.
        if (item.getCreated_time() != null) {
            if (item.getCreated_time().length() >= 10)
                helper.setText(R.id.tv_date, item.getCreated_time().substring(0, 10));
            else
                helper.setText(R.id.tv_date, item.getCreated_time());
        } else {
            helper.setText(R.id.tv_date, "");
        }

        helper.setText(R.id.tv_from_date, item.getDate_for());

        // Each time is cut to its first 5 characters, so 09:30:00 and 18:00:00 become 09:30-18:00.
        // If either is shorter than 5, as 9:30 is, both are joined untrimmed; if either is null,
        // the time is blank.
        if (item.getTime_from() != null && item.getTime_to() != null) {
            if (item.getTime_from().length() < 5 || item.getTime_to().length() < 5)
                helper.setText(R.id.tv_time, item.getTime_from() + "-" + item.getTime_to());
            else
                helper.setText(R.id.tv_time, item.getTime_from().substring(0, 5) + "-" + item.getTime_to().substring(0, 5));
        } else {
            helper.setText(R.id.tv_time, "");
        }

        // Visibility is set both ways on each bind so a recycled row never keeps the other mode's
        // views.
        if (isWait) {
            helper.getView(R.id.btn_confirm).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_approve).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.btn_confirm).setVisibility(View.GONE);
            helper.getView(R.id.btn_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_approve).setVisibility(View.VISIBLE);
        }


        helper.setText(R.id.tv_to_date, String.format(context.getResources().getString(R.string.string_commit_format), item.getTeacher_name()));
        // The avatar is loaded with the application context from App, and icon_avatar is passed
        // for both fallback drawable arguments.
        BitmapUtils.loadAvatar(App.getInstance().getApplicationContext(), item.getTeacher_avatar(), (CircleImageView) helper.getView(R.id.iv_avatar), R.drawable.icon_avatar, R.drawable.icon_avatar);

        TextView tvApprove = helper.getView(R.id.tv_approve);
        // Statuses 1, 2 and 3 each set their own text and color on tv_approve; any other value
        // leaves both as this row view last had them.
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
        // Registering the buttons here is what lets the host's OnItemChildClickListener receive
        // their taps together with the row position.
        helper.addOnClickListener(R.id.btn_confirm);
        helper.addOnClickListener(R.id.btn_refuse);
    }
}
