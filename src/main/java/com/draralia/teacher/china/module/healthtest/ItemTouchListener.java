/*
 * Callback for taps on a list item and on its left or right menu, identified by position.
 */
package com.draralia.teacher.china.module.healthtest;

public interface ItemTouchListener {
    void onItemClick(int position);

    void onRightMenuClick(int position);

    void onLeftMenuClick(int position, int leftPosition);
}
