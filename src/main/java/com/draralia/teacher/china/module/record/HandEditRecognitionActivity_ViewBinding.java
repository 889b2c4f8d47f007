/*
 * Binds the four annotated view fields of HandEditRecognitionActivity by resource id and sets them
 * back to null on unbind.
 */
package com.draralia.teacher.china.module.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HandEditRecognitionActivity_ViewBinding implements Unbinder {
  private HandEditRecognitionActivity target;

  public HandEditRecognitionActivity_ViewBinding(HandEditRecognitionActivity target) {
    // When no root view is given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HandEditRecognitionActivity_ViewBinding(HandEditRecognitionActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails with an exception that names the field if the
    // view is missing or has the wrong type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", CustomerTextView.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HandEditRecognitionActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_num = null;
    target.rv_imgs = null;
    target.rv_childrens = null;
  }
}
