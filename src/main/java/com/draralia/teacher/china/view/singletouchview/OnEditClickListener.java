package com.draralia.teacher.china.view.singletouchview;

import android.graphics.Typeface;

/**
 * The edit control of a SingleTouchView was tapped; name is the font's asset path.
 */
public interface OnEditClickListener {

    void onEdit(long id, String content, String color, Typeface typeface, String name);
}
