/*
 * Connects SecondFragment's rvType to the RecyclerView with id rv_type, failing if that view is
 * missing or of another type. It clears the field on unbind, which throws if called twice.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  public SecondFragment_ViewBinding(SecondFragment target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
  }
}
