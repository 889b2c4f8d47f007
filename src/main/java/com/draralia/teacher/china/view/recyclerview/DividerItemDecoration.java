/*
 * Spaces a RecyclerView's items apart and paints each gap. getItemOffsets reserves the space on
 * every item, and onDraw fills the same strip for each attached child using the shared paint.
 */
package com.draralia.teacher.china.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between the rows (orientation 1, vertical list) or the columns (0, horizontal list) of
 * a RecyclerView: a line of the given thickness in pixels (1 unless given) and colour resource
 * (light grey unless given).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only the value 1 means vertical; any other value is handled as horizontal.
     */
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 1);
    }

    public DividerItemDecoration(Context context, int orientation, int size) {
        this.orientation = orientation;
        this.size = size;
        // This is the default colour; the four-argument constructor replaces it after this one has
        // run.
        paint.setColor(0xFFE5E5E5);
    }

    public DividerItemDecoration(Context context, int orientation, int size, int colorRes) {
        this(context, orientation, size);
        paint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets size pixels of space: below it in a vertical list,
        // to its right in a horizontal one.
        if (orientation == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited. For example, a child ending at y 300 with size 1
        // gets a strip from 300 to 301, across the parent's width minus its padding.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
