/*
 * Connects PurchaseApplyDetailActivity's annotated fields to views found under a source view, and
 * routes clicks on the refuse, agree and back-icon views to its onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that source. unbind releases every field
 * and listener and can run only once; a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class PurchaseApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private PurchaseApplyDetailActivity target;

  /**
   * The three clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131297055;

  private View view2131299742;

  private View view2131299164;

  @UiThread
  public PurchaseApplyDetailActivity_ViewBinding(PurchaseApplyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseApplyDetailActivity_ViewBinding(final PurchaseApplyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view has another type; the description
    // string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.rvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'rvPurchase'", RecyclerView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    // The refuse view is both a field and a click target, so it is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    view2131299742 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    view2131299164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
    // The back icon has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onViewClicked'");
    view2131297055 = view;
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
    // The field is read into a local and then nulled, so a repeat call fails at the check before
    // anything is touched.
    PurchaseApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imHead = null;
    target.tvPurchaseName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.allStatus = null;
    target.llInfo = null;
    target.rvPurchase = null;
    target.tvReason = null;
    target.tvRefuseDetail = null;
    target.tvAgree = null;
    target.rlAction = null;
    target.rvPicture = null;
    target.llEnclosure = null;

    // Clearing the listeners drops the views' references to the activity.
    view2131299742.setOnClickListener(null);
    view2131299742 = null;
    view2131299164.setOnClickListener(null);
    view2131299164 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
  }
}
