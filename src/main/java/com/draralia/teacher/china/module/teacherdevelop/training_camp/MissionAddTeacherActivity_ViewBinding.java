/*
 * Binds MissionAddTeacherActivity's title bar and teacher list from the layout into its fields and
 * clears them on unbind. The constructor throws IllegalStateException if either view is missing or
 * of another type, and a second call to unbind() throws as well.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MissionAddTeacherActivity_ViewBinding implements Unbinder {
  private MissionAddTeacherActivity target;

  public MissionAddTeacherActivity_ViewBinding(MissionAddTeacherActivity target) {
    // Searches the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MissionAddTeacherActivity_ViewBinding(MissionAddTeacherActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MissionAddTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_student = null;
  }
}
