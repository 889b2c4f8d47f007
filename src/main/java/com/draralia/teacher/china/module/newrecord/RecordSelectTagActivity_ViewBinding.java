/*
 * Connects RecordSelectTagActivity's titleBar and rv_tags fields to the views with ids title_bar
 * and rv_tags. By default the views are looked up under the window's decor view. unbind nulls both
 * fields and throws if the bindings were already cleared.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class RecordSelectTagActivity_ViewBinding implements Unbinder {
  private RecordSelectTagActivity target;

  public RecordSelectTagActivity_ViewBinding(RecordSelectTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordSelectTagActivity_ViewBinding(RecordSelectTagActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordSelectTagActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_tags = null;
  }
}
