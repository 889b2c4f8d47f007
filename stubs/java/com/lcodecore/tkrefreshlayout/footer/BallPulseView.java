// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): BallPulseView, the loading footer, three dots.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Three still gray dots; the library's footer animates them.
 */
public class BallPulseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseView(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 8f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * 3 * r, getHeight() / 2f, r, paint);
        }
    }
}
