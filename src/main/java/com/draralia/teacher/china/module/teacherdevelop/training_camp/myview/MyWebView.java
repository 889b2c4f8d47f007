/*
 * A WebView that, on every touch event, asks its grandparent to stop intercepting, then lets the
 * grandparent intercept again when a move is mostly vertical. The last two touch points are kept
 * in public fields and compared on each MOVE. The event then always goes on to the normal WebView
 * handling.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 在rv内，并且父布局间嵌套scrollview
 */

public class MyWebView extends WebView {

    public float newX = 0;
    public float newY = 0 ;
    public float oldX = 0 ;
    public float oldY = 0 ;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //向父父控件请求不要拦截事件
        getParent().getParent().requestDisallowInterceptTouchEvent(true);

        // The view needs a grandparent, because the request above goes up two levels. The request
        // is repeated on every event, so each new gesture starts blocked again.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                newX = event.getX();
                newY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point shifts into oldX/oldY before the new one is read, so each
                // check compares two consecutive MOVE samples rather than the DOWN point. Example:
                // dx 10 and dy 20 give 17.3 < 20, so the grandparent may intercept again; dx 10
                // and dy 15 give 17.3 > 15, so it stays blocked.
                oldX = newX;
                oldY = newY;
                newX = event.getX();
                newY = event.getY();

                //具体计算还可能要在考虑一下，这些都是斜率的计算
                if((Math.abs(oldX - newX) *1.73)< Math.abs(oldY - newY)){

                    //向父父控件请求拦截事件
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
