/*
 * Connects AddSchoolActivity's view fields to the views in its layout and sends clicks on five of
 * them to the activity's onClick. The constructor looks up each view by id, failing with the
 * quoted field description when one is missing. It keeps the clickable views so unbind can detach
 * their listeners. unbind may run once; it clears the target's fields and the listeners so the
 * binding no longer links the activity to its views.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AddSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private AddSchoolActivity target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewRlClass;

  private View viewArea01;

  private View viewTvCommit;

  private View viewRlSex;

  private View viewTvGetSms;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public AddSchoolActivity_ViewBinding(AddSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddSchoolActivity_ViewBinding(final AddSchoolActivity target, View source) {
    this.target = target;

    View view;
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", AppCompatTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatEditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", AppCompatTextView.class);
    // For each clickable view, the plain view is found first, cast into the field, then given a
    // DebouncingOnClickListener that forwards to onClick; that listener ignores repeated clicks
    // that come before it re-enables itself.
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    viewRlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.area01, "field 'area01' and method 'onClick'");
    target.area01 = Utils.castView(view, R.id.area01, "field 'area01'", AppCompatTextView.class);
    viewArea01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", AppCompatTextView.class);
    viewTvGetSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AppCompatEditText.class);
    target.etAgPassword = Utils.findRequiredViewAsType(source, R.id.et_ag_password, "field 'etAgPassword'", AppCompatEditText.class);
    target.name07 = Utils.findRequiredViewAsType(source, R.id.name07, "field 'name07'", AppCompatTextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_class, "field 'rlClass' and method 'onClick'");
    target.rlClass = Utils.castView(view, R.id.rl_class, "field 'rlClass'", RelativeLayout.class);
    viewRlClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", AppCompatTextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSchoolActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields be cleared after this.target has already been set to null.
    this.target = null;

    target.tvInviteCode = null;
    target.tvAddress = null;
    target.name = null;
    target.tvSex = null;
    target.rlSex = null;
    target.area01 = null;
    target.etPhone = null;
    target.etSms = null;
    target.tvGetSms = null;
    target.etPassword = null;
    target.etAgPassword = null;
    target.name07 = null;
    target.tvClass = null;
    target.rlClass = null;
    target.tvCommit = null;

    // Listeners are removed through the stored views because the target's fields were nulled above
    // and can no longer reach them.
    viewRlSex.setOnClickListener(null);
    viewRlSex = null;
    viewArea01.setOnClickListener(null);
    viewArea01 = null;
    viewTvGetSms.setOnClickListener(null);
    viewTvGetSms = null;
    viewRlClass.setOnClickListener(null);
    viewRlClass = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
