/*
 * Looks up the delete container and the image view of a MedicineParentsPicAdapter picture row by
 * id and stores them in the holder's fields. The lookup fails at once if either view is missing or
 * has the wrong type. unbind nulls both fields and the stored holder, and may run only once.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MedicineParentsPicAdapter$ParentPicHolder_ViewBinding implements Unbinder {
  private MedicineParentsPicAdapter.ParentPicHolder target;

  public MedicineParentsPicAdapter$ParentPicHolder_ViewBinding(
      MedicineParentsPicAdapter.ParentPicHolder target, View source) {
    this.target = target;

    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    target.fiv = Utils.findRequiredViewAsType(source, R.id.fiv, "field 'fiv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedicineParentsPicAdapter.ParentPicHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_del = null;
    target.fiv = null;
  }
}
