package com.draralia.teacher.china.view.recyclerview.helper;

/**
 * Adapter side of drag-to-reorder and swipe-to-dismiss.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
