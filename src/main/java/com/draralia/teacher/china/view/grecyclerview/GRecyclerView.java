/*
 * RecyclerView with the two standard constructors; it adds no behaviour of its own.
 */
package com.draralia.teacher.china.view.grecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for GRecyclerViewAdapters.
 */
public class GRecyclerView extends RecyclerView {

    public GRecyclerView(Context context) {
        super(context);
    }

    public GRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
