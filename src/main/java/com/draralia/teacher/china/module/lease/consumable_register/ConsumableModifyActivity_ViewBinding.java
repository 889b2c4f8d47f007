/*
 * Binds the activity's annotated fields to views found by id and attaches click listeners to the
 * type row, location row and submit button, all routing into onViewClicked. The constructor must
 * run after the layout is in place, because each required lookup throws when its id is missing;
 * unbind reverses this work once, clearing fields and detaching listeners.
 */
package com.draralia.teacher.china.module.lease.consumable_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ConsumableModifyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ConsumableModifyActivity target;

  /**
   * Kept only so unbind can detach this row's listener.
   */
  private View viewRelType;

  private View viewRelLocation;

  private View viewBtnInput;

  @UiThread
  public ConsumableModifyActivity_ViewBinding(ConsumableModifyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableModifyActivity_ViewBinding(final ConsumableModifyActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the error message when the view is missing or has the
    // wrong class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", EditText.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rel_type, "method 'onViewClicked'");
    viewRelType = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_location, "method 'onViewClicked'");
    viewRelLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
    viewBtnInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumableModifyActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editNum = null;
    target.editName = null;
    target.tvType = null;
    target.editCount = null;
    target.editCompany = null;
    target.tvLocation = null;
    target.rvPicture = null;
    target.editPrice = null;
    target.editRemark = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    viewRelType.setOnClickListener(null);
    viewRelType = null;
    viewRelLocation.setOnClickListener(null);
    viewRelLocation = null;
    viewBtnInput.setOnClickListener(null);
    viewBtnInput = null;
  }
}
