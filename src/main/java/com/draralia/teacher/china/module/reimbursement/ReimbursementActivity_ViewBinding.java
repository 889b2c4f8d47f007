/*
 * Looks up the reimbursement screen's views in a root view, stores them in the activity's fields,
 * and sends clicks on the add row and the commit button to the activity's onClick through Butter
 * Knife's debouncing listener. The one-argument constructor uses the window's decor view as the
 * root. unbind nulls the fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class ReimbursementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private ReimbursementActivity target;

  /**
   * Keeps the add-row view so unbind can still remove its click listener after the activity's
   * field has been nulled.
   */
  private View view2131298454;

  private View view2131296478;

  public ReimbursementActivity_ViewBinding(ReimbursementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * quoted text names the field in that error.
   */
  public ReimbursementActivity_ViewBinding(final ReimbursementActivity target, View source) {
    this.target = target;

    View view;
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    target.rvReimbursement = Utils.findRequiredViewAsType(source, R.id.rv_reimbursement, "field 'rvReimbursement'", RecyclerView.class);
    // Fetched untyped first because the same view serves both the field and the click handler,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.rl_reimbursement_add, "field 'rlReimbursementAdd' and method 'onClick'");
    target.rlReimbursementAdd = Utils.castView(view, R.id.rl_reimbursement_add, "field 'rlReimbursementAdd'", RelativeLayout.class);
    view2131298454 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.rvAddPicture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rvAddPicture'", RecyclerView.class);
    target.rvApprover = Utils.findRequiredViewAsType(source, R.id.rv_approver, "field 'rvApprover'", RecyclerView.class);
    // Same pattern as the add row: untyped lookup, a cast to CustomerButton, and the view kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_reimbursement_commit, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_reimbursement_commit, "field 'btnAdd'", CustomerButton.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a repeated unbind fail fast instead of nulling the
    // fields twice.
    ReimbursementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.title_bar = null;
    target.svData = null;
    target.rvReimbursement = null;
    target.rlReimbursementAdd = null;
    target.tvMoneyTotal = null;
    target.rvAddPicture = null;
    target.rvApprover = null;
    target.btnAdd = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // classes.
    view2131298454.setOnClickListener(null);
    view2131298454 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
