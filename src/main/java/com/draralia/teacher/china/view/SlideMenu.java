/*
 * Two-pane horizontal container that slides a side menu in from the right by scrolling its own
 * content. The first child fills the view, and the second is placed just past its right edge, so
 * scrolling by the menu's width reveals the menu and pushes part of the main pane off the left.
 * openMenu and closeMenu record the target screen and start a Scroller, and computeScroll advances
 * the scroll once per frame until the animation ends. The two touch handlers share the down point
 * and the swipe-direction flags, and the menu moves when the finger lifts.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class SlideMenu extends LinearLayout {
    /**
     * A constant representing the menu screen.
     */
    public static final int SCREEN_MENU = 0;
    /**
     * A constant representing the default screen.
     */
    public static final int SCREEN_MAIN = 1;
    private static final int SCREEN_INVALID = -1;
    /**
     * The duration of the scroll animation. Measured in ms.
     */
    private static final int duration = 500;
    /**
     * The horizontal distance a move has to cover to count as a swipe
     */
    private static final int TOUCH_MOVE_VELOCITY = 60;
    /**
     * Quintic ease-out: shifting t to t-1 makes the curve run from 0 at t=0 to 1 at t=1, fast at
     * first and slow at the end; at t=0.5 it already gives 1 - 0.5^5 = 0.96875.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1;
        }
    };
    /**
     * The maximum fling velocity
     */
    protected int mMaximumVelocity;
    /**
     * Down point (tmp1) and latest move point (tmp2) of the current gesture. Both handlers use
     * them, so a gesture intercepted partway through is still measured from where it began.
     */
    float x_tmp1, y_tmp1, x_tmp2, y_tmp2;
    /**
     * Direction of the last qualifying swipe; at most one is true, and both are read and cleared
     * on the finger lift.
     */
    boolean moveRight = false;
    boolean moveLeft = false;
    private int mNextScreen = SCREEN_INVALID;
    private Scroller mScroller;
    /**
     * The minimum fling velocity
     */
    private int mMinimumVelocity;
    private int mTouchSlop;
    /**
     * Set before the animation starts, so it names where the view is heading, not where the scroll
     * currently is.
     */
    private int mCurrentScreen;

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(getContext(), sInterpolator);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        mCurrentScreen = SCREEN_MAIN;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both children are re-measured after the default pass, so their final sizes are the ones
        // set in measureViews.
        measureViews(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Measures the main screen (first child) with the given specs and the menu screen
     * (second child) from its layout width.
     */
    public void measureViews(int widthMeasureSpec, int heightMeasureSpec) {
        final View main_screen = getChildAt(0);
        main_screen.measure(widthMeasureSpec, heightMeasureSpec);
        final View menu_screen = getChildAt(1);
        // With zero padding, getChildMeasureSpec turns the menu's layout width into a spec: a
        // fixed size stays exact, and MATCH_PARENT under an exact parent takes the parent's full
        // width.
        menu_screen.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu_screen.getLayoutParams().width),
                heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount != 2) {
            throw new IllegalStateException("The childCount of SlidingMenu must be 2");
        }

        final View main_screen = getChildAt(0);
        final View menu_screen = getChildAt(1);

        main_screen.layout(0, 0, main_screen.getMeasuredWidth(), main_screen.getMeasuredHeight());
        int widthNew = menu_screen.getMeasuredWidth();
        // The menu starts where the main pane ends. For example, a main width of 1080 and a menu
        // width of 600 place it at 1080..1680, off-screen until the view scrolls.
        menu_screen.layout(main_screen.getMeasuredWidth(), 0, main_screen.getMeasuredWidth() + widthNew, menu_screen.getMeasuredHeight());

    }

    @Override
    public void computeScroll() {
        // computeScrollOffset moves the animation to the current time and returns false once it is
        // done; invalidate asks for another draw, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    public void openMenu() {
        mCurrentScreen = SCREEN_MENU;
        snapToScreen(mCurrentScreen);
    }

    public void closeMenu() {
        mCurrentScreen = SCREEN_MAIN;
        snapToScreen(mCurrentScreen);
    }

    protected void snapToScreen(int whichScreen) {
        // the menu screen is shown by scrolling right by its width
        final int menuWidth = getChildAt(1).getWidth();
        // The target scroll is menuWidth for SCREEN_MENU (0) and 0 for SCREEN_MAIN (1), taken
        // relative to the current scroll. Example: menu 600 and scrollX 0 give a delta of 600 when
        // opening; closing from 600 gives -600.
        final int delta = (1 - whichScreen) * menuWidth - getScrollX();
        // Only X moves, and the animation takes the same duration whatever the distance.
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    void enableChildrenCache() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(true);
        }
    }

    void clearChildrenCache() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View layout = getChildAt(i);
            layout.setDrawingCacheEnabled(false);
        }
    }


    public boolean isMainScreenShowing() {
        return mCurrentScreen == SCREEN_MAIN;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x_tmp1 = x;
                y_tmp1 = y;
                // While the menu is open, a press in the still-visible strip of the main pane is
                // taken from the children, so the lift can close the menu.
                if (!isMainScreenShowing()) {
                    if (checkTouchMainScreen(x_tmp1)) {
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                x_tmp2 = x;
                y_tmp2 = y;
                // A swipe must go more than TOUCH_MOVE_VELOCITY pixels sideways from the down
                // point and cover more distance sideways than vertically. Example: down at
                // (100,50) and a move to (170,80) is a right swipe (70 > 60 and 70 > 30).
                // Returning true takes the rest of the gesture away from the children.
                if ((x_tmp2 - x_tmp1) > TOUCH_MOVE_VELOCITY && Math.abs(x_tmp2 - x_tmp1) > Math.abs(y_tmp2 - y_tmp1)) {
                    moveRight = true;
                    moveLeft = false;
                    return true;
                } else if ((x_tmp1 - x_tmp2) > TOUCH_MOVE_VELOCITY && Math.abs(x_tmp2 - x_tmp1) > Math.abs(y_tmp2 - y_tmp1)) {
                    moveLeft = true;
                    moveRight = false;
                    return true;
                } else {
                    moveRight = false;
                    moveLeft = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Implement the SlideMenu effect when touching on it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x_tmp1 = x;
                y_tmp1 = y;
                break;

            case MotionEvent.ACTION_MOVE:
                x_tmp2 = x;
                y_tmp2 = y;
                if ((x_tmp2 - x_tmp1) > TOUCH_MOVE_VELOCITY && Math.abs(x_tmp2 - x_tmp1) > Math.abs(y_tmp2 - y_tmp1)) {
                    moveRight = true;
                    moveLeft = false;
                    return true;
                } else if ((x_tmp1 - x_tmp2) > TOUCH_MOVE_VELOCITY && Math.abs(x_tmp2 - x_tmp1) > Math.abs(y_tmp2 - y_tmp1)) {
                    moveLeft = true;
                    moveRight = false;
                    return true;
                } else {
                    moveRight = false;
                    moveLeft = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // A right swipe closes the menu and a left swipe opens it. With no swipe, a press
                // on the visible main strip while the menu is open closes it; the check uses the
                // down point.
                if (moveRight) {
                    closeMenu();
                } else if (moveLeft) {
                    openMenu();
                } else {
                    if (!isMainScreenShowing()) {
                        if (checkTouchMainScreen(x_tmp1)) {
                            closeMenu();
                        }
                    }
                }
                moveLeft = false;
                moveRight = false;
                break;
        }
        // Consuming every event keeps this view receiving the rest of any gesture it saw.
        return true;
    }

    private boolean checkTouchMainScreen(float x) {
        // Touch x is in view coordinates and ignores scroll, so with the menu open the visible
        // main pane spans 0 to its right edge minus the menu width. For example, a right edge of
        // 1080 and a menu of 600 accept x < 480.
        return x < getChildAt(0).getRight() - getChildAt(1).getWidth();
    }


}
