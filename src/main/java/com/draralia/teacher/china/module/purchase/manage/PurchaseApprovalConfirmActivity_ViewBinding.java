/*
 * Connects the activity's view fields to the views in its layout and routes clicks on the commit
 * button to onViewClicked. The constructor looks up each required view by id and assigns it;
 * unbind clears those fields and detaches the click listener, and a second call to unbind throws.
 */
package com.draralia.teacher.china.module.purchase.manage;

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

public class PurchaseApprovalConfirmActivity_ViewBinding implements Unbinder {
  private PurchaseApprovalConfirmActivity target;

  /**
   * The commit button is held here so that unbind can remove its click listener.
   */
  private View view7f0900c1;

  public PurchaseApprovalConfirmActivity_ViewBinding(PurchaseApprovalConfirmActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseApprovalConfirmActivity_ViewBinding(final PurchaseApprovalConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvMaterialLease = Utils.findRequiredViewAsType(source, R.id.rv_material_lease, "field 'rvMaterialLease'", RecyclerView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    view7f0900c1 = view;
    // A debouncing listener forwards the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PurchaseApprovalConfirmActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvMaterialLease = null;
    target.tvPicture = null;
    target.rvPicture = null;
    target.svData = null;
    target.btnCommit = null;
    target.rlMain = null;

    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
