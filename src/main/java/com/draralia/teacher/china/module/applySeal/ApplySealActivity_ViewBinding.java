/*
 * Binds ApplySealActivity's view fields from a root view, wires five of them to onViewClicked, and
 * undoes both in unbind. The constructor looks up each view by id, and ButterKnife's Utils throws
 * when a required view is missing or has the wrong type. Each clickable view is kept in a private
 * field so unbind can remove its listener. unbind may run once: it nulls the target and every
 * field, and a second call throws.
 */
package com.draralia.teacher.china.module.applySeal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ApplySealActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null in unbind, which marks the bindings as cleared.
   */
  private ApplySealActivity target;

  /**
   * Holds ll_file_type for unbind. The next four fields hold ll_seal_kind, bt_del,
   * relative_add_pic and btn_seal_commit, in constructor order.
   */
  private View view2131297663;

  private View view2131297749;

  private View view2131296427;

  private View view2131298159;

  private View view2131296485;

  /**
   * Uses the window's decor view as the root, so the whole window is searched.
   */
  @UiThread
  public ApplySealActivity_ViewBinding(ApplySealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySealActivity_ViewBinding(final ApplySealActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same View can be cast, stored for unbind, and given
    // a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
    // The description names both the field and the method, for the exception message when the view
    // is absent.
    view = Utils.findRequiredView(source, R.id.ll_file_type, "field 'llFileType' and method 'onViewClicked'");
    target.llFileType = Utils.castView(view, R.id.ll_file_type, "field 'llFileType'", LinearLayout.class);
    view2131297663 = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that repeat in quick succession, then
    // forwards the View to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFileCount = Utils.findRequiredViewAsType(source, R.id.tv_file_count, "field 'tvFileCount'", EditText.class);
    target.llFileCount = Utils.findRequiredViewAsType(source, R.id.ll_file_count, "field 'llFileCount'", LinearLayout.class);
    target.tvSealKind = Utils.findRequiredViewAsType(source, R.id.tv_seal_kind, "field 'tvSealKind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_seal_kind, "field 'llSealKind' and method 'onViewClicked'");
    target.llSealKind = Utils.castView(view, R.id.ll_seal_kind, "field 'llSealKind'", LinearLayout.class);
    view2131297749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to EditTextWithScrollView to match the field's declared type; a view of another type
    // makes the lookup throw.
    target.etInputTip = Utils.findRequiredViewAsType(source, R.id.et_input_tip, "field 'etInputTip'", EditTextWithScrollView.class);
    target.tvFile = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tvFile'", TextView.class);
    target.ivAddLeavePhoto = Utils.findRequiredViewAsType(source, R.id.iv_add_leave_photo, "field 'ivAddLeavePhoto'", ImageView.class);
    target.ivAddPic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'btDel' and method 'onViewClicked'");
    target.btDel = Utils.castView(view, R.id.bt_del, "field 'btDel'", CustomerButton.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_add_pic, "field 'relativeAddPic' and method 'onViewClicked'");
    target.relativeAddPic = Utils.castView(view, R.id.relative_add_pic, "field 'relativeAddPic'", RelativeLayout.class);
    view2131298159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_seal_commit, "field 'btnSealCommit' and method 'onViewClicked'");
    target.btnSealCommit = Utils.castView(view, R.id.btn_seal_commit, "field 'btnSealCommit'", CustomerButton.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySealActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the marker before the fields, so the activity is released even though the rest runs
    // on the local copy.
    this.target = null;

    target.titleBar = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvFileType = null;
    target.llFileType = null;
    target.tvFileCount = null;
    target.llFileCount = null;
    target.tvSealKind = null;
    target.llSealKind = null;
    target.etInputTip = null;
    target.tvFile = null;
    target.ivAddLeavePhoto = null;
    target.ivAddPic = null;
    target.btDel = null;
    target.relativeAddPic = null;
    target.tv1 = null;
    target.rvApprove = null;
    target.svData = null;
    target.btnSealCommit = null;
    target.rlBtn = null;
    target.rlMain = null;

    // Removes each listener so the views no longer hold the anonymous listeners, which reference
    // target, then drops the stored view.
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131298159.setOnClickListener(null);
    view2131298159 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
  }
}
