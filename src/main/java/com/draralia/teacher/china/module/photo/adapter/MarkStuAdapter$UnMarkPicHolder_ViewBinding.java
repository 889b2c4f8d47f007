/*
 * Fills and clears the three view fields of MarkStuAdapter.UnMarkPicHolder: the constructor runs
 * when ButterKnife.bind is called in the holder's constructor, and it looks each view up by id in
 * the row; unbind sets the fields back to null.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MarkStuAdapter$UnMarkPicHolder_ViewBinding implements Unbinder {
  private MarkStuAdapter.UnMarkPicHolder target;

  public MarkStuAdapter$UnMarkPicHolder_ViewBinding(MarkStuAdapter.UnMarkPicHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field name, if the row has no view
    // with that id or the view is of another type.
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    MarkStuAdapter.UnMarkPicHolder target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select = null;
    target.tv_name = null;
    target.iv_avatar = null;
  }
}
