package com.draralia.teacher.china.view.draggableview.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Hit tests for dragging.
 */
public class Utils {

    /**
     * Whether the point lies on the view: x and y are screen coordinates when onScreen is true,
     * otherwise coordinates in the view's parent.
     */
    public static boolean isViewContains(View view, int x, int y, boolean onScreen) {
        if (onScreen) {
            int[] loc = new int[2];
            view.getLocationOnScreen(loc);
            return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight()).contains(x, y);
        }
        Rect rect = new Rect();
        view.getHitRect(rect);
        return rect.contains(x, y);
    }
}
