/*
 * Assigns the fragment's RecyclerView field from the rv_list view of a given root view and clears
 * it again on unbind, which may be called only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TestExamListFragment_ViewBinding implements Unbinder {
  private TestExamListFragment target;

  @UiThread
  public TestExamListFragment_ViewBinding(TestExamListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if rv_list is missing or is not
    // a RecyclerView.
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvHot'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestExamListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHot = null;
  }
}
