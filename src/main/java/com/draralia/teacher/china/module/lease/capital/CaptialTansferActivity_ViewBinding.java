/*
 * Binds CaptialTansferActivity's view fields to views found under a root view and connects five of
 * those views to the activity's onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. unbind later nulls every field and removes the click listeners, and it
 * may run only once. The clicked array links the two steps: it keeps each view that was given a
 * listener so unbind can detach it.
 */
package com.draralia.teacher.china.module.lease.capital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class CaptialTansferActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private CaptialTansferActivity target;

  /**
   * Holds the five views that get the click listener, in binding order, so unbind can remove the
   * listener from each of them.
   */
  private final View[] clicked = new View[5];

  @UiThread
  public CaptialTansferActivity_ViewBinding(CaptialTansferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptialTansferActivity_ViewBinding(final CaptialTansferActivity target, View source) {
    this.target = target;

    View view;
    // One listener instance is shared by all five clickable views and passes on the view that was
    // tapped, so onViewClicked has to tell the views apart by the view it receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Each lookup throws if the id is missing from the layout or the view has a different type. A
    // layout change therefore fails here, at bind time, rather than later through a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvConsumableLease = Utils.findRequiredViewAsType(source, R.id.rv_consumable_lease, "field 'rvConsumableLease'", RecyclerView.class);
    target.tvMaterialAdd = Utils.findRequiredViewAsType(source, R.id.tv_material_add, "field 'tvMaterialAdd'", TextView.class);
    // A clickable view is first found as a plain view and then cast for its field, so the same
    // reference can be stored in clicked and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_consumable_add, "field 'rlConsumableAdd' and method 'onViewClicked'");
    target.rlConsumableAdd = Utils.castView(view, R.id.rl_consumable_add, "field 'rlConsumableAdd'", RelativeLayout.class);
    clicked[0] = view;
    view.setOnClickListener(listener);
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_content, "field 'tvStoreContent' and method 'onViewClicked'");
    target.tvStoreContent = Utils.castView(view, R.id.tv_store_content, "field 'tvStoreContent'", TextView.class);
    clicked[1] = view;
    view.setOnClickListener(listener);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    clicked[2] = view;
    view.setOnClickListener(listener);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_people_content, "field 'tvPeopleContent' and method 'onViewClicked'");
    target.tvPeopleContent = Utils.castView(view, R.id.tv_people_content, "field 'tvPeopleContent'", TextView.class);
    clicked[3] = view;
    view.setOnClickListener(listener);
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    target.approveRl = Utils.findRequiredViewAsType(source, R.id.approve_rl, "field 'approveRl'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    clicked[4] = view;
    view.setOnClickListener(listener);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptialTansferActivity target = this.target;
    // A second unbind throws here, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvConsumableLease = null;
    target.tvMaterialAdd = null;
    target.rlConsumableAdd = null;
    target.tvStore = null;
    target.tvStoreContent = null;
    target.tvTime = null;
    target.tvTimeContent = null;
    target.tvPeople = null;
    target.tvPeopleContent = null;
    target.rvApprove = null;
    target.approveRl = null;
    target.rlMain = null;
    target.svData = null;
    target.etInputDetail = null;
    target.btnCommit = null;
    target.tv1 = null;
    target.tv11 = null;

    // Detaching the listener removes the views' path to the activity, since the shared listener
    // holds target.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
  }
}
