/*
 * RadioButton that runs CustomerFonts.apply on itself when it is built, whether it is created in
 * code or inflated from XML.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.draralia.teacher.china.view.textview.CustomerFonts;

/**
 * RadioButton in the app's regular font.
 */
public class CustomerRadioButton extends RadioButton {

    public CustomerRadioButton(Context context) {
        // Passing null attributes sends every instance through the single font step below, so the
        // font is applied once.
        this(context, null);
    }

    public CustomerRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomerFonts.apply(this);
    }
}
