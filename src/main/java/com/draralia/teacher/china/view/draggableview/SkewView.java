package com.draralia.teacher.china.view.draggableview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.VelocityTracker;

/**
 * Dragged snapshot that leans into the direction it is dragged: it turns around the touch point
 * by up to 15 degrees with the horizontal speed.
 */
public class SkewView extends DraggableView {

    private static final float MAX_ANGLE = 15;
    private final VelocityTracker velocityTracker;

    public SkewView(Context context, Bitmap bitmap, VelocityTracker velocityTracker, PointF touchPoint,
                    PointF viewPointInRoot, DragController.IDragViewGroup owner) {
        super(context, bitmap);
        this.velocityTracker = velocityTracker;
        setPivotX(touchPoint.x);
        setPivotY(touchPoint.y);
    }

    @Override
    public void onMove(float xDelta, float yDelta) {
        super.onMove(xDelta, yDelta);
        velocityTracker.computeCurrentVelocity(1000);
        float angle = velocityTracker.getXVelocity() / 100f;
        setRotation(Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle)));
    }
}
