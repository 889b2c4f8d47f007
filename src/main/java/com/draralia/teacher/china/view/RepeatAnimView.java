/*
 * Scrolls a wide background bitmap back and forth, with a smaller overlay bitmap drawn over it, as
 * the header of a pull-to-refresh layout. The frame callbacks drive it: while the user pulls, the
 * offset follows the pull percentage, and during a refresh a Handler loop moves it every 60 ms.
 * The Handler turns each offset into one of four overlay drawables and redraws. onDraw reads the
 * shared fields left and currentBitmap, which the Handler and the callbacks write.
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

/**
 * 重复播放动画
 * 采用 handler 机制
 */

public class RepeatAnimView extends View implements PtrUIHandler {

    /**
     * Screen size, not the view's own size, is used for the scroll limit and for centring the
     * overlay.
     */
    private final int screenWidth = getResources().getDisplayMetrics().widthPixels;
    private final int screenHeight = getResources().getDisplayMetrics().heightPixels;

    //是否正在播放
    private boolean playing = false;

    //是否正在向右移
    private boolean increase = false;

    //最大向左移距离
    private int maxLeft = 0;

    //每次移动的步伐
    private int step = 0;

    //当前背景 x 坐标
    private int left = 0;

    //背景每一个小 bitmap 的宽度范围
    private int bitmapRange = 0;

    //需要后续更换的 bitmap id
    private static final int[] ids = new int[]{R.drawable.bg_anim_1,R.drawable.bg_anim_2,R.drawable.bg_anim_3,R.drawable.bg_anim_4};

    //当前bitmap id
    private int currentId = 0;

    private Bitmap currentBitmap = null;

    /**
     * Message 0 is an animation tick that moves left and posts the next tick. Message 1 only picks
     * the overlay and redraws for an offset already set by onUIPositionChange.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0) {
                // Ping-pong between 0 and maxLeft, clamping at each end and reversing direction;
                // with step 0 the offset never moves.
                if (increase) {
                    left += step;
                    if (left > 0) {
                        increase = false;
                        left = 0;
                    }
                } else {
                    left -= step;
                    if (left < maxLeft) {
                        increase = true;
                        left = maxLeft;
                    }
                }
            }

            // Maps left to an overlay: band i covers [-bitmapRange*i, -bitmapRange*(i-1)). With
            // bitmapRange 300, left -450 falls in band 2 and picks ids[1]; left 0 matches no band,
            // so the previous overlay stays.
            for(int i = ids.length; i >= 1; i--)
            {
                if(left >= -bitmapRange * i && left < -bitmapRange * (i - 1))
                {
                    updateCurrentBitmap(ids[i - 1]);
                }
            }

            invalidate();

            if(msg.what == 0) {
                sendEmptyMessageDelayed(0, 60);
            }
        }
    };

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    private Bitmap backgroundBitmap;

    private int backgroundBitmapWidth;

    private int backgroundBitmapHeight;

    public RepeatAnimView(Context context) {
        this(context, null);
    }

    public RepeatAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RepeatAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes and scroll limits below all come from this bitmap. For example, width 2280 on a
        // 1080 px screen gives maxLeft -1200, step 40 (about 30 ticks per sweep) and bitmapRange
        // 300.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.bg_anim);
        backgroundBitmapWidth = backgroundBitmap.getWidth();
        backgroundBitmapHeight = backgroundBitmap.getHeight();

        maxLeft = -(backgroundBitmapWidth - screenWidth);
        step = (backgroundBitmapWidth - screenWidth) / 30;
        bitmapRange = (backgroundBitmapWidth - screenWidth) / ids.length;

        // currentId starts at 0, so this first call always decodes an overlay and onDraw never
        // sees a null bitmap.
        updateCurrentBitmap(R.drawable.bg_anim_1);
    }

    /**
     * Decodes only when the id changes, and recycles the old overlay first so one overlay bitmap
     * is held at a time.
     */
    private void updateCurrentBitmap(int id)
    {
        if(currentId != id) {
            currentId = id;

            if(currentBitmap != null) {
                currentBitmap.recycle();
            }
            currentBitmap = BitmapFactory.decodeResource(getResources(),currentId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap,left,0,paint);
        // The overlay is centred on the screen width and bottom-aligned with the background's
        // bottom edge.
        canvas.drawBitmap(currentBitmap,(screenWidth - currentBitmap.getWidth()) /  2,backgroundBitmapHeight - currentBitmap.getHeight(),paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        // EXACTLY keeps the spec size. AT_MOST takes the smaller of bitmap and screen height and
        // ignores the spec size. UNSPECIFIED uses the bitmap height.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(backgroundBitmapHeight,screenHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = backgroundBitmapHeight;
                break;
        }
        return result;
    }


    private int measureWidth(int measureSpec) {

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        // Same rule as measureHeight, applied to widths.
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(backgroundBitmapWidth,screenWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = backgroundBitmapWidth;
                break;
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending ticks so the loop does not keep posting after the view leaves the window.
        stop();
    }

    public void start()
    {
        // Message 0 starts the self-reposting tick loop; stop ends it by removing all queued
        // messages.
        handler.sendEmptyMessage(0);
        playing = true;
    }

    public void stop()
    {
        handler.removeCallbacksAndMessages(null);
        playing = false;
    }

    public boolean isPlaying()
    {
        return playing;
    }

    public void reset()
    {
        // Moves the background back to its start but leaves any running loop going.
        left = 0;
        invalidate();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        reset();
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
        // Percent is capped at 1, so pulling past the refresh point stops at maxLeft. For example,
        // 0.5 with maxLeft -1200 gives left -600, which picks ids[1].
        final float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
        left = (int)(maxLeft * percent);
        handler.sendEmptyMessage(1);
    }

}
