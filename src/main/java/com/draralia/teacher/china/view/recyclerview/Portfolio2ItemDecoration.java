/*
 * Chooses each grid item's offsets from its span size, so full-row items and ordinary cells get
 * different gaps.
 */
package com.draralia.teacher.china.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gaps of 8 dp around the cells of the portfolio grid; full-width rows (group headers) only get
 * the gap above them.
 */
public class Portfolio2ItemDecoration extends RecyclerView.ItemDecoration {

    private final GridLayoutManager layoutManager;
    private final int gap;

    public Portfolio2ItemDecoration(Context context, GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps the offsets it was handed.
        if (position == RecyclerView.NO_POSITION) return;
        int span = layoutManager.getSpanSizeLookup().getSpanSize(position);
        // A span size that reaches the span count marks an item filling a whole row.
        if (span >= layoutManager.getSpanCount()) {
            outRect.set(0, gap, 0, 0);
        } else {
            // Each cell gets half a gap on every side, so two neighbours end up a full gap apart.
            // For example, 16 px at density 2 gives 8 px per side.
            outRect.set(gap / 2, gap / 2, gap / 2, gap / 2);
        }
    }
}
