/*
 * Binds StudentManagerActivity's title bar, list and refresh layout by id into its fields,
 * searching the window's decor view when no root is given, and clears them again on unbind.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class StudentManagerActivity_ViewBinding implements Unbinder {
  private StudentManagerActivity target;

  public StudentManagerActivity_ViewBinding(StudentManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentManagerActivity_ViewBinding(StudentManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StudentManagerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
