/*
 * Connects the seal-application detail screen's fields to views found under a root view, and sends
 * clicks from seven of those views to the screen's single onViewClicked handler. unbind undoes
 * both steps. The one-argument constructor uses the activity window's decor view as that root, and
 * the two-argument constructor does the work. Each lookup is required, so a layout lacking any
 * listed view fails during construction. Seven private fields keep the clickable views so that
 * unbind can detach their listeners after it has nulled the screen's fields. unbind works once; a
 * second call throws because target is already cleared.
 */
package com.draralia.teacher.china.module.applySeal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class SealApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The screen that receives the views. unbind sets it to null, which is also how a repeated
   * unbind is detected.
   */
  private SealApplyDetailActivity target;

  /**
   * Holds the iv_file view only so unbind can remove the click listener set on it; the six other
   * view fields below serve the same purpose for their own views.
   */
  private View view2131297240;

  private View view2131297241;

  private View view2131297423;

  private View view2131296485;

  private View view2131296427;

  private View view2131296486;

  private View view2131296484;

  public SealApplyDetailActivity_ViewBinding(SealApplyDetailActivity target) {
    // Searches the whole window, so every id below is looked up in the activity's full view tree;
    // the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SealApplyDetailActivity_ViewBinding(final SealApplyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvTitleApply = Utils.findRequiredViewAsType(source, R.id.tv_title_apply, "field 'tvTitleApply'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'tvFileType'", TextView.class);
    target.llFileType = Utils.findRequiredViewAsType(source, R.id.ll_file_type, "field 'llFileType'", LinearLayout.class);
    target.tvFileCount = Utils.findRequiredViewAsType(source, R.id.tv_file_count, "field 'tvFileCount'", TextView.class);
    target.llFileCount = Utils.findRequiredViewAsType(source, R.id.ll_file_count, "field 'llFileCount'", LinearLayout.class);
    target.tvSealTip = Utils.findRequiredViewAsType(source, R.id.tv_seal_tip, "field 'tvSealTip'", TextView.class);
    target.llSealKind = Utils.findRequiredViewAsType(source, R.id.ll_seal_kind, "field 'llSealKind'", LinearLayout.class);
    target.tvSealKind = Utils.findRequiredViewAsType(source, R.id.tv_seal_kind, "field 'tvSealKind'", TextView.class);
    target.llSealTip = Utils.findRequiredViewAsType(source, R.id.ll_seal_tip, "field 'llSealTip'", LinearLayout.class);
    // The untyped lookup is used here because the same view is needed both as a field and as a
    // click source. The description names both uses, so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.iv_file, "field 'ivFile' and method 'onViewClicked'");
    target.ivFile = Utils.castView(view, R.id.iv_file, "field 'ivFile'", ImageView.class);
    view2131297240 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main looper runs its
    // re-enable step, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same handler with the clicked view, so the screen tells the
        // buttons apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file_after, "field 'ivFileAfter' and method 'onViewClicked'");
    target.ivFileAfter = Utils.castView(view, R.id.iv_file_after, "field 'ivFileAfter'", ImageView.class);
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFileAfter = Utils.findRequiredViewAsType(source, R.id.ll_file_after, "field 'llFileAfter'", LinearLayout.class);
    target.llFileBelow = Utils.findRequiredViewAsType(source, R.id.ll_file_below, "field 'llFileBelow'", LinearLayout.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_file, "field 'ivUploadFile' and method 'onViewClicked'");
    target.ivUploadFile = Utils.castView(view, R.id.iv_upload_file, "field 'ivUploadFile'", ImageView.class);
    view2131297423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFileUpload = Utils.findRequiredViewAsType(source, R.id.ll_file_upload, "field 'llFileUpload'", LinearLayout.class);
    target.ll_approve_btn = Utils.findRequiredViewAsType(source, R.id.ll_approve_btn, "field 'll_approve_btn'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rvApprove'", RecyclerView.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_seal_commit, "field 'btnSealCommit' and method 'onViewClicked'");
    target.btnSealCommit = Utils.castView(view, R.id.btn_seal_commit, "field 'btnSealCommit'", Button.class);
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_del, "field 'bt_del' and method 'onViewClicked'");
    target.bt_del = Utils.castView(view, R.id.bt_del, "field 'bt_del'", CustomerButton.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refuse and agree buttons get listeners but no fields, so the screen reaches them only
    // through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_seal_refuse, "method 'onViewClicked'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seal_agree, "method 'onViewClicked'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SealApplyDetailActivity target = this.target;
    // A second unbind fails here instead of writing null into the fields of an already released
    // screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the steps below means any later unbind hits the check above, even if
    // one of those steps throws.
    this.target = null;

    target.titleBar = null;
    target.imgAvatar = null;
    target.tvTitleApply = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.llContent = null;
    target.tvFileType = null;
    target.llFileType = null;
    target.tvFileCount = null;
    target.llFileCount = null;
    target.tvSealTip = null;
    target.llSealKind = null;
    target.tvSealKind = null;
    target.llSealTip = null;
    target.ivFile = null;
    target.ivFileAfter = null;
    target.llFileAfter = null;
    target.llFileBelow = null;
    target.llFile = null;
    target.ivUploadFile = null;
    target.llFileUpload = null;
    target.ll_approve_btn = null;
    target.tv1 = null;
    target.rvApprove = null;
    target.rl2 = null;
    target.btnSealCommit = null;
    target.rlBtn = null;
    target.bt_del = null;

    // Each listener captures the screen, so detaching it stops the kept view from holding a
    // reference to that screen.
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131297423.setOnClickListener(null);
    view2131297423 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
