/*
 * Adapter over one untyped item list. The subclass gives a layout per view type, the type index of
 * each position, and the binding of each row. Every inflated row gets click and long-click
 * handlers that report the row's current adapter position to the optional listeners.
 */
package com.draralia.teacher.china.view.grecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items: subclasses name a layout per view type and bind rows; row clicks
 * and long clicks go to the listeners.
 */
public abstract class GRecyclerViewAdapter extends RecyclerView.Adapter<GRecyclerViewHolder> {

    /**
     * setList stores the caller's list object itself, so later changes to that list show up here
     * once notified.
     */
    protected List mList = new ArrayList();
    private GRecyclerViewHolder.OnItemClickListener onItemClickListener;
    private GRecyclerViewHolder.OnItemLongClickListener onItemLongClickListener;

    /** Layouts of the view types; getRecycleViewItemType returns an index into them. */
    public abstract int[] getItemLayouts();

    public abstract int getRecycleViewItemType(int position);

    public abstract void onBindRecycleViewHolder(GRecyclerViewHolder holder, int position);

    public void setList(List list) {
        // Null becomes an empty list, so getItemCount never fails.
        mList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public List getList() {
        return mList;
    }

    public Object getItem(int position) {
        // Throws for a position outside the list, as List.get does.
        return mList.get(position);
    }

    public void setOnItemClickListener(GRecyclerViewHolder.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(GRecyclerViewHolder.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @Override
    public GRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used as an array index, so type 1 inflates getItemLayouts()[1]. Passing
        // false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayouts()[viewType], parent, false);
        final GRecyclerViewHolder holder = new GRecyclerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at creation, because the holder is
                // rebound to other items; NO_POSITION appears while a row is being removed or laid
                // out.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false when there is no listener or no position, so the long press is not
                // consumed.
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(GRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
