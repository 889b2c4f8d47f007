package com.draralia.teacher.china.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.draralia.teacher.china.ConstantValues;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File helpers: names and types from paths or urls, reading, writing, copying and deleting.
 */
public class FileUtil {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv",
            "m4v", "ts");
    private static long lastKeyTime;

    /**
     * Creates the folder (and its parents) when missing.
     */
    public static void createFile(String dir) {
        createFileDir(dir);
    }

    public static boolean createFileDir(String dir) {
        File file = new File(dir);
        return file.exists() || file.mkdirs();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void delete(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteAsync(final String path) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                delete(path);
            }
        });
    }

    /**
     * Deletes the page screenshots saved under the cache name.
     */
    public static void deleteScreenshot(String cacheName) {
        File[] files = new File(ConstantValues.SCREENSHOT_PATH).listFiles();
        if (cacheName == null || files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(cacheName + "_")) {
                file.delete();
            }
        }
    }

    /**
     * Copies the page screenshots saved under one cache name to another; nothing when from is
     * null.
     */
    public static void copyFile(String from, String to) {
        File[] files = new File(ConstantValues.SCREENSHOT_PATH).listFiles();
        if (from == null || to == null || files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(from + "_")) {
                File target = new File(file.getParent(), to + file.getName().substring(from.length()));
                try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * The file's bytes, or null when it can't be read.
     */
    public static byte[] getBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The bitmap as JPEG bytes.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Saves the bitmap as name + ".jpg" in the photo folder and gives its path, or null.
     */
    public static String saveBitmap(String name, Bitmap bitmap) {
        createFileDir(ConstantValues.PHOTO_PATH);
        File file = new File(ConstantValues.PHOTO_PATH, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of a file in the folder, or null when it can't be read.
     */
    public static String openStringFile(String dir, String name) {
        byte[] bytes = getBytes(new File(dir, name).getPath());
        return bytes == null ? null : new String(bytes, java.nio.charset.Charset.forName("UTF-8"));
    }

    /**
     * Size of the file or folder in bytes (sizeType 1), KB (2), MB (3) or GB (4).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = size(new File(path));
        switch (sizeType) {
            case 2:
                return size / 1024.0;
            case 3:
                return size / 1048576.0;
            case 4:
                return size / 1073741824.0;
            default:
                return size;
        }
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static String stripQuery(String url) {
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /**
     * The last part of a path or url, with its extension.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String s = stripQuery(path);
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /**
     * The millis for the next upload's storage name, one above the last when uploads start in the
     * same millisecond, so two names never repeat.
     */
    public static synchronized long nextKeyTime() {
        long now = System.currentTimeMillis();
        lastKeyTime = now > lastKeyTime ? now : lastKeyTime + 1;
        return lastKeyTime;
    }

    /**
     * The extension of a path or url without the dot, such as "jpg"; "" when it has none.
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * {name, extension} of a path or url's last part, or null when it has no extension.
     */
    public static String[] getFileNameAndSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            return null;
        }
        return new String[]{name.substring(0, dot), name.substring(dot + 1)};
    }

    /**
     * The url of the original file: any processing query is dropped and a server path gets the
     * API host; null for an empty url.
     */
    public static String getFileDownloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String s = stripQuery(url);
        return s.startsWith("http") ? s : ConstantValues.API_HOST + s;
    }

    private static String type(String path) {
        return getFileType(path).toLowerCase(Locale.ENGLISH);
    }

    public static boolean isFileImage(String path) {
        return IMAGE_TYPES.contains(type(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO_TYPES.contains(type(path));
    }

    public static boolean isPdf(String path) {
        return "pdf".equals(type(path));
    }

    /**
     * True for a url of a file (one with an extension) that is not a picture.
     */
    public static boolean isFileButNotImage(String text) {
        return text != null && text.startsWith("http") && !type(text).isEmpty() && !isFileImage(text);
    }

    /**
     * Opens the file in an app that views its type.
     */
    public static void openFile(Context context, File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type(file.getPath()));
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".avatar.provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
