// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector): text view helper.
package com.luck.picture.lib.tools;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class StringUtils {
    /** Puts drawable at side index of v: 0 left, 1 top, 2 right, else bottom. */
    public static void modifyTextViewDrawable(TextView v, Drawable drawable, int index) {
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(index == 0 ? drawable : null, index == 1 ? drawable : null,
                index == 2 ? drawable : null, index > 2 ? drawable : null);
    }
}
