/*
 * Reads the app's label and version name from the package manager for the given context.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's name and version.
 */
public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, callers get an empty string rather than an exception.
            return "";
        }
    }
}
