/*
 * Wires the consumables lease screen's views into the fields of a ConsumablesLeaseActivity and
 * routes clicks on the add row and the commit button to its onViewClicked method. The constructor
 * finds every view under a root view and stores each one in the target's fields. The two clickable
 * views are also kept here, so that unbind can later remove their listeners. unbind clears all of
 * this state and may run only once for each binding.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class ConsumablesLeaseActivity_ViewBinding implements Unbinder {
  private ConsumablesLeaseActivity target;

  /**
   * Holds the add-row view beyond the constructor, so unbind can detach its click listener.
   */
  private View view2131298328;

  private View view2131296449;

  /**
   * Searches the activity's whole window for the views, so the activity's layout must already be
   * set when this runs.
   */
  public ConsumablesLeaseActivity_ViewBinding(ConsumablesLeaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumablesLeaseActivity_ViewBinding(final ConsumablesLeaseActivity target,
      View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has another
    // type; the quoted description is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvConsumableLease = Utils.findRequiredViewAsType(source, R.id.rv_consumable_lease, "field 'rvConsumableLease'", RecyclerView.class);
    // Looked up as a plain View first, so that the one reference can be cast into the field and
    // also kept for the click listener.
    view = Utils.findRequiredView(source, R.id.rl_consumable_add, "field 'rlConsumableAdd' and method 'onViewClicked'");
    target.rlConsumableAdd = Utils.castView(view, R.id.rl_consumable_add, "field 'rlConsumableAdd'", RelativeLayout.class);
    view2131298328 = view;
    // Butterknife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the
    // add row calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    target.approveRl = Utils.findRequiredViewAsType(source, R.id.approve_rl, "field 'approveRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConsumablesLeaseActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvConsumableLease = null;
    target.rlConsumableAdd = null;
    target.etInputDetail = null;
    target.btnCommit = null;
    target.rvApprove = null;
    target.approveRl = null;

    // Detaching the listeners stops the views from keeping the activity alive through the
    // anonymous classes that capture target.
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
  }
}
