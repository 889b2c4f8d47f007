/*
 * Connects a PhotoListSubAdapter.PhotoListHolder's photo and play-badge fields to the row's views,
 * and releases them in unbind.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PhotoListSubAdapter$PhotoListHolder_ViewBinding implements Unbinder {
  private PhotoListSubAdapter.PhotoListHolder target;

  @UiThread
  public PhotoListSubAdapter$PhotoListHolder_ViewBinding(PhotoListSubAdapter.PhotoListHolder target,
      View source) {
    this.target = target;

    // The iv_photo field comes from the iv_avator id; a missing view or wrong type throws with the
    // field named in the message.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_photo'", ImageView.class);
    target.img_video_play = Utils.findRequiredViewAsType(source, R.id.img_video_play, "field 'img_video_play'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoListSubAdapter.PhotoListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind fails with the
    // exception above.
    this.target = null;

    target.iv_photo = null;
    target.img_video_play = null;
  }
}
