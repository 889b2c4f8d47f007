// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator): LinePagerIndicator, a line under the selected title that
// slides with the page scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws a rounded bar along the view's bottom edge, its ends moving linearly from the current
 * title's position toward the next one's as the page scrolls.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;   // as wide as the title
    public static final int MODE_WRAP_CONTENT = 1; // as wide as the title's text
    public static final int MODE_EXACTLY = 2;      // lineWidth wide, centred

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Integer[] mColors;
    private List<PositionData> mPositions;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = colors;
    }

    private float left(PositionData d) {
        return mMode == MODE_MATCH_EDGE ? d.mLeft : mMode == MODE_WRAP_CONTENT ? d.mContentLeft : (d.mLeft + d.mRight - mLineWidth) / 2;
    }

    private float right(PositionData d) {
        return mMode == MODE_MATCH_EDGE ? d.mRight : mMode == MODE_WRAP_CONTENT ? d.mContentRight : (d.mLeft + d.mRight + mLineWidth) / 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions == null || mPositions.isEmpty()) {
            return;
        }
        PositionData current = mPositions.get(Math.min(position, mPositions.size() - 1));
        PositionData next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
        mRect.left = left(current) + (left(next) - left(current)) * positionOffset;
        mRect.right = right(current) + (right(next) - right(current)) * positionOffset;
        mRect.bottom = getHeight();
        mRect.top = getHeight() - mLineHeight;
        if (mColors != null && mColors.length > 0) {
            // This takes the colour of the current position only, whereas MagicIndicator's
            // LinePagerIndicator blends it toward the next position's colour by positionOffset.
            mPaint.setColor(mColors[Math.abs(position) % mColors.length]);
        }
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
