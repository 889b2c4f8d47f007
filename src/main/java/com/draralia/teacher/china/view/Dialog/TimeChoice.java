/*
 * Builds a tappable TextView that opens a DatePickerDialog and then a TimePickerDialog, both
 * writing into one Calendar. After the time is confirmed, the formatted result replaces the view's
 * text and goes to the callback. The from and to bounds pass through day, which turns the first
 * ten characters into a midnight timestamp, with 0 meaning no bound.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A "pick a time" line for the lease dialogs: tapping it asks for a date, then a time, shows the
 * pick as "yyyy-MM-dd HH:mm" and hands it on. The dates offered can be limited to a range.
 */
class TimeChoice {

    interface OnChoice {
        void onChoice(String time);
    }

    /**
     * from and to are read on every tap, not once here, and null or short values leave that side
     * unbounded.
     */
    static TextView create(final Context context, final String from, final String to, final OnChoice onChoice) {
        final TextView view = new TextView(context);
        view.setText("选择领取时间");
        view.setTextColor(0xFF29B6F6);
        // Converts 10 dp to pixels. At density 2 the padding is 20 px above and below.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar for each tap starts both pickers at the current date and time.
                // Seconds keep their current value, but the format drops them.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker gives a zero-based month, which Calendar.set expects as it
                        // is.
                        c.set(year, month, day);
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker picker, int hour, int minute) {
                                c.set(Calendar.HOUR_OF_DAY, hour);
                                c.set(Calendar.MINUTE, minute);
                                // The same pattern as day's first ten characters, so the result
                                // can be passed back as a bound.
                                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(c.getTime());
                                view.setText(time);
                                // Reached only when both pickers are confirmed. Cancelling either
                                // one leaves the text and callback untouched.
                                onChoice.onChoice(time);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                long min = day(from), max = day(to);
                // 0 from day means no lower limit.
                if (min > 0) dateDialog.getDatePicker().setMinDate(min);
                // The maximum is applied only when it is not earlier than the minimum. If to
                // parses before from, only the minimum holds.
                if (max >= min && max > 0) dateDialog.getDatePicker().setMaxDate(max);
                dateDialog.show();
            }
        });
        return view;
    }

    /** Start of the day of a "yyyy-MM-dd..." text, or 0. */
    private static long day(String text) {
        // Texts shorter than ten characters cannot hold a full date and count as no bound.
        if (text == null || text.length() < 10) return 0;
        try {
            // Only the date part is parsed, in the default time zone, so any time after it is
            // ignored and the result is that day's midnight.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.substring(0, 10)).getTime();
        } catch (ParseException e) {
            // Unparseable dates also count as no bound.
            return 0;
        }
    }
}
