/*
 * Sizes a TextureView to the largest box of a set width:height ratio that fits in the space the
 * parent offers, or to the full offered size while no ratio is set.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Zero in either part, the default, means no ratio.
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);//确定区域宽高
        } else {
            // E.g. offered 1080x1920 at ratio 3:4: 1920*3/4=1440 exceeds 1080, so width stays 1080
            // and height is 1080*4/3=1440; integer division truncates.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);//确定区域宽高
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);//确定区域宽高
            }
        }
    }

    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        // Re-runs onMeasure with the new ratio; passing zero turns the ratio off again.
        requestLayout();
    }
}
