/*
 * Binds the six views of an event row into the holder's fields and releases them. The constructor
 * resolves each id against the inflated row and fails if a view is missing or of the wrong type.
 * unbind() nulls every field and may run only once.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CalendarActivityAdapter$ActivityListHolder_ViewBinding implements Unbinder {
  private CalendarActivityAdapter.ActivityListHolder target;

  public CalendarActivityAdapter$ActivityListHolder_ViewBinding(
      CalendarActivityAdapter.ActivityListHolder target, View source) {
    this.target = target;

    target.activity_type = Utils.findRequiredViewAsType(source, R.id.activity_type, "field 'activity_type'", CustomerTextView.class);
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", CustomerTextView.class);
    target.activity_content = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activity_content'", CustomerTextView.class);
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", CircleImageView.class);
    target.activity_edit = Utils.findRequiredViewAsType(source, R.id.activity_edit, "field 'activity_edit'", ImageView.class);
    // view_last is taken as a plain View, so no type is checked for it.
    target.view_last = Utils.findRequiredView(source, R.id.view_last, "field 'view_last'");
  }

  @Override
  public void unbind() {
    CalendarActivityAdapter.ActivityListHolder target = this.target;
    // The holder is detached before its fields are cleared, so a second call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_type = null;
    target.activity_title = null;
    target.activity_content = null;
    target.img_point = null;
    target.activity_edit = null;
    target.view_last = null;
  }
}
