/*
 * Binds the four views of FaceRecognitionActivity to its fields by id and sets them back to null
 * on unbind; findRequiredViewAsType fails when a view with that id is missing, naming the field in
 * its message.
 */
package com.draralia.teacher.china.module.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceRecognitionActivity_ViewBinding implements Unbinder {
  private FaceRecognitionActivity target;

  public FaceRecognitionActivity_ViewBinding(FaceRecognitionActivity target) {
    // Looks views up in the window's decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public FaceRecognitionActivity_ViewBinding(FaceRecognitionActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rv_pics'", RecyclerView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", CustomerTextView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceRecognitionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_pics = null;
    target.tv_num = null;
    target.iv_loading = null;
  }
}
