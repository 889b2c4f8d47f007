// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): turns a drawn value into text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry);
}
