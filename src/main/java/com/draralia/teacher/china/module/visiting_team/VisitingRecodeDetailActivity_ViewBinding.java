/*
 * Connects each view field of VisitingRecodeDetailActivity to the view with the same id in a root
 * view. It routes clicks from btn_input, tv_refuse_detail and tv_agree to onViewClicked. unbind
 * reverses this by clearing the fields and removing the listeners.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class VisitingRecodeDetailActivity_ViewBinding implements Unbinder {
  private VisitingRecodeDetailActivity target;

  private View btnInputView;

  private View tvRefuseDetailView;

  private View tvAgreeView;

  /**
   * Uses the window's decor view as the root, so the activity's content must be set before this
   * runs.
   */
  @UiThread
  public VisitingRecodeDetailActivity_ViewBinding(VisitingRecodeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitingRecodeDetailActivity_ViewBinding(final VisitingRecodeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field, if the id is absent
    // from the root or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
    target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.visitingModifyPeople = Utils.findRequiredViewAsType(source, R.id.visiting_modify_people, "field 'visitingModifyPeople'", TextView.class);
    target.visitingModifyTime = Utils.findRequiredViewAsType(source, R.id.visiting_modify_time, "field 'visitingModifyTime'", TextView.class);
    target.llModifycontent = Utils.findRequiredViewAsType(source, R.id.ll_modifycontent, "field 'llModifycontent'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
    btnInputView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    // tv_refuse_detail and tv_agree have no field, so they are held here only to clear their
    // listeners in unbind.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "method 'onViewClicked'");
    tvRefuseDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitingRecodeDetailActivity target = this.target;
    // A second unbind fails fast because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvUseWay = null;
    target.llUseWay = null;
    target.llContent = null;
    target.rvList = null;
    target.llInfo = null;
    target.visitingModifyPeople = null;
    target.visitingModifyTime = null;
    target.llModifycontent = null;
    target.ivStatus = null;
    target.btnInput = null;
    target.rlAction = null;

    // The listeners are removed so the views no longer hold the activity through the click
    // callbacks.
    btnInputView.setOnClickListener(null);
    btnInputView = null;
    tvRefuseDetailView.setOnClickListener(null);
    tvRefuseDetailView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
