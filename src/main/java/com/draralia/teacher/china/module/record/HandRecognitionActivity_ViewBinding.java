/*
 * Connects the four view fields of HandRecognitionActivity to views looked up by id under a root
 * view, which defaults to the activity window's decor view. unbind later sets the same fields back
 * to null.
 */
package com.draralia.teacher.china.module.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HandRecognitionActivity_ViewBinding implements Unbinder {
  private HandRecognitionActivity target;

  /**
   * With no root given, lookups search the whole window, so this must run after the activity's
   * content view is set.
   */
  public HandRecognitionActivity_ViewBinding(HandRecognitionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HandRecognitionActivity_ViewBinding(HandRecognitionActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, findRequiredViewAsType throws, and the
    // quoted string names the field in the error.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", CustomerTextView.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HandRecognitionActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tv_num = null;
    target.rv_imgs = null;
    target.rv_childrens = null;
  }
}
