/*
 * Butter Knife binder that looks up the list screen's five views by id and assigns them to its
 * fields; unbind clears them.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class HealthBodyListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected and rejected.
   */
  private HealthBodyListActivity target;

  public HealthBodyListActivity_ViewBinding(HealthBodyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthBodyListActivity_ViewBinding(HealthBodyListActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.relative_uncomplete = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete, "field 'relative_uncomplete'", RelativeLayout.class);
    target.rv_student_uncomplete = Utils.findRequiredViewAsType(source, R.id.rv_student_uncomplete, "field 'rv_student_uncomplete'", RecyclerView.class);
    target.rv_student_complete = Utils.findRequiredViewAsType(source, R.id.rv_student_complete, "field 'rv_student_complete'", RecyclerView.class);
    // The divider is bound as a plain View, so it is looked up without a type cast.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    HealthBodyListActivity target = this.target;
    // A second unbind throws instead of silently clearing an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.relative_uncomplete = null;
    target.rv_student_uncomplete = null;
    target.rv_student_complete = null;
    target.view_line = null;
  }
}
