/*
 * Binds the detail activity's annotated view fields by looking up each id in a source view and
 * routes clicks on the two buttons to onViewClicked. The single-argument constructor uses the
 * window's decor view as that source. Each lookup fails at once with a message naming the field
 * when a view is missing or of the wrong type. unbind reverses the work by nulling every field and
 * detaching both listeners, and it throws if called a second time.
 */
package com.draralia.teacher.china.module.lease.materialhandle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MaterialHandlerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MaterialHandlerDetailActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewAgree;

  private View viewRefuseDetail;

  @UiThread
  public MaterialHandlerDetailActivity_ViewBinding(MaterialHandlerDetailActivity target) {
    // Binds against the activity's whole window, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialHandlerDetailActivity_ViewBinding(final MaterialHandlerDetailActivity target,
      View source) {
    this.target = target;

    // Reused for the two clickable views, which need both a field and a listener.
    View view;
    // Each lookup throws with the quoted field name if the id is absent from the source or the
    // view is not of the requested type.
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
    // Fetched untyped first, then cast, so the same view can get the click listener as well as
    // fill tvRefuseDetail.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    viewRefuseDetail = view;
    // The debouncing listener drops extra taps that arrive before the first one has been handled,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewAgree = view;
    // Agree clicks go to the same onViewClicked, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.tvGetTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_get_time_detail, "field 'tvGetTimeDetail'", TextView.class);
    target.llGetTime = Utils.findRequiredViewAsType(source, R.id.ll_get_time, "field 'llGetTime'", LinearLayout.class);
    target.tvBackTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_back_time_detail, "field 'tvBackTimeDetail'", TextView.class);
    target.llBackTime = Utils.findRequiredViewAsType(source, R.id.ll_back_time, "field 'llBackTime'", LinearLayout.class);
  }

  /**
   * Must be called at most once; the target is cleared before the fields so a repeated call fails
   * fast instead of nulling again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MaterialHandlerDetailActivity target = this.target;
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
    target.rvAprrove = null;
    target.ll_reason_reject = null;
    target.tv_reject_reason = null;
    target.tvRefuseDetail = null;
    target.tvAgree = null;
    target.rlAction = null;
    target.tvGetTimeDetail = null;
    target.llGetTime = null;
    target.tvBackTimeDetail = null;
    target.llBackTime = null;

    // Listeners are detached so the views no longer call into the released activity.
    viewRefuseDetail.setOnClickListener(null);
    viewRefuseDetail = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
