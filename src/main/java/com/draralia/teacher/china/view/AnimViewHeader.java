/*
 * Draws a pull-to-refresh header: a background strip that scrolls sideways and wraps around, with
 * a small frame animation centered on top. A Handler tick every 16 ms advances the scroll offset
 * left and the frame counter centerBitmapIndex, then invalidates, so onDraw() repaints from those
 * two fields. The PtrUIHandler callbacks start the ticking when a refresh begins and stop it on
 * completion or reset. Detaching from the window also stops it and releases the current center
 * frame.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class AnimViewHeader extends View implements  PtrUIHandler{

    private Paint mPaint;
    private Bitmap mBitmap;
    private int left = 1;

    private Bitmap centerBitmap = null;

    /**
     * The frame order climbs to bg_anim_4 and comes back down, so cycling through the array plays
     * the animation forward and then backward.
     */
    private final int[] CENTER_BITMAPS = new int[]{R.drawable.bg_anim_1, R.drawable.bg_anim_2,
            R.drawable.bg_anim_3, R.drawable.bg_anim_4, R.drawable.bg_anim_3, R.drawable.bg_anim_2};

    private int centerBitmapIndex = 0;
    private int bitmapWidth;
    private int bitmapHeight;

    private boolean isPlaying = false;

    public AnimViewHeader(Context context) {
        this(context, null);
    }

    public AnimViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background is decoded once here; its size drives both measurement and the
        // wrap-around math in the draw methods.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_anim);

        bitmapWidth = mBitmap.getWidth();
        bitmapHeight = mBitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLeftBitmap(canvas);
        drawRightBitmap(canvas);
        drawCenterBitmap(canvas);
    }

    private void drawCenterBitmap(Canvas canvas) {
        // A new frame is decoded only on draws where the counter is a multiple of 5, so at one
        // counter step per 16 ms tick the frame changes about every 80 ms.
        if (centerBitmapIndex % 5 == 0 || centerBitmap == null) {
            centerBitmap = BitmapFactory.decodeResource(getResources(), CENTER_BITMAPS[centerBitmapIndex % CENTER_BITMAPS.length]);
        }
        canvas.drawBitmap(centerBitmap, (getWidth() - centerBitmap.getWidth()) / 2, (getHeight() - centerBitmap.getHeight()) / 2, mPaint);
    }

    /**
     * Fills the gap left by drawLeftBitmap with the first columns of the image, which makes the
     * scroll seamless; with width 100 and left 31, columns 0 to 30 are drawn at x 69. When the
     * offset is a whole multiple of the width, the left slice already covers everything and this
     * returns early.
     */
    private void drawRightBitmap(Canvas canvas) {
        if (left % bitmapWidth == 0)
            return;
        Bitmap rightBitmap = Bitmap.createBitmap(mBitmap, 0, 0, left % bitmapWidth, bitmapHeight);
        canvas.drawBitmap(rightBitmap, bitmapWidth - left % bitmapWidth, 0, mPaint);
        rightBitmap.recycle();
    }

    /**
     * Draws the image from column left % width to its end, starting at x 0; with width 100 and
     * left 31 this is columns 31 to 99, 69 px wide.
     */
    private void drawLeftBitmap(Canvas canvas) {
        Bitmap leftBitmap = Bitmap.createBitmap(mBitmap, left % bitmapWidth, 0, bitmapWidth - left % bitmapWidth, bitmapHeight);
        canvas.drawBitmap(leftBitmap, 0, 0, mPaint);
        leftBitmap.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * An exact spec is used as given; otherwise the view asks for the background's width, capped
     * by the screen width when the parent sets an upper bound. measureHeight() applies the same
     * rule to height.
     */
    private int measureWidth(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(bitmapWidth, getResources().getDisplayMetrics().widthPixels);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = bitmapWidth;
                break;
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(bitmapHeight, getResources().getDisplayMetrics().heightPixels);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = bitmapHeight;
                break;
        }
        return result;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Wraps the offset back to 1 after ten image widths and the frame counter after 10000
            // steps, so neither grows without bound; drawing uses only their remainders.
            if (left > bitmapWidth * 10) {
                left = 1;
            }

            if (centerBitmapIndex >= 10000)
                centerBitmapIndex = 0;
            centerBitmapIndex = centerBitmapIndex + 1;
            // Scrolls the strip 10 px per tick.
            left = left + 10;
            invalidate();
            //60HZ
            sendEmptyMessageDelayed(0, 16);
        }
    };

    public void start() {
        mHandler.sendEmptyMessage(0);
        isPlaying = true;
    }

    public void stop() {
        // Removes every pending tick, which ends the self-rescheduling loop in mHandler.
        mHandler.removeCallbacksAndMessages(null);
        isPlaying = false;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (centerBitmap != null) {
            centerBitmap.recycle();
            centerBitmap = null;
        }
        stop();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stop();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }
}
