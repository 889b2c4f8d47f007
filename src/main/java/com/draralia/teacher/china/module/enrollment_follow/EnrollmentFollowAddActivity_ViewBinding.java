package com.draralia.teacher.china.module.enrollment_follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.TitleBar;

/**
 * @描述 招生回访-添加
 */
public class EnrollmentFollowAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields this binder fills; unbind sets it back to null, and that null is
   * how a second unbind call is detected.
   */
  private EnrollmentFollowAddActivity target;

  /**
   * Each of these six fields keeps one clickable view found in the constructor, so unbind can
   * detach the listener it was given; they are the only bound views that get listeners.
   */
  private View view2131297672;
  private View view2131297670;
  private View view2131297671;
  private View view2131297666;
  private View view2131297673;
  private View view2131299286;

  /**
   * Binds against the activity's window decor view, so the whole content hierarchy is searched;
   * the layout must already be set on the activity, or the required lookups below will not find
   * their ids.
   */
  public EnrollmentFollowAddActivity_ViewBinding(EnrollmentFollowAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run against source and store results straight into the target's fields, so those
   * fields must be accessible from this package.
   */
  public EnrollmentFollowAddActivity_ViewBinding(final EnrollmentFollowAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted text
    // names the field in the exception ButterKnife throws when the id is missing or the type does
    // not match.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Clickable rows follow a four-step pattern: fetch the view untyped, cast it into the target
    // field, keep it in a holder field for unbind, then attach the click listener. The local
    // variable view is reused for each such row.
    view = Utils.findRequiredView(source, R.id.ll_follow_time, "field 'llFollowTime' and method 'onViewClicked'");
    target.llFollowTime = Utils.castView(view, R.id.ll_follow_time, "field 'llFollowTime'", LinearLayout.class);
    view2131297672 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so quick double taps do not trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.onViewClicked with the tapped view, so that
        // method has to tell the rows apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvFollowPerson = Utils.findRequiredViewAsType(source, R.id.tv_follow_person, "field 'tvFollowPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_person, "field 'llFollowPerson' and method 'onViewClicked'");
    target.llFollowPerson = Utils.castView(view, R.id.ll_follow_person, "field 'llFollowPerson'", LinearLayout.class);
    view2131297670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFollowStatus = Utils.findRequiredViewAsType(source, R.id.tv_follow_status, "field 'tvFollowStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_status, "field 'llFollowStatus' and method 'onViewClicked'");
    target.llFollowStatus = Utils.castView(view, R.id.ll_follow_status, "field 'llFollowStatus'", LinearLayout.class);
    view2131297671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFollowArrow = Utils.findRequiredViewAsType(source, R.id.tv_follow_arrow, "field 'tvFollowArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_follow_arrow, "field 'llFollowArrow' and method 'onViewClicked'");
    target.llFollowArrow = Utils.castView(view, R.id.ll_follow_arrow, "field 'llFollowArrow'", LinearLayout.class);
    view2131297666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the next clickable row, views are only stored on the target and get no
    // listener.
    target.rvFocus = Utils.findRequiredViewAsType(source, R.id.rv_focus, "field 'rvFocus'", RecyclerView.class);
    target.llFollowFocus = Utils.findRequiredViewAsType(source, R.id.ll_follow_focus, "field 'llFollowFocus'", LinearLayout.class);
    target.llFollowWait = Utils.findRequiredViewAsType(source, R.id.ll_follow_wait, "field 'llFollowWait'", LinearLayout.class);
    target.etWaitInput = Utils.findRequiredViewAsType(source, R.id.et_wait_input, "field 'etWaitInput'", EditTextWithScrollView.class);
    target.idEditorDetailFontCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'idEditorDetailFontCount'", TextView.class);
    target.llFollowWait1 = Utils.findRequiredViewAsType(source, R.id.ll_follow_wait1, "field 'llFollowWait1'", LinearLayout.class);
    target.tvStartTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_start_time_second, "field 'tvStartTimeSecond'", TextView.class);
    // The second time row uses the same pattern as the first time row and forwards its clicks to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.ll_follow_time_second, "field 'llFollowTimeSecond' and method 'onViewClicked'");
    target.llFollowTimeSecond = Utils.castView(view, R.id.ll_follow_time_second, "field 'llFollowTimeSecond'", LinearLayout.class);
    view2131297673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFollowHint = Utils.findRequiredViewAsType(source, R.id.ll_follow_hint, "field 'llFollowHint'", LinearLayout.class);
    target.etWaitHint = Utils.findRequiredViewAsType(source, R.id.et_wait_hint, "field 'etWaitHint'", EditTextWithScrollView.class);
    target.idEditorDetailFontCount1 = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count1, "field 'idEditorDetailFontCount1'", TextView.class);
    target.llFollowHint1 = Utils.findRequiredViewAsType(source, R.id.ll_follow_hint1, "field 'llFollowHint1'", LinearLayout.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    // The commit button is the last view wired to onViewClicked; its holder field is cleared at
    // the end of unbind.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131299286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlFollowCommit = Utils.findRequiredViewAsType(source, R.id.rl_follow_commit, "field 'rlFollowCommit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field cleared before any other work, so a repeated
    // call fails at the check instead of clearing the fields again.
    EnrollmentFollowAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field set in the constructor is nulled here, so the activity no longer refers to
    // its views once unbinding is done.
    target.titleBar = null;
    target.tvStartTime = null;
    target.llFollowTime = null;
    target.tvFollowPerson = null;
    target.llFollowPerson = null;
    target.tvFollowStatus = null;
    target.llFollowStatus = null;
    target.tvFollowArrow = null;
    target.llFollowArrow = null;
    target.rvFocus = null;
    target.llFollowFocus = null;
    target.llFollowWait = null;
    target.etWaitInput = null;
    target.idEditorDetailFontCount = null;
    target.llFollowWait1 = null;
    target.tvStartTimeSecond = null;
    target.llFollowTimeSecond = null;
    target.llFollowHint = null;
    target.etWaitHint = null;
    target.idEditorDetailFontCount1 = null;
    target.llFollowHint1 = null;
    target.svData = null;
    target.tvCommit = null;
    target.rlFollowCommit = null;

    // Removing the listeners breaks the link from each view to an anonymous listener that holds
    // the activity; the holder fields are then cleared so this binder no longer refers to those
    // views either.
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131297670.setOnClickListener(null);
    view2131297670 = null;
    view2131297671.setOnClickListener(null);
    view2131297671 = null;
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131297673.setOnClickListener(null);
    view2131297673 = null;
    view2131299286.setOnClickListener(null);
    view2131299286 = null;
  }
}
