/*
 * A ViewPager that stops its parent from intercepting at the start of each gesture, then decides
 * once per gesture, on the first MOVE, whether the motion is horizontal. If it is, the pager
 * intercepts the gesture and lifts the block on the parent. If not, it leaves the events to its
 * children while the parent stays blocked. The base ViewPager intercept logic is never called, so
 * interception depends only on this direction check.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager在coordinatorlayout内
 */

public class TrainCampViewPager extends ViewPager {

    /**
     * 0 means direction undecided, 1 horizontal, 2 vertical. Once set, it answers every later MOVE
     * of the same gesture without measuring again.
     */
    private int directionSign = 0;
    private float startX;
    private float startY;

    public TrainCampViewPager(Context context) {
        super(context);
    }

    public TrainCampViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Zero means undecided, so checkFatherNeed measures again on the first MOVE of
                // this gesture.
                directionSign = 0;

                // 让父控件不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Every later MOVE of a horizontal gesture returns true again, because
                // directionSign stays 1 until the next DOWN.
                if (checkFatherNeed(ev)) {
                    intercept = true;
                    //允许父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(false);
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

            // Example: from a start of (100,100), a first MOVE to (130,110) gives disX 30 > disY
            // 10, so the sign is 1 and the pager intercepts. A first MOVE to (105,140) gives sign
            // 2, and nothing is intercepted for the whole gesture.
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
