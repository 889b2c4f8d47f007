/*
 * Lets an activity get a picture from the camera or the system gallery, and turns a picked image
 * into a downscaled copy stored in the media store. choicePhoto shows a two-button dialog. Each
 * button checks its permission and either requests it with REQUEST_CODE_CAMERA or
 * REQUEST_CODE_ALBUM, or starts the capture or pick screen for a result with TAKE_PHOTO or
 * CHOOSE_PHOTO. openCamera records the capture target in the static imageUri, which all callers
 * share. getCompressUri decodes through getBitmapFormUri, which samples large images down toward
 * 800 pixels on the longer side.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ImgUtil {

    /**
     * Codes 1 and 2 tag the activity results of the capture and pick screens; codes 3 and 4 tag
     * the permission requests.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    /**
     * Each openCamera call overwrites this with the location of the file the camera app writes to.
     */
    public static Uri imageUri;
    public static final int REQUEST_CODE_CAMERA = 3;
    public static final int REQUEST_CODE_ALBUM = 4;

    public static void choicePhoto(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("上传文件")
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> requestPermissions = new ArrayList<>();
                        // If the camera permission is missing, only the request is made and the
                        // camera is not opened here; the activity receives the answer under code
                        // 3.
                        if (PackageManager.PERMISSION_GRANTED != activity.checkSelfPermission(Manifest.permission.CAMERA)) {
                            requestPermissions.add(Manifest.permission.CAMERA);
                        }
                        if (0 == requestPermissions.size()) {
                            openCamera(activity);
                        } else {
                            activity.requestPermissions(requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_CODE_CAMERA);
                        }
                    }
                })
                .setNegativeButton("系统相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Gallery picking is gated on storage write permission; without it, only
                        // the request with code 4 is made.
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            //若用户未同意授权
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
                        } else {
                            openAlbum(activity);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public static void openCamera(Activity activity) {
        // Each capture reuses the same file name in the app's external cache, so any earlier photo
        // is deleted first.
        File outputImage = new File(activity.getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Below API 24 a plain file URI is passed; from 24 on, a content URI from the FileProvider
        // with the given authority is used instead.
        if (Build.VERSION.SDK_INT < 24) {
            imageUri = Uri.fromFile(outputImage);
        } else {
            imageUri = FileProvider.getUriForFile(activity, "com.draralia.teacher.china.avatar.provider", outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera app writes the full-size image to imageUri rather than returning it in the
        // result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, ImgUtil.TAKE_PHOTO);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ImgUtil.CHOOSE_PHOTO);
    }


    /**
     * Decodes a sampled bitmap from uri, inserts it into the device's image collection, and
     * returns the new entry's URI. A null result from insertImage becomes an IOException.
     */
    public static Uri getCompressUri(Activity activity, Uri uri) throws IOException {
        Bitmap bm = getBitmapFormUri(activity, uri);
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bm, null, null);
        if (url == null) {
            throw new IOException("Could not store image");
        }
        return Uri.parse(url);
    }

    /**
     * Reads the stream twice: the first pass only learns the image size, and the second decodes
     * with a whole-number sample factor.
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A size of -1 means the bounds pass could not read the image, and null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以800x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 800f;//这里设置宽度为800f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        } else if (originalWidth == originalHeight && originalWidth > ww) {//宽高相等时根据边长固定大小缩放
            be = (int) (originalWidth / ww);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // A fresh stream is opened because the bounds pass consumed and closed the first one.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }
}
