/*
 * Every view loader builds Glide RequestOptions and hands the model (a URL string, a File or a
 * drawable resource id) to load, which binds the request to the context and the target ImageView.
 * options adds a placeholder or error drawable only when its id is positive. Each public method
 * adds one transform on top: center crop, fit center, circle crop, no transform or a size
 * override. The callback helpers decode a Bitmap through a SimpleTarget instead, and the last
 * three methods work on bitmaps and files directly.
 */
package com.draralia.teacher.china.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.draralia.teacher.china.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads pictures into views with Glide, and a few bitmap helpers. A placeholder or error
 * drawable of 0 or less means none.
 */
public class BitmapUtils {

    /**
     * Receives the decoded bitmap once Glide has loaded it; it is not called when loading fails.
     */
    public interface LoadImageCallback {
        void callback(Bitmap bitmap);
    }

    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // Resource ids are positive, so 0 skips the drawable, e.g. options(R.drawable.x, 0) sets
        // only the placeholder.
        if (placeholder > 0) {
            options = options.placeholder(placeholder);
        }
        if (error > 0) {
            options = options.error(error);
        }
        return options;
    }

    private static void load(Context context, Object model, ImageView view, RequestOptions options) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(model).apply(options).into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        // The avatar icon serves as both the placeholder and the error picture.
        loadAvatar(context, url, view, R.drawable.icon_avatar, R.drawable.icon_avatar);
    }

    public static void loadAvatar(Context context, String url, ImageView view, int placeholder, int error) {
        // dontAnimate turns off Glide's transition animation for this load.
        load(context, url, view, options(placeholder, error).centerCrop().dontAnimate());
    }

    public static void loadBitmap(Context context, String url, ImageView view) {
        load(context, url, view, new RequestOptions());
    }

    public static void loadBitmap(Context context, String url, ImageView view, boolean centerCrop) {
        load(context, url, view, centerCrop ? new RequestOptions().centerCrop() : new RequestOptions());
    }

    public static void loadBitmap(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, options(placeholder, error));
    }

    public static void loadBitmapCenterCrop(Context context, String url, ImageView view) {
        load(context, url, view, new RequestOptions().centerCrop());
    }

    public static void loadBitmapCenterCrop(Context context, String url, ImageView view, int placeholder) {
        load(context, url, view, options(placeholder, 0).centerCrop());
    }

    public static void loadBitmapCenterCrop(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, options(placeholder, error).centerCrop());
    }

    public static void loadBitmapDefault(Context context, String url, ImageView view) {
        // Uses the shared placeholder image and no error picture.
        loadBitmapDefault(context, url, view, R.drawable.img_place_holder, 0);
    }

    public static void loadBitmapDefault(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, options(placeholder, error).fitCenter());
    }

    public static void loadBitmapNoCache(Context context, String url, ImageView view) {
        load(context, url, view, noCache());
    }

    private static RequestOptions noCache() {
        // Skips both the memory cache and the disk cache, so each load fetches the source again.
        return new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    public static void loadBitmapNoCenterCrop(Context context, String url, ImageView view) {
        load(context, url, view, new RequestOptions().fitCenter());
    }

    public static void loadBitmapNoTrans(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, options(placeholder, error).dontTransform().dontAnimate());
    }

    public static void loadBitmapWithListener(Context context, String url, ImageView view,
                                              RequestListener<Drawable> listener) {
        // No RequestOptions are applied; the listener sees the load's success or failure before
        // the drawable reaches the view.
        Glide.with(context).load(url).listener(listener).into(view);
    }

    public static void loadCircleBitmap(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, options(placeholder, error).circleCrop());
    }

    public static void loadFullyBitmap(Context context, String url, ImageView view) {
        // dontTransform keeps Glide from cropping or fitting, which leaves the sizing to the
        // ImageView's scale type.
        load(context, url, view, new RequestOptions().dontTransform());
    }

    public static void loadFullyBitmap(Context context, String url, ImageView view, int placeholder, int error) {
        load(context, url, view, options(placeholder, error).dontTransform());
    }

    public static void loadFullyBitmap(Context context, File file, ImageView view, int placeholder) {
        load(context, file, view, options(placeholder, 0).dontTransform());
    }

    public static void loadFullyBitmap(Context context, File file, ImageView view, int width, int height) {
        // Decodes the file at width by height pixels and center-crops it to that size, whatever
        // size the view measures.
        load(context, file, view, new RequestOptions().override(width, height).centerCrop());
    }

    public static void loadFullyBitmapFitCenter(Context context, String url, ImageView view, int placeholder,
                                                int error) {
        load(context, url, view, options(placeholder, error).fitCenter());
    }

    /**
     * Loads a reduced copy (sizeMultiplier of the view's size, 0-1) of the picture.
     */
    public static void loadQualityBitmap(Context context, Object model, float sizeMultiplier, ImageView view) {
        // For example, 0.5 on a 400x400 view decodes the picture at about 200x200.
        load(context, model, view, new RequestOptions().sizeMultiplier(sizeMultiplier));
    }

    /**
     * Shows the drawable resource in an image view, or as the background of any other view.
     */
    public static void loadDrawable(Context context, int resId, View view) {
        // Only an ImageView goes through Glide; other views get the resource at once, with no
        // request made.
        if (view instanceof ImageView) {
            load(context, resId, (ImageView) view, new RequestOptions());
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Loads the picture, uncached, as the view's background.
     */
    public static void loadBitmapIntoTargetNoCache(Context context, String url, final View view) {
        // An anonymous SimpleTarget is used because the drawable goes to setBackground rather than
        // to an ImageView's source.
        Glide.with(context).load(url).apply(noCache()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }

    /**
     * Both sizes are passed to SimpleTarget, so Glide decodes to them; SIZE_ORIGINAL keeps the
     * picture's own dimensions.
     */
    private static void bitmap(Context context, Object model, int width, int height, final LoadImageCallback callback) {
        Glide.with(context).asBitmap().load(model).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.callback(resource);
            }
        });
    }

    /**
     * Hands the picture at full size to the callback.
     */
    public static void getBitmap(Context context, String url, LoadImageCallback callback) {
        bitmap(context, url, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, callback);
    }

    /**
     * Hands the picture to the callback, at the view's size once it is laid out.
     */
    public static void getBitmap1(Context context, String url, ImageView view, LoadImageCallback callback) {
        // Before layout the view's size is 0, so the load falls back to the full-size picture
        // instead of a zero-sized request.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap(context, url, view.getWidth(), view.getHeight(), callback);
        } else {
            getBitmap(context, url, callback);
        }
    }

    public static void getDrawableBitmap(Context context, int resId, LoadImageCallback callback) {
        // Takes the same full-size path as getBitmap, with a drawable resource id as the model.
        bitmap(context, resId, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, callback);
    }

    /**
     * The bitmap turned clockwise by the angle.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // An angle of 0 or a null bitmap returns the input unchanged, without a copy.
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new, filtered bitmap of the rotated bounds, e.g. 90 degrees turns 400x300 into
        // 300x400; the source bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as a JPEG of the quality at the path; gives the file, or null.
     */
    public static File saveBitmap(Bitmap bitmap, String path, int quality) {
        File file = new File(path);
        // Missing folders on the path are created first; a bare file name has no parent, so no
        // folder is made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // bitmap must not be null; try-with-resources closes the stream whether or not writing
            // succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file;
        } catch (IOException e) {
            // Open or write errors give null instead of a file.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds the picture file to the gallery.
     */
    public static void saveImageToGallery(Context context, String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        // Registers the file in MediaStore by its absolute path and name, always with JPEG as its
        // type.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // A failed insert is only printed, and the scan broadcast below is still sent.
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the file so that galleries pick it up.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
