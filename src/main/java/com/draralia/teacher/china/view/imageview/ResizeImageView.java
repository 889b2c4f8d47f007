/*
 * Takes the full width offered and sets its height so that the drawable keeps its own proportions.
 */
package com.draralia.teacher.china.view.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that takes its full width and is as tall as its picture's proportions need.
 */
public class ResizeImageView extends ImageView {

    public ResizeImageView(Context context) {
        super(context);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // Without a drawable or without a positive intrinsic size, such as the -1 a colour
        // drawable reports, normal measuring is used.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A 400x300 picture at width 1080 gets height 1080*300/400 = 810.
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
