/*
 * Assigns each view field of AllRankingActivity from a view tree, and unbind sets them back to
 * null. Each lookup fails at once if its id is missing or the view has the wrong type.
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

public class AllRankingActivity_ViewBinding implements Unbinder {
  private AllRankingActivity target;

  public AllRankingActivity_ViewBinding(AllRankingActivity target) {
    // This constructor searches from the window's decor view, so it must be called after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AllRankingActivity_ViewBinding(AllRankingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast, and the
    // message names the field.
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
    AllRankingActivity target = this.target;
    // A second unbind throws. The binding drops its own reference before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds the views once it is unbound.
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
