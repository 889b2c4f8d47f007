package com.draralia.teacher.china.util;

import com.draralia.teacher.china.module.portfolio.CommonUtils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True for null, empty or blank text, and for the text "null".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /**
     * The number of line breaks in the text.
     */
    public static int countN(String text) {
        return CommonUtils.countN(text);
    }
}
