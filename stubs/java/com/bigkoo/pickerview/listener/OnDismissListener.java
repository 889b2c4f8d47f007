// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView): called when a picker is dismissed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
