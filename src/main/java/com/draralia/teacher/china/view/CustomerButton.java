/*
 * Button that runs CustomerFonts.apply on itself when it is built, whether it is created in code
 * or inflated from XML.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.draralia.teacher.china.view.textview.CustomerFonts;

/**
 * Button in the app's regular font.
 */
public class CustomerButton extends Button {

    public CustomerButton(Context context) {
        // Passing null attributes sends every instance through the single font step below.
        this(context, null);
    }

    public CustomerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomerFonts.apply(this);
    }
}
