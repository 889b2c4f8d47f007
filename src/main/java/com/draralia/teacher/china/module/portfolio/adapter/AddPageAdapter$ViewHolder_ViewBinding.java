/*
 * Binds the two views of an AddPageAdapter.ViewHolder from an inflated item and releases them
 * again. The constructor looks each view up by id and expected type, throwing if one is missing,
 * and writes it into the holder's fields; unbind nulls those fields and the stored target.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AddPageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPageAdapter.ViewHolder target;

  @UiThread
  public AddPageAdapter$ViewHolder_ViewBinding(AddPageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPageAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.index = null;
  }
}
