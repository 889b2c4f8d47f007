/*
 * Finds the expandable child list and the title bar in a ChildSelectActivity layout, stores them
 * in the activity's fields, and clears them again on unbind; no click listeners are attached here.
 */
package com.draralia.teacher.china.module.infant;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ChildSelectActivity_ViewBinding implements Unbinder {
  private ChildSelectActivity target;

  public ChildSelectActivity_ViewBinding(ChildSelectActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChildSelectActivity_ViewBinding(ChildSelectActivity target, View source) {
    this.target = target;

    target.exLvChild = Utils.findRequiredViewAsType(source, R.id.ex_lv_child, "field 'exLvChild'", ExpandableListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChildSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exLvChild = null;
    target.titleBar = null;
  }
}
