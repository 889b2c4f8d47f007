/*
 * Connects the exit row of ListTeamMineFragment to its click method through a debouncing listener,
 * and removes that listener on unbind. No view fields are assigned on the fragment.
 */
package com.draralia.teacher.china.module.list_team.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ListTeamMineFragment_ViewBinding implements Unbinder {
  private ListTeamMineFragment target;

  private View viewRlExit;

  public ListTeamMineFragment_ViewBinding(final ListTeamMineFragment target, View source) {
    this.target = target;

    View view;
    // The exit row is the only view looked up, and it must be in the layout or the lookup throws.
    view = Utils.findRequiredView(source, R.id.rl_exit, "method 'click'");
    viewRlExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListTeamMineFragment target = this.target;
    // Throws on a second unbind, because the target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewRlExit.setOnClickListener(null);
    viewRlExit = null;
  }
}
