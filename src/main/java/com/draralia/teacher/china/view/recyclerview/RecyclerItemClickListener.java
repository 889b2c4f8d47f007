/*
 * Detects taps on RecyclerView rows by feeding every touch event to a GestureDetector, while
 * leaving the RecyclerView to handle the events itself.
 */
package com.draralia.teacher.china.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports taps on a RecyclerView's rows.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        // Returning true only from onSingleTapUp makes the detector's onTouchEvent report true for
        // a completed tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A touch on empty space finds no child and is not reported.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be NO_POSITION for a view not bound to the adapter.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never intercepting keeps scrolling and the rows' own touch handling working, which is
        // why onTouchEvent does nothing.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
