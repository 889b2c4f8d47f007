package com.draralia.teacher.china.module.healthtest.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontally scrolling row of the adapter's items, as the app's view.HorizontalListView.
 */
public class HorizontalListView extends com.draralia.teacher.china.view.HorizontalListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
