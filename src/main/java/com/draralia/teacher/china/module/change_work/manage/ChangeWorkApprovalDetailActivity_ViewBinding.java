/*
 * Connects the views of the change-work approval detail screen to fields of its activity, wires
 * two click handlers, and undoes both on request. Construction looks up each view by id under a
 * root view, casts it to the field's type and assigns it to the target. A lookup fails with an
 * exception naming the field if the id is absent or the type differs. The agree and refuse-detail
 * views both forward debounced clicks to the activity's onViewClicked, which tells them apart by
 * the clicked view. unbind clears every field and both listeners, and it may run only once per
 * binding.
 */
package com.draralia.teacher.china.module.change_work.manage;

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

public class ChangeWorkApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private ChangeWorkApprovalDetailActivity target;

  /**
   * These two views are kept only so that unbind can detach their click listeners after the
   * target's own fields have already been nulled.
   */
  private View tvAgreeView;
  private View tvRefuseDetailView;

  /**
   * Binds against the activity's window decor view, so every id is searched in the whole window;
   * the content view must already be set or the lookups fail.
   */
  public ChangeWorkApprovalDetailActivity_ViewBinding(ChangeWorkApprovalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root to search explicitly; target is final because the anonymous listeners below
   * capture it.
   */
  public ChangeWorkApprovalDetailActivity_ViewBinding(final ChangeWorkApprovalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup searches source for the id, casts the view to the given class and throws if it
    // is absent or of another type; the quoted text only names the field in that error.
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
    // Takes no class argument because the divider field is a plain View, so no cast is needed.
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
    // Looked up as a plain View first, so the same object can be stored in tvAgreeView and given a
    // listener after the typed cast.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same handler; p0 is the clicked view, and its id tells the
        // activity which button was pressed.
        target.onViewClicked(p0);
      }
    });
    target.changeUp = Utils.findRequiredViewAsType(source, R.id.change_up, "field 'changeUp'", RelativeLayout.class);
    target.rvChangeWork = Utils.findRequiredViewAsType(source, R.id.rv_change_work, "field 'rvChangeWork'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    tvRefuseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rv_approve = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rv_approve'", RecyclerView.class);
    target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChangeWorkApprovalDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvRefuseDetail = null;
    target.rlAction = null;
    target.tvTips = null;
    target.rv_approve = null;
    target.rl_2 = null;

    // Removing the listeners drops the reference to the activity that these views hold through the
    // anonymous listener classes.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvRefuseDetailView.setOnClickListener(null);
    tvRefuseDetailView = null;
  }
}
