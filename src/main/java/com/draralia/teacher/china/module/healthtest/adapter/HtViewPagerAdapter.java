/*
 * Pages through report photos in a ViewPager, one zoomable PhotoView per item, using the item's id
 * as the image path. Each page is a view inflated in instantiateItem, added to the container and
 * returned as its own key. destroyItem removes that view. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.IdAndName;
import com.draralia.teacher.china.util.BitmapUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class HtViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<IdAndName> mShapeList;

    public HtViewPagerAdapter(Context context, List<IdAndName> mShapeList) {
        this.context = context;
        this.mShapeList = mShapeList;

    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return mShapeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object key is the page view itself, so a plain identity check finds the matching
        // page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes the pager recreate the pages after a data change
        // instead of keeping stale images.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String urlPath = mShapeList.get(position).getId();
        // Inflated with no parent and added by hand below, so the inflated view can also serve as
        // the page key.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.item_ht_viewpage_photo, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_ht_photo);
        // CENTER_CROP fills the page and trims whatever extends past its edges.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapUtils.loadBitmap(context, urlPath, photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ((ViewPager) container).addView(view);
        // The same view that was added to the container is returned, and the pager later passes it
        // to isViewFromObject and destroyItem.
        return view;
    }

}
