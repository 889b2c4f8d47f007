/*
 * Uses the platform NumberPicker to show a list of strings. Each item's index is the picker value,
 * and every value change reports that index and its text.
 */
package com.draralia.teacher.china.view.newwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of text items; the listener hears the position and text of each newly picked item.
 */
public class WheelView extends NumberPicker {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private List<String> data;
    private OnSelectListener onSelectListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last item.
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Because the minimum value is 0, newVal indexes data directly; both callbacks
                // fire on every change with the same values.
                if (onSelectListener != null && data != null) {
                    onSelectListener.selecting(newVal, data.get(newVal));
                    onSelectListener.endSelect(newVal, data.get(newVal));
                }
            }
        });
    }

    public void setData(List<String> data) {
        this.data = data;
        // The old labels are cleared first so they are not paired with the new range while the
        // minimum and maximum change.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list gives the range 0 to 0 and no labels.
        setMaxValue(Math.max(0, data.size() - 1));
        if (!data.isEmpty()) setDisplayedValues(data.toArray(new String[0]));
    }

    /** Rows shown at once; the platform wheel always shows three. */
    public void setItemNumber(int number) {
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
