/*
 * Reads the dp360 and dp640 dimension resources as pixel sizes into the fragment's imgWidth and
 * imgHeight. The view-based constructor forwards the view's context, and unbind has nothing to
 * clear because no views are held.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.draralia.teacher.china.R;

public class PhotoAndVideoPreviewFragment2_ViewBinding implements Unbinder {
  @Deprecated
  public PhotoAndVideoPreviewFragment2_ViewBinding(PhotoAndVideoPreviewFragment2 target, View source) {
    this(target, source.getContext());
  }

  public PhotoAndVideoPreviewFragment2_ViewBinding(PhotoAndVideoPreviewFragment2 target,
      Context context) {
    Resources res = context.getResources();
    target.imgWidth = res.getDimensionPixelSize(R.dimen.dp360);
    target.imgHeight = res.getDimensionPixelSize(R.dimen.dp640);
  }

  @Override
  public void unbind() {
  }
}
