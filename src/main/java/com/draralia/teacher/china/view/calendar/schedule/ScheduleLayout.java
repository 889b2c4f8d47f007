/*
 * Lays out its children vertically and finds a MonthCalendarView lazily in connect. connect runs
 * from the listener setters, the hint methods and attachment to the window. The calendar that is
 * found is cached and given one OnDateListener. That listener forwards to whichever listeners are
 * set when it is called, so listeners can be set before or after the calendar is found.
 */
package com.draralia.teacher.china.view.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.draralia.teacher.china.view.calendar.OnCalendarClickListener;
import com.draralia.teacher.china.view.calendar.OnCalendarMonthScrolledListener;
import com.draralia.teacher.china.view.calendar.month.MonthCalendarView;

import java.util.List;

/**
 * Calendar with its schedule list below. It works with the nearest MonthCalendarView (inside it,
 * else beside it): date picks and month swipes go to its listeners, and day hints (dots) go to
 * the calendar.
 */
public class ScheduleLayout extends LinearLayout {

    private MonthCalendarView calendar;
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarMonthScrolledListener onCalendarMonthScrolledListener;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        onCalendarClickListener = listener;
        // Tries to connect now; if the calendar cannot be reached yet, onAttachedToWindow tries
        // again.
        connect();
    }

    public void setOnCalendarMonthScrolledListener(OnCalendarMonthScrolledListener listener) {
        onCalendarMonthScrolledListener = listener;
        connect();
    }

    public void addTaskHint(Integer day) {
        // The hint is dropped while no calendar can be found.
        if (connect() != null) calendar.addTaskHint(day);
    }

    public void removeTaskHints(List<Integer> days) {
        if (connect() != null) calendar.removeTaskHints(days);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once the layout is attached the parent chain exists, so a calendar beside this layout
        // can now be found.
        connect();
    }

    private MonthCalendarView connect() {
        if (calendar == null) {
            // Searches this layout's own subtree first, then each ancestor's subtree in turn, and
            // stops at the first match; the walk ends at a parent that is not a View, such as the
            // view root.
            for (View v = this; v != null && calendar == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                calendar = find(v);
            }
            if (calendar == null) return null;
            // This replaces any listener the calendar had before.
            calendar.setOnDateListener(new MonthCalendarView.OnDateListener() {
                @Override
                public void onClickDate(int year, int month, int day) {
                    if (onCalendarClickListener != null) onCalendarClickListener.onClickDate(year, month, day);
                }

                @Override
                public void onMonthScrolled(int year, int month, int day) {
                    // A month swipe reaches both listeners: the click listener through
                    // onPageChange and the scroll listener through onMonthPageChanged.
                    if (onCalendarClickListener != null) onCalendarClickListener.onPageChange(year, month, day);
                    if (onCalendarMonthScrolledListener != null) {
                        onCalendarMonthScrolledListener.onMonthPageChanged(year, month, day);
                    }
                }
            });
        }
        return calendar;
    }

    private static MonthCalendarView find(View view) {
        // A depth-first search in child order that returns the first calendar it meets.
        if (view instanceof MonthCalendarView) return (MonthCalendarView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MonthCalendarView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
