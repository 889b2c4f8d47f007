/*
 * Butter Knife view binding for ChooseRecordStudentActivity. The constructor finds the list, title
 * and send button by id and stores them in the activity's fields. It routes clicks on the send and
 * back buttons to target.onClick, and unbind clears the fields and listeners. unbind may run once;
 * a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.record;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChooseRecordStudentActivity_ViewBinding implements Unbinder {
  private ChooseRecordStudentActivity target;

  private View ibRightFunView;
  private View backView;

  public ChooseRecordStudentActivity_ViewBinding(final ChooseRecordStudentActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseRecordStudentActivity_ViewBinding(final ChooseRecordStudentActivity target, 
      View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'mListView'", ExpandableListView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // findRequiredView throws when the id is missing from the layout. The description string is
    // used only in that error message.
    View viewib_right_func = Utils.findRequiredView(source, R.id.ib_right_func, "field 'ibRightFun' and method 'onClick'");
    target.ibRightFun = Utils.castView(viewib_right_func, R.id.ib_right_func, "field 'ibRightFun'", ImageButton.class);
    ibRightFunView = viewib_right_func;
    // DebouncingOnClickListener ignores further clicks until its reset posts back to the main
    // thread, so a quick double tap calls onClick once.
    viewib_right_func.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View viewb_back = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    backView = viewb_back;
    viewb_back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseRecordStudentActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mServiceTitle = null;
    target.ibRightFun = null;

    // Listeners are removed through the kept view references so that the views stop holding the
    // activity.
    ibRightFunView.setOnClickListener(null);
    ibRightFunView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
