/*
 * Shows a paged list's load state as centred text. setStatus changes the text and the visibility
 * together, and canLoadMore tells the caller whether a new page request may start.
 */
package com.draralia.teacher.china.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Footer of a paged list: hidden, loading, load failed, or no more pages. More pages may be
 * requested while it is hidden or after a failure.
 */
public class LoadMoreFooterView extends TextView {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    /**
     * This is changed only through setStatus and read by canLoadMore.
     */
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The padding is 12 dp above and below, e.g. 24 px at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        // The footer starts hidden with empty text, as if no load had begun.
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        switch (status) {
            case LOADING:
                setText("加载中...");
                break;
            case ERROR:
                setText("加载失败");
                break;
            case THE_END:
                setText("没有更多了");
                break;
            default:
                setText("");
        }
        // Every status except GONE makes the footer visible, so THE_END keeps showing its text.
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
    }

    public Status getStatus() {
        return status;
    }

    public boolean canLoadMore() {
        return status == Status.GONE || status == Status.ERROR;
    }
}
