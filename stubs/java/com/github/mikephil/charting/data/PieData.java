// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the data of a PieChart (one data set).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDrawValues(boolean enabled) {
        dataSet.setDrawValues(enabled);
    }

    public void setValueFormatter(IValueFormatter formatter) {
        dataSet.formatter = formatter;
    }

    public void setValueTextColor(int color) {
        dataSet.valueTextColor = color;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        dataSet.valueTextSize = size;
    }
}
