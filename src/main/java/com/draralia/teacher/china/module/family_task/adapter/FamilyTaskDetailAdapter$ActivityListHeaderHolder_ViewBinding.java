/*
 * Binds the two views of an ActivityListHeaderHolder, a header TextView and the child_report
 * container, from the row's root view. unbind nulls both, and it throws if called a second time.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class FamilyTaskDetailAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private FamilyTaskDetailAdapter.ActivityListHeaderHolder target;

  public FamilyTaskDetailAdapter$ActivityListHeaderHolder_ViewBinding(FamilyTaskDetailAdapter.ActivityListHeaderHolder target,
      View source) {
    this.target = target;

    // The field is named textHeader but is bound from text_activity_list_header_date; the id, not
    // the field name, decides which view is found.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
    target.child_report = Utils.findRequiredViewAsType(source, R.id.child_report, "field 'child_report'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FamilyTaskDetailAdapter.ActivityListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
    target.child_report = null;
  }
}
