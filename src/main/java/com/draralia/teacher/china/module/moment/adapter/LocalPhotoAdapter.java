/*
 * Binds local photos into a single-layout recycler grid, loading each DrawPhoto's url into a
 * RatioImageView through BitmapUtils.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.DrawPhoto;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.imageview.RatioImageView;

public class LocalPhotoAdapter extends GRecyclerViewAdapter {
    private Context mContext;

    public LocalPhotoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Every row has type 0, and getItemLayouts offers a single layout.
     */
    @Override
    public int getRecycleViewItemType(int i) {
        return 0;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_portfolio_photo};
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder gRecyclerViewHolder, int i) {
        RatioImageView imageView = (RatioImageView) gRecyclerViewHolder.findViewById(R.id.iv_image);
        // An equal width and height are passed as the original size on every bind.
        imageView.setOriginalSize(1,1);
        // Items are cast to DrawPhoto, so the list must hold only DrawPhoto objects; the url is
        // turned into a String for loading.
        DrawPhoto drawPhoto = (DrawPhoto) this.getItem(i);
        BitmapUtils.loadFullyBitmap(mContext, drawPhoto.getUrl().toString(), imageView);
    }
}
