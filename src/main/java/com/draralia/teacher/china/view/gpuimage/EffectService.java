/*
 * Holds one shared instance that lists the app's built-in photo filters, each a title paired with
 * a filter type.
 */
package com.draralia.teacher.china.view.gpuimage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the filters built into the app, the unfiltered original first.
 */
public class EffectService {

    /**
     * Created on the first getInst call and reused afterwards.
     */
    private static EffectService instance;

    public static EffectService getInst(Context context) {
        if (instance == null) instance = new EffectService();
        return instance;
    }

    public List<FilterEffect> getLocalFilters() {
        // A new list is built on every call, so callers may change it freely; index 0 is always
        // the unfiltered NORMAL entry.
        List<FilterEffect> filters = new ArrayList<>();
        filters.add(new FilterEffect("原图", GPUImageFilterTools.FilterType.NORMAL));
        filters.add(new FilterEffect("黑白", GPUImageFilterTools.FilterType.GRAYSCALE));
        filters.add(new FilterEffect("怀旧", GPUImageFilterTools.FilterType.SEPIA));
        filters.add(new FilterEffect("对比", GPUImageFilterTools.FilterType.CONTRAST));
        filters.add(new FilterEffect("鲜艳", GPUImageFilterTools.FilterType.SATURATION));
        filters.add(new FilterEffect("暗角", GPUImageFilterTools.FilterType.VIGNETTE));
        return filters;
    }
}
