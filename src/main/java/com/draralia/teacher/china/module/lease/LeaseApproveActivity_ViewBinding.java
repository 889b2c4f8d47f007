/*
 * Binds the approval screen's title bar and both tab radio buttons into a LeaseApproveActivity and
 * sends clicks on either button to its single onClick method, which tells the buttons apart by
 * view id. Both buttons are kept in fields so unbind can detach their listeners, and unbind can
 * run only once.
 */
package com.draralia.teacher.china.module.lease;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class LeaseApproveActivity_ViewBinding implements Unbinder {
  private LeaseApproveActivity target;

  private View view2131298050;

  private View view2131298051;

  public LeaseApproveActivity_ViewBinding(LeaseApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaseApproveActivity_ViewBinding(final LeaseApproveActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // One lookup fills both the rb1 field and the reference that unbind later uses.
    view = Utils.findRequiredView(source, R.id.rb_1, "field 'rb1' and method 'onClick'");
    target.rb1 = Utils.castView(view, R.id.rb_1, "field 'rb1'", RadioButton.class);
    view2131298050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_2, "field 'rb2' and method 'onClick'");
    target.rb2 = Utils.castView(view, R.id.rb_2, "field 'rb2'", RadioButton.class);
    view2131298051 = view;
    // The second button uses the same onClick target, so any new tab needs a case added to the
    // switch in LeaseApproveActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaseApproveActivity target = this.target;
    // A repeated unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rb1 = null;
    target.rb2 = null;

    // Removing the listeners drops the references the views hold to the activity.
    view2131298050.setOnClickListener(null);
    view2131298050 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
  }
}
