/*
 * Connects HappeningDetailAdapter.ViewHolder's imgHappening field to the iv_happening_img view,
 * and clears it again on unbind. The lookup throws when that id is missing or is not an ImageView.
 * A second unbind throws IllegalStateException because the target has already been set to null.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class HappeningDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HappeningDetailAdapter.ViewHolder target;

  public HappeningDetailAdapter$ViewHolder_ViewBinding(HappeningDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgHappening = Utils.findRequiredViewAsType(source, R.id.iv_happening_img, "field 'imgHappening'", ImageView.class);
  }

  @Override
  public void unbind() {
    HappeningDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHappening = null;
  }
}
