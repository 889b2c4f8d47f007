/*
 * A LinearLayout that notifies a listener whenever a touch gesture begins anywhere inside it,
 * before its children see the event. It never decides interception itself and returns
 * LinearLayout's default result.
 */
package com.draralia.teacher.china.view.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PuzzleLinearLayout extends LinearLayout {

    public PuzzleLinearLayout(Context context) {
        super(context);
    }

    public PuzzleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PuzzleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN triggers the callback, so each gesture notifies once; with no listener
        // set, the touch passes through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && onSelectedStateChangedListener != null) {
            onSelectedStateChangedListener.onSelectedStateChanged();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private OnSelectedStateChangedListener onSelectedStateChangedListener;


    public void setOnSelectedStateChangedListener(OnSelectedStateChangedListener onSelectedStateChangedListener){
        this.onSelectedStateChangedListener = onSelectedStateChangedListener;
    }

    public interface OnSelectedStateChangedListener{
        void onSelectedStateChanged();
    }
}
