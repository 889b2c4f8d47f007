/*
 * Pager adapter that builds one zoomable PhotoView per page. The paths go to the BasePagerAdapter
 * constructor. instantiateItem reads each page's path from the superclass's mResources list, adds
 * the new view to the container and hands the loading to BitmapUtils.loadBitmapNoCache.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.VersionUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画廊
 */

public class PortfolioGalleryAdapter extends BasePagerAdapter {

    private List<String> photos = new ArrayList<>();
    private Context mContext;

    public PortfolioGalleryAdapter(Context context, List<String> photosPath) {
        super(context, photosPath);
        this.mContext=context;
        this.photos = photosPath;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // setElevation needs API 21, so it is called only when VersionUtils.isAndroid5() passes.
        if (VersionUtils.isAndroid5()) {
            photoView.setElevation(30f);
        }
        // Index 0 puts the page first in the container's child order.
        container.addView(photoView,0);
        BitmapUtils.loadBitmapNoCache(mContext, mResources.get(position), photoView);
        return photoView;

    }
}
