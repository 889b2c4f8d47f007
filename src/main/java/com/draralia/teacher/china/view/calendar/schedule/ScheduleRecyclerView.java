/*
 * RecyclerView with the two standard constructors for the schedule list under the calendar; it
 * adds no behaviour of its own beyond the platform list.
 */
package com.draralia.teacher.china.view.calendar.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * List of the schedule shown under the calendar.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
