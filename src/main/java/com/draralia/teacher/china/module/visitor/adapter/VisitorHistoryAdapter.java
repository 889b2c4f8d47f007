/*
 * Binds one visitor reservation per row for a read-only history list. It fills the same fields and
 * status labels as the approval rows but registers no child clicks and has no action area, so
 * every row shows its status label.
 */
package com.draralia.teacher.china.module.visitor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.visitor.VisitorHistoryModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

/**
 * Each row is bound from its own item, so the adapter keeps no per-row state beyond the list it
 * was given.
 */
public class VisitorHistoryAdapter extends BaseQuickAdapter<VisitorHistoryModel.DataBean, BaseViewHolder> {

    private Context context;

    public VisitorHistoryAdapter(int layoutResId, List<VisitorHistoryModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorHistoryModel.DataBean item) {
        // An empty avatar uses the default drawable, which is also the placeholder and error image
        // when loading from a URL.
        String avatar = item.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            CircleImageView imageView = helper.getView(R.id.img_avatar);
            imageView.setImageResource(R.drawable.ic_application_parent);
        } else {
            CircleImageView imageView = helper.getView(R.id.img_avatar);
            BitmapUtils.loadAvatar(context, avatar, imageView, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_title_lease, String.format(mContext.getResources().getString(R.string.visitor_purpose_apply), item.getCreator()));

        helper.setText(R.id.tv_start_time, item.getName());
        helper.setText(R.id.tv_end_time, String.valueOf(item.getNumber_of_visitors()));
        helper.setText(R.id.tv_use_way, item.getTime());
        // An empty interviewee is replaced by "--".
        if (StringUtil.isEmpty(item.getInterviewee())) {
            helper.setText(R.id.tv_reason, "--");
        } else {
            helper.setText(R.id.tv_reason, item.getInterviewee());
        }
        // Status 0 to 4 each get a string and a color. A value outside that range leaves the
        // previous label and color on a reused row.
        switch (item.getStatus()) {
            case 0:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_pending));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#73D13D"));
                break;
            case 1:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.visitor_hold_visit));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#0091FF"));
                break;
            case 2:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.car_rejected));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#FD7751"));
                break;
            case 3:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.history_status_out));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#F7B500"));
                break;
            case 4:
                helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.has_completed));
                helper.setTextColor(R.id.tv_status, Color.parseColor("#333333"));
                break;


        }
    }
}
