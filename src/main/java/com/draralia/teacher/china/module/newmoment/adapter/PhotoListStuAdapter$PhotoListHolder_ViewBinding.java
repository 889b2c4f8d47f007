/*
 * Binds the two image fields of a PhotoListStuAdapter.PhotoListHolder to views inside its item
 * layout, and sets them back to null on unbind.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PhotoListStuAdapter$PhotoListHolder_ViewBinding implements Unbinder {
  private PhotoListStuAdapter.PhotoListHolder target;

  @UiThread
  public PhotoListStuAdapter$PhotoListHolder_ViewBinding(PhotoListStuAdapter.PhotoListHolder target,
      View source) {
    this.target = target;

    // The holder's iv_photo field is looked up by the iv_avator id; findRequiredViewAsType throws
    // if that view is missing or is not an ImageView, and names the field in its message.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_photo'", ImageView.class);
    target.img_video_play = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'img_video_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoListStuAdapter.PhotoListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_photo = null;
    target.img_video_play = null;
  }
}
