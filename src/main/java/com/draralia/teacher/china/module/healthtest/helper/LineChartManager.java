/*
 * Paints a single curve as the background Drawable of a LineChart view, instead of through the
 * chart's own data. showLineChart copies the values, works out the y maximum unless setYAxis fixed
 * the axis, and installs a new CurveDrawable. setDescription and setYAxis change the shared fields
 * and invalidate, so the drawable repaints with them.
 */
package com.draralia.teacher.china.module.healthtest.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one curve into a LineChart view: the values are spread evenly across the width (one
 * step per x value, or per value when there are more values), scaled between the y axis minimum
 * and maximum, with light grid lines for the y labels.
 */
public class LineChartManager {

    private final LineChart lineChart;
    private final float density;
    private final List<Float> yValues = new ArrayList<>();
    /**
     * Only the number of x values is kept; their values never set positions.
     */
    private int xCount;
    private int color = Color.BLACK;
    private String description = "";
    private float yMax;
    private float yMin;
    private int labelCount;
    /**
     * Once setYAxis has run, later showLineChart calls keep its max instead of computing one.
     */
    private boolean yAxisSet;

    public LineChartManager(LineChart lineChart, Context context) {
        this.lineChart = lineChart;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void showLineChart(List<Float> xValues, List<Float> yValues, String label, int color) {
        this.xCount = xValues == null ? 0 : xValues.size();
        this.yValues.clear();
        if (yValues != null) {
            this.yValues.addAll(yValues);
        }
        this.color = color;
        if (!yAxisSet) {
            // Without a set axis, the max is the largest value but never below 0, and yMin stays
            // 0; e.g. values 3, 7, 5 give a 0..7 range.
            yMax = 0;
            for (Float value : this.yValues) {
                yMax = Math.max(yMax, value);
            }
        }
        lineChart.setBackground(new CurveDrawable());
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
        lineChart.invalidate();
    }

    public void setYAxis(float max, float min, int labelCount) {
        this.yMax = max;
        this.yMin = min;
        this.yAxisSet = true;
        this.labelCount = labelCount;
        lineChart.invalidate();
    }

    private class CurveDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float pad = 6 * density;
            float left = b.left + pad;
            float top = b.top + pad;
            float width = b.width() - 2 * pad;
            float height = b.height() - 2 * pad;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.LTGRAY);
            for (int i = 0; i <= labelCount; i++) {
                // Draws labelCount + 1 evenly spaced lines from top to bottom, e.g. 4 labels over
                // 400 px give lines at 0, 100, 200, 300 and 400. With 0 labels, one line is drawn
                // at the top.
                float y = top + height * i / Math.max(labelCount, 1);
                canvas.drawLine(left, y, left + width, y, paint);
            }
            // Points are spaced by the larger of the x count and the value count, e.g. 5 x values
            // and 3 values put the points at 0, 1/4 and 1/2 of the width. A single point sits at
            // the left edge.
            int steps = Math.max(Math.max(xCount, yValues.size()) - 1, 1);
            // A zero range becomes 1, so a flat set of values does not divide by zero.
            float range = yMax - yMin == 0 ? 1 : yMax - yMin;
            Path path = new Path();
            paint.setColor(color);
            paint.setStrokeWidth(2 * density);
            for (int i = 0; i < yValues.size(); i++) {
                float x = left + width * i / steps;
                // yMin maps to the bottom and yMax to the top, e.g. with yMin 0, yMax 10 and
                // height 200, the value 5 lands 100 px below the top.
                float y = top + height - height * (yValues.get(i) - yMin) / range;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                canvas.drawCircle(x, y, 2 * density, paint);
            }
            // The path is stroked after the dots, in the same colour and width.
            canvas.drawPath(path, paint);
            if (!description.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(12 * density);
                paint.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned at the bottom right corner, inside the padding.
                canvas.drawText(description, left + width, b.bottom - pad, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
