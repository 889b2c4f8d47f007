/*
 * Looks up twelve views of the application detail screen under a root view and stores them in the
 * activity's fields. It also routes clicks on the refuse and agree views to the activity's
 * onViewClicked, passing the clicked view so the activity can switch on its id. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls every field and removes both
 * listeners, and it may run only once.
 */
package com.draralia.teacher.china.module.lease.consumableshandle;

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

public class ConsumableHandleDetailActivity_ViewBinding implements Unbinder {
  private ConsumableHandleDetailActivity target;

  /**
   * Kept, like viewTvAgree, so unbind can remove the listener it installs.
   */
  private View viewTvRefuseDetail;

  private View viewTvAgree;

  public ConsumableHandleDetailActivity_ViewBinding(ConsumableHandleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsumableHandleDetailActivity_ViewBinding(final ConsumableHandleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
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
    target.tvGetTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_get_time_detail, "field 'tvGetTimeDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "method 'onViewClicked'");
    viewTvRefuseDetail = view;
    // Both listeners are debounced, so a rapid second tap is dropped rather than sending a second
    // approval or finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is passed on, since onViewClicked tells refuse from agree only
        // by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConsumableHandleDetailActivity target = this.target;
    // Clearing target first makes any second unbind throw here instead of touching views already
    // released.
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
    target.tvGetTimeDetail = null;

    // Removing the listeners drops their captured reference to the activity along with the stored
    // views.
    viewTvRefuseDetail.setOnClickListener(null);
    viewTvRefuseDetail = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}
