package com.draralia.teacher.china.util;

import android.os.Build;

/**
 * Which phone maker's system the app runs on.
 */
public class RomUtil {

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
