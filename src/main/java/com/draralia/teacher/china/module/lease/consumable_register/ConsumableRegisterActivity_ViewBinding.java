/*
 * Attaches ConsumableRegisterActivity's annotated fields to their views by id and routes clicks on
 * the type row, the location row and the input button to onViewClicked. The constructor does all
 * lookups and listener setup. unbind then nulls every field and detaches the listeners. Calls must
 * go in that order: construct once, unbind once, and a second unbind throws.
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

public class ConsumableRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ConsumableRegisterActivity target;

  /**
   * The three click-target views are held only so that unbind can remove their listeners.
   */
  private View view2131298155;

  private View view2131298149;

  private View view2131296461;

  @UiThread
  public ConsumableRegisterActivity_ViewBinding(ConsumableRegisterActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableRegisterActivity_ViewBinding(final ConsumableRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    // The string describes the field in the exception raised if the id is missing or the view has
    // another type.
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
    view2131298155 = view;
    // A debouncing listener ignores a click that closely follows another, which stops a double tap
    // from, for example, submitting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_location, "method 'onViewClicked'");
    view2131298149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
    view2131296461 = view;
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
    ConsumableRegisterActivity target = this.target;
    // target is cleared before the fields, so an unbind that is interrupted partway still cannot
    // run twice.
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

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131298155.setOnClickListener(null);
    view2131298155 = null;
    view2131298149.setOnClickListener(null);
    view2131298149 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
  }
}
