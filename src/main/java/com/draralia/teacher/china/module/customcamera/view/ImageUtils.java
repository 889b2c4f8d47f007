/*
 * Writes pictures as JPEG files into one folder on external storage and rotates or mirrors bitmaps
 * with a Matrix. Both save methods get their target from newFile and return null when writing
 * fails.
 */
package com.draralia.teacher.china.module.customcamera.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera pictures as JPEG files under /diilight/Camera/ and turns bitmaps.
 */
public class ImageUtils {

    private static File newFile() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/diilight/Camera/");
        dir.mkdirs();
        // The file name is IMG_ followed by the current time in milliseconds.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Rotates by degree and optionally mirrors horizontally (front camera). With recycle the
     * source is recycled when a new bitmap was made.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree, boolean flipHorizontal, boolean recycle) {
        // Nothing changes, so the source itself is returned and is not recycled, even when recycle
        // is true.
        if (degree == 0 && !flipHorizontal) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        if (flipHorizontal) {
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        // createBitmap can return the source itself when the matrix changes nothing, e.g. degree
        // 360 without mirroring. This check keeps that returned bitmap from being recycled.
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    public static File saveBitmap(Bitmap bitmap) {
        File file = newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static File saveImage(byte[] data) {
        File file = newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are written unchanged, so they must already be JPEG data to match the .jpg
            // name.
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }
}
