/*
 * Connects the activity's view fields to views found by id under a root view, and sends clicks
 * from five of them to onViewClicked through debouncing listeners. Each clickable view is also
 * kept in its own field so that unbind can later detach its listener. unbind clears every field on
 * the activity and every listener, and it works only once: after target is set to null, a second
 * call throws IllegalStateException.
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

public class CaptialDestoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to tell whether the bindings have already been cleared.
   */
  private CaptialDestoryActivity target;

  /**
   * This field and the next four hold the clickable views so unbind can remove their click
   * listeners; each is assigned once in the constructor.
   */
  private View view2131298328;

  private View view2131296449;

  private View view2131299917;

  private View view2131299662;

  private View view2131299859;

  @UiThread
  public CaptialDestoryActivity_ViewBinding(CaptialDestoryActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptialDestoryActivity_ViewBinding(final CaptialDestoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvConsumableLease = Utils.findRequiredViewAsType(source, R.id.rv_consumable_lease, "field 'rvConsumableLease'", RecyclerView.class);
    // Looks the view up untyped first because the same view both fills the field and gets a
    // listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.rl_consumable_add, "field 'rlConsumableAdd' and method 'onViewClicked'");
    target.rlConsumableAdd = Utils.castView(view, R.id.rl_consumable_add, "field 'rlConsumableAdd'", RelativeLayout.class);
    view2131298328 = view;
    // The debouncing listener ignores a click that follows too quickly after the previous one,
    // then passes the clicked view to onViewClicked so it can branch on its id.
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
    target.tvMaterialAdd = Utils.findRequiredViewAsType(source, R.id.tv_material_add, "field 'tvMaterialAdd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    view2131299917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    // tv_people_content and tv_store_content are wired to the same handler as the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.tv_people_content, "field 'tvPeopleContent' and method 'onViewClicked'");
    target.tvPeopleContent = Utils.castView(view, R.id.tv_people_content, "field 'tvPeopleContent'", TextView.class);
    view2131299662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_store_content, "field 'tvStoreContent' and method 'onViewClicked'");
    target.tvStoreContent = Utils.castView(view, R.id.tv_store_content, "field 'tvStoreContent'", TextView.class);
    view2131299859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptialDestoryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the guard before the fields, so a repeat call fails even if a later step throws.
    this.target = null;

    target.titleBar = null;
    target.rvConsumableLease = null;
    target.rlConsumableAdd = null;
    target.etInputDetail = null;
    target.btnCommit = null;
    target.rvApprove = null;
    target.approveRl = null;
    target.tvMaterialAdd = null;
    target.tvTime = null;
    target.tvTimeContent = null;
    target.tvPeople = null;
    target.tvPeopleContent = null;
    target.tvStore = null;
    target.tvStoreContent = null;
    target.tv1 = null;
    target.tv11 = null;
    target.svData = null;
    target.rlMain = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the handlers.
    view2131298328.setOnClickListener(null);
    view2131298328 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131299917.setOnClickListener(null);
    view2131299917 = null;
    view2131299662.setOnClickListener(null);
    view2131299662 = null;
    view2131299859.setOnClickListener(null);
    view2131299859 = null;
  }
}
