/*
 * Connects ChangeWorkDetailActivity's view fields to the views of its layout and later removes
 * that link. The constructor looks up each view by id in a root view, checks that it exists and
 * has the expected class, and assigns it to the activity. The withdraw button also gets a click
 * listener that forwards to the activity's onViewClicked. unbind nulls every field and detaches
 * that listener, and it may run only once for each binding.
 */
package com.draralia.teacher.china.module.change_work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ChangeWorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private ChangeWorkDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the withdraw button.
   */
  private View tvAgreeView;

  public ChangeWorkDetailActivity_ViewBinding(ChangeWorkDetailActivity target) {
    // Uses the activity window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeWorkDetailActivity_ViewBinding(final ChangeWorkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the root or the view is not of the given class;
    // the quoted text names the field in that error.
    target.titleRecordDetail = Utils.findRequiredViewAsType(source, R.id.title_record_detail, "field 'titleRecordDetail'", TitleBar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
    target.rvAprrove = Utils.findRequiredViewAsType(source, R.id.rv_aprrove, "field 'rvAprrove'", RecyclerView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.ll_reason_reject = Utils.findRequiredViewAsType(source, R.id.ll_reason_reject, "field 'll_reason_reject'", LinearLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    target.tvGetTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_get_time_detail, "field 'tvGetTimeDetail'", TextView.class);
    target.llGetTime = Utils.findRequiredViewAsType(source, R.id.ll_get_time, "field 'llGetTime'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", RelativeLayout.class);
    // divider is looked up without a class check because its field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
    target.tvSealKind = Utils.findRequiredViewAsType(source, R.id.tv_seal_kind, "field 'tvSealKind'", TextView.class);
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
    target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    View view;
    // tv_agree is looked up once and serves both as the tvAgree field and as the click target, so
    // the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches onViewClicked and opens the withdraw dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.changeUp = Utils.findRequiredViewAsType(source, R.id.change_up, "field 'changeUp'", RelativeLayout.class);
    target.rvChangeWork = Utils.findRequiredViewAsType(source, R.id.rv_change_work, "field 'rvChangeWork'", RecyclerView.class);
    target.rv_approve = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rv_approve'", RecyclerView.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangeWorkDetailActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the activity before clearing the activity's fields.
    this.target = null;

    // Nulls each view field so the activity keeps no views after unbinding; code that reads them
    // afterwards gets null.
    target.titleRecordDetail = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvReasonDetail = null;
    target.rvAprrove = null;
    target.llReason = null;
    target.ll_reason_reject = null;
    target.tv_reject_reason = null;
    target.tvGetTimeDetail = null;
    target.llGetTime = null;
    target.tvRefuseReason = null;
    target.llLayout = null;
    target.divider = null;
    target.tvDepartment = null;
    target.tvFileType = null;
    target.tvSealKind = null;
    target.tvUseWay = null;
    target.llUseWay = null;
    target.llContent = null;
    target.ivStatus = null;
    target.tv1 = null;
    target.tv11 = null;
    target.tvAgree = null;
    target.changeUp = null;
    target.rvChangeWork = null;
    target.rv_approve = null;
    target.rl_2 = null;

    // Removes the forwarding listener so the button no longer calls onViewClicked on this
    // activity.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
