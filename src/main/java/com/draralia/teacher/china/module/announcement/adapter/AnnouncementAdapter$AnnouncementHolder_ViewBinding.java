/*
 * Binds the four views of an announcement row into an AnnouncementHolder's fields and nulls them
 * again on unbind: the type text, the type icon, the count text and a trailing image. Every lookup
 * is required, so a layout that lacks any of the four ids fails when the holder is built. A second
 * unbind throws because the first one cleared target.
 */
package com.draralia.teacher.china.module.announcement.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AnnouncementAdapter$AnnouncementHolder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.AnnouncementHolder target;

  public AnnouncementAdapter$AnnouncementHolder_ViewBinding(AnnouncementAdapter.AnnouncementHolder target,
      View source) {
    this.target = target;

    target.tv_announcement_type = Utils.findRequiredViewAsType(source, R.id.tv_announcement_type, "field 'tv_announcement_type'", CustomerTextView.class);
    target.iv_announcement_type = Utils.findRequiredViewAsType(source, R.id.iv_announcement_type, "field 'iv_announcement_type'", ImageView.class);
    target.tv_announcement_num = Utils.findRequiredViewAsType(source, R.id.tv_announcement_num, "field 'tv_announcement_num'", CustomerTextView.class);
    // imageView3 is the image whose visibility AnnouncementAdapter switches by the label it shows.
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
  }

  @Override
  public void unbind() {
    AnnouncementAdapter.AnnouncementHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_announcement_type = null;
    target.iv_announcement_type = null;
    target.tv_announcement_num = null;
    target.imageView3 = null;
  }
}
