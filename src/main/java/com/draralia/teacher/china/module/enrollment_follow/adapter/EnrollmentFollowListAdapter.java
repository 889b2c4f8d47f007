/*
 * Binds follow-up records into rows that show date, author, status, to-do text and remarks, each
 * with a title number counting down from the list size. Taps on the more icon are passed to the
 * owner's child-click listener.
 */
package com.draralia.teacher.china.module.enrollment_follow.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.enrollment.EnrollmentModel;

import java.util.List;

public class EnrollmentFollowListAdapter extends BaseQuickAdapter<EnrollmentModel.FollowupsBean, BaseViewHolder> {

    private Context context;

    public EnrollmentFollowListAdapter(int layoutResId, List<EnrollmentModel.FollowupsBean> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, EnrollmentModel.FollowupsBean item) {
        // Registers iv_more so its taps reach the adapter's OnItemChildClickListener instead of
        // the row click.
        holder.addOnClickListener(R.id.iv_more);

        // The number is the list size minus the row position, so the first row gets the highest
        // number. Example: with 3 follow-ups, positions 0, 1 and 2 show 3, 2 and 1.
        holder.setText(R.id.tv_follow_title, String.format(context.getResources().getString(R.string.string_enrollment_title_format),getData().size() - holder.getLayoutPosition()));
        holder.setText(R.id.tv_follow_time, item.getDate());
        holder.setText(R.id.tv_follow_person, item.getUser_name());
        // A follow-up without a status choice shows "--" instead of failing on null.
        if (item.getStatus_choice() != null)
            holder.setText(R.id.tv_follow_status, item.getStatus_choice().getDesc());
        else
            holder.setText(R.id.tv_follow_status, "--");
        holder.setText(R.id.tv_follow_wait, item.getTodo());
        holder.setText(R.id.tv_follow_hint, item.getRemarks());
    }
}
