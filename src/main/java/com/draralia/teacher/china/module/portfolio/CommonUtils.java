/*
 * Static helpers with no state of their own: regex checks for phone numbers and e-mail,
 * locale-dependent month and date formatting, parsing and comparison of "yyyy-MM-dd" strings, a
 * cropped window screenshot, dp-to-px conversion, a network check, URL encoding and time helpers.
 * In the formatting methods, a default language of "zh" gives numeric Chinese forms and any other
 * language gives English month abbreviations. Some methods read app-wide state: App.getInstance()
 * supplies resources and system services, and GlobalParams.deviceDensity drives every dp
 * conversion.
 */
package com.draralia.teacher.china.module.portfolio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.App;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 常用的工具类
 */
public final class CommonUtils {

    /**
     * Private, so the class cannot be instantiated.
     */
    private CommonUtils() {
    }

    /**
     * 校验手机或电话号码的有效性
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileNum(String mobile) {
        // Accepts 8 to 20 characters drawn only from digits, '-', '(', ')', '+' and space: "+86
        // 10-1234" passes, while "12345" (too short) and anything with a letter fail. The argument
        // must not be null.
        Pattern pattern = Pattern.compile("^[0-9-()+ ]{8,20}$");

        Matcher matcher = pattern.matcher(mobile);
        return matcher.matches();
    }

    /**
     * 校验邮箱地址有效性
     *
     * @return
     */
    public static boolean isEmail(String email) {
        // Null, empty and whitespace-only input is rejected before the regex runs.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(email.trim()))
            return false;
        // Allows surrounding whitespace, a word-character local part with optional dots or
        // hyphens, domain labels joined by '-' or '.', and an alphabetic final label; "
        // a.b@x-y.com " matches.
        Pattern pattern = Pattern
                .compile("^\\s*\\w+(?:\\.?[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 格式化月份
     *
     * @param month
     * @return
     */

    public static String formatMonth(String month) {
        // Only the exact two-digit strings "01" to "12" are mapped; "1" or "13" come back
        // unchanged.
        switch (month) {
            case "01":
                return "Jan";
            case "02":
                return "Feb";
            case "03":
                return "Mar";
            case "04":
                return "Apr";
            case "05":
                return "May";
            case "06":
                return "Jun";
            case "07":
                return "Jul";
            case "08":
                return "Aug";
            case "09":
                return "Sep";
            case "10":
                return "Oct";
            case "11":
                return "Nov";
            case "12":
                return "Dec";
            default:
                return month;
        }

    }

    /**
     * @param str
     * @return
     */

    public static String formatYearMonth(String str) {
        // Input without '-' is returned as is; only the first two parts are used, so "2016-04-09"
        // is treated like "2016-04".
        if (!str.contains("-")) {
            return str;
        }
        String[] strs = str.split("-");

        Locale cn = new Locale("zh");
        Locale locale = Locale.getDefault();
        // Compares language codes only, so zh_CN and zh_TW both take this branch.
        if (locale.getLanguage().equals(cn.getLanguage())) {

            // getColor returns an int, so the color attribute holds that integer in decimal.
            String month = "<font color='" + App.getInstance().getResources().
                    getColor(R.color.color_f5f5f5) + "'>" + strs[1] + "月</font>";


            StringBuffer sb = new StringBuffer(strs[0]).append("年").append(month);
            return sb.toString();

        }
        // Example: "2016-04" gives "<font color='#4bc47c'>Apr</font>.2016"; an unknown month
        // leaves the font element empty.
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='").append("#4bc47c").append("'>");
        switch (strs[1]) {
            case "01":
                sb.append("Jan");
                break;
            case "02":
                sb.append("Feb");
                break;
            case "03":
                sb.append("Mar");
                break;
            case "04":
                sb.append("Apr");
                break;
            case "05":
                sb.append("May");
                break;
            case "06":
                sb.append("Jun");
                break;
            case "07":
                sb.append("Jul");
                break;
            case "08":
                sb.append("Aug");
                break;
            case "09":
                sb.append("Sep");
                break;
            case "10":
                sb.append("Oct");
                break;
            case "11":
                sb.append("Nov");
                break;
            case "12":
                sb.append("Dec");
                break;
            default:
                break;
        }

        sb.append("</font>").append(".").append(strs[0]);
        return sb.toString();
    }

    /**
     * @param year  2016
     * @param month 04
     * @param day   04
     * @return "04 Jan 2016"; "2016-04-04"
     */
    public static String handleDate(int year, int month, int day) {
        // Month is 1-based. (2016, 4, 4) gives "2016-04-04" under "zh" and "04 Apr 2016"
        // otherwise; a month outside 1 to 12 adds no name, leaving two spaces.
        StringBuilder sb = new StringBuilder();
        String language = Locale.getDefault().getLanguage();
        if (language.equals(new Locale("zh").getLanguage())) {
            sb.append(year).append("-");
            if (month < 10) {
                sb.append("0");
            }
            sb.append(month);
            sb.append("-");
            if (day < 10) {
                sb.append("0");
            }
            sb.append(day);
            return sb.toString();
        }

        if (day < 10) {
            sb.append("0");
        }
        sb.append(day).append(" ");

        switch (month) {
            case 1:
                sb.append("Jan");
                break;
            case 2:
                sb.append("Feb");
                break;
            case 3:
                sb.append("Mar");
                break;
            case 4:
                sb.append("Apr");
                break;
            case 5:
                sb.append("May");
                break;
            case 6:
                sb.append("Jun");
                break;
            case 7:
                sb.append("Jul");
                break;
            case 8:
                sb.append("Aug");
                break;
            case 9:
                sb.append("Sep");
                break;
            case 10:
                sb.append("Oct");
                break;
            case 11:
                sb.append("Nov");
                break;
            case 12:
                sb.append("Dec");
                break;
            default:
                break;

        }
        sb.append(" ").append(year);
        return sb.toString();
    }

    /**
     * @param date "2015-11-23"
     * @return 精确到毫秒的long value, 无法解析时返回 0
     */
    public static long getTime(String date) {

        // Parses in the default time zone, so the result is local midnight in milliseconds; the
        // format is lenient by default, so "2015-13-01" rolls over into January of the next year.
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd");
        long ts = 0;

        try {
            ts = startFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * @param dateStr1 "2015-11-11"
     * @param dateStr2 "2015-11-11"
     * @return 0 一样 正数 dateStr1>dateStr2 负数 dateStr1<dateStr2
     */
    public static int afterDateStr(String dateStr1, String dateStr2) {

        // Lexical order matches date order only for zero-padded strings: "2015-9-1" against
        // "2015-10-01" is positive though earlier. The result is a character difference, not just
        // -1, 0 or 1.
        return dateStr1.compareTo(dateStr2);
    }

    /**
     * 确保在初始化后调用,否着截取的状态栏高度为0,保证截取区域不包含状态栏
     *
     * @param activity
     * @return
     */
    public static Bitmap getScreenshot(Activity activity) {
        View v = activity.getWindow().getDecorView();
        v.buildDrawingCache();

        Rect localRect = new Rect();
        v.getWindowVisibleDisplayFrame(localRect);

        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        v.setDrawingCacheEnabled(true);
        Bitmap cache = v.getDrawingCache();
        //截取区域是去除竖直padding和横向padding的(本身控件已有padding)
        Bitmap bmp = Bitmap.createBitmap(cache, dip2px(25), dip2px(85), width - 2 * dip2px(25), cache.getHeight() - dip2px(165));
        v.destroyDrawingCache();

        return bmp;
    }

    /**
     * 统计某个字符串中\n的个数
     *
     * @param str
     * @return
     */
    public static int countN(String str) {
        int count = 0;

        // Only '\n' is counted, so "\r\n" counts once and a lone '\r' not at all.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ('\n' == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return 网络是否可用
     */
    public static boolean isNetworkConnected() {

        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        return info != null && info.isAvailable();

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {

        // Adding 0.5 before truncation rounds to nearest: 25 dp at density 1.5 is 37.5 + 0.5 = 38
        // px.
        return (int) (dpValue * GlobalParams.deviceDensity + 0.5f);
    }

    /**
     * 获取内容区域可见部分的高度
     *
     * @param context
     * @return
     */
    public static int getWindowVisibleDisplayFrameHeight(Activity context) {
        // A null activity gives 0 rather than throwing.
        if (context == null) return 0;
        View view = context.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    /**
     * url 编码
     *
     * @return
     */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/")
                    .replaceAll("%3F", "?");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 were unsupported, which the platform always supports.
        return "";
    }

    /**
     * 获取当前系统时间的格式化字符串
     */
    public static CharSequence getCurrentTime() {
        // Medium date and time style, in the default locale and time zone.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前时间的毫秒值转当地时区的毫秒值
     * @param localMs
     * @return
     */
    public static final long toLocalTime(long localMs) {
        // The raw offset ignores daylight saving; for UTC+8 it adds 28,800,000 ms.
        return localMs + TimeZone.getDefault().getRawOffset();
    }

    public static boolean isDraralia() {
        // A constant, so every caller takes the false branch.
        return false;
    }
}
