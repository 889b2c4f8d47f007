package com.draralia.teacher.china.view.calendar;

/**
 * The calendar was swiped to another month; month is 0-11, day the selected day.
 */
public interface OnCalendarMonthScrolledListener {

    void onMonthPageChanged(int year, int month, int day);
}
