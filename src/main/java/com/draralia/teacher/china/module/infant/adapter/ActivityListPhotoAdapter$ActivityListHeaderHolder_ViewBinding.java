/*
 * Binds the single date TextView of the sticky header layout into
 * ActivityListPhotoAdapter.ActivityListHeaderHolder.textHeader and clears it again on unbind.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ActivityListPhotoAdapter$ActivityListHeaderHolder_ViewBinding implements Unbinder {
  private ActivityListPhotoAdapter.ActivityListHeaderHolder target;

  public ActivityListPhotoAdapter$ActivityListHeaderHolder_ViewBinding(
      ActivityListPhotoAdapter.ActivityListHeaderHolder target, View source) {
    this.target = target;

    // Throws during construction if the header layout has no text_activity_list_header_date view
    // or that view is not a TextView.
    target.textHeader = Utils.findRequiredViewAsType(source, R.id.text_activity_list_header_date, "field 'textHeader'", TextView.class);
  }

  /**
   * Works once; a second call throws because target was already nulled.
   */
  @Override
  public void unbind() {
    ActivityListPhotoAdapter.ActivityListHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textHeader = null;
  }
}
