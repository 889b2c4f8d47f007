/*
 * Connects StudentSearchActivity to its layout: it looks up the title view and the expandable
 * student list by id and stores them in the activity's fields. Clicks on the back, search and
 * confirm views are routed to the activity's onClick. unbind undoes all of this and may run only
 * once.
 */
package com.draralia.teacher.china.module.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentSearchActivity_ViewBinding implements Unbinder {
  private StudentSearchActivity target;

  private View backView;

  private View searchView;

  private View rightFuncView;

  @UiThread
  public StudentSearchActivity_ViewBinding(StudentSearchActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentSearchActivity_ViewBinding(final StudentSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails with a message naming the field, so the layout must contain both ids.
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    target.expandAllStudent = Utils.findRequiredViewAsType(source, R.id.expand_list_student, "field 'expandAllStudent'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters out rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_func, "method 'onClick'");
    rightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.expandAllStudent = null;

    // Listeners are detached so the views no longer refer back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    rightFuncView.setOnClickListener(null);
    rightFuncView = null;
  }
}
