/*
 * Looks up the empty-state holder's two RelativeLayouts by id when it is constructed and nulls
 * both on unbind. The target reference is cleared first, so a repeated unbind throws.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ActivityPhotoAdapter$EmptyHolder_ViewBinding implements Unbinder {
  private ActivityPhotoAdapter.EmptyHolder target;

  public ActivityPhotoAdapter$EmptyHolder_ViewBinding(ActivityPhotoAdapter.EmptyHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here. Without them,
    // EmptyHolder's constructor would dereference a null field right after binding.
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityPhotoAdapter.EmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_layout = null;
    target.rl_empty = null;
  }
}
