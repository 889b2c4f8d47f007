package com.draralia.teacher.china.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date helpers. Date texts may come as "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
 * "HH:mm" (with an ISO "T"/"Z" or milliseconds from the server); comparisons return -1, 0 or 1.
 */
public class DateUtil {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "HH:mm:ss", "HH:mm"};
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Parses any of the texts above in the default zone; null when none fits.
     */
    public static Date strToDate(String text) {
        return parse(text, TimeZone.getDefault());
    }

    private static Date parse(String text, TimeZone zone) {
        if (text == null) {
            return null;
        }
        String s = text.replace("T", " ").replace("Z", "").trim();
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setTimeZone(zone);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static long millis(String text) {
        Date date = strToDate(text);
        return date == null ? 0 : date.getTime();
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Re-formats a date text (see above) with the pattern; the text itself when it can't be read.
     */
    public static String formatDate(String date, String pattern) {
        Date d = strToDate(date);
        return d == null ? date : formatDate(d, pattern);
    }

    /**
     * A server (UTC) time as local "HH:mm".
     */
    public static String formatDate(String utcTime) {
        return formatDate(parse(utcTime, TimeZone.getTimeZone("UTC")), "HH:mm");
    }

    /**
     * A server (UTC) time as local "yyyy-MM-dd HH:mm:ss"; the text itself when it can't be read.
     */
    public static String getGMTDate(String utcTime) {
        Date date = parse(utcTime, TimeZone.getTimeZone("UTC"));
        return date == null ? utcTime : formatDate(date, PATTERNS[0]);
    }

    /**
     * A server (UTC) time as local time in the pattern.
     */
    public static String formatNewStr(String utcTime, String pattern) {
        return formatDate(parse(utcTime, TimeZone.getTimeZone("UTC")), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of today or yesterday becomes "今天 HH:mm:ss" / "昨天 HH:mm:ss".
     */
    public static String transform(String date) {
        Date d = strToDate(date);
        if (d == null) {
            return date;
        }
        String time = formatDate(d, "HH:mm:ss");
        if (isToday(d)) {
            return "今天 " + time;
        }
        if (isToday(new Date(d.getTime() + DAY))) {
            return "昨天 " + time;
        }
        return date;
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static boolean isToday(Date date) {
        return formatDate(date, "yyyy-MM-dd").equals(formatDate(new Date(), "yyyy-MM-dd"));
    }

    /**
     * Milliseconds from start to end.
     */
    public static long compareDate(String start, String end) {
        return millis(end) - millis(start);
    }

    /**
     * Milliseconds from start to end; zero or less when end is not after start.
     */
    public static long compareDate2(String start, String end) {
        return compareDate(start, end);
    }

    /**
     * Whole days from start to end, both read with the pattern.
     */
    public static long dateDiff(String start, String end, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return (format.parse(end).getTime() - format.parse(start).getTime()) / DAY;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Days between two dates, whichever comes first.
     */
    public static long getDistanceDays(String date1, String date2) {
        return Math.abs(dateDiff(date1.substring(0, 10), date2.substring(0, 10), "yyyy-MM-dd"));
    }

    /**
     * Whole days from start to end, both taken at their midnight.
     */
    public static int daysBetween(Date start, Date end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        start = format.parse(format.format(start));
        end = format.parse(format.format(end));
        return (int) Math.round((end.getTime() - start.getTime()) / (double) DAY);
    }

    /**
     * Minutes from start to end.
     */
    public static long getMinutes(String start, String end) {
        return compareDate(start, end) / 60000;
    }

    private static int sign(long value) {
        return value > 0 ? 1 : value < 0 ? -1 : 0;
    }

    /**
     * 1 when the first time is later, 0 when equal, -1 when earlier.
     */
    public static int isBigger(String time1, String time2) {
        return sign(millis(time1) - millis(time2));
    }

    /**
     * 1 when start is before end, 0 when equal, -1 when start is after end.
     */
    public static int dateRange(String start, String end) {
        return sign(millis(end) - millis(start));
    }

    /**
     * -1 when the first date is later, 0 when equal, 1 when earlier; as a comparator it puts the
     * latest first.
     */
    public static int isDateOneBigger(String date1, String date2) {
        return sign(millis(date2) - millis(date1));
    }

    /**
     * Comparator putting the latest date first.
     */
    public static int isDatedesc(String date1, String date2) {
        return isDateOneBigger(date1, date2);
    }

    /**
     * Comparator of calendar entries: kind 0 (events) earliest first, other kinds (logs) latest
     * first; equal times are ordered by time type.
     */
    public static int isCalendarDateOneBigger(String date1, String date2, int timeType1, int timeType2, int kind) {
        int result = kind == 0 ? -isDateOneBigger(date1, date2) : isDateOneBigger(date1, date2);
        return result != 0 ? result : sign(timeType1 - timeType2);
    }

    /**
     * Range of the date pickers: from 2000-01-01 to 2099-12-31.
     */
    public static Map<String, Calendar> getRangDate() {
        return getActiveRangDate("2000-01-01", "2099-12-31");
    }

    /**
     * Calendars of two "yyyy-MM-dd" dates under "start" and "end".
     */
    public static Map<String, Calendar> getActiveRangDate(String start, String end) {
        Map<String, Calendar> map = new HashMap<>();
        map.put("start", calendar(start));
        map.put("end", calendar(end));
        return map;
    }

    private static Calendar calendar(String date) {
        Calendar calendar = Calendar.getInstance();
        Date d = strToDate(date);
        if (d != null) {
            calendar.setTime(d);
        }
        return calendar;
    }

    /**
     * "yyyy-MM-dd" of the first day of the date's month.
     */
    public static String getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd" of the Monday and Sunday of the date's week, under "monday" and "sunday".
     */
    public static Map<String, String> mondayToSunday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH, day == Calendar.SUNDAY ? -6 : Calendar.MONDAY - day);
        Map<String, String> map = new HashMap<>();
        map.put("monday", formatDate(calendar.getTime(), "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        map.put("sunday", formatDate(calendar.getTime(), "yyyy-MM-dd"));
        return map;
    }

    /**
     * The weekday of a date text: "周一" ... or, when full, "星期一" ...
     */
    public static String getWeekByDateStr(String date, boolean full) {
        Date d = strToDate(date.length() > 10 ? date.substring(0, 10) : date);
        if (d == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        String day = "日一二三四五六".substring(calendar.get(Calendar.DAY_OF_WEEK) - 1, calendar.get(Calendar.DAY_OF_WEEK));
        return (full ? "星期" : "周") + day;
    }

    /**
     * A time in hundredths of a second as the stopwatch shows it, "mm:ss:cc".
     */
    public static String parseDate(int hundredths) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hundredths / 6000, hundredths / 100 % 60,
                hundredths % 100);
    }

    /**
     * How long ago a time (in milliseconds) was: "刚刚", "n分钟前", "n小时前", "n天前", or its date.
     */
    public static String timeDiffWithNow(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "刚刚";
        }
        if (diff < 3600000) {
            return diff / 60000 + "分钟前";
        }
        if (diff < DAY) {
            return diff / 3600000 + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(new Date(time), "yyyy-MM-dd");
    }

    /**
     * How long ago a server (UTC) time was, as timeDiffWithNow says it.
     */
    public static String getTimeFormatText(String utcTime) {
        Date date = parse(utcTime, TimeZone.getTimeZone("UTC"));
        return date == null ? utcTime : timeDiffWithNow(date.getTime());
    }
}
