/*
 * Shows student photo thumbnails, each image forced to an itemWidth square and loaded with Glide.
 * Images are center-cropped, with a placeholder shown while loading and on error. The attach and
 * holder-creation overrides only defer to the base adapter.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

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
import com.draralia.teacher.china.model.PhotoListStu;

public class PhotoAdapter extends BaseQuickAdapter<PhotoListStu.PhotosBean, BaseViewHolder> {
    /**
     * Side length in pixels for every thumbnail, fixed at construction.
     */
    private int itemWidth;


    public PhotoAdapter(int itemWidth) {
        super(R.layout.item_monemt_student);
        this.itemWidth = itemWidth;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoListStu.PhotosBean item) {
        ImageView iv_avator = helper.getView(R.id.iv_avator);
        // The size is applied on each bind, so new and recycled holders alike end up with the same
        // square image.
        ViewGroup.LayoutParams layoutParams = iv_avator.getLayoutParams();
        layoutParams.height = itemWidth;
        layoutParams.width = itemWidth;
        iv_avator.setLayoutParams(layoutParams);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder);
        RequestOptions options = requestOptions.error(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Taking the context from the image view ties the request to whatever hosts that view.
        Glide.with(iv_avator.getContext())
                .load(item.getThumb())
                .apply(options).into(iv_avator);
    }
    ClickableSpan clickableSpan = new ClickableSpan() {
    @Override
    public void updateDrawState(TextPaint ds) {

    }

    @Override
    public void onClick(View widget) {

    }
};
}
