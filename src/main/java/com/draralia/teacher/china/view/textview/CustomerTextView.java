/*
 * Swaps in the app's regular font once the superclass has read its attributes, keeping the view's
 * style; without a loaded font the default stays.
 */
package com.draralia.teacher.china.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's regular font.
 */
public class CustomerTextView extends TextView {

    public CustomerTextView(Context context) {
        this(context, null);
    }

    public CustomerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomerFonts.apply(this);
    }
}
