/*
 * Attaches the five views of an AssessmentTitleHolder and releases them on unbind: title, point
 * layout, sub-domain table, sub-title and divider line. The holder's bindData toggles the table
 * and the line, so all five must exist in item_assessment_content_title. That is the layout
 * inflated for title rows when languageShowType is not 3.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentDetailAdapter$AssessmentTitleHolder_ViewBinding implements Unbinder {
  private AssessmentDetailAdapter.AssessmentTitleHolder target;

  @UiThread
  public AssessmentDetailAdapter$AssessmentTitleHolder_ViewBinding(
      AssessmentDetailAdapter.AssessmentTitleHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
    target.linear_point = Utils.findRequiredViewAsType(source, R.id.linear_point, "field 'linear_point'", LinearLayout.class);
    // A missing id here fails when the title row is first created in onCreateViewHolder, not when
    // it is bound to data.
    target.tablelayout02 = Utils.findRequiredViewAsType(source, R.id.tablelayout02, "field 'tablelayout02'", TableLayout.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", CustomerTextView.class);
    target.main_child_line = Utils.findRequiredViewAsType(source, R.id.main_child_line, "field 'main_child_line'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssessmentDetailAdapter.AssessmentTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the detached holder stop referencing its views.
    target.tv_title = null;
    target.linear_point = null;
    target.tablelayout02 = null;
    target.tv_sub_title = null;
    target.main_child_line = null;
  }
}
