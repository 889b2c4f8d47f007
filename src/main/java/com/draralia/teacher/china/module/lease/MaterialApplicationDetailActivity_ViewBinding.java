/*
 * Connects MaterialApplicationDetailActivity to its layout. The constructor looks up each required
 * view by its ID and stores it in the matching activity field. It also wires the refuse and agree
 * buttons to the activity's single onViewClicked handler. The two button views are kept here so
 * that unbind, which may run only once, can detach their listeners and drop every field reference.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class MaterialApplicationDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private MaterialApplicationDetailActivity target;

  /**
   * Held only so that unbind can remove the click listener from the refuse button.
   */
  private View viewRefuseDetail;

  private View viewAgree;

  public MaterialApplicationDetailActivity_ViewBinding(MaterialApplicationDetailActivity target) {
    // With no explicit source, views are searched in the window's decor view, so the activity's
    // content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialApplicationDetailActivity_ViewBinding(final MaterialApplicationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field when the ID is missing from
    // source or the view is not of the given class, so the layout and these fields must stay in
    // step.
    target.titleRecordDetail = Utils.findRequiredViewAsType(source, R.id.title_record_detail, "field 'titleRecordDetail'", TitleBar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
    target.ll_reason_reject = Utils.findRequiredViewAsType(source, R.id.ll_reason_reject, "field 'll_reason_reject'", LinearLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    target.rl_action = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rl_action'", LinearLayout.class);
    // Refuse and agree both call onViewClicked with the tapped view, so that handler must tell
    // them apart by view ID.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "method 'onViewClicked'");
    viewRefuseDetail = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    MaterialApplicationDetailActivity target = this.target;
    // A second unbind call throws here rather than touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecordDetail = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.rvDetail = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llReason = null;
    target.tvReasonDetail = null;
    target.ll_reason_reject = null;
    target.tv_reject_reason = null;
    target.rl_action = null;

    // Listeners are detached before the view references are dropped, so the views no longer call
    // back into the released activity.
    viewRefuseDetail.setOnClickListener(null);
    viewRefuseDetail = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
