/*
 * Converts between a Bitmap and a Base64 string of its JPEG bytes; null in gives null out in both
 * directions.
 */
package com.draralia.teacher.china.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to and from Base64 text (JPEG).
 */
public class Base64Util {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Base64.DEFAULT breaks the text into lines, and the same flag is used to decode it.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * The bitmap the text holds, or null.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
