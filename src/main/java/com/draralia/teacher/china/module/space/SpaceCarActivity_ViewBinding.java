/*
 * Connects SpaceCarActivity to its layout. It finds each view by id, checks its type and stores it
 * in the matching activity field. Four clickable views (start-time row, end-time row, commit
 * button and place row) get debounced listeners that all call onViewClicked. unbind reverses this
 * by clearing every field and listener, and it can run only once.
 */
package com.draralia.teacher.china.module.space;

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

/**
 * Keeps the target and the four clickable views so unbind can detach their listeners later.
 */
public class SpaceCarActivity_ViewBinding implements Unbinder {
  private SpaceCarActivity target;

  private View viewLlStartTime;

  private View viewLlEndTime;

  private View viewBtnCommit;

  private View viewLlCar;

  /**
   * With no source view given, lookups start from the window's decor view, so any id in the
   * activity's layout can be found.
   */
  public SpaceCarActivity_ViewBinding(SpaceCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceCarActivity_ViewBinding(final SpaceCarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the field, if the id is missing or the view has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    viewLlStartTime = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.tvBegain = Utils.findRequiredViewAsType(source, R.id.tv_begain, "field 'tvBegain'", EditText.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", EditText.class);
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditTextWithScrollView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // The place row has no field; only its listener is set, and the view is kept so unbind can
    // remove that listener.
    view = Utils.findRequiredView(source, R.id.ll_car, "method 'onViewClicked'");
    viewLlCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SpaceCarActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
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

    // Removing each listener drops the views' references to the activity through the anonymous
    // click handlers.
    viewLlStartTime.setOnClickListener(null);
    viewLlStartTime = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewLlCar.setOnClickListener(null);
    viewLlCar = null;
  }
}
