/*
 * Queries the MediaStore for external images, newest first by date added. It turns each row's id
 * into a content uri wrapped in an unchecked DrawPhoto.
 */
package com.draralia.teacher.china.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.draralia.teacher.china.bean.DrawPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures.
 */
public class MediaStoreHelper {

    /**
     * The gallery's images, newest first, unchecked.
     */
    public static List<DrawPhoto> getImagesFromGallery(Context context) {
        ArrayList<DrawPhoto> photos = new ArrayList<>();
        // Only the _ID column is fetched because the uri is built from it; it is column 0 for
        // getLong below.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new DrawPhoto(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0)), false));
            }
            // Closing releases the cursor's resources once every row has been read.
            cursor.close();
        }
        return photos;
    }
}
