// Stand-in for MarqueeView (com.dalong:marqueeview): one line of text that, once started, runs
// from the right edge to the left again and again, whatever its length.
package com.dalong.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {
    private int offset;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            offset += Math.max(1, (int) getResources().getDisplayMetrics().density);
            if (offset > getPaint().measureText(getText().toString())) {
                offset = -getWidth();
            }
            scrollTo(offset, 0);
            postDelayed(this, 16);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void startScroll() {
        removeCallbacks(step);
        offset = -getWidth();
        post(step);
    }

    public void stopScroll() {
        removeCallbacks(step);
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
