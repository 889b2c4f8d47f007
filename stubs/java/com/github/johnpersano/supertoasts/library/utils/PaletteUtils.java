// Stand-in for SuperToasts 2.0 (com.github.johnpersano:supertoasts): PaletteUtils, colours from hex strings.
package com.github.johnpersano.supertoasts.library.utils;

import android.graphics.Color;

public class PaletteUtils {
    /** "795548" gives the opaque colour 0xFF795548. */
    public static int getSolidColor(String color) {
        return Color.parseColor("#FF" + color);
    }
}
