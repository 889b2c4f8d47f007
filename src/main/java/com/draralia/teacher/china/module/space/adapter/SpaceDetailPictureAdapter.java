/*
 * Shows one image per URL string, loaded with Glide into a rounded-corner view.
 */
package com.draralia.teacher.china.module.space.adapter;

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

public class SpaceDetailPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public SpaceDetailPictureAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // Corners get a radius of 10 pixels, one drawable serves as both placeholder and error
        // image, and both original and transformed images go to the disk cache.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.drawable.im_repair_default).placeholder(R.drawable.im_repair_default).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item).apply(options1).into((ImageView) helper.getView(R.id.iv_cover));
    }
}
