package com.draralia.teacher.china.view.singletouchview;

/**
 * A SingleTouchView was moved, turned or resized; status is where it is now.
 */
public interface OnMoveListener {

    void onMove(long id, SingleTouchView.TouchViewStatus status);
}
