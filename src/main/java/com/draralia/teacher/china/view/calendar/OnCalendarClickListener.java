package com.draralia.teacher.china.view.calendar;

/**
 * Dates picked in a calendar; months are 0-11.
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
