/*
 * CheckBox that runs CustomerFonts.apply on itself when it is built, whether it is created in code
 * or inflated from XML.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.draralia.teacher.china.view.textview.CustomerFonts;

/**
 * CheckBox in the app's regular font.
 */
public class CustomerCheckBox extends CheckBox {

    public CustomerCheckBox(Context context) {
        // Passing null attributes sends every instance through the single font step below.
        this(context, null);
    }

    public CustomerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomerFonts.apply(this);
    }
}
