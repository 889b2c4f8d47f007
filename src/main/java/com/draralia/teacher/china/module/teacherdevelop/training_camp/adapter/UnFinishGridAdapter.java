/*
 * Fills a grid from a list of not-finished entries, showing each entry's name as text and its
 * avatar as a circular image. The quick-adapter base calls convert once for each item as a cell is
 * bound, and convert draws both values from that item.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionStatusBean;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class UnFinishGridAdapter extends BaseQuickAdapter<TrainCampMaterialsMissionStatusBean.DataBean.NotFinishListBean, BaseViewHolder> {
    /**
     * Held for convert's image loading, since loadBitmap takes a Context.
     */
    private Context context;

    /**
     * layoutResId must inflate a cell containing tv_name and an iv_avatar that is a
     * CircleImageView, or convert fails on lookup or cast.
     */
    public UnFinishGridAdapter(int layoutResId, List<TrainCampMaterialsMissionStatusBean.DataBean.NotFinishListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainCampMaterialsMissionStatusBean.DataBean.NotFinishListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The same default drawable is passed for both drawable arguments of loadBitmap.
        BitmapUtils.loadBitmap(context, item.getAvatar(),
                (CircleImageView) helper.getView(R.id.iv_avatar),
                R.drawable.choice_students_default, R.drawable.choice_students_default);
    }
}
