/*
 * Finds the activity's three view fields in the layout and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. Each lookup throws if the id is
 * absent or has the wrong type. iv_close is bound to the view with id iv_finish.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class NewVideoRecogActivity_ViewBinding implements Unbinder {
  private NewVideoRecogActivity target;

  public NewVideoRecogActivity_ViewBinding(NewVideoRecogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVideoRecogActivity_ViewBinding(NewVideoRecogActivity target, View source) {
    this.target = target;

    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewVideoRecogActivity target = this.target;
    // target is set to null below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_imgs = null;
    target.tv_ok = null;
    target.iv_close = null;
  }
}
