/*
 * Connects the tag label, the second label and the grid of a ReportStuAdapter row holder to its
 * fields, and releases them again. The constructor finds each view by id under the given root,
 * checks its type and stores it on the holder. unbind drops those references and can run once per
 * binding.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.healthtest.view.CantScrollGridView;

public class ReportStuAdapter$ReportStuHolder_ViewBinding implements Unbinder {
  private ReportStuAdapter.ReportStuHolder target;

  @UiThread
  public ReportStuAdapter$ReportStuHolder_ViewBinding(ReportStuAdapter.ReportStuHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the exception raised when the id is missing or the
    // view has another type.
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_ht_program_severe = Utils.findRequiredViewAsType(source, R.id.tv_ht_program_severe, "field 'tv_ht_program_severe'", TextView.class);
    target.gv_ht_program_severe = Utils.findRequiredViewAsType(source, R.id.gv_ht_program_severe, "field 'gv_ht_program_severe'", CantScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportStuAdapter.ReportStuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, a second unbind fails at the check above.
    this.target = null;

    target.tv_tag = null;
    target.tv_ht_program_severe = null;
    target.gv_ht_program_severe = null;
  }
}
