/*
 * Binds SearchPhoto items held by the GRecyclerViewAdapter base into a list that uses a single
 * layout. Each item loads its small image when one is present and its full image otherwise.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.SearchPhoto;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.imageview.RatioImageView;

public class PhotosOfAlbumOrSearchAdapter extends GRecyclerViewAdapter{

    private Context mContext;

    public PhotosOfAlbumOrSearchAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_portfolio_photo};
    }

    @Override
    public int getRecycleViewItemType(int pos) {
        // Every position reports type 0, so one layout serves all rows.
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder holder, int pos) {
        RatioImageView imageView = (RatioImageView) holder.findViewById(R.id.iv_image);
        // Called on every bind with equal width and height values, before the image loads.
        imageView.setOriginalSize(1, 1);

        // Items must be SearchPhoto instances; any other type throws ClassCastException here.
        SearchPhoto searchPhoto = (SearchPhoto) getItem(pos);
        // Falls back to getImage when the small image is empty or null; getImage is passed on
        // without an emptiness check of its own.
        if (!TextUtils.isEmpty(searchPhoto.getSmallImage())) {
            BitmapUtils.loadFullyBitmap(mContext, searchPhoto.getSmallImage(), imageView);
        } else {
            BitmapUtils.loadFullyBitmap(mContext, searchPhoto.getImage(), imageView);
        }
    }
}
