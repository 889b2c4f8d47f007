/*
 * Looks up the time radio button of a MedicineTimeAdapter row by id and stores it in the holder's
 * check_time field, failing if the view is missing or is not an AppCompatRadioButton. unbind
 * clears that field and the stored holder, and throws if called a second time.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MedicineTimeAdapter$MedicineTimeHolder_ViewBinding implements Unbinder {
  private MedicineTimeAdapter.MedicineTimeHolder target;

  public MedicineTimeAdapter$MedicineTimeHolder_ViewBinding(
      MedicineTimeAdapter.MedicineTimeHolder target, View source) {
    this.target = target;

    target.check_time = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'check_time'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    MedicineTimeAdapter.MedicineTimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check_time = null;
  }
}
