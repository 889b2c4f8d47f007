/*
 * Supplies images for Html-rendered text in a TextView. getDrawable returns an empty UrlDrawable
 * at once and starts an asynchronous Universal Image Loader request. When the image arrives it is
 * scaled to the available width, stored in that drawable with matching bounds, and the text is set
 * again so the spans are laid out with the new size.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class UrlImageGetter2 implements Html.ImageGetter {
    private Context context;
    private TextView textview;
    private int width;
    private float margin;

    public UrlImageGetter2(Context context, TextView textview, float margin) {
        this.context = context;
        this.textview = textview;
        this.margin = margin;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The full screen width in pixels is read once, at construction, and used for every image.
        width = dm.widthPixels;

    }

    @Override
    public Drawable getDrawable(String uri) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The scale makes the image fill the screen width minus twice the view's left
                // offset and the margin; with width 1080, left 20 and margin 40, the target is
                // 1000 px, so a 500 px wide image gets a scale of 2.0.
                float scalex = (width - textview.getLeft() * 2 - margin) / loadedImage.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scalex, scalex);
                //创建一个新的bitmap对象，根据新的宽高、缩放比例等配置信息，对原图片进行调整
                Bitmap newbmp = Bitmap.createBitmap(loadedImage, 0, 0,
                        loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);

                urlDrawable.bitmap = newbmp;
                // Until this point the drawable has empty bounds and takes no room in the text, so
                // the bounds must be set before the text is reset.
                urlDrawable.setBounds(0, 0, newbmp.getWidth(), newbmp.getHeight());
                if (textview != null) {
                    textview.invalidate();
                    // Setting the same text again makes the TextView measure the image spans again
                    // with the new bounds.
                    textview.setText(textview.getText());
                }
            }
        });

        return urlDrawable;
    }

    public class UrlDrawable extends BitmapDrawable {

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the load has finished and the bitmap has been stored.
            if (bitmap != null) {

                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
