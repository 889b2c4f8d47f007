/*
 * Keeps the shown year, month and selected day as fields and draws a 7 by 6 grid from them, asking
 * a fresh Calendar for each month fact. Touches go through a GestureDetector: a tap selects a day
 * and a horizontal fling moves by a month, and both report through the single OnDateListener. The
 * set methods move the view to a date from outside. A change of month through show clears the hint
 * dots, so hints must be added again after each month change.
 */
package com.draralia.teacher.china.view.calendar.month;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month grid (weeks from Sunday, months 0-11) with the selected day circled, today in blue and a
 * dot under days that have a hint. Tapping a day selects it; a horizontal swipe moves a month.
 */
public class MonthCalendarView extends View {

    /** What the calendar reports to its ScheduleLayout. */
    public interface OnDateListener {
        void onClickDate(int year, int month, int day);

        void onMonthScrolled(int year, int month, int day);
    }

    private static final int BLUE = 0xFF29B6F6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Set<Integer> hints = new HashSet<>();
    private final GestureDetector gestureDetector;
    private int year, month, day;
    private OnDateListener onDateListener;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector receive the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps on cells before day 1 or after the last day give -1 and are ignored.
                int picked = dayAt(e.getX(), e.getY());
                if (picked > 0) {
                    day = picked;
                    invalidate();
                    if (onDateListener != null) onDateListener.onClickDate(year, month, day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Mostly vertical flings are refused; a leftward fling (negative vx) moves to the
                // next month and a rightward fling to the previous one.
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                Calendar c = Calendar.getInstance();
                c.set(year, month, 1);
                c.add(Calendar.MONTH, vx < 0 ? 1 : -1);
                // The selected day carries over and is clamped by show; for example, 31 March
                // moved to April gives 30.
                show(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day);
                if (onDateListener != null) onDateListener.onMonthScrolled(year, month, day);
                return true;
            }
        });
    }

    public void setOnDateListener(OnDateListener listener) {
        onDateListener = listener;
    }

    /** Shows the given (earlier) month with the day selected and reports the day as picked. */
    public void setToLastMonth(int year, int month, int day) {
        show(year, month, day);
        // The fields are reported after show runs, so the listener receives the clamped day.
        if (onDateListener != null) onDateListener.onClickDate(this.year, this.month, this.day);
    }

    /** Shows the given (later) month with the day selected and reports the day as picked. */
    public void setToNextMonth(int year, int month, int day) {
        setToLastMonth(year, month, day);
    }

    /** Shows the given month with the day selected; the month shown before is not needed. */
    public void setToSomedayToView(int year, int month, int day, int oldMonth, int oldYear) {
        show(year, month, day);
    }

    public void addTaskHint(Integer day) {
        hints.add(day);
        invalidate();
    }

    public void removeTaskHints(List<Integer> days) {
        hints.removeAll(days);
        invalidate();
    }

    private void show(int year, int month, int day) {
        if (year != this.year || month != this.month) hints.clear();
        this.year = year;
        this.month = month;
        // Clamps the day into the month; for example, 31 in a 29-day February becomes 29, and 0
        // becomes 1.
        this.day = Math.max(1, Math.min(day, daysInMonth()));
        invalidate();
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the month's first day. */
    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.set(year, month, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives columns 0 to 6 starting from Sunday.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int dayAt(float x, float y) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        // Row times 7 plus column gives the cell, and subtracting the first column gives the day.
        // With 100 px cells, a tap at (250, 150) is cell 9, which is day 7 when the month starts
        // on Wednesday (column 3).
        int index = (int) (y / cellH) * 7 + (int) (x / cellW) - firstColumn() + 1;
        return index >= 1 && index <= daysInMonth() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width * 6 / 7;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month;
        int first = firstColumn();
        for (int d = 1; d <= daysInMonth(); d++) {
            int cell = first + d - 1;
            float cx = (cell % 7 + 0.5f) * cellW, cy = (cell / 7 + 0.5f) * cellH;
            if (d == day) {
                paint.setColor(BLUE);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            // The selected day is white on its circle. Otherwise, today is blue only when the
            // shown month is the current month, and all other days are dark grey.
            paint.setColor(d == day ? Color.WHITE : thisMonth && d == today.get(Calendar.DAY_OF_MONTH) ? BLUE : Color.DKGRAY);
            // Shifting by half of ascent plus descent centres the digits vertically on cy.
            canvas.drawText(String.valueOf(d), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            if (hints.contains(d)) {
                // The dot turns white on the selected day so it stays visible on the blue circle.
                paint.setColor(d == day ? Color.WHITE : BLUE);
                canvas.drawCircle(cx, cy + cellH * 0.3f, cellH * 0.05f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result decides whether this view keeps the
        // gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
