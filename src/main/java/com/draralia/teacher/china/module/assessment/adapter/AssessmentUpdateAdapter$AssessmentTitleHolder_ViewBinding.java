/*
 * Fills the five view fields of an AssessmentTitleHolder, the header row of the assessment list,
 * and clears them on unbind, following ButterKnife's Unbinder contract. The constructor resolves
 * each field by resource ID once per holder, and unbind may run only once.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentUpdateAdapter$AssessmentTitleHolder_ViewBinding implements Unbinder {
  private AssessmentUpdateAdapter.AssessmentTitleHolder target;

  public AssessmentUpdateAdapter$AssessmentTitleHolder_ViewBinding(AssessmentUpdateAdapter.AssessmentTitleHolder target,
      View source) {
    this.target = target;

    // tv_title and tv_sub_title must be CustomerTextView instances in the layout; a missing or
    // mistyped view makes the lookup throw.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
    target.linear_point = Utils.findRequiredViewAsType(source, R.id.linear_point, "field 'linear_point'", LinearLayout.class);
    target.tablelayout02 = Utils.findRequiredViewAsType(source, R.id.tablelayout02, "field 'tablelayout02'", TableLayout.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", CustomerTextView.class);
    target.main_child_line = Utils.findRequiredViewAsType(source, R.id.main_child_line, "field 'main_child_line'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssessmentUpdateAdapter.AssessmentTitleHolder target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is reset, and
    // it makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.linear_point = null;
    target.tablelayout02 = null;
    target.tv_sub_title = null;
    target.main_child_line = null;
  }
}
