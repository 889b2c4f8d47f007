/*
 * Binds InfantResultActivity's two buttons and title bar, and routes both buttons' clicks to the
 * activity's single onClick(View). On unbind it nulls the three fields and detaches both
 * listeners. A second unbind() throws because the target reference is cleared first.
 */
package com.draralia.teacher.china.module.infant;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class InfantResultActivity_ViewBinding implements Unbinder {
  private InfantResultActivity target;

  /**
   * Kept apart from the button fields so unbind() can still reach the views after those fields are
   * nulled.
   */
  private View view2131296433;

  private View view2131296434;

  public InfantResultActivity_ViewBinding(InfantResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfantResultActivity_ViewBinding(final InfantResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the layout lacks this id, so the
    // layout must define both button ids.
    view = Utils.findRequiredView(source, R.id.btn_activity_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_activity_continue, "field 'btnContinue'", Button.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_return, "field 'btnReturn' and method 'onClick'");
    target.btnReturn = Utils.castView(view, R.id.btn_activity_return, "field 'btnReturn'", Button.class);
    view2131296434 = view;
    // Both listeners share onClick, which tells the buttons apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    InfantResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.btnReturn = null;
    target.titleBar = null;

    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
