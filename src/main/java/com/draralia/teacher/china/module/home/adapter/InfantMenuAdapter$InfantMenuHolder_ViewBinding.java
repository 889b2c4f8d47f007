/*
 * Looks up the three holder views by id from the given root view and stores them in the holder's
 * fields, then nulls those fields on unbind. Utils.findRequiredViewAsType throws if an id is
 * absent or its view has the wrong type, and names the field in the message.
 */
package com.draralia.teacher.china.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public final class InfantMenuAdapter$InfantMenuHolder_ViewBinding implements Unbinder {
  private InfantMenuAdapter.InfantMenuHolder target;

  public InfantMenuAdapter$InfantMenuHolder_ViewBinding(InfantMenuAdapter.InfantMenuHolder target,
      View source) {
    this.target = target;

    target.imgItemIcon = Utils.findRequiredViewAsType(source, R.id.img_infant_menu_item_icon, "field 'imgItemIcon'", ImageView.class);
    target.textItemName = Utils.findRequiredViewAsType(source, R.id.text_infant_menu_item_name, "field 'textItemName'", TextView.class);
      target.text_msg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'text_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    InfantMenuAdapter.InfantMenuHolder target = this.target;
    // A second unbind throws, because the first one sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItemIcon = null;
    target.textItemName = null;
      target.text_msg = null;
  }
}
