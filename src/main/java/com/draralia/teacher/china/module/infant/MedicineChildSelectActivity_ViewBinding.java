/*
 * Looks up the child-select screen's expandable list, title bar and empty-state view in a root
 * view and stores them on the activity. unbind clears them and throws if it is called a second
 * time.
 */
package com.draralia.teacher.china.module.infant;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MedicineChildSelectActivity_ViewBinding implements Unbinder {
  private MedicineChildSelectActivity target;

  public MedicineChildSelectActivity_ViewBinding(MedicineChildSelectActivity target) {
    // The decor view is the root, so all three ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MedicineChildSelectActivity_ViewBinding(MedicineChildSelectActivity target, View source) {
    this.target = target;

    target.exLvChild = Utils.findRequiredViewAsType(source, R.id.ex_lv_child, "field 'exLvChild'", ExpandableListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The empty-state view is kept as a plain View because the activity only passes it to
    // setEmptyView.
    target.emptyView = Utils.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    MedicineChildSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exLvChild = null;
    target.titleBar = null;
    target.emptyView = null;
  }
}
