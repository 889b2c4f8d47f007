/*
 * Holds a player cache directory path under the external storage root, computed once at class
 * load.
 */
package com.draralia.teacher.china.module.newmoment;

import android.os.Environment;

public class Config {
    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";
}
