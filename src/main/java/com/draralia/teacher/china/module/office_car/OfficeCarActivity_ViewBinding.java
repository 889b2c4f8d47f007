/*
 * Looks up each view of OfficeCarActivity by id and stores it in the matching field. Clicks on the
 * start-time row, end-time row, commit button and car row are routed to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling every field and removing the four
 * listeners, and it may run only once per instance.
 */
package com.draralia.teacher.china.module.office_car;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class OfficeCarActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private OfficeCarActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener.
   */
  private View view2131297761;

  private View view2131297655;

  private View view2131296449;

  private View view2131297631;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  public OfficeCarActivity_ViewBinding(OfficeCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfficeCarActivity_ViewBinding(final OfficeCarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the id is missing or the view has the wrong type, so the
    // layout and the fields must stay in step.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    view2131297761 = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    view2131297655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvBegain = Utils.findRequiredViewAsType(source, R.id.tv_begain, "field 'tvBegain'", EditText.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", EditText.class);
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditTextWithScrollView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // The car row has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_car, "method 'onViewClicked'");
    view2131297631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfficeCarActivity target = this.target;
    // A second call throws rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvCar = null;
    target.tvBegain = null;
    target.tvEnd = null;
    target.etInputReason = null;
    target.svData = null;
    target.btnCommit = null;
    target.rlMain = null;
    target.tvPicture = null;
    target.rvPicture = null;

    // Listeners are removed so the detached views keep no reference to the activity.
    view2131297761.setOnClickListener(null);
    view2131297761 = null;
    view2131297655.setOnClickListener(null);
    view2131297655 = null;
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
  }
}
