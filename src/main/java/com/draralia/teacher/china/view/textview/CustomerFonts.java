package com.draralia.teacher.china.view.textview;

import android.widget.TextView;

import com.draralia.teacher.china.GlobalParams;

/**
 * Gives the Customer* widgets the app's regular font once App has loaded it; keeps the style
 * (bold) the view already has.
 */
public class CustomerFonts {

    public static void apply(TextView view) {
        if (GlobalParams.FONT_REGULAR_C != null) {
            view.setTypeface(GlobalParams.FONT_REGULAR_C, view.getTypeface() == null ? 0 : view.getTypeface().getStyle());
        }
    }
}
