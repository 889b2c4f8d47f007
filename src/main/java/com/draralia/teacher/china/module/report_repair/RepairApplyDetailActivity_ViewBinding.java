/*
 * Links each view field of RepairApplyDetailActivity to its view by layout id, and later releases
 * those references. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root and assigns all sixteen fields with a type check.
 * unbind sets those fields and the stored target to null, so calling it a second time throws.
 */
package com.draralia.teacher.china.module.report_repair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class RepairApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private RepairApplyDetailActivity target;

  @UiThread
  public RepairApplyDetailActivity_ViewBinding(RepairApplyDetailActivity target) {
    // The decor view is the window's root, so every id in the activity layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairApplyDetailActivity_ViewBinding(RepairApplyDetailActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception raised when the id is absent or its view has a
    // different class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRepairName = Utils.findRequiredViewAsType(source, R.id.tv_repair_name, "field 'tvRepairName'", TextView.class);
    target.tvRepairLocation = Utils.findRequiredViewAsType(source, R.id.tv_repair_location, "field 'tvRepairLocation'", TextView.class);
    target.tvRepairDesc = Utils.findRequiredViewAsType(source, R.id.tv_repair_desc, "field 'tvRepairDesc'", TextView.class);
    target.tvRepairPerson = Utils.findRequiredViewAsType(source, R.id.tv_repair_person, "field 'tvRepairPerson'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", LinearLayout.class);
    target.tvRepairReason = Utils.findRequiredViewAsType(source, R.id.tv_repair_reason, "field 'tvRepairReason'", TextView.class);
    target.llRepairReason = Utils.findRequiredViewAsType(source, R.id.ll_repair_reason, "field 'llRepairReason'", LinearLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairApplyDetailActivity target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the activity's references to the view tree; any later use of
    // these fields needs a new binding.
    target.titleBar = null;
    target.imHead = null;
    target.tvApplyName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvRepairName = null;
    target.tvRepairLocation = null;
    target.tvRepairDesc = null;
    target.tvRepairPerson = null;
    target.rvPicture = null;
    target.tvReason = null;
    target.llReason = null;
    target.llEnclosure = null;
    target.tvRepairReason = null;
    target.llRepairReason = null;
    target.rv_list = null;
  }
}
