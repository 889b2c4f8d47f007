package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * The time picker TimePickerUpBuilder builds. Like TimePickerView, except that the wheels show the
 * units (年, 月, 日 ...) only when the builder's setShowUnit(true) asked for them.
 */
public class TimePickerUpView extends TimePickerView {

    public TimePickerUpView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    protected void initWheels(LinearLayout row) {
        // read when the picker is first shown, so builder calls made after build() still count
        if (!mPickerOptions.isShow) {
            mPickerOptions.label_year = mPickerOptions.label_month = mPickerOptions.label_day = "";
            mPickerOptions.label_hours = mPickerOptions.label_minutes = mPickerOptions.label_seconds = "";
        }
        super.initWheels(row);
    }
}
