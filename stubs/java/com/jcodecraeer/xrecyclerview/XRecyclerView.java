// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): a RecyclerView with pull-to-refresh
// and load-more. setAdapter wraps the adapter like upstream: position 0 is the refresh header, then
// the items, then the loading-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.List;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int HEADER = Integer.MIN_VALUE;
    private static final int FOOTER = Integer.MIN_VALUE + 1;
    private final FrameLayout header;
    private final FrameLayout footer;
    private LoadingListener listener;
    private Adapter inner;
    private AdapterDataObserver observer;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY;
    private float pulled;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new FrameLayout(context);
        footer = new FrameLayout(context);
        header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        footer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        header.setLayoutParams(new RecyclerView.LayoutParams(-1, 0));
        footer.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        footer.setVisibility(GONE);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Unlike upstream, this does not also require more items than visible rows or
                // check a no-more flag, so a list that fits on screen can still trigger load-more
                // once a scroll settles.
                if (newState == SCROLL_STATE_IDLE && listener != null && !refreshing && !loadingMore
                        && atBottom()) {
                    loadingMore = true;
                    footer.setVisibility(VISIBLE);
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
        // Upstream shows a completed state and animates the header back up; this stub collapses it
        // to zero height at once.
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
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
                if (listener != null && !refreshing && (pulled > 0 || (dy > 0 && atTop()))) {
                    if (pulled == 0) {
                        // The pull takes over the gesture from the children and the scroller.
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Upstream divides the pull by three rather than two, so here the header grows
                    // faster for the same finger travel.
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 0) {
                    // Upstream starts a refresh once the pull passes the header's own measured
                    // height; this stub uses a fixed 60 dp instead.
                    boolean far = pulled >= 60 * getResources().getDisplayMetrics().density;
                    pulled = 0;
                    setHeaderHeight(far ? -2 : 0);
                    if (far) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Wrapper wrapper = new Wrapper();
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                wrapper.notifyItemRangeChanged(start + 1, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                wrapper.notifyItemRangeInserted(start + 1, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                wrapper.notifyItemRangeRemoved(start + 1, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                wrapper.notifyDataSetChanged();
            }
        };
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapper);
    }

    private class Wrapper extends Adapter<ViewHolder> {
        private boolean isItem(int position) {
            return position > 0 && position <= inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER : isItem(position) ? inner.getItemViewType(position - 1) : FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER || viewType == FOOTER) {
                return new ViewHolder(viewType == HEADER ? header : footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isItem(position)) {
                inner.onBindViewHolder(holder, position - 1, payloads);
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
                        return isItem(position) ? old.getSpanSize(position - 1) : grid.getSpanCount();
                    }
                });
            }
        }
    }
}
