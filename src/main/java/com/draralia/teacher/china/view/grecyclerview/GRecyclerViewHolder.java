/*
 * Row holder that finds child views by id and remembers them, so rebinding a row avoids repeated
 * view-tree searches.
 */
package com.draralia.teacher.china.view.grecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of a GRecyclerViewAdapter; finds and caches the row's views by id.
 */
public class GRecyclerViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View itemView, int position);
    }

    private final SparseArray<View> views = new SparseArray<>();

    public GRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        // An id that is not found caches null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
