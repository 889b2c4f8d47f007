package com.draralia.teacher.china.view.singletouchview;

import android.graphics.Typeface;

/**
 * Taps on a SingleTouchView's content: every tap reports the text values, then a tap on an
 * unselected view selects it (onContentClickNoBorder) and a tap on the selected one asks to edit
 * it (onContentClick with its type, 0 text or 1 image).
 */
public interface OnContentClickListener {

    void onContentClickNoBorder(long id);

    void onContentClick(int type, long id);

    void onContentClick(String content, String textColor, Typeface textFont);
}
