// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView): TimePickerView, a wheel for each
// column the type asks for (year, month, day, hour, minute, second); the time is kept within the range.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private Calendar time;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        if (time != null) {
            setTime(date);
        }
    }

    @Override
    protected void initWheels(LinearLayout row) {
        PickerOptions o = mPickerOptions;
        String[] labels = {o.label_year, o.label_month, o.label_day, o.label_hours, o.label_minutes, o.label_seconds};
        String[] units = {"年", "月", "日", "时", "分", "秒"};
        for (int i = 0; i < 6; i++) {
            if (o.type == null || o.type.length <= i || o.type[i]) {
                wheels[i] = addWheel(row);
                wheels[i].setLabel(labels[i] != null ? labels[i] : units[i]);
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        if (mPickerOptions.timeSelectChangeListener != null) {
                            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(time.getTime());
                        }
                    }
                });
            }
        }
        setTime(o.date);
    }

    private int min(int i) {
        if (i == 0) {
            return mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
        }
        return i <= 2 ? 1 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0:
                return mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
            case 1:
                return 12;
            case 2:
                return time.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** The value of column i in the calendar field's terms (months from 0). */
    private int value(int i) {
        return min(i) + wheels[i].getCurrentItem() - (i == 1 ? 1 : 0);
    }

    private void setTime(Calendar date) {
        time = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        clamp();
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setAdapter(new NumericWheelAdapter(min(i), max(i)));
                wheels[i].setCurrentItem(time.get(FIELDS[i]) + (i == 1 ? 1 : 0) - min(i));
            }
        }
    }

    private void readWheels() {
        int day = wheels[2] != null ? value(2) : time.get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                time.set(FIELDS[i], value(i));
            }
        }
        time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (wheels[2] != null && wheels[2].getAdapter().getItemsCount() != max(2)) {
            wheels[2].setAdapter(new NumericWheelAdapter(1, max(2)));
        }
    }

    private void clamp() {
        if (mPickerOptions.startDate != null && time.before(mPickerOptions.startDate)) {
            time.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && time.after(mPickerOptions.endDate)) {
            time.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    @Override
    public void returnData() {
        if (time == null) {
            time = mPickerOptions.date != null ? (Calendar) mPickerOptions.date.clone() : Calendar.getInstance();
        } else {
            readWheels();
        }
        clamp();
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(time.getTime(), null);
        }
    }
}
