/*
 * Connects RepairManageDetailActivity's annotated fields to the views in a layout, and routes its
 * three action buttons to onViewClicked. A constructor looks up each view by id, casts it to the
 * field's type and stores it on the activity. It also keeps the three button views so their
 * listeners can be removed later. unbind clears every field and listener, and may run once per
 * instance.
 */
package com.draralia.teacher.china.module.report_repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class RepairManageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the marker that the bindings are already cleared.
   */
  private RepairManageDetailActivity target;

  /**
   * Held because btn_fail and btn_success have no field on the activity, and unbind still needs
   * them to detach their listeners.
   */
  private View btnFinishView;
  private View btnFailView;
  private View btnSuccessView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  @UiThread
  public RepairManageDetailActivity_ViewBinding(RepairManageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairManageDetailActivity_ViewBinding(final RepairManageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view cannot be cast to
    // the field's type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRepairName = Utils.findRequiredViewAsType(source, R.id.tv_repair_name, "field 'tvRepairName'", TextView.class);
    target.tvRepairLocation = Utils.findRequiredViewAsType(source, R.id.tv_repair_location, "field 'tvRepairLocation'", TextView.class);
    target.tvRepairDesc = Utils.findRequiredViewAsType(source, R.id.tv_repair_desc, "field 'tvRepairDesc'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", LinearLayout.class);
    target.tvRepairReason = Utils.findRequiredViewAsType(source, R.id.tv_repair_reason, "field 'tvRepairReason'", TextView.class);
    target.llRepairReason = Utils.findRequiredViewAsType(source, R.id.ll_repair_reason, "field 'llRepairReason'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvRepairPerson = Utils.findRequiredViewAsType(source, R.id.tv_repair_person, "field 'tvRepairPerson'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // btn_finish is both stored on the activity and wired to onViewClicked, so it is looked up as
    // a plain view first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btn_finish' and method 'onViewClicked'");
    target.btn_finish = Utils.castView(view, R.id.btn_finish, "field 'btn_finish'", Button.class);
    btnFinishView = view;
    // The debouncing listener collapses rapid repeated taps, so one quick double tap does not open
    // two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_fail and btn_success are only wired to the click handler; the activity keeps no
    // reference to them.
    view = Utils.findRequiredView(source, R.id.btn_fail, "method 'onViewClicked'");
    btnFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success, "method 'onViewClicked'");
    btnSuccessView = view;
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
    RepairManageDetailActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imHead = null;
    target.tvApplyName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvRepairName = null;
    target.tvRepairLocation = null;
    target.tvRepairDesc = null;
    target.rvPicture = null;
    target.tvReason = null;
    target.llReason = null;
    target.llEnclosure = null;
    target.tvRepairReason = null;
    target.llRepairReason = null;
    target.llBottom = null;
    target.tvRepairPerson = null;
    target.rv_list = null;
    target.btn_finish = null;

    // Detaching the listeners drops the handlers' link to the activity. The views are then nulled
    // so this object no longer holds them.
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
    btnFailView.setOnClickListener(null);
    btnFailView = null;
    btnSuccessView.setOnClickListener(null);
    btnSuccessView = null;
  }
}
