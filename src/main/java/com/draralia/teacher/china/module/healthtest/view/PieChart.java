/*
 * Draws the grade records as a filled pie centred in the view, one slice per record starting at
 * twelve o'clock and running clockwise, each slice's angle proportional to the record's count with
 * negative counts taken as zero. setDataList copies the list and sums the counts into total, which
 * onDraw and onTouchEvent both divide by. startAnimation scales every sweep by progress as it runs
 * from 0 to 1, while outside an animation progress stays at 1 so the whole pie shows. A tap is
 * mapped back to a slice index with the same angle layout at full size.
 */
package com.draralia.teacher.china.module.healthtest.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draralia.teacher.china.model.ReportGradeRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie of the grade records: one slice per record sized by its count, in the record's colour. The
 * slices sweep in when startAnimation runs; tapping a slice reports its index.
 */
public class PieChart extends View {

    public interface OnItemPieClickListener {
        void onClick(int which);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final List<ReportGradeRsp.RecordListBean> dataList = new ArrayList<>();
    private OnItemPieClickListener listener;
    private float total;
    /**
     * Starts at 1 so a chart that is never animated is drawn complete; each animation frame
     * overwrites it.
     */
    private float progress = 1f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDataList(List<ReportGradeRsp.RecordListBean> list) {
        dataList.clear();
        total = 0;
        if (list != null) {
            dataList.addAll(list);
            for (ReportGradeRsp.RecordListBean record : list) {
                // Negative counts add nothing here and draw no slice in onDraw, so the slices
                // still sum to 360 degrees.
                total += Math.max(record.getCount(), 0);
            }
        }
        invalidate();
    }

    public void setOnItemPieClickListener(OnItemPieClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sweeps the slices in over the given time in milliseconds.
     */
    public void startAnimation(int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 0) {
            return;
        }
        // The pie is the largest circle that fits, centred; a 300x200 view gives radius 100.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        oval.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float start = -90;
        for (int i = 0; i < dataList.size(); i++) {
            // Counts 1 and 3 give total 4; at progress 0.5 the sweeps are 45 and 135 degrees.
            float sweep = 360f * Math.max(dataList.get(i).getCount(), 0) / total * progress;
            paint.setColor(colorOf(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }

    private int colorOf(int index) {
        String color = dataList.get(index).getColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // falls back to a grey shade below
            }
        }
        // Grey shade cycling every six slices: index 7 gives 7 % 6 = 1, so each channel is 140;
        // the range is 120 to 220.
        return Color.rgb(120 + 20 * (index % 6), 120 + 20 * (index % 6), 120 + 20 * (index % 6));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what makes the matching up event reach this view.
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null || total <= 0) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        // Taps outside the circle are consumed but report no slice.
        if (dx * dx + dy * dy > Math.pow(Math.min(getWidth(), getHeight()) / 2f, 2)) {
            return true;
        }
        // atan2 measures from three o'clock, clockwise on screen; adding 90 puts zero at twelve
        // o'clock, matching the -90 start in onDraw. A tap straight above the centre gives -90 +
        // 90 = 0, so the first slice.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
        float start = 0;
        for (int i = 0; i < dataList.size(); i++) {
            start += 360f * Math.max(dataList.get(i).getCount(), 0) / total;
            if (angle < start) {
                listener.onClick(i);
                break;
            }
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
