/*
 * Binds each view field of DriverApprovalDetailActivity to its layout view by id and wires the
 * refuse-detail and agree views to the activity's onViewClicked. The one-argument constructor
 * binds against the window's decor view. Binding must come after the layout is set, since each
 * lookup requires the view to exist. unbind nulls every field, detaches both click listeners and
 * may run only once.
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

public class DriverApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DriverApprovalDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these two views.
   */
  private View refuseDetailView;
  private View agreeView;

  public DriverApprovalDetailActivity_ViewBinding(DriverApprovalDetailActivity target) {
    // Uses the whole window as the search root, so every bound id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public DriverApprovalDetailActivity_ViewBinding(final DriverApprovalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field.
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
    // The raw view is looked up first so the same instance can be cast into the field, stored for
    // unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    refuseDetailView = view;
    // The debouncing listener drops a second click arriving in quick succession, so a rapid double
    // tap forwards one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    agreeView = view;
    // Agree clicks go to the same onViewClicked, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DriverApprovalDetailActivity target = this.target;
    // Calling unbind twice fails here instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views reachable after unbind.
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

    // Removing the listeners breaks the link from the views back to the activity, since each
    // listener holds target.
    refuseDetailView.setOnClickListener(null);
    refuseDetailView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
