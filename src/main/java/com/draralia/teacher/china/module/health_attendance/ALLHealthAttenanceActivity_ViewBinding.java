/*
 * Binds the views of an attendance activity's layout to that activity's fields and routes their
 * clicks to it. The constructor looks up each view by id, stores it in the matching field of the
 * target, and attaches a debounced click listener to five views, each of which calls the target's
 * single onClick(View). The target and the five clicked views are kept in fields so that unbind()
 * can later clear the target's fields and detach every listener. unbind() may run only once per
 * binding.
 */
package com.draralia.teacher.china.module.health_attendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ALLHealthAttenanceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); its being null is what marks the binding as already
   * cleared.
   */
  private ALLHealthAttenanceActivity target;

  /**
   * Each of these five fields keeps a view that received a click listener, so that unbind() can
   * remove that listener again.
   */
  private View view7f0902b5;

  private View view7f0902ba;

  private View view7f090d9e;

  private View view7f090bf2;

  private View view7f090a5b;

  /**
   * Searches the activity's whole window, so the activity's content view must already be set
   * before this runs, or the required lookups below fail.
   */
  public ALLHealthAttenanceActivity_ViewBinding(ALLHealthAttenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ALLHealthAttenanceActivity_ViewBinding(final ALLHealthAttenanceActivity target,
      View source) {
    this.target = target;

    View view;
    // A view whose id is missing from the source or has the wrong type makes this throw, and the
    // quoted field name appears in the error message.
    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.num01 = Utils.findRequiredViewAsType(source, R.id.num_01, "field 'num01'", TextView.class);
    target.num02 = Utils.findRequiredViewAsType(source, R.id.num_02, "field 'num02'", TextView.class);
    target.num03 = Utils.findRequiredViewAsType(source, R.id.num_03, "field 'num03'", TextView.class);
    target.num04 = Utils.findRequiredViewAsType(source, R.id.num_04, "field 'num04'", TextView.class);
    target.num05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num05'", TextView.class);
    target.num06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num06'", TextView.class);
    target.num07 = Utils.findRequiredViewAsType(source, R.id.num_07, "field 'num07'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The lookup and the cast are done as two steps because the same view is both stored in a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.ib_last_day, "field 'ibLastDay' and method 'onClick'");
    target.ibLastDay = Utils.castView(view, R.id.ib_last_day, "field 'ibLastDay'", ImageButton.class);
    view7f0902b5 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onClick, which must tell the views apart by the View
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_next_day, "field 'ibNextDay' and method 'onClick'");
    target.ibNextDay = Utils.castView(view, R.id.ib_next_day, "field 'ibNextDay'", ImageButton.class);
    view7f0902ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.staffNum = Utils.findRequiredViewAsType(source, R.id.staff_num, "field 'staffNum'", TextView.class);
    target.classNum = Utils.findRequiredViewAsType(source, R.id.class_num, "field 'classNum'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onClick'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    view7f090d9e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mDateTv' and method 'onClick'");
    target.mDateTv = Utils.castView(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
    view7f090bf2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only a listener and no activity field, so this binding's own field is the
    // only place it is kept for unbind().
    view = Utils.findRequiredView(source, R.id.teacher_detail, "method 'onClick'");
    view7f090a5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ALLHealthAttenanceActivity target = this.target;
    // A second call to unbind() fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.titleRecords = null;
    target.num01 = null;
    target.num02 = null;
    target.num03 = null;
    target.num04 = null;
    target.num05 = null;
    target.num06 = null;
    target.num07 = null;
    target.rvData = null;
    target.ibLastDay = null;
    target.ibNextDay = null;
    target.rlTitleBar = null;
    target.staffNum = null;
    target.classNum = null;
    target.tvAgree = null;
    target.tvRefuseDetail = null;
    target.rlAction = null;
    target.mDateTv = null;

    // Removing each listener also drops the anonymous listener's reference to the activity that it
    // kept through target.
    view7f0902b5.setOnClickListener(null);
    view7f0902b5 = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
    view7f090d9e.setOnClickListener(null);
    view7f090d9e = null;
    view7f090bf2.setOnClickListener(null);
    view7f090bf2 = null;
    view7f090a5b.setOnClickListener(null);
    view7f090a5b = null;
  }
}
