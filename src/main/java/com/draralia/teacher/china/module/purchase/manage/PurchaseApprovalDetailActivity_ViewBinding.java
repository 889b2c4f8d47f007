/*
 * Connects the activity's @BindView fields and its onViewClicked handler to views in the layout,
 * and disconnects them on unbind. The one-argument constructor uses the window's decor view as the
 * lookup root. Each required lookup throws if the id is absent, so the layout must contain every
 * bound view. The three clickable views get DebouncingOnClickListener wrappers, which ignore rapid
 * repeat clicks, and are kept in fields so unbind can detach those listeners. After unbind the
 * target's view fields are null.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class PurchaseApprovalDetailActivity_ViewBinding implements Unbinder {
  private PurchaseApprovalDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the select-all icon.
   */
  private View view369;

  private View view371;

  private View view372;

  @UiThread
  public PurchaseApprovalDetailActivity_ViewBinding(PurchaseApprovalDetailActivity target) {
    // Binds against the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseApprovalDetailActivity_ViewBinding(final PurchaseApprovalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.rvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'rvPurchase'", RecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'iv_select_all' and method 'onViewClicked'");
    target.iv_select_all = Utils.castView(view, R.id.iv_select_all, "field 'iv_select_all'", ImageView.class);
    view369 = view;
    // All three listeners forward to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
    // Click-only view; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btn_all_select, "method 'onViewClicked'");
    view371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_apply, "method 'onViewClicked'");
    view372 = view;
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
    PurchaseApprovalDetailActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing fields lets the activity drop its view references.
    target.titleBar = null;
    target.imHead = null;
    target.tvPurchaseName = null;
    target.tvStatus = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.tv_reason = null;
    target.rvPurchase = null;
    target.ll_bottom = null;
    target.iv_select_all = null;
    target.rvPicture = null;
    target.llEnclosure = null;

    // Listeners are detached so the views no longer call back into the activity.
    view369.setOnClickListener(null);
    view369 = null;
    view371.setOnClickListener(null);
    view371 = null;
    view372.setOnClickListener(null);
    view372 = null;
  }
}
