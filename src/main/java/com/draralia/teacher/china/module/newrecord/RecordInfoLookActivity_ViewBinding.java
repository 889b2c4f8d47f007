/*
 * Looks up RecordInfoLookActivity's title bar and info text in a view tree, stores them in its
 * fields, and nulls them again on unbind.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class RecordInfoLookActivity_ViewBinding implements Unbinder {
  private RecordInfoLookActivity target;

  @UiThread
  public RecordInfoLookActivity_ViewBinding(RecordInfoLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordInfoLookActivity_ViewBinding(RecordInfoLookActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another view type; the text names
    // the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordInfoLookActivity target = this.target;
    // Unbinding is one-shot: the cleared target marks it, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvInfo = null;
  }
}
