/*
 * Encodes text into a raw QR module matrix at error correction level H, then draws that matrix
 * into a width x height bitmap by hand. This lets the top-left finder square, the other two finder
 * squares and the remaining dark modules each take their own colour. An optional logo is then
 * drawn over the centre.
 */
package com.draralia.teacher.china.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws coloured QR codes.
 */
public class QRCodeUtils {

    /**
     * A QR code of the text: the top-left finder square in topLeftColor, the other two in
     * finderColor, the rest in contentColor (null colours are black), on white; withoutBorder
     * drops the quiet zone, and a logo is drawn in the middle. Null when it can't be encoded.
     */
    public static Bitmap encodeBitmap(String text, int width, int height, Integer topLeftColor, Integer finderColor,
                                      Integer contentColor, boolean withoutBorder, Bitmap logo) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        ByteMatrix matrix;
        try {
            // Encoder.encode gives bare modules with no scaling and no quiet zone, so both are
            // applied by hand below.
            matrix = Encoder.encode(text, ErrorCorrectionLevel.H, hints).getMatrix();
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int size = matrix.getWidth();
        // The quiet zone is four modules of white on each side unless it is dropped.
        int quiet = withoutBorder ? 0 : 4;
        int total = size + quiet * 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Maps each pixel back to a module. For example, with size 25, quiet 4, total 33
                // and width 330, x=45 gives 45*33/330=4, so mx=0, the first module column.
                int mx = x * total / width - quiet;
                int my = y * total / height - quiet;
                int color = Color.WHITE;
                // Pixels in the margin or on a light module (value 0) stay white.
                if (mx >= 0 && my >= 0 && mx < size && my < size && matrix.get(mx, my) == 1) {
                    // Finder squares are 7x7 modules at three corners; the top-left one is mx<7
                    // and my<7, and the other two are tested next.
                    if (mx < 7 && my < 7) {
                        color = orBlack(topLeftColor);
                    } else if ((mx < 7 && my >= size - 7) || (mx >= size - 7 && my < 7)) {
                        color = orBlack(finderColor);
                    } else {
                        color = orBlack(contentColor);
                    }
                }
                pixels[y * width + x] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int w = width / 5;
            int h = height / 5;
            // The logo is scaled to a fifth of the width and height and centred. For example,
            // width 300 gives w 60, so the rect spans 120 to 180.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2,
                    (height + h) / 2), null);
        }
        return bitmap;
    }

    private static int orBlack(Integer color) {
        return color == null ? Color.BLACK : color;
    }
}
