/*
 * Voice-message icon that draws a dot and up to three arcs. A Runnable posted on the view changes
 * how many arcs are shown every 300 ms while running, and start, stop and the attach callbacks
 * manage that posting.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice message icon: a dot and three sound waves; while playing the waves appear one by one.
 */
public class PlayVoiceAnim extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Number of arcs drawn. The value 3 is the still, full icon.
     */
    private int step = 3;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Cycles 1, 2, 3, 1, and so on. Both 0 and 3 become 1.
            step = step % 3 + 1;
            invalidate();
            // Reposts itself only while running, so stopAnim ends the loop.
            if (running) postDelayed(this, 300);
        }
    };

    public PlayVoiceAnim(Context context) {
        this(context, null);
    }

    public PlayVoiceAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setStrokeWidth(3);
    }

    public void startAnim() {
        // A repeated start is ignored, so only one tick loop runs at a time.
        if (running) return;
        running = true;
        // Starting at 0 makes the first tick show one arc.
        step = 0;
        post(tick);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(tick);
        // Restores the full three-arc icon when stopped.
        step = 3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // unit is a quarter of the shorter side. For a 40 by 40 view, unit is 10, the dot sits at
        // x 5 with radius about 3.3, and the arcs have radii 10, 20 and 30.
        float h = getHeight(), cy = h / 2, unit = Math.min(getWidth(), getHeight()) / 4f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(unit / 2, cy, unit / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i <= step; i++) {
            float r = unit * i;
            // Sweeps 90 degrees from -45, so each arc opens to the right of the dot.
            canvas.drawArc(new RectF(unit / 2 - r, cy - r, unit / 2 + r, cy + r), -45, 90, false, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending tick, so a running animation is posted again. It is
        // removed first so only one is pending.
        if (running) {
            removeCallbacks(tick);
            post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posting while off-window but leaves running set, so reattaching resumes the
        // animation.
        removeCallbacks(tick);
    }
}
