/*
 * Pages a list of image strings as zoomable PhotoView pages inside a SchoolDetailPhotoActivity,
 * building each view on demand in instantiateItem. The optional show type, set after construction,
 * decides whether each string is URL-encoded before BitmapUtils loads it.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.draralia.teacher.china.module.moment.SchoolDetailPhotoActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class UrlPagerSchoolAdapter extends BasePagerAdapter {
    private SchoolDetailPhotoActivity mContext;

    /**
     * Stays null until setShowType is called, so it only affects pages instantiated after that
     * call.
     */
    private String showType;

    public UrlPagerSchoolAdapter(Context context, List<String> images) {
        super(context, images);
        // The context must be a SchoolDetailPhotoActivity, or this cast throws ClassCastException.
        mContext = ((SchoolDetailPhotoActivity) context);
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView item = new PhotoView(mContext);
        // TextUtils.isEmpty guards against a null type. Only "announcement" passes the string
        // through unchanged; a null, empty or any other type goes through Utils.encodeUrl first.
        if (!TextUtils.isEmpty(showType) && showType.equals("announcement")) {
            BitmapUtils.loadBitmapDefault(mContext, mResources.get(position), item);
        } else {
            BitmapUtils.loadBitmapDefault(mContext, Utils.encodeUrl(mResources.get(position)),
                    item);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup
            .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        item.setLayoutParams(layoutParams);
        item.setLongClickable(false);
        // The new page is inserted at index 0 of the container and returned as this position's
        // page object.
        container.addView(item, 0);
        return item;
    }
}
