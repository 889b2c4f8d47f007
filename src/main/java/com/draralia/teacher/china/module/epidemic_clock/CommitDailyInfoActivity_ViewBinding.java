/*
 * Binds the commit-daily-info screen's views to fields of a CommitDailyInfoActivity by resource
 * ID, and routes taps on its refresh and commit text views to the activity's single onViewClicked.
 * The constructor does every lookup and wires both listeners at once, so the activity's layout
 * must already be inflated when it runs. unbind reverses this by nulling each assigned field and
 * detaching both click listeners. It may be called only once per instance.
 */
package com.draralia.teacher.china.module.epidemic_clock;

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
import com.draralia.teacher.china.view.TitleBar;

public class CommitDailyInfoActivity_ViewBinding implements Unbinder {
  private CommitDailyInfoActivity target;

  /**
   * Held only so unbind can detach the click listener set on it; tvCommitView is kept for the same
   * reason.
   */
  private View tvRefreshView;

  private View tvCommitView;

  public CommitDailyInfoActivity_ViewBinding(CommitDailyInfoActivity target) {
    // Uses the window's decor view as the search root, so every ID must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CommitDailyInfoActivity_ViewBinding(final CommitDailyInfoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view is not the given type, and
    // the quoted text names the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    View view;
    target.tvRefresh = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'"), R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvHomeList'", RecyclerView.class);
    target.rv_home_list_group = Utils.findRequiredViewAsType(source, R.id.rv_home_list_group, "field 'rv_home_list_group'", RecyclerView.class);
    target.scrollAll = Utils.findRequiredViewAsType(source, R.id.scroll_all, "field 'scrollAll'", ScrollView.class);
    target.tvCommit = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'"), R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
  }

  @Override
  public void unbind() {
    CommitDailyInfoActivity target = this.target;
    // A second unbind lands here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvRefresh = null;
    target.ll1 = null;
    target.rvHomeList = null;
    target.rv_home_list_group = null;
    target.scrollAll = null;
    target.tvCommit = null;
    target.rl3 = null;
    target.tv_1 = null;

    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
