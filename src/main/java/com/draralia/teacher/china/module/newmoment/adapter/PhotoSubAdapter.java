/*
 * Fills BaseQuickAdapter rows of item_monemt_student with square Glide thumbnails for PhotoListSub
 * photos. Unlike the holder-based adapters, it resizes the image view on every convert call, and
 * it touches only the iv_avator view.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PhotoListSub;

public class PhotoSubAdapter extends BaseQuickAdapter<PhotoListSub.PhotosBean, BaseViewHolder> {

    private int itemWidth;

    /**
     * The base adapter inflates this layout for each row; no data list is passed here, so rows
     * appear only once data is given to the base adapter.
     */
    public PhotoSubAdapter(int itemWidth) {
        super(R.layout.item_monemt_student);
        this.itemWidth = itemWidth;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @NonNull
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoListSub.PhotosBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_avator);
        // The size is applied on every bind, so each row's image is itemWidth square; for example,
        // 200 gives 200 by 200.
        ViewGroup.LayoutParams params = iv_photo.getLayoutParams();
        params.height = itemWidth;
        params.width = itemWidth;
        iv_photo.setLayoutParams(params);
        // centerCrop fills that square. The placeholder shows while loading and after a failure,
        // and both source and transformed images are cached on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(iv_photo.getContext()).load(item.getThumb()).apply(options).into(iv_photo);

    }


    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    };
}
