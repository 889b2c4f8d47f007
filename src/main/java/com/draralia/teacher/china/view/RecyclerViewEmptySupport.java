/*
 * Switches between the list and an empty view as the adapter's item count moves between zero and
 * non-zero. Both setAdapter and setEmptyView run the check, so they can be called in either order.
 * The observer runs it again on data changes, insertions and removals.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * RecyclerView that hides itself and shows an empty view while its adapter has no items. An
 * empty view that contains this list (such as a fragment's root) is left visible.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // The observer is taken off the old adapter so that adapter's later changes no longer
        // toggle visibility.
        if (old != null) old.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null || getAdapter() == null) return;
        boolean empty = getAdapter().getItemCount() == 0;
        // An empty view that is an ancestor of this list is left alone, because hiding it when the
        // list has items would hide the list too.
        if (!contains(emptyView)) emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    private boolean contains(View view) {
        // Walks up the parent chain to the root, so any ancestor counts, not only the direct
        // parent.
        for (ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p == view) return true;
        }
        return false;
    }
}
