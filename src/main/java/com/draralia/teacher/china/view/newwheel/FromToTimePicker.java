/*
 * Places an hour wheel and a minute wheel side by side. Both share one listener, so a change on
 * either wheel reports the hour and minute now shown on both wheels to the result listener through
 * onConfirm.
 */
package com.draralia.teacher.china.view.newwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Hour (00-23) and minute (00-59) wheels; every pick reports the time now shown.
 */
public class FromToTimePicker extends LinearLayout {

    public interface OnResultListener {
        void onConfirm(int hour, int minute);

        void onCancel();
    }

    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private OnResultListener onResultListener;

    public FromToTimePicker(Context context) {
        this(context, null);
    }

    public FromToTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = new WheelView(context);
        // Labels run from "00" to "23", so each wheel index equals the hour it shows.
        hourWheel.setData(numbers(24));
        minuteWheel = new WheelView(context);
        minuteWheel.setData(numbers(60));
        // One listener for both wheels, so a change on either reports the full time.
        WheelView.OnSelectListener listener = new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (onResultListener != null) {
                    // getValue is the wheel index, which is the hour or minute itself because the
                    // labels start at 00.
                    onResultListener.onConfirm(hourWheel.getValue(), minuteWheel.getValue());
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        };
        hourWheel.setOnSelectListener(listener);
        minuteWheel.setOnSelectListener(listener);
        addView(hourWheel);
        addView(minuteWheel);
    }

    /**
     * Zero-padded labels; a count of 3 gives "00", "01", "02".
     */
    private static ArrayList<String> numbers(int count) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(String.format("%02d", i));
        return list;
    }

    public void setCurrentDate(int hour, int minute) {
        // The hour and minute are used directly as wheel indexes, which matches the labels built
        // by numbers.
        hourWheel.setValue(hour);
        minuteWheel.setValue(minute);
    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }
}
