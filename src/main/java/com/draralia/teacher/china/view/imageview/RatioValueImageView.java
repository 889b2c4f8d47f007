/*
 * Measures as an ImageView, then replaces the height with the width times a ratio.
 */
package com.draralia.teacher.china.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is its width times a ratio (1, square, unless set).
 */
public class RatioValueImageView extends ImageView {

    private float ratio = 1f;

    public RatioValueImageView(Context context) {
        this(context, null);
    }

    public RatioValueImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring normally first gives the width that the ratio is applied to.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // Width 300 and ratio 0.75 give 225; fractions are cut off. A ratio of zero or less
            // keeps the normal measurement.
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
