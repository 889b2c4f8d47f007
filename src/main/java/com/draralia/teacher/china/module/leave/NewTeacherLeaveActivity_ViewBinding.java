/*
 * Connects NewTeacherLeaveActivity's view fields to its layout through Butter Knife's Unbinder
 * contract, and sends clicks on four text views to the activity's single onClick. The constructor
 * looks up each view by id and fails at once if one is missing or has the wrong type. It also
 * keeps references to the clickable views so that unbind can later detach their listeners. unbind
 * clears the activity's fields and those listeners, and it may be called only once.
 */
package com.draralia.teacher.china.module.leave;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewTeacherLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind call throw.
   */
  private NewTeacherLeaveActivity target;

  /**
   * Views that were given a click listener, kept so unbind can remove it; nulling the activity's
   * fields alone would leave each listener attached.
   */
  private View view2131299792;

  private View view2131299274;

  private View view2131299268;

  private View view2131299798;

  public NewTeacherLeaveActivity_ViewBinding(NewTeacherLeaveActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public NewTeacherLeaveActivity_ViewBinding(final NewTeacherLeaveActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error. The same view is then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onClick'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
    view2131299792 = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has re-enabled them. All four clickable views share one onClick, which must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name' and method 'onClick'");
    target.tv_class_name = Utils.castView(view, R.id.tv_class_name, "field 'tv_class_name'", CustomerTextView.class);
    view2131299274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_child_name, "field 'tv_child_name' and method 'onClick'");
    target.tv_child_name = Utils.castView(view, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    view2131299268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler need no stored reference, because unbind only has to null their
    // fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", RecyclerView.class);
    target.linear_select_child = Utils.findRequiredViewAsType(source, R.id.linear_select_child, "field 'linear_select_child'", LinearLayout.class);
    target.linear_select_month = Utils.findRequiredViewAsType(source, R.id.linear_select_month, "field 'linear_select_month'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_month, "field 'tv_select_month' and method 'onClick'");
    target.tv_select_month = Utils.castView(view, R.id.tv_select_month, "field 'tv_select_month'", CustomerTextView.class);
    view2131299798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewTeacherLeaveActivity target = this.target;
    // A repeated unbind fails here with a clear message instead of reaching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_select_date = null;
    target.tv_class_name = null;
    target.tv_child_name = null;
    target.refreshLayout = null;
    target.recycler_apply = null;
    target.linear_select_child = null;
    target.linear_select_month = null;
    target.tv_select_month = null;

    // Clearing the listeners means the views stop holding the anonymous listeners, and those
    // listeners capture the activity.
    view2131299792.setOnClickListener(null);
    view2131299792 = null;
    view2131299274.setOnClickListener(null);
    view2131299274 = null;
    view2131299268.setOnClickListener(null);
    view2131299268 = null;
    view2131299798.setOnClickListener(null);
    view2131299798 = null;
  }
}
