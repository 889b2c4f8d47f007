package com.draralia.teacher.china.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.view.RepeatAnimView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * View helpers.
 */
public class ViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The animated header of the pull-to-refresh frames.
     */
    public static View getRepeatHead(Context context) {
        return new RepeatAnimView(context);
    }

    public static void expandViewTouchDelegate(View view, int top, int bottom, int left, int right) {
        Utils.expandViewTouchDelegate(view, top, bottom, left, right);
    }

    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * Looks a child up once per item view and keeps it in the view's tag.
     */
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }

    /**
     * Saves what the view shows (the bitmap when the view is not laid out) as a JPEG named name
     * in the app's image folder and adds it to the gallery.
     */
    public static void saveView(Context context, View view, String name, Bitmap bitmap) throws IOException {
        Bitmap shot = bitmap;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shot));
        }
        File dir = new File(ConstantValues.IMAGE_PATH);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        BitmapUtils.saveImageToGallery(context, file.getPath());
    }
}
