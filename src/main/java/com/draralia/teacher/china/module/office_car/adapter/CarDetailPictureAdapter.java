/*
 * Loads each string in the list as an image into iv_cover with Glide, one picture per row.
 */
package com.draralia.teacher.china.module.office_car.adapter;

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

public class CarDetailPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    public CarDetailPictureAdapter(int layoutResId, List<String> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RequestOptions mRequestOptions = new RequestOptions().centerCrop();

        // The options that reach Glide are these: 10-pixel rounded corners, im_repair_default as
        // both placeholder and error image, and DiskCacheStrategy.ALL, which caches both the
        // source and the transformed result on disk.
        mRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy( DiskCacheStrategy.ALL);
        Glide.with(context)//上下文
                .load(item)//图片路径
                .apply(mRequestOptions)
                .into((ImageView)helper.getView(R.id.iv_cover));//显示的组件
    }
}
