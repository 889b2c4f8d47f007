/*
 * Looks up the warehousing screen's title bar, cover image, name, number and stock labels, and the
 * count and remark inputs under a root view, and stores them in the activity's fields. It also
 * routes clicks on the input button to the activity's onViewClicked. The one-argument constructor
 * uses the window's decor view as that root. unbind clears every field and the button listener,
 * and it may run only once.
 */
package com.draralia.teacher.china.module.lease.consumable_register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ConsumableWarehousingActivity_ViewBinding implements Unbinder {
  private ConsumableWarehousingActivity target;

  /**
   * Held only so unbind can detach the click listener it installs.
   */
  private View viewBtnInput;

  public ConsumableWarehousingActivity_ViewBinding(ConsumableWarehousingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumableWarehousingActivity_ViewBinding(final ConsumableWarehousingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is absent from the layout or
    // the view has another type, so a layout change fails at bind time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imCover = Utils.findRequiredViewAsType(source, R.id.im_cover, "field 'imCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
    viewBtnInput = view;
    // The debouncing listener drops clicks that follow too quickly after another, so one tap
    // cannot start two inputs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConsumableWarehousingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imCover = null;
    target.tvName = null;
    target.tvNum = null;
    target.tvStock = null;
    target.editCount = null;
    target.editRemark = null;

    viewBtnInput.setOnClickListener(null);
    viewBtnInput = null;
  }
}
