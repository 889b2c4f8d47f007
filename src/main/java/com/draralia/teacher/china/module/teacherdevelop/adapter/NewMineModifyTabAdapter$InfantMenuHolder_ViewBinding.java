/*
 * Wires the three views of NewMineModifyTabAdapter.InfantMenuHolder by id from its item view, and
 * clears them again on unbind.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public final class NewMineModifyTabAdapter$InfantMenuHolder_ViewBinding implements Unbinder {
  private NewMineModifyTabAdapter.InfantMenuHolder target;

  public NewMineModifyTabAdapter$InfantMenuHolder_ViewBinding(
      NewMineModifyTabAdapter.InfantMenuHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or is not of the given class, and
    // names the field in the message.
    target.imgItemIcon = Utils.findRequiredViewAsType(source, R.id.img_infant_menu_item_icon, "field 'imgItemIcon'", ImageView.class);
    target.textItemName = Utils.findRequiredViewAsType(source, R.id.text_infant_menu_item_name, "field 'textItemName'", TextView.class);
    target.text_msg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'text_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMineModifyTabAdapter.InfantMenuHolder target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemIcon = null;
    target.textItemName = null;
    target.text_msg = null;
  }
}
