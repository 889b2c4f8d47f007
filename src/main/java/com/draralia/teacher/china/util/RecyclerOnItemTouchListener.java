/*
 * Feeds each touch event the RecyclerView offers for interception into a GestureDetector. On a
 * single tap it finds the child under the touch point and calls the listener with that view and
 * its adapter position. The listener never intercepts, so scrolling and the children still receive
 * the events.
 */
package com.draralia.teacher.china.util;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps on a RecyclerView's items with the item view and its adapter position.
 */
public class RecyclerOnItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnTouchListener {
        void onItemClick(View view, int position);
    }

    private final GestureDetector gestureDetector;

    public RecyclerOnItemTouchListener(final RecyclerView recyclerView, final OnTouchListener listener) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION means the child's adapter position is not known, so such taps
                    // are ignored.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(child, position);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView and its children; the detector
        // only watches it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
