/*
 * ButterKnife binding for LeaveRecordFragment. The constructor finds each required view in the
 * inflated layout, stores it in the fragment's fields, and sends clicks on the three filter labels
 * to the fragment's onClick. unbind undoes this by nulling the fields and removing the click
 * listeners from the views it kept.
 */
package com.draralia.teacher.china.module.leave.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class LeaveRecordFragment_ViewBinding implements Unbinder {
  private LeaveRecordFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131299792;

  private View view2131299274;

  private View view2131299268;

  public LeaveRecordFragment_ViewBinding(final LeaveRecordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'onClick'");
    target.tv_select_date = Utils.castView(view, R.id.tv_select_date, "field 'tv_select_date'", CustomerTextView.class);
    view2131299792 = view;
    // The debouncing listener collapses rapid repeated taps into one call to onClick.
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
    target.recycler_apply = Utils.findRequiredViewAsType(source, R.id.recycler_apply, "field 'recycler_apply'", IRecyclerView.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeaveRecordFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_date = null;
    target.tv_class_name = null;
    target.tv_child_name = null;
    target.recycler_apply = null;
    target.iv_no_data = null;

    // Removing the listeners ensures the views no longer hold callbacks into the fragment.
    view2131299792.setOnClickListener(null);
    view2131299792 = null;
    view2131299274.setOnClickListener(null);
    view2131299274 = null;
    view2131299268.setOnClickListener(null);
    view2131299268 = null;
  }
}
