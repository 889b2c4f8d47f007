// Stand-in for Android-PickerView's wheelview 4.1.0 (com.contrarywind:wheelview): the items of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
