/*
 * Connects RecordThemeSelectActivity's titleBar and rvTheme fields to the title_bar and rv_theme
 * views. It searches the window's decor view unless another root is passed. unbind clears both
 * fields once and throws on a repeat call.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class RecordThemeSelectActivity_ViewBinding implements Unbinder {
  private RecordThemeSelectActivity target;

  public RecordThemeSelectActivity_ViewBinding(RecordThemeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordThemeSelectActivity_ViewBinding(RecordThemeSelectActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails at once when a view is absent or of the wrong type, and
    // names the field in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'rvTheme'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordThemeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvTheme = null;
  }
}
