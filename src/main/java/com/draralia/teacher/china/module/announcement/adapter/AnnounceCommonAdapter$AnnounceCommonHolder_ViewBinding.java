/*
 * Looks up the content text view and the round avatar image in an announcement comment row and
 * stores them in the holder's fields, then clears them on unbind. The constructor fills both
 * fields at once. unbind can run only once, because it nulls its target first and throws on a
 * second call.
 */
package com.draralia.teacher.china.module.announcement.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AnnounceCommonAdapter$AnnounceCommonHolder_ViewBinding implements Unbinder {
  private AnnounceCommonAdapter.AnnounceCommonHolder target;

  public AnnounceCommonAdapter$AnnounceCommonHolder_ViewBinding(
      AnnounceCommonAdapter.AnnounceCommonHolder target,
      View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view has another class.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", CustomerTextView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AnnounceCommonAdapter.AnnounceCommonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.img_avatar = null;
  }
}
