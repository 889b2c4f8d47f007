/*
 * Fills each top-menu cell with the item's name and a circular icon loaded by Glide from the
 * item's image. BaseQuickAdapter calls convert once for each cell it binds.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

/**
 * 首页九宫格adapter
 */

public class TeacherTopIconAdapter extends BaseQuickAdapter<ChildTypeModel, BaseViewHolder> {

    private Context context;

    public TeacherTopIconAdapter(int layoutResId, List<ChildTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildTypeModel item) {
        helper.setText(R.id.text_infant_menu_item_name, item.getName());
        // fitCenter keeps the whole icon visible inside the circle view. A color resource is used
        // as placeholder, and every cached variant is kept on disk.
        RequestOptions options = new RequestOptions().fitCenter().placeholder(R.color.bg_survey).diskCacheStrategy(DiskCacheStrategy.ALL);

        // The row layout must declare img_infant_menu_item_icon as a CircleImageView; any other
        // view type makes this cast throw ClassCastException.
        Glide.with(mContext)
                .load(item.getImage())
                .apply(options)
                .into((CircleImageView) helper.getView(R.id.img_infant_menu_item_icon));
    }
}
