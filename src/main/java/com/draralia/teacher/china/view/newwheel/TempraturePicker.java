/*
 * Shows one wheel of temperature values and reports the index of the chosen item. When inflation
 * finishes, it inflates its child layout, finds the wheel and attaches the select listener. It
 * then fills the wheel with values from minValue to maxValue in steps of 0.1. When a selection
 * ends, the index is forwarded to the registered OnResultListener.
 */
package com.draralia.teacher.china.view.newwheel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.draralia.teacher.china.R;

import java.util.ArrayList;

public class TempraturePicker extends LinearLayout {

    public static final String TAG = "FromToTimePicker";

    private static final double DEFAULT_MIN_VALUE = 35;
    public static final double DEFAULT_MAX_VALUE = 42;
    private Activity mContext;

    private WheelView mWheelTempure;

    private WheelView.OnSelectListener mFromMinuteListener = new WheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            // Passes the item index, not the text, and there is no null check, so the listener
            // must be set before any selection can end.
            onResultListener.onConfirm(id);
        }

        @Override
        public void selecting(int id, String text) {
        }
    };


    private double minValue = DEFAULT_MIN_VALUE;
    private double maxValue = DEFAULT_MAX_VALUE;
    private double temper = DEFAULT_MIN_VALUE;

    public TempraturePicker(Context context) {
        this(context, null);
    }

    public TempraturePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the wheel found in onFinishInflate, so call this only after inflation.
     */
    public void setWheelViewItemNumber(int num) {
        mWheelTempure.setItemNumber(num);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The hosting context must be an Activity, or this cast throws.
        mContext = (Activity) getContext();

        LayoutInflater.from(mContext).inflate(R.layout.tempure_picker_situation, this);

        mWheelTempure = (WheelView) findViewById(R.id.tempure);
        mWheelTempure.setOnSelectListener(mFromMinuteListener);


        setDate();
    }

    // Builds the values from start to end in steps of 0.1, using the integer parts of the bounds
    private ArrayList<String> getMinuteData(double start, double end) {
        ArrayList<String> data = new ArrayList<>();
        // With the defaults 35 and 42, i runs from 350 to 420, giving 71 entries from "35.0" to
        // "42.0"; a bound of 35.7 still starts at 35.0.
        for (int i = new Double(start).intValue() * 10; i <= new Double(end).intValue() * 10; i++) {
            data.add(Double.toString(i / 10d));
        }
        return data;
    }


    private void setDate() {
        mWheelTempure.setData(getMinuteData(minValue, maxValue));
    }

    public void setCurrentDate(double curr, double max){


        // Only stores the bounds read by setDate, which runs from onFinishInflate; the wheel data
        // is not rebuilt here.
        minValue = curr;
        maxValue = max;

    }


    public interface OnResultListener {
        void onCancel();

        void onConfirm(int index);
    }


    private OnResultListener onResultListener ;


    public void setOnResultListener(OnResultListener listener){

        this.onResultListener = listener;
    }

}
