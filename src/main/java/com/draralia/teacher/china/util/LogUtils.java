/*
 * Sends debug messages to Logcat, under a fixed tag or a given one, and can also print to standard
 * output.
 */
package com.draralia.teacher.china.util;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtils {

    private static final String TAG = "diilight";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", since Log.d does not accept a
        // null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(int value) {
        Log.d(TAG, String.valueOf(value));
    }

    /**
     * Prints to standard output.
     */
    public static void out(String msg) {
        System.out.println(msg);
    }
}
