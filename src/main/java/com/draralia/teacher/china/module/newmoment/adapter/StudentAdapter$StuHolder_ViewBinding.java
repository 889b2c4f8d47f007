/*
 * Binds a StudentAdapter.StuHolder's avatar and its two text views to views in the inflated row,
 * and sets them to null on unbind.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentAdapter$StuHolder_ViewBinding implements Unbinder {
  private StudentAdapter.StuHolder target;

  @UiThread
  public StudentAdapter$StuHolder_ViewBinding(StudentAdapter.StuHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. The
    // layout must therefore hold a CircleImageView and two CustomerTextViews with these ids.
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    StudentAdapter.StuHolder target = this.target;
    // A second unbind throws because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avator = null;
    target.tv_name = null;
    target.tv_num = null;
  }
}
