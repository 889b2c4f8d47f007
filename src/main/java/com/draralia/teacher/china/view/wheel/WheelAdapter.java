package com.draralia.teacher.china.view.wheel;

/**
 * Items of a wheel.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /** Length of the longest item text. */
    int getMaximumLength();
}
