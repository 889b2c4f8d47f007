/*
 * Builds ViewPager pages for previewing photos in LocalPhotoPreviewActivity, one zoomable
 * PhotoView per string in the inherited mResources. Each string is URL-encoded before BitmapUtils
 * loads it. Unlike the upload preview, it keeps PhotoView's default scale type. Returning
 * POSITION_NONE rebuilds every page on notifyDataSetChanged.
 */
package com.draralia.teacher.china.module.moment3.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.draralia.teacher.china.module.moment3.LocalPhotoPreviewActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.Utils;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class NewUrlPagerLocalAdapter extends BasePagerAdapter {
    private LocalPhotoPreviewActivity mContext;
    /**
     * Stays false unless the three-argument constructor passes true.
     */
    private boolean mIsLocal;

    public NewUrlPagerLocalAdapter(Context c, List<String> list) {
        super(c, list);
        // Both constructors require a LocalPhotoPreviewActivity; any other Context throws
        // ClassCastException.
        mContext = (LocalPhotoPreviewActivity) c;
    }

    public NewUrlPagerLocalAdapter(Context c, List<String> list, boolean isLocal) {
        super(c, list);
        mContext = (LocalPhotoPreviewActivity) c;
        mIsLocal = isLocal;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imgView = new PhotoView(mContext);
        BitmapUtils.loadBitmapDefault(mContext, Utils.encodeUrl(mResources.get(position)), imgView);
        imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgView.setLongClickable(false);
        // The new page is added to the container before the view is returned as the page key.
        container.addView(imgView, 0);
        return imgView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged destroys and recreates all pages.
        return POSITION_NONE;
    }
}
