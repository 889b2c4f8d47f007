package com.draralia.teacher.china.view.singletouchview;

/**
 * The delete control of a SingleTouchView was tapped; type 0 is text, 1 is image.
 */
public interface OnDeleteClickListener {

    void onDelete(int type, long id);
}
