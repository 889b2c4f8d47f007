/*
 * Draws a radar chart: concentric polygons and spokes for a set number of axes, a label beside
 * each axis tip, and a filled shape whose vertex on each axis sits at that axis's value as a
 * fraction of the maximum. onSizeChanged fixes the center and radius, and onDraw runs four drawing
 * steps in order. drawPolygon is the only place that sets the shared angle step, so it must run
 * before the spokes, labels and value area that read it. Titles and data start as six defaults
 * from init and can be replaced through the setters; the last character of each title is read as a
 * score tag for its label.
 */
package com.draralia.teacher.china.module.healthtest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {

    private Paint mainPaint;//Radar line paint
    private Paint textPaint;//Label paint
    private Paint valuePaint;//Value area paint
    /**
     * Set only in onSizeChanged; the outer ring, the spoke length and the distance for a full
     * value all equal it.
     */
    private float radius;//Radar radius
    private int centerX;//The abscissa of the central point
    private int centerY;//The centroid ordinate
    /**
     * Also sets how many concentric rings drawPolygon draws, and drawTitle draws nothing unless
     * titles has exactly this many entries.
     */
    private int count = 6;//Number of sides of polygon
    /**
     * Holds 2π / count radians, written in drawPolygon and read by drawLines, drawTitle and
     * drawRegion; with six axes it is about 1.047 (60 degrees).
     */
    private float angle;//Angle between adjacent axes
    private List<String> titles;//Axis titles
    /**
     * drawRegion reads the first count entries, so the list needs at least that many.
     */
    private List<Double> data;//data
    /**
     * Divisor that maps a value to a distance: a value equal to it reaches the outer ring, and
     * larger values go past it.
     */
    private float maxValue = 100f;//Maximum value, 100 by default
    private Context context;

    public RadarView(Context context) {
        this(context, null);
        this.context = context;
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * The one- and two-argument constructors both chain here, so init runs once per instance and
     * the context is already stored for sp2px.
     */
    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(Color.BLACK);
        mainPaint.setAntiAlias(true);//Antialiasing
        mainPaint.setStrokeWidth(1f);
        mainPaint.setStyle(Style.STROKE);//Hollow Axis

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Align.CENTER);
        textPaint.setTextSize(30);
        textPaint.setStrokeWidth(1f);
        textPaint.setAntiAlias(true);//Antialiasing

        textTagPaint = new Paint();
        textTagPaint.setColor(Color.parseColor("#ef4040"));
        textTagPaint.setTextAlign(Align.CENTER);
        textTagPaint.setTextSize(30);
        textTagPaint.setStrokeWidth(1f);
        textTagPaint.setAntiAlias(true);//Antialiasing


        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#4bc47c"));
        valuePaint.setAntiAlias(true);//Antialiasing
        valuePaint.setStyle(Style.FILL);//Solid Core
        // Six default titles and six default values match the default count of 6, so drawTitle's
        // size check passes and drawRegion has a value for every axis.
        titles = new ArrayList<>(count);
        titles.add("上肢力量");
        titles.add("柔韧性");
        titles.add("灵敏度");
        titles.add("下肢力量");
        titles.add("平衡力");
        titles.add("协调力");

        data = new ArrayList<>();
        data.add(60.0);
        data.add(80.0);
        data.add(20.0);
        data.add(100.0);
        data.add(40.0);
        data.add(00.0);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division happens before the float multiply: for 1080 x 901 the shorter side 901
        // gives 450, and 450 * 0.7 = 315 pixels, which leaves room outside the rings for the
        // labels.
        radius = Math.min(w, h) / 2 * 0.7f;//Set radar radius
        centerX = w / 2;//Center point coordinates
        centerY = h / 2;

        // Requests a redraw so the next frame uses the new center and radius.
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters here: drawPolygon sets angle, which the three later steps read, and the
        // value area is drawn last so it sits over the grid.
        drawPolygon(canvas);//Draw Polygon
        drawLines(canvas);//Draw Radius
        drawTitle(canvas);//Write Information
        drawRegion(canvas);//Draw Content Area
    }

    /**
     * Red paint for the second part of each label, drawn right after the title part; drawTitle
     * resets its size to 12sp on every frame.
     */
    private Paint textTagPaint;

    /**
     * Draw Polygon
     *
     * @param canvas
     */
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        // Recomputed on every frame, so a changed count is picked up here before the spokes,
        // labels and region use it.
        angle = (float) (Math.PI * 2 / count);
        // The count rings share the radius evenly and the first has radius 0: for count 6 and
        // radius 315, r = 63 and the rings sit at 0, 63, 126, 189, 252 and 315. count must be
        // above 1 for the spacing to be finite.
        float r = radius / ((count - 1));//Spacing between concentric polygons
        for (int i = 0; i < count; i++) {
            float curR = r * i;//Current radius
            path.reset();
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    // Vertex 0 is always on the positive x axis; because canvas y grows downward,
                    // the later vertices run clockwise on screen.
                    path.moveTo(centerX + curR, centerY);
                } else {
                    //Next point = center point + current radius in the direction of angle * j
                    float x = (float) (centerX + curR * Math.cos(angle * j));
                    float y = (float) (centerY + curR * Math.sin(angle * j));
                    path.lineTo(x, y);
                }
            }//End inner loop
            path.close();//Line to where it started
            canvas.drawPath(path, mainPaint);
        }
    }

    /**
     * Draw radius
     */
    private void drawLines(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            path.reset();
            path.moveTo(centerX, centerY);
            // Spoke i ends on the outer ring along angle * i, the same direction as vertex i of
            // each polygon.
            float x = (float) (centerX + radius * Math.cos(angle * i));
            float y = (float) (centerY + radius * Math.sin(angle * i));
            path.lineTo(x, y);
            canvas.drawPath(path, mainPaint);
        }
    }


    /**
     * Write Content
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        float rr;
        // Labels are skipped entirely when the titles list and the axis count disagree, so the
        // loop never indexes past the list.
        if (count != titles.size()) {
            return;
        }
        // Sizes are reset to 12sp on every frame, which overrides the 30 px from init and the size
        // of any paint passed to setTextPaint.
        textPaint.setTextSize(sp2px(12));
        textTagPaint.setTextSize(sp2px(12));
        FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative, so this difference is the full line height, and the labels' anchor
        // ring lies that far beyond the outer ring.
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        rr = radius + fontHeight;//Titles are placed one text height outside the radar
        for (int i = 0; i < count; i++) {
            float x = (float) (centerX + rr * Math.cos(angle * i));
            float y = (float) (centerY + rr * Math.sin(angle * i));
            // Axes are sorted by direction into four quadrants. With six axes at multiples of
            // about 1.047 rad, axes 0 and 1 fall here, axis 2 in the next branch, axes 3 and 4 in
            // the upper-left branch and axis 5 in the last.
            if (angle * i >= 0 && angle * i < Math.PI / 2) {//Lower right
                // Average character width, found by dividing the measured width by one less than
                // the character count; it shifts the label right of the anchor point.
                float dialogtextSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length() - 1);//Text length
                // In this branch and the upper-left one, only titles containing the listed text
                // are drawn, so any other title on these axes gets no label.
                if (titles.get(i).contains("上肢力量")) {
                    String preStr = getTextList(titles.get(i)).get(0);
                    canvas.drawText(preStr, x + dialogtextSize + sp2px(10), y, textPaint);
                    String nxtStr = getTextList(titles.get(i)).get(1);
                    canvas.drawText(nxtStr, x + dialogtextSize + sp2px(48) + sp2px(10), y, textTagPaint);
                } else if (titles.get(i).contains("柔韧性")) {
                    String preStr = getTextList(titles.get(i)).get(0);
                    canvas.drawText(preStr, x + dialogtextSize, y + sp2px(10), textPaint);
                    String nxtStr = getTextList(titles.get(i)).get(1);
                    canvas.drawText(nxtStr, x + dialogtextSize + sp2px(36), y + sp2px(10), textTagPaint);
                }


            } else if (angle * i >= Math.PI / 2 && angle * i < Math.PI) {//Lower left
                float dialogtextSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length() - 1);
                String preStr = getTextList(titles.get(i)).get(0);
                canvas.drawText(preStr, x - dialogtextSize, y + sp2px(10), textPaint);
                String nxtStr = getTextList(titles.get(i)).get(1);
                canvas.drawText(nxtStr, x - dialogtextSize + sp2px(36), y + sp2px(10), textTagPaint);
            } else if (angle * i >= Math.PI && angle * i < 3 * Math.PI / 2) {//Upper left
                // Here the width is divided by the full character count, unlike in the two lower
                // branches.
                float dialogtextSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length());
                if (titles.get(i).contains("下肢力量")) {
                    // Titles ending in "6" are shifted 36sp left instead of 20sp, and in both
                    // cases the tag part keeps the same 48sp offset from the title part.
                    if (getTextTag(titles.get(i)).equals("6")) {
                        String preStr = getTextList(titles.get(i)).get(0);
                        canvas.drawText(preStr, x - dialogtextSize - sp2px(36), y, textPaint);
                        String nxtStr = getTextList(titles.get(i)).get(1);
                        canvas.drawText(nxtStr, x - dialogtextSize + sp2px(48) - sp2px(36), y, textTagPaint);
                    } else {
                        String preStr = getTextList(titles.get(i)).get(0);
                        canvas.drawText(preStr, x - dialogtextSize - sp2px(20), y, textPaint);
                        String nxtStr = getTextList(titles.get(i)).get(1);
                        canvas.drawText(nxtStr, x - dialogtextSize + sp2px(48) - sp2px(20), y, textTagPaint);
                    }

                } else if (titles.get(i).contains("平衡力")) {
                    String preStr = getTextList(titles.get(i)).get(0);
                    canvas.drawText(preStr, x - dialogtextSize, y, textPaint);
                    String nxtStr = getTextList(titles.get(i)).get(1);
                    canvas.drawText(nxtStr, x - dialogtextSize + sp2px(36), y, textTagPaint);
                }
            } else if (angle * i >= 3 * Math.PI / 2 && angle * i <= 2 * Math.PI) {//Upper right
                // The upper-right label is anchored at the computed point with no width
                // adjustment, and its tag part follows 36sp to the right.
                String preStr = getTextList(titles.get(i)).get(0);
                canvas.drawText(preStr, x, y, textPaint);
                String nxStr = getTextList(titles.get(i)).get(1);
                canvas.drawText(nxStr, x + sp2px(36), y, textTagPaint);
            }


        }
    }

    /*
     * Splits a title into its name with score and an extra tag; score "6" means not tested
     * */
    private List<String> getTextList(String str) {
        // Always returns two strings: the title without its last character plus a marker when the
        // tag is "6", or otherwise the score in parentheses and an empty second entry. For "Name7"
        // the result is "Name(7分)" and ""; for "Name6" it is "Name" and "(未测)". The title must be
        // non-empty or substring throws.
        List<String> temText = new ArrayList<>();
        if (getTextTag(str).equals("6")) {
            temText.add(str.substring(0, str.length() - 1));
            temText.add("(未测)");
            return temText;
        } else {
            temText.add(str.substring(0, str.length() - 1) + "(" + getTextTag(str) + "分)");
            temText.add("");
            return temText;
        }
    }

    /*
     * Get the score character at the end of the title
     * */
    private String getTextTag(String str) {
        // Returns the last character as a one-character string; an empty title throws
        // StringIndexOutOfBoundsException.
        return str.substring(str.length() - 1, str.length());

    }


    /**
     * Draw the specific coverage area
     */
    private void drawRegion(Canvas canvas) {
        Path path = new Path();
        // Alpha goes back to 255 because the previous draw left it at 128 after the fill step, and
        // the outline must be opaque.
        valuePaint.setAlpha(255);
        for (int i = 0; i < count; i++) {
            // With radius 315, a value of 60 gives 0.6 and a vertex 189 px from the center; a
            // value of 0 puts the vertex on the center point.
            double percent = data.get(i) / maxValue;//The proportion of the i-th value in the maximum value
            double r = percent * radius;
            float x = (float) (centerX + r * Math.cos(angle * i));
            float y = (float) (centerY + r * Math.sin(angle * i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        // The same path is drawn twice: first an opaque outline, then a fill at alpha 128 of 255
        // that lets the grid show through.
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, valuePaint);
        valuePaint.setAlpha(128);//Set transparency
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, valuePaint);
    }

    /**
     * Takes effect on the next draw. titles and data must be resized to match, or the labels are
     * skipped and drawRegion can run out of data.
     */
    public void setCount(int count) {
        this.count = count;
        postInvalidate();
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /**
     * This setter, setTitles and setMaxValue do not call postInvalidate, so their changes show
     * only on the next redraw.
     */
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    /**
     * The list is stored by reference, and getData returns that same list, so edits made through
     * either reference change the next drawn shape.
     */
    public void setData(List<Double> data) {
        this.data = data;
        postInvalidate();
    }

    public List<Double> getData() {
        return this.data;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    private int sp2px(int sp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12sp at a scaled density of
        // 2.625 gives 31.5 + 0.5 = 32.0, so 32.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }
}
