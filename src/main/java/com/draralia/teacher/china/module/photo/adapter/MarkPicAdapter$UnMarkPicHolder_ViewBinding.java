/*
 * Fills and clears the four view fields of MarkPicAdapter.UnMarkPicHolder: the constructor looks
 * each view up by id in the row when ButterKnife.bind runs in the holder's constructor, and unbind
 * sets the fields back to null.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MarkPicAdapter$UnMarkPicHolder_ViewBinding implements Unbinder {
  private MarkPicAdapter.UnMarkPicHolder target;

  public MarkPicAdapter$UnMarkPicHolder_ViewBinding(MarkPicAdapter.UnMarkPicHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw IllegalStateException naming
    // the quoted field.
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.rl_border = Utils.findRequiredViewAsType(source, R.id.rl_border, "field 'rl_border'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MarkPicAdapter.UnMarkPicHolder target = this.target;
    // target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.rl_select = null;
    target.iv_select = null;
    target.rl_border = null;
  }
}
