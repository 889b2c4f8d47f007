/*
 * Binds FaceEditRecognitionActivity's four annotated view fields to views found by id under a
 * given root view, and sets them back to null on unbind.
 */
package com.draralia.teacher.china.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceEditRecognitionActivity_ViewBinding implements Unbinder {
  private FaceEditRecognitionActivity target;

  @UiThread
  public FaceEditRecognitionActivity_ViewBinding(FaceEditRecognitionActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceEditRecognitionActivity_ViewBinding(FaceEditRecognitionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and names the
    // field in its message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rv_pics'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", CustomerTextView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceEditRecognitionActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_pics = null;
    target.tv_num = null;
    target.iv_loading = null;
  }
}
