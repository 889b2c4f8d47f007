/*
 * Assigns the list, title and right-hand button of a ChooseStudentActivity from its layout. It
 * also sends clicks on that button and the back button to the activity's onClick through
 * debouncing listeners. unbind nulls the fields, detaches both listeners and may run only once.
 */
package com.draralia.teacher.china.module.moment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChooseStudentActivity_ViewBinding implements Unbinder {
  private ChooseStudentActivity target;

  /**
   * Stored so unbind can detach the listeners.
   */
  private View ibRightFuncView;
  private View bBackView;

  public ChooseStudentActivity_ViewBinding(ChooseStudentActivity target) {
    // The decor view root lets the lookups find any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStudentActivity_ViewBinding(final ChooseStudentActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'mListView'", ExpandableListView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);

    View view;
    // One lookup feeds both the ibRightFun field and the click listener.
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'ibRightFun' and method 'onClick'");
    target.ibRightFun = Utils.castView(view, R.id.ib_right_func, "field 'ibRightFun'", ImageButton.class);
    ibRightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    bBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a second unbind throw.
    this.target = null;

    target.mListView = null;
    target.mServiceTitle = null;
    target.ibRightFun = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    ibRightFuncView.setOnClickListener(null);
    ibRightFuncView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
