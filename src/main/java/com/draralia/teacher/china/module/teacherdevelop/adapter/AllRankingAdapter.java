/*
 * Fills ranking rows, marking the first three positions with medal backgrounds and later rows with
 * their one-based rank, followed by the name and average score.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.AllRankingBean;

import java.util.List;

public class AllRankingAdapter extends BaseQuickAdapter<AllRankingBean.CentersBean, BaseViewHolder> {

    private Context context;

    public AllRankingAdapter(int layoutResId, List<AllRankingBean.CentersBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllRankingBean.CentersBean item) {
        // Each row keeps its own holder, so the background or rank number set for one position is
        // not carried over to a different position.
        helper.setIsRecyclable(false);
        TextView tvTimes = helper.getView(R.id.ranking_times);

        // Positions 0, 1 and 2 get a badge background and no rank text; any later position clears
        // the background and shows position + 1, so position 3 shows "4".
        if (helper.getLayoutPosition() == 0) {
            tvTimes.setBackgroundResource(R.drawable.ranking_one);
        } else if (helper.getLayoutPosition() == 1) {
            tvTimes.setBackgroundResource(R.drawable.ranking_two);
        } else if (helper.getLayoutPosition() == 2) {
            tvTimes.setBackgroundResource(R.drawable.ranking_three);
        } else {
            tvTimes.setBackground(null);
            tvTimes.setText(helper.getLayoutPosition() + 1 + "");
        }

        helper.setText(R.id.ranking_name, item.getName());
        helper.setText(R.id.ranking_tv, item.getAverage() + "");
    }
}
