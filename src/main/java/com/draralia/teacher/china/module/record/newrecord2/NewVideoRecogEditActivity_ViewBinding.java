/*
 * Binds the activity's title_bar and rv_imgs from a source view, which defaults to the window's
 * decor view, and fails if either id is missing or has the wrong type.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class NewVideoRecogEditActivity_ViewBinding implements Unbinder {
  private NewVideoRecogEditActivity target;

  public NewVideoRecogEditActivity_ViewBinding(NewVideoRecogEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewVideoRecogEditActivity_ViewBinding(NewVideoRecogEditActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewVideoRecogEditActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_imgs = null;
  }
}
