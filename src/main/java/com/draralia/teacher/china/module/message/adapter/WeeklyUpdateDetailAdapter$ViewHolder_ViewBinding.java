/*
 * Binds and clears the image field of a WeeklyUpdateDetailAdapter.ViewHolder. The constructor
 * looks up iv_weekly_update_img in the item view and assigns it to the holder, and fails if that
 * view is missing or is not an ImageView.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class WeeklyUpdateDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WeeklyUpdateDetailAdapter.ViewHolder target;

  public WeeklyUpdateDetailAdapter$ViewHolder_ViewBinding(WeeklyUpdateDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_weekly_update_img, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeeklyUpdateDetailAdapter.ViewHolder target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
