/*
 * Adds no behaviour of its own to RecyclerView: both constructors pass straight to the superclass,
 * so any swiping happens inside the row views.
 */
package com.draralia.teacher.china.view.swiprecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose rows are SwipeItemLayouts.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
