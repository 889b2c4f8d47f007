package com.draralia.teacher.china.view.AvatarUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/**
 * Group avatars made of member avatars.
 */
public class AvatarUtils {

    /**
     * Draws up to four bitmaps into a width x height picture: one fills it, two sit side by
     * side, three or four fill a 2 x 2 grid.
     */
    public static Bitmap getAvatar(List<Bitmap> bitmaps, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.LTGRAY);
        int count = Math.min(4, bitmaps.size());
        int cols = count <= 1 ? 1 : 2;
        int rows = count <= 2 ? 1 : 2;
        int cellW = width / cols, cellH = height / rows;
        for (int i = 0; i < count; i++) {
            int left = (i % cols) * cellW, top = (i / cols) * cellH;
            canvas.drawBitmap(bitmaps.get(i), null, new Rect(left, top, left + cellW, top + cellH), null);
        }
        return result;
    }
}
