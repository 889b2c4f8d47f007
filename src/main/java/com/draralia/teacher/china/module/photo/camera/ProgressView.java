/*
 * Draws a stroked arc that starts at the top and runs clockwise, with a sweep of progress/max of a
 * full circle. The stroke is inset by half its width so the ring is not clipped at the view's
 * edges.
 */
package com.draralia.teacher.china.module.photo.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring drawn round the record button; the arc shows progress out of max.
 */
public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#1DA1F2"));
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1, which keeps onDraw from dividing by zero.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamps into 0..max: with max 15, setProgress(20) stores 15 and setProgress(-1) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the outer half inside the view.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // -90 degrees is twelve o'clock. Progress 5 of 15 sweeps 360 * 5 / 15 = 120 degrees, and
        // the float multiply comes first so no integer division truncates it.
        canvas.drawArc(rect, -90, 360f * progress / max, false, paint);
    }
}
