/*
 * Connects ChangeWorkActivity's annotated fields to views found by id under a root view and sends
 * clicks on six of them to the activity's onClick. Each lookup fails at once if the view is
 * missing or has the wrong type. unbind reverses the work: it clears every field and listener and
 * releases the activity, and a second call throws.
 */
package com.draralia.teacher.china.module.change_work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ChangeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null marks the bindings as already cleared.
   */
  private ChangeWorkActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View imgLeftIconView;
  private View relativeHistoryView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View relativeEndTimeView;
  private View btnLeaveAddView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * window.
   */
  public ChangeWorkActivity_ViewBinding(ChangeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeWorkActivity_ViewBinding(final ChangeWorkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description names the field and the method
    // so that error points to what needed the view.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgLeftIcon' and method 'onClick'");
    // castView checks that the view found is an ImageView before it is assigned to the field.
    target.imgLeftIcon = Utils.castView(view, R.id.img_left_icon, "field 'imgLeftIcon'", ImageView.class);
    imgLeftIconView = view;
    // The debouncing listener ignores rapid repeat clicks and passes the clicked view on. onClick
    // then tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in one step.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomerTextView.class);
    target.textRightAction = Utils.findRequiredViewAsType(source, R.id.text_right_action, "field 'textRightAction'", CustomerTextView.class);
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.relative_history, "field 'relativeHistory' and method 'onClick'");
    target.relativeHistory = Utils.castView(view, R.id.relative_history, "field 'relativeHistory'", RelativeLayout.class);
    relativeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.title_bar_content, "field 'titleBarContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", CustomerTextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivActionStart = Utils.findRequiredViewAsType(source, R.id.iv_action_start, "field 'ivActionStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", CustomerTextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeStartTime = Utils.findRequiredViewAsType(source, R.id.relative_start_time, "field 'relativeStartTime'", RelativeLayout.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", CustomerTextView.class);
    target.ivActionEnd = Utils.findRequiredViewAsType(source, R.id.iv_action_end, "field 'ivActionEnd'", ImageView.class);
    // Both the end-date text and the end-date row are clickable. onClick opens the date picker for
    // the first and the colleague picker for the second.
    view = Utils.findRequiredView(source, R.id.relative_end_time, "field 'relativeEndTime' and method 'onClick'");
    target.relativeEndTime = Utils.castView(view, R.id.relative_end_time, "field 'relativeEndTime'", RelativeLayout.class);
    relativeEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvChangeWork = Utils.findRequiredViewAsType(source, R.id.rv_change_work, "field 'rvChangeWork'", RecyclerView.class);
    target.editLeaveReaseon = Utils.findRequiredViewAsType(source, R.id.edit_leave_reaseon, "field 'editLeaveReaseon'", EditText.class);
    target.linearOtherInfo = Utils.findRequiredViewAsType(source, R.id.linear_other_info, "field 'linearOtherInfo'", LinearLayout.class);
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    // The submit button is wired the same way, and onClick checks the required fields before
    // posting.
    view = Utils.findRequiredView(source, R.id.btn_leave_add, "field 'btnLeaveAdd' and method 'onClick'");
    target.btnLeaveAdd = Utils.castView(view, R.id.btn_leave_add, "field 'btnLeaveAdd'", CustomerButton.class);
    btnLeaveAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relativeBottomSubmit = Utils.findRequiredViewAsType(source, R.id.relative_bottom_submit, "field 'relativeBottomSubmit'", RelativeLayout.class);
    target.idTvInput = Utils.findRequiredViewAsType(source, R.id.id_tv_input, "field 'idTvInput'", TextView.class);
  }

  /**
   * Clears the target reference before anything else, so a second call finds null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChangeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds the views.
    target.imgLeftIcon = null;
    target.textTitle = null;
    target.textRightAction = null;
    target.ivRemind = null;
    target.relativeHistory = null;
    target.titleBarContent = null;
    target.tvStartTime = null;
    target.ivActionStart = null;
    target.tvEndTime = null;
    target.relativeStartTime = null;
    target.tvPeople = null;
    target.ivActionEnd = null;
    target.relativeEndTime = null;
    target.rvChangeWork = null;
    target.editLeaveReaseon = null;
    target.linearOtherInfo = null;
    target.rvApprove = null;
    target.btnLeaveAdd = null;
    target.relativeBottomSubmit = null;
    target.idTvInput = null;

    // Removes each listener, because the listeners capture the activity, then drops the stored
    // views.
    imgLeftIconView.setOnClickListener(null);
    imgLeftIconView = null;
    relativeHistoryView.setOnClickListener(null);
    relativeHistoryView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    relativeEndTimeView.setOnClickListener(null);
    relativeEndTimeView = null;
    btnLeaveAddView.setOnClickListener(null);
    btnLeaveAddView = null;
  }
}
