/*
 * Binds the header row's two views, the date text and the child_report layout, into an
 * ActivityListHeaderHolder. unbind clears both fields and refuses a second call with
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TrainCampMissionFinishDetailAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private TrainCampMissionFinishDetailAdapter.ActivityListHeaderHolder target;

  public TrainCampMissionFinishDetailAdapter$ActivityListHeaderHolder_ViewBinding(
      TrainCampMissionFinishDetailAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    // textHeader is looked up under text_activity_list_header_date, so it is the id, not the field
    // name, that must match the layout.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
    target.child_report = Utils.findRequiredViewAsType(source, R.id.child_report, "field 'child_report'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainCampMissionFinishDetailAdapter.ActivityListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.child_report = null;
  }
}
