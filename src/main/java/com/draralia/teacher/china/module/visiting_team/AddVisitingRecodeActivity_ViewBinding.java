/*
 * Finds the add-record screen's views under a root view and stores them in the activity's fields.
 * It also routes clicks on three of those views to the activity's onViewClicked. The constructor
 * must run after the layout exists, because each required lookup throws when an id is missing or
 * has the wrong type. unbind undoes both steps and may be called only once.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddVisitingRecodeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AddVisitingRecodeActivity target;

  /**
   * Kept separately because unbind clears the activity's fields before it removes the listeners,
   * and it needs these references to reach the views.
   */
  private View boundTvTimeContent;

  private View boundTvOutContent;

  private View boundBtnInput;

  @UiThread
  public AddVisitingRecodeActivity_ViewBinding(AddVisitingRecodeActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVisitingRecodeActivity_ViewBinding(final AddVisitingRecodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Looks the view up as a plain View first, so the same reference can receive a listener and
    // then be cast to TextView for the field; the quoted text only appears in the exception
    // message.
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    boundTvTimeContent = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this handler, so onViewClicked has to tell them apart by
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvIsOut = Utils.findRequiredViewAsType(source, R.id.tv_is_out, "field 'tvIsOut'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_out_content, "field 'tvOutContent' and method 'onViewClicked'");
    target.tvOutContent = Utils.castView(view, R.id.tv_out_content, "field 'tvOutContent'", TextView.class);
    boundTvOutContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
    boundBtnInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIsCharge = Utils.findRequiredViewAsType(source, R.id.tv_is_charge, "field 'tvIsCharge'", TextView.class);
    target.tvOutCharge = Utils.findRequiredViewAsType(source, R.id.tv_out_charge, "field 'tvOutCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVisitingRecodeActivity target = this.target;
    // Reading the activity into a local and then clearing the field makes a repeated unbind fail
    // here rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTime = null;
    target.tvTimeContent = null;
    target.tvIsOut = null;
    target.tvOutContent = null;
    target.llTitle = null;
    target.rvList = null;
    target.llInfo = null;
    target.btnInput = null;
    target.tvIsCharge = null;
    target.tvOutCharge = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    boundTvTimeContent.setOnClickListener(null);
    boundTvTimeContent = null;
    boundTvOutContent.setOnClickListener(null);
    boundTvOutContent = null;
    boundBtnInput.setOnClickListener(null);
    boundBtnInput = null;
  }
}
