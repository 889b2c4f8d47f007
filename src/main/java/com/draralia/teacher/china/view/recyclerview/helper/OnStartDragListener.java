package com.draralia.teacher.china.view.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Asked to start dragging a row (from its drag handle).
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
