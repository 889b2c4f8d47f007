/*
 * Connects MaterialLeaseActivity to its layout by looking up each required view by ID and storing
 * it in the activity's fields. The add row, both day rows and the commit button also get
 * debouncing listeners that pass the tapped view to onViewClicked, which tells them apart by ID.
 * The four clickable views are kept here so that unbind, allowed only once, can remove their
 * listeners after clearing every field.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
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

public class MaterialLeaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MaterialLeaseActivity target;

  /**
   * This field and the next three hold the clickable views, so unbind can detach their listeners.
   */
  private View viewRlMaterialAdd;

  private View viewLlStartTime;

  private View viewLlEndTime;

  private View viewBtnCommit;

  public MaterialLeaseActivity_ViewBinding(MaterialLeaseActivity target) {
    // With no explicit source, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialLeaseActivity_ViewBinding(final MaterialLeaseActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvMaterialLease = Utils.findRequiredViewAsType(source, R.id.rv_material_lease, "field 'rvMaterialLease'", RecyclerView.class);
    target.tvMaterialAdd = Utils.findRequiredViewAsType(source, R.id.tv_material_add, "field 'tvMaterialAdd'", TextView.class);
    // Clickable views are found once and then cast, so the same view serves both the field and the
    // listener. A missing ID or a wrong class fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.rl_material_add, "field 'rlMaterialAdd' and method 'onViewClicked'");
    target.rlMaterialAdd = Utils.castView(view, R.id.rl_material_add, "field 'rlMaterialAdd'", RelativeLayout.class);
    viewRlMaterialAdd = view;
    // Each listener forwards to the same onViewClicked, and the debouncing base drops a repeat
    // click that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    viewLlStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    // btnCommit must be a CustomerButton in the layout, or the cast fails here.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlMain is bound for the field only, with no listener.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MaterialLeaseActivity target = this.target;
    // A second unbind call throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvMaterialLease = null;
    target.tvMaterialAdd = null;
    target.rlMaterialAdd = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.etInputDetail = null;
    target.svData = null;
    target.btnCommit = null;
    target.rlMain = null;

    // Listeners are removed before the view references are dropped, so the views stop calling the
    // released activity.
    viewRlMaterialAdd.setOnClickListener(null);
    viewRlMaterialAdd = null;
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
