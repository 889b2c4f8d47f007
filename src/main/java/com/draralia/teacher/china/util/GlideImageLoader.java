/*
 * Banner image loader that ignores the given path and loads the same bundled drawable through
 * Glide, stretched to fill the view.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Glide.with(context).load(R.drawable.teacher_dev_banner).into(imageView);
	}
}
