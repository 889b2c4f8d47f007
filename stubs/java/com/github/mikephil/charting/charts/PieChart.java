// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): a pie chart view that
// draws its PieData, legend and centre text on its canvas, turns by drag and selects slices by tap.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

/**
 * Slices, hole, labels, centre text and legend are drawn straight from the data set's fields;
 * unlike the library, the description is never drawn, whether it is enabled or not.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 105;
    private float rotationAngle = 270f;
    private CharSequence centerText;
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private int entryLabelColor = Color.WHITE;
    private final float[] extraOffsets = new float[4];
    private float phaseY = 1f;
    private int highlighted = -1;
    // Geometry of the last draw, for touches.
    private float cx;
    private float cy;
    private float radius;
    private float downX;
    private float downY;
    private float downAngle;
    private float startRotation;
    private boolean moved;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Space in dp kept free around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** The chart stops turning when the finger lifts: no fling here. */
    public void setDragDecelerationEnabled(boolean enabled) {
    }

    /**
     * The coefficient is ignored, as there is no fling here for it to slow.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Highlights the slice of the first highlight; null clears. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight counts, and its x is taken as the slice index; the library
        // highlights every one it is given.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** Grows the slices from nothing to full over durationMillis. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (PieEntry e : set.values) {
            total += Math.abs(e.getValue());
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (set == null || set.values.isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = legend.draw(canvas, new RectF(getPaddingLeft() + dp(extraOffsets[0]),
                getPaddingTop() + dp(extraOffsets[1]), getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3])), set);
        boolean valuesOut = set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean labelsOut = set.xValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.selectionShift);
        cx = area.centerX();
        cy = area.centerY();
        radius = Math.max(0, Math.min(area.width(), area.height()) / 2 - shift);
        if (valuesOut || labelsOut) {
            radius *= 0.7f;
        }
        float total = total(set);
        float gap = (float) Math.toDegrees(dp(set.sliceSpace) / Math.max(radius, 1));
        float angle = rotationAngle;
        int n = set.values.size();
        float[] mids = new float[n];
        for (int i = 0; i < n; i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.values.get(i).getValue()) / total * 360f * phaseY;
            mids[i] = (float) Math.toRadians(angle + sweep / 2);
            float off = i == highlighted ? shift : 0;
            float ox = (float) Math.cos(mids[i]) * off;
            float oy = (float) Math.sin(mids[i]) * off;
            paint.setColor(set.getColor(i));
            if (sweep > gap) {
                canvas.drawArc(new RectF(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy),
                        angle + gap / 2, sweep - gap, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        for (int i = 0; i < n; i++) {
            PieEntry e = set.values.get(i);
            float value = usePercentValues && total != 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String text = !set.drawValues ? null
                    : set.formatter != null ? set.formatter.getFormattedValue(value, e) : format.format(value);
            String label = e.getLabel();
            float cos = (float) Math.cos(mids[i]);
            float sin = (float) Math.sin(mids[i]);
            paint.setTextSize(dp(set.valueTextSize));
            if (valuesOut || labelsOut) {
                float r1 = radius * set.valueLinePart1OffsetPercentage / 100;
                float r2 = radius * (1 + set.valueLinePart1Length);
                float x2 = cx + cos * r2;
                float y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.valueLinePart2Length;
                paint.setColor(set.valueLineColor);
                paint.setStrokeWidth(dp(1));
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, paint);
                canvas.drawLine(x2, y2, x3, y2, paint);
                String outText = (labelsOut && label != null ? label + " " : "") + (valuesOut && text != null ? text : "");
                paint.setColor(valuesOut ? set.valueTextColor : entryLabelColor);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(outText, x3 + (cos >= 0 ? dp(3) : -dp(3)), y2 + paint.getTextSize() / 3, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
            float r = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.65f;
            float x = cx + cos * r;
            float y = cy + sin * r;
            boolean both = !labelsOut && label != null && !valuesOut && text != null;
            if (!labelsOut && label != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(13));
                canvas.drawText(label, x, both ? y : y + paint.getTextSize() / 3, paint);
            }
            if (!valuesOut && text != null) {
                paint.setColor(set.valueTextColor);
                paint.setTextSize(dp(set.valueTextSize));
                canvas.drawText(text, x, both ? y + paint.getTextSize() : y + paint.getTextSize() / 3, paint);
            }
        }
        if (drawCenterText && centerText != null) {
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            String[] lines = centerText.toString().split("\r?\n");
            float lineH = paint.getFontSpacing();
            float y = cy - lineH * (lines.length - 1) / 2 + paint.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line.trim(), cx, y, paint);
                y += lineH;
            }
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downAngle = angleOf(x, y);
                startRotation = rotationAngle;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                if (moved && rotationEnabled) {
                    rotationAngle = startRotation + angleOf(x, y) - downAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    tap(x, y);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the tapped slice, or clears the selection when tapping it again or outside. */
    private void tap(float x, float y) {
        if (!highlightPerTap) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = total(set);
        double dist = Math.hypot(x - cx, y - cy);
        int index = -1;
        if (total > 0 && dist <= radius && !(drawHole && dist < radius * holeRadius / 100)) {
            float a = ((angleOf(x, y) - rotationAngle) % 360 + 720) % 360;
            float end = 0;
            for (int i = 0; i < set.values.size() && index < 0; i++) {
                end += Math.abs(set.values.get(i).getValue()) / total * 360f;
                if (a < end) {
                    index = i;
                }
            }
        }
        if (index < 0 || index == highlighted) {
            highlighted = -1;
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlighted = index;
            if (listener != null) {
                listener.onValueSelected(set.values.get(index), new Highlight(index, 0));
            }
        }
        invalidate();
    }
}
