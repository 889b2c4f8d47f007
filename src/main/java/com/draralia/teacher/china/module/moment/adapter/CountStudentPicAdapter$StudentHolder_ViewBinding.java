/*
 * Binds a CountStudentPicAdapter row's day label, count label and bar container into its holder by
 * resource id, and sets them back to null on unbind. A second unbind throws.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CountStudentPicAdapter$StudentHolder_ViewBinding implements Unbinder {
  private CountStudentPicAdapter.StudentHolder target;

  public CountStudentPicAdapter$StudentHolder_ViewBinding(CountStudentPicAdapter.StudentHolder target,
      View source) {
    this.target = target;

    // Throws if a view is absent or is not the expected type. The quoted field name appears in
    // that error.
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", CustomerTextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", CustomerTextView.class);
    target.linear_totalcount = Utils.findRequiredViewAsType(source, R.id.linear_totalcount, "field 'linear_totalcount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CountStudentPicAdapter.StudentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day = null;
    target.tv_count = null;
    target.linear_totalcount = null;
  }
}
