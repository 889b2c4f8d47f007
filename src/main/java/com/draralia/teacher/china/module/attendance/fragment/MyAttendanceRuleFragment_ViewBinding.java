/*
 * Binds the nine views of MyAttendanceRuleFragment's layout into the fragment's fields on
 * construction and clears them in unbind. Every lookup is required, so a missing id or a view of
 * the wrong class throws an IllegalStateException during construction. None of these views gets a
 * listener.
 */
package com.draralia.teacher.china.module.attendance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MyAttendanceRuleFragment_ViewBinding implements Unbinder {
  private MyAttendanceRuleFragment target;

  @UiThread
  public MyAttendanceRuleFragment_ViewBinding(MyAttendanceRuleFragment target, View source) {
    this.target = target;

    // rv_month and rv_data feed the month strip and the category list. num_and_num fills
    // numAndNum, which the fragment null-checks before updating the counters.
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    target.num01 = Utils.findRequiredViewAsType(source, R.id.num_01, "field 'num01'", TextView.class);
    target.num02 = Utils.findRequiredViewAsType(source, R.id.num_02, "field 'num02'", TextView.class);
    target.num03 = Utils.findRequiredViewAsType(source, R.id.num_03, "field 'num03'", TextView.class);
    target.num04 = Utils.findRequiredViewAsType(source, R.id.num_04, "field 'num04'", TextView.class);
    target.num05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num05'", TextView.class);
    target.num06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num06'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.numAndNum = Utils.findRequiredViewAsType(source, R.id.num_and_num, "field 'numAndNum'", TextView.class);
  }

  /**
   * Clears target first so a second call throws, then nulls every field. This lets the fragment
   * detect a destroyed view through numAndNum being null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyAttendanceRuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMonth = null;
    target.num01 = null;
    target.num02 = null;
    target.num03 = null;
    target.num04 = null;
    target.num05 = null;
    target.num06 = null;
    target.rvData = null;
    target.numAndNum = null;
  }
}
