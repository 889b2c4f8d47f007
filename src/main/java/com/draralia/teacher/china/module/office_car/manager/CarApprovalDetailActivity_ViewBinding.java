/*
 * Finds each widget of the car approval detail screen inside a root view and stores it in a field
 * of CarApprovalDetailActivity, using ButterKnife's lookup helpers. The refuse-detail and agree
 * text views also get click listeners that forward to the activity's onViewClicked, and both views
 * are kept in fields. unbind later uses those fields to detach the listeners after it has cleared
 * the activity's references. unbind works only once per binding.
 */
package com.draralia.teacher.china.module.office_car.manager;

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

public class CarApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is what marks the
   * bindings as already cleared.
   */
  private CarApprovalDetailActivity target;

  /**
   * Raw view kept here so unbind can still remove its listener after target.tvRefuseDetail has
   * been nulled.
   */
  private View tvRefuseDetailView;
  private View tvAgreeView;

  public CarApprovalDetailActivity_ViewBinding(CarApprovalDetailActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public CarApprovalDetailActivity_ViewBinding(final CarApprovalDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class; the quoted text only appears in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
    target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    // Looked up as a plain View first because the same object is needed both as the typed field
    // and as the target of the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    tvRefuseDetailView = view;
    // The debouncing listener lets only the first of several rapid clicks through, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reuses the local view variable for the agree button, which is wired the same way as the
    // refuse-detail button.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_action must be a LinearLayout in the layout, otherwise this cast check throws while the
    // binding is built.
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarApprovalDetailActivity target = this.target;
    // A second unbind call fails here instead of touching views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imHead = null;
    target.tvPurchaseName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.allStatus = null;
    target.llInfo = null;
    target.tvEndTime = null;
    target.tvUseWay = null;
    target.llUseWay = null;
    target.tvStartTime = null;
    target.tvBegin = null;
    target.tvEnd = null;
    target.llContent = null;
    target.tvReason = null;
    target.tvRefuse = null;
    target.tvRefuseDetail = null;
    target.tvAgree = null;
    target.rlAction = null;
    target.rvPicture = null;
    target.llEnclosure = null;

    // The saved views are used because the activity fields pointing to them were cleared just
    // above; removing the listeners drops their reference to the activity.
    tvRefuseDetailView.setOnClickListener(null);
    tvRefuseDetailView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
