/*
 * Connects MyPointsActivity to its layout. The constructor looks up each view by id under a root
 * view, stores it in the activity's package-private fields, and routes clicks on six views to the
 * activity's click method. unbind reverses this by nulling those fields and removing the
 * listeners; a second call throws because target is already null. The constructor must finish
 * before the activity touches its view fields.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyPointsActivity_ViewBinding implements Unbinder {
  private MyPointsActivity target;

  /**
   * Kept only so unbind can detach the click listeners. Three of these views also fill activity
   * fields, while the other three are click targets only.
   */
  private View llGetView;
  private View llStudyView;
  private View llContributionView;
  private View rlPointsGonglueView;
  private View rlPointsListDetailView;
  private View rlExchangeView;

  public MyPointsActivity_ViewBinding(MyPointsActivity activity) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(activity, activity.getWindow().getDecorView());
  }

  public MyPointsActivity_ViewBinding(final MyPointsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout change shows up at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvGetPoint = Utils.findRequiredViewAsType(source, R.id.tv_get_point, "field 'tvGetPoint'", TextView.class);
    // One lookup both fills the field and receives the click listener; the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_get, "field 'llGet' and method 'click'");
    target.llGet = Utils.castView(view, R.id.ll_get, "field 'llGet'", LinearLayout.class);
    llGetView = view;
    // DebouncingOnClickListener collapses near-simultaneous repeat clicks on any bound view, so a
    // quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvStudyPoint = Utils.findRequiredViewAsType(source, R.id.tv_study_point, "field 'tvStudyPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_study, "field 'llStudy' and method 'click'");
    target.llStudy = Utils.castView(view, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
    llStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvContributionPoint = Utils.findRequiredViewAsType(source, R.id.tv_contribution_point, "field 'tvContributionPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contribution, "field 'llContribution' and method 'click'");
    target.llContribution = Utils.castView(view, R.id.ll_contribution, "field 'llContribution'", LinearLayout.class);
    llContributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three views have no field in the activity; they only forward taps to click, where
    // their ids select the screen to open.
    view = Utils.findRequiredView(source, R.id.rl_points_gonglue, "method 'click'");
    rlPointsGonglueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_points_list_detail, "method 'click'");
    rlPointsListDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exchange, "method 'click'");
    rlExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPointsActivity target = this.target;
    // Clearing target first makes any later unbind call fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.titleBar = null;
    target.tvPoints = null;
    target.tvGetPoint = null;
    target.llGet = null;
    target.tvStudyPoint = null;
    target.llStudy = null;
    target.tvContributionPoint = null;
    target.llContribution = null;

    // The anonymous listeners reference target, so removing them stops the views from keeping the
    // activity reachable.
    llGetView.setOnClickListener(null);
    llGetView = null;
    llStudyView.setOnClickListener(null);
    llStudyView = null;
    llContributionView.setOnClickListener(null);
    llContributionView = null;
    rlPointsGonglueView.setOnClickListener(null);
    rlPointsGonglueView = null;
    rlPointsListDetailView.setOnClickListener(null);
    rlPointsListDetailView = null;
    rlExchangeView.setOnClickListener(null);
    rlExchangeView = null;
  }
}
