/*
 * Pages a list of image strings as zoomable PhotoView pages inside a LocalPhotoActivity. Each page
 * is built only when the pager asks for it: instantiateItem URL-encodes the entry at that position
 * from the inherited mResources list and hands it to BitmapUtils to load into a new full-size
 * view.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class UrlPagerLocalAdapter extends BasePagerAdapter {
    private LocalPhotoActivity mContext;

    private boolean mIsLocal;

    public UrlPagerLocalAdapter(Context context, List<String> images) {
        super(context, images);
        // The cast means the context must be a LocalPhotoActivity; any other Context fails with
        // ClassCastException while the adapter is being built.
        mContext = ((LocalPhotoActivity) context);
    }

    public UrlPagerLocalAdapter(Context context, List<String> images, boolean isLocal) {
        super(context, images);
        mContext = ((LocalPhotoActivity) context);
        mIsLocal = isLocal;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView  item = new PhotoView(mContext);
        BitmapUtils.loadBitmapDefault(mContext, Utils.encodeUrl(mResources.get(position)), item);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup
            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(layoutParams);
        // Long-press is turned off on each page.
        item.setLongClickable(false);
        // Following the PagerAdapter contract, the view added here is also the object returned for
        // this position.
        container.addView(item, 0);
        return item;
    }
}
