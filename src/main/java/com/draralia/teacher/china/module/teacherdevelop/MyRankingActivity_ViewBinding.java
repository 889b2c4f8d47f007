/*
 * Connects a MyRankingActivity to the views of its window. The constructor looks up eight views by
 * resource id and stores them in the activity's fields, and unbind clears those fields again. The
 * binding holds the activity between the two calls, and unbind may run only once.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyRankingActivity_ViewBinding implements Unbinder {
  private MyRankingActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or every lookup fails.
   */
  public MyRankingActivity_ViewBinding(MyRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent under source or the view is not
   * of the requested type. The quoted field name appears in that message.
   */
  public MyRankingActivity_ViewBinding(MyRankingActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.rankingName = Utils.findRequiredViewAsType(source, R.id.ranking_name, "field 'rankingName'", TextView.class);
    target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'rankingTv'", TextView.class);
    target.rankingPoint = Utils.findRequiredViewAsType(source, R.id.ranking_point, "field 'rankingPoint'", TextView.class);
    target.rlProfileTop = Utils.findRequiredViewAsType(source, R.id.rl_profile_top, "field 'rlProfileTop'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw, instead
    // of clearing the fields of the activity again.
    MyRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.titleBar = null;
    target.ivUserAvatar = null;
    target.rankingName = null;
    target.rankingTv = null;
    target.rankingPoint = null;
    target.rlProfileTop = null;
    target.refreshLayout = null;
  }
}
