/*
 * Binds LeaveRecordTeacherFragment's views from its layout and routes taps on the date, class,
 * child and month text views to the fragment's onClick. It does this through Butter Knife
 * listeners that ignore rapid repeated taps. The constructor fills the fragment's view fields and
 * keeps each clicked view. unbind reverses this exactly once by clearing the fields and removing
 * the listeners.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LeaveRecordTeacherFragment_ViewBinding implements Unbinder {
  private LeaveRecordTeacherFragment target;

  /**
   * Each of these four fields keeps one clicked view so unbind can remove its listener.
   */
  private View view2131299792;

  private View view2131299274;

  private View view2131299268;

  private View view2131299798;

  public LeaveRecordTeacherFragment_ViewBinding(final LeaveRecordTeacherFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id. castView
    // then checks that the view is a CustomerTextView.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onClick'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
    view2131299792 = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // then forwards to the fragment's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name' and method 'onClick'");
    target.tv_class_name = Utils.castView(view, R.id.tv_class_name, "field 'tv_class_name'", CustomerTextView.class);
    view2131299274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_child_name, "field 'tv_child_name' and method 'onClick'");
    target.tv_child_name = Utils.castView(view, R.id.tv_child_name, "field 'tv_child_name'", CustomerTextView.class);
    view2131299268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views take no clicks, so they are only looked up and cast.
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", IRecyclerView.class);
    target.linear_select_child = Utils.findRequiredViewAsType(source, R.id.linear_select_child, "field 'linear_select_child'", LinearLayout.class);
    target.linear_select_month = Utils.findRequiredViewAsType(source, R.id.linear_select_month, "field 'linear_select_month'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_month, "field 'tv_select_month' and method 'onClick'");
    target.tv_select_month = Utils.castView(view, R.id.tv_select_month, "field 'tv_select_month'", CustomerTextView.class);
    view2131299798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveRecordTeacherFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are released.
    target.tv_select_date = null;
    target.tv_class_name = null;
    target.tv_child_name = null;
    target.recycler_apply = null;
    target.linear_select_child = null;
    target.linear_select_month = null;
    target.tv_select_month = null;

    // Listeners are removed before each kept view is dropped, so a late tap cannot reach the
    // fragment.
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
