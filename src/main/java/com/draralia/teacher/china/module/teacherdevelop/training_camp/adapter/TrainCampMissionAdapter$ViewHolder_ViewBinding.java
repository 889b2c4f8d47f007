/*
 * Fills the view fields of TrainCampMissionAdapter.ViewHolder, and it is reached through
 * ButterKnife.bind in that holder's constructor. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type; unbind sets the fields back to null.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TrainCampMissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TrainCampMissionAdapter.ViewHolder target;

  public TrainCampMissionAdapter$ViewHolder_ViewBinding(TrainCampMissionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.num_05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num_05'", TextView.class);
    target.num_06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num_06'", TextView.class);

    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is cleared on the first call.
    TrainCampMissionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.num_05 = null;
    target.num_06 = null;
    target.tv_type = null;
  }
}
