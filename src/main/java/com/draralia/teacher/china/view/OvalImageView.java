/*
 * Draws the image clipped to the oval of its bounds, then draws an optional outline on top. The
 * outline's width and color are held in a shared Paint and applied on each draw.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the oval that fills its bounds, with an optional outline.
 */
public class OvalImageView extends ImageView {

    /**
     * Reused on each draw and reset each time.
     */
    private final Path clip = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept here as well, because onDraw uses it to decide whether to draw the outline and how far
     * to inset it.
     */
    private int strokeWidth;

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Paint starts black, so an outline drawn without this call is black.
     */
    public void setStrokeColot(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval follows the view's bounds, so a non-square view gives an ellipse.
        RectF oval = new RectF(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addOval(oval, Path.Direction.CW);
        // Save and restore limit the clip to the image, so the outline is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeWidth > 0) {
            // A stroke is centered on its path, so insetting by half the width keeps it inside the
            // bounds. For example, width 4 insets by 2.
            oval.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawOval(oval, strokePaint);
        }
    }
}
