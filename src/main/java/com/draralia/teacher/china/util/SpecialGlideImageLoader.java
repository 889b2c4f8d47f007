/*
 * Loads banner images through Glide into the banner's ImageView, stretching each one with FIT_XY
 * so it fills the view whatever its aspect ratio.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图使用的图片加载器，图片拉伸填满
 */

public class SpecialGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(path).into(imageView);
    }

}
