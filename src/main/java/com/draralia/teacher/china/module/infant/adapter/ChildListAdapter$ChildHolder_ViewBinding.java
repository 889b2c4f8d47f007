/*
 * Looks up the avatar ImageView of a ChildListAdapter row by id and stores it in the holder's
 * imgAvatar field, failing at once if the view is missing or has another type. unbind clears the
 * field and the stored holder, and may run only once.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChildListAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ChildListAdapter.ChildHolder target;

  public ChildListAdapter$ChildHolder_ViewBinding(ChildListAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_child_avatar, "field 'imgAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChildListAdapter.ChildHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
  }
}
