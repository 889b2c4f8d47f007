/*
 * RecyclerView decoration that reserves a strip above the first row and paints one divider
 * drawable into it. getItemOffsets gives a top inset equal to the drawable's intrinsic height to
 * adapter position 0 in linear layouts, and to every position of the first row in grid layouts.
 * onDrawOver then draws the drawable across the full parent width just above the first attached
 * child. The inset and the drawn band both use the drawable's intrinsic height.
 */
package com.draralia.teacher.china.module.newrecord.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    @SuppressWarnings("unused")
    public MyDividerItemDecoration(Context context, int id) {
        // Loads the divider from a drawable resource id.
        mDivider = ContextCompat.getDrawable(context,id);
    }

    public MyDividerItemDecoration(Drawable drawable) {
        mDivider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (parent.getChildAdapterPosition(view) == 0)
                outRect.set(0, mDivider.getIntrinsicHeight(), 0, 0);
        }
        if (layoutManager instanceof GridLayoutManager) {
            // GridLayoutManager is itself a LinearLayoutManager, so grid layouts also pass the
            // check above; this branch widens the inset to the whole first row, e.g. with 3
            // columns positions 0, 1 and 2 each get it.
            if (parent.getChildAdapterPosition(view) >= 0 && parent.getChildAdapterPosition(view) < getSpanCount(parent))
                outRect.set(0, mDivider.getIntrinsicHeight(), 0, 0);
        }

    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = 0;
        final int right = parent.getWidth();
        // Child 0 is the first attached view, not necessarily adapter position 0, so after
        // scrolling the divider is drawn above whichever view is at the top.
        View child = parent.getChildAt(0);
        if (child == null) {
            return;
        }
        RecyclerView.LayoutParams parms = (RecyclerView.LayoutParams) child.getLayoutParams();
        // The child's top margin is subtracted so the band ends just above the child's margin box,
        // inside the strip reserved by the inset.
        final int top = child.getTop() - parms.topMargin - mDivider.getIntrinsicHeight();
        final int bottom = top + mDivider.getIntrinsicHeight();
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);

    }

    /**
     * Returns the column count for grid and staggered grid managers, the item count for a plain
     * linear manager, and -1 for any other manager; grid is tested before linear because a
     * GridLayoutManager also matches LinearLayoutManager.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }else if(layoutManager instanceof LinearLayoutManager){
            spanCount = layoutManager.getItemCount();
        }
        return spanCount;
    }
}
