// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart): the line chart view.
// The app's code only names the type, so it holds no data API.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
