/*
 * Binds each star score entry to a row that shows its name and a star image chosen by its star
 * count.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AssessmentStarNum;

import java.util.List;

public class StarInfoAdapter extends BaseQuickAdapter<AssessmentStarNum.ScoreListBean, BaseViewHolder> {
    private Context context;
    public StarInfoAdapter(int layoutResId, @Nullable List<AssessmentStarNum.ScoreListBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssessmentStarNum.ScoreListBean item) {
        helper.setText(R.id.star_tv,item.getName());
        ImageView star_iv = (ImageView) helper.getView(R.id.star_iv);
        // Counts 1 to 5 each pick their own drawable, with 4 and 5 using the icon_x_red_h_
        // drawables. Any other count sets nothing, so the image view keeps whatever background it
        // already had, possibly one from an earlier item when the row is reused.
        if (item.getStar()==3){
            star_iv.setBackgroundResource(R.drawable.icon_x_red_3);
        }
        if (item.getStar()==2){
            star_iv.setBackgroundResource(R.drawable.icon_x_red_2);
        }
        if (item.getStar()==1){
            star_iv.setBackgroundResource(R.drawable.icon_x_red_1);
        }
        if (item.getStar()==4){
            star_iv.setBackgroundResource(R.drawable.icon_x_red_h_4);
        }
        if (item.getStar()==5){
            star_iv.setBackgroundResource(R.drawable.icon_x_red_h_5);
        }

    }

}
