/*
 * Previews filter effects on one shared bitmap. Every row is a GPUImageView that gets the same
 * background and the filter GPUImageFilterTools builds for its FilterEffect type. Bind also
 * records which view currently shows which position, so callers can fetch a row's view later
 * through getGpuImageView.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.gpuimage.FilterEffect;
import com.draralia.teacher.china.view.gpuimage.GPUImageFilterTools;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterAdapter2 extends GRecyclerViewAdapter {
    Context mContext;
    List<FilterEffect> filterUris;
    private Bitmap background;
    /**
     * Maps each adapter position to the view last bound to it, with each view filed under at most
     * one position.
     */
    private ArrayMap<Integer, GPUImageView> imageContainer = new ArrayMap<>();

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
    }

    private int selectFilter = 0;

    public FilterAdapter2(Context mContext, Bitmap background) {
        this.mContext = mContext;
        this.background = background;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_bottom_filter};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder holder, int position) {
        GPUImageView gpuImageView = (GPUImageView) holder.findViewById(R.id.small_filter);
        FilterEffect filterEffect = (FilterEffect) getItem(position);
        gpuImageView.setImage(background);
        gpuImageView.setFilter(GPUImageFilterTools.createFilterForType(mContext, filterEffect.getType()));
        // A recycled view may still be filed under its old position, so that entry is dropped
        // first. For example, a view bound at 0 and then rebound at 7 leaves only 7 mapped, and
        // getGpuImageView(0) then returns null. Walking backwards keeps removeAt from shifting
        // entries that have not been checked yet.
        for (int i = imageContainer.size() - 1; i >= 0; i--) {
            if (imageContainer.valueAt(i) == gpuImageView) {
                imageContainer.removeAt(i);
            }
        }
        imageContainer.put(position, gpuImageView);
    }

    public GPUImageView getGpuImageView(int position) {
        return imageContainer.get(position);
    }
}
