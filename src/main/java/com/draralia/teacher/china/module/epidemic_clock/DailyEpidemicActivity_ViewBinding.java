/*
 * Binds the daily-epidemic screen's views to fields of a DailyEpidemicActivity. Taps on three
 * views, the add and commit text views and the iv_touch_yes image, go to its single onViewClicked,
 * which must tell them apart by the clicked view. Every lookup and listener setup happens in the
 * constructor against an already inflated layout. unbind later nulls each assigned field, removes
 * the three listeners, and throws if called again.
 */
package com.draralia.teacher.china.module.epidemic_clock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class DailyEpidemicActivity_ViewBinding implements Unbinder {
  private DailyEpidemicActivity target;

  private View tvAddView;

  private View tvCommitView;

  private View ivTouchYesView;

  public DailyEpidemicActivity_ViewBinding(DailyEpidemicActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public DailyEpidemicActivity_ViewBinding(final DailyEpidemicActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.rvHomeList = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'rvHomeList'", RecyclerView.class);
    // Shared local that receives each clickable view in turn, so the listener can be attached
    // right after the cast.
    View view;
    target.tvAdd = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'"), R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollAll = Utils.findRequiredViewAsType(source, R.id.scroll_all, "field 'scrollAll'", ScrollView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCommit = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'"), R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    // This is the last required lookup; a layout without iv_touch_yes throws here before its
    // listener is attached.
    target.iv_touch_yes = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_touch_yes, "field 'iv_touch_yes' and method 'onViewClicked'"), R.id.iv_touch_yes, "field 'iv_touch_yes'", ImageView.class);
    ivTouchYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DailyEpidemicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvChildList = null;
    target.rvHomeList = null;
    target.tvAdd = null;
    target.scrollAll = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.rl3 = null;
    target.iv_touch_yes = null;

    // Listeners are cleared because each anonymous listener holds the activity through target,
    // which keeps the activity reachable from the view.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivTouchYesView.setOnClickListener(null);
    ivTouchYesView = null;
  }
}
