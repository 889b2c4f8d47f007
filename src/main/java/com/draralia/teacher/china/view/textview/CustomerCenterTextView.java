/*
 * Centres its text both horizontally and vertically after CustomerTextView has applied the regular
 * font, so a gravity set in XML is replaced.
 */
package com.draralia.teacher.china.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * CustomerTextView with its text centred.
 */
public class CustomerCenterTextView extends CustomerTextView {

    public CustomerCenterTextView(Context context) {
        this(context, null);
    }

    public CustomerCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
