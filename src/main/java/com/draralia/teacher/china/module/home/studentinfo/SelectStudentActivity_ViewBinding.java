/*
 * Connects the three view fields of SelectStudentActivity to views in its layout by id, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once.
 */
package com.draralia.teacher.china.module.home.studentinfo;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  private SelectStudentActivity target;

  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectStudentActivity_ViewBinding(SelectStudentActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing or wrongly typed view fails with a message naming the
    // field.
    target.exLvChild = Utils.findRequiredViewAsType(source, R.id.ex_lv_child, "field 'exLvChild'", ExpandableListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectStudentActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity and its view references lets them be released after unbind.
    this.target = null;

    target.exLvChild = null;
    target.titleBar = null;
    target.ivInvite = null;
  }
}
