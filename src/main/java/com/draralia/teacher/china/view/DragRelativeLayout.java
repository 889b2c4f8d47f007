/*
 * A RelativeLayout that passes all its touch events to a DragController and serves as that
 * controller's view-group callback. On a down event it finds the first PhotoView child under the
 * touch point and remembers it. When asked, it supplies a container view from the activity window
 * and a SkewView built from the bitmap, velocity tracker and points it is given. While a drag
 * runs, the layout fades to half opacity. When the drag ends, the layout fades back as the
 * draggable view fades out, and the controller's finishDrag runs only after that fade completes.
 */
package com.draralia.teacher.china.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.view.draggableview.DragController;
import com.draralia.teacher.china.view.draggableview.DraggableView;
import com.draralia.teacher.china.view.draggableview.SkewView;
import com.draralia.teacher.china.view.draggableview.utils.Utils;
import com.github.chrisbanes.photoview.PhotoView;
import com.orhanobut.logger.Logger;

public class DragRelativeLayout extends RelativeLayout implements DragController.IDragViewGroup {


    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created during field initialization with this layout as its callback. It holds the drag
     * state and the draggable view that onDragEnd reads back.
     */
    private DragController<DragRelativeLayout> dragController = new DragController<>(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller's return value decides whether this layout consumes the touch stream; the
        // layout adds no touch handling of its own.
        return dragController.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public View onDownEvent(int x, int y) {
        // Children are checked in index order, so where PhotoViews overlap the one with the lower
        // index wins; children that are not PhotoViews are skipped.
        for (int i=0; i<getChildCount();i++){
            if( getChildAt(i) instanceof PhotoView) {
                PhotoView photoView = (PhotoView) getChildAt(i);
                if( Utils.isViewContains(photoView, x, y, false)){
                    // Kept so onMoveEvent can reach the view picked on the down event.
                    selectedView = photoView;
                    return photoView;
                }

            }
        }

        // null means no PhotoView lies under (x, y).
        return null;
    }

    @Override
    public ViewGroup getContainerForDraggableView() {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) getContext();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroup contentView = (ViewGroup) decor.getChildAt(0);
        // The container is the second child of the decor root's first child.
        contentView = (ViewGroup) contentView.getChildAt(1);
        return contentView;

    }

    @Override
    public void onDragStart() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);  //  从完全不透明变为半透明的动画。
        alphaAnimation.setDuration(500);  //  设置动画时长。
        // Keeps the layout at 0.5 alpha after the 500 ms run, which is why onDragEnd fades the
        // layout from 0.5.
        alphaAnimation.setFillAfter(true);  //  动画结束后保留状态。
        startAnimation(alphaAnimation);

    }

    @Override
    public void onDragEnd() {
        // Drops the 0.5 alpha held by the view animation before the property animators take over.
        clearAnimation();

        DraggableView draggableView = dragController.getDraggableView();
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1);
        ObjectAnimator dragAnimator = ObjectAnimator.ofFloat(draggableView, "alpha", 1f, 0f);

        dragAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // finishDrag waits until the draggable view is fully transparent.
                dragController.finishDrag();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animatorSet.playTogether(dragAnimator, viewAnimator);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator()); //减速
        // Both animators share this 300 ms duration and the decelerating interpolator.
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Set only by onDownEvent; holds the PhotoView picked by the last down event.
     */
    private PhotoView selectedView;
    @Override
    public void onMoveEvent(float xDelta, float yDelta) {

        // Zooming is turned back on for the picked photo on each move; the deltas are only logged.
        selectedView.setZoomable(true);

        Logger.d("onMoveEvent x: " + xDelta + " y: " + yDelta );
    }

    @Override
    public DraggableView createDraggableView(Bitmap bitmap, VelocityTracker velocityTracker, PointF touchPoint, PointF viewPointInRoot) {
        // This layout is passed as the SkewView's last argument.
        return new SkewView(getContext(), bitmap, velocityTracker, touchPoint, viewPointInRoot, this);
    }
}
