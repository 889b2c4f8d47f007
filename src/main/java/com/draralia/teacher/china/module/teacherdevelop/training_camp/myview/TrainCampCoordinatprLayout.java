/*
 * A CoordinatorLayout that takes over a gesture only when its first measured move is more
 * horizontal than vertical. DOWN stores the start point and clears the direction. The first MOVE
 * compares distances in checkFatherNeed and fixes the direction. Every later MOVE repeats that
 * answer until the next DOWN, and the base intercept logic is never consulted.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager在coordinatorlayout内
 */

public class TrainCampCoordinatprLayout extends CoordinatorLayout {

    /**
     * 0 means direction undecided, 1 horizontal, 2 vertical. Once set, it decides every later MOVE
     * of the same gesture without measuring again.
     */
    private int directionSign = 0;
    /**
     * Start point of the current gesture in this view's coordinates, taken on DOWN and read only
     * on the first MOVE.
     */
    private float startX;
    private float startY;

    public TrainCampCoordinatprLayout(Context context) {
        super(context);
    }

    public TrainCampCoordinatprLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing the direction here lets each new gesture choose its own direction
                // instead of inheriting the last one.
                directionSign = 0;
                startX = ev.getX();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (checkFatherNeed(ev)) {
                    // Once this returns true, the rest of the gesture goes to this layout's own
                    // touch handling instead of the child.
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return intercept;
    }

    /**
     *  函数说明：判断外层是否需要拦截事件
     *  角度的计算！！！
     */
    private boolean checkFatherNeed(MotionEvent event) {
        if (directionSign == 0) {
            float endX = event.getX();
            float endY = event.getY();

            float disX = Math.abs(endX - startX);
            float disY = Math.abs(endY - startY);

            // A tie counts as vertical. From a start of (0,0), a move to (5,5) gives disX 5 and
            // disY 5, so the sign is 2 and nothing is intercepted; a move to (6,5) gives sign 1
            // and an interception.
            if (disX > disY) {
                //横向移动
                directionSign = 1;
                return true;
            } else {
                //纵向移动
                directionSign = 2;
                return false;
            }
        } else {
            return directionSign == 1;
        }
    }
}
