// Stand-in for HListView 1.2.x (it.sephiroth.android.library.horizontallistview:hlistview): a
// horizontally scrolling row of the adapter's views that reports item clicks.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        scroll.addView(row, new LayoutParams(-2, -1));
        addView(scroll, new LayoutParams(-1, -1));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    /** One child per item; the current children are handed back to getView for reuse. */
    private void populate() {
        // Every item's view is built at once. HListView only builds the visible ones and recycles
        // them while scrolling.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            final View view = adapter.getView(i, old, row);
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
            }
            final int position = i;
            // This replaces any click listener the adapter set on the item's root view. HListView
            // detects item taps itself and leaves the item views' own listeners in place.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(view, position, adapter.getItemId(position));
                }
            });
        }
        while (row.getChildCount() > count) {
            row.removeViewAt(count);
        }
    }
}
