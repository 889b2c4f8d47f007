/*
 * Both public methods pass the same arguments to one private builder, so camera and gallery crops
 * behave the same. uCrop fixes the aspect ratio, caps the output size and writes the crop to
 * destination.
 */
package com.draralia.teacher.china.util;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Opens uCrop on a picture; the result comes back under UCrop.REQUEST_CROP.
 */
public class CropUtils {

    public static void uCropCameraPhoto(Activity activity, Uri source, Uri destination, int aspectX, int aspectY,
                                        int maxWidth, int maxHeight) {
        crop(activity, source, destination, aspectX, aspectY, maxWidth, maxHeight);
    }

    public static void uCropGalleryPhoto(Activity activity, Uri source, Uri destination, int aspectX, int aspectY,
                                         int maxWidth, int maxHeight) {
        crop(activity, source, destination, aspectX, aspectY, maxWidth, maxHeight);
    }

    private static void crop(Activity activity, Uri source, Uri destination, int aspectX, int aspectY,
                             int maxWidth, int maxHeight) {
        // start launches uCrop's activity for a result from the given activity.
        UCrop.of(source, destination)
                .withAspectRatio(aspectX, aspectY)
                .withMaxResultSize(maxWidth, maxHeight)
                .start(activity);
    }
}
