/*
 * Sets its height from its width using the proportions of an original size given by
 * setOriginalSize.
 */
package com.draralia.teacher.china.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width in the proportions of the original size it is given.
 */
public class RatioImageView extends ImageView {

    private int originalWidth;
    private int originalHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until both original dimensions are positive, measuring is left to ImageView.
        if (originalWidth > 0 && originalHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored. An original of 1200x800 at width 300 gives 300*800/1200
            // = 200, rounded down by integer division.
            setMeasuredDimension(width, width * originalHeight / originalWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
