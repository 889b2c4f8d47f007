package com.draralia.teacher.china.util;

import android.graphics.Bitmap;

/**
 * Common helpers of the message and camera screens; the shared checks live in
 * module.portfolio.CommonUtils.
 */
public class CommonUtils {

    public static boolean isEmail(String email) {
        return com.draralia.teacher.china.module.portfolio.CommonUtils.isEmail(email);
    }

    public static boolean isNetworkConnected() {
        return com.draralia.teacher.china.module.portfolio.CommonUtils.isNetworkConnected();
    }

    /**
     * Milliseconds read as UTC, shifted by the default zone's raw offset.
     */
    public static long toLocalTime(long ms) {
        return com.draralia.teacher.china.module.portfolio.CommonUtils.toLocalTime(ms);
    }

    /**
     * The last part of a url's path.
     */
    public static String getFileNameViaUrl(String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Turns the photo file upright as its EXIF orientation says, in place.
     */
    public static void rotateImage(String path) {
        int degree = ImageUtils.readPictureDegree(path);
        if (degree != 0) {
            Bitmap bitmap = ImageUtils.returnBitmap(path);
            if (bitmap != null) {
                ImageUtils.saveBitmapFile(ImageUtils.rotaingImageView(degree, bitmap), path);
            }
        }
    }

    /**
     * How long ago something was, from its timestamp text (in seconds when inSeconds), or its
     * date text when the timestamp is missing or not a number.
     */
    public static String calcTimeOffSetWithNow(String timestamp, boolean inSeconds, String date) {
        long time;
        try {
            time = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return date;
        }
        return DateUtil.timeDiffWithNow(inSeconds ? time * 1000 : time);
    }
}
