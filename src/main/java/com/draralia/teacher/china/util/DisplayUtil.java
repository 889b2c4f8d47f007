/*
 * Reads the display metrics from the context's resources again on every call, returning width and
 * height in pixels.
 */
package com.draralia.teacher.china.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class DisplayUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
