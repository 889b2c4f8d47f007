/*
 * Turns one touch gesture on a group into a drag of a snapshot of one of its children. On a press
 * the group names the child under the finger and a VelocityTracker starts recording. Moves are
 * tracked in raw screen coordinates. Once the finger has left the press point by more than the
 * touch slop, startDrag draws the child into a bitmap, asks the group to build the dragged view,
 * and places it in the group's container exactly over the child. Later moves shift that view and
 * notify the group. On release the group gets onDragEnd and must call finishDrag, which removes
 * the view and frees the tracker that the view shares.
 */
package com.draralia.teacher.china.view.draggableview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Drags a copy of a child out of its group: a press on a child the group accepts, then a move
 * past the touch slop, puts a DraggableView made from a snapshot of that child into the group's
 * container, where it follows the finger until release.
 */
public class DragController<T extends ViewGroup & DragController.IDragViewGroup> {

    public interface IDragViewGroup {
        /** The child that may be dragged from this point, or null. */
        View onDownEvent(int x, int y);

        ViewGroup getContainerForDraggableView();

        void onDragStart();

        /** Called on release; the group calls finishDrag once it has animated the end. */
        void onDragEnd();

        void onMoveEvent(float xDelta, float yDelta);

        DraggableView createDraggableView(Bitmap bitmap, VelocityTracker velocityTracker, PointF touchPoint, PointF viewPointInRoot);
    }

    private final T group;
    private final int touchSlop;
    private View downView;
    private DraggableView draggableView;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX, lastY;

    public DragController(T group) {
        this.group = group;
        touchSlop = ViewConfiguration.get(group.getContext()).getScaledTouchSlop();
    }

    public DraggableView getDraggableView() {
        return draggableView;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No new gesture starts while an earlier dragged copy exists, that is, until
                // finishDrag has run.
                if (draggableView != null) return false;
                downView = group.onDownEvent((int) event.getX(), (int) event.getY());
                if (downView == null) return false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // Raw screen coordinates are used so they compare directly with the
                // getLocationOnScreen values in startDrag.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) return false;
                velocityTracker.addMovement(event);
                // The delta is measured from the previous event, not from the press; with lastX
                // 100 and a raw x of 107, dx is 7.
                float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (draggableView == null) {
                    // The slop is a straight-line distance from the press. With a slop of 8, a
                    // move of 6 and 6 gives about 8.49 and starts the drag. If startDrag bails out
                    // on a zero-size child, every later move tries again.
                    if (Math.hypot(lastX - downX, lastY - downY) > touchSlop) startDrag(event);
                } else {
                    // The move that starts the drag does not move the copy; only later deltas do.
                    draggableView.onMove(dx, dy);
                    group.onMoveEvent(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing this makes any further moves of this gesture be ignored.
                downView = null;
                if (draggableView != null) {
                    // The tracker is kept here because the dragged view holds it; finishDrag
                    // recycles it.
                    group.onDragEnd();
                } else if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
        }
        return false;
    }

    private void startDrag(MotionEvent event) {
        // A bitmap cannot be created with a zero or negative size, so the drag is skipped.
        if (downView.getWidth() <= 0 || downView.getHeight() <= 0) return;
        Bitmap bitmap = Bitmap.createBitmap(downView.getWidth(), downView.getHeight(), Bitmap.Config.ARGB_8888);
        downView.draw(new Canvas(bitmap));
        ViewGroup container = group.getContainerForDraggableView();
        int[] viewLoc = new int[2], rootLoc = new int[2];
        downView.getLocationOnScreen(viewLoc);
        container.getLocationOnScreen(rootLoc);
        // For example, a child at screen (120, 300) and a container at (0, 80) give (120, 220)
        // inside the container.
        PointF viewPointInRoot = new PointF(viewLoc[0] - rootLoc[0], viewLoc[1] - rootLoc[1]);
        // This is the finger's position inside the child, which the created view can use, for
        // instance as a pivot.
        PointF touchPoint = new PointF(event.getRawX() - viewLoc[0], event.getRawY() - viewLoc[1]);
        draggableView = group.createDraggableView(bitmap, velocityTracker, touchPoint, viewPointInRoot);
        container.addView(draggableView, new ViewGroup.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        draggableView.setX(viewPointInRoot.x);
        draggableView.setY(viewPointInRoot.y);
        group.onDragStart();
    }

    /** Removes the dragged copy. */
    public void finishDrag() {
        // The copy is detached only if it still has a parent group; the state below is reset
        // either way.
        if (draggableView != null && draggableView.getParent() instanceof ViewGroup) {
            ((ViewGroup) draggableView.getParent()).removeView(draggableView);
        }
        draggableView = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
