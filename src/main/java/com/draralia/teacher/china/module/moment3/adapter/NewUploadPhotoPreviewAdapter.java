/*
 * Builds ViewPager pages for previewing photos, creating one zoomable PhotoView per string in the
 * inherited mResources. Each string is URL-encoded before BitmapUtils loads it. Pages are
 * stretched to fill the pager. Returning POSITION_NONE makes every notifyDataSetChanged recreate
 * all pages.
 */
package com.draralia.teacher.china.module.moment3.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draralia.teacher.china.module.moment3.NewUploadPhotoPreviewActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.Utils;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class NewUploadPhotoPreviewAdapter extends BasePagerAdapter {
    private NewUploadPhotoPreviewActivity mContext;

    public NewUploadPhotoPreviewAdapter(Context c, List<String> list) {
        super(c, list);
        // The Context must be a NewUploadPhotoPreviewActivity; any other Context throws
        // ClassCastException here.
        mContext = (NewUploadPhotoPreviewActivity) c;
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
        // FIT_XY stretches the image to fill both dimensions and ignores its aspect ratio.
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(imgView, 0);
        return imgView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as gone, so list changes are redrawn at the cost of
        // rebuilding every page.
        return POSITION_NONE;
    }
}
