// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): a layout around one scrolling child.
// Pulling down at its top calls onRefresh, pulling up at its bottom calls onLoadMore (showing the default
// footer until finishLoadmore); startRefresh() calls onRefresh.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, which shows a header and moves the content with the finger, this stub keeps
 * the child still and only decides, when the finger lifts, whether the pull passed the touch slop
 * at the top or bottom; a refresh draws nothing, and load more only shows the default footer.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static String defaultFooter;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private View footer;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Class name of a View with a (Context) constructor, shown while loading more. */
    public static void setDefaultFooter(String className) {
        defaultFooter = className;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                refreshing = true;
                if (listener != null) {
                    listener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /**
     * Only clears the flag, because no header has to slide back here.
     */
    public void finishRefreshing() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private void loadMore() {
        loading = true;
        if (footer == null && defaultFooter != null) {
            try {
                footer = (View) Class.forName(defaultFooter).getConstructor(Context.class).newInstance(getContext());
                addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));
            } catch (Exception e) {
                defaultFooter = null;
            }
        }
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        listener.onLoadMore(this);
    }

    /** 1 for a pull down at the top, -1 for a pull up at the bottom, else 0. */
    private int pull(float dy) {
        View child = getChildAt(0);
        if (listener == null || refreshing || loading) {
            return 0;
        }
        if (dy > touchSlop && enableRefresh && (child == null || !child.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadmore && (child == null || !child.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pull(ev.getY() - downY);
            if (direction > 0) {
                refreshing = true;
                listener.onRefresh(this);
            } else if (direction < 0) {
                loadMore();
            }
        }
        return true;
    }
}
