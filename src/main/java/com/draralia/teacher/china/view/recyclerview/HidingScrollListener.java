package com.draralia.teacher.china.view.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for hiding bars: onHide once the list has scrolled down past a threshold,
 * onShow once it scrolls back up; every scroll is also reported.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;
    private int scrolled;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScrollChanged(recyclerView, dy);
        if (dy > 0) onScrollDown();
        if (visible && scrolled > THRESHOLD) {
            onHide();
            visible = false;
            scrolled = 0;
        } else if (!visible && scrolled < -THRESHOLD) {
            onShow();
            visible = true;
            scrolled = 0;
        }
        if ((visible && dy > 0) || (!visible && dy < 0)) scrolled += dy;
    }

    public abstract void onHide();

    public abstract void onShow();

    public abstract void onScrollDown();

    public abstract void onScrollChanged(RecyclerView rv, int dy);
}
