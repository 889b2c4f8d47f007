package com.draralia.teacher.china.util;

/**
 * Chinese character helpers.
 */
public class HanziUtils {

    /**
     * The number of Chinese characters (common CJK ideographs) in the text.
     */
    public static int getHanziNum(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= '\u4e00' && c <= '\u9fa5') {
                    count++;
                }
            }
        }
        return count;
    }
}
