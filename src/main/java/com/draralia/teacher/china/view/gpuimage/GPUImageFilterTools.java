/*
 * Maps each filter type to a newly created GPUImage filter, so every call gets its own filter
 * object.
 */
package com.draralia.teacher.china.view.gpuimage;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * The photo filters the portfolio editor offers, by type.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        NORMAL, GRAYSCALE, SEPIA, CONTRAST, SATURATION, VIGNETTE
    }

    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaFilter();
            case CONTRAST:
                // In this library a contrast of 1.0 leaves the image unchanged, so 1.5 strengthens
                // contrast.
                return new GPUImageContrastFilter(1.5f);
            case SATURATION:
                // A saturation of 1.0 is unchanged, so 1.8 makes colours much stronger.
                return new GPUImageSaturationFilter(1.8f);
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            default:
                // NORMAL lands here; the base filter passes the image through unchanged.
                return new GPUImageFilter();
        }
    }
}
