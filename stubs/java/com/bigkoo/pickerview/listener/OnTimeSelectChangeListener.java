// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView): gets the time each time a wheel moves.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
