/*
 * Wires each view field of AssessmentTitleHolder to the view with the matching id in its item
 * layout, and nulls them all in unbind so the holder drops its view references. The holder's
 * bindData relies on every field being set here before it runs.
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

public class AssessmentAnalyseAdapter$AssessmentTitleHolder_ViewBinding implements Unbinder {
  private AssessmentAnalyseAdapter.AssessmentTitleHolder target;

  /**
   * Every lookup is required, so the title layout must contain all six ids with matching view
   * types or the holder cannot be built.
   */
  @UiThread
  public AssessmentAnalyseAdapter$AssessmentTitleHolder_ViewBinding(AssessmentAnalyseAdapter.AssessmentTitleHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", CustomerTextView.class);
    target.linear_point = Utils.findRequiredViewAsType(source, R.id.linear_point, "field 'linear_point'", LinearLayout.class);
    // bindData shows or hides this table together with main_child_line according to the sub-domain
    // flag.
    target.tablelayout02 = Utils.findRequiredViewAsType(source, R.id.tablelayout02, "field 'tablelayout02'", TableLayout.class);
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", CustomerTextView.class);
    target.main_child_line = Utils.findRequiredViewAsType(source, R.id.main_child_line, "field 'main_child_line'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentAnalyseAdapter.AssessmentTitleHolder target = this.target;
    // The null check makes unbind one-shot: after the first call target is null and any further
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_percent = null;
    target.linear_point = null;
    target.tablelayout02 = null;
    target.tv_sub_title = null;
    target.main_child_line = null;
  }
}
