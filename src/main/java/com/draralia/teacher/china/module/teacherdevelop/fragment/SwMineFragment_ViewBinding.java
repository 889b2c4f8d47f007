/*
 * Connects SwMineFragment to its layout. The constructor finds each annotated view in the inflated
 * source, assigns it to the fragment's field with a type check, and attaches listeners that
 * forward taps to SwMineFragment.click. unbind reverses this by nulling the fields and detaching
 * the listeners, and it may run once per instance.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class SwMineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind depends on this.
   */
  private SwMineFragment target;

  /**
   * Each of these view fields keeps one clickable view so that unbind can remove its listener.
   */
  private View view2131298688;

  private View view2131297964;

  private View view2131297831;

  private View view2131297852;

  private View view2131298482;

  private View view2131298409;

  @UiThread
  public SwMineFragment_ViewBinding(final SwMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view has another type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    // scanner_rl is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.scanner_rl, "field 'scannerRl' and method 'click'");
    target.scannerRl = Utils.castView(view, R.id.scanner_rl, "field 'scannerRl'", RelativeLayout.class);
    view2131298688 = view;
    // DebouncingOnClickListener drops further clicks until its reset has run on the main thread,
    // so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fullNameTv = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'fullNameTv'", TextView.class);
    target.requiredTv = Utils.findRequiredViewAsType(source, R.id.required_tv, "field 'requiredTv'", TextView.class);
    target.electiveTv = Utils.findRequiredViewAsType(source, R.id.elective_tv, "field 'electiveTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'pointsTv'", TextView.class);
    target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tvNewMessage'", TextView.class);
    target.rvInfantMenu = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu, "field 'rvInfantMenu'", RecyclerView.class);
    target.rlInfantMenu = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu, "field 'rlInfantMenu'", RelativeLayout.class);
    // point_rl, message_rl, my_favourites, rl_study_history and rl_my_tree are click targets only
    // and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.point_rl, "method 'click'");
    view2131297964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "method 'click'");
    view2131297831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_favourites, "method 'click'");
    view2131297852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_study_history, "method 'click'");
    view2131298482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_tree, "method 'click'");
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call throw instead of
    // touching the views again.
    SwMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.scannerRl = null;
    target.fullNameTv = null;
    target.requiredTv = null;
    target.electiveTv = null;
    target.pointsTv = null;
    target.tvNewMessage = null;
    target.rvInfantMenu = null;
    target.rlInfantMenu = null;

    // Removing each listener drops the anonymous listener's reference to the fragment.
    view2131298688.setOnClickListener(null);
    view2131298688 = null;
    view2131297964.setOnClickListener(null);
    view2131297964 = null;
    view2131297831.setOnClickListener(null);
    view2131297831 = null;
    view2131297852.setOnClickListener(null);
    view2131297852 = null;
    view2131298482.setOnClickListener(null);
    view2131298482 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;
  }
}
