/*
 * Draws a grey full ring, then a theme-coloured arc from the top whose sweep is progress over the
 * total, and the raw progress number in the centre. Sizes are derived from the view's smaller side
 * on every draw, and both setters invalidate so a change is redrawn.
 */
package com.draralia.teacher.china.module.teacherdevelop.service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.draralia.teacher.china.R;

/**
 * A ring that fills clockwise to progress out of the total (100 unless set) with the number in its
 * middle.
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    /**
     * The value at which the ring is full; values of zero or below are treated as 1 when drawing.
     */
    private int mTotalProgress = 100;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(R.color.theme_color));
    }

    /**
     * Not clamped here: the arc is clamped to the range 0 to the total, but the text shows the
     * value as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Changes the scale; progress keeps its value, so the arc's sweep changes.
     */
    public void setmTotalProgress(int totalProgress) {
        mTotalProgress = totalProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the smaller side, for example 20 px on a 200×300 view.
        float stroke = size / 10;
        ringPaint.setStrokeWidth(stroke);
        // The ring is centred and inset by half the stroke so that the thick line stays inside the
        // view. For a 200×300 view with stroke 20 the oval is (10, 60, 190, 240).
        oval.set((getWidth() - size) / 2 + stroke / 2, (getHeight() - size) / 2 + stroke / 2,
                (getWidth() + size) / 2 - stroke / 2, (getHeight() + size) / 2 - stroke / 2);
        ringPaint.setColor(Color.LTGRAY);
        // The grey track is drawn first so that the coloured arc covers it.
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(textPaint.getColor());
        // -90 degrees starts the arc at the top. Example: progress 30 of 100 sweeps 108°; 150 of
        // 100 is clamped to 360° and -5 to 0°.
        canvas.drawArc(oval, -90, 360f * Math.max(0, Math.min(progress, mTotalProgress)) / Math.max(1, mTotalProgress), false, ringPaint);
        textPaint.setTextSize(size / 4);
        // Shifting the baseline by -(descent+ascent)/2 centres the digits vertically on the middle
        // of the view.
        canvas.drawText(String.valueOf(progress), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
