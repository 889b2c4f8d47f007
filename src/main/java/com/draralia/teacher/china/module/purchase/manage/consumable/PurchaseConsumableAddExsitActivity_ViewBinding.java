/*
 * Connects PurchaseConsumableAddExsitActivity's view fields to views in its layout and sends
 * clicks on the input button to onViewClicked. The one-argument constructor searches the window's
 * whole decor view. The two-argument constructor looks up each view by id and attaches the click
 * listener, and unbind reverses this by clearing the fields and the listener.
 */
package com.draralia.teacher.china.module.purchase.manage.consumable;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PurchaseConsumableAddExsitActivity_ViewBinding implements Unbinder {
  private PurchaseConsumableAddExsitActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View viewBtnInput;

  @UiThread
  public PurchaseConsumableAddExsitActivity_ViewBinding(PurchaseConsumableAddExsitActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseConsumableAddExsitActivity_ViewBinding(final PurchaseConsumableAddExsitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imCover = Utils.findRequiredViewAsType(source, R.id.im_cover, "field 'imCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
    viewBtnInput = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap does not call onViewClicked, and so submit, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseConsumableAddExsitActivity target = this.target;
    // A second call to unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to views after unbind.
    target.titleBar = null;
    target.imCover = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvStock = null;
    target.editCount = null;
    target.editRemark = null;

		// Removing the listener ensures the button can no longer call into the activity after
		// unbind.
		viewBtnInput.setOnClickListener(null);
    viewBtnInput = null;
  }
}
