/*
 * Binds album rows with a name, photo count, tag name and a rounded cover image loaded by Glide.
 * The caller chooses the layout id, so that layout needs tv_name, tv_num, tv_type and iv_image
 * views.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AlbumModel;

import java.util.List;

public class SelectAlbumAdapter extends BaseQuickAdapter<AlbumModel, BaseViewHolder> {
    private List<AlbumModel> dataList;
    public SelectAlbumAdapter(int layoutResId,List<AlbumModel> models) {
        super(layoutResId,models);
        this.dataList = models;
    }
    @Override
    protected void convert(BaseViewHolder helper, AlbumModel item) {
        helper.setText(R.id.tv_name,item.getName());
        // Appending an empty string turns the count into text, so 12 becomes "12"; passing the int
        // alone would be taken as a string resource id.
        helper.setText(R.id.tv_num,item.getPhoto_count()+"");
        helper.setText(R.id.tv_type,item.getTag_name());
        if (item.getImg() != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder);
            // The transform runs CenterCrop and then RoundedCorners(15), so the corners are
            // rounded on the cropped bitmap; the radius is in pixels.
            options = options.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(15)))
                    .error(R.drawable.ic_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(helper.getView(R.id.iv_image).getContext()).load(item.getImg()).apply(options)
                    .into((ImageView) helper.getView(R.id.iv_image));
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier
            // album's cover cannot arrive later; the drawable is then emptied.
            Glide.with(helper.getView(R.id.iv_image).getContext()).clear((ImageView) helper.getView(R.id.iv_image));
            ((ImageView) helper.getView(R.id.iv_image)).setImageDrawable(null);
        }
    }
}
