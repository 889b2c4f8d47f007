/*
 * Image view whose measured height follows the drawable's aspect ratio at whatever width the
 * parent offers.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getDrawable();

        if (d != null) {
            final int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is width times intrinsic height over width, rounded up, and the height spec
            // is ignored; for example, 720 px wide with a 1000x500 drawable gives 360.
            final int h = (int) Math.ceil((float) measureWidth * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(measureWidth, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
