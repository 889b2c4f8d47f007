/*
 * Binds MessageChooseStudentActivity's views from a root view using butterknife's Utils, failing
 * with a message that names the field when a required view is missing or has the wrong type.
 * Clicks on the top-right button and the back button go to the activity's onClick through
 * debouncing listeners. The one-argument constructor uses the window's decor view as the root.
 * unbind nulls the bound fields, detaches both listeners and throws if it is called a second time.
 */
package com.draralia.teacher.china.module.moment;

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

public class MessageChooseStudentActivity_ViewBinding implements Unbinder {
  private MessageChooseStudentActivity target;

  /**
   * The two clickable views are stored only so that unbind can remove their click listeners.
   */
  private View view2131296962;

  private View view2131296381;

  public MessageChooseStudentActivity_ViewBinding(MessageChooseStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageChooseStudentActivity_ViewBinding(final MessageChooseStudentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'mListView'", ExpandableListView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // A single lookup for the top-right view fills ibRightFun and also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'ibRightFun' and method 'onClick'");
    target.ibRightFun = Utils.castView(view, R.id.ib_right_func, "field 'ibRightFun'", ImageButton.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.ic_clear = Utils.findRequiredViewAsType(source, R.id.ic_clear, "field 'ic_clear'", ImageView.class);
    // The back button is looked up only to attach the listener; it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageChooseStudentActivity target = this.target;
    // A second unbind call finds target already null and throws.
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
