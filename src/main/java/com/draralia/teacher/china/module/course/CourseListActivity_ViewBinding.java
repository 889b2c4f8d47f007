/*
 * Connects CourseListActivity's title bar, recycler view and refresh layout to its fields by id,
 * throwing at bind time if a view is missing or has the wrong type. The recycler is found under
 * rv_family_task. unbind clears the fields, and calling it a second time throws an
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.course.widget.CourseSelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  public CourseListActivity_ViewBinding(CourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CourseSelectTitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_family_task, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
