/*
 * Returns a new list of eleven hex colour strings on each call, so a caller may change its copy
 * freely.
 */
package com.draralia.teacher.china.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Colours offered for portfolio text.
 */
public class ColorUtils {

    public static ArrayList<String> getSimpleColors() {
        return new ArrayList<>(Arrays.asList("#000000", "#FFFFFF", "#FF7655", "#F44336", "#FF9800", "#FFEB3B",
                "#4BC47C", "#2196F3", "#9C27B0", "#795548", "#9E9E9E"));
    }
}
