/*
 * Pager tab title that adds scaling to its parent's color change: it grows linearly from mMinScale
 * to full size as its page is entered and shrinks back as the page is left.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Smallest scale, reached when the tab is fully left; 0.75 by default.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 实现颜色渐变和缩放
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from mMinScale to 1, e.g. enterPercent 0.5 gives 0.75 + 0.25 * 0.5 = 0.875.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {   // 实现颜色渐变和缩放
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1 toward mMinScale, e.g. leavePercent 0.5 also gives 0.875.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
