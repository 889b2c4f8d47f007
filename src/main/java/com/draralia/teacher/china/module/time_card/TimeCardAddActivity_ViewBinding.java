/*
 * Connects TimeCardAddActivity's view fields to views found by id in a source view, and routes
 * clicks on the submit button and the end-time text to onViewClicked. The one-argument constructor
 * uses the activity's decor view as the source. unbind clears the fields and both listeners; a
 * second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.time_card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class TimeCardAddActivity_ViewBinding implements Unbinder {
  private TimeCardAddActivity target;

  private View btnCommitView;
  private View tvEndTimeView;

  public TimeCardAddActivity_ViewBinding(TimeCardAddActivity target) {
    // The decor view holds the whole window content, so every id below is searched in the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public TimeCardAddActivity_ViewBinding(final TimeCardAddActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    // The view is kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    btnCommitView = view;
    // DebouncingOnClickListener filters quick repeat clicks before calling doClick, so rapid
    // double taps do not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    target.approveRl = Utils.findRequiredViewAsType(source, R.id.approve_rl, "field 'approveRl'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // The end-time text is both a field and a click target, so it is found as a plain View first
    // and then cast, like the button above.
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditTextWithScrollView.class);
  }

  @Override
  public void unbind() {
    TimeCardAddActivity target = this.target;
    // A null target means unbind has already run; clearing it first makes a repeated call fail
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.btnCommit = null;
    target.rvApprove = null;
    target.approveRl = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tv_hint = null;
    target.etInputReason = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
  }
}
