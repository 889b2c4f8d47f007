/*
 * Binds the list, title, right-hand button, search row, search box and clear icon of
 * FamilyChooseStudentActivity into its fields by view id, and routes clicks on the right-hand
 * button and the back button to onClick through debouncing listeners. unbind releases all of these
 * bindings once.
 */
package com.draralia.teacher.china.module.family_task;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class FamilyChooseStudentActivity_ViewBinding implements Unbinder {
  private FamilyChooseStudentActivity target;

  /**
   * This view is kept so that unbind can detach the listener set on it.
   */
  private View view2131296962;

  private View view2131296381;

  public FamilyChooseStudentActivity_ViewBinding(FamilyChooseStudentActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyChooseStudentActivity_ViewBinding(final FamilyChooseStudentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'mListView'", ExpandableListView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // findRequiredView throws if the id is missing from the inflated layout, so every id bound
    // here must exist there.
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'ibRightFun' and method 'onClick'");
    target.ibRightFun = Utils.castView(view, R.id.ib_right_func, "field 'ibRightFun'", ImageButton.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.ic_clear = Utils.findRequiredViewAsType(source, R.id.ic_clear, "field 'ic_clear'", ImageView.class);
    // The back button is only given a listener and is not stored in a field.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyChooseStudentActivity target = this.target;
    // A second unbind throws here instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mServiceTitle = null;
    target.ibRightFun = null;
    target.search_ll = null;
    target.search_et = null;
    target.ic_clear = null;

    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
