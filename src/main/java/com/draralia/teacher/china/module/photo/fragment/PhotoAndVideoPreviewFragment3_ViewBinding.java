/*
 * Reads two dimension resources into the fragment's package-visible imgWidth and imgHeight fields,
 * and binds nothing else.
 */
package com.draralia.teacher.china.module.photo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.draralia.teacher.china.R;

public class PhotoAndVideoPreviewFragment3_ViewBinding implements Unbinder {

	@Deprecated
	public PhotoAndVideoPreviewFragment3_ViewBinding(PhotoAndVideoPreviewFragment3 target, View source) {
		// The deprecated constructor delegates, using the view's own context.
		this(target, source.getContext());
	}

	public PhotoAndVideoPreviewFragment3_ViewBinding(PhotoAndVideoPreviewFragment3 target, Context context) {
		Resources res = context.getResources();
		// getDimensionPixelSize converts the dp values for the current screen density into whole
		// pixels.
		target.imgWidth = res.getDimensionPixelSize(R.dimen.dp360);
		target.imgHeight = res.getDimensionPixelSize(R.dimen.dp640);
	}

	/**
	 * There is nothing to release, since no views or listeners were attached.
	 */
	@Override
	public void unbind() {

	}
}
