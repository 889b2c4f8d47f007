package com.draralia.teacher.china.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes pictures smaller by lowering their JPEG quality and size.
 */
public class CompressImage {

    public static final String SD_CARD_DIR = Environment.getExternalStorageDirectory().getPath();

    private static final int MAX_SIDE = 1280;

    /**
     * The bitmap re-encoded as JPEG, lowering the quality until it takes at most 100 KB.
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        byte[] bytes = jpeg(bitmap, 100 * 1024);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap re-encoded as JPEG of the quality (0-100).
     */
    public static Bitmap compressImageOption(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] jpeg(Bitmap bitmap, long maxBytes) {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Writes the picture at srcPath to outFile as a JPEG of at most maxBytes (as near as the
     * lowest quality allows), its longer side at most 1280 pixels; gives outFile, or null when
     * the picture can't be read or written.
     */
    public static File compressBitmap(String srcPath, long maxBytes, File outFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, MAX_SIDE, MAX_SIDE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = ImageUtils.rotaingImageView(ImageUtils.readPictureDegree(srcPath), bitmap);
        File dir = outFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            out.write(jpeg(bitmap, maxBytes));
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Deletes what the folder holds, and the folder too when deleteThisPath.
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
