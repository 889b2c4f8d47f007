/*
 * Shows thumbnails of the selected record media in a grid. For each item it picks the most
 * processed local file path and loads it through Glide with centre cropping and full disk caching.
 */
package com.draralia.teacher.china.module.newrecord.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;

import java.util.List;

/**
 * 已选择图片列表适配器
 */
public class GridImagePreviewAdapter extends BaseQuickAdapter<RecordMedia, BaseViewHolder> {
    private Context context;

    public GridImagePreviewAdapter(Context context, int layoutResId, List<RecordMedia> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMedia item) {

        ImageView imageView  = helper.getView(R.id.iv_picture);
        String path;
        // Effective rule: any compressed item uses its compress path, even if it was also cropped.
        // A cropped item that is not compressed uses its crop path. Otherwise the original path is
        // used. For example, isCut true with isCompressed false gives getCutPath().
        if (item.isCut() && !item.isCompressed()) {
            // 裁剪过
            path = item.getCutPath();
        } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = item.getCompressPath();
        } else {
            // 原图
            path = item.getPath();
        }
        // Only a placeholder colour is set here; unlike the avatar adapters, no error image is
        // configured.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_survey)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
