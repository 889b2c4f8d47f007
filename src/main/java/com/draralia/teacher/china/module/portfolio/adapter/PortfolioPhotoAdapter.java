/*
 * Shows ImageBean pictures in RecyclerView rows built from the layout id passed to the
 * constructor; convert loads each item's url into iv_picture with Glide.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ImageBean;

import java.util.List;

public class PortfolioPhotoAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    private Context context;

    public PortfolioPhotoAdapter(int photoAlbumSelectPicture, List<ImageBean> data, Context context) {
        super(photoAlbumSelectPicture, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageBean item) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_picture);
        // The image fits without cropping, is cached on disk as both original and resized copies,
        // and appears without a fade. The request is scoped to the constructor's context, so it
        // follows that context's lifecycle.
        Glide.with(context).load(item.getUrl()).apply(new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
        ).into(imageView);
    }

}
