/*
 * Assigns the five views an AssessmentTitleHolder needs from its item view: two CustomerTextViews,
 * a LinearLayout, a TableLayout and an ImageView. It also releases them on unbind. The holder's
 * bindData shows or hides the table and the ImageView together, so both lookups must succeed for
 * every title row.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentAdapter$AssessmentTitleHolder_ViewBinding implements Unbinder {
  private AssessmentAdapter.AssessmentTitleHolder target;

  @UiThread
  public AssessmentAdapter$AssessmentTitleHolder_ViewBinding(
      AssessmentAdapter.AssessmentTitleHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
    target.linear_point = Utils.findRequiredViewAsType(source, R.id.linear_point, "field 'linear_point'", LinearLayout.class);
    target.tablelayout02 = Utils.findRequiredViewAsType(source, R.id.tablelayout02, "field 'tablelayout02'", TableLayout.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", CustomerTextView.class);
    target.main_child_line = Utils.findRequiredViewAsType(source, R.id.main_child_line, "field 'main_child_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentAdapter.AssessmentTitleHolder target = this.target;
    // Reached on a second unbind call: target was cleared by the first call, so this call throws
    // and does not touch the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.linear_point = null;
    target.tablelayout02 = null;
    target.tv_sub_title = null;
    target.main_child_line = null;
  }
}
