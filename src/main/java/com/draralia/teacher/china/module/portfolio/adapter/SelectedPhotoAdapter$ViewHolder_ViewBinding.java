/*
 * Connects SelectedPhotoAdapter.ViewHolder's two image fields to the selected_photo and iv_close
 * views of a row, and clears them on unbind. A second unbind throws IllegalStateException because
 * target is already null.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class SelectedPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectedPhotoAdapter.ViewHolder target;

  public SelectedPhotoAdapter$ViewHolder_ViewBinding(SelectedPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if either id is missing or the view found is not an ImageView.
    target.selectedPhoto = Utils.findRequiredViewAsType(source, R.id.selected_photo, "field 'selectedPhoto'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedPhoto = null;
    target.close = null;
  }
}
