package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Horizontal bar holding the menu items its layout puts in it.
 */
public class HorizontalExpandMenu extends LinearLayout {

    public HorizontalExpandMenu(Context context) {
        this(context, null);
    }

    public HorizontalExpandMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
