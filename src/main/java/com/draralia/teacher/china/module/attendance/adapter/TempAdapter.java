/*
 * Supplies temperature labels to a wheel picker in steps of 0.1 between a minimum and a maximum,
 * 35 to 42 by default. Each index maps to min + index/10. Labels use an optional format string and
 * otherwise `Double.toString`.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import com.draralia.teacher.china.view.wheel.WheelAdapter;

public class TempAdapter implements WheelAdapter {
    private static final double DEFAULT_MIN_VALUE = 35D;
    /**
     * The default range is 35 to 42 in steps of 0.1.
     */
    public static final double DEFAULT_MAX_VALUE = 42D;
    private double minValue;
    private double maxValue;
    /**
     * A format string for `String.format`, given the label value as its one argument; null means
     * `Double.toString` is used.
     */
    private String format;

    /**
     * 直接制定头尾值
     * @param minValue Wheel min value
     * @param maxValue Wheel max value
     */
    public TempAdapter(double minValue, double maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * 直接制定头尾值
     * @param minValue Wheel min value
     * @param maxValue Wheel max value
     * @param format Wheel label format
     */
    public TempAdapter(double minValue, double maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * 默认35到42
     */
    public TempAdapter() {
        this(TempAdapter.DEFAULT_MIN_VALUE, TempAdapter.DEFAULT_MAX_VALUE);
    }

    @Override
    public int getItemsCount() {
        // The cast truncates any partial step. The default range gives (42 - 35) / 0.1 = 70 steps
        // plus one, for 71 items. A range of 35 to 35.25 gives 2.5, truncated to 2, so only three
        // items: 35.0, 35.1 and 35.2.
        return (int) ((this.maxValue - this.minValue) / 0.1) + 1;
    }

    @Override
    public String getItem(int index) {
        double d = 0;
        // Any index outside 0 to count - 1 returns null instead of a label.
        if (index >= 0 && index < getItemsCount()) {
            // Computing index / 10 from the start, rather than adding 0.1 repeatedly, keeps
            // rounding error from accumulating: index 70 gives 35 + 7.0 = 42.0.
            d = this.minValue + index * 1D / 10;
            return format != null ? String.format(format, d) : Double.toString(d);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The length is that of the larger absolute bound as text, plus one for a minus sign when
        // the minimum is negative. The defaults give "42.0", so 4.
        int maxLen = Double.toString(Math.max(Math.abs(maxValue), Math.abs(minValue))).length();
        if (minValue < 0)
            maxLen++;
        return maxLen;
    }
}
