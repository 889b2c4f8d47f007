/*
 * Shows a list of image URLs, one per row, loading each one through Glide as a bitmap into the
 * iv_porfolio_img view.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;

import java.util.List;

/**
 * portfoliov6图片展示适配器adapter
 */
public class Portfoliov6DisplayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public Portfoliov6DisplayAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img = (ImageView) helper.getView(R.id.iv_porfolio_img);
        // fitCenter scales the whole image to fit inside the view while keeping its aspect ratio,
        // and dontAnimate skips the fade so a recycled row switches images at once.
        Glide.with(mContext).asBitmap().load(item).apply(new RequestOptions()
                .fitCenter()
                .dontAnimate()).into(iv_img);
    }
}
