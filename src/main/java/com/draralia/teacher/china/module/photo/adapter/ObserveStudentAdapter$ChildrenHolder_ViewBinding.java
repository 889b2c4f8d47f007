/*
 * Fills and clears the three view fields of ObserveStudentAdapter.ChildrenHolder, including the
 * nested RecyclerView: each field is looked up by id when ButterKnife.bind runs in the holder's
 * constructor, and unbind sets the fields back to null.
 */
package com.draralia.teacher.china.module.photo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ObserveStudentAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  private ObserveStudentAdapter.ChildrenHolder target;

  public ObserveStudentAdapter$ChildrenHolder_ViewBinding(ObserveStudentAdapter.ChildrenHolder target,
      View source) {
    this.target = target;

    // A lookup throws IllegalStateException, naming the quoted field, when the id is missing from
    // the row or the view found is not of the requested type.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ObserveStudentAdapter.ChildrenHolder target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.rv_data = null;
  }
}
