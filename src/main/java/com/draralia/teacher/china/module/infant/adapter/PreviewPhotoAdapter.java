package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.util.BitmapUtils;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Pages through photo paths, one zoomable PhotoView per page. Each page is built in
 * instantiateItem and the view itself serves as the page key. Any tap listener set before a page
 * is built is attached to it.
 */
public class PreviewPhotoAdapter extends PagerAdapter {

    private List<String> photoList;
    /**
     * One full-size layout object is shared by every page added to the container.
     */
    private final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private OnPhotoTapListener tapListener;

    public PreviewPhotoAdapter(List<String> list) {
        this.photoList = list;
    }

    public void setPhotoTapListener(OnPhotoTapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        if (photoList == null) {
            return 0;
        }
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Works because instantiateItem returns the PhotoView itself as the page's key object.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object obj) {

    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        Context context = view.getContext();
        PhotoView photoView = new PhotoView(context);

        String photo = photoList.get(position);

        BitmapUtils.loadFullyBitmapFitCenter(context, photo, photoView, -1, -1);

        view.setFitsSystemWindows(true);
        photoView.setFitsSystemWindows(true);

        // Attached only when set beforehand. Pages created before setPhotoTapListener keep no
        // listener.
        if (tapListener != null) {
            photoView.setOnPhotoTapListener(tapListener);
        }

        // The page view must be added to the container here, since the pager only displays views
        // that instantiateItem adds.
        view.addView(photoView, params);
        return photoView;
    }

}
