/*
 * Binds the title bar, class label, select-all checkbox and student list of
 * FamilyTaskAddStudentActivity into its fields by view id, and sends checkbox clicks to
 * onViewClicked through a debouncing listener. unbind clears these bindings again.
 */
package com.draralia.teacher.china.module.family_task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class FamilyTaskAddStudentActivity_ViewBinding implements Unbinder {
  private FamilyTaskAddStudentActivity target;

  private View view2131296547;

  public FamilyTaskAddStudentActivity_ViewBinding(FamilyTaskAddStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyTaskAddStudentActivity_ViewBinding(final FamilyTaskAddStudentActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_all, "field 'checkAll' and method 'onViewClicked'");
    target.checkAll = Utils.castView(view, R.id.check_all, "field 'checkAll'", CheckBox.class);
    // The checkbox view is kept so that unbind can remove its click listener.
    view2131296547 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.rcStudent = Utils.findRequiredViewAsType(source, R.id.rc_student, "field 'rcStudent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamilyTaskAddStudentActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvClass = null;
    target.checkAll = null;
    target.rcStudent = null;

    view2131296547.setOnClickListener(null);
    view2131296547 = null;
  }
}
