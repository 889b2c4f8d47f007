/*
 * Binds the add tile's single RelativeLayout from the inflated row by id and nulls it again on
 * unbind. The constructor fails if the id is missing, and unbind can run only once.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ActivityPhotoAdapter$AddHolder_ViewBinding implements Unbinder {
  private ActivityPhotoAdapter.AddHolder target;

  public ActivityPhotoAdapter$AddHolder_ViewBinding(ActivityPhotoAdapter.AddHolder target,
      View source) {
    this.target = target;

    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityPhotoAdapter.AddHolder target = this.target;
    // Because target is cleared just below, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_layout = null;
  }
}
