package com.draralia.teacher.china.view.draggableview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Snapshot of a dragged view that follows the finger.
 */
public class DraggableView extends View {

    protected final Bitmap bitmap;

    public DraggableView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    /** Moves by the finger's movement. */
    public void onMove(float xDelta, float yDelta) {
        setX(getX() + xDelta);
        setY(getY() + yDelta);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
