/*
 * Binds NewTeacherLessonActivity's title bar, list and refresh layout from its window, and unbind
 * nulls them again. A second unbind throws IllegalStateException.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewTeacherLessonActivity_ViewBinding implements Unbinder {
  private NewTeacherLessonActivity target;

  public NewTeacherLessonActivity_ViewBinding(NewTeacherLessonActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be inflated into the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public NewTeacherLessonActivity_ViewBinding(NewTeacherLessonActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // rvList is looked up by R.id.rv_commbooks. A missing id or a wrong view type throws
    // IllegalStateException that names the quoted field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_commbooks, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewTeacherLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
