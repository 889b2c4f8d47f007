/*
 * Draws the overlay on each frame and schedules the next frame from onDraw, so the scan line keeps
 * moving for as long as the view is being drawn.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scanner overlay: darkens everything but a centred square and moves a scan line through it.
 */
public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineOffset;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the frame with the scan line moved on. */
    public void drawViewScan() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The square is two thirds of the shorter side and is centred; at 900 by 1200 px it is 600
        // px wide, starting at left 150 and top 300.
        int w = getWidth(), h = getHeight(), side = Math.min(w, h) * 2 / 3;
        int left = (w - side) / 2, top = (h - side) / 2, right = left + side, bottom = top + side;
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, w, bottom, paint);
        canvas.drawRect(0, bottom, w, h, paint);
        paint.setColor(0xFF00C853);
        lineOffset = side > 0 ? (lineOffset + 5) % side : 0;
        canvas.drawRect(left, top + lineOffset, right, top + lineOffset + 3, paint);
        // Only the square is invalidated, because the dark margins do not change between frames.
        postInvalidateDelayed(20, left, top, right, bottom);
    }
}
