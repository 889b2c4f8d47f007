/*
 * Connects the title bar and the expandable student list from the layout to the activity's fields,
 * and clears them again when unbinding.
 */
package com.draralia.teacher.china.module.moment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ChooseStudentCreateGroupActivity_ViewBinding implements Unbinder {
  private ChooseStudentCreateGroupActivity target;

  public ChooseStudentCreateGroupActivity_ViewBinding(
      ChooseStudentCreateGroupActivity target) {
    // Looks up the views from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStudentCreateGroupActivity_ViewBinding(
      ChooseStudentCreateGroupActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'mListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ChooseStudentCreateGroupActivity target = this.target;
    // A second unbind fails, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mListView = null;
  }
}
