/*
 * Tells whether the device runs API level 21 or higher.
 */
package com.draralia.teacher.china.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
