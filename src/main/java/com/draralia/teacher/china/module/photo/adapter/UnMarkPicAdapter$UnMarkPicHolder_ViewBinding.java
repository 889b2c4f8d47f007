/*
 * Binds the four views of one picture cell (image, selection area, selection icon and border) to
 * the holder's fields by id, and clears them on unbind. Every lookup happens in the constructor,
 * so a layout that lacks an id or holds a different view type fails there.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class UnMarkPicAdapter$UnMarkPicHolder_ViewBinding implements Unbinder {
  private UnMarkPicAdapter.UnMarkPicHolder target;

  public UnMarkPicAdapter$UnMarkPicHolder_ViewBinding(UnMarkPicAdapter.UnMarkPicHolder target,
      View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.rl_border = Utils.findRequiredViewAsType(source, R.id.rl_border, "field 'rl_border'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnMarkPicAdapter.UnMarkPicHolder target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.rl_select = null;
    target.iv_select = null;
    target.rl_border = null;
  }
}
