/*
 * Each row draws the same background bitmap through a different GPUImage filter, built from the
 * row's FilterEffect type. getView also records which GPUImageView is currently showing each
 * position, so getGpuImageView can hand the caller the live view for a row. selectFilter is only
 * stored and returned for the caller.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.gpuimage.FilterEffect;
import com.draralia.teacher.china.view.gpuimage.GPUImageFilterTools;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * List-view form of FilterAdapter2: one small preview of the bitmap per filter effect. The view
 * of each position is kept so the caller can capture the filtered picture.
 */
public class FilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<FilterEffect> filters;
    private Bitmap background;
    /**
     * Maps a position to the view that drew it last. An entry disappears when its view is reused
     * for another row, and positions never drawn return null.
     */
    private ArrayMap<Integer, GPUImageView> imageContainer = new ArrayMap<>();
    private int selectFilter = 0;

    public FilterAdapter(Context context, List<FilterEffect> filters, Bitmap background) {
        mContext = context;
        this.filters = filters;
        this.background = background;
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
    }

    public GPUImageView getGpuImageView(int position) {
        return imageContainer.get(position);
    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_filter, parent, false);
        }
        GPUImageView gpuImageView = (GPUImageView) view.findViewById(R.id.small_filter);
        gpuImageView.setImage(background);
        gpuImageView.setFilter(GPUImageFilterTools.createFilterForType(mContext, filters.get(position).getType()));
        // A recycled convertView may still be stored under its old position; removing it first
        // keeps each view under a single key. Example: the view drawn for position 0 is reused for
        // position 7, so key 0 is dropped and key 7 points at it.
        imageContainer.values().remove(gpuImageView);
        imageContainer.put(position, gpuImageView);
        return view;
    }
}
