/*
 * Reads and writes single typed values in one private SharedPreferences file named by SP_NAME,
 * which it gets from the App instance. The first call of any method caches the preferences handle
 * in a static field, so App.getInstance() must be usable before that first access. Each write
 * opens an editor and commits synchronously. Each read returns the given default when the key is
 * absent.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.draralia.teacher.china.module.base.App;

public class SharePrefUtils {
    private static String tag = SharePrefUtils.class.getSimpleName();
    private final static String SP_NAME = "Diilight_Properties";
    /**
     * Shared by every method and filled lazily; it stays null until the first call.
     */
    private static SharedPreferences sp;
    public static void saveBoolean(String key, boolean value) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static void saveString(String key, String value) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    /**
     * Removes every key stored in the preferences file, committing at once.
     */
    public static void clear(Context content) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().clear().commit();
    }

    public static void saveLong(String key, long value) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).commit();
    }

    public static void saveInt(String key, int value) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static void saveFloat(String key, float value) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public static String getString(String key) {
        return getString(key, "");
    }
    public static String getString(String key, String defValue) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }
    /**
     * If the key holds a value of another type, SharedPreferences throws ClassCastException
     * instead of returning the default.
     */
    public static int getInt(String key, int defValue) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    /**
     * The default of 0 makes an absent key indistinguishable from a stored 0.
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static long getLong(String key, long defValue) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        if (sp == null) {
            sp = App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }

    /**
     * An absent key reads as false, the same as a stored false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

}
