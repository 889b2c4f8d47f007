/*
 * Connects a TeachersListAdapter.ChildHolder to its inflated item view by finding the required
 * avatar ImageView by id and storing it in the holder's field; unbind() later drops that field and
 * the held target, so the pair is used once.
 */
package com.draralia.teacher.china.module.leave.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TeachersListAdapter$ChildHolder_ViewBinding implements Unbinder {
  private TeachersListAdapter.ChildHolder target;

  @UiThread
  public TeachersListAdapter$ChildHolder_ViewBinding(TeachersListAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_child_avatar, "field 'imgAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachersListAdapter.ChildHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
  }
}
