/*
 * Loads each image URL string of the list into the row's cover view through Glide. It applies
 * rounded corners and shows a default repair image while loading and when the load fails.
 */
package com.draralia.teacher.china.module.purchase.adapter;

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

public class PurchaseDetailPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public PurchaseDetailPictureAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RequestOptions options = new RequestOptions()
                .centerCrop();
        // RoundedCorners takes a radius in pixels, here 10. DiskCacheStrategy.ALL caches both the
        // downloaded data and the transformed result, so rebinding a recycled row can reuse the
        // cached image.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(item)
                .apply(options1)
                .into((ImageView) helper.getView(R.id.iv_cover));
    }
}
