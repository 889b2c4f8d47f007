/*
 * Fills each grid cell with a name and a background image loaded by Glide from the item's
 * image_url. convert is called by BaseQuickAdapter for every cell it binds.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TeacherSpecialSonBean;

import java.util.List;

/**
 * 首页九宫格adapter
 */

public class TeacherDeveloperParentSpecialAdapter extends BaseQuickAdapter<TeacherSpecialSonBean.ResultBean, BaseViewHolder> {

    private Context context;

    public TeacherDeveloperParentSpecialAdapter(int layoutResId, List<TeacherSpecialSonBean.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherSpecialSonBean.ResultBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // fitCenter scales the whole image to fit inside the view without cropping. The
        // placeholder is a color resource, and no error drawable is set.
        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.color.bg_survey).diskCacheStrategy(DiskCacheStrategy.ALL);

        // The cast requires the view with id tv_bg to be an ImageView in the cell layout, or
        // binding throws ClassCastException.
        Glide.with(mContext)
                .load(item.getImage_url())
                .apply(options)
                .into((ImageView) helper.getView(R.id.tv_bg));
    }
}
