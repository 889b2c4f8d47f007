/*
 * A RecyclerView for use inside a scrolling parent that treats the DOWN event of each gesture
 * specially. On DOWN it still passes the event to the base class so RecyclerView can record its
 * start point. It then reports false from interception and true from touch handling. Every other
 * action goes through the base class unchanged.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * scrollview界面滑动专用的recycleview
 */


/**
 * 大小框架中的子界面
 *     收到触摸事件
 *           是否为手指按下
 *                是            返回TRUE，交给自己处理
 *                否            由系统自己判断 super.onInterceptTouchEvent(event)
 *     否则外层框架获得触摸事件
 */
public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 是否拦截下去，没有拦截继续传递，拦截了，传到onTouch中去
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            //因为out框架通过这个拦截事件之后，再也不会传递进来了，所以没有down就出现up和move
            super.onInterceptTouchEvent(ev);
            // Returning false leaves the DOWN with any child view, while the super call above
            // still lets RecyclerView note where the touch began for later MOVE events.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            //recycleview自己处理
            super.onTouchEvent(event);
            // Claiming the DOWN makes this view the touch target for the rest of the gesture, even
            // when the base class would have declined it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
