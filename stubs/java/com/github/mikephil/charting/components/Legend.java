// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the chart's legend, a colour box and label per slice.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieDataSet;

public class Legend {
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL, VERTICAL
    }

    private boolean enabled = true;
    private boolean drawInside;
    private LegendForm shape = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    // Sizes in dp.
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    private float xOffset = 5f;
    private float yOffset = 3f;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setForm(LegendForm form) {
        shape = form;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        horizontal = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        vertical = value;
    }

    public void setOrientation(LegendOrientation value) {
        orientation = value;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public void setTextSize(float size) {
        // This stub keeps any size as given, while MPAndroidChart's setTextSize clamps it to
        // between 6 and 24 dp.
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** Labels do not wrap here: each entry keeps one line. */
    public void setWordWrapEnabled(boolean enabled) {
    }

    /** Draws the legend of set's slices in area and returns the part of area left for the chart. */
    public RectF draw(Canvas canvas, RectF area, PieDataSet set) {
        if (!enabled || set == null || set.values.isEmpty()) {
            return area;
        }
        float d = Resources.getSystem().getDisplayMetrics().density;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(textSize * d);
        Paint.FontMetrics fm = p.getFontMetrics();
        float lineH = fm.descent - fm.ascent;
        float box = formSize * d;
        int n = set.values.size();
        float[] widths = new float[n];
        float maxW = 0;
        float sumW = 0;
        for (int i = 0; i < n; i++) {
            widths[i] = box + formToTextSpace * d + p.measureText(String.valueOf(set.values.get(i).getLabel()));
            maxW = Math.max(maxW, widths[i]);
            sumW += widths[i] + (i > 0 ? xEntrySpace * d : 0);
        }
        boolean vert = orientation == LegendOrientation.VERTICAL;
        float w = vert ? maxW : sumW;
        float h = vert ? n * lineH + (n - 1) * yEntrySpace * d : lineH;
        float x = horizontal == LegendHorizontalAlignment.LEFT ? area.left + xOffset * d
                : horizontal == LegendHorizontalAlignment.RIGHT ? area.right - w - xOffset * d : area.centerX() - w / 2;
        float y = vertical == LegendVerticalAlignment.TOP ? area.top + yOffset * d
                : vertical == LegendVerticalAlignment.BOTTOM ? area.bottom - h - yOffset * d : area.centerY() - h / 2;
        for (int i = 0; i < n; i++) {
            p.setColor(set.getColor(i));
            float top = y + (lineH - box) / 2;
            if (shape == LegendForm.CIRCLE) {
                canvas.drawCircle(x + box / 2, top + box / 2, box / 2, p);
            } else if (shape != LegendForm.NONE && shape != LegendForm.EMPTY) {
                canvas.drawRect(x, top, x + box, top + box, p);
            }
            p.setColor(textColor);
            canvas.drawText(String.valueOf(set.values.get(i).getLabel()), x + box + formToTextSpace * d, y - fm.ascent, p);
            if (vert) {
                y += lineH + yEntrySpace * d;
            } else {
                x += widths[i] + xEntrySpace * d;
            }
        }
        RectF rest = new RectF(area);
        if (drawInside) {
            return rest;
        }
        if (vert && horizontal == LegendHorizontalAlignment.LEFT) {
            rest.left += w + xOffset * d;
        } else if (vert && horizontal == LegendHorizontalAlignment.RIGHT) {
            rest.right -= w + xOffset * d;
        } else if (vertical == LegendVerticalAlignment.TOP) {
            rest.top += h + yOffset * d;
        } else if (vertical == LegendVerticalAlignment.BOTTOM) {
            rest.bottom -= h + yOffset * d;
        }
        return rest;
    }
}
