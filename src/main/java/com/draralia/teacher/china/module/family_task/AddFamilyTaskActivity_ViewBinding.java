/*
 * Connects AddFamilyTaskActivity's view fields to the views in its layout through ButterKnife, and
 * routes clicks on eight views to the activity's onViewClicked. The constructor looks up each view
 * by id under a root view and writes it into the matching activity field. For each clickable view
 * it also attaches a debouncing listener and keeps the view in a private field. unbind may run
 * only once: afterwards the activity's bound fields are null and the kept views have no click
 * listener, and a second call throws.
 */
package com.draralia.teacher.china.module.family_task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddFamilyTaskActivity_ViewBinding implements Unbinder {
  private AddFamilyTaskActivity target;

  /**
   * Kept only so unbind can remove the release button's click listener; each view field below does
   * the same for its own clickable view.
   */
  private View view7f0900df;

  private View view7f090337;

  private View view7f090339;

  private View view7f0905dc;

  private View view7f09045a;

  private View view7f09033a;

  private View view7f0905de;

  private View view7f0905da;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found; the layout must already be set, or the lookups throw.
   */
  public AddFamilyTaskActivity_ViewBinding(AddFamilyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFamilyTaskActivity_ViewBinding(final AddFamilyTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is absent under source or the view has another type, so a layout change breaks binding at
    // once instead of leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tvEditNum'", TextView.class);
    target.rvPictureList = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPictureList'", RecyclerView.class);
    target.tvSelectObj = Utils.findRequiredViewAsType(source, R.id.tv_select_obj, "field 'tvSelectObj'", TextView.class);
    target.rcObject = Utils.findRequiredViewAsType(source, R.id.rc_object, "field 'rcObject'", RecyclerView.class);
    // The release button is both a field and a click target, so it is found once as a plain View,
    // then cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onViewClicked'");
    target.btnRelease = Utils.castView(view, R.id.btn_release, "field 'btnRelease'", Button.class);
    view7f0900df = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views with ids cb_01 and cb_02 must be CheckBox instances in the layout.
    target.tvSelectSee = Utils.findRequiredViewAsType(source, R.id.cb_01, "field 'tvSelectSee'", CheckBox.class);
    target.tvSelectMore = Utils.findRequiredViewAsType(source, R.id.cb_02, "field 'tvSelectMore'", CheckBox.class);
    target.tvSelectStartTime = Utils.findRequiredViewAsType(source, R.id.tv_select_start_time, "field 'tvSelectStartTime'", TextView.class);
    target.tvSelectEndTime = Utils.findRequiredViewAsType(source, R.id.tv_select_end_time, "field 'tvSelectEndTime'", TextView.class);
    target.tvSelectDay = Utils.findRequiredViewAsType(source, R.id.tv_select_day, "field 'tvSelectDay'", TextView.class);
    target.llMoreView = Utils.findRequiredViewAsType(source, R.id.ll_more_view, "field 'llMoreView'", LinearLayout.class);
    // These views are click targets only and are assigned to no activity field; all of them share
    // the one onViewClicked handler, which receives the tapped view.
    view = Utils.findRequiredView(source, R.id.img_select_pic, "method 'onViewClicked'");
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_video, "method 'onViewClicked'");
    view7f090339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_obj, "method 'onViewClicked'");
    view7f0905dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onViewClicked'");
    view7f09045a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_voice, "method 'onViewClicked'");
    view7f09033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_start_time, "method 'onViewClicked'");
    view7f0905de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_end_time, "method 'onViewClicked'");
    view7f0905da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target first, so a repeated call fails fast with IllegalStateException instead of
   * touching fields that are already null.
   */
  @Override
  public void unbind() {
    AddFamilyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be garbage-collected even if the activity
    // object itself survives.
    target.titleBar = null;
    target.editName = null;
    target.editContent = null;
    target.tvEditNum = null;
    target.rvPictureList = null;
    target.tvSelectObj = null;
    target.rcObject = null;
    target.btnRelease = null;
    target.tvSelectSee = null;
    target.tvSelectMore = null;
    target.tvSelectStartTime = null;
    target.tvSelectEndTime = null;
    target.tvSelectDay = null;
    target.llMoreView = null;

    // Removing each listener drops the reference the anonymous listener holds back to the final
    // target.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
    view7f090339.setOnClickListener(null);
    view7f090339 = null;
    view7f0905dc.setOnClickListener(null);
    view7f0905dc = null;
    view7f09045a.setOnClickListener(null);
    view7f09045a = null;
    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f0905de.setOnClickListener(null);
    view7f0905de = null;
    view7f0905da.setOnClickListener(null);
    view7f0905da = null;
  }
}
