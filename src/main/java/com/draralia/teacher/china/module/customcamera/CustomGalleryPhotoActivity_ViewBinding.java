/*
 * Assigns the activity's btn_sure, photo_view and tv_cancel views from the given root into its
 * fields, with no click handlers attached. unbind nulls them and throws if it is called a second
 * time.
 */
package com.draralia.teacher.china.module.customcamera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.github.chrisbanes.photoview.PhotoView;

public class CustomGalleryPhotoActivity_ViewBinding implements Unbinder {
  private CustomGalleryPhotoActivity target;

  public CustomGalleryPhotoActivity_ViewBinding(CustomGalleryPhotoActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CustomGalleryPhotoActivity_ViewBinding(CustomGalleryPhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", CustomerTextView.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    CustomGalleryPhotoActivity target = this.target;
    // target is cleared before the fields, so any later unbind hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSure = null;
    target.photoView = null;
    target.tvCancel = null;
  }
}
