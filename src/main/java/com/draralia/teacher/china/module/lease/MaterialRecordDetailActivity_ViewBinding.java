/*
 * Looks up the record detail screen's views under a given root view and stores them in the
 * activity's fields, then clears those same fields on unbind. The one-argument constructor uses
 * the activity window's decor view as the root, so the activity's layout must already be set or
 * the lookups fail. Every lookup is required: a missing id or a view of another class stops
 * construction with an exception whose message carries the quoted field description. The target
 * reference doubles as the bound flag, so unbind works only once.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class MaterialRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private MaterialRecordDetailActivity target;

  public MaterialRecordDetailActivity_ViewBinding(MaterialRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills all eighteen fields from the same root, so passing a different source view, such as an
   * inflated layout, binds from that tree instead of the window.
   */
  public MaterialRecordDetailActivity_ViewBinding(MaterialRecordDetailActivity target, View source) {
    this.target = target;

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
    target.rvAprrove = Utils.findRequiredViewAsType(source, R.id.rv_aprrove, "field 'rvAprrove'", RecyclerView.class);
    target.ll_reason_reject = Utils.findRequiredViewAsType(source, R.id.ll_reason_reject, "field 'll_reason_reject'", LinearLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    target.tvBackTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_back_time_detail, "field 'tvBackTimeDetail'", TextView.class);
    target.llBackTime = Utils.findRequiredViewAsType(source, R.id.ll_back_time, "field 'llBackTime'", LinearLayout.class);
    target.tvGetTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_get_time_detail, "field 'tvGetTimeDetail'", TextView.class);
    target.llGetTime = Utils.findRequiredViewAsType(source, R.id.ll_get_time, "field 'llGetTime'", LinearLayout.class);
    target.heartBackTime = Utils.findRequiredViewAsType(source, R.id.heart_back_time, "field 'heartBackTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialRecordDetailActivity target = this.target;
    // Copying to a local and nulling the field before clearing the views makes a repeat call fail
    // here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the activity's view tree be released even while this
    // binder object is still held.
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
    target.rvAprrove = null;
    target.ll_reason_reject = null;
    target.tv_reject_reason = null;
    target.tvBackTimeDetail = null;
    target.llBackTime = null;
    target.tvGetTimeDetail = null;
    target.llGetTime = null;
    target.heartBackTime = null;
  }
}
