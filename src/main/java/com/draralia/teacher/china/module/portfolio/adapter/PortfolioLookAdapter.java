/*
 * Fills RecyclerView rows with PortfolioLook pictures and a selection highlight. The row layout id
 * comes from the constructor, and convert loads each item's image_url with Glide. The item's
 * select flag picks the background colour of the surrounding layout.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioLook;

import java.util.List;

public class PortfolioLookAdapter extends BaseQuickAdapter<PortfolioLook, BaseViewHolder> {
    private Context context;

    public PortfolioLookAdapter(int photoAlbumSelectTimeSelectItme, List<PortfolioLook> data, Context context) {
        super(photoAlbumSelectTimeSelectItme, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PortfolioLook item) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_picture);
        RelativeLayout pictureLayout=baseViewHolder.getView(R.id.rl_picture);
        // centerInside fits the image without cropping, DiskCacheStrategy.ALL caches both source
        // and resized copies on disk, and dontAnimate skips the fade so reused rows change picture
        // at once.
        Glide.with(context).load(item.getImage_url()).apply(new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
        ).into(imageView);

        // Both branches set a colour, so a reused row never keeps the highlight of another item.
        if (item.isSelect()){
            pictureLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        }else{
            pictureLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
