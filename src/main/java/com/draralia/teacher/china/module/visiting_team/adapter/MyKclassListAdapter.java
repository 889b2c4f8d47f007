/*
 * Binds one visit record summary per row: location name, creation time, creator name and patrol
 * scores go into four text views, and status picks the status icon. Status 1 hides the icon, and
 * 2, 3 and 4 show visiting_unmodify, visiting_finished and visiting_approval.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.visiting_recode.VisitingListModel;

import java.util.List;

public class MyKclassListAdapter extends BaseQuickAdapter<VisitingListModel, BaseViewHolder> {
    private Context context;

    public MyKclassListAdapter(int layoutResId, List<VisitingListModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitingListModel item) {
        // The view ids don't match their contents: tv_start_time gets the location name,
        // tv_end_time the creation time, tv_use_way the creator and low_high_middle the patrol
        // scores.
        holder.setText(R.id.tv_start_time, item.getLocation_name());
        holder.setText(R.id.tv_end_time, item.getCreate_time());
        holder.setText(R.id.tv_use_way, item.getCreator_name());
        holder.setText(R.id.low_high_middle, item.getPatrol_scores());
        ImageView imageView = holder.getView(R.id.iv_status);
        // A status outside 1 to 4 has no case, so the icon keeps whatever image and visibility the
        // reused holder last had.
        switch (item.getStatus()) {
            case 1:
                imageView.setVisibility(View.GONE);
                break;
            case 2:
                holder.setImageResource(R.id.iv_status, R.drawable.visiting_unmodify);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.setImageResource(R.id.iv_status, R.drawable.visiting_finished);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.setImageResource(R.id.iv_status, R.drawable.visiting_approval);
                imageView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
