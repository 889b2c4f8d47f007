// Stand-in for IRecyclerView (com.aspsine:irecyclerview): a RecyclerView with pull-to-refresh and
// load-more. setIAdapter wraps the adapter like upstream: position 0 is the refresh header, 1 the
// header container, then the items, then the footer container and the load-more footer, which
// holds the layout named by the XML attribute loadMoreFooterLayout (refreshHeaderLayout likewise).
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.List;

public class IRecyclerView extends RecyclerView {
    private static final int EXTRA = Integer.MIN_VALUE;
    // The four extra rows, by their offset from EXTRA as view type.
    private final View[] extras = new View[4];
    private final FrameLayout refreshHeader;
    private View loadMoreFooterView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private Adapter inner;
    private AdapterDataObserver observer;
    private boolean refreshing;
    private float lastY;
    private float pulled;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new FrameLayout(context);
        FrameLayout loadMoreFooter = new FrameLayout(context);
        View refreshView = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0 && "loadMoreFooterLayout".equals(attrs.getAttributeName(i))) {
                loadMoreFooterView = LayoutInflater.from(context).inflate(res, loadMoreFooter, false);
                loadMoreFooter.addView(loadMoreFooterView);
            } else if (res != 0 && "refreshHeaderLayout".equals(attrs.getAttributeName(i))) {
                refreshView = LayoutInflater.from(context).inflate(res, refreshHeader, false);
            }
        }
        refreshHeader.addView(refreshView != null ? refreshView : new ProgressBar(context),
                new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(-1, 0));
        extras[0] = refreshHeader;
        extras[1] = new LinearLayout(context);
        extras[2] = new LinearLayout(context);
        extras[3] = loadMoreFooter;
        for (int i = 1; i < 4; i++) {
            extras[i].setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && loadMoreListener != null && !refreshing
                        && atBottom()) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** The view inflated from loadMoreFooterLayout, or null when the layout names none. */
    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    /** Turning it on shows the refresh header and calls onRefresh; off hides the header. */
    public void setRefreshing(boolean refreshing) {
        // With no refresh listener set, turning it on does nothing here, and onRefresh runs at
        // once; upstream first animates the header open.
        if (refreshing && !this.refreshing && refreshListener != null) {
            this.refreshing = true;
            setHeaderHeight(-2);
            refreshListener.onRefresh();
        } else if (!refreshing) {
            this.refreshing = false;
            setHeaderHeight(0);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
    }

    /** Whether the refresh header row is at the top; empty rows make canScrollVertically unreliable. */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || (getChildLayoutPosition(first) == 0 && first.getTop() >= getPaddingTop());
    }

    private boolean atBottom() {
        View last = getChildAt(getChildCount() - 1);
        return last != null && getChildLayoutPosition(last) == getAdapter().getItemCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                lastY = y;
                if (refreshListener != null && !refreshing && (pulled > 0 || (dy > 0 && atTop()))) {
                    if (pulled == 0) {
                        // The pull takes over the gesture from the children and the scroller.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 0) {
                    // The release threshold is fixed at 60 dp here; upstream refreshes once the
                    // header is pulled past the refresh header view's own height.
                    boolean far = pulled >= 60 * getResources().getDisplayMetrics().density;
                    pulled = 0;
                    setHeaderHeight(0);
                    if (far) {
                        setRefreshing(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    public void setIAdapter(Adapter adapter) {
        final Wrapper wrapper = new Wrapper();
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                wrapper.notifyItemRangeChanged(start + 2, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                wrapper.notifyItemRangeInserted(start + 2, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                wrapper.notifyItemRangeRemoved(start + 2, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                wrapper.notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        setAdapter(wrapper);
    }

    private class Wrapper extends Adapter<ViewHolder> {
        private int extra(int position) {
            int count = getItemCount();
            return position < 2 ? position : position >= count - 2 ? position - count + 4 : -1;
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 4;
        }

        @Override
        public int getItemViewType(int position) {
            int extra = extra(position);
            return extra >= 0 ? EXTRA + extra : inner.getItemViewType(position - 2);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= EXTRA && viewType < EXTRA + 4) {
                return new ViewHolder(extras[viewType - EXTRA]) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (extra(position) < 0) {
                inner.onBindViewHolder(holder, position - 2, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return extra(position) >= 0 ? grid.getSpanCount() : old.getSpanSize(position - 2);
                    }
                });
            }
        }
    }
}
