package com.draralia.teacher.china.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

import com.draralia.teacher.china.module.portfolio.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Assorted helpers: language, network, sizes, logging of network beans.
 */
public class Utils {

    /**
     * Keys of the daily-care menus that the school's menu list can hide.
     */
    public static final String FOOD = "food";
    public static final String NAP = "nap";
    public static final String POTTY = "potty";
    public static final String MEDICATION = "medication";

    private static final Gson GSON = new Gson();

    /**
     * The language of the default locale, such as "zh" or "en".
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isZh(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
    }

    public static boolean isNetworkConnected() {
        return CommonUtils.isNetworkConnected();
    }

    /**
     * True when the menu list names the key, that is, when the school hides that menu.
     */
    public static boolean judgeMenu(List<?> menuList, String key) {
        if (menuList == null || key == null) {
            return false;
        }
        String quoted = "\"" + key + "\"";
        for (Object menu : menuList) {
            if (menu != null && (key.equals(menu) || GSON.toJson(menu).contains(quoted))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The object as JSON, for logs and toString.
     */
    public static String logObject(Object object) {
        return GSON.toJson(object);
    }

    public static String encodeUrl(String url) {
        return CommonUtils.encodeUrl(url);
    }

    public static int dip2px(float dp) {
        return CommonUtils.dip2px(dp);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getWindowVisibleDisplayFrameHeight(Activity activity) {
        return CommonUtils.getWindowVisibleDisplayFrameHeight(activity);
    }

    /**
     * The height the soft keyboard takes below the visible frame. While it is hidden, the last
     * height seen (or 250dp before any) is given.
     */
    public static int getKeyboardHeight(Activity activity) {
        Rect rect = new Rect();
        View decor = activity.getWindow().getDecorView();
        decor.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int height = metrics.heightPixels - rect.bottom;
        if (height > getStatusBarHeight(activity)) {
            SharePrefUtils.saveInt("keyboardHeight", height);
            return height;
        }
        return SharePrefUtils.getInt("keyboardHeight", dip2px(250));
    }

    /**
     * Widens the view's touch area by the given pixels on its parent.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left,
                                               final int right) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * The first number in the text, or null when it has none.
     */
    public static String PickUpNum(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * "yyyy-MM-dd" as "dd-MM-yyyy"; other text unchanged.
     */
    public static String convertYMD2DMY(String date) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * A UTC "yyyy-MM-dd HH:mm:ss" time as local time in the same form.
     */
    public static String utc2Local(String utcTime) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(utc.parse(utcTime));
        } catch (ParseException e) {
            return utcTime;
        }
    }
}
