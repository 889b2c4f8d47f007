/*
 * Connects the `iv_avatar` and `tv_name` fields of `ParentPickAdapter.ViewHolder` to views in a
 * row using ButterKnife's `Utils`. The constructor binds the fields, and `unbind` clears them.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ParentPickAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParentPickAdapter.ViewHolder target;

  public ParentPickAdapter$ViewHolder_ViewBinding(ParentPickAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from `source` or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    ParentPickAdapter.ViewHolder target = this.target;
    // A second call to `unbind` fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
  }
}
