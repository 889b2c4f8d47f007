/*
 * Stores a clamped level and redraws; onDraw lights that many bars from the left, and each bar is
 * taller than the one before.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording volume meter: a row of bars, as many lit as the level (0 to 10).
 */
public class VoiceLevelView extends View {

    private static final int BARS = 10;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;

    public VoiceLevelView(Context context) {
        this(context, null);
    }

    public VoiceLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        // Out-of-range levels are clamped, so 15 lights all 10 bars and -3 lights none.
        this.level = Math.max(0, Math.min(BARS, level));
        invalidate();
    }

    /** A meter row of 40dp when the layout leaves the height open (wrap_content). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        // resolveSize keeps an exact height and caps the 40 dp at an at-most limit; at density 3
        // the wanted height is 120 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BARS;
        float h = getHeight();
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < level ? 0xFF29B6F6 : 0xFFDDDDDD);
            float barH = h * (i + 1) / BARS;
            // Bar heights rise from 10% to 100% of the view, and each bar fills the middle half of
            // its slot; at 400 px wide, bar 0 spans x 10 to 30.
            canvas.drawRect(i * slot + slot / 4, h - barH, (i + 1) * slot - slot / 4, h, paint);
        }
    }
}
