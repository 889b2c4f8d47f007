/*
 * Finds RecordSelectStudentActivity's title bar and expandable student list in a view tree,
 * assigns them to its fields, and nulls them on unbind.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class RecordSelectStudentActivity_ViewBinding implements Unbinder {
  private RecordSelectStudentActivity target;

  @UiThread
  public RecordSelectStudentActivity_ViewBinding(RecordSelectStudentActivity target) {
    // Uses the activity's window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordSelectStudentActivity_ViewBinding(RecordSelectStudentActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type makes the lookup throw, with the field name in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.lvStudent = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'lvStudent'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    RecordSelectStudentActivity target = this.target;
    // Unbinding twice throws, as the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lvStudent = null;
  }
}
