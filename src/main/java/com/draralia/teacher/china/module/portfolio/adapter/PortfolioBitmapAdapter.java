/*
 * Pages through a list of bitmaps, giving each page its own zoomable PhotoView. The view fills the
 * container and is raised by an elevation where the platform supports it.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.draralia.teacher.china.util.VersionUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PortfolioBitmapAdapter extends BaseBitmapAdapter {

    private List<Bitmap> bitmaps = new ArrayList<>();
    private Context mContext;
    public PortfolioBitmapAdapter(Context context, List<Bitmap> mResources) {
        super(context, mResources);
        mContext = context;
        bitmaps = mResources;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container,position,object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh PhotoView is built for every page rather than reused, and it fills the container
        // in both directions.
        PhotoView photoView = new PhotoView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setLayoutParams(params);

        // setElevation exists only from Android 5 (API 21), so older devices skip it.
        if (VersionUtils.isAndroid5()) {
            photoView.setElevation(30.0f);
        }

        container.addView(photoView, 0);
        // The bitmap comes from the inherited mResources list at the page position. A position
        // past the list's end throws.
        photoView.setImageBitmap(mResources.get(position));

        return photoView;
    }
}
