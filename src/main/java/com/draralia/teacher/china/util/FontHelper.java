/*
 * Converts between font asset paths and the shared Typeface constants held in GlobalParams, in
 * both directions, over the same eight pairs. getTypeface matches the exact path string and
 * returns null for any other path. getName compares the given typeface against each constant in a
 * fixed order and returns the path of the first match, or null.
 */
package com.draralia.teacher.china.util;

import android.graphics.Typeface;

import com.draralia.teacher.china.GlobalParams;

public class FontHelper {
    public static Typeface getTypeface(String name){
        // A switch on a String calls hashCode on it, so a null name throws NullPointerException
        // instead of returning null.
        switch (name){
            case "fonts/GothamRnd-Book.otf":
                return GlobalParams.FONT_REGULAR;
            case "fonts/GothamRnd-Light.otf":
                return GlobalParams.FONT_LIGHT;
            case "fonts/GothamRnd-Medium.otf":
                return GlobalParams.FONT_BLOB;
            case "fonts/RTWSYueGoTrial-Light.otf":
                return GlobalParams.FONT_LIGHT_C;
            case "fonts/RTWSYueGoTrial-Regular.otf":
                return GlobalParams.FONT_REGULAR_C;
            case "fonts/fzchaoxihei.ttf":
                return GlobalParams.FONT_FZCXH;
            case "fonts/huakangshaonv.ttf":
                return GlobalParams.FONT_HKSN;
            case "fonts/heiti.ttf":
                return GlobalParams.FONT_HEITI;
            default:
                return null;
        }
    }

    public static String getName(Typeface typeface){
        // Each check calls equals on the constant, so a null argument falls through to null. If
        // two constants were equal, the earlier check in this order would win.
        if(GlobalParams.FONT_HEITI.equals(typeface))
            return "fonts/heiti.ttf";
        if(GlobalParams.FONT_HKSN.equals(typeface))
            return "fonts/huakangshaonv.ttf";
        if(GlobalParams.FONT_FZCXH.equals(typeface))
            return "fonts/fzchaoxihei.ttf";
        if(GlobalParams.FONT_REGULAR.equals(typeface))
            return "fonts/GothamRnd-Book.otf";
        if(GlobalParams.FONT_LIGHT.equals(typeface))
            return "fonts/GothamRnd-Light.otf";
        if(GlobalParams.FONT_BLOB.equals(typeface))
            return "fonts/GothamRnd-Medium.otf";
        if(GlobalParams.FONT_LIGHT_C.equals(typeface))
            return "fonts/RTWSYueGoTrial-Light.otf";
        if(GlobalParams.FONT_REGULAR_C.equals(typeface))
            return "fonts/RTWSYueGoTrial-Regular.otf";

        return null;
    }
}
