/*
 * Finds the title bar and the complaint-reason list by id in the activity's view tree, stores them
 * in the activity's fields, and clears both on unbind. Each lookup throws when its view is missing
 * or has the wrong type, and unbind throws if the bindings were already cleared.
 */
package com.draralia.teacher.china.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CommBookComplaintContentActivity_ViewBinding implements Unbinder {
  private CommBookComplaintContentActivity target;

  public CommBookComplaintContentActivity_ViewBinding(CommBookComplaintContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommBookComplaintContentActivity_ViewBinding(CommBookComplaintContentActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvComplaintContent = Utils.findRequiredViewAsType(source, R.id.rv_complaint_content, "field 'rvComplaintContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommBookComplaintContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvComplaintContent = null;
  }
}
