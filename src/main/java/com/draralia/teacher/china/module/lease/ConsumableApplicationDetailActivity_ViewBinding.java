/*
 * Binds the activity's view fields to views found under a root view and routes the refuse and
 * agree clicks to onViewClicked. It implements ButterKnife's Unbinder, so unbind clears every
 * field and listener it set. A second unbind throws.
 */
package com.draralia.teacher.china.module.lease;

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

public class ConsumableApplicationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private ConsumableApplicationDetailActivity target;

  /**
   * Kept so unbind can detach the refuse button's listener.
   */
  private View viewRefuseDetail;

  private View viewAgree;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public ConsumableApplicationDetailActivity_ViewBinding(
      ConsumableApplicationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumableApplicationDetailActivity_ViewBinding(
      final ConsumableApplicationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing under source or has a different type; the
    // quoted field name goes into that failure message.
    target.titleRecordDetail = Utils.findRequiredViewAsType(source, R.id.title_record_detail, "field 'titleRecordDetail'", TitleBar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
    target.rvAprrove = Utils.findRequiredViewAsType(source, R.id.rv_aprrove, "field 'rvAprrove'", RecyclerView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.ll_reason_reject = Utils.findRequiredViewAsType(source, R.id.ll_reason_reject, "field 'll_reason_reject'", LinearLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    target.rl_action = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rl_action'", LinearLayout.class);
    target.tvGetTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_get_time_detail, "field 'tvGetTimeDetail'", TextView.class);
    target.llGetTime = Utils.findRequiredViewAsType(source, R.id.ll_get_time, "field 'llGetTime'", LinearLayout.class);
    target.rv_approve = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rv_approve'", RecyclerView.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "method 'onViewClicked'");
    viewRefuseDetail = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one is
    // handled, so one tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, which switches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConsumableApplicationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecordDetail = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.rvDetail = null;
    target.tvReasonDetail = null;
    target.rvAprrove = null;
    target.llReason = null;
    target.ll_reason_reject = null;
    target.tv_reject_reason = null;
    target.rl_action = null;
    target.tvGetTimeDetail = null;
    target.llGetTime = null;
    target.rv_approve = null;
    target.rl_2 = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewRefuseDetail.setOnClickListener(null);
    viewRefuseDetail = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
