/*
 * Binds each attachment image URL or path in the list to the row's cover ImageView, loading it
 * through Glide with rounded corners and a shared default drawable.
 */
package com.draralia.teacher.china.module.report_repair.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;

import java.util.List;

public class EnclosurePictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public EnclosurePictureAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RequestOptions cropOptions = new RequestOptions();
        cropOptions.centerCrop();
        // Corner radius is 10 pixels. The same repair default drawable shows while loading and
        // when loading fails, and ALL disk caching keeps both the fetched and the transformed
        // image.
        RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(item)
                .apply(mRequestOptions)
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
