/*
 * Reports whether external storage is mounted by comparing its current state with MEDIA_MOUNTED.
 */
package com.draralia.teacher.china.util;

import android.os.Environment;

public class StorageUtil {
    public static boolean externalStorageAvailable() {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState());
        return sdCardExist;
    }
}
